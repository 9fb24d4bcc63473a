/*
 * Response holder with a numeric code and a message, readable only through getters.
 */
package com.example.asus.shop.bean;

public class CodeData {
    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
