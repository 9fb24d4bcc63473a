/*
 * Shows one moving order and starts its payment. initView takes order_id from the intent, requests
 * the order detail with the stored token and sets up the goods list. The reply fills the header
 * views, the status text and the list, and shows the pay button only when is_pay is "1". Tapping
 * pay posts the order_id to the active_pay endpoint; on code 200 it opens PayWayActivity with the
 * returned payment data plus the total price and order number from the loaded detail, then closes.
 * Both requests report through GetNet listeners and check a generic HttpResult before parsing the
 * full model.
 */
package com.example.asus.shop.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.asus.shop.HCFPreference;
import com.example.asus.shop.R;
import com.example.asus.shop.bean.HttpResult;
import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.home.adapter.MoveDetailListAdapter;
import com.example.asus.shop.home.bean.MoveOrderDetail;
import com.example.asus.shop.home.bean.PayIdWechatBean;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

public class MoveOrderDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_address_1)
    TextView tvAddress1;
    @BindView(R.id.tv_detai_address1)
    TextView tvDetaiAddress1;
    @BindView(R.id.tv_address_2)
    TextView tvAddress2;
    @BindView(R.id.tv_detai_address2)
    TextView tvDetaiAddress2;
    @BindView(R.id.tv_moving_time)
    TextView tvMovingTime;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_car_price)
    TextView tvCarPrice;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_car_mobile)
    TextView tvCarMobile;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Detail model from the last successful reply; createOrder reads its total price and order
     * number from it, so it must be set before a payment reply is handled.
     */
    MoveOrderDetail entity;
    private String order_id;
    MoveDetailListAdapter adapter;
    @Override
    protected void initView() {
        order_id =  getIntent().getStringExtra("order_id");
        // parseData calls adapter.setData, so the adapter that initList creates must exist by the
        // time the detail reply is handled.
        getDetail();
        initList();
    }

    public void getDetail(){
        GetNet simpleTransferPriceData = new GetNet(this);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("token", HCFPreference.getInstance().getToken(this));
        paramMap.put("order_id",order_id);
        simpleTransferPriceData.setRequestListener(new GetNet.RequestListener() {

            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String responseStr) {
                Log.i("成功", responseStr);
                Gson gson = new Gson();
                // The reply is first read with fastjson as HttpResult only to check its code and
                // message; only code 200 leads to parsing it again with Gson as MoveOrderDetail.
                HttpResult result = JSON.parseObject(responseStr, HttpResult.class);
                if (result.getCode() == 200) {
                    entity = gson.fromJson(responseStr, MoveOrderDetail.class);
                    tvOrderNo.setText(entity.getInfo().getOrder_no());
                    tvAddress1.setText(entity.getInfo().getAddress_1());
                    tvAddress2.setText(entity.getInfo().getAddress_2());
                    tvDetaiAddress1.setText(entity.getInfo().getDetai_address1());
                    tvDetaiAddress2.setText(entity.getInfo().getDetai_address2());
                    tvMovingTime.setText(entity.getInfo().getMoving_time());
                    tvTotalPrice.setText(entity.getInfo().getTotal_price());
                    // The car price is prefixed with the yuan sign, and the title shows a
                    // starting-price label followed by the car name.
                    tvCarPrice.setText("￥"+entity.getInfo().getCar_price());
                    tvTitle.setText("起步价"+entity.getInfo().getCar_name());
                    tvContactName.setText(entity.getInfo().getContact_name());
                    tvCarMobile.setText(entity.getInfo().getMobile());
                    tvCarName.setText(entity.getInfo().getCar_name());
                    // Status "1" or "2" shows as in progress and "3" as completed; any other
                    // value, including an unknown one, shows as cancelled.
                    if(entity.getInfo().getStatus().equals("1")||
                            entity.getInfo().getStatus().equals("2")){
                        tvStatus.setText("进行中");
                    }else if(entity.getInfo().getStatus().equals("3")){
                        tvStatus.setText("已完成");
                    }else {
                        tvStatus.setText("已取消");
                    }
                    List<MoveOrderDetail.GoodsListBean> list = entity.getGoodsList();
                    adapter.setData(list);
                    // The pay button is visible only when is_pay equals "1"; every other value
                    // hides it.
                    if(entity.getInfo().getIs_pay().equals("1")){
                        tvPay.setVisibility(View.VISIBLE);
                    }else {
                        tvPay.setVisibility(View.GONE);
                    }
            }else {
                    // For a code other than 200 the server's message is shown, and the views keep
                    // whatever text they had before.
                    ToastUtils.showToast(MoveOrderDetailActivity.this,result.getMessage());
                }
            }

            @Override
            public void parseErrorData(String responseStr) {
                ToastUtils.showToast(MoveOrderDetailActivity.this,getString(R.string.net_error));
            }


            @Override
            public void parseCacheData(String responseStr) {

            }
        });
        simpleTransferPriceData.getRequestJsonData("https://api.example/beer/banjia/api.php/?rec=order_detail", paramMap);
    }
    /**
     * Creates the adapter that the detail reply later fills, with a vertical linear layout and
     * nested scrolling turned off on the list.
     */
    private void initList() {
        adapter= new MoveDetailListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Requests payment data for the loaded order; order_id goes in the parameters and the token in
     * the query string of the URL.
     */
    private void createOrder() {
        GetNet simpleTransferPriceData = new GetNet(this);
        HashMap paramMap = new HashMap();
        paramMap.put("order_id",order_id);
        simpleTransferPriceData.setRequestListener(new GetNet.RequestListener() {

            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String responseStr) {
                Log.i("成功", responseStr);
                HttpResult result = JSON.parseObject(responseStr, HttpResult.class);
                Gson gson = new Gson();
                if (result.getCode() == 200) {
                    // This local entity is the payment reply; the outer field, reached through
                    // MoveOrderDetailActivity.this, supplies the price and the order number.
                    PayIdWechatBean entity = gson.fromJson(responseStr, PayIdWechatBean.class);
                    Intent intent = new Intent(MoveOrderDetailActivity.this, PayWayActivity.class);
                    intent.putExtra("data", entity.getWechat());
                    intent.putExtra("price", MoveOrderDetailActivity.this.entity.getInfo().getTotal_price());
                    intent.putExtra("sn", MoveOrderDetailActivity.this.entity.getInfo().getOrder_no());
                    startActivity(intent);
                    // This screen closes once the payment screen has been started.
                    finish();
                }  else {
                    ToastUtils.showToast(MoveOrderDetailActivity.this,result.getMessage());
                }
            }

            @Override
            public void parseErrorData(String responseStr) {
                ToastUtils.showToast(MoveOrderDetailActivity.this,getString(R.string.net_error));
            }


            @Override
            public void parseCacheData(String responseStr) {

            }
        });
        simpleTransferPriceData.getRequestJsonData("https://api.example/beer/banjia/api.php/?rec=active_pay&token=" + HCFPreference.getInstance().getToken(this), paramMap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_order_detail;
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        // Back closes the screen; pay starts the payment request for the current order_id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay: //支付
                createOrder();
                break;
        }
    }
}
