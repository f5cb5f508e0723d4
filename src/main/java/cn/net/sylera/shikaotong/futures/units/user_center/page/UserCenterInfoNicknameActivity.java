/*
 * Shows a screen for changing the user's nickname and submits the new value to the server. The
 * screen's title, back icon, back command, placeholder, current nickname and button text all come
 * from one JSON string passed in the bundle under "pages_userinfo_nickname". initData reads values
 * from that JSON into fields, and initView styles the views and fills them in. A text watcher
 * turns the clear and complete buttons on or off as the field changes. Tapping complete sends a
 * "submit_userinfo" request, and onResponse or onError then closes the loading indicator and shows
 * the server's message.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.page;

import android.os.Bundle;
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

public class UserCenterInfoNicknameActivity extends BaseActivity implements ApiCallBack {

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
    @BindView(R.id.met_nickname)
    MaterialEditText metNickname;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;

    @BindView(R.id.activity_user_center_info_nickname)
    LinearLayout activityUserCenterInfoNickname;
    @BindView(R.id.nickname_clear)
    Button nicknameClear;

    /**
     * Raw page JSON from the bundle; initData parses it, and initView parses it again for the form
     * values.
     */
    private String pages_userinfo_nickname;

    /**
     * Command type and parameter shared by the top-left button and the back key, so both act the
     * same way.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String topbar_title;
    private String btn_left_icon;


    @Override
    public void initData(Bundle bundle) {
        // sp32 sizes the input text and sp36 sizes the title; the fields themselves are declared
        // further down.
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        pages_userinfo_nickname = bundle.getString("pages_userinfo_nickname");

        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_nickname);


        // The dotted paths walk nested keys, so "topbar.btn_left.cmd_click.cmdType" reads topbar →
        // btn_left → cmd_click → cmdType.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.title");

        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.icon");
        // The icon value read from JSON is passed through the app style before initView binds it
        // to the left image tinted gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);

    }

    private int sp32;
    private int sp36;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_nickname;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoNickname.setBackgroundColor(Style.white1);

        metNickname.setTextSize(sp32);
        metNickname.setHintTextColor(Style.gray3);
        metNickname.setTextColor(Style.black1);
        metNickname.setPrimaryColor(Style.themeA1);
        metNickname.setUnderlineColor(Style.gray3);

        // The watcher shows or hides the clear button and turns the complete button on or off on
        // each edit.
        metNickname.addTextChangedListener(new MyWatcher(metNickname));
        metNickname.requestFocus();

        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // The field starts empty, so complete stays disabled until the watcher sees at least one
        // character.
        btnComplete.setEnabled(false);

        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_nickname);
        String input_nickname_placeholder = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_nickname.placeholder");
        String input_nickname_value = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_nickname.value");
        // The current nickname is shown only as a hint, so the field itself starts empty; if there
        // is no current nickname, the placeholder is used instead.
        input_nickname_value = Pdu.dp.str(input_nickname_value);
        if (TextUtils.isEmpty(input_nickname_value)) {
            metNickname.setHint(input_nickname_placeholder);
        } else {
            metNickname.setHint(input_nickname_value);
        }

        String btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.btn_submit_1.text");
        btnComplete.setText(btn_submit_1_text);
    }

    /**
     * Nothing to do here, since the page is driven entirely by the bundle JSON and by clicks.
     */
    @Override
    public void doBusiness() {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_complete, R.id.nickname_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the page-defined command for the top-left button, the same one
                // onBackPressed uses.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_complete:
                // Trimming catches input made only of spaces, which the watcher still treats as
                // non-empty and lets through.
                String nicknameText = metNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nicknameText)) {
                    Alert.open("请输入修改昵称");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                Map<String, Object> map2 = new HashMap<>();
                Map<String, Object> map3 = new HashMap<>();

                // The three maps nest into {"data":{"nickname":{"v":...}}}; typing "  Tom " sends
                // {"data":{"nickname":{"v":"Tom"}}}.
                map3.put("v", nicknameText);

                map2.put("nickname", new JSONObject(map3));

                map.put("data", new JSONObject(map2));

                String param = new JSONObject(map).toJSONString();

                // This activity is the callback, so the result arrives in onResponse or onError,
                // and each of them closes the loading indicator started next.
                Api api = new Api(unit.unitKey, "submit_userinfo", param, this);
                loading.start();
                api.request();
                break;
            case R.id.nickname_clear:
                // Setting empty text fires the watcher, which hides the clear button and disables
                // complete again.
                metNickname.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * When "s" is false, the loading indicator is closed and the message from "d" is shown.
     */
    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {

        // Closed before parsing so the indicator goes away on both the success and the failure
        // path.
        loading.finish();

        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
        // The server's reply sits under "rt": "s" is the success flag and "d" holds the message
        // and the next command.
        jsonObject = jsonObject.getJSONObject("rt");

        boolean s = jsonObject.getBooleanValue("s");
        if (s) {
            JSONObject data = jsonObject.getJSONObject("d");
            String msg = data.getString("msg");
            Alert.open(msg);

            // On success the server picks what happens next through cmd_next, for example a
            // command that returns to the profile page.
            String cmdType = data.getJSONObject("cmd_next").getString("cmdType");
            String param = "";
            JSONObject nextParam = data.getJSONObject("cmd_next").getJSONObject("param");
            // A missing param object is sent as an empty string rather than as null.
            if (nextParam != null) {
                param = nextParam.toJSONString();
            }
            Pdu.cmd.run(this, cmdType, param);
        } else {
            JSONObject failData = jsonObject.getJSONObject("d");
            if (failData != null) {
                Alert.open(failData.getString("msg"));
            }
        }

    }

    /**
     * Transport-level failure: the raw failure text is shown as it is.
     */
    @Override
    public void onError(String failed_result) {
        loading.finish();
        Alert.open(failed_result);
    }

    /**
     * Watches the nickname field; it reads metNickname directly to decide the state of both
     * buttons.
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
            // An empty field hides the clear button and disables complete; one or more characters,
            // spaces included, show it and enable complete.
            nicknameClear.setVisibility(metNickname.getText().length() == 0 ? View.GONE : View.VISIBLE);
            if (metNickname.getText().length() > 0) {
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
        // Runs the top-left command instead of the default back handling, so the system back
        // behaviour does not take place here.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * No unit data is used by this page.
     */
    @Override
    public void onConstructUnitData(String unit_data, boolean dp_isupdated, String dp_content) {

    }

    /**
     * Reloading does nothing on this page.
     */
    @Override
    public void reload(String reload_param) {

    }
}
