package cn.net.sylera.shikaotong.futures.ui.base;

import android.content.Context;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitFragment;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;

/**
 * A tab of the main page, built from its unit data like a page.
 */
public abstract class BaseMainFragment extends BaseUnitFragment implements BaseUnit.Page {
    protected BaseMainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseMainActivity) context;
    }

    public void constructUnitData() {
        constructUnitData(DEFAULT);
    }

    /** Calls made before the view exists are ignored. */
    public void constructUnitData(int mode) {
        BaseUnit unit = baseUnit != null ? baseUnit : activity == null ? null : activity.baseUnit;
        if (unit != null && getView() != null) {
            unit.construct(mode, this, activity);
        }
    }

    @Override
    public void failInfo(String info) {
        Alert.open(info);
    }
}
