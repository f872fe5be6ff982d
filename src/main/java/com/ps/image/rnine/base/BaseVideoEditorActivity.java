package com.ps.image.rnine.base;

import android.os.Bundle;
import android.widget.Toast;

import com.ps.image.rnine.util.FileUtil;
import com.ps.image.rnine.util.MediaUtil;

import java.io.File;

import VideoHandle.OnEditorListener;

/**
 * Base of the video editors opened from the video tools tab with the picked video in the extra
 * "paramsPath1": a hook once the views exist, the confirm action, and the result of an editor job.
 */
public abstract class BaseVideoEditorActivity extends BaseAdActivity {
    protected String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        videoPath = getIntent().getStringExtra(videoPathExtra());
        super.onCreate(savedInstanceState);
        onViewsCreated();
    }

    /**
     * The extra that holds the video's path.
     */
    protected String videoPathExtra() {
        return "paramsPath1";
    }

    /**
     * Runs after init(); a subclass posts onLayoutReady from here to run after the first layout.
     */
    protected void onViewsCreated() {
    }

    /**
     * Runs after the first layout when a subclass posts it.
     */
    protected void onLayoutReady() {
    }

    /**
     * The editor's confirm button.
     */
    protected void tryApplyFilter() {
        applyFilter();
    }

    /**
     * Writes the edited video.
     */
    protected abstract void applyFilter();

    /**
     * True when the video file is there; otherwise says so and closes the screen.
     */
    protected boolean checkVideoPath() {
        if (videoPath != null && new File(videoPath).isFile()) return true;
        Toast.makeText(this, "视频文件不存在！", Toast.LENGTH_SHORT).show();
        finish();
        return false;
    }

    /**
     * Reports an editor job that writes outPath: on success the file is media-scanned and the
     * screen closes; on failure the partial file is deleted.
     */
    protected OnEditorListener createEditorListener(String outPath) {
        return new OnEditorListener() {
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
