/*
 * Runs a password-reset screen. Server-supplied unit data fills in the labels, the hints, the
 * default phone number and the back command. The user then requests a verification code (action
 * submit_1) and submits the code with a new password (action submit_2). Every click goes through
 * onClick. One Handler does two jobs: message 1 runs the 60-second resend countdown, and message 2
 * runs the server's next command after a successful reset. One watcher class is attached to all
 * three inputs, and it keeps the clear buttons, the resend button and the submit button in step
 * with the field contents.
 */
package cn.net.sylera.shikaotong.futures.units.user_findpassword.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import cn.net.sylera.shikaotong.futures.utils.LogUtil;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;
import cn.net.sylera.shikaotong.futures.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserFindpasswordActivity extends BaseActivity {
    /**
     * Back command type and its parameter, read from the unit data. Both the top-bar left button
     * and the system back key run this command.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.loging)
    StateButton loging;
    private InputMethodManager manager;
    /**
     * Read from data.nextaction and sent unchanged in the submit_2 request.
     */
    private String nextaction;
    //验证码
    private String btn_submit1="";
    /**
     * Seconds left in the resend countdown. It is set back to 60 when it reaches zero, so the next
     * countdown starts full.
     */
    private int timeCount=60;
    /**
     * Message 1 is one countdown tick, and each tick queues the next one a second later. For
     * example, 60 becomes 59 and the button shows "59s"; on the tick that reaches 0, the label and
     * the enabled state are restored at once.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    timeCount--;
                    btnResend.setText(timeCount+"s");
                    if (timeCount > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        timeCount = 60;
                        btnResend.setText(btn_submit1);
                        // Same 11-character rule the watcher applies to the phone field.
                        btnResend.setEnabled(etPhone.getText().length() == 11);
                    }
                    break;
                case 2:
                    // Message 2 carries only the command parameter. The command type comes from
                    // the cmdType field, which is set before the message is queued.
                    String param = (String) msg.obj;
                    Pdu.cmd.run(UserFindpasswordActivity.this,cmdType,param);
                    break;
            }
            // Returning false also lets the Handler's own handleMessage see the message.
            return false;
        }
    });
    /**
     * Next-command type from a successful reset response, paired with the parameter carried in
     * message 2.
     */
    private String cmdType;
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_findpwd;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // Binds the annotated fields and click handlers to the views in v. It must run before any
        // bound field is used below.
        ButterKnife.bind(this, v);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each watcher remembers its own field, so only phone edits can change the resend button.
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));
        // Submit stays disabled until the watcher sees text in all three fields.
        loging.setEnabled(false);
        etPhone.requestFocus();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String activityCreatedData,boolean isJsonNull,String defaultData) {
        // Each value is read by a dotted path into the unit JSON. For example,
        // data.form.btn_submit_1.text gives the resend label.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(activityCreatedData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title");
        String default_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.default_mobile");
        nextaction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.nextaction");
        // Kept in a field because the countdown and the watcher use it later.
        btn_submit1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_1.text");
        String btn_submit2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_2.text");
        String authcode_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_authcode.placeholder");
        String mobile_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder");
        String pwd_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder");

        tvTitle.setText(title);
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);

        // Filling in the default number triggers the phone watcher. At that moment the resend
        // button may not yet show btn_submit1, so the watcher can skip its resend check.
        etPhone.setText(default_mobile);
        etPhone.setHint(mobile_hint);
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        etAuthcode.setHint(authcode_hint);
        etAuthcode.setTextSize(SkbApp.style.fontsize(32, false));
        etAuthcode.setHintTextColor(Style.gray3);
        etAuthcode.setTextColor(Style.black1);
        etAuthcode.setPrimaryColor(Style.themeA1);
        etAuthcode.setUnderlineColor(Style.gray3);

        btnResend.setText(btn_submit1);

        etPassword.setHint(pwd_hint);
        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);

        loging.setText(btn_submit2);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1,Style.gray3,Style.gray3);
        btnResend.setStateTextColor(Style.themeA1,Style.gray3,Style.gray3);
        // The resend state is set explicitly here because the watcher may have skipped it while
        // the default number was being filled in.
        if(default_mobile.length()==11) {
            btnResend.setEnabled(true);
        } else {
            btnResend.setEnabled(false);
        }
        //左按钮
        String back_url = SkbApp.style.icon("back");
        // Loads the back icon into the left top-bar image, tinted with Style.gray2.
        CommonUtil.bindImgWithColor(back_url,Style.gray2,ivTopbarLeft);
    }

    @Override
    public void reload(String netReqData) {

    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and any queued next command, so that neither runs after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //左按钮
        Pdu.cmd.run(this,btn_left_cmdType,btn_left_param);
        // Passing 0, 0 turns off the transition animation.
        this.overridePendingTransition(0,0);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.phone_clear, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.loging})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                //左按钮
                Pdu.cmd.run(this,btn_left_cmdType,btn_left_param);
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.btn_resend:
                // Only an empty number is rejected here. The 11-character rule is applied through
                // the button's enabled state.
                String mobile = etPhone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("mobile", mobile);
                // Both callbacks below call loading.finish(), whether the request succeeds or
                // fails.
                loading.start();
                Api api2 = new Api(unit.unitKey, "submit_1", jsonObject2.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean isUpdated) {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject successResultJsonObj = JsonUtil.toJSONObject(success_result);
                        String status = JsonUtil.getJsonData(successResultJsonObj, "rt.s");
                        // The countdown starts only when rt.s is the string "true". The message in
                        // rt.d.msg is shown in either case.
                        if ("true".equals(status)) {
                            btnResend.setEnabled(false);
                            // The first tick is queued one second later. The button stays disabled
                            // until the countdown ends.
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                        }
                        String msg = JsonUtil.getJsonData(successResultJsonObj, "rt.d.msg");
                        Alert.open(msg);
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                    }
                });
                api2.request();
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.loging:
                // The inputs are trimmed, so a password made only of spaces counts as empty and is
                // stopped by the check below.
                String authcode = etAuthcode.getText().toString().trim();
                String mobile2 = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(authcode)) {
                    Alert.open("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Alert.open("密码不能含有空格");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", mobile2);
                jsonObject.put("password", password);
                jsonObject.put("authcode", authcode);
                jsonObject.put("nextaction", nextaction);
                Api api = new Api(unit.unitKey, "submit_2", jsonObject.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean isUpdated) {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject successResultJsonObj = JsonUtil.toJSONObject(success_result);
                        String status = JsonUtil.getJsonData(successResultJsonObj, "rt.s");
                        String msg = JsonUtil.getJsonData(successResultJsonObj, "rt.d.msg");
                        Alert.open(msg);
                        // On success, the next command type is stored in cmdType and its parameter
                        // travels in message 2. The command then runs 2000 ms after the alert
                        // opens.
                        if ("true".equals(status)) {
                            cmdType = JsonUtil.getJsonData(successResultJsonObj, "rt.d.cmd_next.cmdType");
                            String param = JsonUtil.getJsonData(successResultJsonObj, "rt.d.cmd_next.param");
                            Message message = Message.obtain();
                            message.what=2;
                            message.obj=param;
                            handler.sendMessageDelayed(message, 2000);
                        }
                    }
                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                    }
                });
                // Unlike the resend request, the loading indicator starts only after the request
                // and callback are built.
                loading.start();
                api.request();
                break;
        }
    }
    /**
     * Text watcher shared by the three inputs. All the work happens in onTextChanged, and the
     * field it was built for decides whether the resend rule applies.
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
            // Each clear button is shown only while its own field has text, whichever field
            // changed.
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // The resend button follows the phone length only while the button shows btn_submit1,
            // meaning no countdown text like "42s" is on it. For example, typing the 11th digit
            // enables it and deleting one disables it again.
            if(editText==etPhone && btn_submit1.equals(btnResend.getText().toString().trim())){
                if(etPhone.getText().length()==11) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }
            // Submit is enabled only when all three fields are non-empty. Untrimmed lengths are
            // used here, so spaces count.
            if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0 && etAuthcode.getText().length() > 0) {
                loging.setEnabled(true);
            } else {
                loging.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
