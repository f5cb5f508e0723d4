/*
 * Shows one of the user's courses: a colored header with buttons, tag buttons, an expandable
 * notice, a tabbed pager of course areas, and a bottom popup of actions for one exercise set.
 * initView styles fixed views and builds the tag click handler and the popup once.
 * onConstructUnitData then fills the page from the unit JSON, the optional server response and the
 * course record stored under "p.course.<no>". It also saves command types and JSON params in
 * fields that the click handlers, back press and popup items later pass to Pdu.cmd.run, so those
 * handlers depend on it having run. Picking an exercise set stores its id, titles and shows the
 * popup, and from there the user either starts the exercise or confirms a reset_data call through
 * Api, which refreshes the exercise list on success.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.page;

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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.pdu.widget.Confirm;
import cn.net.sylera.shikaotong.futures.ui.adapter.PopOptionsAdapter;
import cn.net.sylera.shikaotong.futures.ui.adapter.RotateTransformation;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_course.adapter.UserCourseSGPagerAdapter;
import cn.net.sylera.shikaotong.futures.units.user_course.model.CourseAreaBean;
import cn.net.sylera.shikaotong.futures.units.user_course.model.CourseBtnBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;
import cn.net.sylera.shikaotong.futures.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程详情页面
 */

public class UserCourseDetailActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, UserCourseExerListFragment.ExerListOnClickListener {

    /**
     * Header left button container; its click runs the configured left-button command, the same
     * command onBackPressed runs.
     */
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    /**
     * Shown only when the course record has a discussion_group entry; onConstructUnitData sets it
     * to GONE otherwise.
     */
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;

    /**
     * Receives the header background image from area_info.background, while flHeaderContainer
     * behind it gets the plain color from area_info.color.
     */
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    /**
     * Holds the course tag buttons from btns_list, plus an optional introduce tag appended after
     * them.
     */
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    /**
     * Notice row; tapping it toggles tvNoticeContent and swaps the arrow rotation.
     */
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    /**
     * The notice click handler shows this line whenever it hides the notice content, and hides it
     * whenever it shows the content.
     */
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    /**
     * Tab strip, hidden when there is at most one course area.
     */
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    /**
     * Pager of course-area fragments; reload and the exercise popup reach those fragments through
     * its adapter.
     */
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Scaled text sizes from SkbApp.style.fontsize, computed in initData and applied in initView,
     * so initData has to run first.
     */
    private int sp20;
    private int sp22;
    private int sp24;
    private int sp28;
    private int sp36;

    //社区类型：qq|weixin
    private String discussionGroupType;
    //qq群key|微信公众号
    private String discussionGroupValue;

    /**
     * Command type and JSON param of the header left button, from area_info.btn_left.cmd_click;
     * both the left-button click and onBackPressed use them.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    /**
     * Title and button JSON of the confirm dialog shown before a reset, taken from
     * question_set.confirm.
     */
    private String confirmTitle;
    private String confirmBtns;
    /**
     * Command for the popup's doexercise row; doexerParam has its options.constructParam.qvid node
     * rewritten each time an exercise set is chosen.
     */
    private String doexerCmdType;
    private String doexerParam;

    /**
     * Label and resolved icon of the cache button, from area_info.btn_cache.
     */
    private String cache_label;
    private String cache_icon;

    /**
     * Icon path of the back arrow, reused rotated as the notice expand/collapse arrow.
     */
    private String back_url;
    /**
     * Rebuilt on every onConstructUnitData call; the tag click listener reads items through this
     * field at click time, so it sees the current list.
     */
    private MyTagAdapter tagAdapter;
    /**
     * Created on the first onConstructUnitData call; later calls pass new areas to setNewData
     * instead of creating a new adapter.
     */
    private UserCourseSGPagerAdapter pagerAdapter;
    @BindView(R.id.activity_user_course_detail)
    LinearLayout activityUserCourseDetail;
    /**
     * Bottom sheet of exercise-set options, built in initView and opened or closed by showPopWin.
     */
    private PopupWindow popupWindow;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Used to size the popup's button list to 15% of the screen height.
     */
    private int screenHeight;

    /**
     * Popup header, set to the chosen exercise set's title before the popup appears.
     */
    private TextView tvPopTitle;

    /**
     * Exercise list fragment taken from the pager adapter, or null when the adapter has none; this
     * activity registers as its click listener and refreshes it after a reset.
     */
    private UserCourseExerListFragment courseExerListFragment;
    /**
     * Id of the last exercise set chosen in the list; postRestData sends it as qvid.
     */
    private String qvNo;
    /**
     * Cache button command; on each click its options.constructParam.no node is overwritten with
     * the course number.
     */
    private String cacheCmdParam;
    private String cacheCmdType;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Font sizes, back icon and screen height are cached here because initView and the popup
        // setup read them.
        sp20 = SkbApp.style.fontsize(20, false);
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Styles the fixed views, wires tag clicks and builds the popup with its option list; all
        // data-driven content is filled later in onConstructUnitData.
        ButterKnife.bind(this, view);

        activityUserCourseDetail.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(sp36);
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(sp28);
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(sp28);

        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(sp20);

        tvCache.setTextColor(Style.white1);
        tvCache.setTextSize(sp20);

        tvNoticeTitle.setTextSize(sp24);
        tvNoticeTitle.setTextColor(Style.gray1);

        tvNoticeContent.setTextSize(sp22);
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);

        underline.setBackgroundColor(Style.gray4);

        // Initial notice arrow: the back icon rotated 270 degrees and tinted gray2, the same image
        // the notice click uses for the collapsed state.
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
        // Tab text color switches between gray1 and themeA1 by selected state.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        //tag标签的事件设置
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CourseBtnBean btnBean = tagAdapter.getItem(position);

                String cmdType;
                // Only the "webview" tag type does anything; every other type falls through to
                // default and the tap is ignored.
                switch (btnBean.type) {
                    case "webview":
                        cmdType = "openUnit";
                        Map<String, Object> map = new HashMap<>();
                        map.put("url", btnBean.content);
                        map.put("model", "url");

                        // Nests the target as
                        // {"constructParam":{"wv":{"url":content,"model":"url"}}}, then wraps it
                        // with genClickEventJson using "user_webview" as the first argument.
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("wv", new JSONObject(map));

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("constructParam", jsonObject2);
                        String param = CommonUtil.genClickEventJson("user_webview", jsonObject, "");

                        Pdu.cmd.run(UserCourseDetailActivity.this, cmdType, param);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        //popouwindow  adapter设计
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout) viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);
        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // Height example: on a 1920 px tall screen, (int) (1920 * 0.15f) = 288 px; longer option
        // lists scroll inside that height.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // Gray4 divider 1 px thick, indented 44 dp on the left and not at all on the right.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0);
        ervBtn.addItemDecoration(itemDecoration);
        // Creates the adapter only when none exists; otherwise it just refreshes the existing one.
        // The listener is set after either branch so onItemClick stays wired.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);

        popupWindow = new PopupWindow(viewPopExerOptions
                , LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets an outside tap
        // or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow的退出动画
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Restores full window alpha on every dismissal, undoing the 0.5 dimming that showPopWin
        // applies.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        // Keeps up to five pages on each side of the current one alive, so the fragments reload
        // fetches from the adapter stay attached while off screen.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // Delegates to constructUnitData; the page content itself is filled in
        // onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Draws on three sources: curUnitData for layout config, serverResData for the expiry line
        // when isServer is true, and the stored course record for course content. It can run more
        // than once: the tag adapter is rebuilt each time, while the pager adapter is reused.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        //顶部区域
        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");
        //底部区域
        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list.question_set");
        // The question_set block drives the exercise popup. Its area_left.btn_list becomes the
        // popup rows, confirm supplies the reset dialog, and area_right.btn_doexercise supplies
        // the exercise command. All of this is skipped when question_set is missing.
        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        if (qsJsonObj != null) {
            List<PopOptionsBtnBean> btnBeanList =
                    qsJsonObj
                            .getJSONObject("area_left")
                            .getJSONArray("btn_list")
                            .toJavaList(PopOptionsBtnBean.class);
            // Clearing before addAll makes repeated calls replace the rows instead of appending to
            // them.
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);

            JSONObject confirmJsonObj = qsJsonObj.getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();

            JSONObject btnDoexerciseJsonObj =
                    qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            // Without btn_doexercise, doexerCmdType and doexerParam keep their previous values
            // (null on the first call).
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }

        //顶部背景颜色设置
        JSONObject areaInfoJsonObj = JsonUtil.toJSONObject(area_info);
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJsonObj, "color");
        // The color value passes through Pdu.dp.str before Color.parseColor, which accepts forms
        // such as "#3366CC".
        defaultHeadBgColor = Pdu.dp.str(defaultHeadBgColor);
        // A color that fails to parse is only logged; the status bar and header keep their current
        // colors.
        try {
            StatusBarUtil.setColor(this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } catch (Exception e) {
            LogUtil.e("UserCourseDetailActivity  颜色设置失败");
        }

        //顶部背景设置
        String backgroundUrl = JsonUtil.getJsonData(areaInfoJsonObj, "background");
        // The icon value passes through SkbApp.style.iconStr before loading, as every icon on this
        // page does.
        backgroundUrl = SkbApp.style.iconStr(backgroundUrl);
        // Glide loads the image asynchronously into a SimpleTarget, and the header background is
        // set only when the bitmap arrives.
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

        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.param");

        String btn_left_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.white1, ivHeadLeft);

        // The share icon comes from topbar.btn_right, not from area_info.
        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon = SkbApp.style.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon, Style.white1, ivShare);

        String expiry_text = JsonUtil.getJsonData(areaInfoJsonObj, "area_expiry.text");
        // The expiry line appears only for server data whose rt.s is true and whose rt.d.expiry is
        // non-empty. The text is the area_expiry.text prefix followed by the expiry, so prefix
        // "Valid: " and expiry "365 days" give "Valid: 365 days". In all other cases tvValidity is
        // left as it was.
        if (isServer) {
            JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                if (d != null) {
                    String expiry = d.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(expiry_text + expiry);
                    }
                }
            }
        }

        // The course number from unit.constructParam keys the stored course record: no "12" reads
        // "p.course.12".
        String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(this.unit.constructParam), "no");

        String courseData = Pdu.dp.get("p.course." + no);

        JSONObject courseDataJsonObj = JsonUtil.toJSONObject(courseData);
        String name = JsonUtil.getJsonData(courseDataJsonObj, "name");
        tvTitle.setText(name);

        String subtitle = JsonUtil.getJsonData(courseDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);

        String discussion_group = JsonUtil.getJsonData(courseDataJsonObj, "discussion_group");
        // A discussion group turns on the header right button. Its icon comes from
        // btn_right.icon_qq or btn_right.icon_weixin depending on type, and any other type leaves
        // the icon name empty.
        if (!TextUtils.isEmpty(discussion_group)) {
            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");

            String btn_right_icon = "";
            switch (discussionGroupType) {
                case "qq":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.icon_weixin");
                    break;
                default:
                    break;
            }
            btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
            CommonUtil.bindImgWithColor(btn_right_icon, Style.white1, ivHeadRight);

            String btn_right_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);
            llHeadRight.setVisibility(View.VISIBLE);
        } else {
            llHeadRight.setVisibility(View.GONE);
        }

        // The cache button's label, icon and command are re-read on every call; its param is
        // patched with the course number only at click time.
        cache_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.label");
        tvCache.setText(cache_label);
        cache_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.icon");
        cache_icon = SkbApp.style.iconStr(cache_icon);
        CommonUtil.bindImgWithColor(cache_icon, Style.white1, ivCache);

        cacheCmdParam = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.cmd_click.param");
        cacheCmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.cmd_click.cmdType");

        // Tag order is the btns_list entries first, then the introduce entry if one is configured,
        // so the introduce entry shows as the last tag.
        String btns_list = JsonUtil.getJsonData(courseDataJsonObj, "btns_list");
        List<CourseBtnBean> tagBeanList = new ArrayList<CourseBtnBean>();
        tagBeanList = JsonUtil.toJSONArray(btns_list).toJavaList(CourseBtnBean.class);

        String introduceinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info.btn_course_introduce");
        LogUtil.e("课程介绍：：" + introduceinfo);
        if (!TextUtils.isEmpty(introduceinfo)) {
            JSONObject introducedata = JsonUtil.toJSONObject(introduceinfo);

            // Copies label, type, icon and content; the tag click handler reads type and content,
            // so type "webview" with a URL as content opens that URL.
            CourseBtnBean addtag = new CourseBtnBean();
            addtag.label = introducedata.getString("label");
            addtag.type = introducedata.getString("type");
            addtag.icon = introducedata.getString("icon");
            addtag.content = introducedata.getString("content");
            tagBeanList.add(addtag);
        }


        tagAdapter = new MyTagAdapter(tagBeanList);
        tagFlowLayout.setAdapter(tagAdapter);

        // The notice row is shown only when the course record has a notice; its title and content
        // fill the row, and the icon comes from area_notice in the unit JSON.
        String notice = JsonUtil.getJsonData(courseDataJsonObj, "notice");
        if (!TextUtils.isEmpty(notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeJsonObj = JsonUtil.toJSONObject(notice);
            String noticeTitle = noticeJsonObj.getString("title");
            String noticeContent = noticeJsonObj.getString("content");

            tvNoticeTitle.setText(noticeTitle);
            tvNoticeContent.setText(noticeContent);

            String areaNoticeIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_notice.icon");
            areaNoticeIcon = SkbApp.style.iconStr(areaNoticeIcon);
            CommonUtil.bindImgWithColor(areaNoticeIcon, Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }

        String qsAreaList = JsonUtil.getJsonData(courseDataJsonObj, "area_list");
        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);
        // Zero or one area hides the tabs: size 1 gives GONE, size 2 gives VISIBLE.
        if (courseAreaBeanList.size() <= 1) {
            stlLabel.setVisibility(View.GONE);
        } else {
            stlLabel.setVisibility(View.VISIBLE);
        }

        // The first call builds the adapter from the area list, unit key, course number and the
        // unit's area_list JSON; later calls hand only the new area list to setNewData.
        if (pagerAdapter == null) {
            String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
            pagerAdapter = new UserCourseSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no, area_list, "cs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        // Rebinding on every call lets the tab strip pick up the adapter's current pages.
        stlLabel.setViewPager(vpContent);

        // Fetched again after each build so reload and the reset callback refresh the current
        // exercise fragment; when it is null, no click listener is registered.
        courseExerListFragment = pagerAdapter.getCourseExerListFragment();
        if (courseExerListFragment != null) {
            courseExerListFragment.setExerListOnClickListener(this);
        }
    }

    @Override
    public void reload(String options) {
        // Refreshes each list fragment that exists: live, vod and exam through the pager adapter,
        // and exercise through the stored field. The options argument is not read.
        if (pagerAdapter != null) {
            UserCourseLiveListFragment courseLiveListFragment =
                    pagerAdapter.getCourseLiveListFragment();
            if (courseLiveListFragment != null) {
                courseLiveListFragment.refreshList();
            }
            UserCourseVodListFragment courseVodListFragment =
                    pagerAdapter.getCourseVodListFragment();
            if (courseVodListFragment != null) {
                courseVodListFragment.refreshList();
            }
            UserCourseExamListFragment courseExamListFragment = pagerAdapter.getCourseExamListFragment();
            if (courseExamListFragment != null) {
                courseExamListFragment.refreshList();
            }
        }
        if (courseExerListFragment != null) {
            courseExerListFragment.refreshList();
        }
    }

    @OnClick({R.id.ll_head_left, R.id.ll_share, R.id.ll_cache, R.id.ll_head_right, R.id.ll_notice})
    public void onClick(View view) {
        // Each case reads fields set in onConstructUnitData, so clicks act on the latest unit
        // data.
        switch (view.getId()) {
            case R.id.ll_head_left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_share://分享按钮
                // Sharing happens only when c.other.share_config.share_course exists. Its content
                // has "[title]" replaced by the header title, so "Join [title]" with title
                // "Algebra" becomes "Join Algebra".
                JSONObject share_course = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                if (share_course != null) {
                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(this.unit.constructParam), "no");
                    String cmdType = "openWidget";
                    String content = share_course.getString("content");
                    content = content.replace("[title]", tvTitle.getText().toString());

                    JSONObject js2 = new JSONObject();
                    js2.put("title", share_course.getString("title"));
                    js2.put("description", content);
                    js2.put("thumbUrl", share_course.getString("img"));
                    // The share URL is built from the config url and the course number.
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_course.getString("url"), no));

                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);

                    Pdu.cmd.run(this, cmdType, js.toJSONString());
                }
                break;
            case R.id.ll_cache:
                // Writes the current course number into options.constructParam.no before running
                // the command; the result is stored back, so later clicks rewrite the same node
                // with the same number.
                String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(this.unit.constructParam), "no");
                cacheCmdParam = Pdu.dp.updateNode(cacheCmdParam, "options.constructParam.no", no);
                Pdu.cmd.run(this, cacheCmdType, cacheCmdParam);
                break;
            case R.id.ll_head_right:
                // Only the "qq" type has a click action; a "weixin" group shows the button, but
                // tapping it does nothing.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;
            case R.id.ll_notice:
                // isShown is true only while the content and all its ancestors are visible.
                // Collapsing uses the arrow rotated 270 degrees, expanding uses 90, both with the
                // same gray2 tint.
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
            default:
                break;
        }
    }


    /****************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The group key is appended to the end of a fixed URI. startActivity throws when no app
        // handles that scheme, which is caught and reported with an alert and a false result.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void onExerListClick(String id, String title) {
        // Stores the id for a later reset, titles the popup and shows it; the qvid in doexerParam
        // is updated right after, on the same thread, before any popup row can be tapped.
        qvNo = id;
        tvPopTitle.setText(title);
        showPopWin();

        // Rewrites options.constructParam.qvid so the doexercise command opens the chosen set; the
        // result replaces the field, so each choice overwrites the previous one.
        doexerParam = Pdu.dp.updateNode(doexerParam,"options.constructParam.qvid",id);
    }

    /**
     * super is not called, so the activity closes only if the configured left-button command
     * closes it.
     */
    @Override
    public void onBackPressed() {
        // 返回按钮功能由后台配置控制
        Pdu.cmd.run(UserCourseDetailActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    //供外部按方法名调用
    public void reset_data(Activity activity) {
        // The argument has to be a UserCourseDetailActivity; the reset runs on that instance,
        // whose qvNo and popup are the ones used.
        UserCourseDetailActivity mActivity = (UserCourseDetailActivity) activity;
        mActivity.postRestData();
    }

    private void postRestData() {
        // Closes the exercise popup before the request starts, so it is not left open during
        // loading.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        JSONObject jsonObject = new JSONObject();
        // Sends qvNo as qvid to this unit's reset_data API; the loading indicator started here is
        // finished in both callbacks.
        jsonObject.put("qvid", qvNo);
        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    // For a parsable response, rt.d.msg is shown whether or not the reset
                    // succeeded, and only s true triggers a refresh. An unparsable response shows
                    // a generic busy alert instead.
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    //重置成功后刷新列表
                    if (s) {
                        if (courseExerListFragment != null) {
                            courseExerListFragment.refreshList();
                        }
                    }
                } else {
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
        // Rows are dispatched by type. reset_data opens the confirm dialog with the texts from
        // question_set.confirm, and the popup is dismissed later by postRestData. doexercise runs
        // the stored command and closes the popup. Other types are ignored.
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        switch (item.type) {
            case "reset_data":
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
            case "doexercise":
                Pdu.cmd.run(UserCourseDetailActivity.this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Renders each CourseBtnBean as a tag view with a white-tinted background, a white label sized
     * from the style, and an icon that is hidden when the bean has none.
     */
    private class MyTagAdapter extends TagAdapter<CourseBtnBean> {

        public MyTagAdapter(List<CourseBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, CourseBtnBean courseDetailTagBean) {
            View view = View.inflate(UserCourseDetailActivity.this, R.layout.item_course_tag, null);

            // Tints the inflated layout's background to Style.white1 in code.
            Drawable tint_drawable = DrawableUtil.tintDrawable(view.getBackground(), Style.white1);
            view.setBackground(tint_drawable);

            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            tvText.setTextColor(Style.white1);
            tvText.setTextSize(SkbApp.style.fontsize(24, false));
            tvText.setText(courseDetailTagBean.label);

            if (TextUtils.isEmpty(courseDetailTagBean.icon)) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                String iconUrl = SkbApp.style.iconStr(courseDetailTagBean.icon);
                CommonUtil.bindImgWithColor(iconUrl, Style.white1, ivIcon);
            }
            return view;
        }
    }

    private void showPopWin() {
        // Toggles the popup: an open popup is closed; otherwise it is shown at bottom center, and
        // 300 ms later, on the main thread, the window behind it is dimmed to 0.5 alpha. The
        // isShowing check matters: after a quick dismiss, onDismiss has already restored alpha,
        // and dimming then would leave the screen dim.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(activityUserCourseDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // 减少外部透明度
                            if (popupWindow.isShowing()) {
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 0.5f;
                                getWindow().setAttributes(params);
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //关闭仍在显示的popupwindow
        if (popupWindow != null && popupWindow.isShowing()) {
            // A PopupWindow left showing when its activity is destroyed leaks its window, so it is
            // closed here.
            popupWindow.dismiss();
        }
    }
}
