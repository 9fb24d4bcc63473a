/*
 * Shows service orders in four tabs, each a fragment in a ViewPager with an XTabLayout strip.
 * BaseActivity inflates the layout and binds the views before initView wires the adapter and the
 * tabs.
 */
package com.example.asus.shop.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.example.asus.shop.R;
import com.example.asus.shop.base.CommPagerAdapter;
import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.home.fragment.OrderServiceInProgressListFragment;
import com.example.asus.shop.home.fragment.OrderServiceListFragment;
import com.example.asus.shop.home.fragment.OrderServicePayListFragment;
import com.example.asus.shop.home.fragment.OrderServiceWaitCommentListFragment;

import java.util.ArrayList;

public class MyServiceOrderActivity extends BaseActivity {

    @BindView(R.id.tabs)
    XTabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_service_order;
    }

    @Override
    protected void initView() {
        // Fragment order must match the titles array, because CommPagerAdapter pairs them by
        // index; for example, index 1 is OrderServicePayListFragment with the second title.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrderServiceListFragment());
        fragments.add(new OrderServicePayListFragment());
        fragments.add(new OrderServiceInProgressListFragment());
        fragments.add(new OrderServiceWaitCommentListFragment());
        String[] titles = new String[]{"全部", "待付款", "进行中", "待评价"};
        viewpager.setAdapter(new CommPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // With four pages, a limit of 4 reaches every other page from any position, so no tab's
        // page is destroyed while swiping.
        viewpager.setOffscreenPageLimit(4);
        // This is called after setAdapter so that the tabs are built from the adapter's page
        // titles.
        tabs.setupWithViewPager(viewpager);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
