/*
 * Supplies CorrectionBean rows to an EasyRecyclerView list. Each row is built as a
 * CorrectionViewHolder and handed the stored checked-change listener.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.CorrectionBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder.CorrectionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CorrectionAdapter extends RecyclerArrayAdapter<CorrectionBean> {

    /**
     * Read only when a holder is created, so it must be set before the list builds rows; holders
     * made earlier keep whatever value, possibly null, was stored then.
     */
    private CorrectionViewHolder.CheckedChangedListener checkedChangedListener;

    public CorrectionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        CorrectionViewHolder correctionViewHolder = new CorrectionViewHolder(parent);
        // Passes the holder's own listener type, so callers implement
        // CorrectionViewHolder.CheckedChangedListener rather than the nested interface below.
        correctionViewHolder.setCheckedChangedListener(checkedChangedListener);
        return correctionViewHolder;
    }

    public void setCheckedChangedListener(CorrectionViewHolder.CheckedChangedListener checkedChangedListener){
        this.checkedChangedListener = checkedChangedListener;
    }

    public interface CheckedChangedListener{
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

}
