/*
 * Binds one user note into a list row. The constructor inflates item_user_note_list, looks up each
 * child view once, and applies fixed colors and scaled font sizes from Style and SkbApp.style.
 * setData then fills those views from a UserNoteListBean each time the row is bound or recycled.
 * The avatar loads asynchronously through Glide with GlideCircleTransform, and the thumbs-up icon
 * is tinted through CommonUtil. Only setData touches per-item state, so the constructor's styling
 * carries over to every item the holder later shows.
 */
package cn.net.sylera.shikaotong.futures.units.user_note.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.adapter.GlideCircleTransform;
import cn.net.sylera.shikaotong.futures.units.user_note.model.UserNoteListBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteListViewHolder extends BaseViewHolder<UserNoteListBean> {

    private final TextView tv_question_content;
    private final LinearLayout ll_item_user_note_list;
    private LinearLayout ll_note;
    private ImageView iv_user_head;
    private TextView tv_user_nick_name;
    private LinearLayout ll_thumbsup_container;
    private ImageView iv_thumbsup;
    private TextView tv_thumbsup_sum;
    private TextView tv_note_time;
    private TextView tv_note_content;
    /**
     * Three divider views: setData toggles the top one by position, and the other two keep the
     * color set in the constructor.
     */
    private View tv_question_underline;
    private View tv_question_underline_top;
    private View tv_question_underline_bottom;

    public UserNoteListViewHolder(ViewGroup parent) {
        // Inflates the row layout into parent; the $ lookups below search the inflated item view,
        // so they must come after this call.
        super(parent, R.layout.item_user_note_list);
        tv_question_content = $(R.id.tv_question_content);
        ll_item_user_note_list = $(R.id.ll_item_user_note_list);
        ll_note = $(R.id.ll_note);
        iv_user_head = $(R.id.iv_user_head);
        tv_user_nick_name = $(R.id.tv_user_nick_name);
        ll_thumbsup_container = $(R.id.ll_thumbsup_container);
        iv_thumbsup = $(R.id.iv_thumbsup);
        tv_thumbsup_sum = $(R.id.tv_thumbsup_sum);
        tv_note_time = $(R.id.tv_note_time);
        tv_note_content = $(R.id.tv_note_content);
        tv_question_underline_top = $(R.id.tv_question_underline_top);
        tv_question_underline = $(R.id.tv_question_underline);
        tv_question_underline_bottom = $(R.id.tv_question_underline_bottom);
        // Colors and sizes are set here rather than in setData because they do not depend on the
        // item. Each font size passes a base value such as 28 through SkbApp.style.fontsize and
        // hands the result to setTextSize.
        tv_question_underline_top.setBackgroundColor(Style.gray4);
        tv_question_underline.setBackgroundColor(Style.gray4);
        tv_question_underline_bottom.setBackgroundColor(Style.gray4);
        ll_item_user_note_list.setBackgroundColor(Style.white1);
        ll_note.setBackgroundColor(Style.white1);
        tv_note_content.setTextColor(Style.gray1);
        tv_user_nick_name.setTextColor(Style.black1);
        tv_note_time.setTextColor(Style.gray3);
        tv_user_nick_name.setTextSize(SkbApp.style.fontsize(28, false));
        tv_note_time.setTextSize(SkbApp.style.fontsize(24, false));
        tv_thumbsup_sum.setTextSize(SkbApp.style.fontsize(24, false));
        tv_note_content.setTextSize(SkbApp.style.fontsize(30, false));
        tv_question_content.setTextSize(SkbApp.style.fontsize(24, false));
        tv_question_content.setTextColor(Style.gray3);
    }

    @Override
    public void setData(UserNoteListBean data) {
        // Row 0 hides its top divider so the list does not open with a line. The else branch is
        // needed because a recycled holder that once showed row 0 would otherwise keep the divider
        // hidden.
        if (getAdapterPosition() == 0) {
            tv_question_underline_top.setVisibility(View.GONE);
        } else {
            tv_question_underline_top.setVisibility(View.VISIBLE);
        }
        tv_question_content.setText(data.qc);
        tv_user_nick_name.setText(data.n);
        // Concatenating with an empty string turns up into text, so a value of 5 is shown as "5".
        tv_thumbsup_sum.setText(data.up + "");
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);
        String headUrl = data.p;
        // Glide cancels any earlier request aimed at iv_user_head before starting this one, so a
        // recycled row does not later receive the previous item's avatar.
        Glide.with(SkbApp.getmContext()).load(headUrl).transform(new BitmapTransformation[]{new GlideCircleTransform(iv_user_head.getContext())}).into(iv_user_head);
        // Both views are forced visible on every bind, which resets any visibility left over from
        // an earlier item.
        ll_thumbsup_container.setVisibility(View.VISIBLE);
        tv_note_time.setVisibility(View.VISIBLE);
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);
        tv_thumbsup_sum.setText(data.up + "");
        tv_thumbsup_sum.setTextColor(Style.gray2);
        // The icon name is resolved through SkbApp.style.icon and tinted gray2, the same color as
        // the count beside it.
        String thumbsup_url = SkbApp.style.icon("thumbsup");
        CommonUtil.bindImgWithColor(thumbsup_url, Style.gray2, iv_thumbsup);
    }

}
