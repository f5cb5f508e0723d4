/*
 * Shows the favourites page from locally built unit data. The topbar, header text and practice
 * command come from that data, and the favourite counts come from CommonUtil. ButterKnife binds
 * the views in initView, before they are styled. onConstructUnitData replaces the question-set
 * list and gives it to the expandable adapter, so taps index the same list that is shown. A tap
 * puts the row's number into the practice command's parameter and runs it, and reload rebuilds
 * everything locally.
 */
package cn.net.sylera.shikaotong.futures.units.user_favorite.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.QuestionSetBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.adapter.UserNoteExpandListAdapter;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我 - 收藏: the chapter-exercise favourites of the subject (header; a tap practises them) and the
 * question sets and volumes with favourites (the practice icon practises those of the row).
 */
public class UserFavoriteActivity extends BaseActivity implements UserNoteExpandListAdapter.RightIconItemOnClicklistener {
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
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.activity_user_favorite)
    LinearLayout activityUserFavorite;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;

    /**
     * Commands read from the unit data: the topbar's left button and the practice button.
     */
    private String btnLeftCmdType, btnLeftParam, doexerciseCmdType, doexerciseParam;
    /**
     * Replaced on every construct; click handlers index this list by the adapter's positions.
     */
    private List<QuestionSetBean> questionSets = new ArrayList<>();
    private UserNoteExpandListAdapter adapter;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_favorite;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come before any styling, because the fields stay null until then.
        ButterKnife.bind(this, view);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        activityUserFavorite.setBackgroundColor(Style.white1);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextColor(Style.gray1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterSublabel.setTextColor(Style.themeA1);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(24, false));
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray6);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
        // The adapter starts with the empty list and gets the real one in onConstructUnitData.
        adapter = new UserNoteExpandListAdapter(this, questionSets, "favorited");
        adapter.setRightIconItemOnClicklistener(this);
        expandListView.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject jsonObject = JsonUtil.toJSONObject(unitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(jsonObject, "data.topbar.title"));
        btnLeftCmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        doexerciseCmdType = JsonUtil.getJsonData(jsonObject, "data.btn_doexercise.cmd_click.cmdType");
        doexerciseParam = JsonUtil.getJsonData(jsonObject, "data.btn_doexercise.cmd_click.param");

        chapterLabel.setText(JsonUtil.getJsonData(jsonObject, "data.header.label"));
        // The sublabel and the value from CommonUtil.get_SCdata() are joined with a single space.
        chapterSublabel.setText(JsonUtil.getJsonData(jsonObject, "data.header.sublabel") + " " + CommonUtil.get_SCdata());
        questionSets = CommonUtil.get_NWFdata("favorited");
        // The adapter is given the new list object, since the field now points somewhere else than
        // the list the adapter was built with.
        adapter.setNwFdata(questionSets);
        adapter.notifyDataSetChanged();
    }

    /** Back from a practice: the counts are read again from the pool. */
    @Override
    public void reload(String options) {
        // Builds from local data again, without a server request.
        constructUnitData(LOCAL);
    }

    /** Practises the favourites of the row: the question set or the volume. */
    @Override
    public void rightIconItemGroupOnClick(View v, int groupPosition) {
        // Group rows practise a whole question set by its number.
        practise("qsid", questionSets.get(groupPosition).no);
    }

    @Override
    public void rightIconItemChildOnClick(View v, int groupPosition, int childPosition) {
        // Child rows practise one volume inside the set.
        practise("qvid", questionSets.get(groupPosition).questionVolumeBeanList.get(childPosition).no);
    }

    private void practise(String key, String no) {
        // Writes the number into the practice parameter under options.constructParam. key "qsid"
        // with number 12 sets options.constructParam.qsid to "12", then the command runs.
        Pdu.cmd.run(this, doexerciseCmdType, Pdu.dp.updateNode(doexerciseParam, "options.constructParam." + key, no));
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.ll_header_container:
                // The chapter favourites of the whole subject.
                Pdu.cmd.run(this, doexerciseCmdType, doexerciseParam);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always runs the topbar's command and never closes the page by itself.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
