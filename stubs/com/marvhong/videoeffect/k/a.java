// Stand-in for the video filter library (not served by any registry): the filter factory.
package com.marvhong.videoeffect.k;

import com.marvhong.videoeffect.GlFilter;

public class a {

    /**
     * The filter for a kind.
     */
    public static GlFilter c(MagicFilterType type) {
        return new GlFilter(type);
    }
}
