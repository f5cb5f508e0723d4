/*
 * Shows the profile rows of the user-centre unit and routes taps on them. initView binds the views
 * and creates the adapter, doBusiness builds from LOCAL unit data, and onConstructUnitData keeps
 * the whole data.pages object so later taps can take each sub-page's config from it. The top-left
 * button and system back both run the configured command.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import cn.net.sylera.shikaotong.futures.units.user_center.adapter.UserCenterInfoBtnAdapter;
import cn.net.sylera.shikaotong.futures.units.user_center.model.UserCenterBtnBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

/**
 * 用户-个人信息: the grouped rows of "data.pages.userinfo" (portrait, nickname, mobile, password).
 * A nickname/mobile/password row opens its page with "pages_userinfo_&lt;type&gt;"; the page closes
 * back here, and reload rebuilds the rows from the pool the server updated.
 */
public class UserCenterInfoActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_info)
    LinearLayout activityUserCenterInfo;

    /**
     * The full data.pages object, kept so onItemClick can read the userinfo_<type> config without
     * parsing again.
     */
    private JSONObject pagesJsonObj;
    /**
     * Back command from userinfo.topbar; null until the first construction.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private UserCenterInfoBtnAdapter btnAdapter;

    /**
     * Nothing is read from the Intent; all config comes from unit data.
     */
    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must come before the styling below, which uses the bound views.
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfo.setBackgroundColor(Style.gray6);

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        btnAdapter = new UserCenterInfoBtnAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        // Built from LOCAL data only, like each reload.
        constructUnitData(LOCAL);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        pagesJsonObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages"));
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesJsonObj, "userinfo.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesJsonObj, "userinfo.topbar.btn_left.cmd_click.param");
        tvTopbarTitle.setText(JsonUtil.getJsonData(pagesJsonObj, "userinfo.topbar.title"));
        String btn_left_icon = SkbApp.style.iconStr(JsonUtil.getJsonData(pagesJsonObj, "userinfo.topbar.btn_left.icon"));
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        // Groups flattened as in UserCenterSettingActivity: a "" spacer between groups, isEnd on
        // the last row of each.
        JSONArray btnlistJsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(pagesJsonObj, "userinfo.btnlist"));
        ArrayList arrAll = new ArrayList();
        // A missing userinfo.btnlist leaves the row list empty.
        for (int i = 0; btnlistJsonArray != null && i < btnlistJsonArray.size(); i++) {
            JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
            for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                UserCenterBtnBean userCenterBtnBean = btnlistChildJsonArray.getJSONObject(j)
                        .toJavaObject(UserCenterBtnBean.class);
                // The last row of each group gets isEnd, e.g. a group of 3 marks only its third
                // row.
                userCenterBtnBean.isEnd = j == btnlistChildJsonArray.size() - 1;
                arrAll.add(userCenterBtnBean);
            }
            if (i < btnlistJsonArray.size() - 1) {
                arrAll.add("");
            }
        }
        // Replaces rather than appends, so a reload after a profile change shows each row once.
        btnAdapter.clear();
        btnAdapter.addAll(arrAll);
    }

    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
    }

    /**
     * Runs the same command as system back, so both exits behave alike.
     */
    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        Object item = btnAdapter.getItem(position);
        // Spacer rows are ignored.
        if (!(item instanceof UserCenterBtnBean)) {
            return;
        }
        UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;
        // Only these three types open a page here; any other type falls through to its cmd_click.
        Class<?> page = "nickname".equals(userCenterBtnBean.type) ? UserCenterInfoNicknameActivity.class
                : "mobile".equals(userCenterBtnBean.type) ? UserCenterInfoMobileActivity.class
                : "password".equals(userCenterBtnBean.type) ? UserCenterInfoPasswordActivity.class : null;
        if (page != null) {
            Intent intent = new Intent(this, page);
            intent.putExtra("unit", unit);
            // The extra key and the config path share the type, e.g. a mobile row sends
            // data.pages.userinfo_mobile as pages_userinfo_mobile.
            intent.putExtra("pages_userinfo_" + userCenterBtnBean.type, JsonUtil.getJsonData(pagesJsonObj, "userinfo_" + userCenterBtnBean.type));
            startActivity(intent);
        } else if (userCenterBtnBean.cmd_click != null) {
            // A null param is sent as an empty string.
            String param = userCenterBtnBean.cmd_click.param == null ? "" : userCenterBtnBean.cmd_click.param.toString();
            Pdu.cmd.run(this, userCenterBtnBean.cmd_click.cmdType, param);
        }
    }
}
