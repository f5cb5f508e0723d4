/*
 * Fragment that shows a group cover page inside an exam: a title and an intro read from a JSON
 * string passed in at creation. newInstance puts the string in the arguments and onCreate reads it
 * back. getSuccessView inflates and binds the layout, and startBindData styles and fills the views
 * once the inherited readiness flags allow it. A one-shot layout listener then hides the loading
 * overlay.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

public class ExamGroupcoverFragmentExer extends ExamBaseFragment {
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
     * Holds the raw JSON from the arguments. initData replaces it with the JSON text of the first
     * uiList element, so its content differs before and after binding.
     */
    private String mParam1;
    public ExamGroupcoverFragmentExer() {
    }

    public static ExamGroupcoverFragmentExer newInstance(String param1) {
        ExamGroupcoverFragmentExer fragment = new ExamGroupcoverFragmentExer();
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
        // Sets the visibility hint before the base class's onActivityCreated runs, so that step
        // already sees the fragment as visible.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        // Inflated with no parent. ButterKnife fills the @BindView fields from this view, so they
        // are null until this runs.
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {
        // All three inherited flags must agree. isDataInitiated limits this to one run, which
        // matters because initData overwrites mParam1, and a second pass would look for uiList
        // inside the element already extracted.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself on the first layout pass, so the overlay is hidden once,
                    // after the filled views are laid out. INVISIBLE keeps the overlay's space in
                    // the layout.
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void initView() {
        // Size 38 goes through the shared style's fontsize with false; the subtitle uses 30 the
        // same way.
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
    }

    private void initData() {
        // Fails with an exception if there is no uiList array or it is empty. For example,
        // {"uiList":[{"data":{...}}]} leaves mParam1 as {"data":{...}}, and the title and intro
        // are then read from that element.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);
        String title = JsonUtil.getJsonData(mParam1JsonObj, "data.title");
        String intro = JsonUtil.getJsonData(mParam1JsonObj, "data.intro");
        tvTitle.setText(title);
        tvSubtitle.setText(intro);
    }

    /**
     * Only logs the class name at error level; it changes no views.
     */
    public void update() {
        LogUtil.e(getClass().getSimpleName());
    }
}
