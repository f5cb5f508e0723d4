/*
 * Binds one chapter row in a list of per-chapter totals. The key passed at construction fixes
 * which total from data.comprehensive is shown and which icon sits on the right. Taps on the count
 * area are forwarded to an optional listener with the current adapter position. setData reapplies
 * all colours and sizes on every bind and hides the connecting lines for the last group. The
 * context passed in must be a BaseUnitActivity.
 */
package cn.net.sylera.shikaotong.futures.ui.viewholder;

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
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitActivity;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteChapterViewHolder extends BaseViewHolder<PointBean> {
    private final TextView tv_count;
    private final TextView title;
    private final View bottom_line;
    private final LinearLayout ll_container;
    private final ImageView iv_dot;
    private final View underline;
    private final ImageView iv_icon;


    private BaseUnitActivity activity;
    /**
     * Fixed for the holder's lifetime and read by the switches in both the constructor and
     * setData.
     */
    private String k;  // mynote wrong  favorited updnote
    /**
     * Chosen once from the key in the constructor. It stays null for "wrong" and any other key.
     */
    private String showlist_url;
    private PointBean data;
    private View top_line;
    private final LinearLayout ll_note_count_area;
    /**
     * Null until setErvRightOnItemClickListener is called. Until then, taps on the count area do
     * nothing.
     */
    private ERVRightOnItemClickListener ervRightOnItemClickListener;


    public UserNoteChapterViewHolder(ViewGroup parent, Context context, String key) {
        super(parent, R.layout.item_qv_lv1);
        // Throws ClassCastException if the context is not a BaseUnitActivity.
        activity = (BaseUnitActivity) context;
        k = key;
        tv_count = $(R.id.tv_count);
        title = $(R.id.title);
        bottom_line = $(R.id.bottom_line);
        top_line = $(R.id.top_line);
        ll_container = $(R.id.ll_container);
        iv_dot = $(R.id.iv_dot);
        underline = $(R.id.underline);
        iv_icon = $(R.id.iv_icon);

        ll_note_count_area = $(R.id.ll_note_count_area);
        // Installed once per holder. The listener field and getAdapterPosition() are read at tap
        // time, so a listener set later is still reached and the position matches the current
        // binding.
        ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervRightOnItemClickListener != null){
                    ervRightOnItemClickListener.rightIconItemERVOnClick(v, getAdapterPosition());
                }
            }
        });

        // The key must not be null, because a switch on a null String throws NullPointerException.
        switch (k){
            case "mynote":
            case "updnote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "favorited":
                showlist_url = SkbApp.style.icon("doexercise");
                break;
            case "wrong":
            default:
                break;
        }

    }

    @Override
    public void setData(PointBean data) {
        this.data = data;
        title.setText(data.name);

        // Each count is turned into text by appending it to "", so 7 becomes "7". For a key
        // outside these four, tv_count is not set and keeps its text from an earlier bind.
        switch (k){
            case "mynote":
                tv_count.setText(data.comprehensive.allNoted+"");
                break;
            case "updnote":
                tv_count.setText(data.comprehensive.allUpdnoted+"");
                break;
            case "favorited":
                tv_count.setText(data.comprehensive.allFavorited+"");
                break;
            case "wrong":
                tv_count.setText(data.comprehensive.allWrong+"");
                break;
        }


        // The dot's 3dp radius is converted to pixels for the current screen density before the
        // round drawable is generated.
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
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, iv_icon);

        if (data.isEnd){ // 最后一组不显示竖线
            bottom_line.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.INVISIBLE);
        }else{
            bottom_line.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        }

    }

    public interface ERVRightOnItemClickListener{
        void rightIconItemERVOnClick(View view, int adapterPosition);
    }

    public void setErvRightOnItemClickListener(ERVRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }


}
