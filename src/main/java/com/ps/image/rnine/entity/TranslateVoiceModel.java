/*
 * Holds content and translation strings and a viewType int; viewType comes from the constructor
 * and can later change through its setter, while both strings stay null until set.
 */
package com.ps.image.rnine.entity;

public class TranslateVoiceModel {
    private String translation;
    private String content;
    private int viewType;

    public TranslateVoiceModel(int viewType) {
        this.viewType = viewType;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
