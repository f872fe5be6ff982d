// Stand-in for the EpMedia video editor library's media helper (not served by any registry).
package Jni;

import android.media.MediaMetadataRetriever;

public class VideoUitls {

    /**
     * The video's duration in microseconds, from its metadata; 0 when it has none.
     */
    public static long getDuration(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }
}
