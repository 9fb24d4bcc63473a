/*
 * Drives the service order screen under Robolectric against the backend that the test base serves.
 * Every test logs in with one fixed account and opens a freshly loaded order list first. Tab 0
 * holds every order and tabs 1 to 3 hold one status each. Tests then cancel, pay, buy again,
 * confirm receipt or open orders by their order numbers, and check the list, the started intent or
 * the screen built from it.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.asus.shop.activity.MyServiceOrderActivity;
import com.example.asus.shop.activity.PayWayActivity;
import com.example.asus.shop.activity.ServiceOrderDetailActivity;
import com.example.asus.shop.home.activity.SurroundingShopsDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class ServiceOrderTest extends AppTest {
    /**
     * Built once per test after the login, so each test starts from a freshly loaded list; tests
     * that pause the screen or need the backend's changed state build their own.
     */
    private MyServiceOrderActivity activity;

    @Before
    public void openOrders() {
        login("13912345678", "123456");
        activity = Robolectric.buildActivity(MyServiceOrderActivity.class).setup().get();
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatus() {
        // containsAll lets tab 0 hold other statuses and repeats, while the HashSet collapses each
        // other tab to its distinct statuses: three rows that are all 待付款 pass on tab 1, and a
        // single 进行中 among them fails.
        assertTrue(texts(tab(activity, 0), R.id.tv_status).containsAll(Arrays.asList("待付款", "进行中", "待评价")));
        assertEquals(Collections.singleton("待付款"), new HashSet<>(texts(tab(activity, 1), R.id.tv_status)));
        assertEquals(Collections.singleton("进行中"), new HashSet<>(texts(tab(activity, 2), R.id.tv_status)));
        assertEquals(Collections.singleton("待评价"), new HashSet<>(texts(tab(activity, 3), R.id.tv_status)));
    }

    @Test
    public void cancellingAnOrderToPayAfterAPullUpDropsItFromTheList() {
        RecyclerView toPay = tab(activity, 1);
        // The RecyclerView's parent must be the SmartRefreshLayout, or the cast throws; the
        // load-more runs before the cancel so the removal is checked on a list already grown by a
        // second request.
        pullUp((SmartRefreshLayout) toPay.getParent());
        click(row(toPay, "SO20240002").findViewById(R.id.tv_cancel));
        waitForToast("取消订单成功");
        waitUntil(() -> row(toPay, "SO20240002") == null);
        // Only the first order may remain, shown with the 订单号： prefix the row puts in front of the
        // number.
        assertEquals(Collections.singletonList("订单号：SO20240001"), texts(toPay, R.id.tv_order_no));
    }

    @Test
    public void afterReturningToTheListAPullUpLoadsTheSecondPage() {
        // Its own controller, unlike the shared activity, so the test can pause and resume this
        // screen.
        ActivityController<MyServiceOrderActivity> controller =
                Robolectric.buildActivity(MyServiceOrderActivity.class).setup();
        RecyclerView all = tab(controller.get(), 0);
        pullUp((SmartRefreshLayout) all.getParent());
        // With 10 rows on the first page, one pull-up reaches 11; the reload on resume drops back
        // to 10, and the next pull-up has to fetch that second page again to reach 11, not a later
        // page that adds nothing.
        waitUntil(() -> rows(all).size() == 11);
        controller.pause().resume();
        waitUntil(() -> rows(all).size() == 10);
        pullUp((SmartRefreshLayout) all.getParent());
        waitUntil(() -> rows(all).size() == 11);
    }

    @Test
    public void payingOpensPayWayWithTheOrdersSnAndPrice() {
        click(row(tab(activity, 1), "SO20240001").findViewById(R.id.tv_pay));
        Intent pay = started(activity);
        assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
        // Robolectric only records the started intent, so the pay screen is built from it here to
        // check what it reads from the extras.
        PayWayActivity payWay = Robolectric.buildActivity(PayWayActivity.class, pay).setup().get();
        assertEquals("订单编号: SO20240001", ((TextView) payWay.findViewById(R.id.tv_orderSn)).getText().toString());
        // The price of SO20240001 as the backend gives it, with two decimals.
        assertEquals("30.00", ((TextView) payWay.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void buyAgainOpensTheShop() {
        click(row(tab(activity, 3), "SO20240005").findViewById(R.id.tv_again));
        Intent shop = nextStarted(activity);
        assertEquals(SurroundingShopsDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop id travels as a string extra, "7" for this finished order.
        assertEquals("7", shop.getStringExtra("id"));
    }

    @Test
    public void receivedMovesTheOrderToFinished() {
        RecyclerView inProgress = tab(activity, 2);
        click(row(inProgress, "SO20240004").findViewById(R.id.tv_received));
        waitUntil(() -> row(inProgress, "SO20240004") == null);
        // A newly built screen reloads from the backend, so finding the order as 待评价 on tab 3
        // shows the server moved it, not only that the row left the local list.
        RecyclerView finished = tab(Robolectric.buildActivity(MyServiceOrderActivity.class).setup().get(), 3);
        assertEquals("待评价", ((TextView) row(finished, "SO20240004").findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void rowOpensTheDetailWithItsStatus() {
        click(row(tab(activity, 2), "SO20240003"));
        Intent detail = nextStarted(activity);
        assertEquals(ServiceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A row on the in-progress tab passes its status as the string "2".
        assertEquals("2", detail.getStringExtra("status"));
    }
}
