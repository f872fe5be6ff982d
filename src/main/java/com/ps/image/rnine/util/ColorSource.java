package com.ps.image.rnine.util;

import android.os.Environment;
import android.text.TextUtils;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.entity.LanguageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
    public static Integer[] getWatermarks() {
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

    /**
     * Plain text as HTML: each non-blank line becomes a paragraph, with its markup characters
     * escaped.
     */
    public static String toHtml(String text) {
        StringBuilder html = new StringBuilder();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                html.append("<p>").append(TextUtils.htmlEncode(line.trim())).append("</p>\n");
            }
        }
        return html.toString();
    }

    private static final List<LanguageModel> TARGET_LANGUAGES = Collections.unmodifiableList(Arrays.asList(
            new LanguageModel("中文", "zh"), new LanguageModel("英语", "en"), new LanguageModel("日语", "jp"),
            new LanguageModel("韩语", "kor"), new LanguageModel("法语", "fra"), new LanguageModel("德语", "de"),
            new LanguageModel("俄语", "ru"), new LanguageModel("西班牙语", "spa")));

    private static final List<LanguageModel> SOURCE_LANGUAGES;

    static {
        List<LanguageModel> source = new ArrayList<>();
        source.add(new LanguageModel("自动检测", "auto"));
        source.addAll(TARGET_LANGUAGES);
        SOURCE_LANGUAGES = Collections.unmodifiableList(source);
    }

    /**
     * Languages a picture can be read in, "auto" (detect) first. The order is fixed.
     */
    public static List<LanguageModel> getSourceLanguages() {
        return SOURCE_LANGUAGES;
    }

    /**
     * Languages a picture can be translated to. The order is fixed.
     */
    public static List<LanguageModel> getTargetLanguages() {
        return TARGET_LANGUAGES;
    }
}
