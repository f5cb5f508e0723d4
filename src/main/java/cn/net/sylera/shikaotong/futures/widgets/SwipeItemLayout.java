/*
 * Lays out a row's content at full width with its menu views side by side to its right, and
 * reveals them by scrolling the row horizontally between 0 and the menus' total width. Each event
 * first passes dispatchTouchEvent, which feeds the velocity tracker, then onInterceptTouchEvent
 * and onTouchEvent, which share the down point and the dragging flag. A horizontal move past the
 * touch slop starts a drag, and settle ends it with a Scroller animation.
 * OnSwipeItemTouchListener, added to the RecyclerView, closes other open rows when a new touch
 * starts.
 */
package cn.net.sylera.shikaotong.futures.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Swipe-to-reveal row. The first child is the content and fills the row; the other children are
 * menu buttons laid out to its right, revealed by swiping the row to the left. Add
 * {@link OnSwipeItemTouchListener} to the RecyclerView so that a touch on another row closes the
 * open one.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Drives the open and close animations; computeScroll reads it on each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Collects one gesture's movements; it is obtained lazily in dispatchTouchEvent and recycled
     * at up or cancel.
     */
    private VelocityTracker velocityTracker;

    /**
     * The gesture's start point, compared with later moves to tell a horizontal swipe from a
     * vertical one; lastX holds the previous move's x while dragging.
     */
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /** Total width of the menu buttons. */
    private int getMenuWidth() {
        // Counts only the menus from index 1 on that are not GONE, using their measured widths, so
        // it is 0 before the first measure.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    void open() {
        smoothScrollTo(getMenuWidth());
    }

    void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Animates over 200 ms from the current offset; e.g. at 30 px, heading for a menu width of
        // 160, the delta is 130.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // scrollTo clamps each frame, so the animation cannot pass the menus even if their
            // width has shrunk.
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps x to the range 0 to the menu width and ignores y, so the row only moves sideways;
        // e.g. 200 with menus 160 wide gives 160, and -15 gives 0.
        super.scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the row takes the exact size when one is given, and otherwise 0.
        if (getChildCount() == 0) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        View content = getChildAt(0);
        // A first pass finds the content's own size, which is used wherever the row's specs leave
        // room.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        // The content takes the whole row; each menu is as tall as the row.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            int lpWidth = menu.getLayoutParams().width;
            // A fixed layout width is used as is; wrap_content or match_parent lets the menu
            // measure its own width.
            int menuWidthSpec = lpWidth >= 0
                    ? MeasureSpec.makeMeasureSpec(lpWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right from 0, so the menus start at the content's right
        // edge, beyond the row's width, and come into view as scrollX grows.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is recorded, including those a child handles, so settle can read the fling
        // speed.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is never taken here, so children still get clicks; the gesture is taken once a
        // move turns into a horizontal drag.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocityTracker();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // Passes the down on so the row's own press and click handling still runs;
                // returning true keeps the rest of the gesture here.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev);
                    if (!dragging) {
                        // Until a drag starts, moves go to normal view handling, but the gesture
                        // is always kept.
                        return super.onTouchEvent(ev) || true;
                    }
                    // The row's own press (if it is clickable) ends here.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // A finger moving left makes lastX minus x positive, which raises scrollX; e.g.
                // lastX 300 and x 280 scroll the row 20 px further open.
                scrollTo(getScrollX() + (int) (lastX - ev.getX()), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                } else {
                    // Without a drag, the up or cancel reaches normal handling, which may perform
                    // a click.
                    super.onTouchEvent(ev);
                }
                dragging = false;
                recycleVelocityTracker();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = false;
        // A new touch stops an open or close animation where it is, so the finger takes over from
        // that offset.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    private void checkStartDrag(MotionEvent ev) {
        // A row with no visible menus never starts a drag, which leaves swipes to its parent.
        if (dragging || getMenuWidth() == 0) {
            return;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            if (getParent() != null) {
                // Stops the RecyclerView, or any other parent, from taking the gesture as a scroll
                // once the swipe has started.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /** Opens or closes after a drag: a fling decides, otherwise the half-way point. */
    private void settle() {
        float velocityX = 0;
        if (velocityTracker != null) {
            // Measured in pixels per second; a negative value means the finger moved left.
            velocityTracker.computeCurrentVelocity(1000);
            velocityX = velocityTracker.getXVelocity();
        }
        // E.g. with menus 160 wide and no fling, stopping at 90 opens the row and stopping at 80
        // closes it.
        if (velocityX < -minFlingVelocity) {
            open();
        } else if (velocityX > minFlingVelocity) {
            close();
        } else if (getScrollX() > getMenuWidth() / 2) {
            open();
        } else {
            close();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Closes the open row of a RecyclerView when a touch starts on another row (or outside the
     * rows); that touch is used up by the closing.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * Set at a down that closed some row and kept until up or cancel, so the listener takes
         * the whole gesture.
         */
        private boolean consuming;

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                consuming = false;
                // The touched row itself is skipped, so a touch on the open row still reaches it.
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                SwipeItemLayout touchedRow = touched == null ? null : findSwipeItem(touched);
                // Only rows now attached to the RecyclerView are checked; each other open one is
                // closed.
                for (int i = 0; i < rv.getChildCount(); i++) {
                    SwipeItemLayout row = findSwipeItem(rv.getChildAt(i));
                    if (row != null && row != touchedRow && row.isOpen()) {
                        row.close();
                        consuming = true;
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                boolean wasConsuming = consuming;
                consuming = false;
                // Reports the up as taken when it ends a consumed gesture, then resets for the
                // next one.
                return wasConsuming;
            }
            return consuming;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                consuming = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /** The row itself, or the first SwipeItemLayout inside it. */
        private static SwipeItemLayout findSwipeItem(View view) {
            // Depth-first search that returns the first SwipeItemLayout found, or null when the
            // subtree has none.
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
