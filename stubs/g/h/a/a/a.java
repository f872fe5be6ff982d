// Stand-in for the screen-recording library's notification engine (name as its callers use it).
package g.h.a.a;

import android.app.Notification;

/**
 * Builds the notification shown while the recorder runs.
 */
public interface a {
    Notification a();
}
