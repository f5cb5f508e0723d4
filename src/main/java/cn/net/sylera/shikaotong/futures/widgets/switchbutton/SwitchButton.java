/*
 * Draws a two-state switch entirely in onDraw: a pill-shaped track fitted into the padded area,
 * filled with tintColor when checked or light grey when not, and a white outlined circle at the
 * track's right or left end. A click toggles the CompoundButton through setChecked, which is
 * overridden to invalidate so the next draw moves the thumb; setTintColor redraws the same way.
 * The preferred size is 48 by 28 dp plus padding.
 */
package cn.net.sylera.shikaotong.futures.widgets.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * On/off switch: a rounded track, filled with the tint colour when checked, and a round white
 * thumb on the left (off) or right (on). A click toggles it and the CompoundButton listener is
 * told.
 */
public class SwitchButton extends CompoundButton {

    private static final int TRACK_OFF_COLOR = 0xFFDDDDDD;
    private static final int THUMB_COLOR = 0xFFFFFFFF;
    private static final int THUMB_BORDER_COLOR = 0x22000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int tintColor = 0xFF4CAF50;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        // Without the button drawable and the background, only the shapes painted in onDraw show.
        setButtonDrawable(null);
        setBackground(null);
    }

    /** Track colour when checked. */
    public void setTintColor(int color) {
        this.tintColor = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) dp(48) + getPaddingLeft() + getPaddingRight();
        int height = (int) dp(28) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the preferred size unless the parent's spec is exact, or is an upper
        // bound smaller than it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track is at most half as tall as it is wide. At 48 by 28 dp this gives min(28, 24) =
        // 24 dp, centred with 2 dp above and below.
        float trackHeight = Math.min(h, w / 2f);
        float left = getPaddingLeft();
        float top = getPaddingTop() + (h - trackHeight) / 2f;
        track.set(left, top, left + w, top + trackHeight);
        float radius = trackHeight / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? tintColor : TRACK_OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);

        float inset = dp(2);
        float thumbRadius = radius - inset;
        // The centre sits one track radius in from the end, so the circle fits the rounded end;
        // the 2 dp inset leaves a margin all round.
        float cx = isChecked() ? track.right - radius : track.left + radius;
        float cy = track.centerY();
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
        // The same paint draws the outline in stroke mode, which is why the fill style is set
        // again at the start of every draw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(THUMB_BORDER_COLOR);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
