/*
 * Builds a course purchase screen from two JSON sources: the unit's page config under
 * data.pages.buy, and the course record read from Pdu.dp under "p.course.<no>". initData turns
 * style font sizes into sp and px values, initView styles the views and builds the case-picker
 * popup, and onConstructUnitData fills the info, intro pager and buy area. Whether the user is
 * qualified, whether virtual goods exist, and the course's usability together decide which
 * buy-area layout, label and click command apply. The fields written there (the commands, caseId,
 * productNo, isQualified and isExistVirtualGoods) are read later by onClick, reload and the
 * popup's item clicks.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.net.sylera.shikaotong.futures.model.IntroBean;
import cn.net.sylera.shikaotong.futures.model.ShoppingGuideCaseBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.adapter.RotateTransformation;
import cn.net.sylera.shikaotong.futures.ui.adapter.ShoppingGuideCaseAdapter;
import cn.net.sylera.shikaotong.futures.ui.adapter.ShoppingGuidePagerAdapter;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;
import cn.net.sylera.shikaotong.futures.widgets.ScrollableLayout;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also listens for taps on rows in the case list shown in the popup, so a chosen case can replace
 * the price shown in the buy area.
 */
public class UserCourseShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_course_shopping_guide)
    RelativeLayout activityUserCourseShoppingGuide;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    /**
     * Popup that holds the case list; onClick shows and hides it, and onItemClick and onDestroy
     * dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Font sizes come from SkbApp.style.fontsize in initData; the sp values feed setTextSize, and
     * their px conversions feed the AbsoluteSizeSpans in setAreaBuyInfo.
     */
    private int sp36;
    private int sp22;
    private int sp24;
    private int px24;
    private int px22;
    private int sp32;
    /**
     * Icon address for "back"; initView rotates it 90 degrees and tints it for the arrow next to
     * the case selector.
     */
    private String back_url;
    private EasyRecyclerView ervCase;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    private ShoppingGuideCaseAdapter caseAdapter;
    /**
     * Command and parameter for the top-left button, which onClick and onBackPressed both run.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Buy-button command chosen in onConstructUnitData by branch (can_use, identity or product);
     * the qualified branch with virtual goods leaves it unchanged, since that click opens the
     * detail page instead.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * Usability of the course, as read from the course record; "free" and "identity" are the
     * values the code tests for.
     */
    private String usability;
    private int px36;
    /**
     * Number taken from the course's associated_no; it is used in the identity-name lookup and in
     * the buy command's constructParam, where an empty value is sent as null.
     */
    private String productNo = "";
    /**
     * Id of the selected case; setAreaBuyInfo sets it, and the buy click sends it as "case".
     */
    private String caseId = "";
    private String area_case_currency = "";
    /**
     * Result of CommonUtil.checkQualification for this course; reload compares its old and new
     * values to spot a purchase that has just completed.
     */
    private boolean isQualified;
    private boolean isExistVirtualGoods;
    /**
     * Course number from unit.constructParam. It keys the course record and the qualification
     * checks, and it is sent both in the share URL and in the virtual-goods request.
     */
    private String no;

    @Override
    public void initData(Bundle bundle) {
        // Only sp32 has no px value, because it is only used with setTextSize and never in a span.
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_shopping_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before any styling below, since each @BindView field is null until bound.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCourseShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(sp22);
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(sp22);
        tvLabel2.setTextColor(Style.gray2);
        tvPrompt.setTextSize(sp22);
        tvPrompt.setTextColor(Style.gray1);
        tvBuyInfo2.setTextSize(sp36);
        tvBuyInfo2.setTextColor(Style.red1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);
        // Keeps the ScrollableLayout pointed at the selected page's fragment, so vertical
        // scrolling hands off to the list that is visible. This relies on the page index matching
        // the position in getmFragmentList.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slRoot.getHelper().setCurrentScrollableContainer(guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Reuses the back icon as the case selector's arrow: it is rotated 90 degrees, tinted
        // gray2 and set once the bitmap loads.
        Glide.with(SkbApp.getmContext()).load(back_url).asBitmap().transform(new RotateTransformation(this, 90)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowT.setImageDrawable(tint_drawable);
            }
        });
        // The case list is fixed at half the screen height, so the popup (WRAP_CONTENT) never
        // grows past that. For example, a 1920 px screen gives a 960 px list.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        View caseView = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) caseView.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.5)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Half-dp gray dividers, drawn around the header as well, because setDrawHeaderFooter is
        // true.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        popupWindow = new PopupWindow(caseView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Translucent black background. With setFocusable and setOutsideTouchable set, a tap
        // outside dismisses the popup, and the dismiss listener then restores the window alpha
        // that onClick dimmed to 0.5.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        // ViewPager keeps up to 5 pages on each side of the current one alive. Intro fragments
        // therefore stay registered as scroll containers instead of being destroyed while the user
        // swipes.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Top-bar settings are read before the course check, so the title, icons and back command
        // are set even when the course record cannot be parsed.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        String btn_right_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_right.icon");
        btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btn_right_icon, Style.gray2, ivTopbarRight);

        // The course record is looked up in the local data store by the "no" from the unit's
        // construct parameter. If it does not parse, nothing below the top bar is filled in.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        String courseData = Pdu.dp.get("p.course." + no);
        JSONObject courseDataJsonObj = JsonUtil.toJSONObject(courseData);
        if (courseDataJsonObj != null) {
            productNo = JsonUtil.getJsonData(courseDataJsonObj, "associated_no");
            String name = JsonUtil.getJsonData(courseDataJsonObj, "name");
            tvTitle.setText(name);
            String subtitle = JsonUtil.getJsonData(courseDataJsonObj, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle is swapped for the tv_subtitlev placeholder view.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }
            boolean isCoupon = courseDataJsonObj.getBooleanValue("coupon");
            if (isCoupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                String tagCouponIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.coupon.icon");
                tagCouponIcon = SkbApp.style.iconStr(tagCouponIcon);
                String tagCouponLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.coupon.label");
                tvLabel1.setText(tagCouponLabel);
                CommonUtil.bindImgWithColor(tagCouponIcon, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }
            boolean isExpress = courseDataJsonObj.getBooleanValue("express");
            if (isExpress) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);
                String tagExpressIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.express.icon");
                tagExpressIcon = SkbApp.style.iconStr(tagExpressIcon);
                String tagExpressLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.express.label");
                tvLabel2.setText(tagExpressLabel);
                CommonUtil.bindImgWithColor(tagExpressIcon, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }
            // The tags row is hidden only when both tags are off; with just one tag, its row stays
            // visible.
            if (!isCoupon && !isExpress) {
                llCoupon.setVisibility(View.GONE);
            }
            String prompt = courseDataJsonObj.getString("prompt");
            // A non-empty prompt replaces the three separator lines with the prompt strip. Its
            // background bitmap is set when Glide delivers it.
            if (!prompt.equals("")) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);
                tvPrompt.setText(prompt);
                String promptIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_prompt");
                promptIcon = SkbApp.style.iconStr(promptIcon);
                String promptBgIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_backgroud");
                promptBgIcon = SkbApp.style.iconStr(promptBgIcon);
                CommonUtil.bindImgWithColor(promptIcon, Style.themeA1, ivPrompt);
                Glide.with(SkbApp.getmContext()).load(promptBgIcon).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llPromptBg.setBackground(drawable);
                    }
                });
            }
            // This runs after the prompt block, so it wins. With coupon and express both true, the
            // prompt strip is hidden even if a prompt was set, and the blank line comes back.
            if (isCoupon && isExpress) {
                llPrompt.setVisibility(View.GONE);
                blankLine.setVisibility(View.VISIBLE);
            }

            String area_case_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.title");
            String area_case_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.icon");
            area_case_currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.currency");
            // The adapter is built only on the first call, so the icon and currency from that
            // first call stay in it. Later calls only notify it.
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
            caseAdapter.setOnItemClickListener(this);
            // Headers are cleared before one is added, so repeated data builds (reload,
            // virtual-goods submit) do not stack more title rows.
            caseAdapter.removeAllHeader();
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                    TextView tvHeadTitle = (TextView) view.findViewById(R.id.tv_head_title);
                    tvHeadTitle.setText(area_case_title);
                    tvHeadTitle.setTextColor(Style.black1);
                    tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));
                    return view;
                }

                @Override
                public void onBindView(View headerView) {
                    ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                }
            });

            JSONArray introJsonArr = courseDataJsonObj.getJSONArray("intro");
            List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);
            // Tabs are shown only for two or more intro pages; a single page needs no tab strip.
            if (introBeanList.size() <= 1) {
                stlLabel.setVisibility(View.GONE);
            } else {
                stlLabel.setVisibility(View.VISIBLE);
            }
            if (introBeanList.size() > 0) {
                if (guidePagerAdapter == null) {
                    guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
                    vpContent.setAdapter(guidePagerAdapter);
                } else {
                    guidePagerAdapter.setNewData(introBeanList);
                }
                stlLabel.setViewPager(vpContent);
                // Points the scroll helper at the first fragment, because onPageSelected does not
                // fire for the page shown first.
                slRoot.getHelper().setCurrentScrollableContainer(guidePagerAdapter.getmFragmentList().get(0));
            } else {
                // With no intro pages there is no inner list to pass scrolling to, so the
                // ScrollableLayout is asked not to intercept touches.
                slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
            }

            usability = JsonUtil.getJsonData(courseDataJsonObj, "usability");
            String btn_right = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_buy.btn_right");
            String text_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_buy.text_left");
            JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);
            JSONObject textLeftJsonObj = JsonUtil.toJSONObject(text_left);
            String text1 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text1");
            String text2 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text2");
            String text3 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text3");
            // The branches below choose the buy-area layout. A qualified course with virtual goods
            // shows has_buy; qualified without shows can_use. An unqualified course with identity
            // usability shows identity; any other unqualified course shows the case price and
            // product.
            isQualified = CommonUtil.checkQualification("course", no);

            if (isQualified) {
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("course", no);
                if (isExistVirtualGoods) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    // Free courses with virtual goods keep whatever text tvBuyInfo2 already holds;
                    // other usabilities show text3.
                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(text3);
                    }
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "has_buy.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "can_use.label");
                    btnBuy.setText(buy_btn_right_label);
                    // Only "free" and "identity" set text here; any other usability leaves
                    // tvBuyInfo2 unchanged.
                    switch (usability) {
                        case "free":
                            setAreaBuyInfo2(text1);
                            break;
                        case "identity":
                            // Shows the identity's name from the data store, followed by text2, as
                            // the left-hand text.
                            String leftText = Pdu.dp.get("p.identity." + productNo + ".name");
                            setAreaBuyInfo2(leftText + text2);
                            break;
                    }
                }
            } else {
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    String leftText = Pdu.dp.get("p.identity." + productNo + ".name");
                    setAreaBuyInfo2(leftText + text2);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "identity.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                    String case_list = JsonUtil.getJsonData(courseDataJsonObj, "case_list");
                    // Cases load only when the record has a case_list. Each case flagged default
                    // is passed to setAreaBuyInfo, so if several are flagged, the last one sets
                    // the price and caseId.
                    if (!TextUtils.isEmpty(case_list)) {
                        JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
                        List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeanList);
                        for (ShoppingGuideCaseBean bean : caseBeanList) {
                            if (bean.defaultX) {
                                setAreaBuyInfo(bean);
                            }
                        }
                    }
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "product.label");
                    btnBuy.setText(buy_btn_right_label);
                }
            }
        }
    }

    /**
     * Builds the red price text and records the case id used by the buy command. Currency and the
     * decimal point use px24, the integer part px36 and the fraction px22, and then two spaces and
     * the gray shortname follow. For example, amount "199.50" gives "199" large, "." medium and
     * "50" small. An amount with no dot gives only the large integer part.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        LogUtil.e("读取信息：" + bean.toString());
        caseId = bean.id;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append(area_case_currency);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String[] amountArr = bean.amount.split("\\.");
        // Each extra part after a split gets its own dot and small-size span, so "1.2.3" would
        // render as "1" then ".2" then ".3".
        for (int i = 0; i < amountArr.length; i++) {
            start = ssb.length();
            if (i == 0) {
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = ssb.length();
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        start = ssb.length();
        ssb.append("  " + bean.shortname);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.gray2), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        LogUtil.e("信息：" + ssb.toString());
        tvBuyInfo.setText(ssb);
    }

    @Override
    public void reload(String options) {
        // The old value must be saved before checking again, so the check below can spot the
        // change from not qualified to qualified.
        boolean wasQualified = isQualified;
        isQualified = CommonUtil.checkQualification("course", no);
        constructUnitData(LOCAL);
        // After reloading local data, a course that has just become qualified (bought on a page
        // above) without identity usability goes on to the detail page with request code 1; back
        // from that detail stays on the guide.
        if (!wasQualified && isQualified && !"identity".equals(usability)) {
            Intent intent = new Intent(this, UserCourseDetailActivity.class);
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
            // Stores the qualification flag as "type" in the unit's construct parameter and keeps
            // the change on unit, so later reads of constructParam see it too.
            constructParamJsonObj.put("type", isQualified);
            unit.constructParam = constructParamJsonObj.toJSONString();
            intent.putExtra("unit", unit);
            startActivityForResult(intent, 1);
        }
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                // Toggles the case popup. Opening it dims the window to half alpha, and the
                // popup's dismiss listener sets it back to 1.0.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserCourseShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;
            case R.id.btn_buy:
                // When not qualified, the chosen product goes into options.constructParam of the
                // configured parameter before the command runs. Identity courses send it as "no";
                // other courses send it as "product", along with the selected "case". If the
                // parameter does not parse, nothing runs.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject != null) {
                        JSONObject constructParam = jsonObject.getJSONObject("options").getJSONObject("constructParam");
                        if ("identity".equals(usability)) {
                            constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                        } else {
                            constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                            constructParam.put("case", caseId);
                        }
                        String param = jsonObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                    }
                } else {
                    // Qualified courses with virtual goods open the detail page with the "type"
                    // flag. Those without virtual goods run the can_use command.
                    if (isExistVirtualGoods) {
                        Intent intent = new Intent(this, UserCourseDetailActivity.class);
                        JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
                        constructParamJsonObj.put("type", isQualified);
                        unit.constructParam = constructParamJsonObj.toJSONString();
                        intent.putExtra("unit", unit);
                        startActivityForResult(intent, 1);
                    } else {
                        Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                    }
                }
                break;
            case R.id.ll_topbar_right:
                // Sharing runs only when share_course config exists. "[title]" in its content
                // becomes the displayed course title, and the share URL is built from the config
                // URL and the course number.
                JSONObject share_course = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                if (share_course != null) {
                    String cmdType = "openWidget";
                    String content = share_course.getString("content");
                    content = content.replace("[title]", tvTitle.getText().toString());
                    JSONObject js2 = new JSONObject();
                    js2.put("title", share_course.getString("title"));
                    js2.put("description", content);
                    js2.put("thumbUrl", share_course.getString("img"));
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_course.getString("url"), no));
                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);
                    Pdu.cmd.run(this, cmdType, js.toJSONString());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing, because it is attached to this activity's
        // window, which is going away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Only one case stays marked default: all flags are cleared, then the tapped one is set,
        // and the price text and caseId follow it. Closing the popup also brings back the full
        // window alpha.
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean bean : allData) {
            bean.defaultX = false;
        }
        ShoppingGuideCaseBean item = allData.get(position);
        item.defaultX = true;
        setAreaBuyInfo(item);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    public void setAreaBuyInfo2(String s) {
        tvBuyInfo2.setText(s);
    }

    /**
     * The activity argument is cast to this class, so it must be an instance of this class; its
     * no, unit and loading are used instead of this object's. The loading indicator starts before
     * the request and stops in both callbacks. On rt.s true the screen is rebuilt from local data;
     * otherwise rt.d.msg is shown in an alert. A request error only stops the indicator.
     */
    public void submit_user_virtual_goods(Activity activity) {
        final UserCourseShoppingGuideActivity shoppingGuideActivity = (UserCourseShoppingGuideActivity) activity;
        Map<String, Object> map = new HashMap<>();
        map.put("no", shoppingGuideActivity.no);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                shoppingGuideActivity.loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                } else {
                    String msg = rt.getJSONObject("d").getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String failed_result) {
                shoppingGuideActivity.loading.finish();
            }
        });
        shoppingGuideActivity.loading.start();
        api.request();
    }

    @Override
    public void onBackPressed() {
        // Back runs the same configured command as the top-left button instead of the default
        // finish.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
