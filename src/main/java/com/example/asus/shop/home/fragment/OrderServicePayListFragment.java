/*
 * Shows a paged, pull-to-refresh list of orders requested with status "1", where each row can open
 * a detail screen, cancel its order or start payment. initView, called from requestData, wires the
 * adapter and the refresh layout. onResume and pull-to-refresh reload page 1 through getData, and
 * load-more asks for the next page. page_index and entity are shared between the refresh listeners
 * and the network callbacks, and load-more does nothing until entity holds a parsed reply.
 * Cancelling reloads page 1 on success, and paying fetches payment data and hands it to
 * PayWayActivity together with the order's price and number.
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

/**
 * Each request builds its own GetNet, and its callbacks change the bound views and the adapter, so
 * those must be bound and created before any reply arrives.
 */
public class OrderServicePayListFragment extends MyFragment {

    Unbinder unbinder;
    View mView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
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
    private OrderServiceListAdapter adapter;
    String latitude;
    String longitude;
    private String status;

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
     * Page number of the latest list request; it is reset to 1 by onResume, by pull-to-refresh and
     * after a successful cancel, and only load-more raises it.
     */
    int page_index = 1;
    /**
     * Last list reply parsed after a code-200 answer; it stays null until the first one, and an
     * error reply never overwrites it.
     */
    OrderList entity;

    @Override
    protected void requestData() {
        // View setup runs from here, so the adapter exists before getData's callbacks call setData
        // or refreshData on it.
        initView();
    }

    @Override
    protected int getLayout() {
        return R.layout.order_mleas_list_fragment;
    }



    @Override
    public void onResume() {
        // Reloads the first page each time the fragment resumes, for example after coming back
        // from a detail or payment screen, and pages on from it.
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
        final List<String> list = new ArrayList<>();
        //test list
        for (int i = 0; i < 10; i++) {
            list.add("item " + i);
        }
        // A new adapter starts empty, so no rows show until the next getData reply fills it.
        adapter = new OrderServiceListAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OrderServiceListAdapter.OnItemClickListener() {
            @Override
            public void onClickValue(int position, OrderList.ListBean bean) {
               // Status "1" opens the service detail, keyed by the order id and the first
               // orderInfo entry's shop_id. Any other status opens the order detail, keyed by the
               // first orderInfo entry's id. Both paths need a non-null status and at least one
               // orderInfo entry.
               if(bean.getStatus().equals("1")){
                   Intent intent=new Intent(getActivity(),ServiceOrderDetailActivity.class);
                   intent.putExtra("id",bean.getId());
                   intent.putExtra("shop_id",bean.getOrderInfo().get(0).getShop_id());
                   // Joining with "" turns a null longitude into the text "null" instead of a
                   // missing extra, so the detail screen always receives a string.
                   intent.putExtra("longitude",""+longitude);
                   intent.putExtra("latitude",""+latitude);
                   Logger.e("经纬度33333"+latitude+longitude);
                   intent.putExtra("status",bean.getStatus());
                   startActivity(intent);
               }else {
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
        adapter.setmOnCancelClickListener(new OrderServiceListAdapter.OnCancelClickListener() {
            @Override
            public void onClickValue(int position, OrderList.ListBean bean) {
                // Cancels by the order's own id, not an orderInfo entry's id; the list reloads
                // only when the server answers code 200.
                deleteOrder(bean.getId());
            }
        });
        //支付
        adapter.setmOnPayClickListener(new OrderServiceListAdapter.OnPayClickListener() {
            @Override
            public void onClickValue(int position, OrderList.ListBean bean) {
                //去支付
                createOrder(bean);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setEnableAutoLoadMore(false);//是否开启自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 lets the first reply replace all rows instead of appending
                // to them.
                page_index = 1;
                getData(page_index);
                // The header is closed straight after the request is sent, without waiting for the
                // reply; the rows change later in getData's callbacks.
                refreshLayout.finishRefresh();
                refreshLayout.resetNoMoreData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without one successful reply there is nothing to page from, so page_index stays
                // unchanged; after page 1 loads, one pull asks for page 2 and the next pull for
                // page 3.
                if (entity != null) {
                    page_index++;
                    getData(page_index);
                }
                // The footer closes immediately in both branches, whether or not a request was
                // sent.
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Sends status "1", the page number and the stored token. The page argument is captured by the
     * callbacks, which use it to decide between replacing and extending the rows; this method
     * never changes page_index.
     */
    private void getData(int page) {
        GetNet getNet = new GetNet(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("status", "1");
        params.put("page", String.valueOf(page));
        params.put("token", HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
                // The content is hidden and the spinner area shown while the request runs;
                // parseData and parseErrorData switch the content back.
                llConent.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                indicator.show();
            }

            @Override
            public void parseData(String responseContent) {
                Log.i("成功", responseContent);
                llConent.setVisibility(View.VISIBLE);
                rlLoad.setVisibility(View.GONE);
                indicator.hide();
                Gson gson = new Gson();
                // fastjson reads only the code and message first, and Gson parses the full
                // OrderList only on code 200, so entity changes only on success.
                HttpResult map = JSON.parseObject(responseContent, HttpResult.class);
                if (map.getCode() == 200) {
                    entity = gson.fromJson(responseContent, OrderList.class);
                    List<OrderList.ListBean> list = entity.getList();
                    if (list != null && list.size() > 0) {

                        Log.i("list长度", "" + list.size());
                        // Page 1 replaces the rows through setData, and later pages go through
                        // refreshData; a refresh returning 10 rows calls setData with 10, then a
                        // load-more returning 5 calls refreshData with 5.
                        if (page == 1) {
                            Log.i("setData", "" + list.size());
                            adapter.setData(list);
                        } else {
                            adapter.refreshData(list);
                        }
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page swaps the list for the no-data view, while an empty
                        // later page leaves the rows already shown in place.
                        if (page == 1) {
                            llNodata.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            llNodata.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);

                        }

                    }

                } else {
                    // A non-200 code only shows the server's message; the adapter, entity and
                    // page_index stay as they were.
                    ToastUtils.showToast(getActivity(), map.getMessage());
                }
            }

            @Override
            public void parseErrorData(String errorContent) {
                // After a network failure the content area returns with its previous rows, and
                // only a toast reports the error.
                llConent.setVisibility(View.VISIBLE);
                rlLoad.setVisibility(View.GONE);
                ToastUtils.showToast(getActivity(), getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String cacheContent) {

            }

        });
        String url = "https://shop.example/beer/zhoubianshop/api_v2.php?rec=order";
        getNet.getRequestJsonData(url, params);

    }

    /**
     * Cancels an order through the cancel endpoint with no loading view. On code 200 it shows a
     * success toast and reloads page 1, so the list reflects the server's state after the cancel.
     */
    private void deleteOrder(String orderId) {
        GetNet getNet = new GetNet(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("token", HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String responseContent) {
                Log.i("成功", responseContent);
                HttpResult map = JSON.parseObject(responseContent, HttpResult.class);

                Gson gson = new Gson();
                // Any other code leaves the list untouched and shows the server's message.
                if (map.getCode() == 200) {
                    ToastUtils.showToast(getActivity(), "取消订单成功");
                    page_index = 1;
                    getData(page_index);

                } else {
                    ToastUtils.showToast(getActivity(), map.getMessage());
                }

            }

            @Override
            public void parseErrorData(String errorContent) {
                ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String cacheContent) {

            }

        });
        String url = "https://shop.example/beer/zhoubianshop/api_v2.php?rec=cancel";
        getNet.getRequestJsonData(url, params);
    }

    /**
     * 下单之后发起支付订单
     */
    private void createOrder(final OrderList.ListBean bean) {
        // Asks for payment data for an existing order by its order number, with an empty
        // coupon_id; the token is sent both in the parameters and in the URL.
        GetNet getNet = new GetNet(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("trade_no", bean.getOrder_no());
        params.put("coupon_id", "");
        params.put("token", HCFPreference.getInstance().getToken(getActivity()));
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String responseContent) {
                Log.i("成功", responseContent);

                HttpResult map = JSON.parseObject(responseContent, HttpResult.class);

                Gson gson = new Gson();
                if (map.getCode() == 200) {
                    // The body is parsed as PayIdWechatBean only on code 200. Its wechat payload,
                    // the order's total price as text and its order number become extras for
                    // PayWayActivity.
                    PayIdWechatBean entity = gson.fromJson(responseContent, PayIdWechatBean.class);
                    Intent intent = new Intent(getActivity(), PayWayActivity.class);
                    intent.putExtra("data", entity.getWechat());
                    intent.putExtra("price", "" + bean.getTotal_price());
                    intent.putExtra("sn", bean.getOrder_no());
                    startActivity(intent);

                } else {
                    ToastUtils.showToast(getActivity(), map.getMessage());
                }

            }

            @Override
            public void parseErrorData(String errorContent) {
                // A failed payment request only shows a toast, and no payment screen opens.
                ToastUtils.showToast(getActivity(), getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String cacheContent) {

            }

        });
        String url = "https://shop.example/beer/zhoubianshop/api_v2.php?rec=active_pay&token=" + HCFPreference.getInstance().getToken(getActivity());
        getNet.getRequestJsonData(url, params);
    }
}
