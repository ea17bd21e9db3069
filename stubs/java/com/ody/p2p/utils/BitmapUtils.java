package com.ody.p2p.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the in-house framework's poster helper: draws the poster's name and shop name on a
 * plain card (the poster's images are not fetched here) and saves bitmaps as PNG files.
 */
public class BitmapUtils {

    public static Bitmap drawablePostBitMap(String json, Context context) {
        Bitmap poster = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        try {
            JSONObject data = new JSONObject(json);
            canvas.drawText(data.optString("name"), 40, 120, paint);
            canvas.drawText(data.optString("shopName"), 40, 180, paint);
        } catch (JSONException e) {
            canvas.drawText(json, 40, 120, paint);
        }
        return poster;
    }

    /** Returns the saved file's path, or null when it can't be written. */
    public static String saveBitmapFile(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "poster_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
