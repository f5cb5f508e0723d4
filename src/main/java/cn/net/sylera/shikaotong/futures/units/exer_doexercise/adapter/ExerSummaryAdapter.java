/*
 * Lists ExerGroupBean groups on the summary page. Each group is drawn by an ExerSummaryViewHolder,
 * which receives the context plus the grid-item and wrong-parse click listeners stored here.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerGroupBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder.ExerSummaryViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Exer小结页适配器
 */
public class ExerSummaryAdapter extends RecyclerArrayAdapter<ExerGroupBean> {

    /**
     * Both listeners are copied into holders only when those holders are created, so they must be
     * set before the list builds its rows.
     */
    private ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener;
    /**
     * Kept because the holder constructor needs the context in addition to the parent view.
     */
    private Context context;

    public ExerSummaryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders use ExerSummaryViewHolder's listener interfaces, not the two nested ones
        // declared in this adapter.
        ExerSummaryViewHolder exerSummaryViewHolder = new ExerSummaryViewHolder(parent,context);
        exerSummaryViewHolder.setGridItemOnClickListener(gridItemOnClickListener);
        exerSummaryViewHolder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return exerSummaryViewHolder;
    }

    public void setGridItemOnClickListener(ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener){
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener){
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position,long id, int index);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int wrongParseType);
    }
}
