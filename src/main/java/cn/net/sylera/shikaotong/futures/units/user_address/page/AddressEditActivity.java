/*
 * Edits one address record and posts it to the unit's save API. initData parses the passed address
 * or starts an empty one, and initView copies its fields into the form. The page texts come either
 * from the passed editData or from data.pages.edit of the unit data, and bindPage applies them.
 * The region row opens AddressSelector, whose callback writes code and a comma-joined text back
 * into the same address object. save then copies the remaining form fields into it, so one
 * AddressBean carries the whole edit from load to request.
 */
package cn.net.sylera.shikaotong.futures.units.user_address.page;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.AddressBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_address.widget.AddressSelector;
import cn.net.sylera.shikaotong.futures.units.user_address.widget.OnAddressSelectedListener;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 新增或编辑收货地址。从地址列表打开时 Intent 带 type（1 新增，2 编辑）、editData（页面配置）、
 * curData（编辑的地址）；作为单元主页面打开时（constructParam.type 为 1）页面配置取 data.pages.edit。
 * 保存（user_address/save）成功后关闭本页，保存的地址交给下面页面的 reload。
 */
public class AddressEditActivity extends BaseActivity implements OnAddressSelectedListener {
    /**
     * Page config JSON for this screen; it is null when the Intent gave none, which makes
     * doBusiness take it from unit data instead.
     */
    private String editData;
    /**
     * Never null after initData: a missing or unparsable curData yields a fresh AddressBean, so
     * the form shows empty fields and save posts a new record.
     */
    private AddressBean address;
    private EditText etConsignee;
    private EditText etPhone;
    private EditText etAddress;
    private TextView tvRegion;
    private CheckBox cbDefault;
    private View view;
    /**
     * Back-button command read from the page config; both stay null until bindPage runs, and
     * onBackPressed then falls back to finish.
     */
    private String topbar_btn_left_cmdType, topbar_btn_left_param;

    @Override
    public void initData(Bundle bundle) {
        editData = bundle.getString("editData");
        address = JsonUtil.toJSONObject(bundle.getString("curData"), AddressBean.class);
        if (address == null) {
            address = new AddressBean();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Kept because bindPage, which may run later from onConstructUnitData, looks up its views
        // on this root.
        this.view = view;
        etConsignee = (EditText) view.findViewById(R.id.et_consignee);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etAddress = (EditText) view.findViewById(R.id.et_address);
        tvRegion = (TextView) view.findViewById(R.id.tv_region);
        cbDefault = (CheckBox) view.findViewById(R.id.cb_default);
        ((TextView) view.findViewById(R.id.tv_topbar_title)).setTextSize(SkbApp.style.fontsize(36, false));
        ((TextView) view.findViewById(R.id.tv_topbar_right)).setTextColor(Style.themeA1);
        // Reads address, so initData must already have set it.
        etConsignee.setText(address.consignee);
        etPhone.setText(address.phone);
        etAddress.setText(address.address);
        // The stored text keeps commas between levels for save, but the display drops them, e.g.
        // "A,B,C" shows as "ABC".
        tvRegion.setText(address.text == null ? "" : address.text.replace(",", ""));
        // defaultX uses 1 for the default address; any other value leaves the box unchecked.
        cbDefault.setChecked(address.defaultX == 1);
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view.findViewById(R.id.ll_topbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region tree is re-read from the region array of editData on each tap, so it
                // follows whatever config is current; this activity receives the final pick.
                new AddressSelector(AddressEditActivity.this,
                        JsonUtil.toJSONArray(JsonUtil.getJsonData(JsonUtil.toJSONObject(editData), "region")),
                        AddressEditActivity.this).show();
            }
        });
    }

    @Override
    public void doBusiness() {
        // The Intent gave no config, so it is read from unit data; otherwise the passed config is
        // bound directly.
        if (editData == null) {
            constructUnitData();
        } else {
            bindPage();
        }
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        // Same path the list page uses to build its editData, so both ways of opening this page
        // bind the same config.
        editData = JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data.pages.edit");
        bindPage();
    }

    private void bindPage() {
        JSONObject page = JsonUtil.toJSONObject(editData);
        ((TextView) view.findViewById(R.id.tv_topbar_title)).setText(JsonUtil.getJsonData(page, "topbar.title"));
        ((TextView) view.findViewById(R.id.tv_topbar_right)).setText(JsonUtil.getJsonData(page, "topbar.btn_right.text"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(page, "topbar.btn_left.icon")),
                Style.gray2, (ImageView) view.findViewById(R.id.iv_topbar_left));
        topbar_btn_left_cmdType = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param");
        ((TextView) view.findViewById(R.id.tv_label_consignee)).setText(JsonUtil.getJsonData(page, "label_consignee"));
        ((TextView) view.findViewById(R.id.tv_label_phone)).setText(JsonUtil.getJsonData(page, "label_phone"));
        ((TextView) view.findViewById(R.id.tv_label_region)).setText(JsonUtil.getJsonData(page, "label_region"));
        ((TextView) view.findViewById(R.id.tv_label_address)).setText(JsonUtil.getJsonData(page, "label_address"));
        cbDefault.setText(JsonUtil.getJsonData(page, "label_default"));
    }

    @Override
    public void onAddressSelected(String areaId, String province, String city, String area) {
        // code takes the id of the deepest level picked and text is rebuilt from all three names,
        // e.g. province A, city B and area "" give "A,B," and show "AB".
        address.code = areaId;
        address.text = province + "," + city + "," + area;
        tvRegion.setText(address.text.replace(",", ""));
    }

    private void save() {
        // Text fields are trimmed so surrounding spaces are not sent.
        address.consignee = etConsignee.getText().toString().trim();
        address.phone = etPhone.getText().toString().trim();
        address.address = etAddress.getText().toString().trim();
        address.defaultX = cbDefault.isChecked() ? 1 : 0;
        // Started before the request and finished in both callbacks, so the loading indicator
        // clears whether the call succeeds or fails.
        loading.start();
        // The whole address, including code and text from the selector, is serialized with
        // fastjson as the request body.
        new Api(unit.unitKey, "save", JSON.toJSONString(address), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dp_isupdated) {
                loading.finish();
                JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(result), "rt");
                // The server message is shown on success and failure alike.
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                // Only an rt.s of true closes the page; a missing rt or a false s keeps the form
                // open for correction.
                if (rt != null && rt.getBooleanValue("s")) {
                    JSONObject param = new JSONObject();
                    // The saved address as returned under rt.d.address becomes the closeUnit
                    // options.
                    param.put("options", JsonUtil.getJsonData(rt, "d.address"));
                    Pdu.cmd.run(AddressEditActivity.this, "closeUnit", param.toJSONString());
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open(error);
            }
        }).request();
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        // With no configured back command, because the config is not bound yet or cmdType is
        // empty, the activity simply finishes.
        if (topbar_btn_left_cmdType == null || topbar_btn_left_cmdType.isEmpty()) {
            finish();
        } else {
            Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
        }
    }
}
