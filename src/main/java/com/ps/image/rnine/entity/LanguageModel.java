/*
 * Immutable pair of a title and a code string, fixed by the constructor and exposed through
 * getters.
 */
package com.ps.image.rnine.entity;

public final class LanguageModel {

    public LanguageModel(String title, String code) {
        this.title = title;
        this.code = code;
    }


    public final String getCode() {
        return code;
    }


    public final String getTitle() {
        return title;
    }


    private final String title;
    private final String code;
}
