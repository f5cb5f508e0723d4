/*
 * Runs a mobile-and-password login screen whose title, hints and button texts come from unit data
 * delivered to onConstructUnitData. initData reads the back-icon URL that initView later tints,
 * and initView styles the views and leaves the submit button disabled. doBusiness starts the
 * unit-data load; the result fills the texts and stores the top-left command that both the
 * top-left view and the back key run. The activity watches both fields to toggle the clear buttons
 * and the submit button. Submitting posts the trimmed credentials to the unit's "submit" action,
 * then either runs the server's next command or shows its message.
 */
package cn.net.sylera.shikaotong.futures.units.user_login.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;
import cn.net.sylera.shikaotong.futures.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements TextWatcher itself, so a single listener serves both input fields and recomputes
 * state from both on every edit.
 */
public class UserLoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.ll_pager1)
    LinearLayout llPager1;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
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
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;

    /**
     * Icon URL taken from the app style in initData and consumed by initView, so initData must
     * have run first for the back icon to be tinted.
     */
    private String back_url;
    /**
     * Command type and parameter for the top-left view and the back key; they stay null until
     * onConstructUnitData has parsed the unit data.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    private InputMethodManager manager;


    @Override
    public void initData(Bundle savedInstanceState) {
        back_url = SkbApp.style.icon("back");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must happen before any field below is touched, otherwise every bound view is
        // still null.
        ButterKnife.bind(this, view);
        //系统顶栏功能精简
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);

        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Both fields share this activity as watcher; onTextChanged ignores which field fired and
        // re-reads both.
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPhone.requestFocus();

        //Style设置
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));

        tvTitle.setTextSize(SkbApp.style.fontsize(70,false));
        tvTitle.setTextColor(Style.black1);

        etPhone.setTextSize(SkbApp.style.fontsize(32,false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        etPassword.setTextSize(SkbApp.style.fontsize(32,false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);

        loging.setTextSize(SkbApp.style.fontsize(36,false));
        loging.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        loging.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);
        // Starts disabled because both fields are empty; onTextChanged enables it once each has at
        // least one character.
        loging.setEnabled(false);

        forgetPassword.setTextSize(SkbApp.style.fontsize(28,false));
        forgetPassword.setTextColor(Style.gray2);

        //图标色彩
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);

    }

    @Override
    public void doBusiness() {
        // Triggers the unit-data load; the texts and left-button command arrive later through
        // onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Each value is read by a dotted path into the unit JSON, e.g. "data.form.btn_submit.text"
        // for the submit button label.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        String title = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.title");
        // Kept in fields rather than locals because onClick and onBackPressed need them after this
        // callback returns.
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.topbar.btn_left.cmd_click.param");
        String input_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.form.input_mobile.placeholder");
        String input_password = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.form.input_password.placeholder");
        String btn_submit = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.form.btn_submit.text");
        String link_findpassword = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.form.link_findpassword.text");

        tvTitle.setText(title);
        etPhone.setHint(input_mobile);
        etPassword.setHint(input_password);
        loging.setText(btn_submit);
        forgetPassword.setText(link_findpassword);
    }

    @Override
    public void reload(String localDpUrl) {

    }

    /**
     * One handler serves all five clickable views and dispatches on the view id.
     */
    @OnClick({R.id.phone_clear, R.id.password_clear, R.id.loging, R.id.forget_password,R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.loging:
                // Values are trimmed here but onTextChanged checks raw length, so a field holding
                // only "  " enables the button yet still ends in the empty-input alert below.
                String mobile = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)){

                    Map<String,Object> map = new HashMap<>();
                    map.put("mobile",mobile);
                    map.put("password",password);
                    JSONObject jsonObject = new JSONObject(map);
                    // The body sent is a JSON object with "mobile" and "password" keys, posted
                    // under the current unit key with the "submit" action.
                    Api api = new Api(unit.unitKey, "submit", jsonObject.toJSONString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result,boolean dp_isupdated) {
                            // Guarded because the response may come back after loading has been
                            // cleared.
                            if (loading != null) {
                                loading.finish();
                            }
                            JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                            // The status is compared as the string "true"; any other value, or a
                            // missing key, falls through to the failure branch since the literal
                            // is the receiver of equals.
                            String status = JsonUtil.getJsonData(jsonObject,"rt.s");
                            if("true".equals(status)) {
                                LogUtil.e("登录成功,success_result=" + success_result);

                                // On success, navigation is driven entirely by the command the
                                // server returns in rt.d.cmd_next.
                                String cmdType = JsonUtil.getJsonData(jsonObject,"rt.d.cmd_next.cmdType");
                                String param = JsonUtil.getJsonData(jsonObject,"rt.d.cmd_next.param");
                                Pdu.cmd.run(UserLoginActivity.this, cmdType, param);
                            }else{
                                // The server-supplied message is shown to the user and the raw
                                // response is logged.
                                String msg = JsonUtil.getJsonData(jsonObject,"rt.d.msg");
                                Alert.open(msg);
                                LogUtil.e("登录失败,success_result=" + success_result);
                            }
                        }

                        @Override
                        public void onError(String failed_result) {
                            // Network or request failure only stops the loading indicator and
                            // logs; no alert is shown.
                            loading.finish();
                            LogUtil.e("登录失败,failed_result=" + failed_result);
                        }
                    });
                    //开始登录
                    loading.start();
                    api.request();
                }else{
                    Alert.open("用户名或密码不能为空");
                }

                break;
            case R.id.forget_password:
                // Opens the "user_findpassword" unit, passing options that prefill the phone
                // number and mark login as the next action.
                String cmdType = "openUnit";
                JSONObject options = genParam();
                String param = CommonUtil.genClickEventJson("user_findpassword", options, "");
                Pdu.cmd.run(this, cmdType, param);

                break;
            default:
                break;
        }
    }

    /**
     * Builds local unit data for the next unit: data.default_mobile gets the trimmed phone text
     * (empty string if none) and data.nextaction is "login". Typing "123" yields
     * {"construct":"Local","unitData":[{"k":"data.default_mobile","v":"123"},{"k":"data.nextaction","v":"login"}]}.
     */
    private JSONObject genParam() {
        String phonenumber = "";
        String tempNumber = etPhone.getText().toString().trim();
        if(!TextUtils.isEmpty(tempNumber)){
            phonenumber = tempNumber;
        }

        //开启新的cmdUnitData
        String result = "{\"construct\": \"Local\",\"unitData\": [{\"k\": \"data.default_mobile\",\"v\": \"" + phonenumber + "\"},{" +
                "\"k\": \"data.nextaction\",\"v\": \"login\"}]}";
        return JsonUtil.toJSONObject(result, JSONObject.class);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each clear button is shown only while its own field has text, and submit is enabled only
     * when both fields are non-empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);

        if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0)
            loging.setEnabled(true);
        else
            loging.setEnabled(false);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Runs the unit-data back command instead of calling super, so the default finish is not
     * triggered here and leaving depends on that command.
     */
    @Override public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loading indicator in case the activity is destroyed while a login request is
        // still pending.
        loading.finish();
    }
}
