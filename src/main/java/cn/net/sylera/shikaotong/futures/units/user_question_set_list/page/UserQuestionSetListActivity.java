/*
 * Screen listing the question sets of the user's current subject. initView builds the top bar and
 * an empty list adapter; doBusiness requests the unit data, and onConstructUnitData reads its
 * texts and commands before calling showList, which filters p.question_set from Pdu.dp into rows.
 * A row tap runs the list command with that set's number written into its parameter, and reload
 * rebuilds the rows. showList needs both the adapter from initView and dataJsonObj from
 * onConstructUnitData, so it must not run before both.
 */
package cn.net.sylera.shikaotong.futures.units.user_question_set_list.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.QuestionSetBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

/**
 * 题库列表: the question sets of the current subject (p.question_set whose subject_key holds
 * p.user.setting.subject), each with the user's progress once owned. Texts and commands come from
 * the unit data: data.topbar {title, btn_left}, data.area_list {noitem, label, status_text
 * {text1 free, text3 not yet had}, cmd_listclick (gets options.constructParam.no)}.
 */
public class UserQuestionSetListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    private RecyclerView rvQuestionSet;
    private FrameLayout fl;
    private TextView tvTopbarTitle;
    private ImageView ivTopbarLeft;
    private RecyclerArrayAdapter<QuestionSetBean> adapter;

    /**
     * The parsed data object of the unit; showList reads its label and status texts.
     */
    private JSONObject dataJsonObj;
    /**
     * Command type and parameter pairs taken from the unit data; they stay null until
     * onConstructUnitData sets them.
     */
    private String btnLeftCmdType, btnLeftParam;
    private String cmdListClickCmdType, cmdListClickParam;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        rvQuestionSet = (RecyclerView) view.findViewById(R.id.rv_question_set);
        fl = (FrameLayout) view.findViewById(R.id.fl);
        tvTopbarTitle = (TextView) view.findViewById(R.id.tv_topbar_title);
        ivTopbarLeft = (ImageView) view.findViewById(R.id.iv_topbar_left);
        view.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        view.setBackgroundColor(Style.gray5);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        // The handler reads btnLeftCmdType and btnLeftParam at tap time, so it uses whatever
        // onConstructUnitData last stored.
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(UserQuestionSetListActivity.this, btnLeftCmdType, btnLeftParam);
            }
        });
        rvQuestionSet.setLayoutManager(new LinearLayoutManager(this));
        // Only holder creation is overridden; each QuestionSetHolder fills itself in setData.
        adapter = new RecyclerArrayAdapter<QuestionSetBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new QuestionSetHolder(parent);
            }
        };
        adapter.setOnItemClickListener(this);
        rvQuestionSet.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        // The unit data carries its content under "data", so that value is parsed again as its own
        // object; later lookups use dotted paths into it, such as "topbar.btn_left.icon".
        dataJsonObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data"));
        tvTopbarTitle.setText(JsonUtil.getJsonData(dataJsonObj, "topbar.title"));
        String backIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(dataJsonObj, "topbar.btn_left.icon"));
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
        btnLeftCmdType = JsonUtil.getJsonData(dataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(dataJsonObj, "topbar.btn_left.cmd_click.param");
        cmdListClickCmdType = JsonUtil.getJsonData(dataJsonObj, "area_list.cmd_listclick.cmdType");
        cmdListClickParam = JsonUtil.getJsonData(dataJsonObj, "area_list.cmd_listclick.param");
        // Cleared first so that repeated unit data does not stack a second empty view.
        fl.removeAllViews();
        fl.addView(CommonUtil.getEmptyView(JsonUtil.getJsonData(dataJsonObj, "area_list.noitem")));
        showList();
    }

    /** The subject's question sets from the pool, each with its status or, once owned, the questions done. */
    private void showList() {
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONObject sets = Pdu.dp.getJsonObject("p.question_set");
        List<QuestionSetBean> list = new ArrayList<>();
        // A missing p.question_set yields no rows, so the empty view shows; row order follows the
        // key set's iteration order.
        for (String no : sets == null ? new ArrayList<String>() : sets.keySet()) {
            JSONObject set = sets.getJSONObject(no);
            JSONArray subjects = set.getJSONArray("subject_key");
            // Sets with no subject_key, or whose array lacks the current subject, are skipped;
            // contains compares with equals, so the subject has to appear in the array as the same
            // string to match.
            if (subjects == null || !subjects.contains(subjectKey)) {
                continue;
            }
            QuestionSetBean bean = set.toJavaObject(QuestionSetBean.class);
            // Owned sets show progress: a label "Done ", 12 done and a questiontotal of 300 give
            // "Done 12/300"; with no counters the count is 0.
            if (CommonUtil.checkVirtualGoods("question_set", no)) {
                JSONObject counters = Pdu.dp.getJsonObject("p.user.process.exercise.question_set." + no);
                int done = counters == null ? 0 : counters.getIntValue("done");
                bean.statusText = JsonUtil.getJsonData(dataJsonObj, "area_list.label") + done + "/" + bean.questiontotal;
            } else {
                // Not owned: "free" usability shows text1, and anything else, null included, shows
                // text3.
                bean.statusText = JsonUtil.getJsonData(dataJsonObj, "free".equals(bean.usability) ? "area_list.status_text.text1" : "area_list.status_text.text3");
            }
            list.add(bean);
        }
        // Clearing before adding replaces the rows, so reload does not duplicate them.
        adapter.clear();
        adapter.addAll(list);
        // Exactly one of the empty view and the list is visible.
        fl.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        rvQuestionSet.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        // updateNode returns a new text with the set number at options.constructParam.no; the
        // stored template string is unchanged, so each tap starts from the same parameter.
        String param = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", adapter.getItem(position).no);
        Pdu.cmd.run(this, cmdListClickCmdType, param);
    }

    /**
     * options are not used; the texts and commands stay as the last unit data set them.
     */
    @Override
    public void reload(String options) {
        // a set claimed on its guide shows its progress on return
        showList();
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the top-left button instead of calling super, so closing
        // the screen is left to that command.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }

    /** One question set: name, summary and status. */
    private static class QuestionSetHolder extends BaseViewHolder<QuestionSetBean> {
        private final TextView tvTitle;
        private final TextView tvSubtitle;
        private final TextView tvStatus;

        /**
         * Colors and sizes are the same for every row, so they are set once per holder.
         */
        QuestionSetHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_question_set_list);
            tvTitle = $(R.id.tv_title);
            tvSubtitle = $(R.id.tv_subtitle);
            tvStatus = $(R.id.tv_status);
            itemView.setBackgroundColor(Style.white1);
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
            tvSubtitle.setTextColor(Style.gray2);
            tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
            tvStatus.setTextColor(Style.themeA1);
            tvStatus.setTextSize(SkbApp.style.fontsize(24, false));
        }

        @Override
        public void setData(QuestionSetBean data) {
            tvTitle.setText(data.name);
            tvSubtitle.setText(data.summary);
            tvStatus.setText(data.statusText);
        }
    }
}
