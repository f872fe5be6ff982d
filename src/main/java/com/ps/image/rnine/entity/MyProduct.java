/*
 * Mutable title and image-path record that extends LitePalSupport, so LitePal can store it; values
 * come from the constructor and change through setters.
 */
package com.ps.image.rnine.entity;

import org.litepal.crud.LitePalSupport;

public final class MyProduct extends LitePalSupport {

    private String title;
    private String imgPath;

    public MyProduct(String title, String imgPath) {
        this.title = title;
        this.imgPath = imgPath;
    }

    public final String getImgPath() {
        return this.imgPath;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Delegates with empty strings so a default instance never starts with null fields.
     */
    public MyProduct() {
        this("", "");
    }
}
