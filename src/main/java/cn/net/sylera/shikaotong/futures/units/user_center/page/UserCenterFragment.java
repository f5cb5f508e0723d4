/*
 * Renders the user-centre tab from unit data and dispatches row taps. onCreateView binds the views
 * and sets up the adapter, onActivityCreated starts the first construction, and
 * onConstructUnitData turns the nested btnlist groups into one flat adapter list. Showing the tab
 * again and reload both rebuild it from LOCAL data. onItemClick picks an action by the row's type;
 * the logout row calls the unit's logout API and follows the command the server sends back.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseMainFragment;
import cn.net.sylera.shikaotong.futures.units.user_center.adapter.UserCenterBtnAdapter;
import cn.net.sylera.shikaotong.futures.units.user_center.model.UserCenterBtnBean;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

/**
 * The "me" tab: a title and the grouped button list of "data.pages.main". A "setting" row opens
 * UserCenterSettingActivity with "data.pages.setting", a "userinfo" row opens the profile page
 * UserCenterInfoActivity, a "logout" row logs out, any other row runs its cmd_click.
 */
public class UserCenterFragment extends BaseMainFragment implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.fragment_user_center)
    LinearLayout fragmentUserCenter;

    /**
     * Setting-page config saved on each construction and passed to the setting screen; null until
     * the first onConstructUnitData.
     */
    private String pages_setting;
    private UserCenterBtnAdapter btnAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        // Must run before initView, which uses the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        fragmentUserCenter.setBackgroundColor(Style.gray6);

        // activity comes from BaseMainFragment; the adapter is created once and refilled on every
        // construction.
        ervBtn.setLayoutManager(new LinearLayoutManager(activity));
        btnAdapter = new UserCenterBtnAdapter(activity);
        ervBtn.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first construction uses the no-argument overload, unlike the later LOCAL rebuilds.
        constructUnitData();
    }

    /**
     * Rebuilds from local unit data when the tab is shown again, so the subject and download
     * count rows are current.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            constructUnitData(LOCAL);
        }
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject unitDataJsonObj = JsonUtil.toJSONObject(unitData);
        pages_setting = JsonUtil.getJsonData(unitDataJsonObj, "data.pages.setting");
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitDataJsonObj, "data.pages.main.topbar.title"));

        // Groups flattened as in UserCenterSettingActivity: a "" spacer between groups, isEnd on
        // the last row of each.
        JSONArray btnlistJsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitDataJsonObj, "data.pages.main.btnlist"));
        // A raw list, because it mixes UserCenterBtnBean rows with "" spacer strings.
        ArrayList arrAll = new ArrayList();
        // A missing btnlist skips the loop and leaves the list empty.
        for (int i = 0; btnlistJsonArray != null && i < btnlistJsonArray.size(); i++) {
            JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
            for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                UserCenterBtnBean userCenterBtnBean = btnlistChildJsonArray.getJSONObject(j)
                        .toJavaObject(UserCenterBtnBean.class);
                // e.g. groups of sizes 2, 1 and 3 give rows b, b(end), "", b(end), "", b, b,
                // b(end): eight items, with no spacer after the last group.
                userCenterBtnBean.isEnd = j == btnlistChildJsonArray.size() - 1;
                arrAll.add(userCenterBtnBean);
            }
            if (i < btnlistJsonArray.size() - 1) {
                arrAll.add("");
            }
        }
        // Clearing then adding replaces the previous rows instead of appending to them.
        btnAdapter.clear();
        btnAdapter.addAll(arrAll);
    }

    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
    }

    @Override
    public void onItemClick(int position) {
        Object item = btnAdapter.getItem(position);
        // Spacer strings are not clickable.
        if (!(item instanceof UserCenterBtnBean)) {
            return;
        }
        UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;
        // Types are checked in this order, so a setting, userinfo or logout row never runs its
        // cmd_click.
        if ("setting".equals(userCenterBtnBean.type)) {
            Intent intent = new Intent(activity, UserCenterSettingActivity.class);
            intent.putExtra("unit", activity.baseUnit);
            intent.putExtra("pages_setting", pages_setting);
            startActivity(intent);
        } else if ("userinfo".equals(userCenterBtnBean.type)) {
            startActivity(new Intent(activity, UserCenterInfoActivity.class).putExtra("unit", activity.baseUnit));
        } else if ("logout".equals(userCenterBtnBean.type)) {
            // Sent with an empty body; the host activity's unit key selects the API.
            new Api(activity.baseUnit.unitKey, "logout", "", new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                    // On success the server decides what happens next: rt.d.cmd_next supplies the
                    // command type and its param object, serialized back to JSON.
                    if (rt.getBooleanValue("s")) {
                        JSONObject cmd_next = rt.getJSONObject("d").getJSONObject("cmd_next");
                        Pdu.cmd.run(activity, cmd_next.getString("cmdType"), cmd_next.getJSONObject("param").toJSONString());
                    } else {
                        // On failure the server's rt.d.msg is shown and the tab stays as it is.
                        Alert.open(rt.getJSONObject("d").getString("msg"));
                    }
                }

                @Override
                public void onError(String failed_result) {
                    // Request errors show their text as given.
                    Alert.open(failed_result);
                }
            }).request();
        } else if (userCenterBtnBean.cmd_click != null) {
            // A null param is sent as an empty string rather than as "null".
            String param = userCenterBtnBean.cmd_click.param == null ? "" : userCenterBtnBean.cmd_click.param.toString();
            Pdu.cmd.run(activity, userCenterBtnBean.cmd_click.cmdType, param);
        }
    }
}
