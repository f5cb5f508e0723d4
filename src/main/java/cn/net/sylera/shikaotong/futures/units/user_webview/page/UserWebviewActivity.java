/*
 * Shows a web view configured by the unit's constructParam, plus a top bar driven by unit data.
 * initView styles the bar and hides its right side. onConstructUnitData reads the left and right
 * commands, title and icons, shows the right button only when a right command exists, then loads
 * either inline HTML or a URL. The stored commands are later run by onClick and by the back key.
 */
package cn.net.sylera.shikaotong.futures.units.user_webview.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.utils.URLActionWebView;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 网页页面: shows options.constructParam.wv {model, url, html} of the open command. Model "url"
 * loads the address, "html" the inline markup; the top bar comes from the unit data.
 */
public class UserWebviewActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in initView and used only after it.
     */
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.activity_user_webview)
    LinearLayout activityUserWebview;
    @BindView(R.id.url_action_web_view)
    URLActionWebView urlActionWebView;

    private String btn_left_cmdType;
    private String btn_left_param;
    private String btn_right_cmdType;
    private String btn_right_param;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        activityUserWebview.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the right area's space in the bar; onConstructUnitData
        // shows it only if a right command is configured.
        llTopbarRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject unitDataObj = JsonUtil.toJSONObject(unitData);
        btn_left_cmdType = JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_left.cmd_click.param");
        btn_right_cmdType = JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_right.cmd_click.cmdType");
        btn_right_param = JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_right.cmd_click.param");
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitDataObj, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        // 右侧按钮只在单元数据配置了命令时显示
        if (!TextUtils.isEmpty(btn_right_cmdType)) {
            llTopbarRight.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_right.icon")), Style.gray2, ivTopbarRight);
        }

        // The page content comes from the unit's open options, not from unit data; constructParam
        // is expected to hold a wv object.
        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
        String model = JsonUtil.getJsonData(constructParam, "wv.model");
        // Any model other than html or url, including a missing one, leaves the web view empty.
        if ("html".equals(model)) {
            // With a null base URL, relative links and resources in the markup have no page
            // address to resolve against.
            urlActionWebView.loadDataWithBaseURL(null, JsonUtil.getJsonData(constructParam, "wv.html"), "text/html", "utf-8", null);
        } else if ("url".equals(model)) {
            urlActionWebView.loadUrl(JsonUtil.getJsonData(constructParam, "wv.url"));
        }
    }

    @Override
    public void reload(String options) {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_topbar_right:
                // Runs the right command read from unit data; the area is visible only when that
                // command is non-empty.
                Pdu.cmd.run(this, btn_right_cmdType, btn_right_param);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back press runs the same command as the left top bar button instead of simply finishing.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
