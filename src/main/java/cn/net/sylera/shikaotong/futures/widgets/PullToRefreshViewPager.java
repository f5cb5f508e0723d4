package cn.net.sylera.shikaotong.futures.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Frame of the parse page's pager: a LinearLayout holding a ViewPager that fills it. Only the
 * layout binding names it, so it has no refresh behaviour.
 */
public class PullToRefreshViewPager extends LinearLayout {

    private final ViewPager viewPager;

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager getRefreshableView() {
        return viewPager;
    }
}
