/*
 * Drives the door-opening screen: it fills a three-column grid with the doors the user may open,
 * runs a banner of images, and sends an open request when a grid item is tapped. getData loads the
 * door list into the adapter. getBannerData runs on each resume and fills the two image lists
 * shared with the rest of the class: imagePath feeds the banner and imagePath2 is handed to the
 * success dialog after a door opens. When the banner request returns status 10, a five-second
 * timer calls getBannerData again. The adapter and dialog are created in initView, so the request
 * callbacks depend on initView having run first.
 */
package com.example.asus.shop.fragment;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.asus.shop.HCFPreference;
import com.example.asus.shop.R;
import com.example.asus.shop.bean.HomeData;
import com.example.asus.shop.bean.LoginError;
import com.example.asus.shop.bean.OpenBean;
import com.example.asus.shop.common.MyFragment;
import com.example.asus.shop.dialog.OpenDialog;
import com.example.asus.shop.home.adapter.OpenListAdapter;
import com.example.asus.shop.home.bean.ErrorBean;
import com.example.asus.shop.home.bean.ErrorBean2;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.MD5Util;
import com.example.asus.shop.util.ToastUtils;
import com.example.asus.shop.view.CircleImageView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpenFragment extends MyFragment {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_wuyename)
    TextView tvWuyename;
    @BindView(R.id.tv_wowner_address)
    TextView tvWownerAddress;
    @BindView(R.id.tv_first_aid)
    TextView tvFirstAid;
    @BindView(R.id.tv_help_fire)
    TextView tvHelpFire;
    @BindView(R.id.tv_guarding_alarm)
    TextView tvGuardingAlarm;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;

    Unbinder unbinder;
    OpenListAdapter adapter;
    private List testList;
    private MyImageLoader mMyImageLoader;

    /**
     * Set to true only by requestData; nothing in this class reads it.
     */
    public boolean isViewCreated;

    /**
     * Single-shot retry: five seconds after start it fetches the banner data again, and onTick
     * does nothing. If that fetch again returns status 10, timerStart runs the countdown once
     * more, so retries repeat every five seconds until another status comes back.
     */
    private CountDownTimer timer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            Log.e("倒计时","结束");
            getBannerData();
            // Cancelling after the countdown has finished leaves the timer idle, ready for the
            // next timerStart.
            timerCancel();
        }
    };

    public void timerStart() {
        if (timer != null) {
            timer.start();
        }
    }

    public void timerCancel() {
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Sets isViewCreated and loads the door list; getData's callbacks write into the adapter built
     * in initView.
     */
    @Override
    public void requestData() {
        isViewCreated = true;
        getData();
    }

    @Override
    protected void initView() {
        // The dialog is created once here and reused by every successful open() response.
        myDialog = new OpenDialog(getActivity());
        initViewList();
        tvWuyename.setText(HCFPreference.getInstance().getWUYENAME(getActivity()));
        tvWownerAddress.setText(HCFPreference.getInstance().getWUYEADDRESS(getActivity()));
        // Glide shows the user_head drawable while the stored avatar loads, and also when loading
        // fails or the stored value cannot be loaded.
        Glide.with(getActivity()).load(HCFPreference.getInstance().getUSERHEAD(getActivity()))
                .apply(new RequestOptions()
                        .centerCrop().placeholder(R.drawable.user_head).error(R.drawable.user_head))
                .into(ivHead);
    }


    /**
     * The banner images are fetched again on every resume, so changes on the server appear when
     * the user comes back. Auto-play restarts here to match the stop in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBannerData();
        mBanner.startAutoPlay();

    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
    }

    /**
     * Cancels a pending status-10 retry so the timer cannot start a request after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timerCancel();
    }

    /**
     * Called only after imagePath has just been rebuilt, so the banner always shows the latest
     * icon list. The banner changes image every 3000 ms.
     */
    private void initBanner() {
        mMyImageLoader = new MyImageLoader();
        mBanner.setImageLoader(mMyImageLoader);
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        mBanner.setImages(imagePath).start();

    }

    /**
     * Sends the identity hash, stored token and owner to the door-list endpoint and passes the
     * parsed opendoor list to the adapter.
     */
    private void getData() {

        GetNet net = new GetNet(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("shenfen", MD5Util.getMd5Value("13800000000"));
        map.put("usertoke", HCFPreference.getInstance().getToken(getActivity()));
        map.put("owner", HCFPreference.getInstance().getOwner(getActivity()));

        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
                // Both tip views stay hidden until a non-empty list arrives, so a failed or empty
                // request never shows the tip.
                tvTip.setVisibility(View.GONE);
                rlTip.setVisibility(View.GONE);
                indicator.show();
            }

            @Override
            public void parseData(String response) {
                Logger.e("成功" + response);
                indicator.hide();

                Gson gson = new Gson();
                OpenBean openBean = gson.fromJson(response, OpenBean.class);
                // A non-empty list updates the grid and shows the tips. An empty or null list is
                // still handed to the adapter, so the adapter gets the empty result too.
                if (openBean != null ) {
                    List<OpenBean.OpendoorBean> opendoor = openBean.getOpendoor();
                    if (opendoor != null && opendoor.size() > 0) {
                        adapter.setData(opendoor);
                        tvTip.setVisibility(View.VISIBLE);
                        rlTip.setVisibility(View.VISIBLE);

                    }else {
                        adapter.setData(opendoor);
                    }

                }

            }

            @Override
            public void parseErrorData(String response) {
                indicator.hide();
                ToastUtils.showToast(getActivity(), getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String response) {

            }
        });
        net.getRequestJsonData("http://203.0.113.10/putinetjson/ptopendoor.php", map);
    }

    private void initViewList() {

        // The layout manager gives three columns, so for example seven doors fill two full rows
        // plus one item. Fixed size and disabled nested scrolling let the grid scroll together
        // with its parent.
        List list = new ArrayList<>();
        int iTemCount = 18;
        for (int i = 0; i < iTemCount; i++) {
            list.add("item " + i);
        }
        adapter = new OpenListAdapter(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        //itemview点击回调
        adapter.setOnItemClickListener(new OpenListAdapter.OnItemClickListener() {
            @Override
            public void onClickValue(int position, OpenBean.OpendoorBean openBean) {
                showDialog("开门中...");
                open(openBean.getDoor(),openBean.getDoorqx());

            }
        });
    }

    /**
     * imagePath holds the banner icon URLs (kmicon) and imagePath2 holds the kicon URLs shown by
     * the success dialog. Both stay null until a banner response with a non-empty kaimengg list
     * arrives.
     */
    private ArrayList<String> imagePath;
    private ArrayList<String> imagePath2;

    /**
     * Fetches the home data behind the banner. A response is first read as a LoginError; if it
     * carries index_putinet it is a status reply, otherwise it is parsed again as HomeData.
     */
    private void getBannerData() {
        GetNet net = new GetNet(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("shenfen", MD5Util.getMd5Value("13800000000"));
        map.put("usertoke", HCFPreference.getInstance().getToken(getActivity()));
        map.put("owner", HCFPreference.getInstance().getOwner(getActivity()));

        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");

            }

            @Override
            public void parseData(String response) {
                Logger.e("首页获取成功" + response);
                Gson gson = new Gson();
                LoginError loginError = gson.fromJson(response, LoginError.class);
                if (loginError != null && loginError.getIndex_putinet()!= null ){
                    // Statuses 2 and 3 show a toast, and status 10 starts the five-second retry
                    // timer. Any other status is ignored.
                    if (loginError.getIndex_putinet().getStatus()==2){
                        ToastUtils.showToast(getActivity(), "手机号码或密码不正确!");
                    }else if (loginError.getIndex_putinet().getStatus()==3){
                        ToastUtils.showToast(getActivity(), "不明身份!");
                    } else if (loginError.getIndex_putinet().getStatus()==10){
                        timerStart();
                    }
                } else {
                    HomeData homeData = gson.fromJson(response, HomeData.class);

                    if (homeData != null) {
                        // The ptindex list is read by position: entry 2 supplies kaimentcgg, entry
                        // 5 supplies kaimengg, and entry 4 is read only for the log line below.
                        List<HomeData.PtindexBean.KaimentcggBean> kaimentcgg = homeData.getPtindex().get(2).getKaimentcgg();
                        List<HomeData.PtindexBean.KaimenggBean> kaimengg = homeData.getPtindex().get(5).getKaimengg();
                        // Both lists are rebuilt only when kaimengg has items. Otherwise the
                        // previous images, and the banner built from them, stay as they are.
                        if (kaimengg!=null && kaimengg.size() > 0) {
                            imagePath = new ArrayList<>();
                            imagePath2 = new ArrayList<>();
                            if (kaimengg != null && kaimengg.size() > 0) {
                                for (HomeData.PtindexBean.KaimenggBean kaimenggBean : kaimengg) {
                                    imagePath.add(kaimenggBean.getKmicon());
                                }
                            }
                            if (kaimentcgg != null && kaimentcgg.size() > 0) {
                                for (HomeData.PtindexBean.KaimentcggBean kaimentcggBean : kaimentcgg) {
                                    imagePath2.add(kaimentcggBean.getKicon());
                                }
                            }
                            initBanner();
                            Logger.e("获取成功" + homeData.getPtindex().get(4).getKaimen().size());
                        }
                    }
                }
            }

            @Override
            public void parseErrorData(String response) {
                ToastUtils.showToast(getActivity(), getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String response) {

            }
        });
        net.getRequestJsonData("http://203.0.113.10/putinetjson/ptindex.php", map);

    }

    @Override
    protected int getLayout() {
        return R.layout.open_door_fragment;
    }

    /**
     * Used by the banner to load each image path with Glide, scaled to fit inside the ImageView.
     */
    private class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).apply(new RequestOptions()
                    .centerInside()).into(imageView);
        }

    }


    OpenDialog myDialog;

    //开门
    private void open(String door, String doorqx) {
        GetNet net = new GetNet(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("shenfen", MD5Util.getMd5Value("13800000000"));
        map.put("usertoke", HCFPreference.getInstance().getToken(getActivity()));
        map.put("owner", HCFPreference.getInstance().getOwner(getActivity()));
        map.put("doorquanxian", doorqx);
        map.put("door", door);


        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");

            }

            @Override
            public void parseData(String response) {
                Logger.e("成功" + response);

                hideDialog();
                Gson gson = new Gson();
                ErrorBean errorBean = gson.fromJson(response, ErrorBean.class);

                // There are two reply shapes. ErrorBean has a string status under index_putinet,
                // and ErrorBean2 has an int status under jieguo; the second is tried only when the
                // first has no index_putinet.
                if (errorBean != null && errorBean.getIndex_putinet()!= null ){

                    // Status "1" means the door opened. It shows the dialog with the imagePath2
                    // images, which can be dismissed only with its confirm button because outside
                    // touches are turned off. The other known statuses each show their own toast,
                    // and unknown ones show nothing.
                    if (errorBean.getIndex_putinet().getStatus().equals("1")){

                        myDialog.createDialog(new OpenDialog.ISure() {
                            @Override
                            public void clickSure() {
                                if (myDialog != null && myDialog.isShowing())
                                    myDialog.dismiss();
                            }
                        }, imagePath2);
                        myDialog.setCanceledOnTouchOutside(false);
                        myDialog.show();


                    }else if (errorBean.getIndex_putinet().getStatus().equals("-1")){
                       ToastUtils.showToast(getActivity(),"开门失败!");
                    }else if (errorBean.getIndex_putinet().getStatus().equals("2")){
                        ToastUtils.showToast(getActivity(),"手机号码或密码不正确!");
                    }else if (errorBean.getIndex_putinet().getStatus().equals("3")){
                        ToastUtils.showToast(getActivity(),"不明身份!");
                    }else if (errorBean.getIndex_putinet().getStatus().equals("10")){
                        ToastUtils.showToast(getActivity(),"开门失败!");
                    }else if (errorBean.getIndex_putinet().getStatus().equals("0")){
                        ToastUtils.showToast(getActivity(),"操作有误!");
                    }
                }else {
                    ErrorBean2 eb=gson.fromJson(response,ErrorBean2.class);
                    // Status 1 here shows the same success dialog as the string status "1" above.
                    // Statuses -1 and 2 show toasts.
                    if (eb.getJieguo().getStatus()==1){

                        myDialog.createDialog(new OpenDialog.ISure() {
                            @Override
                            public void clickSure() {
                                if (myDialog != null && myDialog.isShowing())
                                    myDialog.dismiss();
                            }
                        }, imagePath2);
                        myDialog.setCanceledOnTouchOutside(false);
                        myDialog.show();

                    }else if (eb.getJieguo().getStatus()==-1){
                        ToastUtils.showToast(getActivity(),"失败!");
                    }else if (eb.getJieguo().getStatus()==2){
                        ToastUtils.showToast(getActivity(),"手机号码或密码不正确!");
                    }
                }

            }

            @Override
            public void parseErrorData(String response) {
                hideDialog();
                ToastUtils.showToast(getActivity(), getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String response) {

            }
        });
        net.getRequestJsonData("http://203.0.113.10/putinetjson/ptdoorok.php", map);

    }

}
