package com.ps.image.rnine.entity;

import java.util.ArrayList;

/**
 * The stills shown in the "more stills" grid: bundled pictures, by URI.
 */
public class CardModel {

    /**
     * A new list each call; ImageDetailsActivity reads it back as a string ArrayList extra.
     */
    public static ArrayList<String> getData2() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            list.add("file:///android_asset/img/still" + i + ".png");
        }
        return list;
    }
}
