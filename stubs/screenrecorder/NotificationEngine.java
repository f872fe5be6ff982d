// Stand-in for the screen-recording library's notification engine.
package screenrecorder;

import android.app.Notification;

/**
 * Builds the notification shown while the recorder runs.
 */
public interface NotificationEngine {
    Notification getNotification();
}
