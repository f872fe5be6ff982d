// Stand-in for the RxHttp library's RxHttp entry class (only what this app calls).
package rxhttp.wrapper.param;

import android.util.Log;

import okhttp3.OkHttpClient;

/**
 * Starts requests and holds what they share: the OkHttpClient, the default domain and the debug
 * switch.
 */
public final class RxHttp {

    private static final String TAG = "RxHttp";
    private static final int LOG_SEGMENT = 3000;

    private static OkHttpClient client;
    private static volatile String defaultDomain = "";
    private static volatile boolean debug;
    private static volatile boolean segmentPrint;

    private RxHttp() {
    }

    /**
     * Sets the client every request uses; without it a default OkHttpClient is made on first use.
     */
    public static synchronized void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * Turns on logging of each request URL and response body; segmentPrint splits long bodies
     * over several log lines.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
        RxHttp.segmentPrint = segmentPrint;
    }

    /**
     * Sets the base URL that relative request URLs (those not starting with http) resolve against.
     */
    public static void setDefaultDomain(String baseUrl) {
        defaultDomain = baseUrl == null ? "" : baseUrl;
    }

    /**
     * Starts a form-encoded POST request.
     */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    /**
     * Starts a GET request.
     */
    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    static String resolve(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        String domain = defaultDomain;
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        return url.startsWith("/") ? domain + url : domain + "/" + url;
    }

    static void log(String message) {
        if (!debug) {
            return;
        }
        if (!segmentPrint) {
            Log.d(TAG, message);
            return;
        }
        for (int start = 0; start < message.length(); start += LOG_SEGMENT) {
            Log.d(TAG, message.substring(start, Math.min(message.length(), start + LOG_SEGMENT)));
        }
    }
}
