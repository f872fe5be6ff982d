// Stand-in for the video editor (an FFmpeg engine, not served by any registry): what to make of
// one input video.
package c;

import java.util.ArrayList;
import java.util.List;

public class ClipConfig {
    final String path;
    float clipStart;
    float clipLength = -1;
    final List<CropOption> options = new ArrayList<>();

    public ClipConfig(String path) {
        this.path = path;
    }

    /**
     * Keeps length seconds from start (in seconds).
     */
    public ClipConfig setClip(float start, float length) {
        clipStart = start;
        clipLength = length;
        return this;
    }

    /**
     * Draws a picture over the video.
     */
    public ClipConfig addOption(CropOption option) {
        options.add(option);
        return this;
    }
}
