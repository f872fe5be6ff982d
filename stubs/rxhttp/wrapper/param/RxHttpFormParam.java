// Stand-in for the RxHttp library's RxHttpFormParam (a form-encoded POST; only what this app calls).
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;

/**
 * A form-encoded POST request: collect parameters with add, then run it with asClass.
 */
public final class RxHttpFormParam {

    private static final Gson GSON = new Gson();

    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    /**
     * Adds a form parameter; a null value is sent as an empty string.
     */
    public RxHttpFormParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * Returns an Observable that, on Schedulers.io(), posts the form and parses the JSON body
     * into type. A non-2xx status, an IO error or a bad body goes to onError; disposing cancels
     * the call.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        String fullUrl = RxHttp.resolve(url);
        Map<String, String> form = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            form.put(entry.getKey(), value == null ? "" : String.valueOf(value));
        }
        return Observable.<T>create(emitter -> {
            T result;
            try {
                result = GSON.fromJson(fetch(fullUrl, form, emitter), type);
                if (result == null) {
                    throw new IOException("Empty response body: " + fullUrl);
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    private static String fetch(String url, Map<String, String> form, ObservableEmitter<?> emitter)
            throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        File cacheFile = RxHttpPlugins.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ? cacheFile(url, form) : null;
        RxHttp.log("--> POST " + url + " " + form);
        Call call = RxHttp.getClient().newCall(request);
        emitter.setCancellable(call::cancel);
        try (Response response = call.execute()) {
            String text = response.body().string();
            RxHttp.log("<-- " + response.code() + " " + url + "\n" + text);
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + url);
            }
            if (cacheFile != null) {
                writeCache(cacheFile, text);
            }
            return text;
        } catch (IOException e) {
            String cached = cacheFile == null || emitter.isDisposed() ? null : readCache(cacheFile);
            if (cached == null) {
                throw e;
            }
            RxHttp.log("<-- cache " + url + "\n" + cached);
            return cached;
        }
    }

    /**
     * Names the cache file by the URL and the parameters that are not excluded from the key.
     */
    private static File cacheFile(String url, Map<String, String> form) {
        File dir = RxHttpPlugins.getCacheDir();
        if (dir == null) {
            return null;
        }
        Set<String> excluded = RxHttpPlugins.getExcludeCacheKeys();
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (!excluded.contains(entry.getKey())) {
                key.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return new File(dir, ByteString.encodeUtf8(key.toString()).md5().hex());
    }

    private static void writeCache(File file, String text) {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(text);
        } catch (IOException ignored) {
            // The cache is best effort.
        }
    }

    private static String readCache(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }
}
