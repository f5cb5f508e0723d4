/*
 * Draws a progress dial as a FrameLayout: onDraw strokes a 270-degree track, the done share of it
 * in a second paint and a dot at the done arc's end, while a centred child TextView shows the
 * percentage. Each setter stores its value, converting dp to pixels where needed, and invalidates
 * so the next draw picks it up.
 */
package cn.net.sylera.shikaotong.futures.units.home.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The home progress dial: a 270-degree track (max progress), the done part over it with a dot at
 * its end, and the percentage in the middle. Widths and the dot diameter are in dp.
 */
public class DashView extends FrameLayout {
    /**
     * Canvas angles run clockwise from three o'clock, so the track starts at lower left (135) and
     * ends at lower right (405), leaving the gap at the bottom.
     */
    private static final float START = 135f;
    private static final float SWEEP = 270f;

    private final Paint maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final TextView tvProgress;
    private float dotDiameter;
    private int firstProgress;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this the arcs and dot would never be
        // drawn.
        setWillNotDraw(false);
        maxPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setStrokeCap(Paint.Cap.ROUND);
        tvProgress = new TextView(context);
        tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        addView(tvProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Sets the text to "0%" so the dial shows a value before any caller sets one.
        setFirstProgress(0);
    }

    public void setFirstProgressColor(int color) {
        firstPaint.setColor(color);
        tvProgress.setTextColor(color);
        invalidate();
    }

    public void setFirstProgressWidth(int dp) {
        firstPaint.setStrokeWidth(dp(dp));
        invalidate();
    }

    public void setMaxProgressColor(int color) {
        maxPaint.setColor(color);
        invalidate();
    }

    public void setMaxProgressWidth(int dp) {
        maxPaint.setStrokeWidth(dp(dp));
        invalidate();
    }

    public void setDotColor(int color) {
        dotPaint.setColor(color);
        invalidate();
    }

    public void setDotDiameter(int dp) {
        dotDiameter = dp(dp);
        invalidate();
    }

    /** The done part in percent (0 to 100). */
    public void setFirstProgress(int progress) {
        // Clamped, so 130 shows as 100% with a full arc and -5 as 0%.
        firstProgress = Math.max(0, Math.min(100, progress));
        tvProgress.setText(firstProgress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset keeps the thickest stroke or the dot inside the view. Example: strokes of 8
        // and 10 px and a 12 px dot give 12/2+1 = 7; a 200 by 160 view then gets size 146, left 27
        // and top 7.
        float inset = Math.max(dotDiameter, Math.max(maxPaint.getStrokeWidth(), firstPaint.getStrokeWidth())) / 2 + 1;
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, START, SWEEP, false, maxPaint);
        float sweep = SWEEP * firstProgress / 100f;
        canvas.drawArc(oval, START, sweep, false, firstPaint);
        // At 50 percent the sweep is 135, so the end angle is 270, straight up: cos 0 and sin -1
        // put the dot at the top centre of the oval.
        double end = Math.toRadians(START + sweep);
        canvas.drawCircle((float) (oval.centerX() + size / 2 * Math.cos(end)),
                (float) (oval.centerY() + size / 2 * Math.sin(end)), dotDiameter / 2, dotPaint);
    }

    private float dp(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
