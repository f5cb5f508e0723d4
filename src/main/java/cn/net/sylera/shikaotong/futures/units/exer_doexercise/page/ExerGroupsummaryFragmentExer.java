/*
 * Builds the summary page shown after a group of questions. startBindData reads the page data
 * once, and initView applies the styles, texts and sheet click handler. On every later show it
 * posts bindCounts, which recomputes the correct count, the percentage, the answer sheet and the
 * wrong-answers button from the host's questionsData entry at groupIndex. Taps on the sheet or on
 * either parse button go through openParseActivity. That method serialises the group with
 * genParseList and hands it to ExerParseActivity together with the host's unit and submit data.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import butterknife.ButterKnife;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerGroupBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.widgets.MyGridView;

/**
 * 组小结：一组题做完后的答对数、正确率和答题卡；可看本组全部解析（左）或错题解析（右）。
 * The texts come from the page data (the unit's data.pages.groupsummary with group_index, title
 * and subtitle); the counts are read from the host's questionsData each time the page is shown.
 */
public class ExerGroupsummaryFragmentExer extends ExerBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView tvTopTitle;
    FrameLayout flLoading;
    TextView tvLabel1;
    TextView tvLabel2;
    TextView tvNexttext;
    View line;
    TextView tvTitle;
    TextView tvSubtitle;
    LinearLayout llGroupCover;
    TextView tvSheetTitle;
    MyGridView gridQuestionNumber;
    LinearLayout llGroupSummary;
    TextView tvAllGroup;
    TextView tvAnswerCorrect;
    TextView tvAnswerSum;
    TextView tvCorrect;
    TextView tvCorrectUnit;
    TextView tvParse1;
    TextView tvParse2;
    View underline;
    LinearLayout llParseLeft;
    LinearLayout llParseRight;
    FrameLayout flContainer;
    ImageView ivSelection1;
    ImageView ivSelection2;

    private String mParam1;
    private boolean isLast;
    private JSONObject data;
    private int groupIndex;

    /**
     * isLast only chooses between the nexttext_last and nexttext labels for the next-page text.
     */
    public static ExerGroupsummaryFragmentExer newInstance(String param1, boolean isLast) {
        ExerGroupsummaryFragmentExer fragment = new ExerGroupsummaryFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, isLast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            isLast = getArguments().getBoolean(ARG_PARAM2);
        }
    }

    @Override
    public void fetchData() {
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exer_groupsummary, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The texts are set once; the counts and the sheet each time the page is shown. They are read
     * after the current message: a right answer shows this page before it counts itself.
     */
    @Override
    public void startBindData() {
        // Nothing happens until both base-fragment flags are set, so an early call is harmless and
        // a later one does the binding.
        if (!isViewInitiated || !isStartBindData) {
            return;
        }
        if (!isDataInitiated) {
            data = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
            // groupIndex is the 0-based position of this group in activity.questionsData and is
            // used for every count, sheet and parse lookup.
            groupIndex = data.getIntValue("group_index");
            initView();
            isDataInitiated = true;
        }
        flContainer.post(new Runnable() {
            @Override
            public void run() {
                bindCounts();
            }
        });
    }

    private void bindCounts() {
        // The group bean is read fresh from the host on each call, so answers given since the last
        // show are counted.
        ExerGroupBean group = activity.questionsData.get(groupIndex);
        int sum = group.questionListInfo.size();
        tvAnswerCorrect.setText(String.valueOf(group.answerCorrectNum));
        tvAnswerSum.setText("/" + sum);
        // The percentage is rounded half up: 2 right out of 3 gives 66.67 + 0.5, which truncates
        // to 67. An empty group shows 0.
        tvCorrect.setText(String.valueOf(sum == 0 ? 0 : (int) (group.answerCorrectNum * 100.0 / sum + 0.5)));
        // A new adapter is built on each show so every cell reflects the current answer statuses.
        gridQuestionNumber.setAdapter(new ExerGroupGridViewAdapter(activity, R.layout.item_grid_group, group.questionListInfo));
        boolean wrong = false;
        // Status code 2 is the status that genParseList keeps for type 1, so this button appears
        // only when that list would have at least one question.
        for (ExerGroupBean.QuestionBean info : group.questionListInfo) {
            wrong |= info.answerStatusCode == 2;
        }
        // INVISIBLE rather than GONE keeps the left parse button in place when the right one is
        // hidden.
        llParseRight.setVisibility(wrong ? View.VISIBLE : View.INVISIBLE);
        // The loading cover goes only after the counts and the sheet are filled.
        flLoading.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        flContainer.setBackgroundColor(Style.white1);
        flLoading.setBackgroundColor(Style.white1);
        line.setBackgroundColor(Style.themeA1);
        underline.setBackgroundColor(Style.gray4);
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvAnswerCorrect.setTextColor(Style.themeA1);
        tvCorrect.setTextColor(Style.themeA1);
        tvParse1.setTextColor(Style.themeA1);
        tvParse2.setTextColor(Style.themeA1);
        tvTopTitle.setText(data.getString("top_title"));
        tvTitle.setText(data.getString("title"));
        tvSubtitle.setText(data.getString("subtitle"));
        tvLabel1.setText(data.getString("label1"));
        tvLabel2.setText(data.getString("label2"));
        tvCorrectUnit.setText(data.getString("correct_unit"));
        tvSheetTitle.setText(data.getString("sheet_title"));
        // Shows the 1-based group number over the group count; for example, groupIndex 2 of 5
        // groups gives "3/5".
        tvAllGroup.setText((groupIndex + 1) + "/" + activity.questionsData.size());
        tvParse1.setText(data.getString("parse1"));
        tvParse2.setText(data.getString("parse2"));
        tvNexttext.setText(data.getString(isLast ? "nexttext_last" : "nexttext"));
        CommonUtil.bindImgWithColor(SkbApp.style.icon("xuanzhong"), Style.themeA1, ivSelection1, ivSelection2);
        // Tapping a sheet cell opens the full group's parse (type 0) at that cell's position.
        gridQuestionNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openParseActivity(0, position, groupIndex);
            }
        });
    }

    /**
     * The left button opens every question from the first; the right one opens only the questions
     * with status 2.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_parse_left:
                openParseActivity(0, 0, groupIndex);
                break;
            case R.id.ll_parse_right:
                openParseActivity(1, 0, groupIndex);
                break;
            default:
                break;
        }
    }

    /** As ExerSummaryActivity opens it, for this group. */
    private void openParseActivity(int type, int adapterToposition, int group_index) {
        // Each extra key matches what ExerParseActivity.initData reads. group_size is the whole
        // group's question count even when type 1 filters the list, and a type 1 list always opens
        // at 0.
        String parseList = genParseList(group_index, type);
        Intent intent = new Intent(activity, ExerParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", adapterToposition);
        intent.putExtra("cur_group_index", group_index);
        intent.putExtra("group_size", activity.questionsData.get(group_index).questionList.size());
        intent.putExtra("parseList", parseList);
        intent.putExtra("pb_unitData", activity.pbUnitData);
        intent.putExtra("curSubmitDataNotePath", activity.curSubmitDataNotePath);
        intent.putExtra("curSubmitDataNoteValue", activity.submitDataValue());
        intent.putExtra("unit", activity.unit);
        startActivity(intent);
    }

    private String genParseList(int group_index, int type) {
        // Round-tripping through JSON gives a separate bean, so the removals below do not touch
        // the host's questionsData.
        ExerGroupBean exerGroupBean = JsonUtil.toJSONObject(JSON.toJSONString(activity.questionsData.get(group_index)), ExerGroupBean.class);
        if (type == 1) {
            // questionListInfo and questionList are removed at the same index, so the two lists
            // must stay parallel. The i-- re-checks the element that shifts into slot i. For
            // example, statuses [2, 1, 2] become [2, 2].
            for (int i = 0; i < exerGroupBean.questionListInfo.size(); i++) {
                if (exerGroupBean.questionListInfo.get(i).answerStatusCode != 2) {
                    exerGroupBean.questionListInfo.remove(i);
                    exerGroupBean.questionList.remove(i);
                    i--;
                }
            }
        }
        return JSON.toJSONString(exerGroupBean);
    }
}
