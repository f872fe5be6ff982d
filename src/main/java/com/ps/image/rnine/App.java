package com.ps.image.rnine;

import android.app.Application;
import android.os.Environment;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.util.FileUtil;
import com.ps.image.rnine.util.HttpConfig;
import com.toupin.lib.screening.ScreenManager;

import java.io.File;

/**
 * The application: one instance per process, reached through getInstance(). It creates the folders
 * that screens save to and sets up HTTP on start.
 */
public class App extends Application {
    private static App instance;
    /**
     * True once a cast device is connected through screenManager.
     */
    public boolean deviceConnected = false;
    public ScreenManager screenManager;
    private String imgPath;
    private String videoDir;
    private String downloadDir;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenManager = new ScreenManager(this);
        // Saved pictures, videos and downloads go to the public folders, one sub folder each.
        String appName = getString(R.string.app_name);
        imgPath = publicDir(Environment.DIRECTORY_PICTURES, appName);
        videoDir = publicDir(Environment.DIRECTORY_MOVIES, appName);
        downloadDir = publicDir(Environment.DIRECTORY_DOWNLOADS, appName);
        HttpConfig.initHttp(this);
    }

    private static String publicDir(String type, String name) {
        String path = new File(Environment.getExternalStoragePublicDirectory(type), name).getAbsolutePath();
        FileUtil.makeDirs(path);
        return path;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getVideoDir() {
        return videoDir;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    /**
     * The storage root that the document scan walks.
     */
    public File getRootDirectory() {
        return Environment.getExternalStorageDirectory();
    }
}
