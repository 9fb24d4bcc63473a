/*
 * Carries one int status under jieguo; unlike ErrorBean the status is an int, defaulting to 0 when
 * unset.
 */
package com.example.asus.shop.home.bean;

public class ErrorBean2 {
    private JieguoBean jieguo;

    public JieguoBean getJieguo() { return jieguo; }

    public static class JieguoBean {
        private int status;

        public int getStatus() { return status; }
    }
}
