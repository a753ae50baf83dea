/*
 * Applies WheelScroller events to the WheelView by writing its package-visible fields directly. A
 * scroll session runs onStarted, then a series of onScroll deltas, then onFinished, and onJustify
 * asks the scroller to settle any offset that is left over.
 */
package com.alveno.cs.customview.wheel.views;

final class WheelScrollHandler implements WheelScroller.WheelScrollCallback {
    final WheelView wheelView;

    WheelScrollHandler(WheelView view) {
        wheelView = view;
    }

    // WheelScroller.WheelScrollCallback
    @Override
    public final void onStarted()
    {
        // The flag is set before notifying so that onFinished can pair the finished notification
        // with this start and send it only once per session.
        wheelView.scrollingPerformed = true;
        wheelView.notifyScrollingStarted();
    }

    @Override
    public final void onScroll(int delta)
    {
        wheelView.scroll(delta);
        // keep the offset within one wheel height and stop the scroller at the limit
        int height = wheelView.getHeight();
        // Example: with a height of 100, an offset of 130 becomes 100 and the scroller stops; an
        // offset of -130 becomes -100.
        if (wheelView.scrollingOffset > height)
        {
            wheelView.scrollingOffset = height;
            wheelView.scroller.stopScrolling();
        }
        else if (wheelView.scrollingOffset < -height)
        {
            wheelView.scrollingOffset = -height;
            wheelView.scroller.stopScrolling();
        }
    }

    @Override
    public final void onFinished()
    {
        if (wheelView.scrollingPerformed)
        {
            wheelView.notifyScrollingFinished();
            wheelView.scrollingPerformed = false;
        }
        // The offset is reset on every finish, even when no start was recorded.
        wheelView.scrollingOffset = 0;
        wheelView.invalidate();
    }

    @Override
    public final void onJustify()
    {
        // Offsets from -1 to 1 are left as they are; an offset of 5 is passed on as
        // scroller.scroll(5, 0).
        if (Math.abs(wheelView.scrollingOffset) > 1)
            wheelView.scroller.scroll(wheelView.scrollingOffset, 0);
    }
}
