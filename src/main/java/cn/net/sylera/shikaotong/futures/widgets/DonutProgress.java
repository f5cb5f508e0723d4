/*
 * A custom View that draws a progress ring with a centred percent label. The setters change the
 * clamped progress or one of four paints, then call invalidate so the next onDraw repaints from
 * that state. onMeasure asks for a 40dp square unless the parent fixes the size. onDraw fits the
 * ring to the shorter side of the padded area, draws the unfinished and finished arcs, then draws
 * the number and the percent sign as one centred run.
 */
package cn.net.sylera.shikaotong.futures.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring progress (0-100). The finished part of the ring is drawn clockwise from the top, the rest
 * in the unfinished colour, and the percent text sits in the middle.
 */
public class DonutProgress extends View {

    private static final int MAX = 100;
    private static final String SUFFIX = "%";

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    /**
     * Kept within 0..MAX by setProgress.
     */
    private int progress = 0;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings share this width, and onDraw insets the ring by half of it.
        float strokeWidth = dp(3);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        finishedPaint.setColor(0xFF3498DB);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(0xFFDDDDDD);
        textPaint.setColor(0xFF3498DB);
        textPaint.setTextSize(sp(12));
        suffixPaint.setColor(0xFF3498DB);
        suffixPaint.setTextSize(sp(8));
    }

    /** Progress in percent; values outside 0-100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedPaint.setColor(color);
        invalidate();
    }

    /** Colour of the number and of the percent sign. */
    public void setTextColor(int color) {
        textPaint.setColor(color);
        suffixPaint.setColor(color);
        invalidate();
    }

    /** Size of the number, in sp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(sp(size));
        invalidate();
    }

    /** Size of the percent sign, in sp. */
    public void setSuffixTextSize(float size) {
        suffixPaint.setTextSize(sp(size));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives 40dp when the spec is unspecified, the smaller of 40dp and the limit
        // under AT_MOST, and the given size when it is EXACTLY.
        int defaultSize = (int) dp(40);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Using the shorter side keeps the ring round in a non-square view: 200x100 of content
        // gives a 100px ring centred horizontally.
        float diameter = Math.min(width, height);
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        // A stroke is centred on its path, so the rect shrinks by half the stroke width to keep
        // the outer edge inside the content area.
        float inset = Math.max(finishedPaint.getStrokeWidth(), unfinishedPaint.getStrokeWidth()) / 2f;
        ringRect.set(cx - diameter / 2f + inset, cy - diameter / 2f + inset,
                cx + diameter / 2f - inset, cy + diameter / 2f - inset);

        // Example: progress 25 gives a sweep of 90 degrees.
        float sweep = progress * 360f / MAX;
        // Angle 0 points right and angles grow clockwise, so -90 is the top. The unfinished arc
        // starts where the finished one ends and covers the rest: for 25, it starts at 0 and
        // sweeps 270 degrees.
        canvas.drawArc(ringRect, -90 + sweep, 360 - sweep, false, unfinishedPaint);
        canvas.drawArc(ringRect, -90, sweep, false, finishedPaint);

        String number = String.valueOf(progress);
        float numberWidth = textPaint.measureText(number);
        float suffixWidth = suffixPaint.measureText(SUFFIX);
        // The number and the suffix are centred as one run, starting half their combined width
        // left of the centre.
        float startX = cx - (numberWidth + suffixWidth) / 2f;
        // ascent is negative and descent positive, so subtracting their mean centres the glyph box
        // on cy: ascent -30 and descent 8 give a baseline at cy+11.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(number, startX, baseline, textPaint);
        // The smaller sign shares the number's baseline, so their bottoms line up.
        canvas.drawText(SUFFIX, startX + numberWidth, baseline, suffixPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Unlike dp, this also follows the user's font scale.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
