package cn.net.sylera.shikaotong.futures.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * Button coloured from code for three states: normal, pressed and unable (disabled). The
 * background is a StateListDrawable of rounded GradientDrawables with a fill and a stroke colour
 * per state; the text colour is a ColorStateList with the same states. The theme background stays
 * until a background or stroke colour is set.
 */
public class StateButton extends Button {

    private static final int[] STATE_UNABLE = {-android.R.attr.state_enabled};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final int[] STATE_NORMAL = {};

    private static final float CORNER_RADIUS_DP = 4;
    private static final float STROKE_WIDTH_DP = 1;

    private final GradientDrawable normalDrawable = new GradientDrawable();
    private final GradientDrawable pressedDrawable = new GradientDrawable();
    private final GradientDrawable unableDrawable = new GradientDrawable();
    private boolean backgroundSet;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float radius = dp(CORNER_RADIUS_DP);
        GradientDrawable[] drawables = {normalDrawable, pressedDrawable, unableDrawable};
        for (GradientDrawable drawable : drawables) {
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(radius);
            drawable.setColor(Color.TRANSPARENT);
        }
    }

    public void setStateBackgroundColor(int normal, int pressed, int unable) {
        normalDrawable.setColor(normal);
        pressedDrawable.setColor(pressed);
        unableDrawable.setColor(unable);
        applyBackground();
    }

    public void setStateStrokeColor(int normal, int pressed, int unable) {
        int width = Math.max(1, (int) dp(STROKE_WIDTH_DP));
        normalDrawable.setStroke(width, normal);
        pressedDrawable.setStroke(width, pressed);
        unableDrawable.setStroke(width, unable);
        applyBackground();
    }

    public void setStateTextColor(int normal, int pressed, int unable) {
        int[][] states = {STATE_UNABLE, STATE_PRESSED, STATE_NORMAL};
        int[] colors = {unable, pressed, normal};
        setTextColor(new ColorStateList(states, colors));
    }

    private void applyBackground() {
        if (backgroundSet) {
            invalidate();
            return;
        }
        StateListDrawable background = new StateListDrawable();
        // The first matching entry wins, so the disabled state comes first and normal last.
        background.addState(STATE_UNABLE, unableDrawable);
        background.addState(STATE_PRESSED, pressedDrawable);
        background.addState(STATE_NORMAL, normalDrawable);
        setBackground(background);
        backgroundSet = true;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
