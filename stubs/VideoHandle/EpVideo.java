// Stand-in for the EpMedia video editor (an FFmpeg engine, not served by any registry): what to
// make of one input video.
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

public class EpVideo {
    final String path;
    float clipStart;
    float clipLength = -1;
    final List<EpDraw> draws = new ArrayList<>();

    public EpVideo(String path) {
        this.path = path;
    }

    /**
     * Keeps length seconds from start (in seconds).
     */
    public EpVideo clip(float start, float length) {
        clipStart = start;
        clipLength = length;
        return this;
    }

    /**
     * Draws a picture over the video.
     */
    public EpVideo addDraw(EpDraw draw) {
        draws.add(draw);
        return this;
    }
}
