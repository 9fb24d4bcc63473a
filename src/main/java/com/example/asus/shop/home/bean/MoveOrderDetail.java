package com.example.asus.shop.home.bean;

import java.util.List;

public class MoveOrderDetail {
    private InfoBean info;
    private List<GoodsListBean> goodsList;

    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }
    public List<GoodsListBean> getGoodsList() { return goodsList; }
    public void setGoodsList(List<GoodsListBean> goodsList) { this.goodsList = goodsList; }

    public static class InfoBean {
        private String order_no;
        private String status;
        private String is_pay;
        private String address_1;
        private String address_2;
        private String detai_address1;
        private String detai_address2;
        private String moving_time;
        private String total_price;
        private String car_price;
        private String car_name;
        private String contact_name;
        private String mobile;

        public String getOrder_no() { return order_no; }
        public void setOrder_no(String order_no) { this.order_no = order_no; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getIs_pay() { return is_pay; }
        public void setIs_pay(String is_pay) { this.is_pay = is_pay; }
        public String getAddress_1() { return address_1; }
        public void setAddress_1(String address_1) { this.address_1 = address_1; }
        public String getAddress_2() { return address_2; }
        public void setAddress_2(String address_2) { this.address_2 = address_2; }
        public String getDetai_address1() { return detai_address1; }
        public void setDetai_address1(String detai_address1) { this.detai_address1 = detai_address1; }
        public String getDetai_address2() { return detai_address2; }
        public void setDetai_address2(String detai_address2) { this.detai_address2 = detai_address2; }
        public String getMoving_time() { return moving_time; }
        public void setMoving_time(String moving_time) { this.moving_time = moving_time; }
        public String getTotal_price() { return total_price; }
        public void setTotal_price(String total_price) { this.total_price = total_price; }
        public String getCar_price() { return car_price; }
        public void setCar_price(String car_price) { this.car_price = car_price; }
        public String getCar_name() { return car_name; }
        public void setCar_name(String car_name) { this.car_name = car_name; }
        public String getContact_name() { return contact_name; }
        public void setContact_name(String contact_name) { this.contact_name = contact_name; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
    }

    public static class GoodsListBean {
        private String name;
        private String num;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getNum() { return num; }
        public void setNum(String num) { this.num = num; }
    }
}
