// Stand-in for the ad SDK (not served by any registry): plain local ads for runs and tests.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A banner whose view is the plain ad view; render() reports render success and show at once. */
public class TTNativeExpressAd {
    static final int INTERACTION_TYPE = 1;

    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view, float width, float height) {
        this.view = view;
        this.width = width;
        this.height = height;
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_TYPE);
            }
        });
    }

    /** Ignored: there is only one view to show. */
    public void setSlideIntervalTime(int slideIntervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(null, null);
    }

    /** Ignored: the stand-in never offers a dislike choice. */
    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
    }

    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, width, height);
            listener.onAdShow(view, INTERACTION_TYPE);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }
}
