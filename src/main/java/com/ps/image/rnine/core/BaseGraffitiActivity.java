package com.ps.image.rnine.core;

import android.widget.ImageView;
import android.widget.VideoView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.base.BaseVideoEditorActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Base of the screens that draw over a video given in the extra "videoPath": the top bar with back
 * and save, and playback.
 */
public abstract class BaseGraffitiActivity extends BaseVideoEditorActivity {
    @Override
    protected String videoPathExtra() {
        return "videoPath";
    }

    /**
     * Saves the drawing; the top bar's confirm button calls it.
     */
    protected abstract void saveGraffiti();

    @Override
    protected void applyFilter() {
        saveGraffiti();
    }

    /**
     * Back closes the screen; confirm saves.
     */
    protected void setupTopBar(QMUITopBarLayout topBar) {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ImageView save = topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image);
        save.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        save.setOnClickListener(v -> saveGraffiti());
    }

    protected void playVideo(VideoView videoView, String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }
}
