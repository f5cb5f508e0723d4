/*
 * Runs the user feedback page: the user types feedback and submits it through the unit's "submit"
 * API call. initData records the screen height, and initView binds and styles the views, sizes the
 * input box and creates the button adapter. doBusiness starts constructUnitData, whose result
 * reaches onConstructUnitData, which fills the top bar, hint texts and button list from the unit
 * JSON. Typing turns the top-bar submit control on or off, and both the back button and the left
 * top-bar button run the command stored from the unit data.
 */
package cn.net.sylera.shikaotong.futures.units.user_feedback.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.sylera.shikaotong.futures.units.user_feedback.adapter.UserFeedbackAdapter;
import cn.net.sylera.shikaotong.futures.units.user_feedback.model.FeedbackBtnBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;
import cn.net.sylera.shikaotong.futures.utils.ScreenUtils;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class UserFeedbackActivity extends BaseActivity implements TextWatcher {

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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.left_line)
    View leftLine;
    @BindView(R.id.right_line)
    View rightLine;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_feedback)
    LinearLayout activityUserFeedback;
    /**
     * Created once in initView and reused later; onConstructUnitData clears and refills it, so it
     * must exist before unit data arrives.
     */
    private UserFeedbackAdapter userFeedbackAdapter;

    /**
     * Read in initView to size the input box, so it must already be set there; at 0 the box would
     * get height 0.
     */
    private int screenHeight;
    /**
     * Command type and parameter for the left top-bar button, taken from unit data and run by
     * goBack; they stay null until unit data has been parsed.
     */
    private String btn_left_cmdType;
    private String btn_left_param;

    @Override
    public void onConstructUnitData(String curUnitData, boolean reLoad, String result) {
        LogUtil.e("curUnitData       " + curUnitData);
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // Maps the icon value from the data to the form CommonUtil binds, which is then drawn in
        // gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(topbar_title);

        String btn_right_text = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_text);

        String areaText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_text.text1");
        String areaText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_text.text2");
        etFeedback.setHint(areaText1);
        tvDescription.setText(areaText2);


        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
        LogUtil.e("area_list       " + area_list);
        // Parses the "data.area_list" string into beans; the list is only replaced when this
        // returns non-null, so otherwise the adapter keeps its current rows.
        List<FeedbackBtnBean> btnBeanList = JsonUtil.toJSONArray(area_list, FeedbackBtnBean.class);

        if (btnBeanList != null) {

            /**
             * 隐藏QQ群按钮
             */
            for (int i = 0; i < btnBeanList.size(); i++) {
                if (btnBeanList.get(i).type.equals("qq_group2")) {
                    btnBeanList.remove(i);
                    i--;
                }
            }

            // Clearing first makes a repeated call replace the rows instead of appending
            // duplicates.
            userFeedbackAdapter.clear();
            userFeedbackAdapter.addAll(btnBeanList);
        }

    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void initData(Bundle bundle) {

        // For example, a 1920-pixel screen gives the input box a height of 480 in initView.
        this.screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserFeedback.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        // Color list for the submit text, which appears differently when the control is disabled
        // and when it is enabled.
        ColorStateList textColor = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(textColor);
        tvTopbarTitle.setTextColor(Style.gray1);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));

        // Submit starts disabled; onTextChanged turns it on once the input is non-empty.
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);


        tvDescription.setTextSize(SkbApp.style.fontsize(28, false));
        tvDescription.setTextColor(Style.gray2);

        leftLine.setBackgroundColor(Style.gray3);
        rightLine.setBackgroundColor(Style.gray3);


        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // On a later initView the existing adapter is kept and only refreshed, so rows from
        // earlier unit data survive.
        if (userFeedbackAdapter == null) {

            userFeedbackAdapter = new UserFeedbackAdapter(this);
            ervBtn.setAdapter(userFeedbackAdapter);
        } else {
            userFeedbackAdapter.notifyDataSetChanged();
        }

        ViewGroup.LayoutParams layoutParams = etFeedback.getLayoutParams();
        // A quarter of the screen height, using integer division.
        layoutParams.height = screenHeight / 4;
        etFeedback.setLayoutParams(layoutParams);

        // This activity is its own TextWatcher, so typing calls onTextChanged below.
        etFeedback.addTextChangedListener(this);
    }

    @Override
    public void doBusiness() {
        // Asks for the unit data, which is delivered to onConstructUnitData.
        constructUnitData();
    }


    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                goBack();
                break;
            case R.id.ll_topbar_right:
                // Trimmed before checking, so input made only of spaces is rejected with an alert
                // even though onTextChanged enabled the button.
                String feedbackContent = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedbackContent)) {
                    Alert.open("内容不能为空");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("content", feedbackContent);
                    // Sends {"content": text} as the "submit" action of this unit, and the
                    // callback runs when the request finishes.
                    Api api = new Api(unit.unitKey, "submit", jsonObject.toString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String result, boolean reLoad) {
                            // Each callback ends the loading indicator that is started after
                            // request.
                            loading.finish();
                            // The reply is read as rt.s, a success flag, and rt.d.msg, a message;
                            // the message is always shown, and the page only closes on success.
                            JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                            boolean s = rt.getBooleanValue("s");
                            JSONObject data = rt.getJSONObject("d");
                            String msg = data.getString("msg");
                            Alert.open(msg);
                            if (s) {
                                goBack();
                            }
                        }

                        @Override
                        public void onError(String errorBodyText) {
                            loading.finish();
                            Alert.open(errorBodyText);
                        }
                    });
                    api.request();
                    // Started after request is issued; if a callback ran before this line, finish
                    // would come before start.
                    loading.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key does the same as the left top-bar button.
        goBack();
    }

    private void goBack() {
        // Leaving the page is driven by the command taken from unit data, not by finishing the
        // activity directly.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the untrimmed length, so one space enables submit; the trimmed check in onClick
        // catches that case.
        if (etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
