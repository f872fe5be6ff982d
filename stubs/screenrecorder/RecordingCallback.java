// Stand-in for the screen-recording library's recording callback.
package screenrecorder;

import java.io.File;

/**
 * Told when a recording is finished.
 */
public abstract class RecordingCallback {

    /**
     * The recording is saved in file.
     */
    public void onSuccess(File file) {
    }
}
