// Stand-in for the range seek bar library (not served by any registry): what the bar reports.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    /**
     * Either value moved; isFromUser is false when the code set it.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /**
     * A finger took a thumb (isLeft: the left one).
     */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    /**
     * The finger let go of it.
     */
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
