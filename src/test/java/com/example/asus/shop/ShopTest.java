/*
 * Covers the surrounding-shops tab, a shop's detail and the pay result list against the backend.
 * shopTab hosts the fragment in a bare activity, so each test gets its own view. Tests then wait
 * for loads, pull up for more pages, or point the app at an empty or unreachable server to check
 * the no-data view and the load-more footer after a network error.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.asus.shop.activity.PayResultActivity;
import com.example.asus.shop.activity.ProductDetailActivity;
import com.example.asus.shop.fragment.SurroundShopFragment;
import com.example.asus.shop.home.activity.SurroundingShopsDetailActivity;
import com.example.asus.shop.http.model.GetNet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

import stubs.backend.BackendServer;

public class ShopTest extends AppTest {

    @Test
    public void shopTabListsShopsAndPullingUpAppendsPagesUntilTheLast() {
        View shops = shopTab().getView();
        RecyclerView rv = shops.findViewById(R.id.recyclerView);
        // The first page holds 5 shops; the first pull-up adds the 2 of the last page to reach 7.
        waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        pullUp(shops.findViewById(R.id.swipe_refresh));
        waitUntil(() -> rv.getAdapter().getItemCount() == 7);
        // A pull-up past the last page must add nothing: the seven names below are still the whole
        // list, in page order.
        pullUp(shops.findViewById(R.id.swipe_refresh));
        assertEquals(Arrays.asList("张记小吃店", "好邻居便利店", "老王水果店", "洁净洗衣店", "川味小吃", "快捷家政服务", "鲜花小店"),
                texts(rv, R.id.tv_name));
        // With shops shown, the list stays visible and the no-data text stays hidden.
        assertEquals(View.VISIBLE, shops.findViewById(R.id.swipe_refresh).getVisibility());
        assertEquals(View.GONE, shops.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void noShopsShowsNoData() throws Exception {
        // A second backend given only an empty shops list; the app finds it through the system
        // property set next.
        BackendServer empty = BackendServer.start("{\"shops\":[]}");
        System.setProperty(GetNet.SERVER_PROPERTY, empty.url());
        try {
            View shops = shopTab().getView();
            waitUntil(() -> shops.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
            // The refresh layout is hidden while the no-data text shows.
            assertEquals(View.GONE, shops.findViewById(R.id.swipe_refresh).getVisibility());
        } finally {
            // Restored in finally, so later tests are not pointed at the stopped empty server even
            // when the wait fails.
            System.setProperty(GetNet.SERVER_PROPERTY, server.url());
            empty.stop();
        }
    }

    @Test
    public void pullingUpAfterANetworkErrorClosesTheFooter() throws Exception {
        // A one-slot array, since the lambda cannot assign a local variable.
        View[] shops = new View[1];
        offline(() -> {
            shops[0] = shopTab().getView();
            waitForNetError();
        });
        SmartRefreshLayout refresh = shops[0].findViewById(R.id.swipe_refresh);
        // The load-more starts on the view whose load failed while offline; after two seconds of
        // looper time the layout must be back at None, so the footer has closed rather than stayed
        // loading.
        refresh.autoLoadMore();
        // idleFor moves the paused main looper's clock forward two seconds and runs what falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void shopOpensItsDetailWhoseGoodOpensProductDetail() {
        SurroundShopFragment shops = shopTab();
        RecyclerView rv = shops.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Opens the second shop, whose detail lists three goods; the third of them opens product
        // 203.
        click(rows(rv).get(1));
        Intent detail = nextStarted(shops.getActivity());
        assertEquals(SurroundingShopsDetailActivity.class.getName(), detail.getComponent().getClassName());
        SurroundingShopsDetailActivity shop = Robolectric.buildActivity(SurroundingShopsDetailActivity.class, detail).setup().get();
        RecyclerView goods = shop.findViewById(R.id.recyclerView);
        waitUntil(() -> goods.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("矿泉水", "方便面", "牛奶"), texts(goods, R.id.tv_name));
        click(rows(goods).get(2));
        Intent product = nextStarted(shop);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("203", product.getStringExtra("id"));
    }

    @Test
    public void payResultListsTheGoodsOfItsShop() {
        // The pay result screen takes its shop as a string extra, "1" here.
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("shop_id", "1")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("牛肉面", "小笼包"), texts(rv, R.id.tv_name));
    }

    private static SurroundShopFragment shopTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SurroundShopFragment fragment = new SurroundShopFragment();
        // commitNow runs the transaction at once, so getView is already set when the fragment is
        // returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
