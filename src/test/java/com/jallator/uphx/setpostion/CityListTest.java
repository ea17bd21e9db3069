/*
 * Drives the service-area city list screen under Robolectric against the Backend test server.
 * openWith starts the screen with a city in the currentSelector extra and waits until the tag
 * layout is filled. Each test then checks which tag starts selected and which city the finishing
 * screen hands back under currentSelectorCity. Backend.start runs once for the class, before any
 * test opens a screen.
 */
package com.jallator.uphx.setpostion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallator.uphx.Backend;
import com.jallator.uphx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityListTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /**
     * The tags arrive asynchronously, so this idles until exactly four children exist; a test that
     * expects a different number of tags must change that count.
     */
    private static ViewGroup openWith(String city) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("currentSelector", city);
        Activity activity = Backend.open("activity://serviceAreaList", extras).get();
        ViewGroup tags = activity.findViewById(R.id.city_flowlayouta);
        Backend.idleUntil(() -> tags.getChildCount() == 4);
        return tags;
    }

    @Test
    public void tagsShowTheIncomingCityAndATapReturnsOne() throws Exception {
        // The tag at index 2 is the one shown selected for 杭州市, and index 0 is not. Tapping the
        // tag at index 1 finishes the screen with RESULT_OK and 北京市 as the returned city.
        ViewGroup tags = openWith("杭州市");
        assertEquals("北京市", ((TextView) tags.getChildAt(1)).getText().toString());
        assertTrue(tags.getChildAt(2).isSelected());
        assertFalse(tags.getChildAt(0).isSelected());
        tags.getChildAt(1).performClick();
        Activity activity = (Activity) tags.getContext();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("北京市", shadowOf(activity).getResultIntent().getStringExtra("currentSelectorCity"));
    }

    @Test
    public void unknownCitySelectsTheFirstAndBackReturnsIt() throws Exception {
        // A city that matches no tag leaves the first tag selected. Back still returns RESULT_OK
        // with the incoming city, not the tag that is selected.
        ViewGroup tags = openWith("广州市");
        assertTrue(tags.getChildAt(0).isSelected());
        Activity activity = (Activity) tags.getContext();
        activity.findViewById(R.id.rl_big_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("广州市", shadowOf(activity).getResultIntent().getStringExtra("currentSelectorCity"));
    }
}
