/*
 * Shows one selectable correction option as a checkbox. It keeps the bound CorrectionBean's
 * isChecked in step with the box and passes user toggles to an optional CheckedChangedListener.
 * setData must run before the first toggle, because the change callback writes into the bean that
 * setData stores. A binding flag marks the setChecked call made during binding, so only
 * user-driven changes reach the outside listener.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.CorrectionBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class CorrectionViewHolder extends BaseViewHolder<CorrectionBean> {

    private CorrectionBean data;
    /**
     * True only while setData applies the bean's saved state, so the change callback knows the
     * toggle did not come from the user.
     */
    private boolean binding;
    FrameLayout itemCorrection;
    CheckBox checkbox;

    public CorrectionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_correction);

        itemCorrection = $(R.id.item_correction);
        checkbox = $(R.id.checkbox);

        checkbox.setTextSize(SkbApp.style.fontsize(30, false));
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is written even during binding, where it simply receives the value it
                // already had.
                data.isChecked = isChecked;
                if(!binding && checkedChangedListener != null) {
                    checkedChangedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }


    @Override
    public void setData(CorrectionBean data) {
        super.setData(data);

        this.data = data;

        itemCorrection.setBackgroundColor(Style.white1);
        checkbox.setTextColor(Style.gray1);
        checkbox.setText(data.text);
        // setChecked fires the change listener when the state differs from the recycled view's
        // current state. For example, a box left checked by the previous row may be bound to an
        // unchecked bean. The flag keeps that change from being reported.
        binding = true;
        checkbox.setChecked(data.isChecked);
        binding = false;

    }

    private CheckedChangedListener checkedChangedListener;
    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
