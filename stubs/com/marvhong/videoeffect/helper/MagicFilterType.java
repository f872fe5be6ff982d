// Stand-in for the video filter library (not served by any registry): the filter kinds.
package com.marvhong.videoeffect.helper;

public enum MagicFilterType {
    NONE, GRAY, SEPIA, WARM, COOL
}
