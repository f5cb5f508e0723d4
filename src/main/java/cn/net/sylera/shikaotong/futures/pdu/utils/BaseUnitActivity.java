package cn.net.sylera.shikaotong.futures.pdu.utils;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;

import cn.net.sylera.shikaotong.futures.pdu.widget.Loading;
import com.jaeger.library.StatusBarUtil;

/**
 * A page of a unit: keeps its descriptor and its place in the page stack, and runs the page hooks
 * in order: initData(intent extras), bindLayout, setStatusBar, initView, doBusiness.
 */
public abstract class BaseUnitActivity extends AppCompatActivity {
    public BaseUnit unit;
    public Loading loading;
    /** The night mode the page was built in, its theme and Style colours. */
    private final int nightMode = AppCompatDelegate.getDefaultNightMode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtyManager.getInstance().add(this);
        unit = getIntent().getParcelableExtra("unit");
        loading = new Loading(this);
        Bundle extras = getIntent().getExtras();
        initData(extras != null ? extras : new Bundle());
        View view = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(view);
        setStatusBar();
        initView(savedInstanceState, view);
        doBusiness();
    }

    public abstract void initData(Bundle extras);

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();

    /**
     * AppCompat rebuilds a page built in the other night mode only while the shared resources are
     * still in that mode; once a page opened since has switched them, the page is rebuilt here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        boolean night = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
        if (nightMode != AppCompatDelegate.getDefaultNightMode()
                && night == ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)) {
            recreate();
        }
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Style.themeA1);
    }

    @Override
    protected void onDestroy() {
        loading.finish();
        AtyManager.getInstance().remove(this);
        super.onDestroy();
    }

    /** Called when the page is shown again after the page above it closed. */
    public abstract void reload(String options);
}
