package com.ps.image.rnine.core;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.util.FileUtil;
import com.ps.image.rnine.util.MediaUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;

import c.ProcessListener;

/**
 * Base of the screens that draw over a video given in the extra "videoPath": the top bar with back
 * and save, playback, and the result of an editor job.
 */
public abstract class BaseActivity2 extends BaseAdActivity {
    protected String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        videoPath = getIntent().getStringExtra("videoPath");
        super.onCreate(savedInstanceState);
    }

    /**
     * Saves the drawing; the top bar's confirm button calls it.
     */
    protected abstract void saveGraffiti();

    /**
     * Back closes the screen; confirm saves.
     */
    protected void setupTopBar(QMUITopBarLayout topBar) {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ImageView save = topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image);
        save.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        save.setOnClickListener(v -> saveGraffiti());
    }

    /**
     * True when the video file is there; otherwise says so and closes the screen.
     */
    protected boolean checkVideoPath() {
        if (videoPath != null && new File(videoPath).isFile()) return true;
        Toast.makeText(this, "视频文件不存在！", Toast.LENGTH_SHORT).show();
        finish();
        return false;
    }

    protected void playVideo(VideoView videoView, String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    /**
     * Reports an editor job that writes outPath: on success the file is media-scanned and the
     * screen closes; on failure the partial file is deleted.
     */
    protected ProcessListener createEditorListener(String outPath) {
        return new ProcessListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    hideLoading();
                    MediaUtil.scanMediaFile(mActivity, outPath);
                    Toast.makeText(mActivity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    hideLoading();
                    FileUtil.deleteFile(outPath);
                    showErrorTip(getWindow().getDecorView(), "视频保存失败！");
                });
            }
        };
    }
}
