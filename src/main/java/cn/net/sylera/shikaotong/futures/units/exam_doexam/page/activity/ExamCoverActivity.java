package cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.model.ExamGroupBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.widgets.TableView;
import cn.net.sylera.shikaotong.futures.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 考试封面：试卷说明、时长、参加人数、各部分分值表（ExamGroupBean）、上次成绩与用时。单元数据
 * data.pages.cover 给文字，试卷和成绩每次回到本页时由 get_exam 取来（constructParam.qv_no）。
 * 右下按钮开始（或重新）考试，左下按钮在交卷后查看解析；开关打开时交卷后直接进入解析。
 */
public class ExamCoverActivity extends BaseActivity {
    TextView tvLeftBottom;
    TextView tvRightBottom;
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    View topbarUnderline;
    TextView tvContent;
    TextView tvExamTime;
    TableView tableView;
    ImageView ivBlock;
    TextView tvBlockLabel;
    TextView tvBlockDesc;
    SwitchButton switchBtn;
    LinearLayout llBlock;
    TextView tvExplainTitle;
    TextView tvExplainContent;
    TextView tvLastTime;
    TextView tvCanyuNum;
    TextView tvSchedule;
    TextView tvUseTime;
    LinearLayout llSchedule;
    RelativeLayout rlProgress;
    TextView tvNextExam;
    ImageView ivTopbarRight;
    LinearLayout llTopbarRight;

    private String qvNo;
    private String unitData;
    private JSONObject cover;
    private String backCmdType;
    private String backParam;
    /** get_exam 的 rt.d. */
    private JSONObject exam;
    /** 已交卷、开关打开时，回到本页即进入解析。 */
    private boolean openParse;

    @Override
    public void initData(Bundle extras) {
        qvNo = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "qv_no");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_cover;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvContent.setTextColor(Style.gray1);
        tvContent.setTextSize(SkbApp.style.fontsize(30, false));
        for (TextView tv : new TextView[]{tvExamTime, tvCanyuNum, tvLastTime, tvSchedule, tvUseTime, tvBlockDesc, tvExplainContent}) {
            tv.setTextColor(Style.gray2);
            tv.setTextSize(SkbApp.style.fontsize(26, false));
        }
        tvBlockLabel.setTextColor(Style.gray1);
        tvExplainTitle.setTextColor(Style.gray1);
        for (TextView tv : new TextView[]{tvLeftBottom, tvRightBottom}) {
            tv.setTextColor(Style.white1);
            tv.setTextSize(SkbApp.style.fontsize(32, false));
        }
        tvLeftBottom.setBackgroundColor(Style.themeA5);
        tvRightBottom.setBackgroundColor(Style.themeA1);
        tvNextExam.setVisibility(View.GONE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        ivBlock.setVisibility(View.GONE);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        this.unitData = unitData;
        JSONObject unitDataObj = JsonUtil.toJSONObject(unitData);
        cover = JsonUtil.toJSONObject(JsonUtil.getJsonData(unitDataObj, "data.pages.cover"));
        backCmdType = JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitDataObj, "data.topbar.title"));
        tvBlockLabel.setText(JsonUtil.getJsonData(cover, "block.label"));
        tvBlockDesc.setText(JsonUtil.getJsonData(cover, "block.desc"));
        tvExplainTitle.setText(JsonUtil.getJsonData(cover, "explain.title"));
        tvExplainContent.setText(JsonUtil.getJsonData(cover, "explain.content"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getExam();
    }

    /** 取试卷和成绩（get_exam），再填封面。 */
    private void getExam() {
        new Api(unit.unitKey, "get_exam", "{\"qv_no\":\"" + qvNo + "\"}", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dp_isupdated) {
                JSONObject res = JsonUtil.toJSONObject(result);
                if (res == null) {
                    Alert.open("服务器忙");
                } else if (!"true".equals(JsonUtil.getJsonData(res, "rt.s"))) {
                    Alert.open(JsonUtil.getJsonData(res, "rt.d.msg"));
                } else {
                    exam = res.getJSONObject("rt").getJSONObject("d");
                    showExam();
                }
            }

            @Override
            public void onError(String error) {
                Alert.open(error);
            }
        }).request();
    }

    private void showExam() {
        JSONObject info = exam.getJSONObject("info");
        boolean done = "1".equals(info.getString("status"));
        tvTopbarTitle.setText(info.getString("title"));
        tvContent.setText(info.getString("content"));
        tvExamTime.setText(text("exam_time").replace("[m]", String.valueOf(info.getIntValue("time_limit") / 60)));
        tvCanyuNum.setText(text("canyu").replace("[n]", info.getString("participants")));
        List<ExamGroupBean> table = JsonUtil.toJSONArray(exam.getString("table"), ExamGroupBean.class);
        tableView.removeAllViews();
        for (ExamGroupBean row : table) {
            // 部分、每题分值、得分 / 总分
            tableView.addView(tableRow(row.label, row.score, (done ? row.defen : "-") + "/" + row.zongfen));
        }
        if (done) {
            int used = info.getIntValue("used_time");
            tvLastTime.setText(text("last_time").replace("[t]", info.getString("last_time")));
            tvSchedule.setText(text("schedule").replace("[score]", info.getString("score")).replace("[r]", info.getString("ranking")));
            tvUseTime.setText(text("use_time").replace("[m]", String.valueOf(used / 60)).replace("[s]", String.valueOf(used % 60)));
            tvUseTime.setVisibility(View.VISIBLE);
            tvLastTime.setVisibility(View.VISIBLE);
        } else {
            tvSchedule.setText(text("no_record"));
            tvUseTime.setVisibility(View.GONE);
            tvLastTime.setVisibility(View.GONE);
        }
        tvRightBottom.setText(text(done ? "btn_again" : "btn_start"));
        tvLeftBottom.setText(text("btn_parse"));
        tvLeftBottom.setVisibility(done ? View.VISIBLE : View.GONE);
        if (done && openParse) {
            openParse = false;
            openExam(true);
        }
    }

    private LinearLayout tableRow(String... cells) {
        LinearLayout row = new LinearLayout(this);
        for (String cell : cells) {
            TextView tv = new TextView(this);
            tv.setText(cell);
            tv.setTextColor(Style.gray1);
            tv.setTextSize(SkbApp.style.fontsize(26, false));
            row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private String text(String key) {
        String s = JsonUtil.getJsonData(cover, key);
        return s == null ? "" : s;
    }

    /** 作答（parse false）或解析。 */
    private void openExam(boolean parse) {
        Intent intent = new Intent(this, ExamDoexamActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("rtData", exam.toJSONString());
        intent.putExtra("pb_unitData", unitData);
        intent.putExtra("parse", parse);
        startActivity(intent);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right_bottom:
                if (exam != null) {
                    openParse = switchBtn.isChecked();
                    openExam(false);
                }
                break;
            case R.id.tv_left_bottom:
                if (exam != null) {
                    openExam(true);
                }
                break;
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, backCmdType, backParam);
    }
}
