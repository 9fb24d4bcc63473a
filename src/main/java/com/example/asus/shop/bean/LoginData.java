/*
 * Login response: login_puti carries the usertoke and owner strings, which are readable only
 * through getters.
 */
package com.example.asus.shop.bean;

public class LoginData {
    private LoginPutiBean login_puti;

    public LoginPutiBean getLogin_puti() { return login_puti; }

    public static class LoginPutiBean {
        private String usertoke;
        private String owner;

        public String getUsertoke() { return usertoke; }
        public String getOwner() { return owner; }
    }
}
