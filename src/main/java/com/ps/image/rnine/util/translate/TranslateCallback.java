package com.ps.image.rnine.util.translate;

/**
 * Outcome of a picture translation, on the UI thread.
 */
public interface TranslateCallback {
    /**
     * The server answered; result is its JSON (PictureTranslateModel).
     */
    void onSuccess(String result);

    /**
     * No answer: msg says why, for the user.
     */
    void onError(String msg);
}
