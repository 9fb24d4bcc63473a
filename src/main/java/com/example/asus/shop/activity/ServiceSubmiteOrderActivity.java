/*
 * Order-submission screen, opened from the service detail list and its subscribe button; it binds
 * its views with ButterKnife after the base class's onCreate, and its initView sets nothing up.
 */
package com.example.asus.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asus.shop.R;
import com.example.asus.shop.common.BaseActivity;

public class ServiceSubmiteOrderActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_submite)
    TextView tvSubmite;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_submite_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.iv_back, R.id.tv_submite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon closes this screen and returns to whichever screen started it.
                finish();
                break;
        }
    }
}
