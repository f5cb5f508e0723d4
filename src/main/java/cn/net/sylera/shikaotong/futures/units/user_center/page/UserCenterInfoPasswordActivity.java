/*
 * Runs a form where the user enters a new password and a verification code, with every label, hint
 * and topbar action read from a JSON page description passed in through the bundle. initData
 * parses that JSON into fields, and initView reads those fields, so initData must run first. One
 * text watcher on both inputs shows or hides the clear buttons and enables the resend and complete
 * buttons by length rules. Resend posts the mobile value to "submit_2" and, on success, starts a
 * one-second Handler countdown. Complete posts the password and code to "submit_userinfo" and then
 * runs the command named in the response.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import cn.net.sylera.shikaotong.futures.widgets.StateButton;
import cn.net.sylera.shikaotong.futures.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserCenterInfoPasswordActivity extends BaseActivity {

    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.met_authcode)
    MaterialEditText metAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.met_password)
    MaterialEditText metPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_password)
    LinearLayout activityUserCenterInfoPassword;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;

    /**
     * Raw JSON page description from the bundle; initData reads the topbar values from it, and
     * initView parses it again for the form texts.
     */
    private String pages_userinfo_password;
    /**
     * Command type and parameter run both by the topbar left button and by onBackPressed, so the
     * two leave the page the same way.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Idle label of the resend button. The countdown and the watcher compare the button's text
     * with it: while they match, no countdown is running.
     */
    private String btn_submit_1_text = "";
    private String btn_left_icon;
    private String topbar_title;
    /**
     * Value posted as "mobile" to "submit_2"; initView sets it after passing it through
     * Pdu.dp.str.
     */
    private String input_mobile_value;

    /**
     * Text sizes from SkbApp.style.fontsize for the design sizes 28, 32 and 36; set in initData
     * and used in initView.
     */
    private int sp28;
    private int sp32;
    private int sp36;
    private int timeCount = 60; //倒计时时间为60
    /**
     * Each message with what == 1 is one tick. Starting from 60 the button shows 59s down to 1s.
     * The tick that reaches 0 puts back the resend text and re-enables the button if the password
     * has 6 or more characters. Returning false lets Handler's own handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        // Schedules the next tick one second later, so one countdown lasts 60
                        // ticks, about 60 seconds.
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        // Resets the counter so the next successful resend counts down from 60
                        // again. The "0s" set just above is replaced at once by the idle label.
                        timeCount = 60;
                        btnResend.setText(btn_submit_1_text);
                        btnResend.setEnabled(metPassword.getText().length() >= 6);
                    }
            }
            return false;
        }
    });

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_password;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        sp28 = SkbApp.style.fontsize(28, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);

        // The page JSON arrives as a string in the bundle handed to initData, not as a Bundle of
        // separate values.
        pages_userinfo_password = savedInstanceState.getString("pages_userinfo_password");
        JSONObject pagesUserinfoPasswordJsonObj = JsonUtil.toJSONObject(pages_userinfo_password);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj,
                "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.cmd_click.param");
        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.icon");
        // Converts the icon value through SkbApp.style.iconStr; initView binds the result to the
        // left topbar image with a gray tint.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        topbar_title = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.title");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first: every view field used below is null until it runs.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoPassword.setBackgroundColor(Style.white1);

        metPassword.setTextSize(sp32);
        metPassword.setHintTextColor(Style.gray3);
        metPassword.setTextColor(Style.black1);
        metPassword.setPrimaryColor(Style.themeA1);
        metPassword.setUnderlineColor(Style.gray3);
        metPassword.addTextChangedListener(new MyWatcher(metPassword));
        metPassword.requestFocus();

        metAuthcode.setTextSize(sp32);
        metAuthcode.setHintTextColor(Style.gray3);
        metAuthcode.setTextColor(Style.black1);
        metAuthcode.setPrimaryColor(Style.themeA1);
        metAuthcode.setUnderlineColor(Style.gray3);
        metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));

        btnResend.setTextSize(sp28);
        // Three colors per button state; the resend button uses the theme color in one state and
        // gray in the other two.
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Both buttons start disabled. Only the watcher and the countdown enable them.
        btnResend.setEnabled(false);

        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnComplete.setEnabled(false);

        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        JSONObject pagesUserinfoPasswordJsonObj = JsonUtil.toJSONObject(pages_userinfo_password);
        String input_password_placeholder = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj,
                "form.input_password.placeholder");
        input_mobile_value = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_mobile.value");
        input_mobile_value = Pdu.dp.str(input_mobile_value);

        metPassword.setHint(input_password_placeholder);

        String input_code_placeholder = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj,
                "form.input_code.placeholder");
        metAuthcode.setHint(input_code_placeholder);
        btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.btn_submit_1.text");
        // The resend label set here is the same string that the countdown puts back and that the
        // watcher compares against.
        btnResend.setText(btn_submit_1_text);
        String btn_submit_2_text = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.btn_submit_2.text");
        btnComplete.setText(btn_submit_2_text);
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void onConstructUnitData(String unitData, boolean dp_isupdated, String errorData) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_topbar_Left:
                // Same command as onBackPressed.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            case R.id.btn_resend:
                // Request body is {"mobile": input_mobile_value}.
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", input_mobile_value);
                String param = new JSONObject(map).toJSONString();
                // Success is read from rt.s and the message from rt.d.msg. The message is shown
                // whether or not the call succeeded.
                Api api = new Api(unit.unitKey, "submit_2", param, new ApiCallBack() {
                    @Override
                    public void onResponse(String result, boolean dp_isupdated) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(result);
                        jsonObject = jsonObject.getJSONObject("rt");
                        boolean isSuccess = jsonObject.getBooleanValue("s");
                        jsonObject = jsonObject.getJSONObject("d");
                        String msgText = jsonObject.getString("msg");
                        Alert.open(msgText);
                        if (isSuccess) {
                            // Disables resend for the countdown. The watcher cannot re-enable it
                            // early, because the button text now differs from the idle label.
                            btnResend.setEnabled(false);
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        }
                    }

                    @Override
                    public void onError(String result) {
                        loading.finish();
                    }
                });
                // Loading is shown before the request, and both callbacks close it.
                loading.start();
                api.request();
                break;
            case R.id.password_clear:
                metPassword.setText("");
                break;
            case R.id.btn_complete:
                // Holds the trimmed password text. The watcher counts length before trimming, so
                // six spaces enable Complete but trim to "", and the check below then stops with
                // an alert and sends no request.
                String phoneNumberText = metPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumberText)) {
                    Alert.open("密码不能含有空格");
                    return;
                }
                String authCodeText = metAuthcode.getText().toString().trim();
                // Builds the nested body {"data":{"password":{"v":password,"vc":code}}}.
                Map<String, Object> mobileMap = new HashMap<>();
                Map<String, Object> map2 = new HashMap<>();
                Map<String, Object> map3 = new HashMap<>();
                map3.put("v", phoneNumberText);
                map3.put("vc", authCodeText);
                map2.put("password", new JSONObject(map3));
                mobileMap.put("data", new JSONObject(map2));
                String mobileParam = new JSONObject(mobileMap).toJSONString();
                Api mobileApi = new Api(unit.unitKey, "submit_userinfo", mobileParam, new ApiCallBack() {
                    @Override
                    public void onResponse(String result, boolean dp_isupdated) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(result);
                        jsonObject = jsonObject.getJSONObject("rt");
                        boolean isSuccess = jsonObject.getBooleanValue("s");
                        jsonObject = jsonObject.getJSONObject("d");
                        String msgText = jsonObject.getString("msg");
                        Alert.open(msgText);
                        if (isSuccess) {
                            // On success, reads the next command from d.cmd_next. An absent param
                            // becomes "", and Pdu.cmd.run then moves on from this page.
                            String cmdType = jsonObject.getJSONObject("cmd_next").getString("cmdType");
                            JSONObject nextParam = jsonObject.getJSONObject("cmd_next").getJSONObject("param");
                            String param = "";
                            if (nextParam != null) {
                                param = nextParam.toJSONString();
                            }
                            Pdu.cmd.run(UserCenterInfoPasswordActivity.this, cmdType, param);
                        }
                    }

                    @Override
                    public void onError(String result) {
                        loading.finish();
                    }
                });
                loading.start();
                mobileApi.request();
                break;
        }
    }

    /**
     * Each input gets its own instance. Every change in either field recomputes all button states
     * from the current text of both fields. The stored editText is used only to tell which field
     * changed.
     */
    public class MyWatcher implements TextWatcher {

        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            passwordClear.setVisibility(metPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // The resend state changes only on password edits while no countdown runs. For
            // example, 5 characters disable it and 6 enable it.
            if(editText == metPassword && btn_submit_1_text.equals(btnResend.getText().toString().trim())){
                if (metPassword.getText().length() >= 6){
                    btnResend.setEnabled(true);
                }else{
                    btnResend.setEnabled(false);
                }
            }
            // Complete needs a password of at least 6 characters and a non-empty code, for example
            // 6 characters and "1".
            if (metPassword.getText().length() >= 6 && metAuthcode.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the command configured for the topbar left
        // button.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so the handler does not update views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
