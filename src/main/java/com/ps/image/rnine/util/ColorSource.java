package com.ps.image.rnine.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed data the screens show (colours, watermarks, languages) and the document scan they share.
 */
public class ColorSource {

    /**
     * The brush colours of the graffiti screen; it starts on index 1 (red).
     */
    public static List<Integer> getGraffitiColors() {
        return new ArrayList<>(Arrays.asList(0xFFFFFFFF, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00,
                0xFF4CD964, 0xFF007AFF, 0xFF5856D6, 0xFF000000));
    }
}
