// Stand-in for the NiceVideoPlayer library's player manager (name as its callers use it).
package com.xiao.nicevideoplayer;

/**
 * Knows the one player that plays now.
 */
public final class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private NiceVideoPlayer current;

    public static f_2 a() {
        return INSTANCE;
    }

    /**
     * Releases the player that plays now, if any.
     */
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    void setCurrent(NiceVideoPlayer player) {
        if (current != player) {
            b();
            current = player;
        }
    }
}
