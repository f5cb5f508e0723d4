/*
 * Shows answers and explanations one question per page. initData reads the extras the group
 * summary sends plus the user's submit records, and initView styles the top bar and hooks the
 * pager. doBusiness builds one page JSON per question from the exercise data in ExerDataUtil,
 * using ExerDoexerciseActivity's helpers, and loads the pages into the pager adapter.
 * getSubmitData and setSubmitData read and update per-question records; setSubmitData also writes
 * all the records to the Pdu store path. The next button moves through the pages and closes on the
 * last one, and onActivityResult merges a returned note into uiData and rebuilds the pages.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.ExerciseParsePagerAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerCommonBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerDataUtil;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerGroupBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.ScreenUtils;
import cn.net.sylera.shikaotong.futures.widgets.PullToRefreshViewPager;

/**
 * 解析页：一组题（type 0）或其中做错的题（type 1）的答案与解析，一题一页，从 position 打开。
 * The questions come in parseList; the notes, parsemen and materials from the exercise kept at
 * l.exer.rtData; the user's records from curSubmitDataNoteValue. Favourite and consolidate changes
 * made here go into the exercise's submit-queue entry (curSubmitDataNotePath).
 */
public class ExerParseActivity extends BaseActivity {
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    SmartTabLayout stlMiddle;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    PullToRefreshViewPager mPullToRefreshViewPager;
    Button btnNext;
    FrameLayout flLoading;
    FrameLayout activityExerParse;

    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    /**
     * The dynamic sizes start equal to sp30 and sp28.
     */
    public int sp30dynamic;
    public int sp28dynamic;
    public int screenHeight;
    public int screentWidth;
    public String favoriteActiveUrl;
    public String favoriteUrl;
    public String questionUrl;
    public String writenoteUrl;
    /** Below 0: the pages open at their first question. */
    public int qd_position = -1;
    public ExerCommonBean exerCommonBean;
    public boolean isParsePermissions;
    public String correctionData;

    private int type;
    private int position;
    private int groupSize;
    private String parseList;
    private String pbUnitData;
    private String curSubmitDataNotePath;
    private JSONObject records;
    private final List<String> uiData = new ArrayList<>();
    private ExerciseParsePagerAdapter adapter;
    private ViewPager vpContent;
    private String submitAction;

    @Override
    public void initData(Bundle extras) {
        // These keys are the extras ExerGroupsummaryFragmentExer.openParseActivity puts; position
        // is the page to open, and group_size is the full group's question count.
        type = extras.getInt("type");
        position = extras.getInt("position");
        groupSize = extras.getInt("group_size");
        parseList = extras.getString("parseList");
        pbUnitData = extras.getString("pb_unitData");
        curSubmitDataNotePath = extras.getString("curSubmitDataNotePath");
        records = JsonUtil.toJSONObject(extras.getString("curSubmitDataNoteValue"));
        // A missing or unparsable record string leaves an empty, insertion-ordered fastjson
        // object, so the record lookups below can still run.
        if (records == null) {
            records = new JSONObject(true);
        }
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp30dynamic = sp30;
        sp28dynamic = sp28;
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The pager lives inside PullToRefreshViewPager. It is given a generated id because
        // fragment-backed pager adapters locate their container by id.
        vpContent = mPullToRefreshViewPager.getRefreshableView();
        vpContent.setId(View.generateViewId());
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        // INVISIBLE keeps the top bar's layout while hiding the right-hand button, which has no
        // use on this page.
        llTopbarRight.setVisibility(View.INVISIBLE);
        btnNext.setTextSize(sp32);
        btnNext.setTextColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        // The next button's label is refreshed on every page change, so it reads "返回" exactly when
        // the last page is showing.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshBtnNext();
            }
        });
    }

    @Override
    public void doBusiness() {
        // rt is the exercise's run-time data held by the ExerDataUtil singleton; common settings,
        // the parse permission, the submit action and the materials all come from it.
        JSONObject rt = ExerDataUtil.getInstance().getRtData();
        JSONObject unitDataObj = JsonUtil.toJSONObject(pbUnitData);
        exerCommonBean = JsonUtil.toJSONObject(rt.getJSONObject("common"), ExerCommonBean.class);
        isParsePermissions = rt.getBooleanValue("parse_permission");
        // submitAction is stored so setSubmitData can send it with every records write.
        submitAction = rt.getString("submit_action");
        correctionData = JsonUtil.getJsonData(unitDataObj, "data.pages.correction");
        // The title key depends on type: title_wrong for type 1 and title_all otherwise.
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitDataObj, type == 1 ? "data.pages.parse.title_wrong" : "data.pages.parse.title_all"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);

        JSONObject doexercise = JsonUtil.toJSONObject(JsonUtil.getJsonData(unitDataObj, "data.pages.doexercise"));
        JSONObject group = JsonUtil.toJSONObject(parseList);
        JSONArray questions = group.getJSONArray("questionList");
        // infos is parsed from the same parseList, so entry i describes question i, because
        // genParseList removes from both lists together.
        List<ExerGroupBean.QuestionBean> infos = JsonUtil.toJSONObject(parseList, ExerGroupBean.class).questionListInfo;
        for (int i = 0; i < questions.size(); i++) {
            JSONObject question = questions.getJSONObject(i);
            JSONObject data = ExerDoexerciseActivity.questionData(rt, doexercise, question, group.getString("groupTitle"), getSubmitData(question.getString("id")));
            // cur_question_index is the question's index within the whole group, so a
            // wrong-answers list still shows each question's own number.
            data.put("cur_question_index", infos.get(i).groupQuestionIndex);
            data.put("group_size", groupSize);
            data.put("answerStatusCode", infos.get(i).answerStatusCode);
            // Each page wraps the question data with the materials looked up by the question's qd.
            uiData.add(ExerDoexerciseActivity.page(ExerDoexerciseActivity.entry(3, data), ExerDoexerciseActivity.materials(rt, question.getString("qd"))));
        }
        adapter = new ExerciseParsePagerAdapter(getSupportFragmentManager(), uiData, 0);
        vpContent.setAdapter(adapter);
        // The start page is clamped into range; for example, position 7 with 5 pages opens page 4,
        // and an empty list gives 0.
        vpContent.setCurrentItem(Math.min(position, Math.max(uiData.size() - 1, 0)), false);
        // onPageSelected does not fire when the pager is already at the chosen item, such as page
        // 0, so the label is set here as well.
        refreshBtnNext();
    }

    private void refreshBtnNext() {
        btnNext.setText(vpContent.getCurrentItem() < uiData.size() - 1 ? "下一题" : "返回");
    }

    public String getSubmitData(String qid) {
        // A question with no stored record gets a default record with favorite false and wstatus
        // 0.
        JSONObject record = records.getJSONObject(qid);
        return record == null ? ExerDoexerciseActivity.obj("favorite", false, "wstatus", 0).toJSONString() : record.toJSONString();
    }

    /** As in the exercise; the change goes into the exercise's submit-queue entry. */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // The stored record is replaced by the one updateRecord builds from the old record and the
        // new values.
        records.put(qid, ExerDoexerciseActivity.updateRecord(records.getJSONObject(qid), answer, favorite, wstatus));
        // With an empty path the change stays only in this activity's records and is not queued.
        if (!TextUtils.isEmpty(curSubmitDataNotePath)) {
            // The whole records object is written together with the action each time, not just the
            // changed question.
            Pdu.dp.set(curSubmitDataNotePath, ExerDoexerciseActivity.obj("action", submitAction, "data", records));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.btn_next:
                // This uses the same test as refreshBtnNext, so the button moves forward exactly
                // when its label reads "下一题".
                if (vpContent.getCurrentItem() < uiData.size() - 1) {
                    vpContent.setCurrentItem(vpContent.getCurrentItem() + 1);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request/result pairs shown, and only with result data present, can carry a
        // note.
        if (data != null && (requestCode == 7 && resultCode == 8 || requestCode == 9 && resultCode == 10)) {
            String self = data.getStringExtra("self");
            // The pages are rebuilt only when setSelfNote reports that a question in uiData took
            // the note.
            if (!TextUtils.isEmpty(self) && ExerDoexerciseActivity.setSelfNote(uiData, data.getStringExtra("qId"), JsonUtil.toJSONObject(self))) {
                // The current page is saved before the adapter is reloaded and restored afterwards
                // without animation, so the reader stays on the same question.
                int pos = vpContent.getCurrentItem();
                adapter.setuiDataList(uiData, true, 0);
                vpContent.setCurrentItem(pos, false);
            }
        }
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        // Back closes the page directly, the same as the top bar's left button.
        finish();
    }
}
