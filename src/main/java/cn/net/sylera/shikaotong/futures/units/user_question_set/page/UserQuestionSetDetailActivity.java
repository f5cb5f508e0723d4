/*
 * Shows one question set's detail screen: a coloured header with progress figures, an optional
 * notice, a tab strip over a pager of areas, and a bottom popup of actions for a chosen exercise
 * list. onConstructUnitData reads the layout config from the unit JSON and the set's own name,
 * notice, discussion group and tab list from the data provider key "p.question_set." plus the "no"
 * in unit.constructParam. Tapping an exercise list stores its id in qvNo, patches doexerParam and
 * opens the popup, whose items either run the exercise command or open a confirm dialog.
 * postRestData sends qvNo to the server and reloads on success. Scrolling fades the title bar in
 * between 0 and the measured header height.
 */
package cn.net.sylera.shikaotong.futures.units.user_question_set.page;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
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
import cn.net.sylera.shikaotong.futures.model.PopOptionsBtnBean;
import cn.net.sylera.shikaotong.futures.model.QVArrangeBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.pdu.widget.Confirm;
import cn.net.sylera.shikaotong.futures.ui.adapter.PopOptionsAdapter;
import cn.net.sylera.shikaotong.futures.ui.adapter.RotateTransformation;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_course.model.CourseAreaBean;
import cn.net.sylera.shikaotong.futures.units.user_question_set.adapter.QuestionSGPagerAdapter;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.ScreenUtils;
import cn.net.sylera.shikaotong.futures.widgets.ObservableScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserQuestionSetDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, RecyclerArrayAdapter.OnItemClickListener, UserQuestionExerListFragment.ExerListOnClickListener {
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.tv_label_left1)
    TextView tvLabelLeft1;
    @BindView(R.id.tv_label_left1_sub)
    TextView tvLabelLeft1Sub;
    @BindView(R.id.tv_label_left2)
    TextView tvLabelLeft2;
    @BindView(R.id.tv_label_middle1)
    TextView tvLabelMiddle1;
    @BindView(R.id.tv_label_middle1_sub)
    TextView tvLabelMiddle1Sub;
    @BindView(R.id.tv_label_middle2)
    TextView tvLabelMiddle2;
    @BindView(R.id.tv_label_right1)
    TextView tvLabelRight1;
    @BindView(R.id.tv_label_right1_sub)
    TextView tvLabelRight1Sub;
    @BindView(R.id.tv_label_right2)
    TextView tvLabelRight2;
    @BindView(R.id.ll_label_right)
    LinearLayout llLabelRight;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.title_bar_underline)
    View title_bar_underline;
    @BindView(R.id.activity_question_set_detail)
    RelativeLayout activityQuestionSetDetail;

    /**
     * Command of the header's left button, read from area_info.btn_left. Both that button and the
     * back key run it.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Title and buttons, kept as JSON text, for the confirm dialog that the popup's "reset_data"
     * item opens.
     */
    private String confirmTitle;
    private String confirmBtns;
    /**
     * Screen height in pixels, used only to size the popup's button list.
     */
    private int screenHeight;
    /**
     * Title view inside the popup, set to the tapped exercise list's title.
     */
    private TextView tvPopTitle;
    /**
     * Command run by the popup's "doexercise" item. onExerListClick rewrites the param's
     * options.constructParam.qvid on every tap, so it always targets the last list chosen.
     */
    private String doexerCmdType;
    private String doexerParam;
    /**
     * Height of flHeaderContainer, which stays 0 until the first layout pass. onScrollChanged uses
     * it as the span of the title bar fade.
     */
    private int headerHeight;
    /**
     * Shared interpolator that blends the four title bar colours by scroll fraction.
     */
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Icon URL loaded rotated as the notice's expand and collapse arrow.
     */
    private String back_url;
    private PopupWindow popupWindow;
    /**
     * Taken from the question set's discussion_group. Only the "qq" type acts on a tap; the value
     * comes from value.androidkey.
     */
    private String discussionGroupType;
    private String discussionGroupValue;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Id of the last exercise list tapped, sent as "qvid" by postRestData.
     */
    private String qvNo;
    /**
     * Command of area_process.btn3, run when the right statistics block is tapped.
     */
    private String btn3_cmdType;
    private String btn3_param;
    /**
     * Created on the first construction only; later constructions hand it new tab data instead of
     * replacing it.
     */
    private QuestionSGPagerAdapter pagerAdapter;
    /**
     * Totals summed over the arrange list on a background thread and read on the main thread when
     * the header figures are filled.
     */
    private int allWrong;
    private int allConsolidate;
    private int allDone;
    private int allQuestiontotal;
    private UserQuestionExerListFragment questionExerListFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The "back" icon is reused for the notice arrow, rotated to point in the right direction.
        back_url = SkbApp.style.icon("back");
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding has to come first, because every view field used below is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, contentView);
        activityQuestionSetDetail.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36,false));

        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(28,false));

        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(SkbApp.style.fontsize(28,false));

        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(SkbApp.style.fontsize(20,false));

        tvLabelLeft2.setTextColor(Style.white1);
        tvLabelLeft2.setTextSize(SkbApp.style.fontsize(24,false));

        tvLabelMiddle2.setTextColor(Style.white1);
        tvLabelMiddle2.setTextSize(SkbApp.style.fontsize(24,false));

        tvLabelRight2.setTextColor(Style.white1);
        tvLabelRight2.setTextSize(SkbApp.style.fontsize(24,false));

        tvLabelLeft1.setTextColor(Style.white1);
        tvLabelLeft1Sub.setTextColor(Style.white1);
        tvLabelMiddle1.setTextColor(Style.white1);
        tvLabelMiddle1Sub.setTextColor(Style.white1);
        tvLabelRight1.setTextColor(Style.white1);
        tvLabelRight1Sub.setTextColor(Style.white1);

        tvNoticeTitle.setTextSize(SkbApp.style.fontsize(24,false));
        tvNoticeTitle.setTextColor(Style.gray1);

        tvNoticeContent.setTextSize(SkbApp.style.fontsize(22,false));
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);

        underline.setBackgroundColor(Style.gray4);
        tvLabelLeft1.setTextSize(SkbApp.style.fontsize(48,false));
        tvLabelLeft1Sub.setTextSize(SkbApp.style.fontsize(24,false));
        tvLabelMiddle1.setTextSize(SkbApp.style.fontsize(48,false));
        tvLabelMiddle1Sub.setTextSize(SkbApp.style.fontsize(24,false));
        tvLabelRight1.setTextSize(SkbApp.style.fontsize(48,false));
        tvLabelRight1Sub.setTextSize(SkbApp.style.fontsize(24,false));
        // The header height is only known after layout, so the listener removes itself on its
        // first call and records it. The scroll listener is attached only then. If the height is
        // still 0, every y falls in the first two branches of onScrollChanged, so its division is
        // never reached.
        flHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = flHeaderContainer.getHeight();
                scrollview.setScrollViewListener(UserQuestionSetDetailActivity.this);
            }
        });
        tv_head_title.setTextSize(SkbApp.style.fontsize(36,false));
        // fully transparent white: the title fades in while scrolling
        tv_head_title.setTextColor(0x00ffffff);
        // A 270-degree rotation is the one onClick applies when the notice content is hidden, so
        // the first arrow matches the collapsed state.
        Glide.with(SkbApp.getmContext())
                .load(back_url)
                .asBitmap()
                .transform(new RotateTransformation(this, 270))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivNoticeArrow.setImageDrawable(tint_drawable);

                    }
                });
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // The selector colours tab text gray1 normally and themeA1 when selected, matching the
        // indicator.
        ColorStateList colorStateListSelected= DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);


        //-----Pop-----
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        // Builds the popup once: a tinted title row above a list of action buttons.
        LinearLayout llTitleContainer = (LinearLayout) viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);
        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28,false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The list height is fixed at 15% of the screen; for example, a 1920 px screen gives
        // (int)(1920 * 0.15) = 288 px, and longer lists scroll inside it.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // Dividers of height 1 in gray4, padded 44dp on one side and 0 on the other.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this,44), 0);
        ervBtn.addItemDecoration(itemDecoration);
        // The adapter is a field set only here, so on a first run it is created and attached to
        // this list.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        // Item taps go to onItemClick, which dispatches on each button's type.
        popOptionsAdapter.setOnItemClickListener(this);
        popupWindow = new PopupWindow(viewPopExerOptions, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);//设置动画
        // Pairs with showPopWin, which dims the window to alpha 0.5 while the popup shows.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // restore the window dimmed while the popup was showing
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Keeps up to five pages on each side alive, so tab fragments and their listeners survive
        // switching tabs.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Runs for every construction, whether from the server or from local data. isServer only
     * decides whether the expiry line is filled. It uses popOptionsAdapter without a null check,
     * so initView must already have run.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        if (pbUnitDataJsonObj != null) {
            JSONObject dataJsonObj = pbUnitDataJsonObj.getJSONObject("data");
            // The unit data must carry data.pages.detail.confirm with a title and a btns array. A
            // missing level makes getJSONObject return null and the chained call fail.
            JSONObject confirmJsonObj  = dataJsonObj.getJSONObject("pages").getJSONObject("detail").getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();
        }
        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");
        //-----area_left and area_right-----
        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
        // area_left.btn_list supplies the popup buttons and area_right.btn_doexercise supplies the
        // exercise command.
        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        if (qsJsonObj != null) {
            List<PopOptionsBtnBean> btnBeanList = qsJsonObj.getJSONObject("area_left").getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            // Clearing before adding stops a reload from appending the same buttons a second time.
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);
            // When the button has no param object, doexerParam keeps whatever value it held
            // before.
            JSONObject btnDoexerciseJsonObj = qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }
        // A non-empty colour is first resolved through Pdu.dp.str. When there is none, the status
        // bar and header both fall back to themeA1.
        JSONObject areaInfoJosnObj = JsonUtil.toJSONObject(area_info);
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJosnObj, "color");
        if (!TextUtils.isEmpty(defaultHeadBgColor)) {
            defaultHeadBgColor = Pdu.dp.str(defaultHeadBgColor);
        }
        if (defaultHeadBgColor != null) {
            StatusBarUtil.setColor(this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } else {
            StatusBarUtil.setColor(this,Style.themeA1);
            flHeaderContainer.setBackgroundColor(Style.themeA1);
        }
        // The background image is applied to llHeaderContainer asynchronously, once Glide delivers
        // the bitmap.
        String backgroundUrl = JsonUtil.getJsonData(areaInfoJosnObj, "background");
        backgroundUrl=SkbApp.style.iconStr(backgroundUrl);
        Glide.with(SkbApp.getmContext())
                .load(backgroundUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llHeaderContainer.setBackground(drawable);
                    }
                });
        // This command also serves onBackPressed. The left icon is drawn white to sit on the
        // coloured header.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.cmd_click.param");
        String btn_left_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.icon");
        btn_left_icon= SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon,Style.white1,ivHeadLeft);
        // The share icon comes from the page topbar config rather than from area_info.
        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon=SkbApp.style.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon,Style.white1,ivTopRight);
        String expiry_text = JsonUtil.getJsonData(areaInfoJosnObj, "area_expiry.text");
        //有效期
        if (isServer) {
            // The expiry line is filled only for server data whose rt.s is true and rt.d.expiry is
            // non-empty. It shows the config prefix followed by the value, so "A" and "B" give
            // "AB". The server response must contain rt.
            JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                if (d != null) {
                    String expiry = d.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(expiry_text+expiry);
                    }
                }
            }
        }
        //-----area_process-----
        String btn1_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn1.label");
        String btn2_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn2.label");
        String btn3_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.label");
        // Only btn3 carries a command; btn1 and btn2 supply labels only.
        btn3_cmdType = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.cmd_click.cmdType");
        btn3_param = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.cmd_click.param");
        tvLabelLeft2.setText(btn1_label);
        tvLabelMiddle2.setText(btn2_label);
        tvLabelRight2.setText(btn3_label);
        // 获取question_set
        String jsonData = unit.constructParam;
        // For example, a constructParam of {"no":"12"} reads "p.question_set.12". The same no
        // feeds the pager, the arrange list and the share URL.
        String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "no");
        String questionSetData = Pdu.dp.get("p.question_set." + no);
        JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);
        String name = JsonUtil.getJsonData(questionSetDataJsonObj, "name");
        tvTitle.setText(name);
        tv_head_title.setText(name);

        String subtitle = JsonUtil.getJsonData(questionSetDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);
        // When a group is present, its type picks the right-hand icon. Types other than "qq" and
        // "weixin" leave the icon name "" before it is resolved through iconStr.
        String discussion_group = JsonUtil.getJsonData(questionSetDataJsonObj, "discussion_group");
        if (!TextUtils.isEmpty(discussion_group)) {
            ivHeadRight.setVisibility(View.VISIBLE);
            tvHeadRight.setVisibility(View.VISIBLE);
            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");
            String btn_right_icon="";
            switch (discussionGroupType){
                case "qq":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.icon_weixin");
                    break;
            }
            btn_right_icon=SkbApp.style.iconStr(btn_right_icon);
            CommonUtil.bindImgWithColor(btn_right_icon,Style.white1,ivHeadRight);
            String btn_right_label = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);
            JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.type");
        }else{
            ivHeadRight.setVisibility(View.INVISIBLE);
            tvHeadRight.setVisibility(View.INVISIBLE);
        }
        String notice = JsonUtil.getJsonData(questionSetDataJsonObj, "notice");
        // The notice must be an object with title and content. This branch does not reset the
        // expanded or collapsed state of the arrow and content.
        if (!TextUtils.isEmpty(notice)) {//公告
            llNotice.setVisibility(View.VISIBLE);

            JSONObject noticeJsonObj = JsonUtil.toJSONObject(notice);
            String noticeTitle = noticeJsonObj.getString("title");
            String noticeContent = noticeJsonObj.getString("content");

            tvNoticeTitle.setText(noticeTitle);
            tvNoticeContent.setText(noticeContent);

            String areaNoticeIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_notice.icon");
            areaNoticeIcon=SkbApp.style.iconStr(areaNoticeIcon);
            CommonUtil.bindImgWithColor(areaNoticeIcon,Style.gray2,ivNoticeIcon);
        } else {//没有公告
            llNotice.setVisibility(View.GONE);
        }
        // Each entry of the set's area_list becomes one tab. The pager also receives the
        // page-level question_set and exam_doexam configs, packed into one JSON string.
        String qsAreaList = JsonUtil.getJsonData(questionSetDataJsonObj, "area_list");
        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);
        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
        String area_exam_doexam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_exam_doexam");
        JSONObject areaJsonObject = new JSONObject();
        areaJsonObject.put("question_set", JsonUtil.toJSONObject(area_list));
        areaJsonObject.put("exam_doexam", JsonUtil.toJSONObject(area_exam_doexam));
        // Later constructions, such as reload, keep the adapter and its fragments and only pass in
        // the new tab list.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no, areaJsonObject.toJSONString(),"qs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        // Called every time so the tab strip rebuilds its tabs from the adapter's current pages.
        stlLabel.setViewPager(vpContent);
        // If the adapter has no exercise list fragment, taps on lists never reach onExerListClick
        // and the popup cannot open.
        questionExerListFragment = pagerAdapter.getQuestionExerListFragment();
        if (questionExerListFragment != null) {
            questionExerListFragment.setExerListOnClickListener(this);
        }

        // The arrange list is read and summed on an io thread, and the header figures are then set
        // on the main thread. An empty no yields an empty list, so every total is 0.
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> qvArrangeList ;
                if(!TextUtils.isEmpty(no)){
                    qvArrangeList= CommonUtil.getQVArrangeList(no);
                }else{
                    qvArrangeList=new ArrayList<>();
                }
                // The counters are fields, so they are zeroed before summing; otherwise a reload
                // would add onto the previous totals.
                allConsolidate=0;
                allDone=0;
                allWrong=0;
                allQuestiontotal=0;
                for(int i=0;i<qvArrangeList.size();i++){
                    QVArrangeBean qvArrangeBean = qvArrangeList.get(i);
                    allConsolidate+=qvArrangeBean.consolidate;
                    allDone+=qvArrangeBean.done;
                    allWrong+=qvArrangeBean.wrong;
                    allQuestiontotal+=qvArrangeBean.questiontotal;
                }
                subscriber.onNext(qvArrangeList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeList) {
                        // The percentage is rounded half up. For example, 37 done of 120 gives
                        // 30.83 + 0.5 = 31.33, and 31 after the cast. The division is done in
                        // double, so a total of 0 does not throw: 0 of 0 is NaN, and the cast
                        // turns it into 0.
                        int doneProgress = (int) (allDone * 100.0 / allQuestiontotal + 0.5);
                        tvLabelLeft1.setText(""+doneProgress);
                        tvLabelLeft1Sub.setText("%");
                        tvLabelMiddle1.setText(""+allDone);
                        tvLabelMiddle1Sub.setText("/"+allQuestiontotal);
                        // The right-hand figure reads consolidated over wrong, for example "5" and
                        // "/12".
                        tvLabelRight1.setText(""+allConsolidate);
                        tvLabelRight1Sub.setText("/"+allWrong);
                    }
                });
    }

    @Override
    public void reload(String options) {
        // Rebuilds the screen from local data, then asks the current exercise list fragment to
        // reload its rows.
        constructUnitData(LOCAL);
        //reload of vp
        if (questionExerListFragment != null) {
            questionExerListFragment.refreshList();
        }
    }

    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_notice, R.id.ll_label_right,R.id.ll_top_right})
    public void onClick(View view) {
        // Dispatches by view id among the header buttons, the notice row, the right statistics
        // block and the share icon.
        switch (view.getId()) {
            case R.id.ll_head_left:
                Pdu.cmd.run(this,topbar_btn_left_cmdType,topbar_btn_left_param);
                break;
            case R.id.ll_head_right:
                // Only the "qq" type acts on a tap; a "weixin" group shows its icon and label but
                // does nothing here.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;
            case R.id.ll_notice:
                // isShown is true only when the view and all its ancestors are visible. Collapsing
                // shows the underline and points the arrow at 270 degrees; expanding hides the
                // underline and uses 90 degrees.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    Glide.with(SkbApp.getmContext())
                            .load(back_url)
                            .asBitmap()
                            .transform(new RotateTransformation(this, 270))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(tint_drawable);

                                }
                            });
                } else {
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    Glide.with(SkbApp.getmContext())
                            .load(back_url)
                            .asBitmap()
                            .transform(new RotateTransformation(this, 90))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(tint_drawable);

                                }
                            });
                }
                break;
            case R.id.ll_label_right:
                Pdu.cmd.run(this,btn3_cmdType,btn3_param);
                break;
            case R.id.ll_top_right:
                // Sharing runs only when share config exists. The title template has "[title]"
                // replaced by the current set name, so "Try [title]" with "Set A" gives "Try Set
                // A". The result is an openWidget command for the share_page widget.
                JSONObject share_questionset = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if(share_questionset!=null){
                    String title = share_questionset.getString("title");
                    title=title.replace("[title]",tvTitle.getText().toString());
                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                    String cmdType = "openWidget";
                    JSONObject js2 = new JSONObject();
                    js2.put("title",title);
                    js2.put("description",share_questionset.getString("content"));
                    js2.put("thumbUrl",share_questionset.getString("img"));
                    // The share link is built from the configured URL and this set's no.
                    js2.put("shareUrl",CommonUtil.spellShareUrl(this,share_questionset.getString("url"),no));
                    JSONObject js = new JSONObject();
                    js.put("widget","share_page");
                    js.put("options",js2);
                    String param = js.toJSONString();
                    Pdu.cmd.run(this,cmdType,param);
                }
                break;
        }
    }

    /****************
     *
     * 发起添加群流程。
     * @param key 群id key。此key相当于密钥，务必妥善保管。
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended as-is to the end of a fixed, already percent-encoded URL. The caller
        // in onClick ignores the return value.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles the scheme. The catch turns that
            // into an alert and a false result instead of a crash.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }
    @Override
    public void onBackPressed() {
        // Back runs the same command as the header's left button, and super is not called, so the
        // activity closes only if that command closes it.
        Pdu.cmd.run(this,topbar_btn_left_cmdType,topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when its activity is destroyed would outlive the window it was
        // attached to, so it is dismissed here.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        int bgColor, imgColor, underlineColor, titleColor;
        if (y <= 0) {
            bgColor = 0x00ffffff;
            imgColor = Style.white1;
            underlineColor = 0x00ffffff;
            titleColor = 0x00ffffff;
        } else if (y > headerHeight) {
            bgColor = Style.white1;
            imgColor = Style.gray2;
            underlineColor = Style.gray4;
            titleColor = Style.gray2;
        } else {
            bgColor = (Integer) evaluator.evaluate(y * 1.0f / headerHeight, 0x00ffffff, Style.white1);
            imgColor = (Integer) evaluator.evaluate(y * 1.0f / headerHeight, Style.white1, Style.gray2);
            underlineColor = (Integer) evaluator.evaluate(y * 1.0f / headerHeight, 0x00ffffff, Style.gray4);
            titleColor = (Integer) evaluator.evaluate(y * 1.0f / headerHeight, 0x00ffffff, Style.gray2);
        }
        rlHeadTop.setBackgroundColor(bgColor);
        // The left icon is re-tinted from its current drawable on every scroll event. It is
        // skipped until Glide has supplied an image.
        Drawable drawable = ivHeadLeft.getDrawable();
        if (drawable != null) {
            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, imgColor);
            ivHeadLeft.setImageDrawable(tint_drawable);
        }
        title_bar_underline.setBackgroundColor(underlineColor);
        tv_head_title.setTextColor(titleColor);
    }

    @Override
    public void onExerListClick(String id, String title) {
        // qvNo must be set before the popup's reset action can use it. showPopWin toggles, so a
        // tap while the popup is open closes it, but doexerParam is still patched with the new id.
        qvNo = id;
        tvPopTitle.setText(title);
        showPopWin();
        //更新
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", id);
    }

    public void reset_data(Activity activity) {
        // The cast requires the passed activity to be this class; any other activity throws
        // ClassCastException.
        UserQuestionSetDetailActivity mActivity = (UserQuestionSetDetailActivity) activity;
        mActivity.postRestData();
    }

    /**
     * The popup is closed before the request starts. The server message is always shown, but the
     * header and the list are rebuilt only when rt.s is true. A parsed response must carry rt.d.
     */
    private void postRestData() {
        // Closes the popup so the loading indicator and the result alert are not hidden behind it.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid", qvNo);
        // The loading indicator is finished in both callbacks, so it stops whether the request
        // succeeds or fails.
        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s) {
                        // A successful reset rebuilds the header figures from local data and
                        // refreshes the exercise list.
                        reload("");
                    }
                } else {
                    // A response that does not parse as JSON gets a generic busy alert.
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                Alert.open(failed_result);
            }
        });
        api.request();
    }

    @Override
    public void onItemClick(int position) {
        // Dispatches on the button type from btn_list. "doexercise" runs the command with the
        // patched param and closes the popup. "reset_data" only opens the confirm dialog, leaving
        // the popup open until postRestData closes it. Other types do nothing.
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        switch (item.type) {
            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    private void showPopWin() {
        // Acts as a toggle: a second call while the popup shows dismisses it, and onDismiss
        // restores full window alpha.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(activityQuestionSetDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The window is dimmed 300 ms after showing, on the main thread where window
            // attributes must change. The isShowing check skips dimming if the popup was already
            // dismissed, which would otherwise leave the window dim with no popup.
            Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (popupWindow.isShowing()) {
                        WindowManager.LayoutParams params = getWindow()
                                .getAttributes();
                        params.alpha = 0.5f;
                        getWindow().setAttributes(params);
                    }
                }
            });

        }
    }

}
