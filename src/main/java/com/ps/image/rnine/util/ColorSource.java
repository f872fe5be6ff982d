package com.ps.image.rnine.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Fixed data the screens show (colours, watermarks, languages) and the document scan they share.
 */
public class ColorSource {
    /**
     * Documents found by the last scan, shown at once while the next scan runs.
     */
    private static final ArrayList<File> fileList = new ArrayList<>();
    /**
     * The storage root the folder picker starts from and stops at, written as
     * File.getAbsolutePath() writes it.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static ArrayList<File> getFileList() {
        return fileList;
    }
}
