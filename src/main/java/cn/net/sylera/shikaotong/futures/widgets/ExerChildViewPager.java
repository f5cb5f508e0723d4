package cn.net.sylera.shikaotong.futures.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the questions inside an exercise page. A plain ViewPager; an outer pager lets it
 * scroll first because ViewPager checks whether its children can scroll.
 */
public class ExerChildViewPager extends ViewPager {

    public ExerChildViewPager(Context context) {
        super(context);
    }

    public ExerChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
