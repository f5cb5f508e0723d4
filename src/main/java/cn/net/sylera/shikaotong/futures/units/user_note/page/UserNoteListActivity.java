/*
 * Shows a paged list of notes grouped by question. initData reads keys and a notelist JSON config
 * from the bundle, initView sets up the list, the empty view and the back icon, and doBusiness
 * fetches the first page through the get_note_list API. Each response is flattened into one bean
 * per note, and lastId carries the paging cursor that the load-more listener sends back for the
 * next page. Tapping a note fills the configured click command's constructParam and runs it
 * through Pdu.cmd. The top-left button and the back key both run the configured left-button
 * command.
 */
package cn.net.sylera.shikaotong.futures.units.user_note.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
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
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_note.adapter.UserNoteListAdapter;
import cn.net.sylera.shikaotong.futures.units.user_note.model.UserNoteListBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unit description:笔记列表
 */

public class UserNoteListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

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
    @BindView(R.id.erv_note_list)
    EasyRecyclerView ervNoteList;
    @BindView(R.id.activity_user_note_list)
    LinearLayout activityUserNoteList;
    /**
     * Raw JSON config taken from the bundle; initData parses it once into the command, icon and
     * empty-text fields below.
     */
    private String notelist;
    /**
     * Command type and parameter template run when a list item is tapped; onItemClick reparses the
     * template on each tap.
     */
    private String cmdListclickCmdType;
    private String btnLeftCmdType, btnLeftParam;
    private String backUrl;
    private String cmdListclickParam;
    //入参数
    private String type;
    private String qvKey;
    private String qsKey;
    private String pointKey;
    private String clazzStr;   //我的笔记为"mynote",待更新 就是 "updnote"
    private String noitemText; //空白页的文案
    /**
     * Paging cursor. When it is empty, the next response replaces the list; otherwise the response
     * is appended. Each successful response overwrites it with the server's last_id, and reload
     * clears it.
     */
    private String lastId;
    private UserNoteListAdapter userNoteListAdapter;

    @Override
    public void initData(Bundle bundle) {
        getIntent();
        type = bundle.getString("type");
        clazzStr = bundle.getString("class");
        pointKey = bundle.getString("point_key");
        qsKey = bundle.getString("qs_key");
        qvKey = bundle.getString("qv_key");
        lastId = bundle.getString("last_id");
        notelist = bundle.getString("notelist");
        // Nested values are read with dot paths, so cmd_listclick.cmdType is the cmdType inside
        // the cmd_listclick object. btn_left is pulled out as a string and parsed again for its
        // own cmd_click and icon fields.
        JSONObject notelistJsonObj = JsonUtil.toJSONObject(notelist);
        cmdListclickCmdType = JsonUtil.getJsonData(notelistJsonObj, "cmd_listclick.cmdType");
        cmdListclickParam = JsonUtil.getJsonData(notelistJsonObj, "cmd_listclick.param");

        String btnLeft = JsonUtil.getJsonData(notelistJsonObj, "topbar.btn_left");
        JSONObject btnLeftJsonObj = JsonUtil.toJSONObject(btnLeft);
        btnLeftCmdType = JsonUtil.getJsonData(btnLeftJsonObj, "cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(btnLeftJsonObj, "cmd_click.param");
        backUrl = JsonUtil.getJsonData(btnLeftJsonObj, "icon");
        // The raw icon value is passed through the app style's iconStr before CommonUtil binds it
        // in initView.
        backUrl = SkbApp.style.iconStr(backUrl);

        noitemText = JsonUtil.getJsonData(notelistJsonObj, "noitem_text");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come before any view access below. noitemText and backUrl used here are set
        // in initData, so that method must already have run.
        ButterKnife.bind(this, contentView);
        ervNoteList.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 10 dp gray6 divider between rows and none after the last item.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray6, DensityUtil.dp2px(this, 10.0F), 0, 0);
        itemDecoration.setDrawLastItem(false);
        ervNoteList.addItemDecoration(itemDecoration);
        userNoteListAdapter = new UserNoteListAdapter(this);
        ervNoteList.setAdapter(userNoteListAdapter);
        // Reaching the load-more footer sends another request with the current lastId, which
        // fetches the next page.
        userNoteListAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadUserNoteListData();
            }
        });
        userNoteListAdapter.setNoMore(R.layout.view_nomore);
        userNoteListAdapter.setOnItemClickListener(this);

        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserNoteList.setBackgroundColor(Style.gray6);
        barLayout.setBackgroundColor(Style.white1);
        View viewNoteEmpty = View.inflate(UserNoteListActivity.this, R.layout.view_note_empty, null);
        TextView tvEmpty = (TextView) viewNoteEmpty.findViewById(R.id.tv_empty);
        tvEmpty.setText(noitemText);
        ervNoteList.setEmptyView(viewNoteEmpty);
        CommonUtil.bindImgWithColor(backUrl, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        loadUserNoteListData();
    }

    //加载用户笔记列表数据
    private void loadUserNoteListData() {
        // Empty optional keys are stored as null. Fastjson's default serialization drops null
        // entries, so these keys are left out of the param string rather than sent as empty
        // strings.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", type);
        paramMap.put("class", clazzStr);
        paramMap.put("point_key", TextUtils.isEmpty(pointKey) ? null : pointKey);
        paramMap.put("qs_key", TextUtils.isEmpty(qsKey) ? null : qsKey);
        paramMap.put("qv_key", TextUtils.isEmpty(qvKey) ? null : qvKey);
        paramMap.put("last_id", !TextUtils.isEmpty(lastId) ? lastId : null);
        String param = new JSONObject(paramMap).toJSONString();
        // The response is expected to hold an rt.s flag and an rt.d object with last_id, title and
        // list_data.
        Api api = new Api(unit.unitKey, "get_note_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e("success_result=" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    JSONObject d = rt.getJSONObject("d");
                    // This is checked before lastId is overwritten. An empty cursor marks a first
                    // page or a reload, so the old rows are cleared and the new batch replaces
                    // them.
                    if (TextUtils.isEmpty(lastId)) {
                        userNoteListAdapter.clear();
                    }
                    lastId = d.getString("last_id");
                    String title = d.getString("title");
                    tvTopbarTitle.setText(title);
                    JSONArray listData = d.getJSONArray("list_data");
                    String qid, qc;
                    List<UserNoteListBean> dataList = new ArrayList<>();
                    // Flattens questions into notes: a question with 3 notes yields 3 beans, each
                    // carrying that question's qid and qc. A missing list_data yields an empty
                    // batch.
                    for (int i = 0; listData != null && i < listData.size(); i++) {
                        JSONObject curQuestionJsonObj = listData.getJSONObject(i);
                        qc = curQuestionJsonObj.getString("qc");
                        qid = curQuestionJsonObj.getString("qid");
                        JSONArray notes = curQuestionJsonObj.getJSONArray("notes");
                        for (int j = 0; j < notes.size(); j++) {
                            String noteItem = notes.getJSONObject(j).toJSONString();
                            UserNoteListBean userNoteListBean = JsonUtil.toJSONObject(noteItem, UserNoteListBean.class);
                            userNoteListBean.qid = qid;
                            // Strips inline image tags from the question text, so "Q[img=a.png]
                            // text" becomes "Q text". The lazy match stops at the first closing
                            // bracket and needs at least one character after the = sign.
                            String regex = "\\[img=..*?\\]";
                            userNoteListBean.qc = qc.replaceAll(regex, "");
                            dataList.add(userNoteListBean);
                        }
                    }
                    userNoteListAdapter.addAll(dataList);
                } else {
                    // A false rt.s is handled like an error: load-more is paused and no rows are
                    // added.
                    userNoteListAdapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {
                userNoteListAdapter.pauseMore();
            }
        });
        api.request();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {
        // Clearing the cursor makes the next response clear the adapter and refill it from the
        // first page.
        lastId = null;
        loadUserNoteListData();
    }

    @Override
    public void onItemClick(int position) {
        UserNoteListBean item = userNoteListAdapter.getItem(position);
        // Parsed again on every click so that values set for an earlier item don't carry over.
        // constructParam is edited inside jsonObject, so the serialized command includes the
        // changes.
        JSONObject jsonObject = JsonUtil.toJSONObject(cmdListclickParam);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("qid", item.qid);
        // mynote maps to noted 1 and updnote to noted 2; any other class leaves noted unset.
        switch (clazzStr) {
            case "mynote":
                constructParamJsonObj.put("noted", "1");
                break;
            case "updnote":
                constructParamJsonObj.put("noted", "2");
                break;
        }
        // Uses the same keys as the list request, renamed to point, qsid and qvid, with empty
        // values stored as null.
        constructParamJsonObj.put("point", TextUtils.isEmpty(pointKey) ? null : pointKey);
        constructParamJsonObj.put("qsid", TextUtils.isEmpty(qsKey) ? null : qsKey);
        constructParamJsonObj.put("qvid", !TextUtils.isEmpty(qvKey) ? qvKey : null);
        Pdu.cmd.run(this, cmdListclickCmdType, jsonObject.toJSONString());
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }

    /**
     * Runs the left-button command instead of calling super, so leaving the screen depends on what
     * that command does.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
