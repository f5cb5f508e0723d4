/*
 * Binds one PointBean to a chapter row and forwards taps. A tap on the title calls
 * leftItemERVOnClick and a tap on the count area calls rightItemERVOnClick, each with the holder's
 * adapter position at click time. setData shows the name and the comprehensive consolidate/wrong
 * counts, reapplies the theme colours and sizes, and uses isEnd to hide the lines under the last
 * row. The listener is set through setErvOnItemClickListener; taps made before that do nothing.
 */
package cn.net.sylera.shikaotong.futures.units.user_wrongs.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.PointBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * Chapter row of the wrong-question book: the chapter name (left tap) and its consolidated / wrong
 * counts with the practice icon (right tap). Built like UserNoteChapterViewHolder.
 */
public class UserWrongsChapterViewHolder extends BaseViewHolder<PointBean> {
    private final TextView tv_count;
    private final TextView title;
    private final View bottom_line;
    private final View top_line;
    private final LinearLayout ll_container;
    private final ImageView iv_dot;
    private final View underline;
    private final ImageView iv_icon;
    /**
     * Icon url resolved once per holder and tinted again on every bind.
     */
    private final String showlist_url;
    private ErvOnItemClickListener ervOnItemClickListener;

    /** chapterKey is the kind of the list ("wrong"); the counts shown are always the wrong ones. */
    public UserWrongsChapterViewHolder(ViewGroup parent, Context context, String chapterKey) {
        super(parent, R.layout.item_qv_lv1);
        tv_count = $(R.id.tv_count);
        title = $(R.id.title);
        bottom_line = $(R.id.bottom_line);
        top_line = $(R.id.top_line);
        ll_container = $(R.id.ll_container);
        iv_dot = $(R.id.iv_dot);
        underline = $(R.id.underline);
        iv_icon = $(R.id.iv_icon);
        showlist_url = SkbApp.style.icon("doexercise");

        // The listener is read at click time, so one set after construction still works.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervOnItemClickListener != null) {
                    // getAdapterPosition gives the row's current position, so the activity looks
                    // up the chapter shown now rather than the one shown at bind time.
                    ervOnItemClickListener.leftItemERVOnClick(v, getAdapterPosition());
                }
            }
        });
        LinearLayout ll_note_count_area = $(R.id.ll_note_count_area);
        ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervOnItemClickListener != null) {
                    ervOnItemClickListener.rightItemERVOnClick(v, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(PointBean data) {
        title.setText(data.name);
        // 已巩固/错题 of the chapter and its sub-points.
        tv_count.setText(data.comprehensive.allConsolidate + "/" + data.comprehensive.allWrong);

        // Round dot in the theme colour, sized from 3 dp converted to pixels.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
        iv_dot.setImageDrawable(drawable);
        ll_container.setBackgroundColor(Style.gray6);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        title.setTextColor(Style.gray1);
        tv_count.setTextColor(Style.themeA1);
        tv_count.setTextSize(SkbApp.style.fontsize(24, false));
        underline.setBackgroundColor(Style.gray4);
        bottom_line.setBackgroundColor(Style.themeA1);
        top_line.setBackgroundColor(Style.themeA1);
        // The icon loads asynchronously through Glide and is tinted once the bitmap is ready.
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, iv_icon);

        // Both branches are needed because holders are recycled: a holder that showed the last row
        // would otherwise keep its lines hidden.
        if (data.isEnd) { // 最后一组不显示竖线
            bottom_line.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        }
    }

    public void setErvOnItemClickListener(ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }

    public interface ErvOnItemClickListener {
        void leftItemERVOnClick(View view, int position);

        void rightItemERVOnClick(View view, int position);
    }
}
