package cn.net.sylera.shikaotong.futures;

import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

import java.io.File;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;

/**
 * The application: sets up the data pool and the style read from it.
 */
public class SkbApp extends Application {
    private static Context mContext;
    public static Style style;
    /** The last chosen position in the third area level, -1 for none. */
    public static int area3_lastPosition = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Config.VIDEO_URL = new File(getFilesDir(), "video").getPath() + "/";
        Pdu.init(this);
        // the dark mode chosen in settings (ScreenUtils.setDarkMode keeps it as "isDark") holds from the start, colours included
        AppCompatDelegate.setDefaultNightMode(getSharedPreferences("config", MODE_PRIVATE).getBoolean("isDark", false)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        style = new Style();
        style.reset();
    }

    public static Context getmContext() {
        return mContext;
    }
}
