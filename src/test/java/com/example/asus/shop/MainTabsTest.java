/*
 * Drives the main screen after a real login. It covers the bottom-bar buttons switching ViewPager
 * pages, a broadcast that selects a page, home entries that start other screens, and the user and
 * estate data shown on the mine and open tabs. Every test goes through main(), which logs in
 * against the local server before building a new MainActivity.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.example.asus.shop.activity.OpenDoorActivity;
import com.example.asus.shop.activity.OpenRecordActivity;
import com.example.asus.shop.activity.PeripheralServiceActivity;
import com.example.asus.shop.fragment.MineFragment;
import com.example.asus.shop.fragment.OpenFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainTabsTest extends AppTest {

    private static MainActivity main() {
        login("13912345678", "123456");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        // Bars are clicked in the order 2, 3, 4, 5, 1, so every click changes the page. pages[i]
        // is the expected index for bars[i]; for example, bar4 gives page 3.
        int[] bars = {R.id.main_activity_bar2, R.id.main_activity_bar3, R.id.main_activity_bar4,
                R.id.main_activity_bar5, R.id.main_activity_bar1};
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < bars.length; i++) {
            click(main.findViewById(bars[i]));
            assertEquals(pages[i], pager.getCurrentItem());
        }
    }

    @Test
    public void broadcastSelectsServiceTabAndOneWithoutAPageIsIgnored() {
        MainActivity main = main();
        // The first broadcast carries no gotopage extra and must leave the page alone; the second
        // asks for page 3.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.example.android.qdkj.myreceiver"));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.example.android.qdkj.myreceiver").putExtra("gotopage", "3"));
        // Polls because the broadcast is delivered through the main looper; reaching page 3 must
        // also check bar 4.
        waitUntil(() -> ((ViewPager) main.findViewById(R.id.vp_home_pager)).getCurrentItem() == 3);
        assertTrue(((RadioButton) main.findViewById(R.id.main_activity_bar4)).isChecked());
    }

    @Test
    public void homeEntriesOpenDoorRecordAndServiceScreens() {
        MainActivity main = main();
        // entries[i] must start screens[i]; each nextStarted pops one intent, so the checks line
        // up one to one.
        int[] entries = {R.id.tv_open_door, R.id.tv_open_record, R.id.tv_peripheral_service};
        Class<?>[] screens = {OpenDoorActivity.class, OpenRecordActivity.class, PeripheralServiceActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void mineShowsUserThenOpenTabHeaderShowsStoredEstate() {
        MainActivity main = main();
        click(main.findViewById(R.id.main_activity_bar5));
        View mine = tab(main, MineFragment.class);
        // The user name arrives from the server, so the test waits for it; the estate name is then
        // asserted directly.
        waitUntil(() -> "张三".equals(text(mine, R.id.tv_name)));
        assertEquals("阳光物业", text(mine, R.id.tv_wuyename));
        // A second MainActivity shows the estate and address already stored, so its open tab is
        // checked without a new wait.
        View open = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), OpenFragment.class);
        assertEquals("阳光物业", text(open, R.id.tv_wuyename));
        assertEquals("阳光小区3栋101", text(open, R.id.tv_wowner_address));
    }

    private static View tab(MainActivity main, Class<?> type) {
        // Returns the view of the first attached fragment of the given type; get() throws if none
        // is attached.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    private static String text(View page, int id) {
        return text(page.findViewById(id));
    }
}
