package cn.net.sylera.shikaotong.futures.units.exer_chapter.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.KonwledgeModel;
import cn.net.sylera.shikaotong.futures.model.PointBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.exer_chapter.adapter.ExerChapterExpandListAdapter;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

/**
 * 章节练习：当前科目的知识点树（p.point.&lt;subject&gt;）与每个知识点的练习进度。
 * The header shows the last chapter record p.user.record.exercise.chapter.&lt;subject&gt; and
 * continues it; each row's practise icon opens the exercise of its point. Progress is re-read from
 * the pool whenever the page is shown again.
 */
public class ExerChapterActivity extends BaseActivity {
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    LinearLayout llHeaderContainer;
    ExpandableListView expandListView;
    LinearLayout exerChapterContainer;
    TextView chapterLabel;
    TextView chapterSublabel;
    LinearLayout llMiddleType1;
    LinearLayout llMiddleType2;
    View spaceBlockTopline;
    View spaceBlock;
    View spaceBlockUnderline;

    private ExerChapterExpandListAdapter adapter;
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String headerLabel;
    private String headerCmdType;
    private String headerParam;
    private String recordPoint;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        llTopbarRight.setVisibility(View.INVISIBLE);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterSublabel.setTextColor(Style.themeA1);
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
        exerChapterContainer.setBackgroundColor(Style.white1);
        expandListView.setGroupIndicator(null);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject unitDataObj = JsonUtil.toJSONObject(unitData);
        // Unit data not in the pool yet is asked from the server once.
        if (unitDataObj == null) {
            if (!isServer) {
                constructUnitData(SERVER);
            }
            return;
        }
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitDataObj, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        btnLeftCmdType = JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(unitDataObj, "data.topbar.btn_left.cmd_click.param");
        headerLabel = JsonUtil.getJsonData(unitDataObj, "data.header.label");
        headerCmdType = JsonUtil.getJsonData(unitDataObj, "data.header.cmd_click.cmdType");
        headerParam = JsonUtil.getJsonData(unitDataObj, "data.header.cmd_click.param");
        KonwledgeModel model = konwledgeModel();
        if (adapter == null) {
            adapter = new ExerChapterExpandListAdapter(this, model, JsonUtil.getJsonData(unitDataObj, "data.btn_doexercise"));
            expandListView.setAdapter(adapter);
        } else {
            adapter.setNewData(model);
            adapter.notifyDataSetChanged();
        }
        refreshHeader();
    }

    /** Re-reads the point tree and the last record; the list keeps its expanded groups. */
    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.setNewData(konwledgeModel());
        adapter.notifyDataSetChanged();
        refreshHeader();
    }

    /**
     * The subject's point tree. A point without comprehensive counters takes them from
     * p.user.process.exercise.chapter.point.&lt;key&gt;, which holds each point's totals with its children.
     */
    private KonwledgeModel konwledgeModel() {
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + Pdu.dp.get("p.user.setting.subject"));
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr == null ? new JSONArray() : pointJsonArr);
        KonwledgeModel model = JsonUtil.toJSONObject(new JSONObject(map), KonwledgeModel.class);
        fillComprehensive(model.point);
        return model;
    }

    private void fillComprehensive(List<PointBean> points) {
        for (int i = 0; points != null && i < points.size(); i++) {
            PointBean point = points.get(i);
            if (point.comprehensive == null) {
                JSONObject process = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point." + point.key);
                PointBean.Comprehensive c = new PointBean.Comprehensive();
                if (process != null) {
                    c.allDone = process.getIntValue("done");
                    c.allWrong = process.getIntValue("wrong");
                    c.allConsolidate = process.getIntValue("consolidate");
                    c.allFavorited = process.getIntValue("favorited");
                    c.allNoted = process.getIntValue("noted");
                    c.allUpdnoted = process.getIntValue("updnoted");
                }
                point.comprehensive = c;
            }
            fillComprehensive(point.child);
        }
    }

    /** The header shows the point last practised and its time; without a record it is hidden. */
    private void refreshHeader() {
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONObject record = Pdu.dp.getJsonObject("p.user.record.exercise.chapter." + subject);
        recordPoint = record == null ? "" : record.getString("point");
        if (TextUtils.isEmpty(recordPoint)) {
            llHeaderContainer.setVisibility(View.GONE);
            spaceBlock.setVisibility(View.GONE);
            return;
        }
        llHeaderContainer.setVisibility(View.VISIBLE);
        spaceBlock.setVisibility(View.VISIBLE);
        chapterLabel.setText(headerLabel);
        String time = record.getString("time");
        chapterSublabel.setText(pointName(Pdu.dp.getJsonArray("p.point." + subject), recordPoint)
                + (TextUtils.isEmpty(time) ? "" : "  " + time));
    }

    private static String pointName(JSONArray points, String key) {
        for (int i = 0; points != null && i < points.size(); i++) {
            JSONObject point = points.getJSONObject(i);
            if (key.equals(point.getString("key"))) {
                return point.getString("name");
            }
            String name = pointName(point.getJSONArray("child"), key);
            if (!name.isEmpty()) {
                return name;
            }
        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void reload(String options) {
        refresh();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.ll_header_container:
                // 继续上次练习的知识点
                Pdu.cmd.run(this, headerCmdType, Pdu.dp.updateNode(headerParam, "options.constructParam.point", recordPoint));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
