/*
 * Shows the notes attached to one question page by page, and lets the user open the note editor
 * for their own note. initData reads the question id and styling, initView wires the list and its
 * load-more footer to loadNoteData, and doBusiness fetches the first page. Each request sends the
 * question id with last_n_id, the cursor returned by the previous response. The isFirstRequst flag
 * decides whether a response yields own, featured and latest notes with headers, or only further
 * latest notes. A return from the editor with result 8 resets the cursor, flag and list and
 * reloads, and leaving the screen hands back whatever the editor returned under "self".
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.ExerMoreNoteAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.NoteBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <查看更多笔记界面>.
 *
 * 查看更多笔记，可添加自己笔记
 */
public class ExerMoreNoteActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_more_note)
    EasyRecyclerView ervMoreNote;
    @BindView(R.id.activity_exer_more_note)
    LinearLayout activityExerMoreNote;
    private String back_url;
    private String writenote_url;
    private String qId;
    private String notearea_text_noselfnote;
    /**
     * Paging cursor: null for the first page, then the last_n_id value from the latest response;
     * reset to null before a full reload.
     */
    private String last_n_id;
    private ExerMoreNoteAdapter exerMoreNoteAdapter;
    private int sp36;
    /**
     * False until a response has been read as a first page; while false, the next response also
     * supplies the own and featured sections.
     */
    private boolean isFirstRequst = false;
    /**
     * Set only from the editor's result; passed back to the caller when this screen closes, and
     * null if the editor never returned result 8.
     */
    private String self;
    /**
     * Starts empty and becomes the own note's c field once a first page contains an own note; used
     * to prefill the editor.
     */
    private String noteSelfContent = "";


    @Override
    public void initData(Bundle bundle) {
        // Sizes and icon names are resolved here so initView can apply them; the bundle must carry
        // qId for requests to target a question.
        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");
        writenote_url = SkbApp.style.icon("writenote");
        qId = bundle.getString("qId");
        notearea_text_noselfnote = bundle.getString("notearea_text_noselfnote");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_more_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must run before anything below, since every @BindView field is null until then.
        ButterKnife.bind(this, view);
        ervMoreNote.setLayoutManager(new LinearLayoutManager(this));
        tvTopbarTitle.setTextSize(sp36);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityExerMoreNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);

        // The right slot of the top bar shows the tinted write-note icon instead of text.
        tvTopbarRight.setVisibility(View.INVISIBLE);
        ivTopbarRight.setVisibility(View.VISIBLE);
        CommonUtil.bindImgWithColor(writenote_url, Style.green1, ivTopbarRight);

        tvTopbarTitle.setText("笔记");
        exerMoreNoteAdapter = new ExerMoreNoteAdapter(this, qId, notearea_text_noselfnote);
        ervMoreNote.setAdapter(exerMoreNoteAdapter);
        // The adapter calls loadNoteData when the load-more footer is reached; setNoMore supplies
        // the footer layout for the end of the list.
        exerMoreNoteAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNoteData();
            }
        });
        exerMoreNoteAdapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void doBusiness() {
        // Loads only the first page; later pages come from the load-more listener.
        loadNoteData();
    }

    //获取题目对应笔记
    private void loadNoteData() {
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("q_id", qId);
        paramMap.put("last_n_id", last_n_id);
        // fastjson leaves null map values out of the JSON by default, so the first request carries
        // q_id without a cursor.
        String param = new JSONObject(paramMap).toJSONString();
        Api api = new Api(unit.unitKey, "getMoreNote", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.i("更多笔记success_result=" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // A response that fails to parse or has rt.s false adds no notes.
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s){
                        // The notes for this question sit under rt.d keyed by the question id.
                        JSONObject rt_q = rt.getJSONObject("d").getJSONObject(qId);
                        ArrayList<Object> arrAll = new ArrayList<>();
                        // Example of a first page with an own note, two featured and three latest
                        // notes: arrAll becomes header, own, header, top1, top2, header, other1,
                        // other2, other3, which is nine items. Headers are strings and notes are
                        // NoteBean, and isEnd marks the last note of each section (own, top2,
                        // other3).
                        if (!isFirstRequst) {
                            isFirstRequst = true;
                            JSONObject self = rt_q.getJSONObject("self");
                            if (self!=null){
                                arrAll.add("我的笔记");
                                String note_self = self.toJSONString();
                                NoteBean noteBeanSelf = JsonUtil.toJSONObject(note_self, NoteBean.class);
                                // The own section always holds one note, so that note is both the
                                // self entry and the section's end.
                                noteBeanSelf.isSelf = true;
                                noteBeanSelf.isEnd = true;
                                noteSelfContent = noteBeanSelf.c;//笔记输入框的初始内容
                                arrAll.add(noteBeanSelf);
                            }

                            JSONArray top = rt_q.getJSONArray("top");
                            // The null check sits in the loop condition, so a missing array adds
                            // neither a header nor notes.
                            for (int i = 0; top != null && i < top.size(); i++) {
                                if (i == 0) {
                                    arrAll.add("精华笔记");
                                }
                                String note = top.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == top.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);
                            }
                            JSONArray other = rt_q.getJSONArray("other");
                            for (int i = 0; other != null && i < other.size(); i++) {
                                if (i == 0) {
                                    arrAll.add("最新笔记");
                                }
                                String note = other.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == other.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);
                            }
                        }else {
                            // Later pages append only latest notes without a header, continuing
                            // that section; the last note of each page is still marked isEnd.
                            JSONArray other = rt_q.getJSONArray("other");
                            for (int i = 0; other != null && i < other.size(); i++) {
                                String note = other.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == other.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);
                            }
                        }
                        // The cursor is stored before the items are added, so the next load-more
                        // continues after this page.
                        last_n_id = rt_q.getString("last_n_id");
                        exerMoreNoteAdapter.addAll(arrAll);
                    }


                }

            }

            @Override
            public void onError(String failed_result) {
                LogUtil.i("更多笔记failed_result=" + failed_result);
                // stopMore ends the footer's loading state after a failed request; the cursor is
                // unchanged, so a retry asks for the same page.
                exerMoreNoteAdapter.stopMore();
            }
        });
        api.request();
    }


    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        // The left button leaves exactly as onBackPressed does. The right button opens the editor
        // prefilled with the own note's text, or with an empty string if none was loaded.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Intent data = getIntent();
                data.putExtra("self",self);
                setResult(10,data);
                finish();
                break;
            case R.id.ll_topbar_right:
                openWriteNoteActivity(qId, noteSelfContent);
                break;
        }
    }

    private void openWriteNoteActivity(String qId, String noteContent) {
        // Request code 7 is what onActivityResult matches on; the editor receives the unit, the
        // question id and the current note text.
        Intent writeNoteIntent = new Intent(this, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        startActivityForResult(writeNoteIntent, 7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                // Only result 8 triggers a reload. The flag, cursor and list are reset together so
                // loadNoteData rebuilds every section from the first page, including the changed
                // own note.
                if (resultCode == 8) {
                    self = data.getStringExtra("self");
                    isFirstRequst = false;
                    last_n_id = null;
                    exerMoreNoteAdapter.clear();
                    loadNoteData();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reuses the intent that started this screen, adding "self" and returning result code 10,
        // so the caller gets the same data from either exit.
        Intent data = getIntent();
        data.putExtra("self",self);
        setResult(10,data);
        finish();
    }
}
