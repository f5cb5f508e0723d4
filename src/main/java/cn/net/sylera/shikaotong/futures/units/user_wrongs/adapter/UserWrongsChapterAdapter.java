/*
 * Builds one UserWrongsChapterViewHolder per PointBean row in the chapter list and gives each the
 * same context and chapter key. The adapter registers itself as each holder's click listener. It
 * then passes left and right item clicks on, with view and position unchanged, to the listener set
 * through setErvOnItemClickListener. That listener must be set before any row can be clicked,
 * because both forwarding methods call it directly.
 */
package cn.net.sylera.shikaotong.futures.units.user_wrongs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.model.PointBean;
import cn.net.sylera.shikaotong.futures.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 我 - 错题本 - 章节
 */
public class UserWrongsChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserWrongsChapterViewHolder.ErvOnItemClickListener{

    private Context context;
    private UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener;
    /**
     * Passed to every holder this adapter creates.
     */
    private String chapterKey;

    public UserWrongsChapterAdapter(Context context, String chapterKey) {
        super(context);
        this.context = context;
        this.chapterKey = chapterKey;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        UserWrongsChapterViewHolder userWrongsChapterViewHolder = new UserWrongsChapterViewHolder(parent,context,chapterKey);
        // Clicks from each holder come back through this adapter's own left and right methods.
        userWrongsChapterViewHolder.setErvOnItemClickListener(this);
        return userWrongsChapterViewHolder;
    }

    @Override
    public void leftItemERVOnClick(View view, int position) {
        // The position is passed on exactly as the holder reported it.
        ervOnItemClickListener.leftItemERVOnClick(view,position);
    }

    @Override
    public void rightItemERVOnClick(View view, int position) {
        ervOnItemClickListener.rightItemERVOnClick(view,position);
    }

    /**
     * Replaces any earlier listener; only the last one set receives clicks.
     */
    public void setErvOnItemClickListener(UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }

    public interface ErvOnItemClickListener{
        void leftItemERVOnClick(View view, int position);
        void rightItemERVOnClick(View view, int position);
    }
}
