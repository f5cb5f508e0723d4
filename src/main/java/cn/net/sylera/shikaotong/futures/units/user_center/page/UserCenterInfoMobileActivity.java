/*
 * Lets the user bind a mobile number to the account, driven by page JSON read from the bundle
 * under pages_userinfo_mobile, which supplies the title, hints, button labels and back command.
 * initData parses that JSON and initView styles the views and applies the texts; initView also
 * reads pages_userinfo_mobile, so initData has to run first. Typing in either field runs
 * MyWatcher, which shows the clear buttons and enables the two action buttons by input length.
 * Resend posts the number to submit_1 and, on success, starts the handler's countdown. Complete
 * posts number and code to submit_userinfo and runs the command that the response names in
 * cmd_next.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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

/**
 * 用户-个人信息-绑定手机号码
 */
public class UserCenterInfoMobileActivity extends BaseActivity {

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
    @BindView(R.id.met_mobile)
    MaterialEditText metMobile;
    @BindView(R.id.mobile_clear)
    Button mobileClear;
    @BindView(R.id.met_authcode)
    MaterialEditText metAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_mobile)
    LinearLayout activityUserCenterInfoMobile;


    /**
     * Scaled font sizes for style sizes 28, 32 and 36, computed once in initData and applied in
     * initView.
     */
    private int sp28, sp32, sp36;
    /**
     * pages_userinfo_mobile keeps the raw page JSON string; initView parses it again for the form
     * texts, so it must be set before initView runs.
     */
    private String pages_userinfo_mobile, topbar_title, btn_left_icon;
    /**
     * Command type and parameter run by both the top bar's left button and the system back key, so
     * both leave the page the same way.
     */
    private String topbar_btn_left_cmdType, topbar_btn_left_param;

    /**
     * Idle label of the resend button; it starts empty and initView replaces it with the
     * configured text. MyWatcher compares the current label against it to tell the idle state from
     * a running countdown.
     */
    private String btn_submit_1_text = "";
    /**
     * Seconds left in the resend countdown; it is 60 whenever no countdown is running.
     */
    private int timeCount = 60;
    /**
     * Drives the resend countdown. Each message 1 lowers timeCount by one and reposts itself a
     * second later, so the label shows 59s down to 1s. At zero the counter returns to 60, the idle
     * label comes back and the button is enabled again if the mobile field holds 11 characters.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        // Reposting from inside the callback is what keeps the timer running;
                        // without it the label would stop after one tick.
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        timeCount = 60;
                        btnResend.setText(btn_submit_1_text);
                        // Checked again here because MyWatcher leaves the resend button alone
                        // while the label shows seconds, so a number typed during the countdown is
                        // only judged now.
                        btnResend.setEnabled(metMobile.getText().length() == 11);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler run its own handleMessage as well, which adds
            // nothing here.
            return false;
        }
    });

    @Override
    public void initData(Bundle savedInstanceState) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);

        pages_userinfo_mobile = savedInstanceState.getString("pages_userinfo_mobile");
        JSONObject pagesUserinfoMobileJsonObj = JsonUtil.toJSONObject(pages_userinfo_mobile);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "topbar.title");
        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "topbar.btn_left.icon");
        // The configured icon name is turned into the string that bindImgWithColor draws in
        // initView.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_mobile;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding comes first because every following line uses the bound view fields.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoMobile.setBackgroundColor(Style.white1);

        // 手机号
        metMobile.setTextSize(sp32);
        metMobile.setHintTextColor(Style.gray3);
        metMobile.setTextColor(Style.black1);
        metMobile.setPrimaryColor(Style.themeA1);
        metMobile.setUnderlineColor(Style.gray3);
        metMobile.addTextChangedListener(new MyWatcher(metMobile));
        // Focus starts on the mobile field.
        metMobile.requestFocus();

        // 验证码
        metAuthcode.setTextSize(sp32);
        metAuthcode.setHintTextColor(Style.gray3);
        metAuthcode.setTextColor(Style.black1);
        metAuthcode.setPrimaryColor(Style.themeA1);
        metAuthcode.setUnderlineColor(Style.gray3);
        metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));

        // 重发按钮
        btnResend.setTextSize(sp28);
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Both action buttons start disabled and stay that way until MyWatcher sees input that
        // passes its length checks.
        btnResend.setEnabled(false);

        // 完成按钮
        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnComplete.setEnabled(false);

        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        JSONObject pagesUserinfoMobileJsonObj = JsonUtil.toJSONObject(pages_userinfo_mobile);
        String input_mobile_placeholder = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "form.input_mobile.placeholder");
        metMobile.setHint(input_mobile_placeholder);
        String input_code_placeholder = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "form.input_code.placeholder");
        metAuthcode.setHint(input_code_placeholder);
        // Kept in a field as well as shown, because the countdown restores this label when it ends
        // and MyWatcher uses it to detect the idle state.
        btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "form.btn_submit_1.text");
        btnResend.setText(btn_submit_1_text);
        String btn_submit_2_text = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "form.btn_submit_2.text");
        btnComplete.setText(btn_submit_2_text);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void reload(String opts) {

    }

    @Override
    public void onConstructUnitData(String unitData, boolean isResCmd, String resCmdData) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.mobile_clear, R.id.authcode_clear, R.id.btn_resend, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.mobile_clear:
                metMobile.setText("");
                break;
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            case R.id.btn_resend:
                // The trimmed number goes to the submit_1 action of this page's unit as a JSON
                // object with one key, mobile.
                String mobileText = metMobile.getText().toString().trim();

                Map<String, Object> map = new HashMap<>();
                map.put("mobile", mobileText);
                String param = new JSONObject(map).toJSONString();
                Api api = new Api(unit.unitKey, "submit_1", param, new ApiCallBack() {
                    @Override
                    public void onResponse(String resStr, boolean isDemo) {
                        // The loading indicator started before request() is closed on both the
                        // response and the error path.
                        loading.finish();
                        JSONObject resJSONObj = JsonUtil.toJSONObject(resStr).getJSONObject("rt");
                        boolean s = resJSONObj.getBooleanValue("s");
                        String msgText = resJSONObj.getJSONObject("d").getString("msg");
                        // The server message is shown whether or not the send succeeded; only a
                        // true s starts the countdown.
                        Alert.open(msgText);
                        if (s) {
                            // The button stays disabled through the countdown; the first tick
                            // comes one second later and shows 59s.
                            btnResend.setEnabled(false);
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                        }
                    }

                    @Override
                    public void onError(String resStr) {
                        loading.finish();
                    }
                });
                loading.start();
                api.request();
                break;
            case R.id.btn_complete:
                String phoneNumberText = metMobile.getText().toString().trim();
                String authCodeText = metAuthcode.getText().toString().trim();

                // Nests the input as data.mobile.v and data.mobile.vc; for number 13800000000 and
                // code 1234, v is "13800000000" and vc is "1234".
                Map<String, Object> mobileMap = new HashMap<>();
                Map<String, Object> map2 = new HashMap<>();
                Map<String, Object> map3 = new HashMap<>();
                map3.put("v", phoneNumberText);
                map3.put("vc", authCodeText);
                map2.put("mobile", new JSONObject(map3));
                mobileMap.put("data", new JSONObject(map2));
                String mobileParam = new JSONObject(mobileMap).toJSONString();
                Api mobileApi = new Api(unit.unitKey, "submit_userinfo", mobileParam, new ApiCallBack() {
                    @Override
                    public void onResponse(String resStr, boolean isDemo) {
                        loading.finish();
                        JSONObject resJSONObj = JsonUtil.toJSONObject(resStr).getJSONObject("rt");
                        boolean s = resJSONObj.getBooleanValue("s");
                        JSONObject d = resJSONObj.getJSONObject("d");
                        String msgText = d.getString("msg");
                        Alert.open(msgText);
                        if (s) {
                            // On success d.cmd_next says where to go next; if it has no param
                            // object, an empty string is passed instead.
                            String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
                            JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
                            String param = "";
                            if (jsonObject != null) {
                                param = jsonObject.toJSONString();
                            }
                            Pdu.cmd.run(UserCenterInfoMobileActivity.this, cmdType, param);
                        }
                    }

                    @Override
                    public void onError(String resStr) {
                        loading.finish();
                    }
                });
                loading.start();
                mobileApi.request();
                break;
        }
    }

    /**
     * One instance is attached to each input field. editText records which field an instance
     * watches, so the resend button is only re-checked for changes to the mobile field.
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
            // Each clear button is visible only while its own field has text; both are updated on
            // any change to either field.
            mobileClear.setVisibility(metMobile.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

            if (editText == metMobile) {
                // Skipped while the label shows seconds, so typing cannot re-enable resend in the
                // middle of a countdown.
                if (btn_submit_1_text.equals(btnResend.getText().toString().trim())) {
                    if (metMobile.getText().length() == 11) {
                        btnResend.setEnabled(true);
                    } else {
                        btnResend.setEnabled(false);
                    }
                }
            }
            // Complete needs exactly 11 characters in the mobile field and at least one in the
            // code field; with 10 digits it stays disabled whatever the code holds.
            if (metMobile.getText().length() == 11 && metAuthcode.getText().length() > 0) {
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
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none reach the buttons after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
