/*
 * Builds a settings screen from a JSON page description and acts on taps in it. The description is
 * the bundle's "pages_setting" string at start, or the "data.pages.setting" path of unit data
 * after a reload. setPageData turns it into a topbar title, a left icon and command, and a grouped
 * button list. It flattens the groups into one adapter list: the last bean of each group is
 * flagged and an empty string sits between groups. The topbar left button and the back key run the
 * stored command through Pdu.cmd, while each item's type picks what a tap does: run the item's
 * command, toggle dark mode, or call the logout API. setPageData relies on initView having bound
 * the views and created the adapter.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.page;

import android.content.SharedPreferences;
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

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_center.adapter.UserCenterSettingAdapter;
import cn.net.sylera.shikaotong.futures.units.user_center.model.UserCenterBtnBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;

public class UserCenterSettingActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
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
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_setting)
    LinearLayout activityUserCenterSetting;

    /**
     * Scaled font size for a style size of 36, stored in initData and applied to the title in
     * initView.
     */
    private int sp36;
    private String pages_setting;
    /**
     * Command type and parameter of the topbar left button, set by setPageData and shared by
     * onClick and onBackPressed; they stay null until page data has been applied.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private UserCenterSettingAdapter btnAdapter;

    @Override
    public void initData(Bundle bundle) {
        sp36 = SkbApp.style.fontsize(36, false);
        pages_setting = bundle.getString("pages_setting");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterSetting.setBackgroundColor(Style.gray6);

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // Divider rows are 0.5dp thick in the gray4 color, inset 12dp on each side; dp2px converts
        // to pixels for this screen's density.
        final DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), DensityUtil.dp2px(this, 12f), DensityUtil.dp2px(this, 12f));
        // No divider is drawn below the final row.
        itemDecoration.setDrawLastItem(false);
        ervBtn.addItemDecoration(itemDecoration);
        btnAdapter = new UserCenterSettingAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        // Item taps come back to onItemClick below, with positions in the flattened list that
        // setPageData builds.
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        setPageData(pages_setting);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Called after a reload; the settings page sits under data.pages.setting in the unit data,
        // so the same rendering as the bundle path applies.
        String pages_setting = JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.setting");
        setPageData(pages_setting);
    }

    /**
     * Parses the page JSON once and reads each value by a dotted path; the left-button command is
     * stored in fields because it is used later, while title and icon are applied at once.
     */
    private void setPageData(String pageData) {
        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        // The icon value from the page is passed through the style's iconStr before it is bound,
        // tinted gray2, to the left image.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String btnlist = JsonUtil.getJsonData(pageDataJsonObj, "btnlist");
        JSONArray btnlistJsonArray = JsonUtil.toJSONArray(btnlist);
        // Raw list on purpose: it holds both UserCenterBtnBean items and String separators.
        ArrayList arrAll = new ArrayList();
        // Example: btnlist [[a,b],[c]] gives a, b (isEnd), "", c (isEnd); a single group adds no
        // separator, and an empty inner group adds no beans.
        for (int i = 0; i < btnlistJsonArray.size(); i++) {
            JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
            for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                UserCenterBtnBean userCenterBtnBean = btnlistChildJsonArray.getJSONObject(j)
                        .toJavaObject(UserCenterBtnBean.class);
                // Marks the last button in the group.
                if (j == btnlistChildJsonArray.size() - 1) {//是该组最后一个
                    userCenterBtnBean.isEnd = true;
                }
                arrAll.add(userCenterBtnBean);
            }
            // Inserts an empty item between groups, used as the gap between them.
            if (i < btnlistJsonArray.size() - 1) {//不是最后一组
                arrAll.add("");//组与组之间插入一个空数据，用于组间隔
            }
        }

        // Clearing first means a reload replaces the rows instead of appending a second copy.
        btnAdapter.clear();
        btnAdapter.addAll(arrAll);
    }

    @Override
    public void reload(String options) {
        // Rebuilds unit data from the local source; the result arrives through
        // onConstructUnitData.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * super is not called, so the screen closes only if the configured command closes it.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        // Separator rows are Strings, fail the instanceof test and so do nothing when tapped.
        Object item = btnAdapter.getItem(position);
        if (item instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;
            // "normal" items run their cmd_click; a missing cmd_click does nothing, and a missing
            // param is sent as an empty string.
            if ("normal".equals(userCenterBtnBean.type)) {
                if (userCenterBtnBean.cmd_click != null) {
                    String cmdType = userCenterBtnBean.cmd_click.cmdType;
                    String param = "";
                    if (userCenterBtnBean.cmd_click.param != null) {
                        param = userCenterBtnBean.cmd_click.param.toString();
                    }
                    Pdu.cmd.run(this, cmdType, param);
                }
            } else {
                switch (userCenterBtnBean.type) {
                    case "subject":
                        // Handled the same way as "normal".
                        if (userCenterBtnBean.cmd_click != null) {
                            String cmdType = userCenterBtnBean.cmd_click.cmdType;
                            String param = "";
                            if (userCenterBtnBean.cmd_click.param != null) {
                                param = userCenterBtnBean.cmd_click.param.toString();
                            }
                            Pdu.cmd.run(this, cmdType, param);
                        }
                        break;
                    case "pattern":
                        // The current mode is read from the private "config" preferences with
                        // false as default, and the opposite is applied; notifyItemChanged then
                        // redraws this row only.
                        SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
                        boolean isDark = preferences.getBoolean("isDark", false);
                        ScreenUtils.setDarkMode(this, !isDark);
                        btnAdapter.notifyItemChanged(position);
                        break;
                    case "user_fontsize":

                        break;
                    case "logout":
                        // Sends the "logout" request for this unit with an empty parameter string.
                        // If rt.s is true, it runs the command in rt.d.cmd_next; otherwise it
                        // shows rt.d.msg. A failed request shows the failure text.
                        Api logoutApi = new Api(unit.unitKey, "logout", "", new ApiCallBack() {
                                @Override
                                public void onResponse(String success_result, boolean dp_isupdated) {
                                    JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                    boolean s = rt.getBooleanValue("s");
                                    if (s) {
                                        JSONObject cmd_next = rt.getJSONObject("d").getJSONObject("cmd_next");
                                        String cmdType = cmd_next.getString("cmdType");
                                        // The param object is serialized back to a JSON string
                                        // because Pdu.cmd.run takes the parameter as text.
                                        String param = cmd_next.getJSONObject("param").toJSONString();
                                        Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);
                                    } else {
                                        String msg = rt.getJSONObject("d").getString("msg");
                                        Alert.open(msg);
                                    }
                                }

                                @Override
                                public void onError(String failed_result) {
                                    Alert.open(failed_result);
                                }
                            });
                        logoutApi.request();
                        break;
                }
            }
        }
    }
}
