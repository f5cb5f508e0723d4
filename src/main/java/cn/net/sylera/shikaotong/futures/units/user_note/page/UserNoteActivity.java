/*
 * Shows the user's notes as swipeable tabs under a top bar. initView binds the views and styles
 * the tab strip, and doBusiness starts loading the unit data. onConstructUnitData parses that JSON
 * to set the left-button command and icon and the list of tabs. It then fills the ViewPager and
 * links the tab strip to it. reload repeats the load from LOCAL and reuses the existing pager
 * adapter. The left button and the system back key both run the same stored command through Pdu.
 */
package cn.net.sylera.shikaotong.futures.units.user_note.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_note.adapter.UserNotePagerAdapter;
import cn.net.sylera.shikaotong.futures.units.user_note.model.UserNoteSwitchBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserNoteActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;

    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;

    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.activity_user_note)
    LinearLayout activityUserNote;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    /**
     * Command type and parameter for the left top-bar button. They stay null until unit data is
     * parsed, and both onClick and onBackPressed use them.
     */
    private String btn_left_cmdType, btn_left_param;
    public String listarea;//笔记列表
    public String subjectswitchbar_label;
    public String subjectswitchbar_cmdType;
    public String subjectswitchbar_param;
    public String notelist;

    /**
     * Created on the first parse that yields a switch array, then reused so that later loads only
     * swap its data.
     */
    private UserNotePagerAdapter userNotePagerAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        // Of the two middle-area styles, only the second is shown on this screen.
        llMiddleType1.setVisibility(View.GONE);
        llMiddleType2.setVisibility(View.VISIBLE);
        stlMiddle.setBackgroundColor(Style.white1);
        stlMiddle.setSelectedIndicatorColors(Style.themeA1);
        // Built once and shared by every tab view, so all tabs use the same selected and
        // unselected colours.
        final ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlMiddle.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                final View tabView = LayoutInflater.from(UserNoteActivity.this).inflate(R.layout.view_tab_text, container, false);
                TextView tabTitleView = null;

                // Text size, colour and title are applied only when the inflated root is itself a
                // TextView; otherwise the view is returned as inflated.
                if (TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView) tabView;
                    tabTitleView.setTextSize(SkbApp.style.fontsize(36, false));
                    tabTitleView.setTextColor(colorStateListSelected);
                }
                if (tabTitleView != null) {
                    tabTitleView.setText(adapter.getPageTitle(position));
                }
                return tabView;
            }
        });

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void initData(Bundle instanceState) {

    }

    @Override
    public void doBusiness() {
        // Starts loading unit data; parsing and tab setup happen in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String dataPack) {
        // unitData is one JSON document. The topbar and subjectswitchbar objects are pulled out as
        // strings by dotted path, then parsed again to read their own fields.
        JSONObject jsonObject = JsonUtil.toJSONObject(unitData);
        String data_pages_catalog_topbar_json = JsonUtil.getJsonData(jsonObject, "data.pages.catalog.topbar");
        listarea = JsonUtil.getJsonData(jsonObject, "data.pages.catalog.listarea");
        notelist = JsonUtil.getJsonData(jsonObject, "data.pages.notelist");
        JSONObject data_pages_catalog_topbar = JsonUtil.toJSONObject(data_pages_catalog_topbar_json);
        btn_left_cmdType = JsonUtil.getJsonData(data_pages_catalog_topbar, "btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(data_pages_catalog_topbar, "btn_left.cmd_click.param");

        String subjectswitchbar = JsonUtil.getJsonData(jsonObject, "data.pages.catalog.subjectswitchbar");

        JSONObject subjectswitchbarJsonObj = JsonUtil.toJSONObject(subjectswitchbar);
        subjectswitchbar_label = JsonUtil.getJsonData(subjectswitchbarJsonObj, "label");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(subjectswitchbarJsonObj, "cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(subjectswitchbarJsonObj, "cmd_click.param");


        String btn_left_icon = JsonUtil.getJsonData(data_pages_catalog_topbar, "btn_left.icon");
        // The icon name from JSON is mapped through the app style before it is drawn in gray2 on
        // the left button.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String topbar_switch = JsonUtil.getJsonData(data_pages_catalog_topbar, "switch");

        JSONArray topbar_switch_jsonarr = JsonUtil.toJSONArray(topbar_switch);
        // Without a switch array, the pager and tab strip are left as they were, so a reload that
        // lacks it keeps the old tabs.
        if (topbar_switch_jsonarr != null) {
            List<UserNoteSwitchBean> userNoteSwitchBeanList = new ArrayList<>();
            // Each array element becomes one UserNoteSwitchBean, in array order. For example,
            // three objects yield three beans at positions 0, 1 and 2.
            for (int i = 0; i < topbar_switch_jsonarr.size(); i++) {
                JSONObject switchJsonObj = topbar_switch_jsonarr.getJSONObject(i);
                UserNoteSwitchBean userNoteSwitchBean = JsonUtil.toJSONObject(switchJsonObj.toJSONString(), UserNoteSwitchBean.class);
                userNoteSwitchBeanList.add(userNoteSwitchBean);
            }
            // The adapter is built once with the fragment manager. Later loads call updateData, so
            // the ViewPager keeps the same adapter instance.
            if (userNotePagerAdapter == null) {
                userNotePagerAdapter = new UserNotePagerAdapter(getSupportFragmentManager(), userNoteSwitchBeanList);
                vpContent.setAdapter(userNotePagerAdapter);
            } else {
                userNotePagerAdapter.updateData(userNoteSwitchBeanList);
            }
            // Called after the adapter is set or updated, so the tab strip builds its tabs from
            // the current page titles through the custom tab provider from initView.
            stlMiddle.setViewPager(vpContent);
        }
    }

    @Override
    public void reload(String p) {
        // The reload argument is ignored, and data is always rebuilt from the LOCAL source.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does only what the left-button command does.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
