/*
 * User profile response. MineFragment reads usernamexx to fill its head image, name, wuyename and
 * address views, and stores three of these values in HCFPreference. If the usernamexx key is
 * missing, the getter returns null.
 */
package com.example.asus.shop.bean;

public class User {
    private UsernamexxBean usernamexx;

    public UsernamexxBean getUsernamexx() { return usernamexx; }

    public static class UsernamexxBean {
        private String owner_img;
        private String owner_name;
        private String wuyename;
        private String owner_address;

        public String getOwner_img() { return owner_img; }
        public String getOwner_name() { return owner_name; }
        public String getWuyename() { return wuyename; }
        public String getOwner_address() { return owner_address; }
    }
}
