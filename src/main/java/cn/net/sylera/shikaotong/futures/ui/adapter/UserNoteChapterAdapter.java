/*
 * Shows PointBean items in a recycler list whose rows are UserNoteChapterViewHolder instances
 * built with the adapter's context and note type. Each new holder reports right-icon clicks back
 * to this adapter, which passes the view and position on to the one outer listener registered
 * through the setter.
 */
package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.model.PointBean;
import cn.net.sylera.shikaotong.futures.ui.viewholder.UserNoteChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserNoteChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserNoteChapterViewHolder.ERVRightOnItemClickListener {

    private Context context;

    /**
     * Handed unchanged to every view holder this adapter creates; the adapter itself never reads
     * it otherwise.
     */
    private String notetype;

    private ErvRightOnItemClickListener ervRightOnItemClickListener;

    public UserNoteChapterAdapter(Context context, String notetype) {
        super(context);
        this.context = context;
        this.notetype = notetype;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        UserNoteChapterViewHolder userNoteChapterViewHolder = new UserNoteChapterViewHolder(parent, context, notetype);
        // Routes every holder's right-icon clicks through rightIconItemERVOnClick below.
        userNoteChapterViewHolder.setErvRightOnItemClickListener(this);
        return userNoteChapterViewHolder;
    }

    @Override
    public void rightIconItemERVOnClick(View v, int position) {
        // Clicks that arrive before a listener is set are silently dropped.
        if (ervRightOnItemClickListener != null) {
            ervRightOnItemClickListener.rightIconItemERVOnClick(v, position);
        }
    }

    public void setErvRightOnItemClickListener(ErvRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }

    public interface ErvRightOnItemClickListener {
        void rightIconItemERVOnClick(View v, int position);
    }
}
