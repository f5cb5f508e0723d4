package cn.net.sylera.shikaotong.futures.pdu.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A tab of the main page that shows a unit.
 */
public abstract class BaseUnitFragment extends Fragment {
    protected BaseUnit baseUnit;
    protected String name;
    protected String keys;

    public void setBaseUnit(BaseUnit unit) {
        this.baseUnit = unit;
    }

    /** A tab rebuilt by the system keeps its unit. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            baseUnit = savedInstanceState.getParcelable("unit");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("unit", baseUnit);
    }

    public void setData(String name, String keys) {
        this.name = name;
        this.keys = keys;
    }

    public abstract void reload(String options);
}
