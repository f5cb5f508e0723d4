/*
 * Shows a question's notes as NoteBean rows plus String items drawn as footers. Each item's
 * runtime type picks the view type, and OnCreateViewHolder builds the matching holder.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.NoteBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder.ExerNoteFooterViewHolder;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class ExerNoteAdapter extends RecyclerArrayAdapter<Object> {

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NOTE = 2;

    private String qId;

    private String notearea_text_noselfnote;

    public ExerNoteAdapter(Context context,String qId,String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        // String items map to the footer and NoteBean items to notes; anything else is
        // TYPE_INVALID.
        return getItem(position) instanceof String ? TYPE_FOOTER : getItem(position) instanceof NoteBean ? TYPE_NOTE : TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_FOOTER:
                // Unlike the note holder, the footer gets no adapter reference, only the question
                // id and text.
                holder = new ExerNoteFooterViewHolder(parent,qId,notearea_text_noselfnote);
                break;
            case TYPE_NOTE:
                holder = new ExerNoteViewHolder(parent,qId,this,notearea_text_noselfnote);
                break;
            default:
                // Thrown for TYPE_INVALID, so any list item that is neither a String nor a
                // NoteBean fails when its row is created.
                throw new InvalidParameterException();
        }

        return holder;
    }
}
