/*
 * Shows wallet transaction records in one tab per entry of the page_detail JSON passed in the
 * start bundle. initView builds the list, its load-more footer and the tabs. doBusiness fetches
 * the first page of the first tab, and each tab change clears the list and fetches again from the
 * start. getRecordList asks the API for the page after a given record id under the current key k
 * and appends the results, while listGen lets it drop replies meant for an earlier tab.
 */
package cn.net.sylera.shikaotong.futures.units.user_wallet.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import cn.net.sylera.shikaotong.futures.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.sylera.shikaotong.futures.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 我的钱包--交易明细：page_detail 的 tabs 每个一栏（k：all/recharge/transaction），
 * 记录由 get_record_list 按 k 和 last_id 分页取得
 */
public class UserWalletDetailActivity extends BaseActivity {
    private String page_detail;
    private List<UserWalletSwitchBean> tabs;
    private String k = "";
    /** Counts the tab changes; a reply asked before the last one is dropped. */
    private int listGen = 0;
    private TabLayout tlTabs;
    private EasyRecyclerView ervRecord;
    private UserWalletDetailRecordAdapter adapter;

    @Override
    public void initData(Bundle bundle) {
        // Stored as a raw string and parsed in initView for the top bar, the empty text and the
        // tabs.
        page_detail = bundle.getString("page_detail");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        JSONObject page = JsonUtil.toJSONObject(page_detail);
        TextView tvTopbarTitle = (TextView) view.findViewById(R.id.tv_topbar_title);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setText(JsonUtil.getJsonData(page, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(page, "topbar.btn_left.icon")),
                Style.gray2, (ImageView) view.findViewById(R.id.iv_topbar_left));
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ervRecord = (EasyRecyclerView) view.findViewById(R.id.erv_record);
        ervRecord.setLayoutManager(new LinearLayoutManager(this));
        ervRecord.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(page, "noitem")));
        adapter = new UserWalletDetailRecordAdapter(this);
        ervRecord.setAdapter(adapter);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pages are keyed by the id of the last record shown, or an empty id when the list
                // is empty, so each load-more asks for what follows the current tail.
                int count = adapter.getCount();
                getRecordList(count > 0 ? adapter.getItem(count - 1).id : "");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);

        tlTabs = (TabLayout) view.findViewById(R.id.tl_tabs);
        tlTabs.setSelectedTabIndicatorColor(Style.themeA1);
        tlTabs.setTabTextColors(Style.gray1, Style.themeA1);
        // Tabs are added in the order of the JSON array, so a tab's position indexes straight into
        // tabs.
        tabs = JsonUtil.toJSONArray(JsonUtil.getJsonData(page, "tabs"), UserWalletSwitchBean.class);
        for (UserWalletSwitchBean tab : tabs) {
            tlTabs.addTab(tlTabs.newTab().setText(tab.label));
        }
        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first added tab does not trigger a fetch; doBusiness loads that tab instead.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                k = tabs.get(tab.getPosition()).k;
                // Bumping the generation before clearing makes getRecordList drop any reply still
                // in flight for the previous tab.
                listGen++;
                adapter.clear();
                getRecordList("");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void doBusiness() {
        // An empty tabs array leaves k empty and sends no request.
        if (tabs.size() > 0) {
            k = tabs.get(0).k;
            getRecordList("");
        }
    }

    /** 取 k 栏 last_id 之后的一页，追加到列表；空页即没有更多 */
    private void getRecordList(String last_id) {
        JSONObject param = new JSONObject();
        param.put("k", k);
        param.put("last_id", last_id);
        // The generation at request time travels with the callback for the staleness check.
        final int askedGen = listGen;
        new Api(unit.unitKey, "get_record_list", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dp_isupdated) {
                JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(result), "rt");
                // Checked before touching the adapter, so a stale reply can neither append rows
                // nor stop the new tab's paging.
                if (askedGen != listGen) {
                    return;
                }
                // On success, the rows in d are appended after the existing ones.
                if (rt != null && rt.getBooleanValue("s")) {
                    adapter.addAll(JsonUtil.toJSONArray(JsonUtil.getJsonData(rt, "d"), UserWalletDetailRecordBean.class));
                } else {
                    // Any reply other than s true, including one without rt, ends paging for this
                    // tab and shows d.msg.
                    adapter.stopMore();
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                }
            }

            @Override
            public void onError(String error) {
                // pauseMore halts loading without marking the end, unlike stopMore above, so a
                // network error does not close paging.
                adapter.pauseMore();
                Alert.open(error);
            }
        }).request();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
