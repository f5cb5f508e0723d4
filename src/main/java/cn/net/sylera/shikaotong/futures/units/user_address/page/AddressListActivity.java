/*
 * Lists the addresses stored in the data pool under p.user.address and, in select mode, returns
 * the tapped one. onConstructUnitData reads data.pages.list for the page texts and data.pages.edit
 * for the edit screen, builds the adapter, then showList fills it. reload reruns showList after
 * the edit page returns. constructParam, parsed once in initData, decides both the select mode and
 * which row is marked.
 */
package cn.net.sylera.shikaotong.futures.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.AddressBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_address.adapter.AddressAdapter;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 收货地址列表（p.user.address）。constructParam.action 为 select 时点一行即选中它：
 * 关闭本页，把该地址交给下面页面的 reload；与 constructParam 相同的地址高亮。
 * 右上角新增、行右侧编辑都打开 AddressEditActivity，保存后它关闭并 reload 本页。
 */
public class AddressListActivity extends BaseActivity {
    /**
     * Parsed from the unit's construct parameters; read for action and for the four fields that
     * mark the current address.
     */
    private JSONObject constructParam;
    private EasyRecyclerView ervAddress;
    private TextView tvTopbarTitle;
    private TextView tvTopbarRight;
    private ImageView ivTopbarLeft;
    private AddressAdapter adapter;
    /**
     * Edit-page config, handed both to the add button and to the adapter.
     */
    private String editData;
    private String topbar_btn_left_cmdType, topbar_btn_left_param;

    @Override
    public void initData(Bundle bundle) {
        constructParam = JsonUtil.toJSONObject(unit.constructParam);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        tvTopbarTitle = (TextView) view.findViewById(R.id.tv_topbar_title);
        tvTopbarRight = (TextView) view.findViewById(R.id.tv_topbar_right);
        ivTopbarLeft = (ImageView) view.findViewById(R.id.iv_topbar_left);
        ervAddress = (EasyRecyclerView) view.findViewById(R.id.erv_address);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextColor(Style.themeA1);
        view.setBackgroundColor(Style.gray5);
        ervAddress.setLayoutManager(new LinearLayoutManager(this));
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view.findViewById(R.id.ll_topbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressListActivity.this, AddressEditActivity.class);
                // The unit and type 1 (add) travel with the config, so the edit page has editData
                // and does not read it from unit data.
                intent.putExtra("unit", unit);
                intent.putExtra("type", 1);
                intent.putExtra("editData", editData);
                startActivityForResult(intent, 15);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject page = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data.pages.list"));
        // Without data.pages.list nothing is bound and adapter stays null, which reload checks
        // for.
        if (page == null) {
            return;
        }
        editData = JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data.pages.edit");
        tvTopbarTitle.setText(JsonUtil.getJsonData(page, "topbar.title"));
        tvTopbarRight.setText(JsonUtil.getJsonData(page, "topbar.btn_right.text"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(page, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param");
        ervAddress.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(page, "noitem")));
        // The adapter is rebuilt on each call from the erv layout config.
        adapter = new AddressAdapter(this, JsonUtil.getJsonData(page, "erv"), editData);
        ervAddress.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Row taps do nothing unless action is select; in select mode the tapped bean,
                // serialized to JSON, becomes the closeUnit options.
                if ("select".equals(JsonUtil.getJsonData(constructParam, "action"))) {
                    JSONObject param = new JSONObject();
                    param.put("options", JSON.toJSONString(adapter.getItem(position)));
                    Pdu.cmd.run(AddressListActivity.this, "closeUnit", param.toJSONString());
                }
            }
        });
        showList();
    }

    /** 从 p.user.address 重新列出地址，标出当前选中的那个 */
    private void showList() {
        // Read fresh from the pool each time, so an address saved by the edit page shows up on
        // reload.
        List<AddressBean> list = JsonUtil.toJSONArray(Pdu.dp.get("p.user.address"), AddressBean.class);
        // Cleared first so repeated calls replace the rows rather than append them.
        adapter.clear();
        if (list != null) {
            for (AddressBean bean : list) {
                // A row is marked only when consignee, phone, text and address all equal the
                // construct parameters; e.g. the same address with a changed phone stays unmarked.
                bean.select = bean.consignee.equals(JsonUtil.getJsonData(constructParam, "consignee"))
                        && bean.phone.equals(JsonUtil.getJsonData(constructParam, "phone"))
                        && bean.text.equals(JsonUtil.getJsonData(constructParam, "text"))
                        && bean.address.equals(JsonUtil.getJsonData(constructParam, "address"));
            }
            adapter.addAll(list);
        }
    }

    /** 编辑页保存后关闭，地址簿已更新 */
    @Override
    public void reload(String options) {
        // Skipped while onConstructUnitData has not built the adapter.
        if (adapter != null) {
            showList();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always runs the configured command instead of finishing directly.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
