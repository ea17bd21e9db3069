package com.jallator.uphx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    private static Intent startMainAndWaitForUpgrade() throws Exception {
        MainScreenTest.launch();
        Application app = RuntimeEnvironment.getApplication();
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void olderVersionOpensUpgrade() throws Exception {
        Intent upgrade = startMainAndWaitForUpgrade();
        assertEquals("activity://uplevel", upgrade.getDataString());
        assertEquals("4", upgrade.getStringExtra("versionCode"));
        assertEquals("1.0.4", upgrade.getStringExtra("versionName"));
        assertEquals("/download/uphx-1.0.4.apk", upgrade.getStringExtra("obtainUrl"));
        assertEquals(1, upgrade.getIntExtra("type", 0));
    }

    @Test
    public void latestVersionOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 4;
        assertNull(startMainAndWaitForUpgrade());
    }

    @Test
    public void amapInputTipsComeFromTheDataFile() throws Exception {
        List<Tip> tips = new ArrayList<>();
        int[] rCode = {0};
        Inputtips inputtips = new Inputtips(RuntimeEnvironment.getApplication(), new InputtipsQuery("人民", ""));
        inputtips.setInputtipsListener((list, code) -> {
            rCode[0] = code;
            if (list != null) {
                tips.addAll(list);
            }
        });
        inputtips.requestInputtipsAsyn();
        Backend.idleUntil(() -> rCode[0] != 0);
        assertEquals(1000, rCode[0]);
        assertEquals(2, tips.size());
        assertEquals("人民广场", tips.get(0).getName());
        assertEquals(31.2304, tips.get(0).getPoint().getLatitude(), 1e-6);
    }
}
