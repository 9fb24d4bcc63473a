package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.asus.shop.activity.MyServiceOrderActivity;
import com.example.asus.shop.activity.ServiceOrderDetailActivity;
import com.example.asus.shop.base.CommPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class ServiceOrderDetailTest extends AppTest {
    private static final int[] BUTTONS = {R.id.tv_pay, R.id.tv_cancel, R.id.tv_received, R.id.tv_call, R.id.tv_comment, R.id.tv_again};

    @Test
    public void eachStatusShowsItsButtonsAndImage() {
        checkStatus("1", R.drawable.ddxq_img_dzf, R.id.tv_pay, R.id.tv_cancel);
        checkStatus("2", R.drawable.ddxq_img_jxz, R.id.tv_received, R.id.tv_call);
        checkStatus("3", R.drawable.ddxq_img_ywc, R.id.tv_comment, R.id.tv_again);
    }

    @Test
    public void cancelReachesTheServer() {
        login("13912345678", "123456");
        click(detail("1", "1").findViewById(R.id.tv_cancel));
        waitForToast("取消订单成功");
    }

    @Test
    public void receivedMovesTheOrderToFinished() {
        login("13912345678", "123456");
        ShadowLog.clear();
        click(detail("3", "2").findViewById(R.id.tv_received));
        waitUntil(() -> !ShadowLog.getLogsForTag("成功").isEmpty());
        ViewPager pager = Robolectric.buildActivity(MyServiceOrderActivity.class).setup().get().findViewById(R.id.viewpager);
        RecyclerView finished = ((CommPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.recycle);
        waitUntil(() -> finished.getAdapter().getItemCount() == 3);
    }

    @Test
    public void callAsksBeforeCalling() {
        ServiceOrderDetailActivity activity = detail("4", "2");
        click(activity.findViewById(R.id.tv_call));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(nextStarted(activity));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-8888", call.getDataString());
    }

    private static ServiceOrderDetailActivity detail(String id, String status) {
        return Robolectric.buildActivity(ServiceOrderDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("status", status)).setup().get();
    }

    private static void checkStatus(String status, int image, Integer... shown) {
        ServiceOrderDetailActivity activity = detail("1", status);
        List<Integer> visible = Arrays.asList(shown);
        for (int id : BUTTONS) {
            assertEquals(status + " " + id, visible.contains(id) ? View.VISIBLE : View.GONE,
                    activity.findViewById(id).getVisibility());
        }
        assertEquals(image, shadowOf(activity.findViewById(R.id.iv_status_bg).getBackground()).getCreatedFromResId());
    }
}
