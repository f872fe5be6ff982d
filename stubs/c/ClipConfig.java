// Stand-in for the video clipper/editor library (not served by any registry): the source of a job.
package c;

/**
 * The video a clipper job reads, and the part of it to keep.
 */
public class ClipConfig {
    final String path;
    float start;
    float length;

    public ClipConfig(String path) {
        this.path = path;
    }

    /**
     * Keeps length seconds from start seconds.
     */
    public void setClip(float start, float length) {
        this.start = start;
        this.length = length;
    }
}
