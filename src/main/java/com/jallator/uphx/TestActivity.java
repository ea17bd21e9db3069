/*
 * Test screen whose startup immediately opens the scanner route for a result and logs the scanned
 * code. It also holds a photo flow and a poster flow. The photo flow asks for storage and camera
 * permissions, opens a single-image picker, then compresses and uploads the chosen file. The
 * poster flow renders a bitmap from JSON on a worker thread and shows it in the layout's image
 * view. Both pickers come back through onActivityResult, told apart by request codes 100 and 101.
 */
package com.jallator.uphx;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ody.p2p.Constants;
import com.ody.p2p.base.BaseActivity;
import com.ody.p2p.okhttputils.OkHttpManager;
import com.ody.p2p.utils.BitmapUtil;
import com.ody.p2p.utils.BitmapUtils;
import com.ody.p2p.utils.JumpUtils;
import com.ody.p2p.utils.ToastUtils;
import com.ody.p2p.webactivity.PhotosBean;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

@NBSInstrumented
public class TestActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Bound in initView and written only on the main thread by the runnable that postImg posts.
     */
    private ImageView img;

    @Override
    public void initPresenter() {

    }

    @Override
    public int bindLayout() {
        return R.layout.layout_test;
    }

    @Override
    public void initView(View view) {
        img = view.findViewById(R.id.img);
    }


    @Override
    public void doBusiness(Context mContext) {
        scanning();
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    private void scanning() {
        Bundle bundle = new Bundle();
        bundle.putString("h5title", getResources().getString(R.string.scanning_title));
        // Request code 101 must match the scan branch in onActivityResult.
        JumpUtils.ToActivityFoResult("sweep", bundle, 101, this);
    }

    private void uploadPhoto() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // With several permissions the subscriber gets one Boolean, which is true only if every
        // one was granted.
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) { // Always true pre-M
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_show_camera", true);//是否显示相机
                    bundle.putInt("select_mode", 1);//1 单选 2 多选
                    // Single select with a maximum of one keeps the result list to one entry,
                    // which is why only index 0 is uploaded.
                    bundle.putInt("max_num", 1);//最大选中数量
                    // Request code 100 routes the picker result to the photo branch of
                    // onActivityResult.
                    JumpUtils.ToActivityFoResult("picchoose", bundle, 100, TestActivity.this);
                } else {
                    // Oups permission denied
                    ToastUtils.showShort("为了更好的使用体验，请开启相机和读取存储卡权限!");
                }
            }
        });
    }


    /**
     * 相册选择或扫码回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 needs RESULT_OK before reading the list; code 101 checks only that data is
        // non-null, so a scan that returns no intent is ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {//相册选择
                // 获取返回的图片列表
                List<String> result = data.getStringArrayListExtra("picker_result");
                // A null or empty picker list skips the upload entirely.
                if (result != null && result.size() > 0) {
                    uploadingPhotos(result.get(0));
                }
            }
        } else if (requestCode == 101) {
            if (data != null) {
                String code = data.getStringExtra("code");
                Log.d(TAG, "onActivityResult: " + code);
            }
        }
    }

    public void uploadingPhotos(String path) {
        // Loading is shown before compression, and each outcome below (error, response or
        // IOException) hides it again.
        showLoading();
        // 压缩图片
        String photoPath = BitmapUtil.compressImage(path);
        // The compressed copy's path, not the original, is what gets wrapped and sent.
        File file = new File(photoPath);
        try {
            // The request is asynchronous, and the file is sent under the form field name "file".
            OkHttpManager.postAsyn(Constants.UPLOADING_PHOTOS, new OkHttpManager.ResultCallback<PhotosBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    hideLoading();
                }

                @Override
                public void onResponse(PhotosBean response) {
                    hideLoading();
                    if (response != null && response.getData() != null && response.getData().getFilePath() != null) {

                    }
                }
            }, file, "file");
        } catch (IOException e) {
            e.printStackTrace();
            hideLoading();
        }
    }


    private void postImg() {
        // Rendering and saving run off the main thread because they build and write a bitmap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("headImg", "https://img4.duitang.com/uploads/item/201412/24/20141224224554_SuYth.thumb.700_0.jpeg");
                    jsonObject.put("name", "name");
                    jsonObject.put("shopName", "shopName");
                    jsonObject.put("qrCode", "https://img4.duitang.com/uploads/item/201412/24/20141224224554_SuYth.thumb.700_0.jpeg");
                    jsonObject.put("backImg", "http://pic.ffpic.com/files/2017/0227/0223wmxqxcsqq1080iphonebz9.jpg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Bitmap postBitmap = BitmapUtils.drawablePostBitMap(NBSJSONObjectInstrumentation.toString(jsonObject), TestActivity.this);
                // The saved file's path is only logged; the on-screen image uses the in-memory
                // bitmap.
                String url = BitmapUtils.saveBitmapFile(getContext(), postBitmap);
                Log.d(getNetTAG(), "成功保存图片" + url);
                // The image view must be touched on the UI thread, so the bitmap is posted to the
                // main looper.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        img.setImageBitmap(postBitmap);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after super.onCreate, while the post-create, post-resume, start and stop
        // hooks report before calling super.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
