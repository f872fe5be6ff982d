/*
 * Screen-recording screen. The record button requests storage and audio permissions, and
 * `onPermissionGranted` then either stops a running capture or asks `ScreenRecorder` to start one.
 * The capture result arrives in `onActivityResult`, which creates the virtual display and starts
 * recording and the `Chronometer`, or cleans up when no data came back. When a recording finishes,
 * its callback copies the file into the app's video folder, registers it with the media scanner
 * and deletes the temporary file. The `recording` flag ties these steps together, and banner ads
 * go through `showAdsIfDue`.
 */
package com.ps.image.rnine.activity;

import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.App;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.core.BaseActivity;
import com.ps.image.rnine.notify.NotificationHelper;
import com.ps.image.rnine.util.BitmapUtil;
import com.ps.image.rnine.util.FileUtil;
import com.ps.image.rnine.util.MediaUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.HashMap;

import screenrecorder.NotificationEngine;
import screenrecorder.RecordingCallback;
import screenrecorder.ScreenRecorder;

public final class LupinActivity extends BaseAdActivity {
    /**
     * True from the capture request until the saved-file callback or an empty capture result
     * clears it. It decides whether the next button press stops or starts.
     */
    private boolean recording;
    /**
     * Set by the record button, so `onPermissionGranted` can tell which view asked for
     * permissions.
     */
    private View lastClickedView;
    /**
     * View-by-id cache, filled by `findViewCached`.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luping;
    }

    @Override
    protected void onPermissionGranted() {
        super.onPermissionGranted();
        Log.d("LuPinFragment", "permissionSuc");
        // Only a grant requested by the record button leads to recording actions. Other grants
        // just log.
        if (lastClickedView == findViewCached(ResIds.qib_lz)) {
            Log.d("LuPinFragment", "qib_lz = " + recording);
            if (recording) {
                ((Chronometer) findViewCached(ResIds.c_time)).stop();
                // Stopping resets the timer base to now so the next start counts from zero, then
                // stops capture and restores the start icon.
                Chronometer c_time = (Chronometer) findViewCached(ResIds.c_time);
                c_time.setBase(SystemClock.elapsedRealtime());
                stopScreenCapture();
                ((QMUIAlphaImageButton) findViewCached(ResIds.qib_lz)).setImageResource(R.mipmap.kai);
            } else {
                // `recording` becomes true before the capture request. `startRecording` here
                // registers the save callback, and it is called again once the capture result
                // arrives.
                requestScreenCapture();
                startRecording();
            }
        }
    }

    private final void startRecording() {
        Log.d("LuPinFragment", "doMediaRecorderStart");
        ScreenRecorder
                .getInstance()
                .startRecording((Chronometer) findViewCached(ResIds.c_time), true, new RecordingCallback() {
                    @Override
                    public void onSuccess(File file) {
                        // Saves the recording as vid_<timestamp>.mp4 in the app video directory.
                        // The temporary file is copied, scanned so it shows in media listings,
                        // then deleted, and `recording` is cleared for the next press.
                        super.onSuccess(file);
                        Log.d("LuPinFragment", "MediaProjectionHelper onSuccess");
                        System.out.println(file.getAbsoluteFile());
                        Log.d("LuPinFragment", "file.absoluteFile " + file.getAbsoluteFile());
                        App app = App.getInstance();
                        String name = "vid_" + BitmapUtil.formatTimestamp() + ".mp4";
                        String path = app.getVideoDir() + '/' + name;
                        FileUtil.copyFile(file.getAbsolutePath(), path);
                        MediaUtil.scanMediaFile(getActivityContext(LupinActivity.this), path);
                        recording = false;
                        FileUtil.deleteFile(file.getAbsolutePath());
                        Toast.makeText(getActivityContext(LupinActivity.this), "录屏已保存！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private final void requestScreenCapture() {
        recording = true;
        ScreenRecorder.getInstance().start(this);
    }

    private final void stopScreenCapture() {
        ScreenRecorder.getInstance().stop(this);
    }

    private final void startRecordService() {
        // Gives `ScreenRecorder` an engine that builds an ongoing notification from the shared
        // helper, with the `service_start` text as both ticker and content.
        ScreenRecorder.getInstance().setNotificationEngine(new NotificationEngine() {
            @Override
            public final Notification getNotification() {
                String msg = LupinActivity.this.getString(R.string.service_start);
                NotificationCompat.Builder builder = NotificationHelper.getInstance().buildSystemNotification();
                builder.setOngoing(true);
                builder.setTicker(msg);
                builder.setContentText(msg);
                builder.setDefaults(Notification.DEFAULT_ALL);
                return builder.build();
            }
        });
    }

    private final void initViews() {
        ((QMUIAlphaImageButton) findViewCached(ResIds.qib_lz)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                lastClickedView = it;
                requestPermissions(LupinActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
            }
        });
        startRecordService();
        FrameLayout harv_1 = (FrameLayout) findViewCached(ResIds.harv_1);
        FrameLayout harv_2 = (FrameLayout) findViewCached(ResIds.harv_2);
        // Both banner containers are handed to `showAdsIfDue` from `BaseAdActivity`.
        showAdsIfDue(harv_1, harv_2);
    }
    public View findViewCached(int id) {
        // The map is created on first use. A missing id stores null, so that lookup repeats on
        // each later call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
    public static final BaseActivity getActivityContext(LupinActivity activity) {
        // Returns the base class's `mActivity`, for the anonymous callbacks that need an activity
        // context.
        return activity.mActivity;
    }

    public static final void requestPermissions(LupinActivity activity, String... permissions) {
        activity.requestRuntimePermissions(permissions);
    }
    public static final void setLastClickedView(LupinActivity activity, View lastClickedView) {
        activity.lastClickedView = lastClickedView;
    }

    public static final void setRecording(LupinActivity activity, boolean recording) {
        activity.recording = recording;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(ResIds.topbar)).setTitle("录屏");
        ((QMUITopBarLayout) findViewCached(ResIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.onScreenRecordResult(requestCode, resultCode, data);
    }

    public final void onScreenRecordResult(int requestCode, int resultCode, Intent data) {
        Log.d("LuPinFragment", "luping data" + data);
        // Non-null data means capture was granted: switch to the stop icon, build the virtual
        // display from the result, start recording and restart the timer from zero. Null data
        // clears the flag and stops both the capture and the recorder.
        if (data != null) {
            Log.d("LuPinFragment", "luping 开始录屏");
            ((QMUIAlphaImageButton) findViewCached(ResIds.qib_lz)).setImageResource(R.mipmap.stop_lz);
            ScreenRecorder.getInstance().createVirtualDisplay(requestCode, resultCode, data, true, true);
            this.startRecording();
            Chronometer c_time = (Chronometer) findViewCached(ResIds.c_time);
            c_time.setBase(SystemClock.elapsedRealtime());
            ((Chronometer) findViewCached(ResIds.c_time)).start();
        } else {
            Log.d("LuPinFragment", "luping 停止屏幕录制");
            recording = false;
            this.stopScreenCapture();
            ScreenRecorder.getInstance().stopRecording();
        }
    }
}
