// Stand-in for the video filter library (not served by any registry): what one export needs.
package com.marvhong.videoeffect;

/**
 * An export's settings: source video (a), output file (b), filter (d) and output size (i).
 */
public class a {
    public String a;
    public String b;
    public GlFilter d;
    public g_2 i;
}
