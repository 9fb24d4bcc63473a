package com.example.asus.shop.bean;

import java.util.List;

public class OpenBean {
    private List<OpendoorBean> opendoor;

    public List<OpendoorBean> getOpendoor() { return opendoor; }
    public void setOpendoor(List<OpendoorBean> opendoor) { this.opendoor = opendoor; }

    public static class OpendoorBean {
        private String door;
        private String doorqx;
        private String doorname;

        public String getDoor() { return door; }
        public void setDoor(String door) { this.door = door; }
        public String getDoorqx() { return doorqx; }
        public void setDoorqx(String doorqx) { this.doorqx = doorqx; }
        public String getDoorname() { return doorname; }
        public void setDoorname(String doorname) { this.doorname = doorname; }
    }
}
