/*
 * Shows the cover page for a group of questions, with a title and an intro taken from
 * uiList[0].data in the page JSON passed as the argument. getSuccessView builds the views.
 * startBindData styles and fills them only once the base fragment has set both its view-initiated
 * and start-bind flags. isDataInitiated stops the fill from repeating, and a one-shot layout
 * listener then hides the loading cover.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

/**
 * 组封面：一组题目前的标题与说明（uiList[0].data 的 title、intro）。
 */
public class ExerGroupcoverFragmentExer extends ExerBaseFragment {
    protected static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private View line;

    public static ExerGroupcoverFragmentExer newInstance(String param1) {
        ExerGroupcoverFragmentExer fragment = new ExerGroupcoverFragmentExer();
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
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover, null);
        flContainer = view.findViewById(R.id.fl_container);
        flLoading = view.findViewById(R.id.fl_loading);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSubtitle = view.findViewById(R.id.tv_subtitle);
        line = view.findViewById(R.id.line);
        // The code row in the shared layout is never used on this page, so it is hidden when the
        // view is built.
        view.findViewById(R.id.ll_code).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void startBindData() {
        // A call that comes before the view exists or before binding has started does nothing, so
        // a later call still fills the page. Once the data is set, every later call does nothing.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
            tvTitle.setTextColor(Style.gray1);
            line.setBackgroundColor(Style.themeA1);
            flContainer.setBackgroundColor(Style.white1);
            flLoading.setBackgroundColor(Style.white1);
            tvSubtitle.setTextColor(Style.gray2);
            tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
            // The chain expects mParam1 to be JSON with a uiList array that has at least one
            // entry; only that first entry is read.
            JSONObject entry = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0);
            String title = JsonUtil.getJsonData(entry, "data.title");
            // A missing or empty title falls back to defaultTitle(), which subclasses can
            // override.
            tvTitle.setText(TextUtils.isEmpty(title) ? defaultTitle() : title);
            tvSubtitle.setText(JsonUtil.getJsonData(entry, "data.intro"));
            isDataInitiated = true;
            // The loading cover goes once the content has been laid out.
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs only on the first layout pass
                    // after binding.
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /** The title shown when the page data has none. */
    protected String defaultTitle() {
        return "";
    }
}
