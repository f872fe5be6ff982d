package com.ps.image.rnine.util.translate;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Picture translation: the picture and the language pair go to the translation server as a
 * multipart POST (fields image, from, to); its JSON answer comes back to the callback.
 */
public class TranslateApi {

    /**
     * Address of the picture translation server. The system property app.translateUrl points it
     * elsewhere (runs and tests use a local server).
     */
    public static String url = System.getProperty("app.translateUrl", "http://203.0.113.20/translate/picture");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Sends the picture at path; the callback runs on the activity's UI thread.
     */
    public static void translate(Activity activity, String path, String from, String to, TranslateCallback callback) {
        File picture = new File(path);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", picture.getName(), RequestBody.create(picture, MediaType.parse("image/jpeg")))
                .addFormDataPart("from", from)
                .addFormDataPart("to", to)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                activity.runOnUiThread(() -> callback.onError("网络连接失败，请重试！"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    String text = r.body().string();
                    if (r.isSuccessful()) {
                        activity.runOnUiThread(() -> callback.onSuccess(text));
                    } else {
                        activity.runOnUiThread(() -> callback.onError("翻译服务出错（" + r.code() + "）"));
                    }
                }
            }
        });
    }
}
