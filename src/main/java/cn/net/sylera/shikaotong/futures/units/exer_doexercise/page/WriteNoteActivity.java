/*
 * Lets the user write or edit a note for one question and save it through the remote API. The
 * question id and any existing note text come in through the bundle, initView styles the top bar
 * and pre-fills the text box, and the save button posts the trimmed text under the unit's key. A
 * successful reply hands the saved note back to the caller with result code 8 and closes the
 * screen; a failed one shows an alert and keeps the screen open. Leaving by the back key or the
 * left top-bar button closes the screen without setting a result.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WriteNoteActivity extends BaseActivity implements ApiCallBack {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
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
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.activity_write_note)
    LinearLayout activityWriteNote;
    /**
     * Icon URL for the top-bar back arrow, read from the app-wide style in initData and drawn in
     * initView.
     */
    private String back_url;
    private String qId;
    /**
     * Text shown in the editor on open; initView copies it in, so initData must have set it first.
     */
    private String noteContent;

    @Override
    public void initData(Bundle bundle) {
        // Bundle.getString gives null for a missing key; a null noteContent leaves the editor
        // empty, since TextView shows null text as empty.
        qId = bundle.getString("qId");
        noteContent = bundle.getString("noteContent");
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_write_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityWriteNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        etNote.setBackgroundColor(Style.white1);
        etNote.setTextColor(Style.gray1);
        etNote.setHintTextColor(Style.gray2);
        // The right side of the top bar shows the text button used for saving instead of the icon.
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);
        // Focus goes to the editor so typing can start at once.
        etNote.requestFocus();
        etNote.setText(noteContent);
        etNote.setHint("请添加您的笔记");
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText("编写笔记");
        tvTopbarRight.setText("保存");
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String currentDataID, boolean isCurrentDataId, String currentData) {

    }

    @Override
    public void reload(String currentDataID) {

    }

    /**
     * Both top-bar containers route here: the left one closes without saving, the right one sends
     * the note.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                //提交笔记
                String etNoteText = etNote.getText().toString().trim();
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("q_id", qId);
                paramMap.put("content", etNoteText);
                // The payload carries q_id and content, for example q_id 12 with content abc.
                String param = new JSONObject(paramMap).toJSONString();
                // This activity is the callback, so the reply arrives in onResponse or onError.
                Api api = new Api(unit.unitKey, "submit_note", param, this);
                // The loading indicator stays up until one of those callbacks finishes it.
                loading.start();
                api.request();
                break;
        }
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        if (loading != null) {
            loading.finish();
        }
        LogUtil.i("提交笔记success_result=" + success_result);
        // Only the rt object of the reply is used: its s flag decides success and d.self holds the
        // saved note.
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean isSuccess = rt.getBooleanValue("s");
        if (isSuccess) {
            // The launching intent is reused as the result, so the caller gets back its own extras
            // plus self, the saved note serialized as JSON text.
            Intent data = getIntent();
            data.putExtra("self", rt.getJSONObject("d").getJSONObject("self").toJSONString());
            // Result code 8 is the value the caller's result handler receives for a saved note.
            setResult(8, data);
            finish();
        } else {
            Alert.open("提交失败");
        }
    }

    @Override
    public void onError(String failed_result) {
        // The failure text is logged and shown to the user unchanged; the screen stays open for
        // another try.
        loading.finish();
        LogUtil.i("提交笔记failed_result=" + failed_result);
        Alert.open(failed_result);
    }

    @Override
    public void onBackPressed() {
        // Ends the screen without setResult, so the caller receives the default cancelled result
        // and no self extra.
        finish();
    }
}
