/*
 * Declares an empty response class with an empty nested ListBean.
 */
package com.example.asus.shop.bean;

public class HotData {

    public static class ListBean {
    }
}
