/*
 * Shows a paged list of service orders filtered by one status string, and lets the user open,
 * cancel, pay for or reorder an entry. getData sends the status, page number and stored token,
 * then its callback swaps the loading overlay for the content and either replaces or appends the
 * adapter's rows. Refresh, resume and a successful cancel all restart at page 1, while load-more
 * moves on a page only once one response has been parsed into entity. Status, latitude and
 * longitude come in through setters: getData reads status on every request, and the item click
 * handler forwards the coordinates.
 */
package com.example.asus.shop.home.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.asus.shop.HCFPreference;
import com.example.asus.shop.R;
import com.example.asus.shop.activity.PayWayActivity;
import com.example.asus.shop.activity.ServiceOrderDetailActivity;
import com.example.asus.shop.bean.HttpResult;
import com.example.asus.shop.bean.OrderList;
import com.example.asus.shop.common.MyFragment;
import com.example.asus.shop.home.activity.SurroundingShopsDetailActivity;
import com.example.asus.shop.home.adapter.OrderServiceListAdapter;
import com.example.asus.shop.home.bean.PayIdWechatBean;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderServiceListFragment extends MyFragment {
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @BindView(R.id.rl_load)
    RelativeLayout rlLoad;
    @BindView(R.id.ll_conent)
    LinearLayout llConent;
    private OrderServiceListAdapter adapter;
    /**
     * Last successfully parsed response page; it stays null until a 200 arrives, and that keeps
     * load-more from skipping ahead before anything has loaded.
     */
    OrderList entity;
    /**
     * One-based number of the page most recently requested. Refresh, resume and cancel set it back
     * to 1; load-more raises it by one.
     */
    int page_index = 1;
    /**
     * Kept as strings and forwarded as ""+value, so a null coordinate reaches the detail screen as
     * the text "null".
     */
    String latitude;
    String longitude;
    View mView;
    Unbinder unbinder;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sent as the status request parameter by every getData call, so it needs to be set before
     * onResume runs.
     */
    private String status;
    @Override
    protected int getLayout() {
        // The layout must contain every view id bound in the fields above.
        return R.layout.order_mleas_list_fragment;
    }

    @Override
    protected void initView() {
        // Only wires the adapter and the listeners; the first request comes from onResume.
        init();
    }

    /**
     * Empty because loading is driven by onResume and the refresh callbacks.
     */
    @Override
    protected void requestData() {
    }
    @Override
    public void onResume() {
        // Reloads page 1 on every resume, including on return from the detail, payment and shop
        // screens opened here, and pages on from it.
        page_index = 1;
        getData(1);
        super.onResume();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        }
    private void init() {
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            dataList.add("item " + i);
        }
        adapter = new OrderServiceListAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Keeps the list out of nested scrolling inside the enclosing SmartRefreshLayout.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OrderServiceListAdapter.OnItemClickListener(){
            @Override
            public void onClickValue(int position,OrderList.ListBean value) {
                // Expects a non-null status and at least one orderInfo entry. Status "1" opens the
                // service detail by order id; any other status opens the order detail by the first
                // entry's id.
                if(value.getStatus().equals("1")){
                    // This branch sends the order's own id plus the shop id of its first orderInfo
                    // entry.
                    Intent intent=new Intent(getActivity(), ServiceOrderDetailActivity.class);
                    intent.putExtra("id",value.getId());
                    intent.putExtra("shop_id",value.getOrderInfo().get(0).getShop_id());
                    intent.putExtra("longitude",""+longitude);
                    intent.putExtra("latitude",""+latitude);
                    Logger.e("经纬度33333"+latitude+longitude);
                    intent.putExtra("status",value.getStatus());
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(), ServiceOrderDetailActivity.class);
                    // This branch sends the first orderInfo entry's id and no shop_id extra.
                    intent.putExtra("id",value.getOrderInfo().get(0).getId());
                    intent.putExtra("longitude",""+longitude);
                    intent.putExtra("latitude",""+latitude);
                    intent.putExtra("status",value.getStatus());
                    Logger.e("经纬度33333"+latitude+longitude);
                    startActivity(intent);
                }

            }});
        adapter.setmOnCancelClickListener(new OrderServiceListAdapter.OnCancelClickListener() {
            @Override
            public void onClickValue(int position, OrderList.ListBean listBean) {
                // Cancels by order id; deleteOrder reloads page 1 when the server answers 200.
                deleteOrder(listBean.getId());

            }
        });
        adapter.setmOnPayClickListener(new OrderServiceListAdapter.OnPayClickListener() {
            @Override
            public void onClickValue(int position, OrderList.ListBean listBean) {
                createOrder(listBean);
            }
        });
        adapter.setmOnAgainClickListener(new OrderServiceListAdapter.OnBuyAgainClickListener() {
            @Override
            public void onClickValue(int position, OrderList.ListBean value) {
                // Buy again opens the shop of the first orderInfo entry and passes the whole
                // ListBean, which putExtra accepts only as a Serializable or Parcelable.
                Intent intent=new Intent(getActivity(), SurroundingShopsDetailActivity.class);
                intent.putExtra("id",""+value.getOrderInfo().get(0).getShop_id());
                intent.putExtra("dataList",value);
                startActivity(intent);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // With auto load-more off, the footer loads the next page only when the user pulls it up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request starts, not when it returns, so the
                // startLoading overlay is what shows progress. resetNoMoreData clears any no-more
                // state on the footer.
                page_index=1;
                getData(page_index);
                refreshLayout.finishRefresh();
                refreshLayout.resetNoMoreData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Until a response has been parsed, load-more just closes the footer. Otherwise,
                // for example, page_index 1 becomes 2 and page 2 is requested.
                if (entity != null){
                    page_index++;
                    getData(page_index);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }//获取数据
    /**
     * The parameter hides the field, so the callback tests the page this call asked for. For
     * example, load-more sets the field to 3 and passes 3, and a five-row reply is appended
     * through refreshData.
     */
    private void getData(int page_index) {
        GetNet getNet=new GetNet(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("status",getStatus());
        map.put("page", String.valueOf(page_index));
        map.put("token",HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
                // Hides the content and shows the spinner overlay until parseData or
                // parseErrorData restores the content.
                llConent.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                indicator.show();
            }

            @Override
            public void parseData(String str) {
                Log.i("成功",str);
                llConent.setVisibility(View.VISIBLE);
                rlLoad.setVisibility(View.GONE);
                indicator.hide();
                Gson gson=new Gson();
                // The reply is read twice: fastjson into HttpResult for code and message, then
                // Gson into OrderList only when the code is 200.
                HttpResult result= JSON.parseObject(str, HttpResult.class);
                if (result.getCode()==200){
                    // Replaced on every 200 reply, even one with an empty list, so load-more keeps
                    // working after an empty page.
                    entity=gson.fromJson(str,OrderList.class);
                    List<OrderList.ListBean> listBeans=entity.getList();
                    if(listBeans!=null&&listBeans.size()>0){
                        Log.i("list长度",""+listBeans.size());
                        if(page_index==1){//第一页直接set
                            Log.i("setData",""+listBeans.size());
                            // Page 1 replaces all rows; any later page is passed to refreshData to
                            // be added to what the adapter holds.
                            adapter.setData(listBeans);
                        }else{
                            adapter.refreshData(listBeans);
                        }
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }else{
                        //没有更多数据，显示第一页的空布局
                        if(page_index==1){
                            llNodata.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else{
                            llNodata.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    //不是200状态
                    ToastUtils.showToast(getActivity(),result.getMessage());
                }
            }

            @Override
            public void parseErrorData(String str) {
                // The content is shown again with whatever rows the adapter already held.
                llConent.setVisibility(View.VISIBLE);
                rlLoad.setVisibility(View.GONE);
                ToastUtils.showToast(getActivity(),getString(R.string.net_error));
            }
            @Override
            public void parseCacheData(String str) {
            }
        });
        getNet.getRequestJsonData("https://shop.example/beer/zhoubianshop/api_v2.php?rec=order",map);
    }
    private void deleteOrder(String id) {
        GetNet getNet=new GetNet(getActivity());
        HashMap<String, String> map = new HashMap<>();
        // Sends the order id as order_id, the same id the cancel button received from the adapter.
        map.put("order_id",id);
        map.put("token",HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");

            }

            @Override
            public void parseData(String str) {
                Log.i("成功",str);
                HttpResult result= JSON.parseObject(str, HttpResult.class);
                Gson gson=new Gson();
                if (result.getCode()==200){
                    ToastUtils.showToast(getActivity(),"取消订单成功");
                    // After a cancel, the list restarts from page 1 so the cancelled order shows
                    // under its new state.
                    page_index=1;
                    getData(page_index);
                }else{
                    ToastUtils.showToast(getActivity(),result.getMessage());
                }
            }
            @Override
            public void parseErrorData(String str) {
                // Reads the error text through getActivity().
                ToastUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.net_error));
            }
            @Override
            public void parseCacheData(String str) {
            }
        });
        getNet.getRequestJsonData("https://shop.example/beer/zhoubianshop/api_v2.php?rec=cancel",map);
    }

    private void createOrder(OrderList.ListBean listBean) {
        GetNet getNet=new GetNet(getActivity());
        HashMap<String, String> map = new HashMap<>();
        // Asks the server to start payment for the order's trade number, with coupon_id sent as
        // given.
        map.put("trade_no",listBean.getOrder_no());
        map.put("coupon_id","");
        map.put("token",HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }
            @Override
            public void parseData(String str) {
                Log.i("成功",str);
                HttpResult result= JSON.parseObject(str, HttpResult.class);
                Gson gson=new Gson();
                if (result.getCode()==200){
                    // Only the wechat field of the reply goes to PayWayActivity; price and order
                    // number come from the list entry, not from the reply.
                    PayIdWechatBean bean=gson.fromJson(str,PayIdWechatBean.class);
                    Intent intent=new Intent(getActivity(), PayWayActivity.class);
                    intent.putExtra("data",bean.getWechat());
                    intent.putExtra("price",""+listBean.getTotal_price());
                    intent.putExtra("sn",listBean.getOrder_no());
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(getActivity(),result.getMessage());
                }
            }

            @Override
            public void parseErrorData(String str) {
                ToastUtils.showToast(getActivity(),getString(R.string.net_error));
            }
            @Override
            public void parseCacheData(String str) {
            }
        });
        // The token is sent in both the query string and the parameter map.
        getNet.getRequestJsonData("https://shop.example/beer/zhoubianshop/api_v2.php?rec=active_pay&token="+ HCFPreference.getInstance().getToken(getActivity()),map);
    }

}
