// Stand-in for the image preview library's launcher (not served by any registry): its settings and start().
package image.preview.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the preview settings, then start() opens PreviewActivity with them: the images, the
 * one shown first, and whether the indicator and the download button show.
 */
public final class PreviewLauncher {
    private static final PreviewLauncher INSTANCE = new PreviewLauncher();

    private Context context;
    private int index;
    private List<String> imageList = new ArrayList<>();
    private boolean showIndicator;
    private boolean showDownButton;

    private PreviewLauncher() {
    }

    public static PreviewLauncher getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public void setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
    }

    /**
     * Opens the preview with a copy of the image list, then lets go of the context.
     */
    public void start() {
        Intent intent = new Intent(context, PreviewActivity.class)
                .putStringArrayListExtra(PreviewActivity.IMAGES, new ArrayList<>(imageList))
                .putExtra(PreviewActivity.INDEX, index)
                .putExtra(PreviewActivity.SHOW_INDICATOR, showIndicator)
                .putExtra(PreviewActivity.SHOW_DOWN_BUTTON, showDownButton);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        context = null;
    }
}
