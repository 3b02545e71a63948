package com.alderel.sm2utils;

public class SM3Digest extends org.spongycastle.crypto.digests.SM3Digest {
}
