package com.example.asus.shop.bean;

import java.io.Serializable;
import java.util.List;

public class OrderList {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private String id;
        private String order_no;
        private String status;
        private String total_price;
        private String shop_name;
        private List<OrderInfoBean> orderInfo;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getOrder_no() { return order_no; }
        public void setOrder_no(String order_no) { this.order_no = order_no; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getTotal_price() { return total_price; }
        public void setTotal_price(String total_price) { this.total_price = total_price; }
        public String getShop_name() { return shop_name; }
        public void setShop_name(String shop_name) { this.shop_name = shop_name; }
        public List<OrderInfoBean> getOrderInfo() { return orderInfo; }
        public void setOrderInfo(List<OrderInfoBean> orderInfo) { this.orderInfo = orderInfo; }

        public static class OrderInfoBean implements Serializable {
            private String id;
            private String shop_id;
            private String goods_name;
            private String num;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getShop_id() { return shop_id; }
            public void setShop_id(String shop_id) { this.shop_id = shop_id; }
            public String getGoods_name() { return goods_name; }
            public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
            public String getNum() { return num; }
            public void setNum(String num) { this.num = num; }
        }
    }
}
