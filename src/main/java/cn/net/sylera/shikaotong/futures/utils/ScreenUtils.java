package cn.net.sylera.shikaotong.futures.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

import cn.net.sylera.shikaotong.futures.SkbApp;

/**
 * Screen size in pixels, and the dark-mode setting.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return SkbApp.getmContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return SkbApp.getmContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Stores "isDark" in the "config" preferences, where the setting page reads it back, and sets
     * the default night mode and the Style colours for the pages created from now on; the pages
     * below are rebuilt when they start again. The calling page is not recreated: it redraws only
     * its own row.
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isDark", dark).apply();
        AppCompatDelegate.setDefaultNightMode(dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        SkbApp.style.reset();
    }
}
