/*
 * Shows an AMap map centred on the user's one-shot location, with service-category tabs below it
 * and a popup panel prepared for later display. onCreate binds views, passes the saved state to
 * the MapView, sets up the map and location client, builds one MapFragment per tab title, and
 * inflates the popup without showing it. The activity is both the map's LocationSource and the
 * location client's listener: AMap calls activate to hand over its listener, and each successful
 * fix is forwarded to it and moves the camera. When the user stops moving the map, the camera
 * target becomes latlng and the map keeps only a marker there.
 */
package com.example.asus.shop.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.androidkun.xtablayout.XTabLayout;
import com.example.asus.shop.R;
import com.example.asus.shop.bean.HttpResult;
import com.example.asus.shop.fragment.FragmentListAdapter;
import com.example.asus.shop.home.bean.MoveBean;
import com.example.asus.shop.home.fragment.MapFragment;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.ToastUtils;
import com.example.asus.shop.view.CustomViewPager;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeripheralServiceActivity extends AppCompatActivity implements AMap.OnCameraChangeListener, LocationSource, AMapLocationListener {

    @BindView(R.id.map_local)
    MapView mapView;
    @BindView(R.id.tabs)
    XTabLayout tabs;
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @BindView(R.id.rl_load)
    RelativeLayout rlLoad;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_concat)
    ImageView ivConcat;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_dingwei)
    ImageView ivDingwei;
    private ImmersionBar mImmersionBar;
    private AMap aMap;//高德地图的核心类
    private AMapLocationClient mLocationClient;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while it is
     * non-null.
     */
    private OnLocationChangedListener mListener;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList;
    private PopupWindow popupWindow;
    private View contentView;
    MarkerOptions markerOption;
    /**
     * Last known centre, updated by each successful fix and by each finished camera move.
     */
    private LatLng latlng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peripheral_service);
        ButterKnife.bind(this);
        // MapView must receive onCreate with the saved state before init calls getMap; resume,
        // pause and destroy are passed on in the matching lifecycle methods.
        mapView.onCreate(savedInstanceState);
        initImmersionBar();
        init();
        initTabs();
        showPopwindow();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).keyboardEnable(true);
        mImmersionBar.init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The guard keeps the camera listener and map setup from being applied twice if init runs
        // again.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);//对amap添加移动地图事件监听器
            setUpMap();
        }
    }

    /**
     * Six titles give six tabs; initFragment adds one fragment per title so the adapter's page and
     * title lists stay the same length.
     */
    private void initTabs() {
        titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("保洁清洗");
        titleList.add("维修安装");
        titleList.add("搬家拉货");
        titleList.add("跑腿快递");
        titleList.add("更多");
        initFragment();
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), mFragments, titleList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        tabs.setupWithViewPager(mViewPager);
        tabs.setTabsFromPagerAdapter(adapter);
    }


    private void initFragment() {
        for (int i = 0; i < titleList.size(); i++) {
            mFragments.add(new MapFragment());
        }
    }

    /**
     * Requests category data: on code 200 the body is parsed again with Gson into MoveBean, other
     * codes toast the server's message, and transport errors toast the generic network error.
     */
    public void getTabTitle() {
        GetNet getNet = new GetNet(this);
        String url = "https://shop.example/beer/banjia/api.php/?rec=default";
        HashMap<String, String> map = new HashMap<>();
        getNet.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String data) {
                Log.i("成功", data);
                Gson gson = new Gson();
                // fastjson reads just the code and message wrapper first, so the full MoveBean
                // parse only happens for code 200.
                HttpResult httpResult = JSON.parseObject(data, HttpResult.class);
                if (httpResult.getCode() == 200) {
                    MoveBean homeIndexBean = gson.fromJson(data, MoveBean.class);
                } else {
                    ToastUtils.showToast(PeripheralServiceActivity.this, httpResult.getMessage());
                }
            }

            @Override
            public void parseErrorData(String data) {
                ToastUtils.showToast(PeripheralServiceActivity.this, getString(R.string.net_error));
            }

            @Override
            public void parseCacheData(String data) {

            }
        });
        getNet.getRequestJsonData(url, map);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Created once; setOnceLocation makes each startLocation call yield a single high-accuracy
        // fix, which is why the locate button calls startLocation again.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this); //给客户端设置定位的监听回调
            option.setOnceLocation(true);//设置单次定位
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(option);//给客户端设置自定义参数
            mLocationClient.startLocation();
        }
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.home_icon_map_dingwei));
        // Transparent stroke and fill hide the accuracy circle, leaving only the custom location
        // icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0f); //设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as LocationSource makes AMap call activate and supply the
        // listener that onLocationChanged feeds.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        // Fixed starting marker position parsed from strings; onCameraChangeFinish clears the map,
        // so this marker is removed after the first finished camera move.
        LatLng lng = new LatLng(Double.valueOf("22.601119"), Double.valueOf("114.122455"));
        //设置默认infowindow
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // 获得InfoWindow( info窗口) 要展示的View
                View view = getLayoutInflater().inflate(R.layout.map_info_window, null);
                TextView tvInfo = view.findViewById(R.id.tv_info);
                return view;
            }
            @Override
            public View getInfoContents(Marker marker) {
                //返回null表示使用默认的View
                return null;
            }
        });
        // The second icon call replaces the default coloured one, so the marker shows the
        // head_dingwei bitmap.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(210.0F)) //设置默认marker的颜色
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.head_dingwei))) //设置Marker的icon,有颜色图片
                .position(lng) //设置Marker的位置
                .draggable(true);  //设置Marker可拖动
        Marker marker = aMap.addMarker(markerOption);//添加marker到地图上
        marker.showInfoWindow();//设置默认显示一个infowinfow
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Error code 0 means success; only then is the fix forwarded, stored in latlng, and
            // the camera animated to zoom 14 over one second.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关信息
                mListener.onLocationChanged(amapLocation);
                latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14), 1000, null);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 激活定位
     *
     * @param listener
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;

    }

    /**
     * 停止定位。
     */
    @Override
    public void deactivate() {
        // Clears the listener first so no late fix is forwarded, then stops and destroys the
        // client; nulling it lets setUpMap build a fresh one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        }
        mLocationClient = null;
    }

    /**
     * 地图停止移动监听，获取经纬度
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        latlng = cameraPosition.target;
        // clear removes every marker, including the initial one, before a plain marker is added at
        // the new centre.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latlng));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationClient.stopLocation();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mLocationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_order, R.id.ll_search, R.id.iv_dingwei, R.id.iv_concat, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(this, SearchPerServiceActivity.class));
                break;
            case R.id.iv_concat:
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_order:
                startActivity(new Intent(this, MyServiceOrderActivity.class));
                break;
            case R.id.iv_dingwei:
                // Asks for a new one-shot fix; its result recentres the camera in
                // onLocationChanged.
                mLocationClient.startLocation();
                break;
        }
    }

    public void openPopWindow() {
        // Shows the popup built by showPopwindow anchored to the bottom with offsets 32 and 101;
        // showPopwindow runs in onCreate, so popupWindow exists by then.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 32, 101);
    }

    /**
     * 弹出窗口
     */
    private void showPopwindow() {
        // Built once in onCreate and only shown by openPopWindow; setting a background drawable
        // together with outside-touchable lets a tap outside the popup dismiss it.
        contentView = LayoutInflater.from(this).inflate(R.layout.show_detail_layout, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true); // 使弹框可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);//动画
    }

}
