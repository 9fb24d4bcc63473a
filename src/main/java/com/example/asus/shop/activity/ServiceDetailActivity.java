/*
 * Shows a service's detail screen, made of a list of distance labels, a two-page pager of detail
 * and comment fragments under a tab strip, a bottom popup and a collapsing header. initView sets
 * these up in order: the list, the popup, the tabs, the header listener and finally a broadcast
 * receiver. The header listener and the receiver both move the same ViewPager, so the page shown
 * depends on whichever ran last. Tapping a list item or the subscribe text opens the
 * order-submission screen, and the receiver registered here is unregistered in onDestroy.
 */
package com.example.asus.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.example.asus.shop.R;
import com.example.asus.shop.base.CommPagerAdapter;
import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.fragment.InforDetailFragment;
import com.example.asus.shop.fragment.ServiceCommentFragment;
import com.example.asus.shop.home.adapter.PerServiceListAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailActivity extends BaseActivity {
    /**
     * Created and registered in initReceiver; onDestroy unregisters this same instance, so
     * initReceiver has to have run before the activity is destroyed.
     */
    MyBcReceiver mReceiver;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.iv_zx)
    ImageView ivZx;
    @BindView(R.id.tv_zx)
    TextView tvZx;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tablayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private CommPagerAdapter pagerAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.appbarlayout)
    AppBarLayout appBarLayout;
    /**
     * Built once in showPopwindow together with contentView; openPopWindow uses both, so
     * showPopwindow must run first.
     */
    private PopupWindow popupWindow;
    private View contentView;
    @BindView(R.id.rl_load)
    RelativeLayout rlLoad;
    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;
    InforDetailFragment mFragment1;
    ServiceCommentFragment mFragment2;
    PerServiceListAdapter adapter;
    @BindView(R.id.sameRecyclerView)
    RecyclerView sameRecyclerView;
    private int mRequestCode = -1;
    /**
     * Reused by setTabLayout, which clears it before adding, so calling that method again does not
     * add duplicate pages.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_detail;
    }

    @Override
    protected void initView() {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            datas.add("item " + i);
        }
        adapter = new PerServiceListAdapter(this);
        sameRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sameRecyclerView.setAdapter(adapter);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's items
        // change.
        sameRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list moves with the scrolling parent rather than
        // scrolling on its own.
        sameRecyclerView.setNestedScrollingEnabled(false);

        // Builds seven labels, "0km" through "6km", which are the rows handed to the adapter.
        List<String> data=new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            data.add(i+"km");
        }
        adapter.setData(data);
        adapter.setOnItemClickListener(new PerServiceListAdapter.OnItemClickListener() {
            @Override
            public void onClickValue(int position, String name) {
                Intent intent= new Intent(ServiceDetailActivity.this,ServiceSubmiteOrderActivity.class);
                startActivity(intent);
            }
        });
        // The popup is created before the tabs and header listener, so iv_more can open it as soon
        // as the view is shown.
        showPopwindow();
        setTabLayout();
        setAppbarLayoutPercent();
        initReceiver();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.ll_view, R.id.iv_more, R.id.ll_more, R.id.tv_zx, R.id.tv_subscribe,
            R.id.iv_back2, R.id.iv_zx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back2:
                // Both back icons simply finish the activity.
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                openPopWindow();
                break;
            case R.id.tv_subscribe:
                Intent intent1 = new Intent(this, ServiceSubmiteOrderActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
    /*
     ** 弹出的更多 popwindow布局
     */
    private void showPopwindow() {
        // Inflated with no parent, so the width and height passed to the PopupWindow below set its
        // size.
        contentView = LayoutInflater.from(this).inflate(R.layout.popup_layout2, null);
        // 声明一个弹出窗口
        popupWindow = new PopupWindow(contentView,
                // 设置宽度，也可以是具体的数值
                ViewGroup.LayoutParams.MATCH_PARENT,
                // 设置高度为包裹内容
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 让popWindow获取焦点
        popupWindow.setFocusable(true);
        // 为popWindow设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击外面会消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //设置弹出窗动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //自定义布局中控件的点击事件
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        //点击关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    public void openPopWindow() {
        // Anchored to the bottom edge of the window with no x or y offset.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initReceiver.
        unregisterReceiver(mReceiver);
    }
    //tablayout + viewPager
    private void setTabLayout(){
        // Titles match mFragments by position: index 0 is the detail fragment, index 1 the comment
        // fragment.
        String[] tabs = new String[]{"详情", "评价"};
        mFragments.clear();
        mFragment1 = new InforDetailFragment();
        mFragment2=new ServiceCommentFragment();
        mFragments.add(mFragment1);
        mFragments.add(mFragment2);
        pagerAdapter = new CommPagerAdapter(getSupportFragmentManager(), mFragments, tabs);
        mViewPager.setAdapter(pagerAdapter);
        // Linking after the adapter is set lets the tab strip take its titles from the pager
        // adapter.
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    //appbarlayout滑动控制
    private void setAppbarLayoutPercent() {
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 when expanded down to minus the total scroll range when
            // collapsed, so scale goes from 0 to 1. Example: range 400 and offset -300 give 0.75,
            // which shows the title row; offset -100 gives 0.25, which hides it.
            float scale = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
            if (scale > 0.5) {
                llTitle.setVisibility(View.VISIBLE);
            } else {
                llTitle.setVisibility(View.GONE);
                // While the header is half or more expanded, every offset change forces the pager
                // back to the detail page, which overrides a comment page picked by tab or
                // broadcast.
                mViewPager.setCurrentItem(0);
            }
        });
    }
    //广播接收者
    public class MyBcReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter in initReceiver registers this same action string, so the two must change
            // together.
            if ("com.example.android.qdkj.myreceiver".equals(action)) {
              String gotopage=intent.getStringExtra("gotopage");
             // Values are 1-based: 1 selects details, 2 selects comments, anything else,
             // missing or not a number, is ignored.
             int position;
             try {
                 position = Integer.parseInt(gotopage);
             } catch (NumberFormatException e) {
                 return;
             }
             switch (position){
                 case 1:
                     mViewPager.setCurrentItem(0);
                     break;
                 case 2:
                     mViewPager.setCurrentItem(1);
                     break;
             }
            }
        }
    }
    private void initReceiver() {
        mReceiver = new MyBcReceiver();
        // 为 BroadcastReceiver 建立 intent-filter
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.android.qdkj.myreceiver");
        // Stays registered until onDestroy, so matching broadcasts still switch the page while the
        // activity is in the background.
        registerReceiver(mReceiver, filter);
    }
    String gotopage = "1";
}
