package com.example.asus.shop.bean;

public class User {
    private UsernamexxBean usernamexx;

    public UsernamexxBean getUsernamexx() { return usernamexx; }
    public void setUsernamexx(UsernamexxBean usernamexx) { this.usernamexx = usernamexx; }

    public static class UsernamexxBean {
        private String owner_img;
        private String owner_name;
        private String wuyename;
        private String owner_address;

        public String getOwner_img() { return owner_img; }
        public void setOwner_img(String owner_img) { this.owner_img = owner_img; }
        public String getOwner_name() { return owner_name; }
        public void setOwner_name(String owner_name) { this.owner_name = owner_name; }
        public String getWuyename() { return wuyename; }
        public void setWuyename(String wuyename) { this.wuyename = wuyename; }
        public String getOwner_address() { return owner_address; }
        public void setOwner_address(String owner_address) { this.owner_address = owner_address; }
    }
}
