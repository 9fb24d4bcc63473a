package com.example.asus.shop.bean;

public class LoginData {
    private LoginPutiBean login_puti;

    public LoginPutiBean getLogin_puti() { return login_puti; }
    public void setLogin_puti(LoginPutiBean login_puti) { this.login_puti = login_puti; }

    public static class LoginPutiBean {
        private String usertoke;
        private String owner;

        public String getUsertoke() { return usertoke; }
        public void setUsertoke(String usertoke) { this.usertoke = usertoke; }
        public String getOwner() { return owner; }
        public void setOwner(String owner) { this.owner = owner; }
    }
}
