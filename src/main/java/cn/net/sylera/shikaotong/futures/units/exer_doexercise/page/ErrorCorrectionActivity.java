/*
 * Shows an error-report screen for one question: a list of checkable reasons and a free-text box,
 * both set up from a JSON string in the launch bundle. The report goes out through the
 * submit_correction API. initData stores the question id and that JSON, and initView binds and
 * styles the views, fills the list and the hint, and adds the keyboard and text listeners. The
 * top-bar submit button stays disabled until onCheckedChanged sees a checked reason or some text.
 * onClick sends the checked type codes and the text, and onResponse closes the screen only when
 * the server reports success.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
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
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.CorrectionAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.CorrectionBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.viewholder.CorrectionViewHolder;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own API callback, checkbox listener and text watcher, so all three kinds of event
 * end in methods of this object.
 */
public class ErrorCorrectionActivity extends BaseActivity implements ApiCallBack, CorrectionViewHolder.CheckedChangedListener, TextWatcher {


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
    @BindView(R.id.activity_error_correction)
    LinearLayout activityErrorCorrection;
    @BindView(R.id.erv_checkbox)
    EasyRecyclerView ervCheckbox;
    @BindView(R.id.et_feedback)
    EditText etFeedback;

    /**
     * Question id, sent as qid in the submit request.
     */
    private String qId;
    /**
     * Raw JSON setup read in initView; when parsing yields null, the title, reason list and hint
     * are left unset.
     */
    private String correctionData;
    private CorrectionAdapter correctionAdapter;

    @Override
    public void initData(Bundle bundle) {
        // Read from the bundle keys "qId" and "correction".
        qId = bundle.getString("qId");
        correctionData = bundle.getString("correction");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_error_correction;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        /**
         * 样式配置
         */
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityErrorCorrection.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        // Submit text color comes from a state list, so it can change with the enabled state set
        // below and in onCheckedChanged.
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);
        // A 1dp gray4 line between reason rows.
        DividerDecoration decoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 1));
        ervCheckbox.addItemDecoration(decoration);

        // The right slot shows text instead of an icon.
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        // Submit starts disabled because nothing is chosen yet; onCheckedChanged turns it on.
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);

        ervCheckbox.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the adapter on a repeated initView and only refreshes it.
        if (correctionAdapter == null) {
            correctionAdapter = new CorrectionAdapter(this);
            ervCheckbox.setAdapter(correctionAdapter);
        } else {
            correctionAdapter.notifyDataSetChanged();
        }
        // The adapter reports checkbox changes back to onCheckedChanged.
        correctionAdapter.setCheckedChangedListener(this);

        JSONObject correctionJsonObj = JsonUtil.toJSONObject(correctionData);
        if (correctionJsonObj != null) {
            // Expects topbar.title, topbar.btn_left.icon, topbar.btn_right.text and area_text.text
            // to be present.
            JSONObject Top = correctionJsonObj.getJSONObject("topbar");
            String title = Top.getString("title");
            tvTopbarTitle.setText(title);
            JSONObject btn_left = Top.getJSONObject("btn_left");
            String icon = btn_left.getString("icon");
            // The icon name is mapped through the app style before it is tinted gray2.
            icon = SkbApp.style.iconStr(icon);
            CommonUtil.bindImgWithColor(icon, Style.gray2, ivTopbarLeft);

            JSONObject btn_right = Top.getJSONObject("btn_right");
            String text = btn_right.getString("text");
            tvTopbarRight.setText(text);

            JSONArray area_list = correctionJsonObj.getJSONArray("area_list");
            // area_list is optional; when present it replaces the adapter contents, and clearing
            // first keeps a repeated call from adding duplicates.
            if (area_list != null) {
                // fastjson maps each element's text, type and isChecked onto CorrectionBean by
                // name.
                List<CorrectionBean> correctionBeanList = area_list.toJavaList(CorrectionBean.class);
                correctionAdapter.clear();
                correctionAdapter.addAll(correctionBeanList);
            }
            JSONObject areaText = correctionJsonObj.getJSONObject("area_text");
            String hintText = areaText.getString("text");
            etFeedback.setHint(hintText);
        }
        // Converted to pixels once and captured by the listener below.
        final int paddingBottom = DensityUtil.dp2px(ErrorCorrectionActivity.this, 5);
        // Runs on every layout pass, including when the soft keyboard opens or closes.
        activityErrorCorrection.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            /* 获取root在窗体的可视区域*/
                Rect r = new Rect();
                // r receives the part of the window still visible, which shrinks while the
                // keyboard covers it.
                activityErrorCorrection.getWindowVisibleDisplayFrame(r);

            /* 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)*/
                int rootInvisibleHeight = activityErrorCorrection.getRootView().getHeight() - r.bottom;
                Log.e("test", "screenHeight:" + activityErrorCorrection.getRootView().getHeight());
                Log.e("test", "top:" + r.top);
                Log.e("test", "bottom:" + r.bottom);
                Log.e("test", "Size: " + rootInvisibleHeight);

            /* 若不可视区域高度大于100，则键盘显示*/
                if (rootInvisibleHeight > 100) {
                    // With the 720 px example and 5dp coming to 15 px, the content scrolls up 735
                    // px so the feedback box stays above the keyboard.
                    int scrollHeight = paddingBottom + rootInvisibleHeight;
                    activityErrorCorrection.scrollTo(0, scrollHeight);
                } else {
                    // Keyboard closed: back to the small fixed offset.
                    activityErrorCorrection.scrollTo(0, paddingBottom);
                }
            }
        });
        // Typing re-runs the enable check through onTextChanged.
        etFeedback.addTextChangedListener(this);
    }

    /**
     * Nothing extra to load; all setup is done in initView.
     */
    @Override
    public void doBusiness() {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Closes without sending anything.
                finish();
                break;
            case R.id.ll_topbar_right:
                // Collects the type of each checked reason in list order.
                List<CorrectionBean> allData = correctionAdapter.getAllData();
                int size = allData.size();
                StringBuilder content = new StringBuilder();
                List<Integer> integers = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    CorrectionBean correctionBean = allData.get(i);
                    if (correctionBean.isChecked) {
                        integers.add(correctionBean.type);
                    }
                }
                // Example: checked types 2 and 5 build "2,5,", which the trim below turns into
                // "2,5"; with nothing checked, type stays "".
                for (int i = 0; i < integers.size(); i++) {
                    Integer integer = integers.get(i);
                    content.append(integer + ",");
                }
                // drop the trailing comma
                if (integers.size() > 0) {
                    content.setLength(content.length() - 1);
                }
                String type = content.toString();
                // Request body with fields qid, type and content.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("qid", qId);
                jsonObject.put("type", type);
                jsonObject.put("content", etFeedback.getText().toString());
                String param = jsonObject.toJSONString();
                // unit comes from BaseActivity; this activity receives the reply.
                Api api = new Api(unit.unitKey, "submit_correction", param, this);
                // The loader starts before the request, and onResponse and onError both stop it.
                loading.start();
                api.request();
                break;
        }
    }


    /**
     * No unit data to build for this screen.
     */
    @Override
    public void onConstructUnitData(String unitFormData, boolean isSave, String flutterResult) {

    }

    @Override
    public void onBackPressed() {
        // Back closes at once and drops any unsent input.
        finish();
    }

    @Override
    public void onResponse(String success_result, boolean isCache) {
        // Stops the loader before reading the reply.
        loading.finish();
        JSONObject success_object = JsonUtil.toJSONObject(success_result);
        // Expects rt.s as the success flag and rt.d.msg as the message to show.
        JSONObject rt = success_object.getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        JSONObject d = rt.getJSONObject("d");
        String msg = d.getString("msg");
        // The message is shown either way; only success closes the screen, so after a failure the
        // user can edit and send again.
        Alert.open(msg);
        if (s) {
            finish();
        }
    }

    @Override
    public void onError(String error_message) {
        // The screen stays open, so the user can retry.
        loading.finish();
        Alert.open(error_message);
    }

    /**
     * Nothing to reload here.
     */
    @Override
    public void reload(String reloadData) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores its arguments and rechecks every bean's isChecked flag along with the text box.
        List<CorrectionBean> allData = correctionAdapter.getAllData();
        boolean isEnable = false;
        for (int i = 0; i < allData.size(); i++) {
            CorrectionBean correctionBean = allData.get(i);
            if (correctionBean.isChecked) {
                isEnable = true;
                break;
            }
        }
        // Example: no reason checked but "typo" typed still enables submit; no reason checked and
        // an empty box disables it.
        if (isEnable || etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    /**
     * Only onTextChanged is needed to track the text.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The same rule as for a checked option, which reads the boxes and the text itself.
        onCheckedChanged(null, false);
    }

    /**
     * Unused; onTextChanged already covers each edit.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }
}
