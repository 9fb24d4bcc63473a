/*
 * Holds a move order's details as two parts: an InfoBean with the order's header fields and a list
 * of GoodsListBean lines. MoveDetailListAdapter displays those lines. Only getters exist, so the
 * values are set without setters, and either part can be null when it was never filled.
 */
package com.example.asus.shop.home.bean;

import java.util.List;

public class MoveOrderDetail {
    private InfoBean info;
    private List<GoodsListBean> goodsList;

    public InfoBean getInfo() { return info; }
    public List<GoodsListBean> getGoodsList() { return goodsList; }

    /**
     * Every field is a String, including status, is_pay and the prices, so callers compare them as
     * text and have to parse them before doing arithmetic.
     */
    public static class InfoBean {
        private String order_no;
        private String status;
        private String is_pay;
        private String address_1;
        private String address_2;
        /**
         * The detai_address1 and detai_address2 names are used as they stand; their getters must
         * keep the same spelling.
         */
        private String detai_address1;
        private String detai_address2;
        private String moving_time;
        private String total_price;
        private String car_price;
        private String car_name;
        private String contact_name;
        private String mobile;

        public String getOrder_no() { return order_no; }
        public String getStatus() { return status; }
        public String getIs_pay() { return is_pay; }
        public String getAddress_1() { return address_1; }
        public String getAddress_2() { return address_2; }
        public String getDetai_address1() { return detai_address1; }
        public String getDetai_address2() { return detai_address2; }
        public String getMoving_time() { return moving_time; }
        public String getTotal_price() { return total_price; }
        public String getCar_price() { return car_price; }
        public String getCar_name() { return car_name; }
        public String getContact_name() { return contact_name; }
        public String getMobile() { return mobile; }
    }

    /**
     * name and num are both Strings; MoveDetailListAdapter shows num after an "x" with no parsing.
     */
    public static class GoodsListBean {
        private String name;
        private String num;

        public String getName() { return name; }
        public String getNum() { return num; }
    }
}
