package com.ody.p2p.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ody.p2p.base.OdyApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Stand-in for the in-house framework's HTTP helper, on OkHttp 2 and Gson. Paths are relative to
 * OdyApplication.BASE_URL; callbacks come on the main thread: onStart, then onResponse or onError,
 * then onFinish.
 */
public class OkHttpManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public abstract static class ResultCallback<T> {
        final Type mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        public void onStart() {
        }

        public void onFinish() {
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    private static String url(String path) {
        return path.startsWith("http") ? path : OdyApplication.BASE_URL + path;
    }

    public static void postAsyn(String path, ResultCallback<?> callback, Map<String, String> params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        enqueue(new Request.Builder().url(url(path)).post(form.build()).build(), callback);
    }

    public static void postAsyn(String path, ResultCallback<?> callback, File file, String fileKey) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no file " + file);
        }
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        enqueue(new Request.Builder().url(url(path)).post(body).build(), callback);
    }

    public static void postJsonAsyn(String path, ResultCallback<?> callback, Map<String, Object> params) {
        RequestBody body = RequestBody.create(JSON, GSON.toJson(params));
        enqueue(new Request.Builder().url(url(path)).post(body).build(), callback);
    }

    public static void getAsyn_no_params(String path, Map<String, String> params, ResultCallback<?> callback) {
        HttpUrl.Builder builder = HttpUrl.parse(url(path)).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callback);
    }

    @SuppressWarnings("unchecked")
    private static <T> void enqueue(final Request request, final ResultCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                fail(main, callback, req, e);
            }

            @Override
            public void onResponse(Response response) {
                final T result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = (T) GSON.fromJson(response.body().string(), callback.mType);
                } catch (Exception e) {
                    fail(main, callback, request, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private static void fail(Handler main, final ResultCallback<?> callback, final Request request, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onFinish();
            }
        });
    }
}
