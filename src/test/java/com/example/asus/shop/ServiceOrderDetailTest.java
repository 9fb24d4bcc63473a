/*
 * Tests ServiceOrderDetailActivity both by order status and when opened from rows of
 * MyServiceOrderActivity. checkStatus builds the detail with an id and a status, then checks which
 * of the six action buttons are visible and which image backs iv_status_bg. The other tests log
 * in, open a real order from its tab and follow the cancel, call, received, pay and buy-again
 * actions against the local server.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.example.asus.shop.activity.MyServiceOrderActivity;
import com.example.asus.shop.activity.PayWayActivity;
import com.example.asus.shop.activity.ServiceOrderDetailActivity;
import com.example.asus.shop.home.activity.SurroundingShopsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class ServiceOrderDetailTest extends AppTest {
    /**
     * The six action buttons; checkStatus expects the listed ones to be VISIBLE and every other
     * one GONE.
     */
    private static final int[] BUTTONS = {R.id.tv_pay, R.id.tv_cancel, R.id.tv_received, R.id.tv_call, R.id.tv_comment, R.id.tv_again};

    @Test
    public void eachStatusShowsItsButtonsAndImage() {
        // Status 1 shows pay and cancel, status 2 shows received and call, and status 3 shows
        // comment and again, each with its own image.
        checkStatus("1", R.drawable.ddxq_img_dzf, R.id.tv_pay, R.id.tv_cancel);
        checkStatus("2", R.drawable.ddxq_img_jxz, R.id.tv_received, R.id.tv_call);
        checkStatus("3", R.drawable.ddxq_img_ywc, R.id.tv_comment, R.id.tv_again);
    }

    @Test
    public void cancelReachesTheServer() {
        login("13912345678", "123456");
        // Order id 2 opened with status 1, where cancel is visible; only the success toast is
        // checked.
        click(detail("2", "1").findViewById(R.id.tv_cancel));
        waitForToast("取消订单成功");
    }

    @Test
    public void inProgressOrderFromItsRowShowsItsContactIsReceivedAndCalled() {
        // Tab index 2 lists order SO20240004; its contact details come from the server.
        ServiceOrderDetailActivity activity = fromRow(2, "SO20240004");
        assertEquals("13912340004", text(activity.findViewById(R.id.tv_mobile)));
        assertEquals("阳光小区3栋102", text(activity.findViewById(R.id.tv_address)));
        click(activity.findViewById(R.id.tv_call));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Without CALL_PHONE the dialog appears, but no call has been started yet.
        assertNull(nextStarted(activity));
        // Granted only now, so the call intent is started by confirming the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number shown in tv_mobile becomes a tel: URI.
        assertEquals("tel:13912340004", call.getDataString());
        ShadowLog.clear();
        click(activity.findViewById(R.id.tv_received));
        // Success is waited for through an entry under the tag 成功, after the log was cleared just
        // before the click.
        waitUntil(() -> !ShadowLog.getLogsForTag("成功").isEmpty());
        // After that, the order must be listed on tab 3 of a freshly built order screen.
        assertNotNull(row(tab(Robolectric.buildActivity(MyServiceOrderActivity.class).setup().get(), 3), "SO20240004"));
    }

    @Test
    public void toPayOrderFromItsRowPaysWithItsSnAndPrice() {
        ServiceOrderDetailActivity activity = fromRow(1, "SO20240001");
        click(activity.findViewById(R.id.tv_pay));
        // started polls, so an intent started only after a server answer is still caught.
        Intent pay = started(activity);
        assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SO20240001", pay.getStringExtra("sn"));
        assertEquals("30.00", pay.getStringExtra("price"));
    }

    @Test
    public void finishedOrderFromItsRowBuysAgainFromItsShop() {
        ServiceOrderDetailActivity activity = fromRow(3, "SO20240006");
        click(activity.findViewById(R.id.tv_again));
        Intent shop = nextStarted(activity);
        assertEquals(SurroundingShopsDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop id 5 is passed as a string extra named id.
        assertEquals("5", shop.getStringExtra("id"));
    }

    /** Logs in, opens the order's row on the given tab and waits for the detail to show its contact. */
    private static ServiceOrderDetailActivity fromRow(int tab, String orderNo) {
        login("13912345678", "123456");
        MyServiceOrderActivity orders = Robolectric.buildActivity(MyServiceOrderActivity.class).setup().get();
        // tab waits for the list to fill; if the order is missing, row returns null and click then
        // throws.
        click(row(tab(orders, tab), orderNo));
        ServiceOrderDetailActivity activity = Robolectric.buildActivity(ServiceOrderDetailActivity.class,
                nextStarted(orders)).setup().get();
        // A non-empty tv_name shows that the server's detail answer has been displayed.
        waitUntil(() -> !text(activity.findViewById(R.id.tv_name)).isEmpty());
        return activity;
    }

    private static ServiceOrderDetailActivity detail(String id, String status) {
        return Robolectric.buildActivity(ServiceOrderDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("status", status)).setup().get();
    }

    private static void checkStatus(String status, int image, Integer... shown) {
        ServiceOrderDetailActivity activity = detail("1", status);
        List<Integer> visible = Arrays.asList(shown);
        for (int id : BUTTONS) {
            // The message joins the status and the view id so a failure names the button that was
            // wrong.
            assertEquals(status + " " + id, visible.contains(id) ? View.VISIBLE : View.GONE,
                    activity.findViewById(id).getVisibility());
        }
        // getCreatedFromResId gives the drawable resource the background was loaded from.
        assertEquals(image, shadowOf(activity.findViewById(R.id.iv_status_bg).getBackground()).getCreatedFromResId());
    }
}
