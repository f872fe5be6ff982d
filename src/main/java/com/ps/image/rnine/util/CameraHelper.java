package com.ps.image.rnine.util;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The back camera through android.hardware.Camera: preview on a TextureView, flash (torch), a JPEG
 * taken to a file in the cache folder, release. Callbacks come on the thread that started the
 * preview (the UI thread).
 */
@SuppressWarnings("deprecation")
public class CameraHelper implements TextureView.SurfaceTextureListener {
    private static final String TAG = "CameraHelper";
    private final Activity activity;
    private final TextureView textureView;
    private Camera camera;
    private CameraCallback callback;

    public CameraHelper(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    /**
     * Opens the camera; the preview starts as soon as the view's surface exists. Without a camera
     * (none, busy or not permitted) nothing happens and no picture can be taken.
     */
    public void startPreview() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
        }
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int[] degrees = {0, 90, 180, 270};
        int rotation = (info.orientation - degrees[activity.getWindowManager().getDefaultDisplay().getRotation() % 4] + 360) % 360;
        camera.setDisplayOrientation(rotation);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(rotation);
        camera.setParameters(parameters);
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Torch on or off, where the camera has one.
     */
    public void setFlashEnabled(boolean enabled) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Takes a JPEG into the cache folder and hands its path to the callback.
     */
    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, (data, cam) -> {
            File file = new File(activity.getCacheDir(), BitmapUtil.newJpgName());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                Log.e(TAG, "picture not saved", e);
                return;
            }
            if (callback != null) {
                callback.onPictureTaken(file.getAbsolutePath());
            }
        });
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public interface CameraCallback {
        void onPictureTaken(String picturePath);
    }
}
