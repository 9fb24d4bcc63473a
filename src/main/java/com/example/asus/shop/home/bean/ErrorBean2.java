package com.example.asus.shop.home.bean;

public class ErrorBean2 {
    private JieguoBean jieguo;

    public JieguoBean getJieguo() { return jieguo; }
    public void setJieguo(JieguoBean jieguo) { this.jieguo = jieguo; }

    public static class JieguoBean {
        private int status;

        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
