/*
 * Shows a mixed list of String titles and NoteBean notes for one question. Each item's runtime
 * type is mapped to a view type, and the matching holder is built for it.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.NoteBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder.ExerMoreNoteTitleViewHolder;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * 练习中笔记更多适配器
 */
public class ExerMoreNoteAdapter extends RecyclerArrayAdapter<Object> {

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_NOTE = 2;

    /**
     * Question id, passed to every note holder this adapter creates.
     */
    private String qId;

    /**
     * Text handed to note holders alongside the question id.
     */
    private String notearea_text_noselfnote;

    public ExerMoreNoteAdapter(Context context,String qId,String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        // A String item becomes a title and a NoteBean becomes a note; any other object yields
        // TYPE_INVALID.
        return getItem(position) instanceof String ? TYPE_TITLE : getItem(position) instanceof NoteBean ? TYPE_NOTE : TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new ExerMoreNoteTitleViewHolder(parent);
                break;
            case TYPE_NOTE:
                // Passes this adapter itself to the note holder along with the question id.
                holder = new ExerNoteViewHolder(parent,qId,this,notearea_text_noselfnote);
                break;
            default:
                // Reached for TYPE_INVALID, so putting any object other than a String or NoteBean
                // into the list makes row creation throw.
                throw new InvalidParameterException();
        }

        return holder;
    }
}
