/*
 * Tests ServiceDetailActivity without logging in. A row of the similar-services list and the
 * subscribe button both start ServiceSubmiteOrderActivity, whose back button finishes it. The more
 * button's popup opens and closes, and a broadcast with gotopage selects a ViewPager page. Each
 * check runs right after the click or the idling of the main looper, with no waits on the server.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.asus.shop.activity.ServiceDetailActivity;
import com.example.asus.shop.activity.ServiceSubmiteOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ServiceDetailTest extends AppTest {

    private static ServiceDetailActivity open() {
        return Robolectric.buildActivity(ServiceDetailActivity.class).setup().get();
    }

    @Test
    public void rowAndSubscribeOpenOrderSubmissionWhoseBackFinishes() {
        ServiceDetailActivity activity = open();
        RecyclerView same = activity.findViewById(R.id.sameRecyclerView);
        // An unspecified measure followed by a 1080 x 1920 layout creates the row children, so
        // child 3 exists.
        same.measure(0, 0);
        same.layout(0, 0, 1080, 1920);
        click(same.getChildAt(3));
        assertEquals(ServiceSubmiteOrderActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.findViewById(R.id.tv_subscribe));
        // The started intent is reused to build the submission screen, so that screen gets the
        // same extras.
        Intent submit = nextStarted(activity);
        assertEquals(ServiceSubmiteOrderActivity.class.getName(), submit.getComponent().getClassName());
        ServiceSubmiteOrderActivity order = Robolectric.buildActivity(ServiceSubmiteOrderActivity.class, submit).setup().get();
        click(order.findViewById(R.id.iv_back));
        assertTrue(order.isFinishing());
    }

    @Test
    public void moreOpensPopupAndCloseClosesIt() {
        ServiceDetailActivity activity = open();
        click(activity.findViewById(R.id.iv_more));
        // Robolectric keeps the latest PopupWindow shown in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.iv_close));
        assertFalse(popup.isShowing());
    }

    @Test
    public void broadcastSelectsCommentsTabAndOneWithoutAPageIsIgnored() {
        ServiceDetailActivity activity = open();
        activity.sendBroadcast(new Intent("com.example.android.qdkj.myreceiver"));
        // gotopage 2 must give pager index 1; the first broadcast lacks the extra and must be
        // ignored.
        activity.sendBroadcast(new Intent("com.example.android.qdkj.myreceiver").putExtra("gotopage", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
