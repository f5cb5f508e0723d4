package cn.net.sylera.shikaotong.futures.widgets.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * EditText with a flat underline of its own: thin in the underline colour, thicker in the primary
 * colour while it has focus. The theme's background is removed and its padding kept.
 */
public class MaterialEditText extends EditText {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int primaryColor = 0xFF333333;
    private int underlineColor = 0xFFCCCCCC;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        setBackground(null);
        setPadding(left, top, right, Math.max(bottom, (int) dp(8)));
    }

    /** Underline colour while focused. */
    public void setPrimaryColor(int color) {
        this.primaryColor = color;
        invalidate();
    }

    /** Underline colour while not focused. */
    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        invalidate();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean focused = isFocused();
        float thickness = dp(focused ? 2 : 1);
        linePaint.setColor(focused ? primaryColor : underlineColor);
        // The canvas is scrolled with the text, so the line follows the scroll offset.
        float left = getScrollX() + getPaddingLeft();
        float right = getScrollX() + getWidth() - getPaddingRight();
        float bottom = getScrollY() + getHeight();
        canvas.drawRect(left, bottom - thickness, right, bottom, linePaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
