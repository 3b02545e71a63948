package com.alderel.jshcaucmstd;

public class JShcaUcmStdRes {
    public int retCode;
    public String response;
    public String containerid;
}
