package com.ps.image.rnine.util;

/**
 * Fixed data the screens show (colours, watermarks, languages) and the document scan they share.
 */
public class ColorSource {
}
