/*
 * Holds the opendoor list; each entry has door, doorqx and doorname strings. There are no setters,
 * so values arrive by reflection.
 */
package com.example.asus.shop.bean;

import java.util.List;

public class OpenBean {
    private List<OpendoorBean> opendoor;

    public List<OpendoorBean> getOpendoor() { return opendoor; }

    public static class OpendoorBean {
        private String door;
        private String doorqx;
        private String doorname;

        public String getDoor() { return door; }
        public String getDoorqx() { return doorqx; }
        public String getDoorname() { return doorname; }
    }
}
