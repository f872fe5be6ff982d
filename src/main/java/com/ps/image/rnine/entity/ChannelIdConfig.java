package com.ps.image.rnine.entity;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.App;

/**
 * The channel this build is published on, sent with policy requests.
 */
public final class ChannelIdConfig {
    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}
