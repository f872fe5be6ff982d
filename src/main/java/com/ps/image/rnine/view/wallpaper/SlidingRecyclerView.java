/*
 * Lays pages out in a horizontal list that a PagerSnapHelper snaps to one page at a time, and
 * reports the snapped page to the adapter once it settles. Both the end of a scroll and every
 * layout look up the snapped view. The last reported position is kept, so the same page is not
 * reported twice in a row.
 */
package com.ps.image.rnine.view.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Full-width pages swiped sideways, one at a time. When a page settles (also the first page, and
 * after scrollToPosition) its BaseSlidingAdapter gets onPageSelected.
 */
public class SlidingRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int selected = NO_POSITION;

    public SlidingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            notifySelected();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        notifySelected();
    }

    private void notifySelected() {
        View page = snapHelper.findSnapView(getLayoutManager());
        int position = page == null ? NO_POSITION : getChildAdapterPosition(page);
        // Nothing is reported when no page is snapped or the adapter is not a BaseSlidingAdapter,
        // and selected then keeps its old value.
        if (position != NO_POSITION && position != selected && getAdapter() instanceof BaseSlidingAdapter) {
            selected = position;
            ((BaseSlidingAdapter<?>) getAdapter()).onPageSelected(position, page);
        }
    }
}
