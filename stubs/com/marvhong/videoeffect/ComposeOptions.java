// Stand-in for the video filter library (not served by any registry): what one export needs.
package com.marvhong.videoeffect;

/**
 * An export's settings: source video, output file, filter and output size.
 */
public class ComposeOptions {
    public String srcPath;
    public String destPath;
    public GlFilter filter;
    public Resolution outputResolution;
}
