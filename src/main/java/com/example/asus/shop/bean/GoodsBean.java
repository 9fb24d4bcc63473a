/*
 * Holds a list of goods rows, each with an id, shop id, name and price, all kept as strings. The
 * fields have no setters, so only a reflective mapper can fill them.
 */
package com.example.asus.shop.bean;

import java.util.List;

public class GoodsBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String id;
        private String shop_id;
        private String goods_name;
        private String price;

        public String getId() { return id; }
        public String getShop_id() { return shop_id; }
        public String getGoods_name() { return goods_name; }
        public String getPrice() { return price; }
    }
}
