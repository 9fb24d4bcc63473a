/*
 * Order list response. Each ListBean is one order with its number, status, total price, shop name
 * and OrderInfoBean lines, and each line has a goods name and a quantity, all kept as strings.
 */
package com.example.asus.shop.bean;

import java.io.Serializable;
import java.util.List;

public class OrderList {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    /**
     * Serializable lets an order travel in an Intent extra or a Bundle. The nested OrderInfoBean
     * must be Serializable as well, because serializing an order also serializes its list of
     * lines.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String order_no;
        private String status;
        private String total_price;
        private String shop_name;
        private List<OrderInfoBean> orderInfo;

        public String getId() { return id; }
        public String getOrder_no() { return order_no; }
        public String getStatus() { return status; }
        public String getTotal_price() { return total_price; }
        public String getShop_name() { return shop_name; }
        public List<OrderInfoBean> getOrderInfo() { return orderInfo; }

        public static class OrderInfoBean implements Serializable {
            private String id;
            private String shop_id;
            private String goods_name;
            private String num;

            public String getId() { return id; }
            public String getShop_id() { return shop_id; }
            public String getGoods_name() { return goods_name; }
            public String getNum() { return num; }
        }
    }
}
