/*
 * Shows door-open records in a vertical list. initView builds the list and its adapter first, then
 * requests the home endpoint with the stored identity parameters. A body that parses as a status
 * object produces a toast. Otherwise it is read as HomeData, and entry 4's kaimen list is handed
 * to the adapter. A helper maps a yyyy-MM-dd string to a Chinese weekday name.
 */
package com.example.asus.shop.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asus.shop.HCFPreference;
import com.example.asus.shop.R;
import com.example.asus.shop.bean.HomeData;
import com.example.asus.shop.bean.LoginError;
import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.home.adapter.OpenRecordListAdapter;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.MD5Util;
import com.example.asus.shop.util.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class OpenRecordActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    OpenRecordListAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_record;
    }

    @Override
    protected void initView() {


        // initViewList runs first so the adapter exists before the request's callback calls
        // setData on it.
        initViewList();
        getData();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void initViewList() {
        List str = new ArrayList();
        for (int i = 0; i < 10; i++) {
            str.add("item" + " " + i);
        }

        // One record per row in a vertical LinearLayoutManager list.
        adapter = new OpenRecordListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The list keeps a fixed size when its contents change and ignores nested scrolling, so it
        // scrolls together with its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void getData() {
        GetNet net = new GetNet(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("shenfen", MD5Util.getMd5Value("13000000000"));
        map.put("usertoke", HCFPreference.getInstance().getToken(OpenRecordActivity.this));
        map.put("owner", HCFPreference.getInstance().getOwner(OpenRecordActivity.this));
        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }


            @Override
            public void parseData(String string) {
                Logger.e("首页获取成功" + string);
                Gson gson = new Gson();
                LoginError error = gson.fromJson(string, LoginError.class);
                // Status 2, 3 and 10 each show their own toast; any other status, such as 1,
                // leaves the list unchanged with no message.
                if (error != null && error.getIndex_putinet() != null) {
                    if (error.getIndex_putinet().getStatus() == 2) {
                        ToastUtils.showToast(OpenRecordActivity.this, "手机号码或密码不正确!");
                    } else if (error.getIndex_putinet().getStatus() == 3) {
                        ToastUtils.showToast(OpenRecordActivity.this, "不明身份!");
                    } else if (error.getIndex_putinet().getStatus() == 10) {
                        ToastUtils.showToast(OpenRecordActivity.this, "不要恶意刷新!");
                    }
                } else {
                    HomeData data = gson.fromJson(string, HomeData.class);
                    if (data != null) {
                        // Entry 4 of ptindex is the record list; a null list is logged as size 0
                        // and skipped, so the adapter keeps whatever data it had.
                        List<HomeData.PtindexBean.KaimenBean> kaimens = data.getPtindex().get(4).getKaimen();
                        Logger.e("获取成功" + (kaimens != null ? kaimens.size() : 0));

                        if (kaimens != null) {

                            adapter.setData(kaimens);
                        }
                    }
                }

            }

            @Override
            public void parseCacheData(String string) {

            }

            @Override
            public void parseErrorData(String string) {
                ToastUtils.showToast(OpenRecordActivity.this, getString(R.string.net_error));
            }
        });

        net.getRequestJsonData("http://203.0.113.10/putinetjson/ptindex.php", map);
    }

    /**
     * 返回 yyyy-MM-dd 格式日期对应的星期
     */
    private String getWeek(String time){
        // DAY_OF_WEEK matches exactly one of the seven constants, so the result is a single
        // weekday name. If parsing fails, the stack trace is printed and the Calendar keeps the
        // current time, so today's weekday is returned.
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week += "星期天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week += "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week += "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week += "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week += "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week += "星期五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week += "星期六";
        }
        return Week;
    }

}
