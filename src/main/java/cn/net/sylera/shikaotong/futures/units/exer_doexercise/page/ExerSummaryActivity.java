/*
 * Shows the result summary after an exercise. initData reads unit identifiers and the page
 * configuration from the launching bundle and parses the grouped question results held by
 * ExerDataUtil, initView binds views and applies Style colors and sizes, and doBusiness fills the
 * header, the group list and the section titles before submitting a request. The response supplies
 * the first next-button command, which the left topbar container, the bottom back container and
 * the system back key all run through Pdu.cmd. Tapping a question cell or a group's wrong-answer
 * entry opens ExerParseActivity with a serialized copy of that group. questionsData is set in
 * initData and is read by bindData and the launch helpers.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.ExerSummaryAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerDataUtil;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerGroupBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder.ExerSummaryViewHolder;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class ExerSummaryActivity extends BaseActivity implements
        ExerSummaryViewHolder.GridItemOnClickListener,
        ExerSummaryViewHolder.WrongParseOnClickListener {

    /**
     * Created on the first bindData call and reused on later calls.
     */
    private ExerSummaryAdapter exerSummaryAdapter;
    //从上一个能接收的activity中传递过来的信息
    private String unitKey;
    /**
     * unitKey, action and requestParam are passed unchanged to Api for the submission, and
     * requestParam's data member is also forwarded to the parse page.
     */
    private String action;
    private String requestParam;
    /**
     * Page configuration JSON; bindData reads data.pages.summary from it, and it is passed
     * unchanged to the parse page.
     */
    private String pb_unitData;
    private String curSubmitDataNotePath;

    //当前结构
    private String nextbtns1cmdType;
    /**
     * Set only when the submission response reports success; until then both are null and are
     * passed to Pdu.cmd.run as they are.
     */
    private String nextbtns1param;

    private String white1;
    /**
     * Result groups, one adapter row each; genParseList treats each group's questionList and
     * questionListInfo as parallel lists and removes the same index from both.
     */
    private List<ExerGroupBean> questionsData;


    /**
     * These views are filled by ButterKnife.bind in initView and are null before it runs.
     */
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
    @BindView(R.id.tv_special_practice)
    TextView tvSpecialPractice;
    @BindView(R.id.tv_question_sum)
    TextView tvQuestionSum;
    @BindView(R.id.tv_correct_num)
    TextView tvCorrectNum;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;
    @BindView(R.id.space_block1)
    View spaceBlock1;
    @BindView(R.id.ll_back_container)
    LinearLayout llBackContainer;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.space_block2)
    View spaceBlock2;
    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.underline6)
    View underline6;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.fl_sheet_container)
    FrameLayout flSheetContainer;
    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;
    @BindView(R.id.underline7)
    View underline7;
    @BindView(R.id.fl_nexttext_container)
    FrameLayout flNexttextContainer;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.activity_exer_summary)
    LinearLayout activityExerSummary;

    @Override
    public void initData(Bundle bundle) {
        unitKey = bundle.getString("unitKey");
        action = bundle.getString("action");
        requestParam = bundle.getString("requestParam");
        pb_unitData = bundle.getString("pb_unitData");
        curSubmitDataNotePath = bundle.getString("curSubmitDataNotePath");
        // The question data comes from the shared ExerDataUtil singleton, not from the bundle.
        String questionsDataStr = ExerDataUtil.getInstance().getQuestionData();
        questionsData = JSON.parseArray(questionsDataStr, ExerGroupBean.class);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_summary;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        // Vertical scrolling is turned off in the layout manager, so the group list never scrolls
        // by itself.
        ervGroup.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A white divider 10 dp high, converted to pixels for the screen, with zero left and right
        // padding; setDrawLastItem(true) also draws it after the final group.
        DividerDecoration itemDecoration = new DividerDecoration(Color.WHITE, DensityUtil.dp2px(this, 10), 0, 0);
        itemDecoration.setDrawLastItem(true);
        ervGroup.addItemDecoration(itemDecoration);
        barLayout.setBackgroundColor(Style.white1);
        flSheetContainer.setBackgroundColor(Style.white1);
        flNexttextContainer.setBackgroundColor(Style.white1);
        llBackContainer.setBackgroundColor(Style.white1);
        // fontsize receives design sizes such as 36 for the title and 150 for the large correct
        // count, always with false as the second argument.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        llHeaderContainer.setBackgroundColor(Style.green2);
        tvSpecialPractice.setTextSize(SkbApp.style.fontsize(28, false));
        tvSpecialPractice.setTextColor(Style.gray1);
        tvQuestionSum.setTextSize(SkbApp.style.fontsize(28, false));
        tvQuestionSum.setTextColor(Style.gray1);
        tvCorrectNum.setTextSize(SkbApp.style.fontsize(150, false));
        tvCorrectNum.setTextColor(Style.themeA1);
        tvSheetTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvSheetTitle.setTextColor(Style.black1);
        tvNexttext.setTextSize(SkbApp.style.fontsize(32, false));
        tvNexttext.setTextColor(Style.black1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        underline5.setBackgroundColor(Style.gray4);
        underline6.setBackgroundColor(Style.gray4);
        underline7.setBackgroundColor(Style.gray4);
        spaceBlock1.setBackgroundColor(Style.gray5);
        spaceBlock2.setBackgroundColor(Style.gray5);
        tvBack.setTextSize(SkbApp.style.fontsize(28, false));
        tvBack.setTextColor(Style.gray1);
    }

    @Override
    public void doBusiness() {
        bindData();
    }

    private void bindData() {
        // Requires pb_unitData to contain data.pages.summary.topbar.btn_left; a missing level
        // makes a chained getJSONObject return null, and the next call on it then throws.
        JSONObject pb_unitDataJson = JsonUtil.toJSONObject(pb_unitData);
        JSONObject summaryJsonObj = pb_unitDataJson.getJSONObject("data").getJSONObject("pages").getJSONObject("summary");
        JSONObject topbarJsonObj = summaryJsonObj.getJSONObject("topbar");
        String btn_left1 = topbarJsonObj.getJSONObject("btn_left").getString("icon");
        // The configured icon name is mapped through style.iconStr and then drawn tinted with
        // gray2.
        btn_left1 = SkbApp.style.iconStr(btn_left1);
        CommonUtil.bindImgWithColor(btn_left1, Style.gray2, ivTopbarLeft);
        String topbar_title = topbarJsonObj.getString("title");
        tvTopbarTitle.setText(topbar_title);


        // The loop totals the size of every group's questionListInfo; with groups of 5 and 3
        // questions, questionSum is 8 and the label reads 道/8道.
        int i;
        int questionSum = 0;
        int correctNum = 0;
        ExerGroupBean exerGroupBean;
        for (i = 0; i < questionsData.size(); i++) {
            exerGroupBean = questionsData.get(i);
            correctNum += exerGroupBean.answerCorrectNum;
            questionSum += exerGroupBean.questionListInfo.size();
        }
        tvQuestionSum.setText("道/" + questionSum + "道");


        String areatitle1 = summaryJsonObj.getString("areatitle1");
        tvSheetTitle.setText(areatitle1);

        // The adapter and its two click listeners are set up only once; later calls reuse the same
        // instance.
        if (exerSummaryAdapter == null) {
            exerSummaryAdapter = new ExerSummaryAdapter(this);
            ervGroup.setAdapter(exerSummaryAdapter);
            exerSummaryAdapter.setGridItemOnClickListener(this);
            exerSummaryAdapter.setWrongParseOnClickListener(this);
        } else {
            exerSummaryAdapter.notifyDataSetChanged();
        }
        // clear followed by addAll replaces every row with the current questionsData.
        exerSummaryAdapter.clear();
        exerSummaryAdapter.addAll(questionsData);


        // count correctly answered questions
        int correctCount = 0;
        for (i = 0; i < questionsData.size(); i++) {
            for (int j = 0; j < questionsData.get(i).questionListInfo.size(); j++) {
                // Status code 1 counts as correct; codes 1, 2, 1 in one group and 1 in another
                // give a displayed count of 3.
                if (questionsData.get(i).questionListInfo.get(j).answerStatusCode == 1) {
                    correctCount++;
                }
            }
        }
        tvCorrectNum.setText(correctCount + "");


        String areatitle2 = summaryJsonObj.getString("areatitle2");
        tvNexttext.setText(areatitle2);


        // Built from the bundle values and sent once per bindData; loading starts just before the
        // request and is finished in both callbacks.
        Api api = new Api(unitKey, action, requestParam, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                try {
                    // A failure in finish is only logged, so the response is still processed.
                    loading.finish();
                } catch (Exception e) {
                    LogUtil.e("loading finish 失败");
                }
                LogUtil.e("提交答案结果：" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // A body that does not parse as JSON shows a busy alert and leaves the next-button
                // command unset.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // rt.s picks the branch: on true the first entry of rt.d.nextbtns gives the
                // command type and its param object, serialized back to a string; on false
                // rt.d.msg is shown.
                boolean status = jsonObject.getJSONObject("rt").getBooleanValue("s");
                if (status) {

                    JSONObject nextbtns1JsonObj = jsonObject.getJSONObject("rt").getJSONObject("d").getJSONArray("nextbtns").getJSONObject(0);
                    nextbtns1cmdType = nextbtns1JsonObj.getString("cmdType");
                    nextbtns1param = nextbtns1JsonObj.getJSONObject("param").toJSONString();
                } else {
                    String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String failed_result) {
                // An error only closes the loading indicator and leaves the command fields as they
                // were.
                loading.finish();
            }
        });
        loading.start();
        api.request();
    }


    @Override
    public void reload(String options) {

    }


    /**
     * Both containers run the same stored next-button command that the back key runs.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_back_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, nextbtns1cmdType, nextbtns1param);
                break;
            case R.id.ll_back_container:
                Pdu.cmd.run(this, nextbtns1cmdType, nextbtns1param);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this page depends on the command that Pdu
        // runs.
        Pdu.cmd.run(this, nextbtns1cmdType, nextbtns1param);
    }


    @Override
    public void gridItemOnClick(AdapterView<?> adapterView, View view, int adapterToposition, long l, int group_index) {
        int type = 0;
        openParseActivity(type, adapterToposition, group_index);
    }

    /**
     * type 0 sends the whole group and type 1 sends only the questions with status 2; group_size
     * is always the unfiltered questionList size of the group.
     */
    private void openParseActivity(int type, int adapterToposition, int group_index) {
        String parseList = genParseList(group_index, type);
        Intent intent = new Intent(this, ExerParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", adapterToposition);
        intent.putExtra("cur_group_index", group_index);
        intent.putExtra("group_size", questionsData.get(group_index).questionList.size());
        intent.putExtra("parseList", parseList);
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        // Only the data member of requestParam is forwarded, under the name
        // curSubmitDataNoteValue.
        intent.putExtra("curSubmitDataNoteValue", JsonUtil.getJsonData(JsonUtil.toJSONObject(requestParam), "data"));
        intent.putExtra("unit", unit);
        startActivity(intent);
        // The parse page slides in from the bottom, and this page gets no exit animation.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    private String genParseList(int group_index, int type) {
        ExerGroupBean curExerGroupBean = questionsData.get(group_index);
        // Serializing the group and parsing it back yields a separate copy, so the removals below
        // leave questionsData unchanged.
        String data = JSON.toJSONString(curExerGroupBean);
        ExerGroupBean exerGroupBean = JsonUtil.toJSONObject(data, ExerGroupBean.class);
        if (type == 1) {
            for (int i = 0; i < exerGroupBean.questionListInfo.size(); i++) {
                ExerGroupBean.QuestionBean questionBean = exerGroupBean.questionListInfo.get(i);
                int status_code = questionBean.answerStatusCode;
                // Keeps only status 2 entries, and i-- rechecks the index after each removal
                // shifts the list; for codes 1, 2, 1, index 0 is removed, the new index 0 (code 2)
                // is kept, and then the last entry is removed.
                if (status_code != 2) {
                    exerGroupBean.questionListInfo.remove(i);
                    exerGroupBean.questionList.remove(i);
                    i--;
                }
            }
        }
        return JSON.toJSONString(exerGroupBean);
    }

    @Override
    public void wrongParseOnClick(int group_index) {
        int type = 1;
        openParseActivity(type, 0, group_index);
    }


}
