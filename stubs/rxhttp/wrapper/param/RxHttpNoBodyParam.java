// Stand-in for the RxHttp library's RxHttpNoBodyParam (a GET request; only what this app calls).
package rxhttp.wrapper.param;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * A GET request: asDownload saves the response body to a file.
 */
public final class RxHttpNoBodyParam {

    private final String url;

    RxHttpNoBodyParam(String url) {
        this.url = url;
    }

    /**
     * Returns an Observable that, on Schedulers.io(), downloads the body to destPath (folders are
     * made) and emits destPath. A non-2xx status or an IO error goes to onError and leaves no file;
     * disposing cancels the call.
     */
    public Observable<String> asDownload(String destPath) {
        String fullUrl = RxHttp.resolve(url);
        return Observable.<String>create(emitter -> {
            File dest = new File(destPath);
            Call call = RxHttp.getClient().newCall(new Request.Builder().url(fullUrl).build());
            emitter.setCancellable(call::cancel);
            RxHttp.log("--> GET " + fullUrl);
            try (Response response = call.execute()) {
                RxHttp.log("<-- " + response.code() + " " + fullUrl);
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + ": " + fullUrl);
                }
                File dir = dest.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot make " + dir);
                }
                try (BufferedSink sink = Okio.buffer(Okio.sink(dest))) {
                    sink.writeAll(response.body().source());
                }
            } catch (Exception e) {
                dest.delete();
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(destPath);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
