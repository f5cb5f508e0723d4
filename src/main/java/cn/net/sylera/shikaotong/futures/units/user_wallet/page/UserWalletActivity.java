/*
 * Shows the wallet home page: a top bar, a main balance, two secondary amounts from area2, a
 * recharge button and a coupon entry, all filled from unit data JSON. initView only binds views
 * and sets fonts and colors. doBusiness calls constructUnitData, and onConstructUnitData parses
 * the JSON, fills the views and stores command type/param pairs and the detail page JSON in
 * fields. onClick and onBackPressed read those fields later, so they depend on onConstructUnitData
 * having run. The right bar button opens UserWalletDetailActivity with the stored detail page.
 */
package cn.net.sylera.shikaotong.futures.units.user_wallet.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.adapter.RotateTransformation;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 我的钱包--主页面
 */

public class UserWalletActivity extends BaseActivity {
    /**
     * Command type and parameter pairs read from topbar.btn_left and btnlist in
     * onConstructUnitData and passed to Pdu.cmd.run on click; they stay null until that method
     * runs.
     */
    private String coupon_cmdType, coupon_param;
    private String recharge_cmdType, recharge_param;
    private String topbar_btn_left_cmdType, topbar_btn_left_param;
    /**
     * Raw JSON string of data.pages.detail, kept unparsed and passed as the page_detail extra to
     * UserWalletDetailActivity.
     */
    private String page_detail;
    /**
     * Every view below is bound by ButterKnife in initView and is null until then.
     */
    @BindView(R.id.activity_user_wallet)
    LinearLayout activityMyWallet;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.btn_balance)
    StateButton btnBalance;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;

    /**
     * Nothing is read from the bundle; the page content comes only from unit data.
     */
    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must run first, since every view styled below is a @BindView field.
        ButterKnife.bind(this, view);
        //style
        this.tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        this.barLayout.setBackgroundColor(Style.white1);
        this.topbarUnderline.setBackgroundColor(Style.gray4);
        this.activityMyWallet.setBackgroundColor(Style.white1);
        // The text form of the right bar button is shown instead of the icon; its label comes from
        // topbar.btn_right.text.
        this.ivTopbarRight.setVisibility(View.GONE);
        this.tvTopbarRight.setVisibility(View.VISIBLE);
        this.tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        this.tvTopbarRight.setTextColor(colorStateList);
        this.tvLabel.setTextColor(Style.gray2);
        this.tvLabel.setTextSize(SkbApp.style.fontsize(28, false));
        this.tvCurrency.setTextColor(Style.themeA1);
        this.tvCurrency.setTextSize(SkbApp.style.fontsize(28, false));
        this.tvMoney.setTextColor(Style.themeA1);
        this.tvMoney.setTextSize(SkbApp.style.fontsize(90, false));
        this.tvLabel2.setTextColor(Style.gray2);
        this.tvLabel2.setTextSize(SkbApp.style.fontsize(28, false));
        this.tvMoney2.setTextColor(Style.black1);
        this.tvMoney2.setTextSize(SkbApp.style.fontsize(28, false));
        this.tvLabel3.setTextColor(Style.gray2);
        this.tvLabel3.setTextSize(SkbApp.style.fontsize(28, false));
        this.tvMoney3.setTextColor(Style.black1);
        this.tvMoney3.setTextSize(SkbApp.style.fontsize(28, false));
        this.btnBalance.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        this.btnBalance.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        this.tvCouponLabel.setTextColor(Style.themeA1);
        this.tvCouponLabel.setTextSize(SkbApp.style.fontsize(28, false));

    }

    @Override
    public void doBusiness() {
        // Starts loading unit data; the views get their text and the click fields their commands
        // only once onConstructUnitData receives it.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // data.pages.main and btnlist are read out as strings and parsed again, so each is handled
        // as a nested JSON object; for example, the path topbar.title inside main gives the bar
        // title.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        this.page_detail = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail");
        String page_mian = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
        JSONObject pageMianJsonObj = JsonUtil.toJSONObject(page_mian);
        this.topbar_btn_left_cmdType = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.cmd_click.cmdType");
        this.topbar_btn_left_param = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pageMianJsonObj, "topbar.title");
        this.tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.icon");
        // The resolved icon string is also the Glide source for the right arrow below, so both
        // arrows come from the same image.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, this.ivTopbarLeft);
        String btn_right_text = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_right.text");
        this.tvTopbarRight.setText(btn_right_text);
        String currency = JsonUtil.getJsonData(pageMianJsonObj, "area1.currency");
        String label = JsonUtil.getJsonData(pageMianJsonObj, "area1.label");
        String money = JsonUtil.getJsonData(pageMianJsonObj, "area1.money");
        money = Pdu.dp.str(money);
        // area1 splits currency and amount across two views with different sizes (28 and 90),
        // unlike the area2 rows.
        this.tvLabel.setText(label);
        this.tvCurrency.setText(currency);
        this.tvMoney.setText(money);
        String area2 = JsonUtil.getJsonData(pageMianJsonObj, "area2");
        JSONArray area2JsonArray = JsonUtil.toJSONArray(area2);
        // area2 must hold at least two objects: index 0 fills label2/money2 and index 1 fills
        // label3/money3; a shorter array makes getJSONObject fail, and later entries are ignored.
        JSONObject area2JsonObj = area2JsonArray.getJSONObject(0);
        String currency2 = area2JsonObj.getString("currency");
        String label2 = area2JsonObj.getString("label");
        String money2 = area2JsonObj.getString("money");
        money2 = Pdu.dp.str(money2);
        this.tvLabel2.setText(label2);
        // Currency and amount share one view here, so currency "¥" and a money text of "12.00"
        // show as "¥12.00".
        this.tvMoney2.setText(currency2 + money2);
        JSONObject area2JsonObj2 = area2JsonArray.getJSONObject(1);
        String currency3 = area2JsonObj2.getString("currency");
        String label3 = area2JsonObj2.getString("label");
        String money3 = area2JsonObj2.getString("money");
        money3 = Pdu.dp.str(money3);
        this.tvLabel3.setText(label3);
        this.tvMoney3.setText(currency3 + money3);
        String btnlist = JsonUtil.getJsonData(pageMianJsonObj, "btnlist");
        JSONObject btnlistJsonObj = JsonUtil.toJSONObject(btnlist);
        // These four fields are what the coupon area and the recharge button run when clicked.
        this.coupon_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.cmdType");
        this.coupon_param = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.param");
        this.recharge_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.cmdType");
        this.recharge_param = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.param");
        String recharge_label = JsonUtil.getJsonData(btnlistJsonObj, "recharge.label");
        this.btnBalance.setText(recharge_label);
        String coupon_label = JsonUtil.getJsonData(btnlistJsonObj, "coupon.label");
        this.tvCouponLabel.setText(coupon_label);
        // Right arrow: the left topbar icon rotated 180 degrees and tinted
        Glide.with(SkbApp.getmContext())
                .load(btn_left_icon)
                .asBitmap()
                .transform(new RotateTransformation(this, 180f))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Runs when the rotated bitmap is ready; it is wrapped as a Drawable and
                        // tinted themeA1 before display, so the arrow color does not depend on the
                        // source icon's color.
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        ivArrowR.setImageDrawable(tint_drawable);
                    }
                });
    }

    @Override
    public void reload(String options) {
        // Passes LOCAL to constructUnitData, unlike the no-argument call in doBusiness.
        constructUnitData(LOCAL);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_balance, R.id.ll_area_coupon, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs whatever command the unit data assigned to the left bar button;
                // onBackPressed uses the same pair.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_balance:  //充值余额
                Pdu.cmd.run(this, recharge_cmdType, recharge_param);
                break;
            case R.id.ll_area_coupon:   //优惠券
                Pdu.cmd.run(this, coupon_cmdType, coupon_param);
                break;
            case R.id.ll_topbar_right:  //交易详情
                // The detail page receives the inherited unit object and the raw data.pages.detail
                // string as extras.
                Intent intent = new Intent(this, UserWalletDetailActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("page_detail", page_detail);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super.onBackPressed; it runs the left bar button's command instead,
        // so whether the page closes depends on that command.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
