/*
 * Status envelope holding a code and a message. SurroundShopFragment parses each reply into it
 * with fastjson to check for code 200 before parsing the full body.
 */
package com.example.asus.shop.bean;

public class HttpResult<T> {
    private int code;
    private String message;

    public HttpResult() {
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
