/*
 * Runs a door-opening screen made of a rotating image banner, a three-column grid of doors, and
 * the stored property name, address and avatar. initView creates the confirmation dialog, then
 * starts two GetNet requests: one fills the grid adapter with the door list, the other gathers
 * banner image URLs and builds the banner only once they arrive. Tapping a grid item sends a third
 * request with that item's permission and door values. A status of "1" opens the dialog with the
 * same banner image list, and other statuses show a toast. Every request sends the same three
 * identity parameters, and banner autoplay follows onResume and onPause.
 */
package com.example.asus.shop.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.asus.shop.HCFPreference;
import com.example.asus.shop.R;
import com.example.asus.shop.bean.HomeData;
import com.example.asus.shop.bean.LoginError;
import com.example.asus.shop.bean.OpenBean;
import com.example.asus.shop.bean.User;
import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.dialog.OpenDialog;
import com.example.asus.shop.home.adapter.OpenListAdapter;
import com.example.asus.shop.home.bean.ErrorBean;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.MD5Util;
import com.example.asus.shop.util.ToastUtils;
import com.example.asus.shop.view.CircleImageView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnBannerListener so that this activity receives banner taps through OnBannerClick.
 */
public class OpenDoorActivity extends BaseActivity implements OnBannerListener {


    @BindView(R.id.tv_first_aid)
    TextView tvFirstAid;
    @BindView(R.id.tv_guarding_alarm)
    TextView tvGuardingAlarm;
    @BindView(R.id.tv_help_fire)
    TextView tvHelpFire;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;

    /**
     * parseData in getData calls setData on this, so it must be assigned before that response is
     * handled; initViewList assigns it during initView.
     */
    OpenListAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created once in initView and reused for every successful open; each success calls
     * createDialog again on this same instance before showing it.
     */
    OpenDialog myDialog;
    @BindView(R.id.tv_wowner_address)
    TextView tvWownerAddress;
    @BindView(R.id.tv_wuyename)
    TextView tvWuyename;

    /**
     * Assigned in initBanner and handed to the banner, which asks it to draw each slide.
     */
    private MyImageLoader mMyImageLoader;
    private List testList;
    /**
     * Stays null until the banner response is parsed, then holds one kicon value per banner entry;
     * both the banner and the open dialog read it.
     */
    private ArrayList<String> imagePath; //这个必须是网络图片路径

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_door;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopAutoPlay in onPause so the banner rotates only while the screen is in
        // the foreground.
        mBanner.startAutoPlay();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
    }


    @Override
    protected void initView() {

        // Built before any request is sent so that the open callback can always reuse it.
        myDialog = new OpenDialog(this);

        // Both requests run independently; initViewList then sets up the grid whose adapter the
        // door-list callback fills.
        getData();
        getBannerData();
        initViewList();

        // Header texts come from values stored in HCFPreference; getUserInfo can later replace
        // them with server data.
        tvWuyename.setText(HCFPreference.getInstance().getWUYENAME(OpenDoorActivity.this));
        tvWownerAddress.setText(HCFPreference.getInstance().getWUYEADDRESS(OpenDoorActivity.this));

        // Uses user_head both while loading and when the stored avatar URL is missing or fails to
        // load.
        Glide.with(OpenDoorActivity.this)
                .load(HCFPreference.getInstance().getUSERHEAD(OpenDoorActivity.this)).apply(new RequestOptions().centerCrop().
                placeholder(R.drawable.user_head).error(R.drawable.user_head)
        ).into(ivHead);
    }

    /**
     * Called only from the banner response after imagePath has been filled, because setImages
     * needs that list.
     */
    private void initBanner() {
        mMyImageLoader = new MyImageLoader();
        //设置图片加载器
        mBanner.setImageLoader(mMyImageLoader);
        //设置banner循环时间间隔
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        // Each banner response calls this again, so the banner is rebuilt from the newest list
        // instead of adding to the old one.
        mBanner.setImages(imagePath).
                setOnBannerListener(this).
                start();
    }

    /**
     * Posts the identity map to the door-list endpoint and parses a successful body as OpenBean,
     * whose opendoor list becomes the grid's data. parseCacheData is empty, so only live responses
     * update the grid, and a network error shows the net_error toast.
     */
    private void getData() {
        GetNet net = new GetNet(this);
        HashMap<String, String> map = new HashMap<>();
        // shenfen is the MD5Util value of a fixed literal and is identical in every request this
        // activity makes; usertoke and owner come from stored preferences.
        map.put("shenfen", MD5Util.getMd5Value("13000000000"));
        map.put("usertoke", HCFPreference.getInstance().getToken(OpenDoorActivity.this));
        map.put("owner", HCFPreference.getInstance().getOwner(OpenDoorActivity.this));
        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }


            @Override
            public void parseData(String data) {
                Logger.e("shenfen" + MD5Util.getMd5Value("13000000000") + "owner" + HCFPreference.getInstance().getOwner(OpenDoorActivity.this));
                Logger.e("成功" + data);
                Gson gson = new Gson();
                OpenBean bean = gson.fromJson(data, OpenBean.class);
                // A null result leaves the grid untouched; otherwise the opendoor list is passed
                // through exactly as parsed.
                if (bean != null) {
                    List<OpenBean.OpendoorBean> list = bean.getOpendoor();
                    adapter.setData(list);

                }
            }

            @Override
            public void parseCacheData(String data) {


            }

            @Override
            public void parseErrorData(String error) {
                ToastUtils.showToast(OpenDoorActivity.this, getString(R.string.net_error));

            }
        });

        net.getRequestJsonData("http://203.0.113.10/putinetjson/ptopendoor.php", map);
    }

    private void initViewList() {
        List str = new ArrayList();
        for (int i = 0; i < 18; i++) {
            str.add("item" + " " + i);
        }

        adapter = new OpenListAdapter(this);
        // Three columns, so eighteen doors fill six rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The grid keeps a fixed size when its contents change and ignores nested scrolling, so it
        // moves together with its scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new OpenListAdapter.OnItemClickListener() {
            @Override
            public void onClickValue(int position, OpenBean.OpendoorBean value) {

                // The item's doorqx is sent as doorquanxian and its door as door in the open
                // request.
                open(value.getDoorqx(), value.getDoor());
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; those fields are null until this
        // runs.
        ButterKnife.bind(this);
    }

    /**
     * Sends the same identity map to the home endpoint. The body is first read as LoginError: if
     * it has index_putinet, status 2 or 3 shows a toast and status 1 does nothing. Otherwise the
     * same body is parsed again as HomeData and its banner images are taken from it.
     */
    private void getBannerData() {
        GetNet net = new GetNet(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("shenfen", MD5Util.getMd5Value("13000000000"));
        map.put("usertoke", HCFPreference.getInstance().getToken(OpenDoorActivity.this));
        map.put("owner", HCFPreference.getInstance().getOwner(OpenDoorActivity.this));
        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String string) {
                Logger.e("shenfen" + MD5Util.getMd5Value("13000000000") + "owner" + HCFPreference.getInstance().getOwner(OpenDoorActivity.this));
                Logger.e("首页获取成功" + string);
                Gson gson = new Gson();
                LoginError error = gson.fromJson(string, LoginError.class);
                if (error != null && error.getIndex_putinet() != null) {
                    if (error.getIndex_putinet().getStatus() == 2) {
                        ToastUtils.showToast(OpenDoorActivity.this, "手机号码或密码不正确!");
                    } else if (error.getIndex_putinet().getStatus() == 3) {
                        ToastUtils.showToast(OpenDoorActivity.this, "不明身份!");
                    } else if (error.getIndex_putinet().getStatus() == 1) {

                    }
                } else {
                    HomeData data = gson.fromJson(string, HomeData.class);
                    if (data != null) {
                        // Entry 2 of ptindex holds the kaimentcgg list; for example, three entries
                        // produce three kicon URLs in imagePath and three banner slides.
                        List<HomeData.PtindexBean.KaimentcggBean> kaimentcgg = data.getPtindex().get(2).getKaimentcgg();
                        // A new list each time, so a repeated response replaces the earlier images
                        // instead of appending to them.
                        imagePath = new ArrayList<>();

                        for (HomeData.PtindexBean.KaimentcggBean bean : kaimentcgg) {
                            imagePath.add(bean.getKicon());
                        }
                        initBanner();
                        // Entry 4 holds the kaimen list that OpenRecordActivity displays; this
                        // screen only logs its size.
                        Logger.e("获取成功" + data.getPtindex().get(4).getKaimen().size());

                    }
                }

            }

            @Override
            public void parseCacheData(String string) {

            }

            @Override
            public void parseErrorData(String string) {
                ToastUtils.showToast(OpenDoorActivity.this, getString(R.string.net_error));
            }
        });

        net.getRequestJsonData("http://203.0.113.10/putinetjson/ptindex.php", map);
    }

    /**
     * Empty, so tapping a banner slide does nothing.
     */
    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * The banner calls displayImage with one element of imagePath per slide; centerInside scales
     * the whole image to fit without cropping.
     */
    private class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).apply(new RequestOptions().centerInside()).into(imageView);
        }
    }

    /**
     * Sends the identity map plus the tapped door's permission (kid) and door (gid) values, then
     * reads the reply as ErrorBean. If the bean or its index_putinet is null, nothing is shown.
     */
    private void open(String kid, String gid) {
        GetNet net = new GetNet(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("shenfen", MD5Util.getMd5Value("13000000000"));
        map.put("usertoke", HCFPreference.getInstance().getToken(OpenDoorActivity.this));
        map.put("owner", HCFPreference.getInstance().getOwner(OpenDoorActivity.this));
        map.put("doorquanxian", kid);
        map.put("door", gid);

        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String data) {
                Logger.e("shenfen" + MD5Util.getMd5Value("13000000000") + "owner" + HCFPreference.getInstance().getOwner(OpenDoorActivity.this));
                Logger.e("成功" + data);
                Gson gson = new Gson();
                ErrorBean bean = gson.fromJson(data, ErrorBean.class);
                if (bean != null && bean.getIndex_putinet() != null) {
                    // Status is compared as a string, so "1" shows the dialog, while a value such
                    // as "01" falls through to the final generic failure toast.
                    if (bean.getIndex_putinet().getStatus().equals("1")) {

                        // Passes the banner image list gathered by getBannerData so that the
                        // dialog can show those images.
                        myDialog.createDialog(new OpenDialog.ISure() {
                            @Override
                            public void clickSure() {
                                // Dismisses only a dialog that is still showing, so a late click
                                // on an already-closed dialog does nothing.
                                if (myDialog != null && myDialog.isShowing()) {
                                    myDialog.dismiss();
                                }
                            }
                        }, imagePath);

                        // Outside touches are ignored, so only the sure button closes the dialog.
                        myDialog.setCanceledOnTouchOutside(false);
                        myDialog.show();
                    } else if (bean.getIndex_putinet().getStatus().equals("-1")) {
                        ToastUtils.showToast(OpenDoorActivity.this, "失败!");
                    } else if (bean.getIndex_putinet().getStatus().equals("2")) {
                        ToastUtils.showToast(OpenDoorActivity.this, "手机号码或密码不正确!");
                    } else if (bean.getIndex_putinet().getStatus().equals("3")) {
                        ToastUtils.showToast(OpenDoorActivity.this, "不明身份!");
                    } else if (bean.getIndex_putinet().getStatus().equals("10")) {
                        // Status "10" means the server rejected the request for coming within ten
                        // seconds of the previous one.
                        ToastUtils.showToast(OpenDoorActivity.this, "10秒只能请求一次!");
                    } else if (bean.getIndex_putinet().getStatus().equals("0")) {
                        ToastUtils.showToast(OpenDoorActivity.this, "操作有误!");
                    } else {
                        ToastUtils.showToast(OpenDoorActivity.this, "失败!");
                    }

                }


            }

            @Override
            public void parseCacheData(String data) {


            }

            @Override
            public void parseErrorData(String error) {
                ToastUtils.showToast(OpenDoorActivity.this, getString(R.string.net_error));

            }
        });

        net.getRequestJsonData("http://203.0.113.10/putinetjson/ptdoorok.php", map);
    }


    /**
     * Fetches the user's profile and puts its owner_img on the avatar, using lovelycat as the
     * placeholder and error image.
     */
    private void getUserInfo() {
        GetNet net = new GetNet(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("shenfen", MD5Util.getMd5Value("13000000000"));
        map.put("usertoke", HCFPreference.getInstance().getToken(OpenDoorActivity.this));
        map.put("owner", HCFPreference.getInstance().getOwner(OpenDoorActivity.this));
        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String string) {
                Log.i("成功", string);
                Gson gson = new Gson();
                User login = gson.fromJson(string, User.class);

                if (login != null && login.getUsernamexx() != null) {

                    Glide.with(OpenDoorActivity.this)
                            .load(login.getUsernamexx().getOwner_img()).apply(new RequestOptions().
                            placeholder(R.drawable.lovelycat).error(R.drawable.lovelycat)
                    ).into(ivHead);
                    // The texts are replaced only when owner_name is non-empty, even though the
                    // values written are wuyename and owner_address.
                    if (login.getUsernamexx() != null && !TextUtils.isEmpty(login.getUsernamexx().getOwner_name())) {
                        tvWuyename.setText(login.getUsernamexx().getWuyename());
                        tvWownerAddress.setText(login.getUsernamexx().getOwner_address());
                    }
                }


            }

            @Override
            public void parseCacheData(String string) {


            }

            @Override
            public void parseErrorData(String string) {
                ToastUtils.showToast(OpenDoorActivity.this, getString(R.string.net_error));

            }
        });

        net.getRequestJsonData("http://203.0.113.10/putinetjson/pt_user_xx.php", map);
    }
}
