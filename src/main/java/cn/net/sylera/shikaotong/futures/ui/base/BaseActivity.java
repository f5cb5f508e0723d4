package cn.net.sylera.shikaotong.futures.ui.base;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitActivity;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;

/**
 * A standalone page of a unit, built from its unit data (onConstructUnitData).
 */
public abstract class BaseActivity extends BaseUnitActivity implements BaseUnit.Page {

    /** Builds the unit data as the unit's construct and constructMode say. */
    public void constructUnitData() {
        constructUnitData(DEFAULT);
    }

    /** LOCAL: from the pool's unit data only; SERVER: asked from the server. */
    public void constructUnitData(int mode) {
        if (unit != null) {
            unit.construct(mode, this, this);
        }
    }

    @Override
    public void failInfo(String info) {
        Alert.open(info);
    }
}
