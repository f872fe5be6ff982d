// Stand-in for the range seek bar library (not served by any registry): one thumb of the bar.
package com.jaygoo.widget;

public class SeekBar {
    final RangeSeekBar bar;
    float value;
    String indicatorText = "";

    SeekBar(RangeSeekBar bar) {
        this.bar = bar;
    }

    /**
     * The text shown above the thumb.
     */
    public void setIndicatorText(String text) {
        indicatorText = text;
        bar.invalidate();
    }
}
