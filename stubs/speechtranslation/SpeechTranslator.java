// Stand-in for the speech translation SDK's client. It recognises no
// speech: a recording of at least MIN_MS gives a final result that names the languages and the
// length; a shorter one gives an error.
package speechtranslation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

public final class SpeechTranslator {
    /**
     * Shortest recording that yields a result.
     */
    private static final long MIN_MS = 500;
    private static final int ERROR_TOO_SHORT = 3001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RecognizeListener listener;
    private String from;
    private String to;
    private long startedAt;

    /**
     * The stand-in needs no credentials; config is accepted as the SDK takes it.
     */
    public SpeechTranslator(Context context, TranslatorConfig config) {
    }

    public void setRecognizeListener(RecognizeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts listening for speech in language from, to be translated to language to.
     */
    public void startRecognize(String from, String to) {
        this.from = from;
        this.to = to;
        startedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Stops listening; the final result reaches the listener on the main thread.
     */
    public void stopRecognize() {
        if (startedAt == 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startedAt;
        startedAt = 0;
        RecognizeResult result;
        if (duration < MIN_MS) {
            result = new RecognizeResult(ERROR_TOO_SHORT, "录音时间太短", from, null, null);
        } else {
            String seconds = String.format(Locale.ROOT, "%.1f", duration / 1000f);
            result = new RecognizeResult(0, null, from, "[" + from + " " + seconds + "s]", "[" + to + " " + seconds + "s]");
        }
        RecognizeListener l = listener;
        if (l != null) {
            main.post(() -> l.onRecognized(RecognizeListener.TYPE_FINAL_RESULT, result));
        }
    }
}
