package cn.net.sylera.shikaotong.futures.widgets;

import android.view.View;

/**
 * Knows the scrolling view of the page now shown under a {@link ScrollableLayout}, and whether it
 * is scrolled to its top.
 */
public class ScrollableHelper {

    /** A page (usually a fragment) whose content scrolls inside a ScrollableLayout. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    /** True when there is no scrolling view, or when it cannot scroll further up. */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
