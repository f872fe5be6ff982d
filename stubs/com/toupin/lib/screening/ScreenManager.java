// Stand-in for the cast library (not served by any registry): an in-process TV that takes the
// cast commands, keeps the player state and answers each command on the main thread.
package com.toupin.lib.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.toupin.lib.screening.entity.MediaInfo;
import com.toupin.lib.screening.listener.ControlCallback;

import org.jupnp.model.ModelUtil;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.meta.Action;
import org.jupnp.model.meta.ActionArgument;
import org.jupnp.model.meta.Service;
import org.jupnp.support.model.PositionInfo;

public class ScreenManager {
    public static final int ERROR_NO_MEDIA = 1;
    public static final int ERROR_NO_DEVICE = 2;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private MediaInfo mediaInfo;
    private MediaInfo playing;
    private boolean paused;
    private boolean muted;
    /**
     * Play position: ms played up to the last pause, and the uptime the current run started at.
     */
    private long playedMs;
    private long startedAt;

    public ScreenManager(Context context) {
    }

    /**
     * Finds the TV on this device and connects to it.
     */
    public void connect(ControlCallback callback) {
        connected = true;
        succeed("Connect", callback);
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isMuted() {
        return muted;
    }

    public void startCast(ControlCallback callback) {
        if (!connected) {
            fail("SetAVTransportURI", callback, ERROR_NO_DEVICE, "no device connected");
            return;
        }
        if (mediaInfo == null || mediaInfo.getUrl() == null) {
            fail("SetAVTransportURI", callback, ERROR_NO_MEDIA, "no media to cast");
            return;
        }
        playing = mediaInfo;
        paused = false;
        playedMs = 0;
        startedAt = SystemClock.uptimeMillis();
        succeed("Play", callback);
    }

    public void play(ControlCallback callback) {
        if (playing == null) {
            fail("Play", callback, ERROR_NO_MEDIA, "nothing is cast");
            return;
        }
        if (paused) {
            paused = false;
            startedAt = SystemClock.uptimeMillis();
        }
        succeed("Play", callback);
    }

    public void pause(ControlCallback callback) {
        if (playing == null) {
            fail("Pause", callback, ERROR_NO_MEDIA, "nothing is cast");
            return;
        }
        if (!paused) {
            playedMs += SystemClock.uptimeMillis() - startedAt;
            paused = true;
        }
        succeed("Pause", callback);
    }

    public void stop(ControlCallback callback) {
        playing = null;
        paused = false;
        playedMs = 0;
        succeed("Stop", callback);
    }

    public void setMute(boolean mute, ControlCallback callback) {
        muted = mute;
        succeed("SetMute", callback);
    }

    /**
     * Answers onReceived with the PositionInfo of what is playing.
     */
    public void getPositionInfo(ControlCallback callback) {
        if (playing == null) {
            fail("GetPositionInfo", callback, ERROR_NO_MEDIA, "nothing is cast");
            return;
        }
        long ms = playedMs + (paused ? 0 : SystemClock.uptimeMillis() - startedAt);
        String time = ModelUtil.toTimeString(ms / 1000);
        PositionInfo info = new PositionInfo(1, "00:00:00", playing.getUrl(), time, time);
        ActionInvocation<? extends Service<?, ?>> invocation = invocation("GetPositionInfo");
        handler.post(() -> {
            callback.onReceived(invocation, info);
            callback.onSuccess(invocation);
        });
    }

    private void succeed(String action, ControlCallback callback) {
        ActionInvocation<? extends Service<?, ?>> invocation = invocation(action);
        handler.post(() -> callback.onSuccess(invocation));
    }

    private void fail(String action, ControlCallback callback, int code, String msg) {
        ActionInvocation<? extends Service<?, ?>> invocation = invocation(action);
        handler.post(() -> callback.onFailure(invocation, code, msg));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ActionInvocation<? extends Service<?, ?>> invocation(String action) {
        return new ActionInvocation(new Action(action, new ActionArgument[0]));
    }
}
