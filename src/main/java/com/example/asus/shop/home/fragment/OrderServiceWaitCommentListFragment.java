/*
 * Shows a paged, pull-to-refresh list of the user's service orders, requested with status "3", and
 * turns row buttons into screens or server calls. initView wires the RecyclerView, adapter
 * callbacks and SmartRefreshLayout, while onResume, pull-to-refresh, load-more and a successful
 * cancel all lead into getData, which switches between the loading, list and empty views and feeds
 * the adapter. The page counter page_index and the last parsed entity are shared by these paths,
 * and load-more only moves to a new page once entity is set. Paying goes through createOrder,
 * which gets payment data from the server before opening PayWayActivity.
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

public class OrderServiceWaitCommentListFragment extends MyFragment {

    View mView;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout refreshLayout;
    private String status;
    private OrderServiceListAdapter adapter;
    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @BindView(R.id.rl_load)
    RelativeLayout rlLoad;
    @BindView(R.id.ll_conent)
    LinearLayout llConent;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    Unbinder unbinder;

    /**
     * Coordinates supplied by the host through the setters; they are only read when a row is
     * tapped, to forward them to the detail screen.
     */
    String latitude;
    String longitude;
    /**
     * Page last requested by the fragment; refresh, resume and cancel reset it to 1, and load-more
     * increments it.
     */
    int page_index = 1;
    /**
     * Last successfully parsed response; it stays null until a request returns code 200, which
     * keeps load-more idle.
     */
    OrderList entity;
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

    @Override
    protected int getLayout() {
        return R.layout.order_mleas_list_fragment;
    }


    @Override
    protected void requestData() {
        initView();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the list reloads page 1 after returning from the detail or
        // payment screens, and pages on from it.
        page_index = 1;
        getData(1);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        List<String> strings1 = new ArrayList<>();
        //测试数据
        for (int i = 0; i < 10; i++) {
            strings1.add("item " + i);
        }

        // getData's callbacks use this adapter and the bound views, so initView must have run
        // before any getData call.
        adapter = new OrderServiceListAdapter(getActivity());
        LinearLayoutManager liner = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(liner);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OrderServiceListAdapter.OnItemClickListener() {
            @Override
            public void onClickValue(int pos,OrderList.ListBean listBean) {
                // Orders with status "1" open the detail screen with the order's own id plus the
                // shop id; any other status passes the id of the first order-info entry instead
                // and no shop id.
                if (listBean.getStatus().equals("1")){
                    Intent intent = new Intent(getActivity(), ServiceOrderDetailActivity.class);
                    intent.putExtra("id",listBean.getId() );
                    // get(0) requires at least one order-info entry, here and in the other branch
                    // and in buy-again.
                    intent.putExtra("shop_id",listBean.getOrderInfo().get(0).getShop_id());
                    // The "" prefix turns a coordinate that was never set into the text "null"
                    // rather than a null extra.
                    intent.putExtra("longitude",""+longitude );
                    intent.putExtra("latitude",""+latitude );

                    Logger.e("经纬度33333"+latitude+longitude);
                    intent.putExtra("status",listBean.getStatus());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), ServiceOrderDetailActivity.class);
                    intent.putExtra("id",listBean.getOrderInfo().get(0).getId() );
                    intent.putExtra("longitude",""+longitude );
                    intent.putExtra("latitude",""+latitude );
                    intent.putExtra("status",listBean.getStatus());
                    Logger.e("经纬度33333"+latitude+longitude);
                    startActivity(intent);
                }

            }
        });

        //取消订单
        adapter.setmOnCancelClickListener(new OrderServiceListAdapter.OnCancelClickListener() {
            @Override
            public void onClickValue(int pos,OrderList.ListBean listBean) {
               // Cancels by the list entry's id; the list is reloaded only if the server answers
               // 200.
               deleteOrder(listBean.getId());
            }
        });
        //立即付款
        adapter.setmOnPayClickListener(new OrderServiceListAdapter.OnPayClickListener() {
            @Override
            public void onClickValue(int pos,OrderList.ListBean listBean) {
              createOrder(listBean);
            }
        });
        //再来一单
        adapter.setmOnAgainClickListener(new OrderServiceListAdapter.OnBuyAgainClickListener() {
            @Override
            public void onClickValue(int pos,OrderList.ListBean listBean) {
                Intent intent = new Intent(getActivity(), SurroundingShopsDetailActivity.class);
                // The shop id is sent as a String extra, and the whole list entry goes along as
                // "dataList" for the shop screen.
                intent.putExtra("id",""+listBean.getOrderInfo().get(0).getShop_id() );
                intent.putExtra("dataList",listBean);
                startActivity(intent);
            }
        });

        //刷新
      refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
      // With auto load-more off, a next page is requested only when the user drags the footer.
      refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page_index = 1;
                getData(page_index);
                // finishRefresh is called directly after getData, not from its callbacks, so the
                // header closes without waiting for parseData.
                OrderServiceWaitCommentListFragment.this.refreshLayout.finishRefresh();
                // Clears any no-more-data state on the footer so paging can start again from page
                // 1.
                OrderServiceWaitCommentListFragment.this.refreshLayout.resetNoMoreData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for no page until a first page has loaded successfully.
                if (entity != null) {
                   page_index++;
                    getData(page_index);
                }
                refreshLayout.finishLoadMore();

            }
        });

    }


    //获取订单列表
    private void getData(int page_index) {
        GetNet getNet = new GetNet(getActivity());
        // Request parameters: fixed status "3", the page number and the saved login token; the
        // fragment's own status field is not used here.
        HashMap<String, String> map = new HashMap<>();
        map.put("status","3");
        map.put("page", String.valueOf(page_index));
        map.put("token", HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
                // Hides the content and shows the spinner until parseData or parseErrorData runs.
                llConent.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                indicator.show();
            }

            @Override
            public void parseData(String data) {
                Log.i("成功", data);
                llConent.setVisibility(View.VISIBLE);
                rlLoad.setVisibility(View.GONE);
                indicator.hide();
                Gson gson = new Gson();
                // fastjson reads only the envelope (code and message); the full body is mapped
                // again with Gson into OrderList below.
                HttpResult<ArrayList> httpResult = JSON.parseObject(data, HttpResult.class);
                if (httpResult.getCode() == 200) {
                    // entity is replaced only on code 200; a failed request keeps the previous
                    // value, so load-more stays enabled after any earlier success.
                    entity = gson.fromJson(data, OrderList.class);
                    List<OrderList.ListBean> entityList = entity.getList();
                    boolean flag = entityList != null && entityList.size() > 0;
                    if (flag) {
                        Log.i("list长度", entityList.size() + "");
                        // page_index here is the method parameter captured by this callback, which
                        // shadows the field, so it is the page this request asked for; for example
                        // a load-more that requested page 2 goes to refreshData even if a refresh
                        // has since reset the field to 1.
                        if (page_index == 1) {
                            Log.i("setData", entityList.size() + "");
                            adapter.setData(entityList);
                        } else {
                            adapter. refreshData(entityList);
                        }
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page shows the no-data view and hides the list; an empty
                        // later page leaves the adapter untouched, so pages already shown stay
                        // visible.
                        if (page_index == 1) {
                            llNodata.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else {
                            llNodata.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // Any code other than 200 only shows the server's message; views and adapter
                    // keep their current content.
                    ToastUtils.showToast(getActivity(),httpResult.getMessage());
                }
            }

            @Override
            public void parseErrorData(String data) {
                // On a network error the spinner layout is hidden and the content shown again, so
                // the old list stays visible under the toast.
                llConent.setVisibility(View.VISIBLE);
                rlLoad.setVisibility(View.GONE);
                ToastUtils.showToast(getActivity(),getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String data) {
            }
        });
        getNet.getRequestJsonData("https://shop.example/beer/zhoubianshop/api_v2.php?rec=order", map);

    }
    //取消订单
    private void deleteOrder(String order_id) {
        GetNet getNet = new GetNet(getActivity());

        HashMap<String, String> map = new HashMap<>();
        map.put("order_id",order_id);
        map.put("token", HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");

            }

            @Override
            public void parseData(String data) {
                Log.i("成功", data);

                HttpResult<ArrayList> httpResult = JSON.parseObject(data, HttpResult.class);
                Gson gson = new Gson();
                if (httpResult.getCode() == 200) {
                    ToastUtils.showToast(getActivity(),"取消订单成功");
                    // Reloads from page 1 so the list is rebuilt from the server's reply instead
                    // of removing the row locally.
                    page_index = 1;
                    getData(page_index);

                } else {
                    ToastUtils.showToast(getActivity(),httpResult.getMessage());
                }
            }

            @Override
            public void parseErrorData(String data) {
                ToastUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String data) {
            }
        });
        getNet.getRequestJsonData("https://shop.example/beer/zhoubianshop/api_v2.php?rec=cancel", map);

    }

    //立即结算
    private void createOrder(OrderList.ListBean listBean) {
        GetNet getNet = new GetNet(getActivity());
        // Raw map, filled with the order number as trade_no, an empty coupon id and the token.
        HashMap map = new HashMap();
        map.put("trade_no", listBean.getOrder_no());
        map.put("coupon_id", "");
        map.put("token", HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String data) {
                Log.i("成功", data);
                HttpResult<ArrayList> httpResult = JSON.parseObject(data, HttpResult.class);
                final Gson gson = new Gson();
                if (httpResult.getCode() == 200) {
                    // On success the whole body is mapped to PayIdWechatBean, and its wechat part
                    // is handed to the payment screen as "data".
                    PayIdWechatBean payIdWechatBean = gson.fromJson(data, PayIdWechatBean.class);
                    Intent intent = new Intent(getActivity(), PayWayActivity.class);
                    intent.putExtra("data",payIdWechatBean.getWechat());
                    // Price and order number come from the tapped list entry, not from the server
                    // reply.
                    intent.putExtra("price",""+listBean.getTotal_price());
                    intent.putExtra("sn",listBean.getOrder_no());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(),httpResult.getMessage());
                }
            }

            @Override
            public void parseErrorData(String data) {
                ToastUtils.showToast(getActivity(),getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String data) {
            }
        });
        // The token goes both in the query string and in the parameter map.
        getNet.getRequestJsonData("https://shop.example/beer/zhoubianshop/api_v2.php?rec=active_pay&token="
                + HCFPreference.getInstance().getToken(getActivity()), map);

    }
}
