package com.ps.image.rnine.util;

import android.os.Environment;

import com.ahaitiig.cnnngopj.tnautu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /**
     * The watermark pictures that can be put on an image or a video.
     */
    public static Integer[] getWatermark2() {
        return new Integer[]{R.mipmap.ic_watermark_1, R.mipmap.ic_watermark_2, R.mipmap.ic_watermark_3,
                R.mipmap.ic_watermark_4, R.mipmap.ic_watermark_5};
    }

    /**
     * The colours a text sticker can take.
     */
    public static List<Integer> getPickerColors() {
        return Arrays.asList(0xFFFFFFFF, 0xFF000000, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00,
                0xFF34C759, 0xFF00C7BE, 0xFF007AFF, 0xFF5856D6, 0xFFFF2D55);
    }

    /**
     * The brush colours of the graffiti screen; it starts on index 1 (red).
     */
    public static List<Integer> getGraffitiColors() {
        return new ArrayList<>(Arrays.asList(0xFFFFFFFF, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00,
                0xFF4CD964, 0xFF007AFF, 0xFF5856D6, 0xFF000000));
    }
}
