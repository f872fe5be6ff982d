package com.ps.image.rnine.entity;

import com.ps.image.rnine.util.HttpConfig;

import java.util.ArrayList;

/**
 * The stills shown in the "more stills" grid: pictures on the app's server, by URL.
 */
public class CardModel {

    /**
     * A new list each call; ImageDetailsActivity reads it back as a string ArrayList extra.
     */
    public static ArrayList<String> getStills() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            list.add(HttpConfig.baseUrl + "img/still" + i + ".png");
        }
        return list;
    }
}
