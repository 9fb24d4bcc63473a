/*
 * Shows one service order. initView reads the order id, status code and coordinates from the
 * launching intent, starts the detail request and, independently of its answer, picks which action
 * buttons and status image to show from the status string. A successful detail response is kept in
 * info; the pay and reorder actions read the order number, total price and shop id from it, so
 * they rely on that request having succeeded. Cancel and confirm-receipt send the order id with
 * the saved token, and calling the contact goes through a confirmation dialog and a runtime
 * CALL_PHONE permission check. Every request reports back through GetNet.RequestListener callbacks
 * and shows a toast on failure.
 */
package com.example.asus.shop.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.asus.shop.HCFPreference;
import com.example.asus.shop.R;
import com.example.asus.shop.bean.HttpResult;
import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.home.activity.SurroundingShopsDetailActivity;
import com.example.asus.shop.home.bean.PayIdWechatBean;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class ServiceOrderDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_status_bg)
    ImageView ivStatusBg;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_received)
    TextView tvReceived;
    /**
     * Status code as a string; initView compares it with "1", "2", "3", "4" and "7", and any other
     * value leaves the buttons as the layout declares them.
     */
    private String status;
    private String order_id;
    private String longitude;
    private String latitude;
    /**
     * The "info" object from the last detail response with code 200; null until one arrives.
     */
    private JSONObject info;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        order_id = getIntent().getStringExtra("id");
        // equals is called on this value below, so the launching intent must supply "status".
        status = getIntent().getStringExtra("status");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        // The button state set below depends only on status, not on this response.
        getData(longitude, latitude, order_id);
        // Each branch sets all six action buttons and the status image; tvTip is made visible only
        // here, for status 1, and otherwise keeps its layout visibility.
        if (status.equals("1")) {
            //待支付
            tvPay.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.GONE);
            tvCall.setVisibility(View.GONE);
            tvReceived.setVisibility(View.GONE);
            tvAgain.setVisibility(View.GONE);
            ivStatusBg.setBackgroundResource(R.drawable.ddxq_img_dzf);
            tvTip.setVisibility(View.VISIBLE);
        } else if (status.equals("3")) {
            //服务完成
            tvComment.setVisibility(View.VISIBLE);
            tvAgain.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvReceived.setVisibility(View.GONE);
            tvCall.setVisibility(View.GONE);
            ivStatusBg.setBackgroundResource(R.drawable.ddxq_img_ywc);
        } else if (status.equals("2")) {
            //进行中
            tvComment.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvAgain.setVisibility(View.GONE);
            tvReceived.setVisibility(View.VISIBLE);
            tvCall.setVisibility(View.VISIBLE);
            ivStatusBg.setBackgroundResource(R.drawable.ddxq_img_jxz);
        } else if (status.equals("4")) {
            tvComment.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvAgain.setVisibility(View.VISIBLE);
            tvReceived.setVisibility(View.GONE);
            tvCall.setVisibility(View.GONE);
            ivStatusBg.setBackgroundResource(R.drawable.ddxq_img_ywc);
        }else if (status.equals("7")) {
            tvComment.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvCall.setVisibility(View.GONE);
            tvAgain.setVisibility(View.VISIBLE);
            tvReceived.setVisibility(View.GONE);
            ivStatusBg.setBackgroundResource(R.drawable.ddxq_img_ywc);
        }
    }
    private void getData(String lng, String lat, String id) {
        GetNet request = new GetNet(this);
        HashMap<String, String> params = new HashMap<>();
        // A missing coordinate falls back to a fixed default; appending "" to a present value
        // leaves it unchanged.
        params.put("lat", lat == null ? "22.54829" : lat + "");
        params.put("lng", lng == null ? "114.10696" : lng + "");
        params.put("id", id);
        params.put("token", HCFPreference.getInstance().getToken(this));
        request.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String data) {
                Log.i("成功", data);
                Gson gson = new Gson();
                // fastjson reads the envelope for code and message; the same text is parsed again
                // below as a plain JSON object to take its "info" member.
                HttpResult<String> resultBean = JSON.parseObject(data, HttpResult.class);
                // Only code 200 counts as success; any other code shows the server's message as a
                // toast.
                if (resultBean.getCode() == 200) {
                    info = JSON.parseObject(data).getJSONObject("info");
                    tvName.setText(info.getString("contact_name"));
                    tvMobile.setText(info.getString("mobile"));
                    tvAddress.setText(info.getString("address"));
                } else {
                    ToastUtils.showToast(ServiceOrderDetailActivity.this, resultBean.getMessage());
                }
            }

            @Override
            public void parseErrorData(String data) {
                ToastUtils.showToast(ServiceOrderDetailActivity.this, getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String data) {

            }
        });
        request.getRequestJsonData("https://api.shop.example/beer/zhoubianshop/api_v2.php?rec=orderDetail", params);
    }
    @OnClick({R.id.iv_back, R.id.tv_again, R.id.tv_pay, R.id.tv_cancel, R.id.tv_call, R.id.tv_received})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                //立即支付
                createOrder();
                break;
            case R.id.tv_call:
                showDialog();
                break;
            case R.id.tv_cancel:
                deleteOrder(order_id);
                break;
            case R.id.tv_received:
                receivedOrder(order_id);
                break;
            case R.id.tv_again:
                Intent intent = new Intent(this, SurroundingShopsDetailActivity.class);
                // Reorder opens the shop page for the shop id held in info, passing on the
                // coordinates this screen received.
                intent.putExtra("id", info.getString("shop_id"));
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    private void receivedOrder(String orderid) {
        GetNet request = new GetNet(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderid);
        params.put("token", HCFPreference.getInstance().getToken(getActivity()));
        request.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }
            @Override
            public void parseData(String data) {
                Log.i("成功", data);
                HttpResult<String> resultBean = JSON.parseObject(data, HttpResult.class);
                Gson gson = new Gson();
               int code = resultBean.getCode();
                if (code == 200) {

                }else{
                    ToastUtils.showToast(getActivity(),resultBean.getMessage());
                }
            }

            @Override
            public void parseErrorData(String data) {
                ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String data) {

            }
        });
        // This request is sent as a POST through the token variant of GetNet; the others use
        // getRequestJsonData.
        request.postRequestJsonDataByToken("https://api.shop.example/beer/zhoubianshop/api_v2.php?rec=receiptOrder", params);
    }
    private void deleteOrder(String orderid) {
        GetNet request = new GetNet(getActivity());
        HashMap<String, String> params = new HashMap<>();
        // The cancel endpoint takes the id under "order_id", while the detail and receipt calls
        // use "id".
        params.put("order_id", orderid);
        params.put("token", HCFPreference.getInstance().getToken(getActivity()));
        request.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }
            @Override
            public void parseData(String data) {
                Log.i("成功", data);
                HttpResult<String> resultBean = JSON.parseObject(data, HttpResult.class);
                Gson gson = new Gson();
               int code = resultBean.getCode();
                if (code == 200) {
                    ToastUtils.showToast(getActivity(), "取消订单成功");
                } else {
                    ToastUtils.showToast(getActivity(), resultBean.getMessage());
                }
            }
            @Override
            public void parseErrorData(String data) {
                ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.net_error));
            }
            @Override
            public void parseCacheData(String data) {

            }
        });
        request.getRequestJsonData("https://api.shop.example/beer/zhoubianshop/api_v2.php?rec=cancel", params);
    }
    private void createOrder() {
        GetNet request = new GetNet(this);
        HashMap<String, String> params = new HashMap<>();
        // Pays for the existing order by its order number from info, with coupon_id sent as an
        // empty string.
        params.put("trade_no", info.getString("order_no"));
        params.put("coupon_id", "");
        params.put("token", HCFPreference.getInstance().getToken(this));
        request.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }
            @Override
            public void parseData(String data) {
                Log.i("成功", data);
                Gson gson = new Gson();
                HttpResult<String> resultBean = JSON.parseObject(data, HttpResult.class);
                // Called before the code check, so it runs for both success and server-reported
                // failure.
                hideDialog();
                int code = resultBean.getCode();
                if (code == 200) {
                    // On success the response is parsed again with Gson; the bean's getWechat
                    // value, with the total price and order number from info, goes to
                    // PayWayActivity.
                    PayIdWechatBean bean = gson.fromJson(data, PayIdWechatBean.class);
                    Intent intent = new Intent(ServiceOrderDetailActivity.this, PayWayActivity.class);
                    intent.putExtra("data", bean.getWechat());
                    intent.putExtra("price", info.getString("total_price"));
                    intent.putExtra("sn", info.getString("order_no"));
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(ServiceOrderDetailActivity.this, resultBean.getMessage());
                }
            }
            @Override
            public void parseErrorData(String data) {
                ToastUtils.showToast(ServiceOrderDetailActivity.this, getString(R.string.net_error));
            }
            @Override
            public void parseCacheData(String data) {

            }
        });
        // The token is sent both in the query string and in params.
        request.getRequestJsonData("https://api.shop.example/beer/zhoubianshop/api_v2.php?rec=active_pay&token=" + HCFPreference.getInstance().getToken(this),
                params);
    }
    /**
     * Identifies the call-permission request when its answer reaches onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * 拨打电话
     */
    public void callPhone(String phoneNum) {
        //权限判断
        if (checkReadPermission(Manifest.permission.CALL_PHONE,REQUEST_CALL_PERMISSION)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.getMessage();
            }
        }
    }
    /**
     * 检查是否拥有指定的权限
     * @param permission 权限
     * @param requestCode 请求码
     * @return 是否已拥有该权限
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only if already granted; otherwise it asks and returns false at once,
        // without waiting for the user's answer.
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
        boolean hasPermission = true;
        // 检查是否已有该权限
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
            // 如果没有，则向用户请求该权限
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // An empty permissions array means the request was interrupted; grantResults is
                // then empty as well, so it is not indexed.
                if (permissions.length == 0) {
                    //请求被中断
                } else {
                    // Granting does not place the call by itself; only a denial gives feedback, as
                    // a toast.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //申请成功;
                    } else {
                        //申请失败，可以继续向用户解释。
                        Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // Dials whatever tvMobile shows, which the detail response fills with the order's mobile
        // field.
        final String phone = tvMobile.getText().toString();
        new AlertDialog.Builder(this).setMessage("拨打电话 " + phone + " ?")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(phone);
                    }
                }).show();
    }
}
