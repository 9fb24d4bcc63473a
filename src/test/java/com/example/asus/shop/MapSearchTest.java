/*
 * Tests MapSearchActivity's place search. The activity is started with a longitude, latitude and
 * city in its intent. A keyword typed into et_name fills the result list, and tapping a result
 * finishes the screen with that place's coordinates and name. Results are read right after idling
 * the main looper, without waitUntil.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.asus.shop.activity.MapSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class MapSearchTest extends AppTest {

    private static MapSearchActivity search(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapSearchActivity.class)
                .putExtra("longitude", "114.0579").putExtra("latitude", "22.5431").putExtra("city", "深圳市");
        MapSearchActivity activity = Robolectric.buildActivity(MapSearchActivity.class, intent).setup().get();
        type(activity, keyword);
        return activity;
    }

    private static RecyclerView type(MapSearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(keyword);
        // Idling lets the handling of the text change run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // measure(0, 0) passes UNSPECIFIED specs of size 0; the 1080 x 1920 layout then places the
        // rows as children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void keywordListsMatchingPlacesOfTheCity() {
        MapSearchActivity activity = search("公园");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("深圳湾公园", row(list, 0));
        assertEquals("莲花山公园", row(list, 1));
        // A keyword with no match must leave zero children after the list is laid out again.
        assertEquals(0, type(activity, "没有这个地方").getChildCount());
    }

    @Test
    public void tappingPlaceReturnsIt() {
        MapSearchActivity activity = search("公园");
        click(((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(1));
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(300, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // Child 1 is 莲花山公园, so its latitude, longitude and name come back as string extras under
        // the activity's KEY_ constants.
        assertEquals("22.5543", result.getStringExtra(MapSearchActivity.KEY_LAT));
        assertEquals("114.056983", result.getStringExtra(MapSearchActivity.KEY_LNG));
        assertEquals("莲花山公园", result.getStringExtra(MapSearchActivity.KEY_DES));
    }
}
