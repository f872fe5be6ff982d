/*
 * Serializable holder of two doubles, nowSpeed and aveSpeed, both 0.0 until set; with no
 * serialVersionUID declared, Java derives one from the class structure.
 */
package com.ps.image.rnine.entity;

import java.io.Serializable;

public final class SpeedInfo implements Serializable {

    public final double getNowSpeed() {
        return this.nowSpeed;
    }

    public final void setNowSpeed(double nowSpeed) {
        this.nowSpeed = nowSpeed;
    }

    public final double getAveSpeed() {
        return this.aveSpeed;
    }

    public final void setAveSpeed(double aveSpeed) {
        this.aveSpeed = aveSpeed;
    }

    private double nowSpeed;
    private double aveSpeed;
}
