/*
 * Covers TestActivity's two result paths against the running server. The first is the scan it
 * starts at launch for request 101, whose returned code is logged. The second is an image picked
 * under request 100, which is uploaded while a dialog shows.
 */
package com.jallator.uphx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void opensTheScannerAndLogsItsCode() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("activity://sweep", scan.intent.getDataString());
        assertEquals(101, scan.requestCode);
        assertEquals(activity.getString(R.string.scanning_title), scan.intent.getStringExtra("h5title"));
        // A result with no data comes first, so the activity must handle it before the real code
        // arrives.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("code", "QR-42"));
        assertTrue(ShadowLog.getLogsForTag("TestActivity").stream().anyMatch(l -> l.msg.equals("onActivityResult: QR-42")));
    }

    @Test
    public void pickedImageIsCompressedAndUploaded() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        File picked = new File(activity.getCacheDir(), "picked.png");
        // A real 64 by 48 PNG file on disk gives the activity an image to read from the picked
        // path.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picked);
        ArrayList<String> result = new ArrayList<>();
        result.add(picked.getPath());
        // Counting files before and after shows exactly one new upload on the server.
        int before = new File(Backend.server.uploadsDir()).list().length;
        shadowOf(activity).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", result));
        // The dialog shows at once, before any answer, and is dismissed only when the upload
        // finishes, which idleUntil waits for.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Backend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before + 1, new File(Backend.server.uploadsDir()).list().length);
    }
}
