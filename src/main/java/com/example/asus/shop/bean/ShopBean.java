package com.example.asus.shop.bean;

import java.util.List;

public class ShopBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        private String id;
        private String shop_name;
        private String address;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getShop_name() { return shop_name; }
        public void setShop_name(String shop_name) { this.shop_name = shop_name; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
    }
}
