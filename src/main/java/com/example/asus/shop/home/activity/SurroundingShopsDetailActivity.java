package com.example.asus.shop.home.activity;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.asus.shop.R;
import com.example.asus.shop.activity.ProductDetailActivity;
import com.example.asus.shop.bean.GoodsBean;
import com.example.asus.shop.bean.HttpResult;
import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.home.adapter.ProductLstAdapter;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

public class SurroundingShopsDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    String longitude;
    String latitude;
    private ProductLstAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_surrounding_shops_detail;
    }

    @Override
    protected void initView() {
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");

        adapter = new ProductLstAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ProductLstAdapter.OnItemClickListener() {
            @Override
            public void onClickValue(int position, GoodsBean.ListBean value) {
                Intent intent = new Intent(SurroundingShopsDetailActivity.this, ProductDetailActivity.class);
                intent.putExtra("id", value.getId());
                intent.putExtra("shop_id", value.getShop_id());
                intent.putExtra("lng", longitude);
                intent.putExtra("lat", latitude);
                startActivity(intent);
            }
        });

        getData(getIntent().getStringExtra("id"));
    }

    private void getData(String shop_id) {
        GetNet net = new GetNet(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);

        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String string) {
                Log.i("成功", string);
                HttpResult result = JSON.parseObject(string, HttpResult.class);
                if (result.getCode() == 200) {
                    GoodsBean bean = new Gson().fromJson(string, GoodsBean.class);
                    List<GoodsBean.ListBean> lst = bean.getList();
                    if ((lst != null) && (lst.size() > 0)) {
                        adapter.setData(lst);
                    }
                } else {
                    ToastUtils.showToast(SurroundingShopsDetailActivity.this, result.getMessage());
                }
            }

            @Override
            public void parseCacheData(String string) {
            }

            @Override
            public void parseErrorData(String string) {
                ToastUtils.showToast(SurroundingShopsDetailActivity.this, getString(R.string.net_error));
            }
        });

        net.getRequestJsonData("https://api.example/beer/zhoubianshop/api_v2.php?rec=foodList", map);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
