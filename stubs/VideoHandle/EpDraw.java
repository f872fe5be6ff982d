// Stand-in for the EpMedia video editor (not served by any registry): a picture drawn over the
// video.
package VideoHandle;

public class EpDraw {
    final String picPath;
    final int x;
    final int y;
    final int width;
    final int height;
    final boolean animation;

    public EpDraw(String picPath, int x, int y, int width, int height, boolean animation) {
        this.picPath = picPath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.animation = animation;
    }
}
