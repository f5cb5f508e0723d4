/*
 * Shows the details of one order and gives the back action that leaves it. initData creates the
 * progress dialog and lists, and initView binds the views, shows that dialog and applies colours
 * and sizes. doBusiness starts building the unit data, and onConstructUnitData receives both the
 * unit's layout config and the server reply. The config is bound first by bindLocalData, which
 * fills labels and stores the currency, address text and area JSON. setData then fills the order
 * fields, the optional express section and the product list from the reply. Both the top-left icon
 * and the system back key run the command stored from the config.
 */
package cn.net.sylera.shikaotong.futures.units.user_order_details.page;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Paste;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_order_details.adapter.DeliveryAdapter;
import cn.net.sylera.shikaotong.futures.units.user_order_details.adapter.ProductsAdapter;
import cn.net.sylera.shikaotong.futures.units.user_order_details.adapter.PromptAdapter;
import cn.net.sylera.shikaotong.futures.units.user_order_details.model.DeliveryBean;
import cn.net.sylera.shikaotong.futures.units.user_order_details.model.ProductsBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserOrderDetailsActivity extends BaseActivity {


    /**
     * Views injected by ButterKnife in initView; none may be touched before that bind call.
     */
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_prompt_label)
    TextView tvPromptLabel;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;
    @BindView(R.id.v_prompt)
    View vPrompt;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_order_no_label)
    TextView tvOrderNoLabel;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time_label)
    TextView tvOrderTimeLabel;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_money_label)
    TextView tvOrderMoneyLabel;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.v_order_info)
    View vOrderInfo;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.tv_express_info)
    TextView tvExpressInfo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    @BindView(R.id.v_user_info)
    View vUserInfo;
    @BindView(R.id.ll_express_info)
    LinearLayout llExpressInfo;
    @BindView(R.id.tv_products_info)
    TextView tvProductsInfo;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.v_products_info)
    View vProductsInfo;
    @BindView(R.id.ll_products)
    LinearLayout llProducts;


    private ProgressDialog progressDialog;
    /**
     * Command type for the back action, read from the topbar config in bindLocalData; it stays
     * null until that runs.
     */
    private String cmdtype;
    private List<DeliveryBean> list_delivery;
    private List<ProductsBean> list_prodicts;
    private Paste paste;
    /**
     * Prefix for the order amount, e.g. currency "X" and amount "12.00" display as "X12.00".
     */
    private String currency;
    /**
     * Raw JSON text of the express area config, handed whole to DeliveryAdapter.
     */
    private String area_express;
    /**
     * Label put before the consignee address in setData.
     */
    private String text_address;
    /**
     * Raw JSON text of the products area config, handed whole to ProductsAdapter.
     */
    private String area_products;


    @Override
    public void initData(Bundle savedInstanceState) {
        // The dialog cannot be cancelled by back or an outside touch, so it stays up until a load
        // path dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Start empty so the lists are never null before setData replaces them with parsed data.
        list_delivery = new ArrayList<>();
        list_prodicts = new ArrayList<>();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first because init and every later step read the injected views.
        ButterKnife.bind(this, contentView);
        paste = new Paste(this);
        // initView shows the dialog created in initData, so initData has to run before it.
        progressDialog.show();
        init();
    }

    @Override
    public void doBusiness() {
        // Starts building the unit data through the base class; the config and server reply are
        // handled in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServerOk, String retData) {
        // Each failure branch dismisses the dialog itself, while the success branch leaves that to
        // setData.
        if (isServerOk) {
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
            // The config is bound before the reply because setData uses the currency, address
            // label and area JSON stored here.
            bindLocalData(pbUnitDataJsonObj);
            JSONObject jsonObject = JsonUtil.toJSONObject(retData);
            if (jsonObject != null) {
                JSONObject rt = jsonObject.getJSONObject("rt");
                // Fastjson's getBooleanValue gives false when "s" is absent, so a missing flag
                // counts as failure.
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    JSONObject d = rt.getJSONObject("d");
                    setData(d);
                } else {
                    // The labels from the config stay, but no order values are shown.
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
            }
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void reload(String retData) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        // Does the same as a back-key press.
        Pdu.cmd.run(this, cmdtype, null);
    }

    /**
     * d is the "d" object of the reply, read for no, time, status, amount, express and products.
     */
    private void setData(JSONObject d) {
        tvOrderNo.setText(d.getString("no"));
        tvOrderTime.setText(d.getString("time"));
        tvStatus.setText(d.getString("status"));
        tvOrderMoney.setText(currency + d.getString("amount"));
        // The express block is filled and made visible only when the reply has an express object.
        if (d.getJSONObject("express") != null) {//判断是否为配送订单
            llExpressInfo.setVisibility(View.VISIBLE);
            tvUserName.setText(JsonUtil.getJsonData(d, "express.consignee"));
            tvUserPhone.setText(JsonUtil.getJsonData(d, "express.phone"));
            // For example, a label "Address" and an address "X" give "Address：X", using a
            // full-width colon.
            tvUserAddress.setText(text_address + "：" + JsonUtil.getJsonData(d, "express.address"));
            // The click listener reads this field, so row positions map onto the same list the
            // adapter shows.
            list_delivery = JsonUtil.toJSONArray(JsonUtil.getJsonData(d, "express.delivery"), DeliveryBean.class);
            rvExpress.setLayoutManager(new LinearLayoutManager(this));
            DeliveryAdapter adapter = new DeliveryAdapter(this, list_delivery, area_express);
            rvExpress.setAdapter(adapter);
            adapter.setOnItemClickListener(new DeliveryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Tapping a delivery row passes that row's logistics order number to
                    // paste.open.
                    paste.open(list_delivery.get(position).logistics_order);
                }
            });
        }
        // Products are parsed and shown whether or not the order has an express section.
        list_prodicts = JsonUtil.toJSONArray(JsonUtil.getJsonData(d, "products"), ProductsBean.class);
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        ProductsAdapter adapter = new ProductsAdapter(this, list_prodicts, area_products);
        rvProducts.setAdapter(adapter);
        // Closes the dialog only after both lists have adapters.
        progressDialog.dismiss();
    }

    /**
     * Reads the screen's labels and settings from paths under "data" in the unit config.
     */
    private void bindLocalData(JSONObject pbObj) {
        //topbar
        tvTopbarTitle.setText(JsonUtil.getJsonData(pbObj, "data.topbar.title"));

        String leftIcon = JsonUtil.getJsonData(pbObj, "data.topbar.btn_left.icon");
        // The icon name is resolved through the app style and then tinted gray2.
        String leftUrl = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftUrl, Style.gray2, ivTopbarLeft);
        cmdtype = JsonUtil.getJsonData(pbObj, "data.topbar.btn_left.cmd_click.cmdType");//获得返回点击事件
        //订单信息
        tvOrderInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_info.label"));
        // Each label gets a full-width colon, e.g. "Order No" becomes "Order No：".
        tvOrderMoneyLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_amount") + "：");
        tvOrderNoLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_no") + "：");
        tvOrderTimeLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_time") + "：");
        //配送单label
        tvExpressInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_express.label"));
        //商品列表label
        tvProductsInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_products.label"));

        tvPromptLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_prompt.label"));
        // The prompt text is a JSON array string, parsed and passed straight to PromptAdapter.
        String str = JsonUtil.getJsonData(pbObj, "data.area_prompt.text");
        JSONArray js = JsonUtil.toJSONArray(str);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this, js);
        rvPrompt.setAdapter(adapter);

        // These four values are kept for setData, which runs after this method.
        currency = JsonUtil.getJsonData(pbObj, "data.area_products.currency");
        area_express = JsonUtil.getJsonData(pbObj, "data.area_express");
        text_address = JsonUtil.getJsonData(pbObj, "data.area_express.text_address");
        area_products = JsonUtil.getJsonData(pbObj, "data.area_products");

    }

    /**
     * Applies colours and font sizes from Style once, after binding and before any data arrives.
     */
    private void init() {

        llView.setBackgroundColor(Style.gray5);

        barLayout.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.black1);
        topbarUnderline.setBackgroundColor(Style.gray5);

        tvExpressInfo.setTextColor(Style.black1);
        tvProductsInfo.setTextColor(Style.black1);
        tvPromptLabel.setTextColor(Style.black1);
        tvUserName.setTextColor(Style.black1);
        tvUserPhone.setTextColor(Style.black1);

        tvOrderTime.setTextColor(Style.gray1);
        tvOrderNo.setTextColor(Style.gray1);

        tvOrderTimeLabel.setTextColor(Style.gray2);
        tvOrderNoLabel.setTextColor(Style.gray2);
        tvOrderMoneyLabel.setTextColor(Style.gray2);
        tvUserAddress.setTextColor(Style.gray2);

        tvStatus.setTextColor(Style.themeA1);
        tvOrderMoney.setTextColor(Style.themeA1);
        vOrderInfo.setBackgroundColor(Style.themeA1);
        vProductsInfo.setBackgroundColor(Style.themeA1);
        vPrompt.setBackgroundColor(Style.themeA1);

        // The title uses fontsize 32, while the section headers and user name use 30.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvOrderInfo.setTextSize((SkbApp.style.fontsize(30, false)));
        tvExpressInfo.setTextSize((SkbApp.style.fontsize(30, false)));
        tvProductsInfo.setTextSize((SkbApp.style.fontsize(30, false)));
        tvPromptLabel.setTextSize((SkbApp.style.fontsize(30, false)));
        tvUserName.setTextSize((SkbApp.style.fontsize(30, false)));

    }


    /**
     * super is not called, so leaving the screen depends only on the configured command.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, cmdtype, null);
    }
}
