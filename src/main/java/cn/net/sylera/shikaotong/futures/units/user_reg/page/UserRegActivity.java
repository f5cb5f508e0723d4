/*
 * Drives a registration form of nickname, phone, code and password. Labels, hints, the back
 * command and the code button's text are filled from unit data in onConstructUnitData. One
 * TextWatcher shared by all four inputs toggles the clear buttons and enables the code and submit
 * buttons, and request sends either the code request or the final form to the unit's API. After a
 * successful code request, a Handler counts the code button down once a second and restores its
 * label at the end; onDestroy drops its pending messages.
 */
package cn.net.sylera.shikaotong.futures.units.user_reg.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Register screen: nickname, phone number, a code asked from the server ("submit_1") and a
 * password; "submit_2" makes the account and runs the server's next command. All labels, hints
 * and the back command come from the unit data.
 */
public class UserRegActivity extends BaseActivity {
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    SmartTabLayout stlMiddle;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    TextView tvTitle;
    MaterialEditText etNick;
    Button nickClear;
    MaterialEditText etPhone;
    Button phoneClear;
    MaterialEditText etAuthcode;
    Button authcodeClear;
    StateButton btnResend;
    MaterialEditText etPassword;
    Button passwordClear;
    StateButton loging;

    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Code button label from unit data, empty until the data arrives. The watcher compares the
     * button text with it to tell the idle state from the countdown.
     */
    private String btn_submit1 = "";
    /** Seconds left before another code may be asked. */
    private int timeCount = 60;
    /**
     * Each message ticks the countdown by one second. After a successful code request, the first
     * tick turns 60 into 59 and shows "59s", and ticks repeat until one reaches 0. That tick
     * resets the count to 60, puts the label back, and enables the button only if the phone still
     * has 11 characters. The "0s" text is replaced within that same tick, so the user sees 59s
     * down to 1s.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            timeCount--;
            btnResend.setText(timeCount + "s");
            if (timeCount > 0) {
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                timeCount = 60;
                btnResend.setText(btn_submit1);
                btnResend.setEnabled(etPhone.getText().length() == 11);
            }
            return true;
        }
    });

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_reg;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        // One watcher serves all four inputs, so any edit re-evaluates every button from the
        // current text of all fields.
        for (MaterialEditText editText : new MaterialEditText[]{etNick, etPhone, etAuthcode, etPassword}) {
            editText.addTextChangedListener(watcher);
            editText.setTextSize(SkbApp.style.fontsize(32, false));
            editText.setHintTextColor(Style.gray3);
            editText.setTextColor(Style.black1);
            editText.setPrimaryColor(Style.themeA1);
            editText.setUnderlineColor(Style.gray3);
        }
        // Both action buttons start disabled; only the watcher turns them on once there is input.
        loging.setEnabled(false);
        btnResend.setEnabled(false);
        etNick.requestFocus();
    }

    @Override
    public void doBusiness() {
        // Starts loading the unit data, which arrives in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject data = JsonUtil.toJSONObject(unitData);
        btn_left_cmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        // Kept in a field because the countdown restores it and the watcher compares against it.
        btn_submit1 = JsonUtil.getJsonData(data, "data.form.btn_submit_1.text");
        tvTitle.setText(JsonUtil.getJsonData(data, "data.title"));
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        etNick.setHint(JsonUtil.getJsonData(data, "data.form.input_nick.placeholder"));
        etPhone.setHint(JsonUtil.getJsonData(data, "data.form.input_mobile.placeholder"));
        etAuthcode.setHint(JsonUtil.getJsonData(data, "data.form.input_authcode.placeholder"));
        etPassword.setHint(JsonUtil.getJsonData(data, "data.form.input_password.placeholder"));
        btnResend.setText(btn_submit1);
        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        loging.setText(JsonUtil.getJsonData(data, "data.form.btn_submit_2.text"));
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
    }

    @Override
    public void reload(String options) {
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none runs against this screen after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back press runs the same command as the top bar's left button, taken from unit data.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.nick_clear:
                etNick.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            // Sends the trimmed phone as the only parameter. The button is enabled only when the
            // phone field holds exactly 11 characters and no countdown is running.
            case R.id.btn_resend:
                JSONObject mobile = new JSONObject();
                mobile.put("mobile", etPhone.getText().toString().trim());
                request("submit_1", mobile);
                break;
            case R.id.loging:
                // All inputs are trimmed here, but the submit button is enabled on raw length. A
                // field of only spaces, e.g. a password of "   ", passes that check, is empty
                // here, and is stopped by the alerts below.
                String nickname = etNick.getText().toString().trim();
                String authcode = etAuthcode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(authcode)) {
                    Alert.open("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Alert.open("密码不能含有空格");
                    return;
                }
                JSONObject form = new JSONObject();
                form.put("nickname", nickname);
                form.put("mobile", etPhone.getText().toString().trim());
                form.put("authcode", authcode);
                form.put("password", password);
                request("submit_2", form);
                break;
        }
    }

    /** submit_1 starts the resend countdown on success; submit_2 runs the next command on success. */
    private void request(final String action, JSONObject param) {
        // The loading indicator started here is finished in both onResponse and onError.
        loading.start();
        new Api(unit.unitKey, action, param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dp_isupdated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(result);
                String msg = JsonUtil.getJsonData(resultJsonObj, "rt.d.msg");
                // Success needs rt.s to read as the string "true"; otherwise the server's rt.d.msg
                // is shown and nothing else changes.
                if (!"true".equals(JsonUtil.getJsonData(resultJsonObj, "rt.s"))) {
                    Alert.open(msg);
                } else if ("submit_1".equals(action)) {
                    Alert.open(msg);
                    // Disabling before the first tick keeps the button off for the whole
                    // countdown. The watcher will not re-enable it, because its text no longer
                    // equals the label.
                    btnResend.setEnabled(false);
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // On a successful submit, the server's cmd_next decides where the user goes
                    // next.
                    Pdu.cmd.run(UserRegActivity.this, JsonUtil.getJsonData(resultJsonObj, "rt.d.cmd_next.cmdType"),
                            JsonUtil.getJsonData(resultJsonObj, "rt.d.cmd_next.param"));
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open(error);
            }
        }).request();
    }

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A clear button shows only while its field has text.
            nickClear.setVisibility(etNick.getText().length() == 0 ? View.GONE : View.VISIBLE);
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            if (btn_submit1.equals(btnResend.getText().toString())) {
                btnResend.setEnabled(etPhone.getText().length() == 11);
            }
            // Submit needs all four fields non-empty by raw length; emptiness after trimming is
            // checked at click time.
            loging.setEnabled(etNick.getText().length() > 0 && etPhone.getText().length() > 0
                    && etAuthcode.getText().length() > 0 && etPassword.getText().length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
