package cn.net.sylera.shikaotong.futures.pdu.utils;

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

    public void setData(String name, String keys) {
        this.name = name;
        this.keys = keys;
    }

    public abstract void reload(String options);
}
