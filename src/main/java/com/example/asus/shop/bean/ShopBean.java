/*
 * Shop list response that SurroundShopFragment parses with Gson. A row's id goes into the "id"
 * extra when the shop detail opens.
 */
package com.example.asus.shop.bean;

import java.util.List;

public class ShopBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String id;
        private String shop_name;
        private String address;

        public String getId() { return id; }
        public String getShop_name() { return shop_name; }
        public String getAddress() { return address; }
    }
}
