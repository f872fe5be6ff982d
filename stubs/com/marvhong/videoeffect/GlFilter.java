// Stand-in for the video filter library (not served by any registry): a filter of one type.
package com.marvhong.videoeffect;

import com.marvhong.videoeffect.helper.MagicFilterType;

public class GlFilter {
    public final MagicFilterType type;

    public GlFilter(MagicFilterType type) {
        this.type = type;
    }
}
