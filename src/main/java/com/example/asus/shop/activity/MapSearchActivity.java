/*
 * Lets the user search for places by keyword and return one to the caller. The caller passes
 * longitude, latitude and city as string extras. Every edit of the text field, and the keyboard's
 * search action, starts a fresh asynchronous PoiSearch for the typed word, limited to the city and
 * the categories in POI_SEARCH_TYPE. onPoiSearched accepts only the reply to the latest query,
 * stores its items in poiItems and hands them to the adapter. Tapping a row returns that item's
 * latitude, longitude and title with result code 300 and closes the screen.
 */
package com.example.asus.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.asus.shop.R;
import com.example.asus.shop.bean.HotData;
import com.example.asus.shop.home.adapter.LocateRecyclerAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MapSearchActivity extends Activity implements PoiSearch.OnPoiSearchListener,TextWatcher {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.recyclerView)
    RecyclerView mLocateRecycler;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    private LocateRecyclerAdapter adapter;
    List<HotData.ListBean> hotList;

    /**
     * poi搜索
     */
    private PoiSearch poiSearch;

    private PoiResult poiResult; // poi返回的结果
    private String city;
    private String keyWord; //搜索需要的关键字
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条件类
    private List<PoiItem> poiItems;// poi数据

    String longitude;
    String latitude;
    private LatLonPoint latLonPoint;
    private final int ADDRESS_LOCATION_GET = 3242;
    /**
     * Extra keys under which the chosen place's latitude and longitude, both as strings, and its
     * title go back to the caller.
     */
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_DES = "des";


    /**
     * Category filter passed to every query, with the types separated by '|'.
     */
    private String POI_SEARCH_TYPE = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);
        ButterKnife.bind(this);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Read once here; doSearchQuery parses latitude and longitude with Double.valueOf, so both
        // extras must be numeric strings or each search throws.
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        city = getIntent().getStringExtra("city");

        setListeners();
        adapter = new LocateRecyclerAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLocateRecycler.setLayoutManager(linearLayoutManager);
        mLocateRecycler.setAdapter(adapter);
        adapter.setLocationItemClick(new LocateRecyclerAdapter.OnLocationItemClick() {
            @Override
            public void OnLocationClick(int pos, PoiItem item) {
                Intent intent = new Intent();
                // The position indexes poiItems, the same list last given to the adapter. The
                // coordinates are turned into strings by concatenating them with an empty string.
                intent.putExtra(KEY_LAT, poiItems.get(pos).getLatLonPoint().getLatitude() + "");
                intent.putExtra(KEY_LNG, poiItems.get(pos).getLatLonPoint().getLongitude() + "");
                intent.putExtra(KEY_DES, poiItems.get(pos).getTitle());
                // The caller has to check for result code 300 to receive the extras; the tap also
                // ends this activity.
                setResult(300, intent);
                finish();
            }
        });
    }

    private void setListeners() {
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String SearchWord = etName.getText().toString().trim();
                    doSearchQuery(SearchWord);
                    return true;
                }
                return false;
            }
        });
        etName.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 当输入框输入变化时，按当前输入重新搜索
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Searches again on every keystroke using the trimmed field text, so clearing the field
        // still starts a query with an empty keyword.
        if (s != null) {
            String SearchWord = etName.getText().toString().trim();
            doSearchQuery(SearchWord);
        }
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked() {
        this.finish();
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String keyWord) {
        latLonPoint = new LatLonPoint(Double.valueOf(latitude), Double.valueOf(longitude));

        // Each search restarts at page 0 and asks for up to 50 items; only that first page is ever
        // shown.
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, POI_SEARCH_TYPE, city);
        query.setPageSize(50);
        query.setPageNum(currentPage);

        // A new PoiSearch is built for each query, and its results come back through
        // onPoiSearched.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (result != null && result.getQuery() != null) {// 搜索poi的结果
            Logger.e("搜索的code为====" + rCode + ", result数量==" + result.getPois().size());
            // A query starts on every keystroke, so replies to earlier words can arrive late;
            // comparing against the latest query drops them, and the list shows only results for
            // the current text.
            if (result.getQuery().equals(query)) {// 是否是同一条
                poiResult = result;
                Logger.e("搜索的code为====" + rCode + ", result数量==" + poiResult.getPois().size());
                List<SuggestionCity> suggestionCities = poiResult
                        .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，
                // 会返回含有搜索关键字的城市信息
                if (poiItems != null && poiItems.size() > 0) {
                    poiItems.clear();
                }

                // The adapter and the row-click handler share this list, so a tapped position maps
                // to the same item in both.
                poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                adapter.setData(poiItems);
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
}
