/*
 * Fragment whose grid adapter runs in "parse" mode. It shows a group cover with the group's title
 * and intro plus a grid of the group's questions. It has the same life cycle as the answering
 * fragment: the arguments hold a JSON string, getSuccessView binds the layout, and startBindData
 * styles and fills the views once. initData reads the first uiList element and builds the grid
 * from data.question. A tap on a cell asks the hosting activity to move its pager, using
 * data.index and the tapped position.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerGroupBean;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ExamParseGroupcoverFragmentExer extends ExamParseBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.grid_question_number)
    GridView grid_question_number;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.tv_answer_code)
    TextView tvAnswerCode;
    /**
     * Holds the raw argument JSON until initData replaces it with the text of the first uiList
     * element.
     */
    private String mParam1;
    public ExamParseGroupcoverFragmentExer() {
    }

    public static ExamParseGroupcoverFragmentExer newInstance(String param1) {
        ExamParseGroupcoverFragmentExer fragment = new ExamParseGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void fetchData() {
        // 不需要在这里方法里加载数据
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {
        // Runs once. The guard matters because initData overwrites mParam1, and a rerun would
        // search for uiList inside the extracted element.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void initView() {
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        // The answer-code label is styled like the title even though initData hides the row that
        // contains it.
        tvAnswerCode.setTextSize(SkbApp.style.fontsize(38, false));
        tvAnswerCode.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
    }

    private void initData() {
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);
        // Group fields sit under data.group here, not under data.title as in the answering
        // fragment. data.question is itself JSON text and is parsed again into ExerGroupBean.
        String title = JsonUtil.getJsonData(mParam1JsonObj, "data.group.title");
        String intro = JsonUtil.getJsonData(mParam1JsonObj, "data.group.intro");
        String question = JsonUtil.getJsonData(mParam1JsonObj, "data.question");
        // Declared final so the click listener can read it. It stays a string and is parsed on
        // each tap.
        final String index = JsonUtil.getJsonData(mParam1JsonObj, "data.index");
        ExerGroupBean questionListInfo = JsonUtil.toJSONObject(question, ExerGroupBean.class);
        // questionListInfo gives one grid cell per question. The same list goes to the adapter's
        // constructor and to setGridData.
        List<ExerGroupBean.QuestionBean> list = questionListInfo.questionListInfo;
        tvTitle.setText(title);
        tvSubtitle.setText(intro);
        // GONE removes the answer-code row and its space, leaving the title, intro and grid.
        llCode.setVisibility(View.GONE);
        ExamGroupGridViewAdapter exerGroupGridViewAdapter = new ExamGroupGridViewAdapter(activity,
                R.layout.item_grid_group, list, "parse");
        grid_question_number.setAdapter(exerGroupGridViewAdapter);
        exerGroupGridViewAdapter.setGridData(list);
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Integer.parseInt throws NumberFormatException if data.index is missing or not a
                // number. Example: index "2" and a tap on the fourth cell give setVpCurrent(2, 3),
                // since positions start at zero.
                activity.setVpCurrent(Integer.parseInt(index), position);
            }
        });
    }

    /**
     * Logs the class name and does nothing else.
     */
    public void update() {
        LogUtil.e(getClass().getSimpleName());
    }
}
