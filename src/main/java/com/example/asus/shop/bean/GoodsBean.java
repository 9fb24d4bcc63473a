package com.example.asus.shop.bean;

import java.util.List;

public class GoodsBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        private String id;
        private String shop_id;
        private String goods_name;
        private String price;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getShop_id() { return shop_id; }
        public void setShop_id(String shop_id) { this.shop_id = shop_id; }
        public String getGoods_name() { return goods_name; }
        public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
    }
}
