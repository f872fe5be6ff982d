// Stand-in for the video filter library (not served by any registry): the filter factory.
package com.marvhong.videoeffect.helper;

import com.marvhong.videoeffect.GlFilter;

public class MagicFilterFactory {

    /**
     * The filter for a kind.
     */
    public static GlFilter getFilter(MagicFilterType type) {
        return new GlFilter(type);
    }
}
