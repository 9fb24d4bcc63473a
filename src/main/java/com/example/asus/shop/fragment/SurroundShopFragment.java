/*
 * Nearby shop list tab: a RecyclerView inside a SmartRefreshLayout, filled page by page from a
 * shop list request. requestData loads page 1 when the view is created, pull-to-refresh goes back
 * to page 1, and pull-up asks for the next page. Each reply is checked for code 200 with fastjson
 * and parsed into ShopBean with Gson. It then either replaces the list (page 1) or is passed to
 * the adapter's refreshData (later pages). When page 1 is empty, the no-data text is shown in
 * place of the list. Tapping a row opens SurroundingShopsDetailActivity for that shop.
 */
package com.example.asus.shop.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.example.asus.shop.LocationTask;
import com.example.asus.shop.PositionEntity;
import com.example.asus.shop.R;
import com.example.asus.shop.home.activity.SurroundingShopsDetailActivity;
import com.example.asus.shop.bean.HttpResult;
import com.example.asus.shop.bean.ShopBean;
import com.example.asus.shop.common.MyFragment;
import com.example.asus.shop.home.adapter.NearShopLstAdapter;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class SurroundShopFragment extends MyFragment {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private NearShopLstAdapter adapter;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Last parsed reply. It is null until the first code-200 reply, and load-more does nothing
     * while it is null.
     */
    ShopBean entity;
    /**
     * 1-based page number; load-more increments it before requesting.
     */
    int page_index = 1;

    private LocationTask mLocationTask;
    // 定位得到位置实体存储
    private PositionEntity mPositionEntity;
    // 请求码
    private static final int PRIVATE_CODE = 1315;

    private static final int REQUEST_CODE_PICK_CITY = 0;
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private GeocodeSearch geocoderSearch; // 地址或经纬度信息查询


    /**
     * Both coordinates are sent as strings through String.valueOf; when unassigned they are 0.0
     * and go out as "0.0".
     */
    private double latitude;//纬度

    private double longitude;//经度


    @Override
    public void requestData() {
        // Runs from onCreateView after initView, so the adapter exists before any reply arrives.
        getNearByData(1, String.valueOf(longitude), String.valueOf(latitude));
    }

    @Override
    protected void initView() {
        init();

    }

    private void init() {

        // The adapter receives the coordinates as strings at construction, so later changes to
        // latitude or longitude do not reach it.
        adapter = new NearShopLstAdapter(getActivity(), String.valueOf(longitude), String.valueOf(latitude));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        //itemview点击回调
        adapter.setOnItemClickListener(new NearShopLstAdapter.OnItemClickListener() {
            @Override
            public void onClickValue(int position, ShopBean.ListBean listBean) {
                // The detail activity reads "id" and copies it into "shop_id"; the coordinates
                // travel as strings.
                Intent intent = new Intent(getActivity(), SurroundingShopsDetailActivity.class);
                intent.putExtra("longitude", "" + longitude);
                intent.putExtra("latitude", "" + latitude);
                intent.putExtra("id", "" + listBean.getId());
                startActivity(intent);

            }
        });

        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setEnableAutoLoadMore(false);//自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                //刷新
                page_index = 1;
                // Resetting to 1 makes the reply replace the list instead of going to refreshData.
                getNearByData(page_index, String.valueOf(longitude), String.valueOf(latitude));
                // The refresh animation ends as soon as the request is issued, not when its reply
                // arrives. resetNoMoreData lets load-more trigger again.
                refreshLayout.finishRefresh();
                refreshLayout.resetNoMoreData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载
                if (entity != null) {
                    // entity stays non-null after any code-200 reply, even an empty one, so later
                    // pulls keep advancing. For example, with pages 1 and 2 loaded a pull asks for
                    // page 3, and an empty page 3 changes nothing on screen.
                    page_index++;
                    getNearByData(page_index, String.valueOf(longitude), String.valueOf(latitude));
                }
                // finishLoadMore is called whether or not a request was made, so the footer stops
                // loading even when entity is null.
                refreshLayout.finishLoadMore();//加载成功
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.shop_fragment;
    }


    /**
     * The page_index parameter shadows the field. The reply callback compares this captured value,
     * so each reply is judged by the page it asked for, even if the field has moved on.
     */
    private void getNearByData(final int page_index, String x, String y) {
        GetNet net = new GetNet(getActivity());
        HashMap<String, String> map = new HashMap<>();


        // Callers pass (longitude, latitude), so y is sent as lat and x as lng.
        map.put("lat", String.valueOf(y) == null ? "22.54829" : "" + y);
        map.put("lng", String.valueOf(x) == null ? "114.10696" : "" + x);
        map.put("page", String.valueOf(page_index));
        // The current search text filters the results; an empty field sends an empty keywords
        // value.
        map.put("keywords", "" + tvSearch.getText().toString());

        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");

            }

            @Override
            public void parseData(String response) {
                Log.i("成功", response);
                Gson gson = new Gson();
                // fastjson reads only the code and message here; when the code is 200, Gson parses
                // the same text again below.
                HttpResult mHttpResult = JSON.parseObject(response, HttpResult.class);
                if (mHttpResult.getCode() == 200) {
                    // entity is assigned before the list is checked, so even an empty reply or one
                    // with no list enables load-more.
                    entity = gson.fromJson(response, ShopBean.class);
                    List<ShopBean.ListBean> lst = entity.getList();
                    if (lst != null) {
                        Log.i("list长度", "" + lst.size());
                        // A non-empty list shows the list and hides the no-data text. An empty
                        // list on page 1 shows the no-data text, and an empty list on a later page
                        // leaves the screen as it was.
                        if (lst.size() > 0) {
                            if (page_index == 1) {
                                Log.i("setData", "" + lst.size());
                                adapter.setData(lst);
                                Log.i("page_index", "" + lst.size());
                            } else {
                                adapter.refreshData(lst);
                            }
                            tvNoData.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else if (page_index == 1) {
                            refreshLayout.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A reply with no list shows the no-data text on any page, including later
                        // ones.
                        refreshLayout.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any code other than 200 shows the server's message and leaves the list as it
                    // was.
                    ToastUtils.showToast(getActivity(), mHttpResult.getMessage());
                }

            }

            @Override
            public void parseErrorData(String response) {
                // A network error only shows net_error.
                ToastUtils.showToast(getActivity(), getString(R.string.net_error));
            }

            // Cached replies are ignored.
            @Override
            public void parseCacheData(String response) {

            }
        });
        net.getRequestJsonData("https://api.example/beer/zhoubianshop/api_v2.php?rec=shopList", map);

    }

}
