package cn.net.sylera.shikaotong.futures.pdu.utils;

import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import cn.net.liantigou.pdu.Pdu;

/**
 * The app's colours, font sizes and icons. The colours have defaults and are refreshed by
 * reset() from the pool at c.style.color.&lt;name&gt; ("#RRGGBB"); icons come from
 * c.style.icon.&lt;name&gt;. In night mode each pool colour is taken with its lightness turned
 * over (light backgrounds dark, dark text light; the hues stay).
 */
public class Style {
    // 主题色：品牌色、按下、不可用
    public static int themeA1 = Color.parseColor("#2F80ED");
    public static int themeA2 = Color.parseColor("#1F6AD1");
    public static int themeA3 = Color.parseColor("#A8C8F6");
    // 优惠等提示文字
    public static int themeA5 = Color.parseColor("#FF7A00");

    public static int white1 = Color.parseColor("#FFFFFF");
    public static int black1 = Color.parseColor("#222222");

    // 灰色：正文、次要文字、提示、分割线、背景
    public static int gray1 = Color.parseColor("#333333");
    public static int gray2 = Color.parseColor("#666666");
    public static int gray3 = Color.parseColor("#999999");
    public static int gray4 = Color.parseColor("#E5E5E5");
    public static int gray5 = Color.parseColor("#F2F2F2");
    public static int gray6 = Color.parseColor("#F7F7F7");
    public static int gray9 = Color.parseColor("#B3B3B3");

    // 答题状态：文字/边框色与浅底色
    public static int red1 = Color.parseColor("#EB5757");
    public static int red2 = Color.parseColor("#FDECEC");
    public static int green1 = Color.parseColor("#27AE60");
    public static int green2 = Color.parseColor("#E8F7EE");
    public static int blue1 = Color.parseColor("#2F80ED");
    public static int blue2 = Color.parseColor("#EAF2FD");
    public static int yellow1 = Color.parseColor("#F2C94C");

    /** Server clock offset in ms: server time = timeer + SystemClock.elapsedRealtime(). */
    public static long timeer;

    /** The design sizes are at 2x; the result is in sp. The flag is unused. */
    public int fontsize(int designSize, boolean flag) {
        return Math.round(designSize / 2f);
    }

    /** The image URL of a named icon, or "". */
    public String icon(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return Pdu.dp.get("c.style.icon." + name);
    }

    /** An icon value from unit data: a URL or path (contains "/") as it is, otherwise a named icon. */
    public String iconStr(String s) {
        if (s != null && s.contains("/")) {
            return s;
        }
        return icon(s);
    }

    /** Re-reads every colour from the pool, keeping the current value when missing or bad. */
    public void reset() {
        boolean night = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
        float[] hsl = new float[3];
        for (Field field : Style.class.getFields()) {
            if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String value = Pdu.dp.get("c.style.color." + field.getName());
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                int color = Color.parseColor(value.trim());
                if (night) {
                    ColorUtils.colorToHSL(color, hsl);
                    hsl[2] = 1 - hsl[2];
                    color = ColorUtils.HSLToColor(hsl);
                }
                field.setInt(null, color);
            } catch (Exception ignored) {
            }
        }
    }
}
