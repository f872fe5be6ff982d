// Stand-in for the speech translation SDK's client (name as its callers use it). It recognises no
// speech: a recording of at least MIN_MS gives a final result that names the languages and the
// length; a shorter one gives an error.
package g.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import g.a.a.a.i.b_2;

import java.util.Locale;

public final class c_2 {
    /**
     * Shortest recording that yields a result.
     */
    private static final long MIN_MS = 500;
    private static final int ERROR_TOO_SHORT = 3001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private a listener;
    private String from;
    private String to;
    private long startedAt;

    /**
     * The stand-in needs no credentials; config is accepted as the SDK takes it.
     */
    public c_2(Context context, d_2 config) {
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /**
     * Starts listening for speech in language from, to be translated to language to.
     */
    public void b(String from, String to) {
        this.from = from;
        this.to = to;
        startedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Stops listening; the final result reaches the listener on the main thread.
     */
    public void c() {
        if (startedAt == 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startedAt;
        startedAt = 0;
        b_2 result;
        if (duration < MIN_MS) {
            result = new b_2(ERROR_TOO_SHORT, "录音时间太短", from, null, null);
        } else {
            String seconds = String.format(Locale.ROOT, "%.1f", duration / 1000f);
            result = new b_2(0, null, from, "[" + from + " " + seconds + "s]", "[" + to + " " + seconds + "s]");
        }
        a l = listener;
        if (l != null) {
            main.post(() -> l.a(0, result));
        }
    }
}
