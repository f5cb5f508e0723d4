/*
 * Recycler adapter over ExerGroupBean entries whose rows are ExamAnswerViewHolder instances. When
 * a holder is created, it is handed the adapter's answer codes, action string and both click
 * listeners. The listener setters must therefore be called before rows are created, because
 * holders that already exist keep whatever was set at their creation.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.sylera.shikaotong.futures.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerGroupBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ExamAnswerAdapter extends RecyclerArrayAdapter<ExerGroupBean> {

    private Context context;
    private List<String> answerCode;
    private String action;
    private ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    public ExamAnswerAdapter(Context context, List<String> answerCode, String action) {
        super(context);
        this.context = context;
        this.answerCode = answerCode;
        this.action = action;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are passed to the holder here, once, so a listener set on the adapter after
        // this call does not reach this holder through the adapter.
        ExamAnswerViewHolder holder = new ExamAnswerViewHolder(parent,context);
        holder.setAnswerCode(answerCode,action);
        holder.setGridItemOnClickListener(gridItemOnClickListener);
        holder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return holder;
    }

    /**
     * 网格元素Item点击事件
     * @param gridItemOnClickListener
     */
    public void setGridItemOnClickListener(ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        // Only stored; it takes effect for holders created after this call.
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    /**
     * 查看错题解析
     * @param wrongParseOnClickListener
     */
    public void setWrongParseOnClickListener(ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface GridItemOnClickListener{
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int index);
    }

    public interface WrongParseOnClickListener{
        void wrongParseOnClick(int pager);
    }
}
