/*
 * Builds a purchase and payment screen from server-supplied page JSON, then carries an order
 * through either a direct buy call or a WeChat or Alipay payment. doBusiness starts unit
 * construction, and the server reply reaches onConstructUnitData. That method stores command
 * types, command params and the pay-result dialog texts in fields, then passes the areas array to
 * setAreasUIData, which reveals and fills only the sections the server lists. Clicks check the
 * address and the amount before running server-defined commands through Pdu.cmd; the public buy
 * and prepared_pay cast the Activity they receive to this class and send its fields to the server.
 * After a prepayment order exists, a 5-second poll, the WeChat broadcast and the Alipay callback
 * all lead to checkPayResult, and payResultHandle shows one result dialog until the next buy or
 * pay click resets its flag.
 */
package cn.net.sylera.shikaotong.futures.units.user_transaction.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import cn.net.sylera.shikaotong.futures.model.AddressBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.pdu.widget.Confirm;
import cn.net.sylera.shikaotong.futures.ui.adapter.RotateTransformation;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_transaction.adapter.UserTransactionAdapter;
import cn.net.sylera.shikaotong.futures.units.user_transaction.model.AlipayResult;
import cn.net.sylera.shikaotong.futures.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;
import cn.net.sylera.shikaotong.futures.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Relies on BaseActivity for the lifecycle hooks it overrides (initData, bindLayout, initView,
 * doBusiness, onConstructUnitData, reload) and for the loading and unit fields used throughout.
 */
public class UserTransactionActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_address_back)
    ImageView ivAddressBack;
    @BindView(R.id.tv_areatitle)
    TextView tvAreatitle;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_btn)
    LinearLayout llAreaBtn;
    @BindView(R.id.tv_amount_default)
    TextView tvAmountDefault;
    @BindView(R.id.tv_amount_unit)
    TextView tvAmountUnit;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.erv_transaction)
    EasyRecyclerView ervTransaction;
    @BindView(R.id.ll_area_transaction)
    LinearLayout llAreaTransaction;
    @BindView(R.id.tv_transaction_title)
    TextView tvTransactionTitle;
    @BindView(R.id.tv_user_name_phone)
    TextView tvUserNamePhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.ll_area_address)
    LinearLayout llAreaAddress;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.ll_area_explain)
    LinearLayout llAreaExplain;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.btn_pay)
    StateButton btnPay;
    @BindView(R.id.iv_alipay_left)
    ImageView ivAlipayLeft;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.iv_alipay_right)
    ImageView ivAlipayRight;
    @BindView(R.id.iv_wx_left)
    ImageView ivWxLeft;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.iv_wx_right)
    ImageView ivWxRight;
    @BindView(R.id.tv_payment_title)
    TextView tvPaymentTitle;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.tv_payment_title2)
    TextView tvPaymentTitle2;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.ll_area_payment_oap)
    LinearLayout llAreaPaymentOap;
    @BindView(R.id.activity_user_transcation)
    LinearLayout activityUserTranscation;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.met_amount_default)
    MaterialEditText etAmountDefault;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.underline4)
    View underline4;

    /**
     * Command run by both the top-left button and the system back key, read from
     * topbar.btn_left.cmd_click in the page JSON; it stays null until the server reply arrives.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    /**
     * Back-arrow icon resolved through the app style; setAreasUIData rotates it 180 degrees and
     * tints it to use as the address row's arrow.
     */
    private String icBackUrl;

    private UserTransactionAdapter adapter;
    /**
     * Command run when the address row is tapped. addressParam is rewritten as a JSON string:
     * setAreasUIData sets options.constructParam.action and type, and bindAddressData adds the
     * bound address fields.
     */
    private String addressCmdType;
    private String addressParam;
    /**
     * Payment method currently chosen, either "alipay" or "weixin". The server default replaces
     * it, each selectPayWay call replaces it again, and prepared_pay both sends it and uses it to
     * pick the SDK branch.
     */
    private String paymentMethodDefault = "";
    /**
     * Amount parsed from the edit text on each pay click; prepared_pay sends it as "amount" only
     * when the reason is recharge.
     */
    private float inputAmount = 0;

    /**
     * WeChat API handle that initView creates and registers; prepared_pay sends the PayReq through
     * it.
     */
    private IWXAPI msgApi;
    /**
     * Receiver for "WXPayCallBack" broadcasts, registered once in initView and unregistered in
     * onDestroy.
     */
    PayBroadCastRecevier mPayBroadCastRecevier;
    /**
     * Saved addresses parsed from the public pool key p.user.address; the first one with defaultX
     * == 1 is bound on load.
     */
    List<AddressBean> addressBeen;
    /**
     * Icon strings resolved in initData; selectPayWay draws the first on the chosen method's row
     * and the second on the other row.
     */
    private String xuanzhong;
    private String no_xuanzhong;
    /**
     * Command and JSON param string behind btn_pay, taken from the area_payment_oap section's
     * btn.cmd_click.
     */
    private String btn_pay_cmdType;
    private String btn_pay_param;
    /**
     * Raw JSON string from d.parameter. buy and prepared_pay each parse a fresh copy and add keys
     * to it, so this stored string itself never changes.
     */
    private String parameter;
    /**
     * Order number from the prepared_pay reply; checkPayResult sends it as {"no": ...}, so it must
     * be set before polling starts.
     */
    private String no;
    /**
     * Titles and button definitions read from pay_result.success and pay_result.failed;
     * payResultHandle passes one pair to Confirm.open.
     */
    private String success_title;
    private String success_btns;
    private String failed_title;
    private String failed_btns;
    /**
     * Command and JSON param string behind btn_buy, from the area_buy section.
     */
    private String btn_buy_cmdType;
    private String btn_buy_param;
    /**
     * JSON of the bound AddressBean, written by bindAddressData. It stays null until an address is
     * bound and is sent as address_data by buy and by transaction payments.
     */
    private String addressData;
    /**
     * Minimum accepted amount, parsed from amount_mini and left at 0 when that value is empty, so
     * any amount passes. With amount_mini "10", an input of "9.5" is rejected.
     */
    private float amount_min = 0;
    /**
     * Polling subscriber created by createIntervalTask. It is unsubscribed on a final status, on a
     * cancel from WeChat or Alipay, on an unparseable check reply, or in onDestroy.
     */
    private Subscriber<Long> subscriber;
    /**
     * Set by payResultHandle so that the poll, the broadcast and the Alipay callback cannot each
     * open a dialog for the same attempt; both button clicks reset it to false.
     */
    private boolean isAlreadyShowPayResult = false;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Resolves three icon names through the app style once; later code uses only the resolved
        // strings.
        xuanzhong = SkbApp.style.icon("xuanzhong");
        no_xuanzhong = SkbApp.style.icon("no_xuanzhong");
        icBackUrl = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the @BindView fields to the inflated view; every view access below needs this call
        // to happen first.
        ButterKnife.bind(this,view);

        //设置头部颜色
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        // Each title and body view gets a color from Style and a size from fontsize on the same
        // scale, e.g. 36 for section titles and 60 for the amount.
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserTranscation.setBackgroundColor(Style.white1);
        tvTransactionTitle.setTextColor(Style.black1);
        tvTransactionTitle.setTextSize(SkbApp.style.fontsize(36,false));

        tvAreatitle.setTextColor(Style.black1);
        tvAreatitle.setTextSize(SkbApp.style.fontsize(36,false));

        tvPaymentTitle.setTextColor(Style.black1);
        tvPaymentTitle.setTextSize(SkbApp.style.fontsize(36,false));

        tvPaymentTitle2.setTextColor(Style.black1);
        tvPaymentTitle2.setTextSize(SkbApp.style.fontsize(36,false));

        tvAmountUnit.setTextSize(SkbApp.style.fontsize(30,false));
        tvAmountUnit.setTextColor(Style.gray1);

        etAmountDefault.setTextSize(SkbApp.style.fontsize(60,false));
        etAmountDefault.setTextColor(Style.black1);
        tvAmountDefault.setTextSize(SkbApp.style.fontsize(60,false));
        tvAmountDefault.setTextColor(Style.black1);

        tvExplainTitle.setTextSize(SkbApp.style.fontsize(28,false));
        tvExplainTitle.setTextColor(Style.black1);
        tvExplainContent.setTextSize(SkbApp.style.fontsize(24,false));
        tvExplainContent.setTextColor(Style.gray2);
        tvUserNamePhone.setTextSize(SkbApp.style.fontsize(28,false));
        tvUserNamePhone.setTextColor(Style.gray1);
        tvUserAddress.setTextSize(SkbApp.style.fontsize(24,false));
        tvUserAddress.setTextColor(Style.gray2);

        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);


        // The layout manager turns off vertical scrolling, so the list never scrolls by itself and
        // moves only with the page around it.
        ervTransaction.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter starts empty; setAreasUIData fills it once the transaction area list has
        // been built off the main thread.
        adapter = new UserTransactionAdapter(this);
        ervTransaction.setAdapter(adapter);

        // Both buttons get one color set for their first state and theme A2/A3 for the other two
        // states, in the order StateButton takes them.
        btnPay.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnPay.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // The API is created and registered with the app id string before any PayReq is sent
        // through it in prepared_pay.
        msgApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        msgApi.registerApp("WECHAT_APP_ID");

        // Registered here so that a WeChat result broadcast can be received at any point while the
        // activity is alive.
        registorPayBroadCast();
    }

    @Override
    public void doBusiness() {
        // Starts unit construction; the result arrives asynchronously in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        LogUtil.e(" curUnitData  :" + serverResData);
        // Only server replies are handled; a call with isServer false changes nothing on screen.
        if(isServer) {

            // Loading is closed before parsing, so every branch below leaves no spinner on screen.
            loading.finish();
            JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);
            // An unparseable reply shows a busy alert and closes the activity, because the page
            // cannot be built without it.
            if(jsonObject == null){
                Alert.open("服务器忙");
                finish();
            }else {
                JSONObject rt = jsonObject.getJSONObject("rt");
                // When rt.s is false, nothing else runs, so every section keeps its layout
                // visibility and no message is shown.
                boolean s = rt.getBooleanValue("s");
                if(s){
                    //解析page和pay_result数据
                    JSONObject rt_unit_data = rt.getJSONObject("d");
                    // page and pay_result come back as JSON strings inside d, so each one is read
                    // out and then parsed again into an object.
                    String page = JsonUtil.getJsonData(rt_unit_data,"page");
                    JSONObject pageJsonObj = JsonUtil.toJSONObject(page);

                    // Kept as a string so that buy and prepared_pay can parse a fresh copy each
                    // time they run.
                    parameter = JsonUtil.getJsonData(rt_unit_data,"parameter");

                    String pay_result = JsonUtil.getJsonData(rt_unit_data,"pay_result");
                    JSONObject payResultJsonObj = JsonUtil.toJSONObject(pay_result);
                    failed_title = JsonUtil.getJsonData(payResultJsonObj,"failed.title");
                    failed_btns = JsonUtil.getJsonData(payResultJsonObj,"failed.btns");
                    success_title = JsonUtil.getJsonData(payResultJsonObj,"success.title");
                    success_btns = JsonUtil.getJsonData(payResultJsonObj,"success.btns");

                    topbar_btn_left_cmdType = JsonUtil.getJsonData(pageJsonObj,"topbar.btn_left.cmd_click.cmdType");
                    topbar_btn_left_param = JsonUtil.getJsonData(pageJsonObj,"topbar.btn_left.cmd_click.param");

                    String topbar_title = JsonUtil.getJsonData(pageJsonObj,"topbar.title");
                    tvTopbarTitle.setText(topbar_title);

                    String btn_left_icon = JsonUtil.getJsonData(pageJsonObj,"topbar.btn_left.icon");
                    // The icon name is mapped through the style before being bound and tinted
                    // gray2.
                    btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
                    CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

                    String areas = JsonUtil.getJsonData(pageJsonObj, "areas");
                    // Sections are filled only after the top bar and the result texts are set, so
                    // every stored field is ready before the user can click.
                    setAreasUIData(areas);

                }
            }

        }

    }

    /**
     * Walks the areas array and uses each element's key to fill one section and make it visible.
     * Keys the switch does not name are ignored, and sections missing from the array keep their
     * layout visibility. When a key appears twice, the later entry overwrites the earlier one.
     */
    private void setAreasUIData(String areas) {

        JSONArray jsonArray = JsonUtil.toJSONArray(areas);

        for (int i = 0; i <jsonArray.size(); i++) {

                JSONObject pageDataJsonObj =  jsonArray.getJSONObject(i);
                String pageKey = pageDataJsonObj.getString("key");

                switch (pageKey){
                    case "area_transaction":
                        llAreaTransaction.setVisibility(View.VISIBLE);

                        String transaction_areatitle = pageDataJsonObj.getString("areatitle");

                        tvTransactionTitle.setText(transaction_areatitle);
                        final JSONArray area1 = pageDataJsonObj.getJSONArray("area1");
                        final JSONArray area2 = pageDataJsonObj.getJSONArray("area2");

                        // Builds the bean list on an io thread and applies it on the main thread;
                        // clear before addAll makes a repeated area_transaction entry replace the
                        // list rather than append to it.
                        rx.Observable.create(new rx.Observable.OnSubscribe<List<Object>>() {

                            @Override
                            public void call(rx.Subscriber<? super List<Object>> subscriber) {
                                List<Object> list = genTransactionAreaList(area1, area2);
                                subscriber.onNext(list);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Object>>() {
                            @Override
                            public void call(List<Object> objects) {

                                adapter.clear();
                                adapter.addAll(objects);
                            }
                        });

                        break;
                    case "area_address":
                        llAreaAddress.setVisibility(View.VISIBLE);
                        JSONObject areaAddressJsonObj = pageDataJsonObj.getJSONObject("area_address");
                        String areatitle = areaAddressJsonObj.getString("areatitle");

                        tvAreatitle.setText(areatitle);
                        addressCmdType = JsonUtil.getJsonData(areaAddressJsonObj,"cmd_click.cmdType");
                        addressParam = JsonUtil.getJsonData(areaAddressJsonObj,"cmd_click.param");

                        // Loads the back icon as a bitmap, rotates it 180 degrees, tints it gray2,
                        // and sets it as the address row's arrow once Glide delivers it.
                        Glide.with(this)
                                .load(icBackUrl)
                                .asBitmap()
                                .transform(new RotateTransformation(this, 180f))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                        ivAddressBack.setImageDrawable(tint_drawable);
                                    }
                                });

                        //获取公有池中的字段
                        String publicPool =  Pdu.dp.get("p.user.address");
                        //无论地址是否有值，都要构造参数
                        addressBeen = JsonUtil.toJSONArray(publicPool, AddressBean.class);
                        // action is always set to "select", whatever addresses exist; the address
                        // command receives this whenever the row is tapped.
                        addressParam = Pdu.dp.updateNode(addressParam,"options.constructParam.action","select");
                        // type becomes 2 when saved addresses exist and 1 when there are none;
                        // bindAddressData also sets 2 whenever it binds an address.
                        if(addressBeen.size() > 0){
                            //有地址，有默认选中地址(检测默认地址)
                            addressParam = Pdu.dp.updateNode(addressParam,"options.constructParam.type",2);
                            boolean flag = false;
                            // Only the first address with defaultX == 1 is bound, and the loop
                            // stops there.
                            for (int j = 0; j < addressBeen.size(); j++) {
                                AddressBean addressBean = addressBeen.get(j);
                                if(addressBean.defaultX == 1){
                                    flag = true;
                                    bindAddressData(addressBean);
                                    break;
                                }
                            }
                            // With saved addresses but no default, the server's placeholder text1
                            // and text2 are shown, and addressData stays null.
                            if(!flag){
                                String text1 = areaAddressJsonObj.getString("text1");
                                // An empty text1 hides the name line and also leaves its text
                                // empty, which the buy and pay clicks treat as a missing address.
                                if(TextUtils.isEmpty(text1)){
                                    tvUserNamePhone.setVisibility(View.GONE);
                                }else{
                                    tvUserNamePhone.setVisibility(View.VISIBLE);
                                }
                                tvUserNamePhone.setText(text1);
                                String text2 = areaAddressJsonObj.getString("text2");
                                tvUserAddress.setText(text2);

                            }
                        }else{
                            //无地址
                            String text1 = areaAddressJsonObj.getString("text1");
                            // Same placeholder handling as the branch with no default, so an empty
                            // text1 here also blocks buy and pay until an address is chosen.
                            if(TextUtils.isEmpty(text1)){
                                tvUserNamePhone.setVisibility(View.GONE);
                            }else{
                                tvUserNamePhone.setVisibility(View.VISIBLE);
                            }
                            tvUserNamePhone.setText(text1);
                            String text2 = areaAddressJsonObj.getString("text2");
                            tvUserAddress.setText(text2);

                            addressParam = Pdu.dp.updateNode(addressParam,"options.constructParam.type",1);
                        }

                        // The row icon is taken from the section's own icon name, not from the
                        // style's fixed set.
                        String addressIcon = areaAddressJsonObj.getString("icon");
                        addressIcon = SkbApp.style.iconStr(addressIcon);
                        CommonUtil.bindImgWithColor(addressIcon, Style.gray2, ivAddress);

                        break;
                    case "area_payment_oap":
                        llAreaPaymentOap.setVisibility(View.VISIBLE);

                        // Amount settings come from area_amount inside the same section as the
                        // payment methods and the pay button.
                        JSONObject areaAmountJsonObj = pageDataJsonObj.getJSONObject("area_amount");

                        String areatitle1 = areaAmountJsonObj.getString("areatitle");
                        String amount_default = areaAmountJsonObj.getString("amount_default");
                        String amount_mini = areaAmountJsonObj.getString("amount_mini");
                        if(!TextUtils.isEmpty(amount_mini)){
                            // The value is parsed only when non-empty; otherwise amount_min keeps
                            // its previous value, which starts at 0.
                            amount_min = Float.parseFloat(amount_mini);
                        }
                        String currency = areaAmountJsonObj.getString("currency");
                        boolean changeable = areaAmountJsonObj.getBooleanValue("changeable");

                        tvPaymentTitle.setText(areatitle1);
                        tvAmountUnit.setText(currency);
                        // The edit text always receives the default, even when the amount cannot
                        // be changed, because the pay click reads the amount only from
                        // etAmountDefault. When the amount is not changeable, the edit text is
                        // made INVISIBLE (not GONE) and still holds the value.
                        etAmountDefault.setText(amount_default);
                        if(changeable){
                            etAmountDefault.setVisibility(View.VISIBLE);
                            tvAmountDefault.setVisibility(View.INVISIBLE);
                        }else{
                            tvAmountDefault.setText(amount_default);
                            etAmountDefault.setVisibility(View.INVISIBLE);
                            tvAmountDefault.setVisibility(View.VISIBLE);
                        }

                        // The default method is stored before the rows are built, and selectPayWay
                        // then draws the indicator icons for it.
                        JSONObject areaPaymentmethodJsonObj = pageDataJsonObj.getJSONObject("area_paymentmethod");

                        String areatitle2 = areaPaymentmethodJsonObj.getString("areatitle");
                        paymentMethodDefault = areaPaymentmethodJsonObj.getString("default");

                        JSONObject listJsonObj = areaPaymentmethodJsonObj.getJSONObject("list");

                         // Each method's row is shown only when its entry exists under list;
                         // otherwise the row is GONE, so it cannot be clicked.
                         JSONObject alipayJsonObj = listJsonObj.getJSONObject("alipay");

                        if(alipayJsonObj != null){
                            llAlipay.setVisibility(View.VISIBLE);
                            String alipay_icon = alipayJsonObj.getString("icon");
                            alipay_icon = SkbApp.style.iconStr(alipay_icon);
                            String alipay_label = alipayJsonObj.getString("label");

                            Glide.with(SkbApp.getmContext()).load(alipay_icon).into(ivAlipayLeft);
                            tvAlipay.setText(alipay_label);
                        }else{
                            llAlipay.setVisibility(View.GONE);
                        }

                        JSONObject weixinJsonObj = listJsonObj.getJSONObject("weixin");
                        if(weixinJsonObj != null){
                            llWx.setVisibility(View.VISIBLE);
                            String wechat_icon = weixinJsonObj.getString("icon");
                            wechat_icon = SkbApp.style.iconStr(wechat_icon);
                            String wechat_label = weixinJsonObj.getString("label");

                            Glide.with(SkbApp.getmContext()).load(wechat_icon).into(ivWxLeft);
                            tvWx.setText(wechat_label);
                        }else{
                            llWx.setVisibility(View.GONE);
                        }

                        tvPaymentTitle2.setText(areatitle2);

                        //默认支付方式
                        selectPayWay(paymentMethodDefault);


                        // The pay button's param object is turned into a JSON string here and
                        // passed unchanged to Pdu.cmd.run on each click.
                        JSONObject btnJsonObj = pageDataJsonObj.getJSONObject("btn");
                        String btn_pay_label = btnJsonObj.getString("label");
                        btn_pay_cmdType =  btnJsonObj.getJSONObject("cmd_click").getString("cmdType");
                        btn_pay_param = btnJsonObj.getJSONObject("cmd_click").getJSONObject("param").toJSONString();

                        btnPay.setText(btn_pay_label);

                        break;
                    // The buy button's command is stored the same way as the pay button's; the
                    // click handler checks the address before running it.
                    case "area_buy":
                        llAreaBtn.setVisibility(View.VISIBLE);
                        JSONObject areaBuyBtnJsonObj = pageDataJsonObj.getJSONObject("btn");
                        String btn_buy_label = areaBuyBtnJsonObj.getString("label");
                        btn_buy_cmdType =  areaBuyBtnJsonObj.getJSONObject("cmd_click").getString("cmdType");
                        btn_buy_param = areaBuyBtnJsonObj.getJSONObject("cmd_click").getJSONObject("param").toJSONString();

                        btnBuy.setText(btn_buy_label);

                        break;
                    // Joins the content entries with newlines and leaves none at the end, e.g.
                    // ["a","b","c"] becomes "a\nb\nc".
                    case "area_explain":
                        llAreaExplain.setVisibility(View.VISIBLE);
                        String explainTitle = pageDataJsonObj.getString("title");
                        tvExplainTitle.setText(explainTitle);

                        JSONArray explainJsonArr =pageDataJsonObj.getJSONArray("content");

                        StringBuilder sb = new StringBuilder();

                        for (int j = 0; j < explainJsonArr.size(); j++) {
                            String str = explainJsonArr.getString(j);
                            sb.append(str);
                            if(j < explainJsonArr.size()-1){
                                sb.append('\n');
                            }
                        }
                        tvExplainContent.setText(sb.toString());
                        break;
                }
        }


    }

    /**
     * Binds one address to both the screen and the outgoing params. The name line shows consignee
     * and phone separated by two spaces, and the address line shows text with its commas removed
     * followed by address, e.g. text "A,B" and address "C" give "ABC". The four fields are also
     * copied into options.constructParam, so the next run of the address command carries the
     * current choice.
     */
    private void bindAddressData(AddressBean addressBean) {

        addressParam = Pdu.dp.updateNode(addressParam,"options.constructParam.type",2);
        // Serialized here and sent later as address_data by buy and prepared_pay.
        addressData = JSON.toJSONString(addressBean);
        tvUserNamePhone.setVisibility(View.VISIBLE);
        tvUserNamePhone.setText(addressBean.consignee + "  " + addressBean.phone);
        tvUserAddress.setText(addressBean.text.replace(",","") +addressBean.address);

        // updateNode hands back a string, so addressParam is parsed to edit the nested
        // constructParam and then serialized again.
        JSONObject addressParamJsonObj = JsonUtil.toJSONObject(addressParam);
        JSONObject jsonObject = addressParamJsonObj.getJSONObject("options").getJSONObject("constructParam");

        jsonObject.put("consignee", addressBean.consignee);
        jsonObject.put("phone", addressBean.phone);
        jsonObject.put("text", addressBean.text);
        jsonObject.put("address", addressBean.address);

        addressParam = addressParamJsonObj.toJSONString();
    }


    /**
     * Records the choice and redraws both indicator icons. A value other than "alipay" or "weixin"
     * is recorded but leaves the icons as they were.
     */
    private void selectPayWay(String payWay){

        paymentMethodDefault = payWay;
        switch (payWay){
            case "alipay":

                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivAlipayRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivWxRight);
                break;
            case "weixin":
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivWxRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivAlipayRight);

                break;
        }
    }

    /**
     * Flattens the two arrays into one list: area1 beans, then a single empty string, then area2
     * beans. For example, 2 and 3 entries give 6 items with the string at index 2.
     */
    private List<Object> genTransactionAreaList(JSONArray area1JsonArr, JSONArray area2JsonArr) {

        List<Object> allData = new ArrayList<>();

        for (int i = 0; i < area1JsonArr.size(); i++) {
            String data = area1JsonArr.getJSONObject(i).toJSONString();
            UserTransactionAreaBean bean = JsonUtil.toJSONObject(data,UserTransactionAreaBean.class);
            allData.add(bean);
        }

        allData.add("");

        for (int i = 0; i < area2JsonArr.size(); i++) {
            String data = area2JsonArr.getJSONObject(i).toJSONString();
            UserTransactionAreaBean bean = JsonUtil.toJSONObject(data,UserTransactionAreaBean.class);
            allData.add(bean);
        }


        return allData;
    }



    //收获地址选择返回
    @Override
    public void reload(String options){

        // The value returned by the address selection is parsed as an AddressBean; if parsing
        // gives null, the current address and params stay as they are.
        AddressBean addressBean = JsonUtil.toJSONObject(options, AddressBean.class);
        if(addressBean != null){

            bindAddressData(addressBean);
        }
    }

    /**
     * One handler serves the six clickable views and picks the action by view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_buy, R.id.ll_area_address, R.id.ll_wx, R.id.ll_alipay, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this,topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_buy:
                //校验地址是否合法，积分兑换可能没有地址
                if(llAreaAddress.getVisibility() == View.VISIBLE && (tvUserAddress.getText().toString().equals("") || tvUserNamePhone.getText().toString().equals(""))){
                    Alert.open("请填写收货地址");
                }else{
                    // Reset before the command runs, so the next result from buy can open a dialog
                    // again.
                    isAlreadyShowPayResult = false;
                    Pdu.cmd.run(this,btn_buy_cmdType, btn_buy_param);
                }

                break;
            case R.id.ll_area_address:
                // Sends the current addressParam, including action, type and any bound address
                // fields.
                Pdu.cmd.run(this,addressCmdType, addressParam);
                break;
            case R.id.ll_wx:
                selectPayWay("weixin");
                break;
            case R.id.ll_alipay:
                selectPayWay("alipay");
                break;
            case R.id.btn_pay:
                //1、校验地址
                if(llAreaAddress.getVisibility() == View.VISIBLE && (tvUserAddress.getText().toString().equals("") || tvUserNamePhone.getText().toString().equals(""))){
                    Alert.open("请填写收货地址");
                }else{
                    //2、校验金额是否合法
                    String tempAmountText = etAmountDefault.getText().toString().trim();
                    if (TextUtils.isEmpty(tempAmountText)) {
                        Alert.open("金额不能为空");
                        // break leaves the switch, so no later check runs and no command is sent.
                        break;
                    }else{

                        try {
                            // Float parsing accepts values such as "12.5". Text that is not a
                            // number leaves inputAmount unchanged and shows the format alert.
                            inputAmount = Float.parseFloat(tempAmountText);
                        } catch (NumberFormatException e) {
                            Alert.open("金额格式不正确");
                            break;
                        }

                        //3、校验有没有安装微信客户端
                        if(paymentMethodDefault.equals("weixin") && !CommonUtil.isWeChatAppInstalled(this)){
                            Alert.open("请先安装微信");
                        }else {
                            // The comparison includes the minimum itself. With amount_min 10, "10"
                            // passes, while "9.5" shows the alert with "10.0" in it, since a float
                            // is concatenated into the text.
                            if(amount_min <= inputAmount){
                                isAlreadyShowPayResult = false;
                                Pdu.cmd.run(this,btn_pay_cmdType, btn_pay_param);
                            }else{
                                Alert.open("充值金额不能低于" + amount_min +"元");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Inner, non-static receiver, so it reaches the activity's loading, subscriber and
     * checkPayResult directly.
     */
    class PayBroadCastRecevier extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "code" extra defaults to -1, which is handled the same way as 0. Both ask
            // the server for the status instead of trusting the broadcast, -2 stops polling as a
            // cancel, and any other code is ignored.
            int code = intent.getIntExtra("code", -1);
            switch (code) {
                case 0:
                case -1:
                    checkPayResult();
                    break;
                case -2:
                    loading.finish();
                    if(subscriber != null && !subscriber.isUnsubscribed()){
                        subscriber.unsubscribe();
                    }
                    Alert.open("取消支付");
                    break;
            }
        }
    }

    /**
     * 构造微信支付或支付宝支付所需参数并请求预支付订单
     */
    public void prepared_pay(Activity activity) {

        // Every field is read from the cast activity rather than from this instance; passing an
        // Activity of another class throws ClassCastException.
        final  UserTransactionActivity mActivity =  (UserTransactionActivity) activity;

        // Parses a fresh copy of parameter, so keys added here never build up in the stored string
        // across attempts.
        JSONObject parameterJsonObj = JsonUtil.toJSONObject(mActivity.parameter);

        String reason = parameterJsonObj.getString("reason");

        // recharge adds amount and paymentmethod, transaction adds paymentmethod and address_data,
        // and any other reason is sent without additions.
        switch (reason){
            case "recharge":
                parameterJsonObj.put("amount", mActivity.inputAmount);
                parameterJsonObj.put("paymentmethod", mActivity.paymentMethodDefault);
                break;
            case "transaction":
                parameterJsonObj.put("paymentmethod", mActivity.paymentMethodDefault);
                parameterJsonObj.put("address_data", mActivity.addressData);
                break;
        }

        String param = parameterJsonObj.toJSONString();

        // Loading starts before the request; every path in the callback closes it, except a
        // successful order, where polling or the SDK result closes it later.
        mActivity.loading.start();

        Api api = new Api(mActivity.unit.unitKey, "prepared_pay"
                , param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e("success_result=" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if( jsonObject == null){
                    mActivity.loading.finish();
                }else{
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    // Whenever rt and its d are present, d.msg is shown and loading is closed
                    // before s is checked, on success as well as failure.
                    if(rt == null){
                        mActivity.loading.finish();
                        return;
                    }
                    JSONObject rtData = rt.getJSONObject("d");
                    if(rtData != null){
                        Alert.open(rtData.getString("msg"));
                    }
                    mActivity.loading.finish();
                    // Success needs both rt.s and a d object, so a true s with no d is treated as
                    // a failure to create the order.
                    boolean s = rt.getBooleanValue("s") && rtData != null;
                    if(s){
                        switch (mActivity.paymentMethodDefault){
                            case "weixin":
                                // The order number is saved and polling starts before the WeChat
                                // request, so status checks continue while the WeChat app is in
                                // front.
                                JSONObject d = rt.getJSONObject("d");
                                JSONObject create_data = d.getJSONObject("create_data");
                                mActivity.no = d.getString("no");
                                mActivity.createIntervalTask();

                                // Each PayReq field is copied from create_data under its lowercase
                                // key; for example, paysign fills sign and package fills
                                // packageValue.
                                PayReq req = new PayReq();
                                req.appId = create_data.getString("appid");
                                req.partnerId = create_data.getString("partnerid");
                                req.prepayId = create_data.getString("prepayid");
                                req.nonceStr = create_data.getString("noncestr");
                                req.timeStamp = create_data.getString("timestamp");
                                req.packageValue = create_data.getString("package");
                                req.sign = create_data.getString("paysign");
                                Alert.open("正在调起支付，请稍后...");
                                mActivity.msgApi.sendReq(req);
                                break;
                            case "alipay":
                                //2、获取服务器返回的客户端需要的支付数据，启动支付客户端
                                JSONObject d2 = rt.getJSONObject("d");
                                // For Alipay, create_data is an order string rather than an
                                // object, and it is passed as is to payV2.
                                final String orderInfo = d2.getString("create_data");
                                mActivity.no = d2.getString("no");
                                mActivity.createIntervalTask();

                                // payV2 blocks until the Alipay flow ends, so it runs on an io
                                // thread, and the result is handled on the main thread.
                                rx.Observable.create(new rx.Observable.OnSubscribe<AlipayResult>() {
                                    @Override
                                    public void call(rx.Subscriber<? super AlipayResult> subscriber) {

                                        PayTask alipay = new PayTask(mActivity);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                        subscriber.onNext(new AlipayResult(result));
                                    }
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<AlipayResult>() {
                                            @Override
                                            public void call(AlipayResult alipayResult) {

                                                alipayResult.getResult();
                                                String resultStatus = alipayResult.getResultStatus();
                                                // resultStatus 为“6001”表示用户取消，其余情况向服务端查询支付结果
                                                if (TextUtils.equals(resultStatus, "6001")) {
                                                    Alert.open("用户取消");
                                                    // Cancelling stops the poll started by
                                                    // createIntervalTask just above and closes loading;
                                                    // any other status asks the server for the result.
                                                    mActivity.subscriber.unsubscribe();
                                                    mActivity.loading.finish();
                                                } else {
                                                    mActivity.checkPayResult();
                                                }

                                            }
                                        });
                                break;
                        }
                    }else{
                        // A failed order shows its own alert after d.msg, when there is one, has
                        // already been shown.
                        Alert.open("创建订单失败");
                        mActivity.loading.finish();
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                Alert.open(failed_result);
                mActivity.loading.finish();
            }
        });
        api.request();

    }

    public void buy(Activity activity) {

        // Like prepared_pay, this works on the cast activity's fields and fails with
        // ClassCastException for any other Activity.
        final  UserTransactionActivity mActivity =  (UserTransactionActivity) activity;

        JSONObject parameterJsonObj = JsonUtil.toJSONObject(mActivity.parameter);
        // address_data is always added, and it is null when no address has been bound.
        parameterJsonObj.put("address_data", mActivity.addressData);

        String param = parameterJsonObj.toJSONString();
        Api api = new Api(mActivity.unit.unitKey, "buy"
                , param, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean dp_isupdated) {
                Log.e("TAG", "onResponse: "+response);

                JSONObject jsonObject = JsonUtil.toJSONObject(response);
                if( jsonObject == null){
                    mActivity.loading.finish();
                    Alert.open("服务器忙");
                }else{
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    // No polling is needed here: the buy reply alone decides which result dialog
                    // payResultHandle shows.
                    if(s){
                        mActivity.payResultHandle(true);
                    }else{
                        mActivity.payResultHandle(false);
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                mActivity.loading.finish();
                Alert.open(failed_result);
            }
        });
        // Loading starts just before the request; payResultHandle or the error path closes it.
        mActivity.loading.start();
        api.request();

    }

    /**
     * Starts polling: every tick calls checkPayResult with the current no until the subscriber is
     * unsubscribed. Each call assigns a new subscriber to the field.
     */
    private void createIntervalTask() {

        Observable<Long> observable = interval();
        subscriber = new rx.Subscriber<Long>() {
            @Override
            public void onCompleted() {

                LogUtil.d("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("onError:" + e.getMessage());
            }

            @Override
            public void onNext(Long aLong) {
                //如果有返回结果就取消任务
                LogUtil.d("interval:" + aLong);
                // Each tick sends its own check request; a reply with status 1 or 3 unsubscribes,
                // which ends the ticks.
                checkPayResult();
            }
        };

        observable.subscribe(subscriber);
    }


    private void registorPayBroadCast() {

        // The null check means only one receiver is ever registered, even if this method is called
        // again.
        if(mPayBroadCastRecevier == null){
            mPayBroadCastRecevier = new PayBroadCastRecevier();
            IntentFilter intentFilter = new IntentFilter("WXPayCallBack");
            registerReceiver(mPayBroadCastRecevier,intentFilter);
        }

    }

    private void checkPayResult() {

        // Sends {"no": no}, using the order number stored by prepared_pay.
        Map<String,Object> map = new HashMap<>();
        map.put("no",no);

        String param = new JSONObject(map).toJSONString();

        Api api = new Api(unit.unitKey, "check_pay_result"
                , param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.d("success_result:" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // An unparseable reply stops polling and closes loading without opening a result
                // dialog.
                if(jsonObject == null){

                    if(subscriber != null && !subscriber.isUnsubscribed()){
                        subscriber.unsubscribe();
                    }

                    loading.finish();
                    Alert.open("服务器忙");
                }else{
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if(s){
                        // Status 1 ends as success and 3 as failure. Any other status leaves
                        // polling running, so the next tick checks again.
                        int status = rt.getJSONObject("d").getIntValue("status");
                        switch (status){
                            case 1:
                                if(subscriber != null && !subscriber.isUnsubscribed()){
                                    subscriber.unsubscribe();
                                }
                                payResultHandle(true);
                                break;
                            case 3:
                                if(subscriber != null && !subscriber.isUnsubscribed()){
                                    subscriber.unsubscribe();
                                }
                                payResultHandle(false);
                                break;
                        }
                    }else{
                        if(subscriber != null && !subscriber.isUnsubscribed()){
                            subscriber.unsubscribe();
                        }
                        payResultHandle(false);
                    }
                }

            }

            @Override
            public void onError(String failed_result) {
                // A request error only shows an alert; polling, if running, keeps going and tries
                // again on the next tick.
                Alert.open(failed_result);
            }
        });
        api.request();

    }

    @Override
    protected void onDestroy() {
        // The receiver is released and polling is stopped before super.onDestroy, so no callback
        // reaches a destroyed activity.
        if(mPayBroadCastRecevier != null){
            unregisterReceiver(mPayBroadCastRecevier);
        }

        if(subscriber != null && !subscriber.isUnsubscribed()){
            subscriber.unsubscribe();
        }


        super.onDestroy();
    }

    /**
     * 每5秒请求一次
     */
    private Observable<Long> interval(){

        // Emits 0, 1, 2 and so on, the first value 5 seconds after subscribing, and delivers each
        // one on the main thread.
        return Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void payResultHandle(boolean result){

     // The lock and the flag together let only the first result of an attempt close loading and
     // open a Confirm dialog; later results are dropped until a click resets the flag.
     synchronized (UserTransactionActivity.this){
         if(!isAlreadyShowPayResult){
             isAlreadyShowPayResult = true;

             loading.finish();

             if(result){
                 Confirm.open(this, success_title,"", success_btns);
             }else{
                 Confirm.open(this, failed_title,"", failed_btns);
             }
         }
     }

    }

    @Override
    public void onBackPressed() {
        // The system back key runs the same server command as the top-left button, and super is
        // never called, so the activity closes only if that command closes it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }


}
