/*
 * Hosts the home tab. It binds the layout, reads the block list from Pdu.dp under
 * "c.other.block_list", and builds a HomeAdapter for the RecyclerView the first time
 * onConstructUnitData runs; later calls only notify that adapter. A top bar fades in as the scroll
 * view moves past the header, whose height is measured once after layout. The right-top button
 * runs a command read from the unit JSON. The shared static Adavertis.banner is paused when the
 * fragment is hidden or paused, and released on destroy.
 */
package cn.net.sylera.shikaotong.futures.units.home.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.SubjectBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseMainFragment;
import cn.net.sylera.shikaotong.futures.units.home.adapter.HomeAdapter;
import cn.net.sylera.shikaotong.futures.units.home.blocks.Adavertis;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.widgets.ObservableScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class HomeFragment extends BaseMainFragment {
    private View view;

    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.fl)
    RelativeLayout fl;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.iv_replace)
    ImageView ivReplace;
    @BindView(R.id.rl_replace)
    FrameLayout rlReplace;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both stay null until the first onConstructUnitData, so a click before then passes nulls to
     * Pdu.cmd.run.
     */
    private String rightTopCmdType;
    private String rightTopCmdParam;
    private HomeAdapter adapter;
    /**
     * Filled in onCreateView; onConstructUnitData hands it to the adapter, so it must arrive after
     * the view is created.
     */
    private JSONArray blockArray;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    private void initData() {
        blockArray = Pdu.dp.getJsonArray("c.other.block_list");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            constructUnitData(LOCAL);//切换回页面顺道刷新一下
        } else {
            if (Adavertis.banner != null) Adavertis.banner.pause();
        }
    }

    private void initView() {
        // Matches scroll position 0: the bar starts fully transparent and its button can't be
        // clicked.
        rl.setAlpha(0f);
        rlReplace.setClickable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list then scrolls together with the enclosing ObservableScrollView rather than on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);

        tvLabel.setTextColor(Style.black1);
        tvReplace.setTextColor(Style.themeA1);
        tvCourseName.setTextColor(Style.gray2);
        tvTitle.setTextColor(Style.gray2);
    }

    /**
     * Header height; it stays 0 until the first layout pass, so before that any positive scroll
     * takes the y > height branch.
     */
    int height = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String p = Pdu.dp.get("p");
        Log.e("TAG", "initView: " + p);

        ViewTreeObserver vto = fl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the height is taken from the first layout only.
                fl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = fl.getHeight();
            }
        });

        // Fade the top bar in while the header scrolls out of view
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y <= height) {
                    // Alpha follows how much of the header has scrolled away: with height 200, y
                    // 150 gives 0.75 and the button is clickable, while y 80 gives 0.4 and it is
                    // not.
                    float scale = (float) y / height;
                    rl.setAlpha(scale);
                    if (scale > 0.5) {
                        rlReplace.setClickable(true);
                    } else {
                        rlReplace.setClickable(false);
                    }


                } else if (y > height) {
                    // Past the header the alpha is pinned at 1, and the button is clickable.
                    rl.setAlpha(1);
                    rlReplace.setClickable(true);
                }
            }
        });
        constructUnitData();
    }

    SubjectBean subjectBean = null;

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        // Re-read on every call, so both title views follow the current subject even when the
        // adapter is reused.
        subjectBean = CommonUtil.getSubject();
        if (subjectBean != null) {
            tvTitle.setText(subjectBean.name);
            tvCourseName.setText(subjectBean.name);
        }
        blockArray.toJSONString();

        // Only the first call reads the top bar and builds the adapter; later calls keep the same
        // blockArray and top-bar command and only redraw.
        if (adapter == null) {
            JSONObject jsonObject = JsonUtil.toJSONObject(pb_unitData);
            tvLabel.setText(JsonUtil.getJsonData(jsonObject, "data.topbar.title"));
            // rightJson is declared further down, but field initializers run before any method, so
            // the key here is "data.topbar.right.btn.label".
            tvReplace.setText(JsonUtil.getJsonData(jsonObject, rightJson + "label"));
            String rightIcon = JsonUtil.getJsonData(jsonObject, rightJson + "icon");
            // The configured icon name goes through SkbApp.style.iconStr and is then tinted gray2.
            rightIcon = SkbApp.style.iconStr(rightIcon);
            CommonUtil.bindImgWithColor(rightIcon, Style.gray2, ivReplace);
            rightTopCmdType = JsonUtil.getJsonData(jsonObject, rightJson + "cmd_click.cmdType");
            rightTopCmdParam = JsonUtil.getJsonData(jsonObject, rightJson + "cmd_click.param");

            String blocksJson = JsonUtil.getJsonData(jsonObject, "data.blocks_config");
            Adavertis.oldBanner = null;
            adapter = new HomeAdapter(getActivity(), blockArray);
            adapter.setKey(baseUnit.unitKey, blocksJson, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private String rightJson = "data.topbar.right.btn.";

    /**
     * Both the label and its frame run the same right-top command.
     */
    @OnClick({R.id.tv_replace, R.id.rl_replace})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_replace:
            case R.id.rl_replace:
                Pdu.cmd.run(getActivity(), rightTopCmdType, rightTopCmdParam);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared banner while the fragment is not in the foreground.
        if (Adavertis.banner != null) Adavertis.banner.pause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the static after pausing makes the null checks in onPause and onHiddenChanged
        // skip it from then on.
        if (Adavertis.banner != null) {
            Adavertis.banner.pause();
            Adavertis.banner = null;
        }
    }

    @Override
    public void reload(String options) {
        // Ignores options and rebuilds from LOCAL, the same path taken when the fragment is shown
        // again.
        constructUnitData(LOCAL);
    }
}
