package com.ps.image.rnine.entity;

import com.ahaitiig.cnnngopj.tnautu.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A card of the film and article lists: title, cover image and the HTML the article screen shows.
 * A wallpaper also names its category in type. Serializable, so it travels as the "model" extra.
 */
public class DataModel implements Serializable {
    public String title;
    public String img;
    public String content;
    public String type;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    /**
     * The slides of the video tools banner, in the order its positions open the editors: filter,
     * graffiti, clip.
     */
    public static List<Integer> getData() {
        return Arrays.asList(R.mipmap.tab2_banner1, R.mipmap.tab2_banner2, R.mipmap.tab2_banner3);
    }

    /**
     * The article cards under the video tools banner.
     */
    public static List<DataModel> getArticleCards() {
        return new ArrayList<>(ArticleModel.getArticles());
    }
}
