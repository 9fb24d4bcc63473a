/*
 * Shared base for the Robolectric UI tests. One local backend server is started per test class,
 * and its URL is published through the GetNet.SERVER_PROPERTY system property so the app's
 * requests go to it. Server answers come back on other threads, so the helpers pump the main
 * looper and poll through waitUntil instead of asserting right after an action. The toast, login,
 * tab, paging and start helpers are all built on waitUntil. The static server field is shared
 * state that offline swaps out and then restores.
 */
package com.example.asus.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.asus.shop.activity.LoginActivity;
import com.example.asus.shop.activity.MyServiceOrderActivity;
import com.example.asus.shop.base.CommPagerAdapter;
import com.example.asus.shop.http.model.GetNet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** Starts the backend stand-in for a test class and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set once per test class; offline reads it to put the app's server address back after a step.
     */
    protected static BackendServer server;

    /**
     * Runs once per class, so all tests in a subclass share one server instance.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        // Published before any test builds an activity, so requests made during activity setup
        // already reach this server.
        System.setProperty(GetNet.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Counterpart of startServer; runs after the last test of the class.
        server.stop();
    }

    /** Runs the main looper until the condition holds: answers arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten-second budget counted from the call, e.g. a condition still false after 10000 ms
        // fails with "timed out" rather than hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-thread work posted so far before each check, including callbacks
            // posted from network threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that turns true on
            // the last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // A short sleep lets background threads make progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the step while nothing answers at the app's server, as when the network is down. */
    protected static void offline(Runnable step) throws Exception {
        // Starting and then stopping a server gives an address with nothing running behind it, so
        // the app's requests fail.
        BackendServer down = BackendServer.start();
        down.stop();
        System.setProperty(GetNet.SERVER_PROPERTY, down.url());
        try {
            step.run();
        } finally {
            // Restored in finally so a failing step does not leave later tests pointed at the dead
            // address.
            System.setProperty(GetNet.SERVER_PROPERTY, server.url());
        }
    }

    protected static void waitForNetError() {
        // The expected text is read from the app's resources, so it matches the string the app
        // itself shows.
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.net_error));
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier matching toast that was followed by
        // another one does not satisfy the wait.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen and returns the activity that it starts. */
    protected static Intent login(String phone, String password) {
        // A fresh LoginActivity is taken through Robolectric's setup lifecycle before its fields
        // are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.ll_login).performClick();
        // Completion is detected through the stored login flag rather than the UI, so a login that
        // never sets it times out after ten seconds.
        waitUntil(() -> HCFPreference.getInstance().getIsLogin(RuntimeEnvironment.getApplication()));
        // Pops the first started activity from the shadow's queue; this is null if the login
        // screen started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes the returned intent from the queue, so repeated calls give successive
        // starts, and null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays the list out tall enough to hold every row, and returns the rows. */
    protected static List<View> rows(RecyclerView rv) {
        // An exact 1080 x 20000 size makes the list lay out as many rows as fit in 20000 px at
        // once, so a test can see them without scrolling.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        // Only rows laid out by the step above are children; they are collected in view order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    protected static String text(View view) {
        // Throws if the view is not a TextView or is null, for example when findViewById finds no
        // view with that id in a row.
        return ((TextView) view).getText().toString();
    }

    protected static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(rv)) {
            // Every laid-out row must contain a TextView with the given id.
            texts.add(text(row.findViewById(id)));
        }
        return texts;
    }

    protected static void click(View view) {
        view.performClick();
        // Idling after the click runs work the click posted to the main thread, but not work done
        // on other threads; use waitUntil for those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list up to load its next page, and waits for the answer. */
    protected static void pullUp(SmartRefreshLayout refreshLayout) {
        // Cleared so the wait below only sees log entries written for this page load.
        ShadowLog.clear();
        refreshLayout.autoLoadMore();
        // Advances the main looper's clock by two seconds so work the refresh layout posts with a
        // delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The load counts as done once any entry is logged under the tag 成功; none within ten
        // seconds fails the test.
        waitUntil(() -> !ShadowLog.getLogsForTag("成功").isEmpty());
    }

    protected static RecyclerView tab(MyServiceOrderActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Reaches into the page fragment's view; the fragment at that index must already have a
        // view, or getView returns null.
        RecyclerView rv = ((CommPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recycle);
        // Returns only once the tab has rows, so a tab that stays empty times out.
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    protected static Intent started(Activity activity) {
        // A one-element array lets the lambda keep the intent it pops, since a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        // Polls so that a start happening after a network answer is still caught; unlike
        // nextStarted it never returns null.
        waitUntil(() -> (intent[0] = nextStarted(activity)) != null);
        return intent[0];
    }

    protected static View row(RecyclerView rv, String text) {
        for (View row : rows(rv)) {
            // Matches a substring of tv_order_no, so the first laid-out row whose number contains
            // the text wins; the method returns null if no row matches.
            if (((TextView) row.findViewById(R.id.tv_order_no)).getText().toString().contains(text)) {
                return row;
            }
        }
        return null;
    }
}
