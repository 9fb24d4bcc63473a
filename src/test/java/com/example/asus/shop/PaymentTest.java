/*
 * Covers PayWayActivity and the payment hand-off from a move-order detail screen. payWay builds
 * the pay screen with a fixed order number and price plus an optional WeChat order bean. Each test
 * picks a method through its radio button and presses tv_pay, then checks the toast, log entry or
 * dialog that follows. A broadcast with a gotopage extra is also checked for finishing the screen.
 * The move-order test logs in and follows the detail screen into the start of PayWayActivity.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.asus.shop.activity.MoveOrderDetailActivity;
import com.example.asus.shop.activity.PayWayActivity;
import com.example.asus.shop.home.bean.PayIdWechatBean;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PaymentTest extends AppTest {

    @Test
    public void payingWithNoMethodAsksForOne() {
        // An empty bean with no radio button chosen; the prompt toast is there right after the
        // click.
        PayWayActivity activity = payWay(new PayIdWechatBean.WechatBean());
        click(activity.findViewById(R.id.tv_pay));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayHandsTheRequestToTheSdk() {
        // Only appid, prepayid and package are filled in the bean.
        PayIdWechatBean.WechatBean wechat = new Gson().fromJson(
                "{\"appid\":\"wx0123456789abcdef\",\"prepayid\":\"wx20240001\",\"package\":\"Sign=WXPay\"}",
                PayIdWechatBean.WechatBean.class);
        PayWayActivity activity = payWay(wechat);
        ShadowLog.clear();
        click(activity.findViewById(R.id.rb_wxpay));
        click(activity.findViewById(R.id.tv_pay));
        // The hand-off is detected through a log entry under the SDK's tag whose message starts
        // with sendReq.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        // No toast and an unfinished screen mean nothing reported a failure.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatPayWithoutOrderDataFails() {
        // A null bean is put as the data extra, and choosing WeChat then reports a failed payment.
        PayWayActivity activity = payWay(null);
        click(activity.findViewById(R.id.rb_wxpay));
        click(activity.findViewById(R.id.tv_pay));
        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aliPayChosenAnswersUnpaid() {
        PayWayActivity activity = payWay(null);
        click(activity.findViewById(R.id.rb_alipay));
        click(activity.findViewById(R.id.tv_pay));
        // Polled rather than asserted at once, since the toast appears later.
        waitForToast("支付失败");
    }

    @Test
    public void unionPayChosenHandsTheFetchedNumberToThePluginAndShowsItsResult() {
        PayWayActivity activity = payWay(null);
        // Waits for the private field tn to be filled by the fetch the screen makes, before
        // UnionPay is chosen.
        waitUntil(() -> ReflectionHelpers.getField(activity, "tn") != null);
        click(activity.findViewById(R.id.rb_bankpay));
        click(activity.findViewById(R.id.tv_pay));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("支付结果通知", dialog.getTitle().toString());
        // This message ends with a full-width exclamation mark, unlike the toasts elsewhere.
        assertEquals("支付失败！", dialog.getMessage().toString());
    }

    @Test
    public void broadcastWithGotopage1FinishesTheScreen() {
        PayWayActivity activity = payWay(null);
        // The same Intent object is reused and changed: a copy without gotopage is sent first,
        // then gotopage 3, then gotopage 1.
        Intent broadcast = new Intent("com.example.android.qdkj.myreceiver");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(broadcast));
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast.putExtra("gotopage", "3"));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither a broadcast without gotopage nor one with gotopage 3 finishes the screen.
        assertFalse(activity.isFinishing());
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast.putExtra("gotopage", "1"));
        waitUntil(activity::isFinishing);
    }

    @Test
    public void moveOrderShowsItsDetailAndPaysWithItsSnAndPrice() {
        login("13912345678", "123456");
        // order_id 1 selects the move order the server answers with as in progress, numbered
        // BJ20240001.
        MoveOrderDetailActivity activity = Robolectric.buildActivity(MoveOrderDetailActivity.class,
                new Intent().putExtra("order_id", "1")).setup().get();
        waitUntil(() -> "进行中".equals(text(activity.findViewById(R.id.tv_status))));
        assertTrue(text(activity.findViewById(R.id.tv_order_no)).contains("BJ20240001"));
        assertEquals("阳光小区3栋101", text(activity.findViewById(R.id.tv_address_1)));
        assertEquals("绿地花园2栋301", text(activity.findViewById(R.id.tv_address_2)));
        assertEquals("380.00", text(activity.findViewById(R.id.tv_total_price)));
        click(activity.findViewById(R.id.tv_pay));
        Intent[] pay = new Intent[1];
        // Polled because the pay screen may be started only after a server answer.
        waitUntil(() -> (pay[0] = nextStarted(activity)) != null);
        assertEquals(PayWayActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("BJ20240001", pay[0].getStringExtra("sn"));
        assertEquals("380.00", pay[0].getStringExtra("price"));
        // The order data travels as a serializable extra named data.
        assertNotNull(pay[0].getSerializableExtra("data"));
    }

    private static PayWayActivity payWay(PayIdWechatBean.WechatBean wechat) {
        // Every pay screen built here gets sn SO20240001 and price 30.00.
        return Robolectric.buildActivity(PayWayActivity.class, new Intent().putExtra("data", wechat)
                .putExtra("sn", "SO20240001").putExtra("price", "30.00")).setup().get();
    }
}
