/*
 * Lazily created singleton that registers two notification channels and returns builders preset
 * with the app name, launcher icons and current time. The holder-class idiom makes the first
 * getInstance() call construct the instance, and that constructor creates the channels once, so
 * callers need no setup step. Both steps use the App.getInstance() context, so App must exist
 * before the first call.
 */
package com.ps.image.rnine.notify;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ps.image.rnine.App;

import com.ahaitiig.cnnngopj.tnautu.R;

public class NotificationHelper {
    private NotificationHelper() {
        createChannels();
    }

    public static NotificationHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class only once, on first access and without explicit
     * locking, so INSTANCE is built a single time.
     */
    private static class SingletonHolder {
        private static final NotificationHelper INSTANCE = new NotificationHelper();
    }

    // 通知渠道仅在 Android 8.0 及以上需要创建
    private void createChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        // The "other" channel has minimal importance and no badge; the "system" channel has high
        // importance and shows a badge.
        createChannel("other", "其他消息", NotificationManager.IMPORTANCE_MIN, false);
        createChannel("system", "系统通知", NotificationManager.IMPORTANCE_HIGH, true);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id,
                               String name,
                               int importance,
                               boolean showBadge) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(showBadge);

        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * The channel id is passed through unchecked; on Android 8.0 and above it should match a
     * created channel, "other" or "system", for the notification to appear.
     */
    public NotificationCompat.Builder buildNotification(String channelId) {
        Context context = App.getInstance();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        return builder;
    }

    public NotificationCompat.Builder buildSystemNotification() {
        return buildNotification("system");
    }

}
