package com.ody.p2p.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ody.p2p.base.OdyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the in-house framework's image compression: at most 1280 px, JPEG quality 80. */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;

    /** Returns the path of the compressed copy, or the given path when it can't be decoded. */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(OdyApplication.gainContext().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            return path;
        }
        return out.getPath();
    }
}
