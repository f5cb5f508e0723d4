/*
 * Shows a purchase guide for one question set. The page is built from two JSON sources: the unit's
 * page configuration (topbar, tags, prompt, buy-area labels and click commands) and the
 * question-set record read from local data under the set number taken from the construct
 * parameter. initData reads that number and whether the user already qualifies, initView styles
 * the views and prepares the popup that holds the case list, and doBusiness starts
 * constructUnitData, whose callback onConstructUnitData fills the page. The callback picks one of
 * four buy-area states from qualification, virtual goods and usability, and stores the command
 * that onClick later runs for the buy button. Tapping a case in the popup updates caseId and the
 * price text, and reload re-checks qualification and rebuilds from local data.
 */
package cn.net.sylera.shikaotong.futures.units.user_question_set.page;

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
 * Implements RecyclerArrayAdapter.OnItemClickListener so the case list inside the popup reports
 * row taps to onItemClick, which is registered on the adapter each time the page is built.
 */
public class UserQuestionSetShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.activity_question_set_shopping_guide)
    RelativeLayout activityQuestionSetShoppingGuide;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;

    /**
     * Pixel sizes for the price spans, set in initData and used only by setAreaBuyInfo. Each one
     * is a style font size for 22, 24 or 36, converted from sp.
     */
    private int px22;
    private int px24;
    private int px36;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;

    /**
     * 「topbar_btn_left_cmdType 和 topbar_btn_left_param」--用于页面级别的返回
     *
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    /**
     * Case list shown in the popup, taken from a separately inflated layout in initView rather
     * than bound by ButterKnife, because it is not part of the activity layout.
     */
    private EasyRecyclerView ervCase;
    /**
     * Null until the first onConstructUnitData call creates it. Later calls reuse the same
     * instance, and onItemClick reads its data.
     */
    private ShoppingGuideCaseAdapter caseAdapter;
    private PopupWindow popupWindow;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * Usability value from the question-set record. The values "free" and "identity" are handled
     * explicitly; any other value takes the product branch when not qualified, and it also decides
     * which constructParam keys the buy button fills.
     */
    private String usability;
    /**
     * Prefix of the price text built in setAreaBuyInfo. It stays empty until the configuration has
     * been read.
     */
    private String area_case_currency = "";
    /**
     * Set in initData and again in reload. It selects between the qualified and unqualified buy
     * states and changes what the buy button does.
     */
    private boolean isQualified;
    /**
     * Only refreshed on the qualified path of onConstructUnitData. If the user is not qualified it
     * keeps its previous value, which starts as false.
     */
    private boolean isExistVirtualGoods;
    /**
     * Command type and parameter run by the buy button, chosen in onConstructUnitData from the
     * can_use, identity or product entries of the configuration. The qualified-with-virtual-goods
     * state does not set them, because the button then opens the detail page instead.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * The record's associated_no. It is used to look up the identity name, and it is passed to the
     * buy command as "no" or "product", with an empty value sent as null.
     */
    private String productNo = "";
    /**
     * Id of the case currently selected, written by setAreaBuyInfo and sent as "case" by the buy
     * button. It stays empty if no case is ever marked as the default or tapped.
     */
    private String caseId = "";
    /**
     * Question-set number from the construct parameter. It forms the local data key, the
     * qualification and virtual-goods checks, and the request body of submit_user_virtual_goods.
     */
    private String no;
    private String back_url;

    @Override
    public void initData(Bundle savedInstanceState) {
        int font_size_XL = SkbApp.style.fontsize(22, false);
        int font_size_L = SkbApp.style.fontsize(24, false);
        int font_size_M = SkbApp.style.fontsize(36, false);
        // For example, if the style maps 36 to some sp value, sp2px scales it by the display
        // density. px36 then sizes the integer part of the price, which is larger than the 24 and
        // 22 sizes used for the other parts.
        px22 = DensityUtil.sp2px(this, font_size_XL);
        px24 = DensityUtil.sp2px(this, font_size_L);
        px36 = DensityUtil.sp2px(this, font_size_M);

        back_url = SkbApp.style.icon("back");

        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        isQualified = CommonUtil.checkQualification("question_set", no);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_shopping_guide;
    }

    @Override
    public void initView(final Bundle savedInstanceState, View view) {

        // Binds every @BindView field. It must run before any of them is touched below, or they
        // are still null.
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);

        topbarUnderline.setBackgroundColor(Style.gray4);
        activityQuestionSetShoppingGuide.setBackgroundColor(Style.gray6);

        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);

        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);

        tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel1.setTextColor(Style.gray2);

        tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel2.setTextColor(Style.gray2);

        tvBuyInfo2.setTextSize(SkbApp.style.fontsize(36, false));
        tvBuyInfo2.setTextColor(Style.red1);

        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);

        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);

        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text is gray1 normally and themeA1 when selected, matching the themeA1 indicator set
        // on the line above.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //选中tab改变绑定的helper里面setCurrentScrollableContainer,根据接口ScrollableContainer，内部的每个View都需要实现它，达到位置切换，并且不会同时滑动
                slRoot.getHelper().setCurrentScrollableContainer(guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // StateButton takes three colors each for background and text. The last two states share
        // themeA2 and themeA3.
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        /* 设置返回icon的颜色*/
        Glide.with(SkbApp.getmContext()).load(back_url).asBitmap().transform(new RotateTransformation(this, 90.0f)).into(new SimpleTarget<Bitmap>() {
            // Called once the rotated back icon has loaded asynchronously. The bitmap is wrapped
            // as a drawable and tinted gray2 before it is placed in ivArrowT.
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable= DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowT.setImageDrawable(tint_drawable);
            }
        });

        // Full screen height, used only to size the case list. For example, with a height of 1920
        // px the list gets (int)(1920 * 0.5) = 960 px.
        int H = getWindowManager().getDefaultDisplay().getHeight();
        // Inflated without a parent because the view is handed to the PopupWindow below rather
        // than added to the activity layout.
        View caseView = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) caseView.findViewById(R.id.erv_case);

        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (H * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // The 0.5 dp divider is converted to pixels. setDrawHeaderFooter lets the header row added
        // later also get a divider.
        int border = DensityUtil.dp2px(this, 0.5f);
        DividerDecoration divider = new DividerDecoration(Style.gray4, border, 0, 0);
        divider.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(divider);

        // The popup is full width with wrapped height; its actual height comes from the list's
        // fixed half-screen layout params.
        popupWindow = new PopupWindow(caseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Focusable plus outside touchable lets a tap outside the popup dismiss it, which also
        // triggers the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        // Keeps up to five pages on either side of the current one attached, so the fragments
        // passed to the scroll helper on tab change are not torn down.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, final boolean isServer, final String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        // The left button's command is kept in fields so onClick and onBackPressed can run the
        // same command.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(topbar_title);

        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);

        String btn_right_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_right.icon");
        btn_right_icon = SkbApp.style.iconStr(btn_right_icon);

        /* 设置文件图片按照主题的颜色显示*/
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btn_right_icon, Style.gray2, ivTopbarRight);

        // Local record for this set under "p.question_set.<no>". If it does not parse to an
        // object, everything except the topbar is left as laid out.
        String questionSetData = Pdu.dp.get("p.question_set." + no);
        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSetData);
        if (qsJsonObj != null) {
            productNo = JsonUtil.getJsonData(qsJsonObj, "associated_no");

            String name = JsonUtil.getJsonData(qsJsonObj, "name");
            tvTitle.setText(name);

            String subtitle = JsonUtil.getJsonData(qsJsonObj, "subtitle");
            tvSubtitle.setText(subtitle);

            //若subtitle为空时，隐藏。
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                //若副标题隐藏，则用空位展示
                tv_subtitlev.setVisibility(View.VISIBLE);

            }

            // fastjson's getBooleanValue gives false when the key is absent, so a missing flag
            // hides the tag. Only whether the tag shows comes from the record; the icon and label
            // come from the configuration.
            boolean isCoupon = qsJsonObj.getBooleanValue("coupon");
            if (isCoupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                String tagCouponIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.coupon.icon");
                tagCouponIcon = SkbApp.style.iconStr(tagCouponIcon);
                String tagCouponLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.coupon.label");
                tvLabel1.setText(tagCouponLabel);

                /* 设置Iicon的主体色*/
                CommonUtil.bindImgWithColor(tagCouponIcon, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }

            // Same pattern as the coupon tag, using the express flag and its configured icon and
            // label.
            boolean isExpress = qsJsonObj.getBooleanValue("express");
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

            //如果优惠券和物流为空则隐藏优惠券的布局。
            if (!isCoupon && !isExpress) {
                llCoupon.setVisibility(View.GONE);
            }


            String prompt = qsJsonObj.getString("prompt");
            // A non-empty prompt shows the prompt block and hides the three blank separator lines
            // that otherwise stand between the info area and the content. A null or empty prompt
            // leaves the layout's default visibility.
            if (prompt != null && !prompt.equals("")) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);

                //服务器端返回的是"\\n"，替换为换行符"\n"
                tvPrompt.setText(prompt.replace("\\n", "\n"));
                // The prompt icon is tinted with themeA1. The background image is loaded
                // asynchronously and set on llPromptBg when ready.
                String promptIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_prompt");
                promptIcon = SkbApp.style.iconStr(promptIcon);
                String promptBgIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_backgroud");
                promptBgIcon = SkbApp.style.iconStr(promptBgIcon);
                CommonUtil.bindImgWithColor(promptIcon, Style.themeA1, ivPrompt);
                Glide.with(SkbApp.getmContext()).load(promptBgIcon).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable= DrawableUtil.bitmap2drawable(resource);
                        llPromptBg.setBackground(drawable);
                    }
                });

            }

            // Declared final because the header's anonymous ItemView reads the title when the
            // header view is created.
            final String area_case_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.title");
            final String area_case_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.icon");
            area_case_currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.currency");

            // The adapter receives the case icon and currency only when it is first created; later
            // calls keep those values and just refresh the list.
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            }else {
                //防止适配器的数据与列表中的数据不同步
                caseAdapter.notifyDataSetChanged();
            }

            caseAdapter.setOnItemClickListener(this);

            // Existing headers are removed first so repeated page builds leave exactly one header
            // on the case list.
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
                    // 嵌套滑动时阻止父布局拦截触摸事件
                    ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                }
            });

            //左右滑动切换页面

            JSONArray introJsonArr = qsJsonObj.getJSONArray("intro");
            // 转换为 IntroBean 列表
            List<IntroBean> introBeanList  = introJsonArr.toJavaList(IntroBean.class);

            // Tabs appear only with two or more intro pages. For example, one intro page gives a
            // pager without tabs, and zero pages gives neither.
            if( introBeanList.size() <= 1 ) {
                stlLabel.setVisibility(View.GONE);
            } else {
                stlLabel.setVisibility(View.VISIBLE);
            }

            // The pager adapter is created once and given new data on later builds. The tab strip
            // is reattached to the pager, and the first fragment becomes the scroll container
            // until onPageSelected changes it.
            if (introBeanList.size() > 0) {

                // 为 viewPager 设置页面(fragment)
                if (guidePagerAdapter == null) {
                    guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
                    vpContent.setAdapter(guidePagerAdapter);
                }else {
                    //防止适配器的数据与列表中的数据不同步
                    guidePagerAdapter.setNewData(introBeanList);
                }
                stlLabel.setViewPager(vpContent);
                slRoot.getHelper().setCurrentScrollableContainer(guidePagerAdapter.getmFragmentList().get(0));

            } else {
                // With no intro pages there is no scrollable child to hand to the helper, so the
                // layout is asked not to intercept touches instead.
                slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
            }

            // Parses the same record string as qsJsonObj; it is only used for usability and
            // case_list.
            JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);

            usability = JsonUtil.getJsonData(questionSetDataJsonObj, "usability");

            // The button and left-text configurations are read as strings and parsed again. Their
            // keys are prefixed by the buy state: has_buy, can_use, identity or product.
            String btn_right = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_buy.btn_right");
            String text_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_buy.text_left");

            JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);
            JSONObject textLeftJsonObj = JsonUtil.toJSONObject(text_left);

            // text1 is shown for free sets, text2 is appended after the identity name, and text3
            // is shown for qualified sets with virtual goods that are not free.
            String text1 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text1");
            String text2 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text2");
            String text3 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text3");

            // Four states follow. Qualified with virtual goods shows text3 (unless free) and the
            // has_buy label. Qualified without virtual goods shows the can_use text, command and
            // label. Not qualified with identity usability uses the identity entries. Any other
            // unqualified case shows the case selector and uses the product entries.
            if (isQualified) {
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("question_set", no);
                if (isExistVirtualGoods) {
                    // In the qualified states the case selector is hidden and replaced by the
                    // plain text area.
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);

                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(text3);
                    }

                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "has_buy.label");
                    btnBuy.setText(buy_btn_right_label);

                } else {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);

                    // Only "free" and "identity" set the left text. Any other usability leaves
                    // tvBuyInfo2 with whatever it showed before.
                    switch (usability) {
                        case "free":
                            setAreaBuyInfo2(text1);
                            break;
                        case "identity":
                            // The identity name is read from local data under
                            // "p.identity.<productNo>.name" and text2 is appended directly, with
                            // no separator added.
                            String leftText = Pdu.dp.get("p.identity." + productNo + ".name") + text2;
                            setAreaBuyInfo2(leftText);
                            break;
                    }

                    // Without virtual goods the buy button runs the can_use command unchanged;
                    // onClick does not touch its parameter in the qualified case.
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.param");

                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "can_use.label");
                    btnBuy.setText(buy_btn_right_label);
                }


            } else {
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);

                    String leftText = Pdu.dp.get("p.identity." + productNo + ".name") + text2;
                    setAreaBuyInfo2(leftText);

                    // In the identity state the buy button adds productNo as "no" to this
                    // command's constructParam when clicked.
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.param");

                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "identity.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    // Only this state shows the case selector, and only here is the popup list
                    // filled.
                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);

                    // An empty or missing case_list leaves the adapter, price text and caseId as
                    // they were.
                    String case_list = JsonUtil.getJsonData(questionSetDataJsonObj, "case_list");

                    if (!TextUtils.isEmpty(case_list)) {

                        JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
                        List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
                        // Clearing before addAll replaces the list rather than appending to it on
                        // repeated builds.
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeanList);

                        // Each bean marked as the default updates the price text and caseId in
                        // turn, so if several are marked the last one wins, and if none is marked
                        // nothing changes.
                        for (ShoppingGuideCaseBean bean : caseBeanList) {
                            if (bean.defaultX) {
                                setAreaBuyInfo(bean);
                            }
                        }
                    }

                    // The product command receives productNo and caseId in its constructParam when
                    // the buy button is clicked.
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.param");

                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "product.label");
                    btnBuy.setText(buy_btn_right_label);
                }
            }
        }
    }

    /**
     * Records the case id for the buy button and builds the price text for the case selector. The
     * currency is shown at px24, the integer part at px36, each later dot-separated part as a "."
     * at px24 followed by its digits at px22, all in red, then two spaces and the short name at
     * px24 in gray2. For example, an amount of "19.90" splits into "19" (px36), then "." (px24)
     * and "90" (px22), while "20" gives one part with no dot.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        caseId = bean.id;

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int startPos = ssb.length();
        ssb.append(area_case_currency);
        ssb.setSpan(new AbsoluteSizeSpan(px24), startPos, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.red1), startPos, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The dot is escaped because split takes a regular expression, in which an unescaped "."
        // matches any character.
        String[] amountArr = bean.amount.split("\\.");
        for (int i = 0; i < amountArr.length; i++) {
            startPos = ssb.length();
            if (i == 0) {
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), startPos, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), startPos, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), startPos, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), startPos, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                startPos = ssb.length();
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), startPos, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), startPos, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        startPos = ssb.length();
        ssb.append("  " + bean.shortname);
        ssb.setSpan(new AbsoluteSizeSpan(px24), startPos, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.gray2), startPos, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBuyInfo.setText(ssb);
    }

    @Override
    public void reload(String options) {
        // Qualification is checked again before the page is rebuilt from local data. When the user
        // has just become qualified (bought on a page above) and the set is not identity based, the
        // detail page opens with request code 1; back from that detail stays on the guide.
        boolean wasQualified = isQualified;
        // The old value is kept first so the check below can spot a change from not qualified to
        // qualified.
        isQualified = CommonUtil.checkQualification("question_set", no);
        constructUnitData(LOCAL);

        if (!wasQualified && isQualified && !"identity".equals(usability)) {

            // The "type" flag is written back into the shared unit's construct parameter before
            // the unit is passed to the detail page, so it stays in the unit after this call too.
            Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
            constructParamJsonObj.put("type", isQualified);
            unit.constructParam = constructParamJsonObj.toJSONString();
            intent.putExtra("unit", unit);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 处理返回、套餐选择、分享和购买按钮的点击
     *
     * @param view
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.ll_topbar_right, R.id.btn_buy})
    public void onClick(View view) {
        // Handles four views: the left topbar button, the case selector, the buy button and the
        // share button.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the configured left-button command, the same one used by the system back
                // key.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);

                break;
            case R.id.ll_area_buy_left:
                // Toggles the case popup. Opening it dims the window to half opacity, and the
                // popup's dismiss listener restores it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityQuestionSetShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;
            case R.id.btn_buy:
                // When not qualified, the stored parameter is parsed and options.constructParam is
                // filled before the command runs. Identity sets "no"; every other usability sets
                // "product" and "case". For example, an empty productNo with caseId "c1" sends
                // product null and case "c1". A parameter that does not parse as JSON runs
                // nothing.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject != null) {
                        JSONObject optionsJsonObj = jsonObject.getJSONObject("options");
                        JSONObject constructParamJsonObj = optionsJsonObj.getJSONObject("constructParam");
                        if ("identity".equals(usability)) {
                            constructParamJsonObj.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                        } else {
                            constructParamJsonObj.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                            constructParamJsonObj.put("case", caseId);
                        }

                        String param = jsonObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                    }
                } else {
                    // When qualified, virtual goods open the detail page with type=true and
                    // request code 1, as reload does. Otherwise the can_use command runs with its
                    // parameter unchanged.
                    if (isExistVirtualGoods) {
                        Intent intent = new Intent(UserQuestionSetShoppingGuideActivity.this, UserQuestionSetDetailActivity.class);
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
                // The share config's "[title]" placeholder is replaced with the title shown on the
                // page. An openWidget command for share_page is then built with the description,
                // thumbnail and a share URL built from the set number. Without a share config the
                // button does nothing.
                JSONObject share_questionset = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (share_questionset != null) {
                    String title = share_questionset.getString("title");
                    title = title.replace("[title]", tvTitle.getText().toString());
                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");

                    String cmdType = "openWidget";
                    JSONObject js2 = new JSONObject();
                    js2.put("title", title);
                    js2.put("description", share_questionset.getString("content"));
                    js2.put("thumbUrl", share_questionset.getString("img"));
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_questionset.getString("url"), no));

                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);

                    Pdu.cmd.run(this, cmdType, js.toJSONString());
                }

                break;

            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(int position) {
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

    /**
     * Sets the plain left-hand text used by every state except the case selector.
     */
    public void setAreaBuyInfo2(String text) {
        tvBuyInfo2.setText(text);
    }


    /**
     * 提交当前题集的虚拟商品，成功后按本地数据刷新页面
     */
    public void submit_user_virtual_goods(Activity activity) {
        // The argument must be an instance of this activity or the cast fails. The set number,
        // unit and loading indicator all come from that instance.
        final UserQuestionSetShoppingGuideActivity shoppingGuideActivity = (UserQuestionSetShoppingGuideActivity) activity;

        // The request body is {"no": <set number>}, sent to the "submit_user_virtual_goods" API
        // under the unit's key.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("no", shoppingGuideActivity.no);

        String strParam = new JSONObject(mapParam).toJSONString();


        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", strParam, new ApiCallBack() {

            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The loading indicator is finished in both callbacks to balance the start call
                // before the request.
                shoppingGuideActivity.loading.finish();

                // Success is read from rt.s. On failure the message at rt.d.msg is shown in an
                // alert, and on success the page is rebuilt from local data.
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");

                if (s) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                } else {
                    String msg = rt.getJSONObject("d").getString("msg");
                    Alert.open(msg );
                }
            }

            @Override
            public void onError(String failed_result) {
                shoppingGuideActivity.loading.finish();
            }
        });

        // The indicator is started before the request goes out so it is already showing when
        // either callback finishes it.
        shoppingGuideActivity.loading.start();
        api.request();
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
