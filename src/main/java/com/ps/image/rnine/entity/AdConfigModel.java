package com.ps.image.rnine.entity;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey: code 200 on success, obj holds the ad settings by name.
 */
public final class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public final int getCode() {
        return this.code;
    }

    public final Map<String, String> getObj() {
        return this.obj;
    }

    public final int getCloseAd() {
        return this.closeAd;
    }

    public final int getVacation() {
        return this.vacation;
    }
}
