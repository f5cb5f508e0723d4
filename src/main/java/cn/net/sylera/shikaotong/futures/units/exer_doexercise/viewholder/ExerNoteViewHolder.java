/*
 * Binds one note in a question's note list: avatar, nickname, date, text and like count, plus the
 * like and edit interactions. setData stores the NoteBean and gives the row one of three looks.
 * Someone else's note has the like button enabled and the text not tappable. The user's own note
 * has the text tappable for editing and the like button disabled. An own-note slot with an empty
 * id shows the placeholder text instead. A tap on the like container posts a submit_praise
 * request, whose reply updates the bean and refreshes the row through the shared adapter. A tap on
 * the text opens WriteNoteActivity.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitActivity;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.adapter.GlideCircleTransform;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.NoteBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class ExerNoteViewHolder extends BaseViewHolder<NoteBean> {


    private BaseUnitActivity activity;

    private LinearLayout ll_note;
    private ImageView iv_user_head;
    private TextView tv_user_nick_name;
    private LinearLayout ll_thumbsup_container;
    private ImageView iv_thumbsup;
    private TextView tv_thumbsup_sum;
    private TextView tv_note_time;
    private TextView tv_note_content;
    private View note_underline;
    private NoteBean data;
    private String qId;
    /**
     * Adapter that owns this row; after a like reply it is asked to rebind the changed position.
     */
    private RecyclerArrayAdapter exerNoteAdapter;
    private String notearea_text_noselfnote;


    public ExerNoteViewHolder(ViewGroup parent, String qId, RecyclerArrayAdapter exerNoteAdapter, String notearea_text_noselfnote) {
        super(parent, R.layout.item_note);

        activity = (BaseUnitActivity) getContext();
        this.qId = qId;
        this.exerNoteAdapter = exerNoteAdapter;
        this.notearea_text_noselfnote = notearea_text_noselfnote;

        ll_note = $(R.id.ll_note);
        iv_user_head = $(R.id.iv_user_head);
        tv_user_nick_name = $(R.id.tv_user_nick_name);
        ll_thumbsup_container = $(R.id.ll_thumbsup_container);
        iv_thumbsup = $(R.id.iv_thumbsup);
        tv_thumbsup_sum = $(R.id.tv_thumbsup_sum);
        tv_note_time = $(R.id.tv_note_time);
        tv_note_content = $(R.id.tv_note_content);
        note_underline = $(R.id.note_underline);

        tv_user_nick_name.setTextSize(SkbApp.style.fontsize(28, false));
        tv_note_time.setTextSize(SkbApp.style.fontsize(24, false));
        tv_thumbsup_sum.setTextSize(SkbApp.style.fontsize(24, false));
        tv_note_content.setTextSize(SkbApp.style.fontsize(30, false));



        // One instance serves both click targets. Its likedNote is never set, because each like
        // request gets its own instance.
        NoteChildWidgetOnClickListener noteChildWidgetOnclick = new NoteChildWidgetOnClickListener();
        ll_thumbsup_container.setOnClickListener(noteChildWidgetOnclick);
        tv_note_content.setOnClickListener(noteChildWidgetOnclick);
    }


    @Override
    public void setData(NoteBean data) {
        this.data = data;

        // isSelf only decides which of the two views accepts taps. A disabled view ignores clicks,
        // so an own note cannot be liked and another user's note cannot be edited from here.
        if (!data.isSelf) {
            tv_note_content.setEnabled(false);
            ll_thumbsup_container.setEnabled(true);
        } else {
            tv_note_content.setEnabled(true);
            ll_thumbsup_container.setEnabled(false);
        }

        ll_note.setBackgroundColor(Style.white1);
        tv_note_content.setTextColor(Style.gray2);
        tv_user_nick_name.setTextColor(Style.black1);
        tv_note_time.setTextColor(Style.gray3);

        // When isEnd is true the divider below the note is hidden; otherwise it is shown and
        // recolored.
        if (data.isEnd) {
            note_underline.setVisibility(View.GONE);
        } else {
            note_underline.setVisibility(View.VISIBLE);
            note_underline.setBackgroundColor(Style.gray4);
        }

        // These values are set again in the branch below for real notes, and the empty-id branch
        // replaces the content with the placeholder.
        tv_user_nick_name.setText(data.n);
        tv_thumbsup_sum.setText(data.up + "");
        tv_note_time.setText(data.d);


        tv_note_content.setText(data.c);

        String headImgUrl;
        // TextUtils.isEmpty covers both null and "", so either falls back to the style's
        // kongtouxiang icon.
        if (TextUtils.isEmpty(data.p)) {
            headImgUrl = SkbApp.style.icon("kongtouxiang");
        } else {
            headImgUrl = data.p;
        }

        // Glide is started with the application context, so the load follows the application
        // lifecycle rather than the activity's; GlideCircleTransform is applied before the image
        // reaches the view.
        Glide.with(SkbApp.getmContext())
                .load(headImgUrl)
                .transform(new GlideCircleTransform(iv_user_head.getContext()))
                .into(iv_user_head);

        // INVISIBLE rather than GONE keeps the space taken by the like counter and date, so the
        // row keeps its layout.
        if (TextUtils.isEmpty(data.id)) {
            // 笔记区域没有自己写的笔记
            ll_thumbsup_container.setVisibility(View.INVISIBLE);
            tv_note_time.setVisibility(View.INVISIBLE);
            tv_note_content.setText(notearea_text_noselfnote);
            tv_note_content.setTextColor(Style.gray4);
        } else {
            tv_note_content.setTextColor(Style.gray2);
            ll_thumbsup_container.setVisibility(View.VISIBLE);
            tv_note_time.setVisibility(View.VISIBLE);
            tv_note_time.setText(data.d);
            tv_note_content.setText(data.c);
            tv_thumbsup_sum.setText(data.up + "");
            // 是否点过赞
            if (data.upd) {
                // 已点赞
                tv_thumbsup_sum.setTextColor(Style.yellow1);
                // Liked notes get the active icon and a yellow1 counter, others the plain icon and
                // a gray2 counter; CommonUtil.bindImgWithColor loads and colors the icon in both
                // cases.
                String thumbsup_active_url = SkbApp.style.icon("thumbsup_active");
                CommonUtil.bindImgWithColor(thumbsup_active_url, Style.yellow1, iv_thumbsup);

            } else {
                // 未点赞
                tv_thumbsup_sum.setTextColor(Style.gray2);
                String thumbsup_url = SkbApp.style.icon("thumbsup");
                CommonUtil.bindImgWithColor(thumbsup_url, Style.gray2, iv_thumbsup);
            }
        }
    }


    /**
     * Serves two roles: the click handler for the row, and the ApiCallBack for one like request.
     * In the callback role, likedNote holds the bean that was bound at tap time, so the reply
     * updates that bean even if the holder has since been rebound.
     */
    private class NoteChildWidgetOnClickListener implements View.OnClickListener, ApiCallBack {

        private NoteBean likedNote;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_thumbsup_container:
                    // Example body: qId "q1" and note id "n5" give {"q_id":"q1","n_id":"n5"},
                    // though key order from the HashMap may vary.
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("q_id", qId);
                    paramMap.put("n_id", data.id);
                    String param = new JSONObject(paramMap).toJSONString();
                    // A new callback per tap gives each pending request its own likedNote.
                    // Otherwise, a second tap on another note could replace the bean that the
                    // first reply writes to.
                    NoteChildWidgetOnClickListener callback = new NoteChildWidgetOnClickListener();
                    callback.likedNote = data;
                    // The request goes out under the host activity's unitKey with action
                    // submit_praise; nothing changes on screen until the reply arrives.
                    Api api = new Api(activity.unit.unitKey, "submit_praise", param, callback);
                    api.request();
                    break;
                case R.id.tv_note_content:
                    // 写笔记, 修改笔记
                    String s = "";
                    // An empty id means the slot holds only the placeholder, so the editor opens
                    // empty; otherwise it starts with the displayed text, trimmed.
                    if (!TextUtils.isEmpty(data.id)) { // 修改笔记
                        s = tv_note_content.getText().toString().trim();
                    }
                    openWriteNoteActivity(qId, s);
                    break;
            }
        }

        @Override
        public void onResponse(String success_result, boolean dp_isupdated) {
            // Only a reply with rt.s true changes anything. In that case the bean takes the
            // server's up and upd, and the row is rebound through setData if it still shows that note.
            JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
            // fastjson's getBooleanValue gives false for a missing s, so such a reply is ignored;
            // a missing up in d would read as 0.
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                int up = d.getIntValue("up");
                boolean upd = d.getBooleanValue("upd");
                likedNote.up = up;
                likedNote.upd = upd;
                // This is a reference comparison. getAdapterPosition gives the row's current
                // index, which may differ from the index at tap time if items have moved.
                if (data == likedNote) {
                    exerNoteAdapter.notifyItemChanged(getAdapterPosition());
                }
            }

        }

        @Override
        public void onError(String failed_result) {
            // Failures are only logged, so the bean and the shown like count keep their previous
            // values.
            LogUtil.e("点赞failed_result=" + failed_result);
        }
    }

    /**
     * New and existing notes both go through WriteNoteActivity, with noteContent empty for a new
     * note. The result returns to the host activity with request code 7.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(writeNoteIntent, 7);
    }


}
