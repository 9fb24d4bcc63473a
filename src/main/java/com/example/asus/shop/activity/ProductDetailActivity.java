/*
 * Shows the activity_product_detail layout, with nothing to set up in initView. The back icon
 * closes the activity with finish.
 */
package com.example.asus.shop.activity;

import butterknife.OnClick;

import com.example.asus.shop.R;
import com.example.asus.shop.common.BaseActivity;

public class ProductDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initView() {
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
