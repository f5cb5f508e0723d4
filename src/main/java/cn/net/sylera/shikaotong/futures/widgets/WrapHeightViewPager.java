/*
 * Makes a ViewPager fit its height to its tallest page when the parent does not fix that height. A
 * first measure pass gives the width, each page that is not a decor view is then measured with no
 * height limit, and the pager is measured again at that height.
 */
package cn.net.sylera.shikaotong.futures.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager as tall as its tallest page (of the pages it holds), unless its height is fixed.
 */
public class WrapHeightViewPager extends ViewPager {

    public WrapHeightViewPager(Context context) {
        super(context);
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets the pager add its pages and gives its width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A fixed height is kept as the first pass measured it.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Pages get the width inside the padding; when none is left, they measure their own width.
        int childWidthSpec = pageWidth > 0
                ? MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Decor views are not pages and do not count towards the tallest.
            if (child.getVisibility() == GONE || lp.isDecor) {
                continue;
            }
            child.measure(childWidthSpec, unspecified);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        int height = tallest + getPaddingTop() + getPaddingBottom();
        // An AT_MOST limit caps the height; e.g. a 600 px page plus 20 px of padding under a 500
        // px limit gives 500.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
