/*
 * Lists a shop's products and opens a product's detail screen when one is tapped. initView reads
 * the coordinates and shop_id from the launching intent, sets up the list and its click handler,
 * and then requests that shop's products. Each response is parsed twice: fastjson reads HttpResult
 * for code and message, and Gson reads GoodsBean for the product list.
 */
package com.example.asus.shop.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.asus.shop.R;
import com.example.asus.shop.bean.GoodsBean;
import com.example.asus.shop.bean.HttpResult;
import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.home.adapter.ProductLstAdapter;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayResultActivity extends BaseActivity {

    private String mParam1;
    private String shop_id;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    String longitude;
    String latitude;
    private ProductLstAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    protected void initView() {

        // The coordinates are only passed on, under the keys lng and lat, to the detail screen;
        // they are null if the launcher did not supply them.
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");

        List str = new ArrayList();
        for (int i = 0; i < 18; i++) {
            str.add("item" + " " + i);
        }

        // Created before getData runs, because the response callback calls setData on this
        // adapter.
        adapter = new ProductLstAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new ProductLstAdapter.OnItemClickListener() {
            @Override
            public void onClickValue(int position, GoodsBean.ListBean value) {
                // The detail screen receives the product id, its own shop_id and the coordinates.
                Intent intent = new Intent(PayResultActivity.this, ProductDetailActivity.class);
                intent.putExtra("id", value.getId());
                intent.putExtra("shop_id", value.getShop_id());
                intent.putExtra("lng", longitude);
                intent.putExtra("lat", latitude);
                startActivity(intent);
            }
        });

        shop_id = getIntent().getStringExtra("shop_id");
        // The shop_id from the intent is the only request parameter.
        getData(shop_id);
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
                Gson gson = new Gson();
                HttpResult result = JSON.parseObject(string, HttpResult.class);
                // Only code 200 leads to reparsing the body as GoodsBean; any other code shows the
                // server's message as a toast.
                if (result.getCode() == 200) {
                    GoodsBean bean = gson.fromJson(string, GoodsBean.class);
                    List<GoodsBean.ListBean> lst = bean.getList();
                    // An empty or missing list keeps the current rows; for example, five products
                    // log "5" and replace the adapter's data.
                    if ((lst != null) && (lst.size() > 0)) {
                        Log.i("list长度", lst.size() + "");
                        adapter.setData(lst);
                    }
                } else {
                    ToastUtils.showToast(PayResultActivity.this, result.getMessage());
                }
            }

            @Override
            public void parseCacheData(String string) {
            }

            @Override
            public void parseErrorData(String string) {
                // Network failures show the shared net_error string, and the list stays as it was.
                ToastUtils.showToast(PayResultActivity.this, getString(R.string.net_error));
            }
        });

        net.getRequestJsonData("https://shop.example/beer/zhoubianshop/api_v2.php?rec=foodList", map);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
