/*
 * Shows the service orders returned for status 2 as a paged, pull-to-refresh list, and sends each
 * row's buttons to a network action or to another screen. getData is the only loader: a page 1
 * result replaces the adapter contents and switches between the list and the empty view, while
 * higher pages go to the adapter's refreshData. The page counter and the last parsed page are
 * shared by resume, pull-to-refresh, load-more and the cancel and receipt callbacks. Resume,
 * refresh and a successful cancel or receipt all start again at page 1. initView has to run before
 * any load, because the loaders use the adapter and refresh layout it sets up.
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

public class OrderServiceInProgressListFragment extends MyFragment {


    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @BindView(R.id.rl_load)
    RelativeLayout rlLoad;
    @BindView(R.id.ll_conent)
    LinearLayout llConent;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private OrderServiceListAdapter adapter;
    Unbinder unbinder;
    /**
     * Last parsed list response. It stays null until a page with code 200 arrives, and load-more
     * requests nothing while it is null.
     */
    OrderList entity;
    /**
     * Page to request next. A value of 1 means the rows on screen are replaced rather than
     * extended.
     */
    int page_index = 1;
    /**
     * Set from outside and forwarded as text to the detail screen. They are joined to an empty
     * string there, so a null value arrives as the text null.
     */
    String longitude, latitude;
    private String status;

    View mView;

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
    protected void requestData() {
        // Builds the adapter, the row listeners and the refresh behaviour, but requests nothing;
        // loading starts from onResume and the refresh listeners.
        initView();
    }

    @Override
    public void onResume() {
        // Reloads page 1 on every resume, which replaces the adapter data, so returning from
        // detail or payment shows current states, and pages on from it.
        page_index = 1;
        getData(1);
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.order_mleas_list_fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        List<String> list = new ArrayList<>();
        for (int j = 0; j < 10; j++) {
            list.add("item " + j);
        }
        adapter = new OrderServiceListAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // For status 1 the detail screen gets the order's own id and the shop id of its first
        // item. Any other status sends the first item's id and no shop id. Both branches need a
        // non-null status and at least one entry in getOrderInfo.
        adapter.setOnItemClickListener(new OrderServiceListAdapter.OnItemClickListener() {

            @Override
            public void onClickValue(int position, OrderList.ListBean bean) {
                if (bean.getStatus().equals("1")) {
                    Intent intent = new Intent(getActivity(), ServiceOrderDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("shop_id", bean.getOrderInfo().get(0).getShop_id());
                    intent.putExtra("longitude", "" + longitude);
                    intent.putExtra("latitude", "" + latitude);
                    Logger.e("经纬度33333" + latitude + longitude);
                    intent.putExtra("status", bean.getStatus());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), ServiceOrderDetailActivity.class);
                    intent.putExtra("id", bean.getOrderInfo().get(0).getId());
                    intent.putExtra("longitude", "" + longitude);
                    intent.putExtra("latitude", "" + latitude);
                    intent.putExtra("status", bean.getStatus());
                    Logger.e("经纬度33333" + latitude + longitude);
                    startActivity(intent);
                }


            }
        });
        // Cancel sends the row's id to the cancel endpoint, and the list reloads only after the
        // server answers with code 200.
        adapter.setmOnCancelClickListener(new OrderServiceListAdapter.OnCancelClickListener() {
            @Override
            public void onClickValue(int position, OrderList.ListBean bean) {
                deleteOrder(bean.getId());
            }
        });

        // Pay does not open the payment screen at once. It first asks the server for payment data
        // for this order number, and createOrder opens the screen only on success.
        adapter.setmOnPayClickListener(new OrderServiceListAdapter.OnPayClickListener() {
            @Override
            public void onClickValue(int position, OrderList.ListBean bean) {
                createOrder(bean);
            }

        });

        // Buy again opens the first item's shop and puts the whole order into the Intent, so
        // ListBean must be a type that an Intent extra accepts.
        adapter.setmOnAgainClickListener(new OrderServiceListAdapter.OnBuyAgainClickListener() {
            @Override
            public void onClickValue(int position, OrderList.ListBean bean) {
                Intent intent = new Intent(getActivity(), SurroundingShopsDetailActivity.class);
                intent.putExtra("id", "" + bean.getOrderInfo().get(0).getShop_id());
                intent.putExtra("dataList", bean);
                startActivity(intent);
            }

        });

        // Confirming receipt reloads page 1 on success without a toast, unlike cancel, which shows
        // one.
        adapter.setmReceivedClickListener(new OrderServiceListAdapter.OnReceivedClickListener() {
            @Override
            public void onClickValue(int position, OrderList.ListBean bean) {
                receivedOrder(bean.getId());
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // With auto load-more off, further pages are requested only when the user pulls up past
        // the last row.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page_index = 1;
                getData(page_index);
                // The header is closed right away, not when the response comes back; the loading
                // overlay that getData shows covers the wait.
                OrderServiceInProgressListFragment.this.refreshLayout.finishRefresh();
                // Clearing the no-more-data state lets the footer take load-more pulls again after
                // a refresh.
                OrderServiceInProgressListFragment.this.refreshLayout.resetNoMoreData();//设置为没有更多数据的原始状态
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for no page until one page has been parsed. The page counter goes
                // up before the request, so it advances even if the request then fails.
                if (entity != null) {
                    page_index++;
                    getData(page_index);
                }
                refreshLayout.finishLoadMore();
            }
        });


    }

    /**
     * 获取列表数据
     */
    private void getData(int page_index) {
        // The page_index parameter shadows the field. The callbacks below therefore test the page
        // this request asked for, even if the field has changed before the response arrives.
        GetNet getNet = new GetNet(getActivity());
        HashMap<String, String> params = new HashMap<String, String>();
        // The status filter is fixed at 2 whatever the status field holds.
        params.put("status", "2");
        params.put("page", String.valueOf(page_index));
        params.put("token", HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
                // While the request runs, the content area is hidden and the spinner shown;
                // parseData and parseErrorData both make the content area visible again.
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
                // fastjson reads only the envelope for code and message. Gson parses the same text
                // again into OrderList, and only when the code is 200.
                HttpResult responseObject = JSON.parseObject(data, HttpResult.class);
                if (responseObject.getCode() == 200) {
                    entity = gson.fromJson(data, OrderList.class);
                    List<OrderList.ListBean> list = entity.getList();
                    // Example: page 1 with 5 rows replaces the list, page 3 with 5 rows goes to
                    // refreshData, and page 1 with no rows shows the empty view and hides the
                    // refresh layout.
                    if (list != null && list.size() > 0) {
                        Log.i("list长度", "" + list.size());
                        if (page_index == 1) {
                            Log.i("setData", "" + list.size());
                            adapter.setData(list);
                        } else {
                            adapter.refreshData(list);
                        }
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (page_index == 1) {
                            llNodata.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            // An empty later page keeps the rows already loaded on screen, so
                            // running past the end does not clear the list.
                            llNodata.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Any code other than 200 leaves the current rows and entity as they were and
                    // shows the server's message.
                    ToastUtils.showToast(getActivity(), responseObject.getMessage());
                }

            }

            @Override
            public void parseErrorData(String error) {
                llConent.setVisibility(View.VISIBLE);
                rlLoad.setVisibility(View.GONE);
                ToastUtils.showToast(getActivity(), getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String cacheData) {

            }
        });
        // Sends status, page and token as parameters; the endpoint is picked by the rec value in
        // the query string.
        getNet.getRequestJsonData("https://api.shop.example/beer/zhoubianshop/api_v2.php?rec=order", params);

    }

    /**
     * 取消订单
     */
    private void deleteOrder(String id) {
        GetNet getNet = new GetNet(getActivity());
        HashMap<String, String> params = new HashMap<String, String>();
        // order_id carries the list row's own id, not the id of one of its items.
        params.put("order_id", id);
        params.put("token", HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String data) {
                Log.i("成功", data);
                HttpResult responseObject = JSON.parseObject(data, HttpResult.class);
                Gson gson = new Gson();
                if (responseObject.getCode() == 200) {
                    ToastUtils.showToast(getActivity(), "取消订单成功");
                    // After a confirmed cancel the list starts again at page 1, so the cancelled
                    // order's new state replaces the old rows.
                    page_index = 1;
                    getData(page_index);

                } else {
                    ToastUtils.showToast(getActivity(), responseObject.getMessage());
                }

            }

            @Override
            public void parseErrorData(String error) {
                ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String cacheData) {

            }
        });
        getNet.getRequestJsonData("https://api.shop.example/beer/zhoubianshop/api_v2.php?rec=cancel", params);
    }


    /**
     * 去支付
     */
    private void createOrder(OrderList.ListBean listBean) {
        GetNet getNet = new GetNet(getActivity());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("trade_no", listBean.getOrder_no());
        params.put("coupon_id", "");
        params.put("token", HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String data) {
                Log.i("成功", data);
                HttpResult responseObject = JSON.parseObject(data, HttpResult.class);
                Gson gson = new Gson();
                if (responseObject.getCode() == 200) {
                    // Only the wechat part of the response goes to the payment screen. The price
                    // and order number come from the list row, not from this response.
                    PayIdWechatBean bean = gson.fromJson(data, PayIdWechatBean.class);
                    Intent intent = new Intent(getActivity(), PayWayActivity.class);
                    intent.putExtra("data", bean.getWechat());
                    intent.putExtra("price", "" + listBean.getTotal_price());
                    intent.putExtra("sn", listBean.getOrder_no());
                    startActivity(intent);

                } else {
                    ToastUtils.showToast(getActivity(), responseObject.getMessage());
                }

            }

            @Override
            public void parseErrorData(String error) {
                ToastUtils.showToast(getActivity(), getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String cacheData) {

            }
        });
        // The token goes both in the query string and among the parameters.
        getNet.getRequestJsonData("https://api.shop.example/beer/zhoubianshop/api_v2.php?rec=active_pay&token=" +
                HCFPreference.getInstance().getToken(getActivity()), params);
    }


    private void receivedOrder(String id) {

        GetNet getNet = new GetNet(getActivity());
        HashMap<String, String> params = new HashMap<String, String>();
        // Receipt sends the row id under the key id, where cancel uses order_id for the same
        // value.
        params.put("id", id);
        params.put("token", HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String data) {
                Log.i("成功", data);
                HttpResult responseObject = JSON.parseObject(data, HttpResult.class);
                Gson gson = new Gson();
                if (responseObject.getCode() == 200) {
                    // A confirmed receipt starts again at page 1, so the order's new state
                    // replaces the current rows.
                    page_index = 1;
                    getData(page_index);

                } else {
                    ToastUtils.showToast(getActivity(), responseObject.getMessage());
                }

            }

            @Override
            public void parseErrorData(String error) {
                ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String cacheData) {

            }
        });
        // Receipt alone goes through postRequestJsonDataByToken; the list, cancel and pay calls
        // use getRequestJsonData.
        getNet.postRequestJsonDataByToken("https://api.shop.example/beer/zhoubianshop/api_v2.php?rec=receiptOrder", params);
    }
}
