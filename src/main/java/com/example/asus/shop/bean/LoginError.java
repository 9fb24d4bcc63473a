/*
 * Error response whose index_putinet object holds an integer status.
 */
package com.example.asus.shop.bean;

public class LoginError {
    private IndexPutinetBean index_putinet;

    public IndexPutinetBean getIndex_putinet() { return index_putinet; }

    public static class IndexPutinetBean {
        private int status;

        public int getStatus() { return status; }
    }
}
