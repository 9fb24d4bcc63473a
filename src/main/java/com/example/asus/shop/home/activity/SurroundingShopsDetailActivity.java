package com.example.asus.shop.home.activity;

import android.os.Bundle;

import com.example.asus.shop.activity.PayResultActivity;

/**
 * The shop detail that the order lists' "buy again" and the shop tab open with the shop's "id":
 * PayResultActivity's list of that shop's goods, whose rows open the product detail.
 */
public class SurroundingShopsDetailActivity extends PayResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("shop_id", getIntent().getStringExtra("id"));
        super.onCreate(savedInstanceState);
    }
}
