package com.ps.image.rnine.util;

import android.text.TextUtils;

import com.ps.image.rnine.entity.LanguageModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fixed data the screens show (colours, watermarks, languages) and the document scan they share.
 */
public class ColorSource {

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
