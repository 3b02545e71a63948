package com.alderel.sm2utils;

public class shcaP7structure {
    public byte[] cert;
    public int aymAlgoID;
    public byte[] symkeyCipher;
    public int symAlgoID;
    public byte[] cipherText;
    public int retcode;
}
