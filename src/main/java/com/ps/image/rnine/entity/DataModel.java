package com.ps.image.rnine.entity;

import java.io.Serializable;

/**
 * A card of the film and article lists: title, cover image and the HTML the article screen shows.
 * Serializable, so it travels as the "model" extra.
 */
public class DataModel implements Serializable {
    public String title;
    public String img;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }
}
