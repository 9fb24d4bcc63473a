/*
 * Shows an order's number and price and lets the user pay it by Alipay, WeChat or UnionPay.
 * initView reads the order from the launching Intent, starts both countdowns, registers the WeChat
 * API and a broadcast receiver, and starts a background fetch of a UnionPay transaction number
 * into tn. Tapping a payment button records the method in pay_type and toggles the selected state
 * of the three buttons; tapping pay checks that one is selected and dispatches to the matching
 * path. Alipay and UnionPay work runs on threads that post to mHandler, which reacts on the main
 * thread, and the UnionPay plugin's outcome returns through onActivityResult.
 */
package com.example.asus.shop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.example.asus.shop.R;
import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.home.bean.PayIdWechatBean;
import com.example.asus.shop.home.bean.PayResult;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * 支付
 */

public class PayWayActivity extends BaseActivity implements Runnable {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rb_wxpay)
    RadioButton mRbWxpay;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.rb_bankpay)
    RadioButton mRbBankpay;
    /**
     * Holds the three payment buttons in a fixed order, Alipay, WeChat, bank, which selectPayType
     * and goPay read by position; filled in initView.
     */
    private RadioButton[] payButton;

    /**
     * Static, so the last chosen method is shared by every instance of this screen and outlives
     * it; goPay still requires a selected button before acting on it.
     */
    private static int pay_type = 1;      // 支付方式(1为支付宝，2为微信, 5为银行)

    String orderInfo;                   // 支付宝支付参数信息

    // 银联 测试环境是01
    private final String mMode = "01";
    /**
     * Address read by run() for the UnionPay transaction number, passed through GetNet.resolve
     * first.
     */
    private static final String TN_URL_01 = "http://203.0.113.10:8091/sim/getacptn";
    /**
     * UnionPay transaction number; set to null at the start of run() and left null if the fetch
     * throws, which makes the SDK_PAY_BANK branch show the network error dialog.
     */
    private String tn;

    private IWXAPI mIWXAPI;
    @BindView(R.id.tv_orderSn)
    TextView tvOrderSn;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_time)
    TextView mTvTime;


    /**
     * Read from the "data" extra; when it is absent, goWechatPay only shows a failure toast.
     */
    PayIdWechatBean.WechatBean entity;  //微信支付请求参数
    private CountDownTimer timer;

    /**
     * Message codes routed by mHandler: SDK_PAY_FLAG carries the Alipay result map and
     * SDK_PAY_BANK carries the transaction number as a String.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_BANK = 103;

    // 支付方式
    private static final int PAY_ALI = 1;
    private static final int PAY_WEIXIN = 2;
    private static final int PAY_BANK = 5;
    private String sn;
    private String price;
    /**
     * Both in seconds; mDownTimer refreshes mCurrentTime only while both are non-zero and mTime is
     * still later than it.
     */
    private long mCurrentTime;
    private long mTime;
    private MyBcReceiver mReceiver;

    @Override
    protected void initView() {
        // Extras are read before the views are filled; a missing sn is concatenated as the text
        // null.
        entity = (PayIdWechatBean.WechatBean) getIntent().getSerializableExtra("data");
        sn = getIntent().getStringExtra("sn");
        price = getIntent().getStringExtra("price");
        tvOrderSn.setText("订单编号: " + sn);
        mTvPrice.setText(price);
        // Dividing by 1000 turns milliseconds into whole seconds, the unit mDownTimer compares
        // against mTime.
        mCurrentTime = System.currentTimeMillis()/1000;
        mDownTimer.start();

        // This order must match the indexes used in selectPayType: 0 Alipay, 1 WeChat, 2 bank.
        payButton = new RadioButton[3];
        payButton[0] = mRbAlipay;
        payButton[1] = mRbWxpay;
        payButton[2] = mRbBankpay;


        // The same app id goes to createWXAPI and registerApp; goWechatPay later sends its request
        // through mIWXAPI.
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");

        // Runs run() on a new thread so the network read stays off the main thread; the number is
        // fetched up front so goBankPay can hand tn over directly.
        new Thread(this).start();
        timerStart();
        initReceiver();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_way;
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    public PayWayActivity() {
        // Built in the constructor, before views are bound, but onTick only touches mTvTime after
        // timerStart is called from initView. 1800000 ms is 30 minutes ticking each second; for
        // example 1,234,000 ms left shows as 20:34.
        timer = new CountDownTimer(1800000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("倒计时",formatTime(millisUntilFinished));
                mTvTime.setText("支付剩余时间  "+formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                Log.e("倒计时","结束");

                mTvTime.setText("支付剩余时间:0");
                timerCancel();
            }
        };
    }
    public void timerStart( ) {
        if (timer != null){
            timer.start();
        }
    }
    public void timerCancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 选择支付方式，再次点击已选中的方式则取消选择
     * @param tag
     */
    private void selectPayType(int tag){
        // pay_type is set even when the tap deselects, so goPay relies on the isSelected scan to
        // know whether a method is chosen. For example, tapping Alipay twice leaves pay_type at 1
        // with no button selected, and goPay shows the choose-method toast.
        pay_type = tag;
        if (tag==PAY_ALI){
            if (payButton[0].isSelected()){
                payButton[0].setSelected(false);
                payButton[1].setSelected(false);
                payButton[2].setSelected(false);
            }else {
                payButton[0].setSelected(true);
                payButton[1].setSelected(false);
                payButton[2].setSelected(false);
            }
        }else if (tag==PAY_WEIXIN){
            if (payButton[1].isSelected()){
                payButton[0].setSelected(false);
                payButton[1].setSelected(false);
                payButton[2].setSelected(false);
            }else {
                payButton[0].setSelected(false);
                payButton[1].setSelected(true);
                payButton[2].setSelected(false);
            }
        }else if (tag==PAY_BANK){
            if (payButton[2].isSelected()){
                payButton[0].setSelected(false);
                payButton[1].setSelected(false);
                payButton[2].setSelected(false);
            }else {
                payButton[0].setSelected(false);
                payButton[1].setSelected(false);
                payButton[2].setSelected(true);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.rb_bankpay, R.id.rb_alipay, R.id.rb_wxpay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rb_alipay:
                selectPayType(PAY_ALI);
                break;
            case R.id.rb_bankpay:
                selectPayType(PAY_BANK);
                break;
            case R.id.rb_wxpay:
                selectPayType(PAY_WEIXIN);
                break;
            case R.id.tv_pay:
                goPay();
                break;
        }
    }


    /**
     * 选择支付方式后支付
     */

    private void goPay() {
        // Any selected button sets the flag; at most one can be selected because selectPayType
        // clears the other two each time.
        boolean isSelected = false;
        for (RadioButton button:payButton)
        {
            if (button.isSelected()){
                isSelected = button.isSelected();
            }
        }
        if (!isSelected){   //没选择支付方式
            ToastUtils.showToast(PayWayActivity.this,"请选择支付方式");
            return;
        }
        // Values other than 1, 2 and 5 fall through and nothing happens.
        switch (pay_type) {
            case PAY_ALI:
                goAliPay();
                break;
            case PAY_WEIXIN:
                goWechatPay(entity);
                break;
            case PAY_BANK:
                goBankPay();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so their callbacks no longer reach the views, and unregisters the
        // receiver registered in initReceiver.
        timerCancel();
        mDownTimer.cancel();
        unregisterReceiver(mReceiver);
    }

    /**
     * 支付宝
     */
    private void goAliPay() {
        // PayTask.payV2 blocks until the payment ends, so it runs off the main thread; its result
        // comes back through mHandler as SDK_PAY_FLAG.
        new Thread(payRunnable).start();
    }

    /**
     * 银联
     */
    private void goBankPay() {
        // Passes the tn already fetched by run(); if that fetch has not completed, tn is still
        // null and the error dialog appears instead of the plugin.
        new Thread(payRunnable2).start();

    }

    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(PayWayActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // Posting to mHandler moves the result back to the main thread, where toasts can be
            // shown.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created on the main thread during construction, so handleMessage runs there; it dispatches
     * on msg.what and ignores any other code.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("handleMessage", resultStatus);

                    // Only status "9000" counts as success; any other status, including null,
                    // shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast(PayWayActivity.this, "支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showToast(PayWayActivity.this, "支付失败");
                    }

                    break;
                }
                case SDK_PAY_BANK: {
                    // A null or empty transaction number means the fetch failed, so a dialog asks
                    // the user to retry instead of launching the plugin.
                    if (msg.obj == null || ((String) msg.obj).length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PayWayActivity.this);
                        builder.setTitle("错误提示");
                        builder.setMessage("网络连接失败,请重试!");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        // Launches the UnionPay plugin in the mode held in mMode; its result
                        // arrives in onActivityResult.
                        doStartUnionPayPlugin(PayWayActivity.this, (String) msg.obj, mMode);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };


    /**
     * 把银联流水号交给主线程
     */
    Runnable payRunnable2 = new Runnable() {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = SDK_PAY_BANK;
            msg.obj = tn;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent returns without showing any dialog.
        if (data == null) {
            return;
        }
        String msg = "";


        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // Compared case-insensitively; a value other than success, fail or cancel leaves msg empty
        // and the dialog shows no message.
        if (str.equalsIgnoreCase("success")) {
            // 如果想对结果数据验签，可使用下面这段代码，但建议不验签，直接去商户后台查询交易结果
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                // A result_data string that is not valid JSON is caught and ignored, and success
                // is still reported.
                try {
                    JSONObject resultJson = JSON.parseObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // 验签证书同后台验签证书
                    // 此处的verify，商户需送去商户后台做验签
                    verify(dataOrg, sign, mMode);
                } catch (JSONException e) {
                }
            }
            msg = "支付成功！";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    public void run() { // 根据商户业务的得到流水号
        // Cleared first so a failed read leaves tn null rather than a value from an earlier fetch.
        tn = null;
        InputStream is;
        try {
            URL myURL = new URL(GetNet.resolve(TN_URL_01));
            URLConnection ucon = myURL.openConnection();
            // Two-minute connect timeout; the loop then copies the stream byte by byte into
            // memory, and toString decodes it with the platform default charset to form tn.
            ucon.setConnectTimeout(120000);
            is = ucon.getInputStream();
            int i = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((i = is.read()) != -1) {
                baos.write(i);
            }
            tn = baos.toString();
            is.close();
            baos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Message msg = mHandler.obtainMessage();
        msg.obj = tn;
        mHandler.sendMessage(msg);
    }

    /**
     * 微信支付
     *
     * @param bean
     */
    private void goWechatPay(PayIdWechatBean.WechatBean bean) {
        // Copies each field of the server-supplied order into PayReq; timeStamp is converted
        // because PayReq holds it as text.
        if (bean != null) {

            PayReq request = new PayReq();
            //微信公众号的appid
            request.appId = bean.getAppid();
           /*商家id*/
            request.partnerId = bean.getPartnerid();
            request.prepayId = bean.getPrepayid();
            request.packageValue = bean.getPackageX();
            /*随机串，防重发*/
            request.nonceStr = bean.getNoncestr();
            request.timeStamp = String.valueOf(bean.getTimestamp());
            request.sign = bean.getSign();
            request.extData = "1";
            mIWXAPI.sendReq(request);
        } else {
            ToastUtils.showToast(getActivity(), "支付失败!");
        }

    }

    /**
     * 验证银联时否支付成功
     * @param dataOrg
     * @param sign
     * @param mMode
     * @return
     */
    private boolean verify(String dataOrg, String sign, String mMode) {
        return true;
    }

    /**
     *  支付结果接收
     */
    public class MyBcReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in initReceiver is handled; a gotopage extra that is
            // missing or not an integer makes parseInt throw, and the broadcast is ignored.
            if ("com.example.android.qdkj.myreceiver".equals(intent.getAction())) {
                int mPage;
                try {
                    mPage = Integer.parseInt(intent.getStringExtra("gotopage"));
                } catch (NumberFormatException e) {
                    return;
                }
                // Value 1 closes this screen; any other number does nothing.
                if (mPage == 1) {
                    finish();     // 直接finish
                }
            }
        }
    }

    /**
     * 注册支付结果广播接收器
     */
    private void initReceiver() {
        mReceiver = new MyBcReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.example.android.qdkj.myreceiver");
        registerReceiver(mReceiver, iFilter);
    }

    public void doStartUnionPayPlugin(Activity activity, String tn, String mMode) {
        // Starts the UnionPay payment for transaction tn in environment mMode; the plugin reports
        // back through onActivityResult with a pay_result extra.
        UPPayAssistEx.startPay(activity, null, null, tn, mMode);
    }

    /**
     * Milliseconds in, mm:ss out, padding each part to two digits; minutes are not capped at 59,
     * so 3,725,000 ms gives 62:05.
     */
    public String formatTime(long time) {
        //需要将时间时间转为秒
        long seconds = time / 1000;
        //计算有多少分钟
        int minute = (int) (seconds / 60);
        //计算有多少秒
        int second = (int) (seconds % 60);
        //设置显示的格式，不足两位补0
        if (minute < 10) {
            if (second < 10) {
                return "0" + minute + ":0" + second;
            } else {
                return "0" + minute + ":" + second;
            }
        } else {
            if (second < 10) {
                return minute + ":0" + second;
            } else {
                return minute + ":" + second;
            }
        }
    }



    /**
     * Runs for up to 15 minutes, ticking every 500 ms; each tick reloads mCurrentTime from the
     * clock while mTime is set and still later, and otherwise the timer cancels itself.
     */
    CountDownTimer mDownTimer = new CountDownTimer(15 * 60 * 1000,500) {
        @Override
        public void onTick(long l) {
            if (mTime!=0 && mCurrentTime!=0 && mTime > mCurrentTime) {
                mCurrentTime = (System.currentTimeMillis())/1000; // 单位秒
            }else {
                mDownTimer.cancel();
            }
        }

        @Override
        public void onFinish() {
        }
    };
}
