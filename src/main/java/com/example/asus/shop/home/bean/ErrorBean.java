/*
 * Wraps a single string status nested under index_putinet; there are only getters, so both fields
 * are filled without setters.
 */
package com.example.asus.shop.home.bean;

public class ErrorBean {
    private IndexPutinetBean index_putinet;

    public IndexPutinetBean getIndex_putinet() { return index_putinet; }

    public static class IndexPutinetBean {
        private String status;

        public String getStatus() { return status; }
    }
}
