/*
 * Renders a purchase guide for one identity product, built from the unit's raw page JSON and from
 * product data cached under "p.identity." plus the product number. initData reads that number and
 * the qualification flag. initView styles the views and builds the case-picker popup. doBusiness
 * starts constructUnitData, and the result comes back in onConstructUnitData. That method fills
 * either the "detail" section (qualified) or the "buy" section (not qualified), then the top bar
 * and a tabbed ViewPager of intro pages. Picking a case in the popup rewrites the price line and
 * the case id, which the buy button later puts into its command parameter.
 */
package cn.net.sylera.shikaotong.futures.units.user_identity.page;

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
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.IntroBean;
import cn.net.sylera.shikaotong.futures.model.ShoppingGuideCaseBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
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

import java.util.List;

/**
 * Registers itself as the case list's item click listener, so a tap on a row in the popup arrives
 * in onItemClick.
 */
public class UserIdentityShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Set in initData and again in reload. It decides which page section onConstructUnitData
     * renders and whether the buy click rewrites its command parameter.
     */
    private boolean isQualified;

    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;                 // btn left

    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;                 // title
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;

    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;

    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_user_identity)
    RelativeLayout activityUserIdentity;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;

    //area_info
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;

    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;

    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;

    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;

    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Created on the first data callback and reused afterwards, so a reload refreshes the list
     * instead of replacing the adapter.
     */
    private ShoppingGuideCaseAdapter userQuestionSetSGAdapter;
    /**
     * Created once, the first time the intro list is non-empty. Later calls hand it new data
     * through setNewData.
     */
    private ShoppingGuidePagerAdapter userQuestionSetSGPagerAdapter;
    /**
     * Product number taken from the unit's constructParam. It is the key suffix for the cached
     * product data and for the qualification check.
     */
    private String no;
    /**
     * Filled from "associated_no". The buy click sends it as null when it is empty.
     */
    private String productNo = "";
    /**
     * Set only by setAreaBuyInfo. It stays an empty string if no case is marked default and the
     * user never picks one.
     */
    private String caseId = "";

    /**
     * Command for the top-left button and for the back key, read from the "topbar" of whichever
     * page section was rendered. It stays null until data arrives.
     */
    private String topbar_btn_left_cmdType, topbar_btn_left_param;

    /**
     * Command for the buy button. Its source path differs by branch:
     * "area_buy.btn_right.cmd_click" when qualified, "area_buy.btn_right.product.cmd_click" when
     * not.
     */
    private String buy_btn_right_cmdType, buy_btn_right_param;
    /**
     * Pixel sizes for the price spans in setAreaBuyInfo. They are computed once because
     * AbsoluteSizeSpan(int) takes pixels, while setTextSize elsewhere takes sp.
     */
    private int px22;
    private int px24;
    private int px36;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Style font sizes are in sp. Each one is converted with sp2px so the spans match text
        // sized through setTextSize.
        int fontsize22 = SkbApp.style.fontsize(22, false);
        int fontsize24 = SkbApp.style.fontsize(24, false);
        int fontsize36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, fontsize22);
        px24 = DensityUtil.sp2px(this, fontsize24);
        px36 = DensityUtil.sp2px(this, fontsize36);

        // Only "no" is read from the construct parameters. The qualification check depends on it,
        // so this must run before any data is rendered.
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        no = JsonUtil.getJsonData(jsonObject, "no");
        isQualified = CommonUtil.checkQualification("identity", no);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_identity_shopping_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Every @BindView field is null until this bind, so all view styling has to come after it.
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserIdentity.setBackgroundColor(Style.gray6);

        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel2.setTextColor(Style.gray2);
        tvText1.setTextSize(SkbApp.style.fontsize(36, false));
        tvText1.setTextColor(Style.red1);
        tvText2.setTextSize(SkbApp.style.fontsize(24, false));
        tvText2.setTextColor(Style.gray2);

        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);

        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text uses gray1 normally and the theme colour when selected, matching the indicator
        // colour set just above.
        ColorStateList stateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(stateList);

        // Keeps the ScrollableLayout's scroll container in step with the visible page. This relies
        // on fragment list index equalling page position in the pager adapter, which only exists
        // after onConstructUnitData sets it.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slRoot.getHelper().setCurrentScrollableContainer(userQuestionSetSGPagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Three state colours for background and text. The second and third states share themeA2
        // and themeA3.
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // The shared "back" icon is rotated 90 degrees and tinted gray2 for the arrow next to the
        // price. Glide delivers it asynchronously, so the arrow stays empty until the bitmap
        // loads.
        String ic_arrow_t = SkbApp.style.icon("back");
        Glide.with(SkbApp.getmContext()).load(ic_arrow_t).asBitmap()
                .transform(new RotateTransformation(this, 90))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivArrowT.setImageDrawable(tint_drawable);
                    }
                });

        // The case list is fixed at half the screen height. For example, a 1920-pixel display
        // gives a 960-pixel list, however many cases there are.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        View view = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));

        // Draws a 0.5dp gray4 divider between rows, and also around header and footer views, so
        // the title header added later is separated too.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        // The popup is as wide as the window and wraps its content. Focus plus outside-touchable
        // lets a tap outside or the back key dismiss it.
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);                     // 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true);              // 设置PopupWindow可触摸外部区域
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Restores full window opacity after onClick dimmed it to 0.5. Because this listener runs
        // on every dismiss, no dismiss path leaves the screen dimmed: outside tap, back key,
        // toggle, item pick or onDestroy.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String raw, boolean isServer, String data) {
        JSONObject jsonObj = JsonUtil.toJSONObject(raw);

        // Product details are read from the Pdu store, not from raw. With no "12", the key is
        // "p.identity.12". When nothing is stored there, dataObj is null and the whole screen is
        // left unfilled.
        String jsonStr = Pdu.dp.get("p.identity." + no);
        JSONObject dataObj = JsonUtil.toJSONObject(jsonStr);

        if (dataObj != null) {
            productNo = JsonUtil.getJsonData(dataObj, "associated_no");
            //area_info
            String title = JsonUtil.getJsonData(dataObj, "name");
            tvTitle.setText(title);
            String subtitle = JsonUtil.getJsonData(dataObj, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle collapses its text view and shows the tv_subtitlev view in its
            // place.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }

            String pages;
            JSONObject page;

            // A qualified user gets the "detail" section: no tags, and a text block in place of
            // the price selector, so the case popup cannot be opened.
            if (isQualified) {
                llTags.setVisibility(View.GONE);

                llAreaBuyLeft.setVisibility(View.GONE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);

                pages = JsonUtil.getJsonData(jsonObj, "data.pages.detail");
                page = JsonUtil.toJSONObject(pages);
                //area_buy
                String text1 = JsonUtil.getJsonData(page, "area_buy.text_left.text1");
                String text2 = JsonUtil.getJsonData(page, "area_buy.text_left.text2");
                tvText1.setText(text1);

                // Only a server response with rt.s true adds rt.d.expiry after text2. Cached or
                // failed loads show text2 alone.
                if (isServer) {
                    JSONObject rt = JsonUtil.toJSONObject(data).getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject dataObj1 = rt.getJSONObject("d");
                        String expiry = dataObj1.getString("expiry");
                        tvText2.setText(text2 + expiry);
                    } else {
                        tvText2.setText(text2);
                    }
                } else {
                    tvText2.setText(text2);
                }

                String btn_right = JsonUtil.getJsonData(page, "area_buy.btn_right");
                JSONObject btn_rightJsonObj = JsonUtil.toJSONObject(btn_right);
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_rightJsonObj, "cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_rightJsonObj, "cmd_click.param");
                String buy_btn_right_label = JsonUtil.getJsonData(btn_rightJsonObj, "label");
                btnBuy.setText(buy_btn_right_label);
            } else {
                llTags.setVisibility(View.VISIBLE);
                llAreaBuyLeft.setVisibility(View.VISIBLE);
                llAreaBuyLeft2.setVisibility(View.GONE);

                pages = JsonUtil.getJsonData(jsonObj, "data.pages.buy");
                JSONObject pageJsonObj = JsonUtil.toJSONObject(pages);
                //area_info
                boolean isCoupon = dataObj.getBooleanValue("coupon");
                if (isCoupon) {
                    tvLabel1.setVisibility(View.VISIBLE);
                    ivIcon1.setVisibility(View.VISIBLE);

                    String couponIcon = JsonUtil.getJsonData(pageJsonObj, "area_info.tags.coupon.icon");
                    couponIcon = SkbApp.style.iconStr(couponIcon);
                    String couponLabel = JsonUtil.getJsonData(pageJsonObj, "area_info.tags.coupon.label");
                    tvLabel1.setText(couponLabel);

                    CommonUtil.bindImgWithColor(couponIcon, Style.gray2, ivIcon1);
                } else {
                    tvLabel1.setVisibility(View.GONE);
                    ivIcon1.setVisibility(View.GONE);
                }

                boolean isExpress = dataObj.getBooleanValue("express");
                if (isExpress) {
                    tvLabel2.setVisibility(View.VISIBLE);
                    ivIcon2.setVisibility(View.VISIBLE);

                    String expressIcon = JsonUtil.getJsonData(pageJsonObj, "area_info.tags.express.icon");
                    expressIcon = SkbApp.style.iconStr(expressIcon);
                    String expressLabel = JsonUtil.getJsonData(pageJsonObj, "area_info.tags.express.label");
                    tvLabel2.setText(expressLabel);

                    CommonUtil.bindImgWithColor(expressIcon, Style.gray2, ivIcon2);
                } else {
                    tvLabel2.setVisibility(View.GONE);
                    ivIcon2.setVisibility(View.GONE);
                }

                // The tag row is hidden when neither tag applies, so no empty strip is left above
                // the title.
                if (!isCoupon && !isExpress) {
                    llTags.setVisibility(View.GONE);
                }

                // A missing prompt becomes "" so it is treated as absent. A non-empty prompt
                // replaces the blank separator lines with the prompt box.
                String prompt = dataObj.getString("prompt");
                if (prompt == null) prompt = "";
                if (!prompt.equals("")) {
                    llPrompt.setVisibility(View.VISIBLE);
                    blankLineTopline.setVisibility(View.GONE);
                    blankLine.setVisibility(View.GONE);

                    blankLineUnderline.setVisibility(View.GONE);

                    // Literal backslash-n sequences in the stored prompt become real line breaks.
                    tvPrompt.setText(prompt.replace("\\n", "\n"));

                    // These paths are read from the full raw object. They name the same
                    // "buy.area_info.prompt" node that pageJsonObj holds.
                    String icon = JsonUtil.getJsonData(jsonObj, "data.pages.buy.area_info.prompt.icon_prompt");
                    icon = SkbApp.style.iconStr(icon);

                    String icon_backgroud = JsonUtil.getJsonData(jsonObj, "data.pages.buy.area_info.prompt.icon_backgroud");
                    icon_backgroud = SkbApp.style.iconStr(icon_backgroud);

                    CommonUtil.bindImgWithColor(icon, Style.themeA1, ivPrompt);

                    // The prompt background loads asynchronously and is applied as the container's
                    // background once the bitmap is ready.
                    Glide.with(SkbApp.getmContext()).load(icon_backgroud).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    llPromptBg.setBackground(drawable);
                                }
                            });
                }

                //area_case
                final String title1 = JsonUtil.getJsonData(pageJsonObj, "area_case.title");
                final String icon1 = JsonUtil.getJsonData(pageJsonObj, "area_case.icon");
                String currency = JsonUtil.getJsonData(pageJsonObj, "area_case.currency");

                // The adapter's icon and currency are fixed when it is first built. A later reload
                // with different values only triggers notifyDataSetChanged.
                if (userQuestionSetSGAdapter == null) {
                    userQuestionSetSGAdapter = new ShoppingGuideCaseAdapter(this, icon1, currency);
                    ervCase.setAdapter(userQuestionSetSGAdapter);
                } else {
                    userQuestionSetSGAdapter.notifyDataSetChanged();
                }

                userQuestionSetSGAdapter.setOnItemClickListener(this);

                // Headers are cleared first so repeated data callbacks do not stack several title
                // headers above the list.
                userQuestionSetSGAdapter.removeAllHeader();
                userQuestionSetSGAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);

                        TextView tvHeadTitle = (TextView) view.findViewById(R.id.tv_head_title);
                        tvHeadTitle.setText(title1);
                        tvHeadTitle.setTextColor(Style.black1);
                        tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));

                        return view;
                    }

                    @Override
                    public void onBindView(View headerView) {
                        ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                    }
                });

                // The list is replaced through clear then addAll. Every case flagged defaultX
                // passes through setAreaBuyInfo, so when several are flagged, the last one sets
                // the price and caseId.
                String case_list = JsonUtil.getJsonData(dataObj, "case_list");
                if (!TextUtils.isEmpty(case_list)) {
                    JSONArray objects = JsonUtil.toJSONArray(case_list);
                    List<ShoppingGuideCaseBean> qsJavaList = objects.toJavaList(ShoppingGuideCaseBean.class);

                    userQuestionSetSGAdapter.clear();
                    userQuestionSetSGAdapter.addAll(qsJavaList);

                    for (ShoppingGuideCaseBean shoppingGuideCaseBean : qsJavaList) {
                        if (shoppingGuideCaseBean.defaultX) {
                            setAreaBuyInfo(shoppingGuideCaseBean);
                        }
                    }
                }

                // The unqualified buy button reads its command and label under "product". onClick
                // later extends that parameter with product and case.
                JSONObject btn_rightJsonObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(pageJsonObj, "area_buy.btn_right"));
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_rightJsonObj, "product.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_rightJsonObj, "product.cmd_click.param");
                String buy_btn_right_label = JsonUtil.getJsonData(btn_rightJsonObj, "product.label");
                btnBuy.setText(buy_btn_right_label);
            }

            //topbar
            page = JsonUtil.toJSONObject(pages);

            topbar_btn_left_cmdType = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType");
            topbar_btn_left_param = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param");
            String topbar_title = JsonUtil.getJsonData(page, "topbar.title");
            tvTopbarTitle.setText(topbar_title);

            String btn_left_icon = JsonUtil.getJsonData(page, "topbar.btn_left.icon");
            btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
            CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

            //ViewPager
            JSONArray questionSetArr = dataObj.getJSONArray("intro");
            List<IntroBean> qsJavaList1 = questionSetArr.toJavaList(IntroBean.class);
            if (qsJavaList1.size() <= 1) {
                stlLabel.setVisibility(View.GONE);
            } else {
                stlLabel.setVisibility(View.VISIBLE);
            }

            // Page 0 is registered here as the scroll container, because the page listener only
            // updates it on a page change.
            if (qsJavaList1.size() > 0) {
                if (userQuestionSetSGPagerAdapter == null) {
                    userQuestionSetSGPagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), qsJavaList1);
                    vpContent.setAdapter(userQuestionSetSGPagerAdapter);
                } else {
                    userQuestionSetSGPagerAdapter.setNewData(qsJavaList1);
                }
                stlLabel.setViewPager(vpContent);
                slRoot.getHelper().setCurrentScrollableContainer(userQuestionSetSGPagerAdapter.getmFragmentList().get(0));
            } else {
                // With no intro pages, the ScrollableLayout is asked not to intercept touches,
                // since there is no page content to scroll.
                slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public void reload(String from) {
        // Qualification is re-checked before the rebuild, so a purchase made elsewhere switches
        // the screen from the buy section to the detail section. The rebuild is forced to use
        // server data.
        isQualified = CommonUtil.checkQualification("identity", no);
        constructUnitData(SERVER);
    }

    /**
     * Builds the price line from one case and stores its id for the buy command. For amount
     * "99.50" and shortname "Basic", the spans are a currency sign at px24, "99" at px36, "." at
     * px24, "50" at px22, all red, then "  Basic" at px24 in gray2.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean shoppingGuideCaseBean) {

        caseId = shoppingGuideCaseBean.id;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        int lenStart = spannableStringBuilder.length();
        spannableStringBuilder.append("￥");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(px24), lenStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Style.red1), lenStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String amount = shoppingGuideCaseBean.amount;
        // The dot is escaped because split takes a regex. An amount without a dot yields one part,
        // so only the large integer segment is appended.
        String[] amounts = amount.split("\\.");
        for (int i = 0; i < amounts.length; i++) {
            lenStart = spannableStringBuilder.length();
            String amount_single = amounts[i];
            if (i == 0) {
                spannableStringBuilder.append(amount_single);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(px36), lenStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Style.red1), lenStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(".");
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(px24), lenStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Style.red1), lenStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                lenStart = spannableStringBuilder.length();
                spannableStringBuilder.append(amount_single);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(px22), lenStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Style.red1), lenStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        lenStart = spannableStringBuilder.length();
        String shortname = shoppingGuideCaseBean.shortname;
        // Two spaces separate the name from the price, and they take the same smaller gray style
        // as the name.
        spannableStringBuilder.append("  " + shortname);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(px24), lenStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Style.gray2), lenStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBuyInfo.setText(spannableStringBuilder);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                // The price area toggles the popup. Opening it dims the window to half opacity,
                // which the dismiss listener undoes.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserIdentity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }
                break;
            case R.id.btn_buy:
                // When not qualified, the button parameter is parsed and options.constructParam
                // gets "product" (null when empty) and "case" before serialising. For example,
                // {"options":{"constructParam":{}}} becomes
                // {"options":{"constructParam":{"product":"P1","case":"7"}}}.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject != null) {
                        JSONObject constructParam = jsonObject.getJSONObject("options").getJSONObject("constructParam");
                        constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                        constructParam.put("case", caseId);
                        String param = jsonObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                    }
                } else {
                    // When qualified, the configured parameter is passed on unchanged.
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                }
                break;
        }
    }

    /**
     * Created in initView and reused for every open and close of the case picker.
     */
    private PopupWindow popupWindow;
    /**
     * The case list inside the popup. Its adapter is attached on the first data callback.
     */
    private EasyRecyclerView ervCase;

    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = userQuestionSetSGAdapter.getAllData();
        for (ShoppingGuideCaseBean shoppingGuideCaseBean : allData) {
            shoppingGuideCaseBean.defaultX = false;
        }
        ShoppingGuideCaseBean shoppingGuideCaseBean = allData.get(position);
        shoppingGuideCaseBean.defaultX = true;

        setAreaBuyInfo(shoppingGuideCaseBean);

        userQuestionSetSGAdapter.notifyDataSetChanged();

        popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
