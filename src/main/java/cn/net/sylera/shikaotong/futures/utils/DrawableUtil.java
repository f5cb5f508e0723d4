/*
 * Static factories that build drawables and colour state lists in code. tintDrawable changes the
 * drawable passed in; every other method returns a new object. The state-based builders depend on
 * entry order, because Android uses the first state set that matches a view's current states.
 */
package cn.net.sylera.shikaotong.futures.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import cn.net.sylera.shikaotong.futures.SkbApp;

/**
 * Drawables and colour lists made in code: tinted icons, rounded backgrounds and state lists.
 */
public class DrawableUtil {

    /**
     * The resources come from SkbApp.getmContext(), so the drawable's intrinsic size is scaled for
     * that context's screen density.
     */
    public static Drawable bitmap2drawable(Bitmap bitmap) {
        return new BitmapDrawable(SkbApp.getmContext().getResources(), bitmap);
    }

    /** The drawable (a mutated copy) drawn in the given colour; null stays null. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate() keeps the colour filter from reaching other drawables loaded from the same
        // resource, which share state until they are mutated.
        Drawable tinted = drawable.mutate();
        // SRC_IN keeps each pixel's alpha and replaces its colour, so transparent parts stay
        // transparent and the icon keeps its shape.
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    /** A filled rectangle with rounded corners. */
    public static Drawable genRoundDrawable(int color, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    /** A filled rounded rectangle with a border. */
    public static Drawable genRoundDrawable(int radiusPx, int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radiusPx);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static Drawable generateDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** pressed while pressed, normal otherwise. */
    public static Drawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // The first matching state set wins, and the empty set matches any state, so pressed must
        // be added before the default.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int disabled) {
        // Entries are tried in order, and a negative attribute means the state is off. A disabled
        // view therefore shows the disabled colour even when pressed, and the empty set is the
        // fallback.
        int[][] states = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}};
        return new ColorStateList(states, new int[]{disabled, pressed, normal});
    }

    public static ColorStateList createColorStateListSelected(int normal, int selected) {
        int[][] states = {{android.R.attr.state_selected}, {}};
        return new ColorStateList(states, new int[]{selected, normal});
    }

    public static ColorStateList createColorStateListChecked(int normal, int checked) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        return new ColorStateList(states, new int[]{checked, normal});
    }
}
