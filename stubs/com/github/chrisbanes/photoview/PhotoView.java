// Stand-in for PhotoView 2.x: a small working replacement with only the members this app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that tells its OnOutsidePhotoTapListener when it is tapped (clicked) at a point
 * outside the rectangle where its drawable is drawn, or anywhere while it has no drawable.
 * A click without a touch (performClick from code) counts as a tap at the view's centre.
 * No zooming.
 */
public class PhotoView extends ImageView {
    private OnOutsidePhotoTapListener onOutsidePhotoTapListener;
    private float tapX = Float.NaN;
    private float tapY = Float.NaN;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        onOutsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
        }
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The click (if any) runs later from the message queue, so the point is kept until then.
            post(new Runnable() {
                @Override
                public void run() {
                    tapX = Float.NaN;
                    tapY = Float.NaN;
                }
            });
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = Float.isNaN(tapX) ? getWidth() / 2f : tapX;
        float y = Float.isNaN(tapY) ? getHeight() / 2f : tapY;
        tapX = Float.NaN;
        tapY = Float.NaN;
        if (onOutsidePhotoTapListener != null && !photoContains(x, y)) {
            onOutsidePhotoTapListener.onOutsidePhotoTap(this);
            return true;
        }
        return handled;
    }

    /** Whether the point (in view coordinates) lies on the drawn photo. */
    private boolean photoContains(float x, float y) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        RectF rect;
        if (width <= 0 || height <= 0) {
            // A drawable without a size of its own fills the content area.
            rect = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
        } else {
            rect = new RectF(0, 0, width, height);
            getImageMatrix().mapRect(rect);
        }
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect.contains(x, y);
    }
}
