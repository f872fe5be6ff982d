// Stand-in for the screen-recording library's recorder. It asks for the
// screen-capture consent and keeps the recorder's notification up, but captures nothing: a
// recording is a small file that says how long it ran.
package screenrecorder;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Chronometer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class ScreenRecorder {
    /**
     * Request code of the consent screen; its result goes to createVirtualDisplay(..).
     */
    private static final int REQUEST_CODE = 10086;
    private static final int NOTIFICATION_ID = 10086;
    private static final ScreenRecorder INSTANCE = new ScreenRecorder();

    private Context context;
    private NotificationEngine notificationEngine;
    private RecordingCallback callback;
    private boolean displayReady;
    private boolean withAudio;
    private long startedAt;

    private ScreenRecorder() {
    }

    public static ScreenRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Sets what builds the notification shown while the recorder runs.
     */
    public void setNotificationEngine(NotificationEngine engine) {
        notificationEngine = engine;
    }

    /**
     * Starts the recorder: its notification goes up and the screen-capture consent opens for
     * REQUEST_CODE.
     */
    public void start(Activity activity) {
        context = activity.getApplicationContext();
        if (notificationEngine != null) {
            context.getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notificationEngine.getNotification());
        }
        MediaProjectionManager manager = activity.getSystemService(MediaProjectionManager.class);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    /**
     * The consent result: granted (RESULT_OK with data) for recording, the display is ready.
     */
    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean screenCapture, boolean mediaRecorder) {
        displayReady = requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && mediaRecorder;
    }

    /**
     * Starts recording once the display is ready (before that it does nothing); the callback gets
     * the file when it stops. The chronometer is the screen's own and is left to it.
     */
    public void startRecording(Chronometer chronometer, boolean audio, RecordingCallback callback) {
        this.callback = callback;
        if (displayReady && startedAt == 0) {
            withAudio = audio;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Stops recording, if it runs, and hands the file to the callback.
     */
    public void stopRecording() {
        if (startedAt == 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startedAt;
        startedAt = 0;
        File file = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        String text = "screen recording, " + duration + " ms" + (withAudio ? ", with audio" : "") + "\n";
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("ScreenRecorder", "recording not saved", e);
            return;
        }
        if (callback != null) {
            callback.onSuccess(file);
        }
    }

    /**
     * Stops the recorder: ends a recording, the display and the notification.
     */
    public void stop(Context context) {
        stopRecording();
        displayReady = false;
        context.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }
}
