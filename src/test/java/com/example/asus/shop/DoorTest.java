/*
 * Tests the door-opening flow against the local server while logged in. It covers the door list on
 * the main screen's third tab and on the open-door screen, opening a door, the open-record list, a
 * refused door, an expired token and a network failure. Each test logs in first through @Before
 * and builds a fresh screen. Rows are only touched after the adapter holds three doors, because
 * the list arrives asynchronously.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.asus.shop.activity.OpenDoorActivity;
import com.example.asus.shop.activity.OpenRecordActivity;
import com.example.asus.shop.bean.OpenBean;
import com.example.asus.shop.dialog.OpenDialog;
import com.example.asus.shop.fragment.OpenFragment;
import com.example.asus.shop.home.adapter.OpenListAdapter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class DoorTest extends AppTest {

    @Before
    public void logIn() {
        // Runs before each test so the login flag and token are stored; the expired-token test
        // overwrites the token afterwards.
        login("13912345678", "123456");
    }

    @Test
    public void openTabListsDoorsOpensOneAndRecordListsIt() {
        RecyclerView doors = openTabDoors();
        // The server's first door is 东门 and its second is 西门. Opening row 1 (西门) is expected to
        // put it at the top of the record list.
        assertEquals("东门", name(row(doors, 0)));
        click(row(doors, 1));
        waitForOpenedDialog();
        RecyclerView records = Robolectric.buildActivity(OpenRecordActivity.class).setup().get()
                .findViewById(R.id.recyclerView);
        assertEquals("西门", name(row(records, 0)));
    }

    @Test
    public void openTabToastsFailureForAnotherOwnersDoor() {
        RecyclerView doors = openTabDoors();
        // A door built from JSON that belongs to another owner. Replacing the adapter data makes
        // it the only row, so clicking row 0 tries to open it.
        OpenBean.OpendoorBean north = new Gson().fromJson(
                "{\"door\":\"2001\",\"doorqx\":\"21\",\"doorname\":\"北门\"}", OpenBean.OpendoorBean.class);
        ((OpenListAdapter) doors.getAdapter()).setData(Collections.singletonList(north));
        click(row(doors, 0));
        waitForToast("开门失败!");
    }

    @Test
    public void openTabStopsLoadingWhenTheSessionHasExpired() {
        // The token is replaced before the tab loads, so the door request carries a token the
        // server rejects; only the hidden loading indicator is checked.
        HCFPreference.getInstance().setToken(RuntimeEnvironment.getApplication(), "expired");
        View indicator = openTab().findViewById(R.id.indicator);
        waitUntil(() -> indicator.getVisibility() != View.VISIBLE);
    }

    @Test
    public void networkErrorWhileOpeningADoorClosesTheProgress() throws Exception {
        RecyclerView doors = openTabDoors();
        // The row is fetched before going offline because the list itself must load from the live
        // server.
        View door = row(doors, 0);
        offline(() -> {
            click(door);
            waitForNetError();
        });
        // The progress dialog shown for the open request must be dismissed once the error arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openDoorScreenOpensADoor() {
        RecyclerView doors = Robolectric.buildActivity(OpenDoorActivity.class).setup().get()
                .findViewById(R.id.recyclerView);
        // OpenDoorActivity lists the same three doors; position 2 is the third.
        waitUntil(() -> doors.getAdapter().getItemCount() == 3);
        click(row(doors, 2));
        waitForOpenedDialog();
    }

    private static View openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // main_activity_bar3 selects the page that hosts OpenFragment.
        click(main.findViewById(R.id.main_activity_bar3));
        // Takes the first attached OpenFragment; get() throws if none has been created yet.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OpenFragment).findFirst().get().getView();
    }

    private static RecyclerView openTabDoors() {
        RecyclerView doors = openTab().findViewById(R.id.recyclerView);
        waitUntil(() -> doors.getAdapter().getItemCount() == 3);
        return doors;
    }

    private static View row(RecyclerView list, int position) {
        // Waits for the row to be bound and laid out, since findViewHolderForAdapterPosition
        // returns null until then.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void waitForOpenedDialog() {
        // Waits for an OpenDialog specifically, not just any dialog, because a progress dialog may
        // be the latest one first.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OpenDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
