/*
 * Renders the "more notes" footer under a question's notes and, on tap, opens ExerMoreNoteActivity
 * for that question. The question id and the placeholder text for a missing own note are fixed
 * when the holder is built and passed on as extras, along with the host activity's unit. The
 * result comes back to the host activity under request code 9.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitActivity;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ExerNoteFooterViewHolder extends BaseViewHolder<Object> implements View.OnClickListener {

    private BaseUnitActivity activity;

    private String qId;
    private String notearea_text_noselfnote;

    private final RelativeLayout view_note_footer;
    private final View underline;
    private final TextView tv_more_btn;
    private final ImageView iv_arrow_r;

    public ExerNoteFooterViewHolder(ViewGroup parent, String qId, String notearea_text_noselfnote) {
        super(parent, R.layout.view_note_footer);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
        // The holder's context must be a BaseUnitActivity, otherwise this cast throws
        // ClassCastException; that activity supplies both unit and startActivityForResult.
        activity = (BaseUnitActivity) getContext();

        view_note_footer = $(R.id.view_note_footer);
        underline = $(R.id.underline);
        tv_more_btn = $(R.id.tv_more_btn);
        iv_arrow_r = $(R.id.iv_arrow_r);


        // 添加点击事件,更多笔记
        view_note_footer.setOnClickListener(this);
    }


    @Override
    public void setData(Object data) {
        super.setData(data);

        // Colors are read from Style at bind time rather than in the constructor, so each bind
        // applies whatever values Style holds at that moment.
        underline.setBackgroundColor(Style.gray4);
        tv_more_btn.setTextColor(Style.gray1);

        Drawable drawable = iv_arrow_r.getDrawable();
        Drawable drawable1 = DrawableUtil.tintDrawable(drawable, Style.gray2);
        iv_arrow_r.setImageDrawable(drawable1);

    }

    // 查看更多笔记
    @Override
    public void onClick(View v) {
        // The intent is built from the stored activity rather than from v's context, so the unit
        // extra and the result receiver are the same BaseUnitActivity.
        Intent intent = new Intent(activity, ExerMoreNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("notearea_text_noselfnote", notearea_text_noselfnote);
        activity.startActivityForResult(intent, 9);
    }
}
