package cn.net.sylera.shikaotong.futures.ui.base;

import android.content.Intent;
import android.os.Bundle;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitActivity;

/**
 * The page that hosts the units whose containerKey is "main", one tab each.
 */
public abstract class BaseMainActivity extends BaseUnitActivity {
    /** The unit of the tab shown. */
    public BaseUnit baseUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // rebuilt by the system, the page shows the tab it showed
        baseUnit = savedInstanceState != null ? savedInstanceState.getParcelable("unit") : getIntent().getParcelableExtra("unit");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("unit", baseUnit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BaseUnit unit = intent.getParcelableExtra("unit");
        if (unit != null) {
            changeFragment(unit);
        }
    }

    /** Shows the tab of the unit. */
    public abstract void changeFragment(BaseUnit baseUnit);
}
