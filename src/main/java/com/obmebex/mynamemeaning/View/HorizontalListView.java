/*
 * Creates every adapter view once, on the first layout after an adapter is set, and places them
 * side by side at their own widths. There is no recycling: all items exist as children at all
 * times. Scrolling changes only the view's scroll offset, and taps are matched to children by
 * adding that offset back. Every touch goes to one GestureDetector, and onDown decides whether the
 * view keeps the gesture.
 */
package com.obmebex.mynamemeaning.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's items out in one row, each as high as the list, and scrolls sideways to the
 * items beyond its width. A tap on an item calls the OnItemClickListener with its position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private final GestureDetector mGestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onTouchEvent returns the detector's answer, so true here is what keeps the rest
                // of the gesture coming to this view.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The row may scroll until its last item reaches the right edge.
                int maxScroll = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() - getWidth();
                // distanceX is the old position minus the new one, so a finger moving left gives a
                // positive step and shows later items. For example, children ending at 900 in a
                // width of 480 give maxScroll 420, so a scroll of 400 plus 50 stops at 420. When
                // all items fit, maxScroll is negative and the clamp yields 0.
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, maxScroll)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding the scroll offset moves the touch into the coordinates the children were
                // laid out in. With a scroll of 200, a tap at 10 tests x 210.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position because children are only
                        // ever added in adapter order and removed all at once.
                        return performItemClick(child, i, mAdapter.getItemId(i));
                    }
                }
                // A tap to the right of the last item hits no child, so no click is reported.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // Clearing the children is what makes the next onLayout build them all again from the new
        // adapter.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Views are created only while there are none, so later layouts reuse them. Only
        // setAdapter, which clears them, brings in new items.
        if (getChildCount() == 0) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Passing null as convertView makes the adapter create a new view for each
                // position.
                addViewInLayout(mAdapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
            }
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified width lets each child take its own width. For an image with
            // adjustViewBounds, that width follows the picture's shape at the forced height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            // x sums the widths, so items past getWidth are placed off screen until the row is
            // scrolled to them.
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
