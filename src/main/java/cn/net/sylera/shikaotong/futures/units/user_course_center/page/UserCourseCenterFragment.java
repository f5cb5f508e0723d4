/*
 * Runs the course-centre tab: it binds and styles its views, then asks for unit data when first
 * created and each time the tab is shown again. When onConstructUnitData receives server data, it
 * fills the top bar and headers, loads a subject-filtered banner, and rebuilds the course list on
 * an io thread. It orders the courses by p.course_order and sets each one's status from its
 * usability. The rebuilt list reaches the adapter only through setLiveStatus, whose request marks
 * live courses and participant counts. When type is "my", that request's reply opens
 * MyCourseActivity instead. Pull-to-refresh repeats only the live request, while reload repeats
 * the whole load.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_center.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.ADBannerBean;
import cn.net.sylera.shikaotong.futures.model.CourseBean;
import cn.net.sylera.shikaotong.futures.model.LiveCourseBean;
import cn.net.sylera.shikaotong.futures.model.SubjectBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.adapter.RotateTransformation;
import cn.net.sylera.shikaotong.futures.ui.base.BaseMainFragment;
import cn.net.sylera.shikaotong.futures.units.user_course_center.adapter.UserCourseCenterAdapter;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Handles its own clicks (the top-bar left button and the my-course area) and pull-to-refresh; all
 * three listeners are registered in initView.
 */
public class UserCourseCenterFragment extends BaseMainFragment implements View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.fragment_user_course_center)
    LinearLayout fragmentUserCourseCenter;
    @BindView(R.id.erv_course)
    RecyclerView ervCourse;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.ll_course_area)
    LinearLayout llCourseArea;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;

    boolean isFirst = true;
    private String topbarTitle;
    private String btnLeftIcon;
    private String btnLeftCmdType;
    private String btnLeftParam;
    /**
     * Command type and param for tapping a course row, read from area_list.cmd_listclick on each
     * server load; the param is rewritten on every click with the tapped course number.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    private View view;

    /**
     * The empty-state view currently inside fl, kept so the next load can remove it before adding
     * a fresh one and views do not pile up.
     */
    private View emptyView;

    /**
     * When this equals 1, the delivered course list is emptied before display, which leads to the
     * empty view being shown.
     */
    int clearFlag = 0;

    /**
     * courseBeanList is the list given to the adapter and read by the click and live-status code;
     * tempCourseBeanList is built during a rebuild and then swapped in whole.
     */
    private List<CourseBean> courseBeanList;
    private List<CourseBean> tempCourseBeanList;

    List<LiveCourseBean> list_live;

    private UserCourseCenterAdapter adapter;
    /**
     * Read from the unit's constructParam; the value "my" makes the next successful live-info
     * reply open MyCourseActivity, after which it is set to an empty string.
     */
    private String type;

    /**
     * Raw JSON text of data.pages.mycourse, passed as an extra to MyCourseActivity.
     */
    private String mycourse;
    /**
     * Course numbers from the last successful live-info reply, also passed to MyCourseActivity; it
     * stays null until such a reply arrives.
     */
    private String[] liveArr;
    private String[] particArr;
    private int screenWidth;

    public static String TAG = "xy";
    /**
     * Set during the list rebuild; checkQualification reads it for product entries, so the rebuild
     * sets it before calling that method.
     */
    JSONObject qualification;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so nothing is attached here; the returned view becomes the
        // fragment's root.
        view = inflater.inflate(R.layout.fragment_user_course_center, null);
        // The @BindView fields are null until this call, so initView, which uses them, must come
        // after it.
        ButterKnife.bind(this, view);
        // Stores the screen width before initView needs it to size the banner.
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the lists and the adapter before constructUnitData, because the result handling
        // reads and replaces them.
        initView();
        // The first showing reads type too; onHiddenChanged only runs when the tab is shown again.
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "type");
        constructUnitData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the tab becomes visible: it re-reads type and reloads, so going back to
        // this tab refreshes the course list.
        if (!hidden) {
            String constructParam = activity.baseUnit.constructParam;
            JSONObject myJsonObject = JsonUtil.toJSONObject(constructParam);
            type = JsonUtil.getJsonData(myJsonObject, "type");
            constructUnitData();
        }
    }

    private void initData() {
        // Display width in pixels, used by initView to turn the banner's aspect ratio into a
        // height.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    private void initView() {
        llCourseArea.setOnClickListener(this);
        llTopbarLeft.setOnClickListener(this);

        // The lists are created here, so code that reads them can run only after
        // onActivityCreated.
        courseBeanList = new ArrayList<>();
        tempCourseBeanList = new ArrayList<>();
        list_live = new ArrayList<>();
        //设置样式
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);

        llCourseArea.setBackgroundColor(Style.white1);
        fragmentUserCourseCenter.setBackgroundColor(Style.gray5);
        underline.setBackgroundColor(Style.gray4);
        ervCourse.setBackgroundColor(Style.gray5);


        String back_url = SkbApp.style.icon("back");


        // 返回图标旋转180度作为右箭头
        Glide.with(SkbApp.getmContext()).load(back_url).asBitmap().transform(new RotateTransformation(activity, 180.0f)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The loaded bitmap is tinted gray2, the same color as the subtitle text, before
                // it is set on the arrow view.
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowR.setImageDrawable(tint_drawable);
            }
        });


        //设置布局管理器
        ervCourse.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        srl.setColorSchemeColors(Style.themeA1);
        // Pull-to-refresh calls onRefresh, which repeats only the live-info request and leaves the
        // course list as built.
        srl.setOnRefreshListener(this);


        // Gap between rows is 12 dp converted for the screen density; for example, 36 px at
        // density 3.
        ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(activity, 12.0f)));

        //设置adapter
        adapter = new UserCourseCenterAdapter(activity, courseBeanList);
        ervCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(new UserCourseCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes courseBeanList, which matches the shown rows only while it is
                // the list last passed to adapter.setData.
                CourseBean bean = courseBeanList.get(position);

                // The updated param is stored back into the field, so each click starts from the
                // value left by the click before, with only options.constructParam.no changed.
                cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", bean.no);
                Pdu.cmd.run(activity, cmdListClickCmdType, cmdListClickParam);

            }
        });

        // Sizes the banner early from its configured aspect ratio; for example, width 750 and
        // height 300 give ratio 2.5, so a 1080 px screen gets a 432 px banner.
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.course_banner");
        if (bannerJsonObj != null) {
            JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            int width = configJsonObj.getIntValue("width");
            int height = configJsonObj.getIntValue("height");
            // Multiplying by 1.0f forces float division; with ints, 750/300 would give 2. A height
            // of 0 makes the ratio infinite and the banner 0 px tall.
            float ratio = width * 1.0f / height;
            float bannerHeight = screenWidth / ratio;
            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
            layoutParams.height = (int) bannerHeight;
            homebanner.setLayoutParams(layoutParams);
        }

    }

    /**
     * 绑定公海数据(课程页头部banner)
     */
    private void bindPublicPoolData() {
        // Filters the banner data on an io thread and shows it on the main thread; because call
        // runs off the main thread, the resize inside is posted with runOnUiThread.
        Observable.create(new Observable.OnSubscribe<List<ADBannerBean>>() {
            @Override
            public void call(Subscriber<? super List<ADBannerBean>> subscriber) {
                // The current subject group key; only banners whose sg_key equals it are kept.
                String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
                JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.course_banner");
                List<ADBannerBean> bannerDatas = new ArrayList<>();

                if (bannerJsonObj != null) {
                    JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
                    int width = configJsonObj.getIntValue("width");
                    int height = configJsonObj.getIntValue("height");
                    float ratio = width * 1.0f / height;
                    int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    final float bannerHeight = screenWidth / ratio;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                            layoutParams.height = (int) bannerHeight;
                            homebanner.setLayoutParams(layoutParams);
                        }
                    });

                    JSONArray jsonArray = bannerJsonObj.getJSONArray("datas");
                    // Maps each element of datas onto an ADBannerBean.
                    bannerDatas = jsonArray.toJavaList(ADBannerBean.class);

                    // 只保留当前科目组的banner
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        String sg_key = bannerDatas.get(i).sg_key;
                        if (!subjectGroupKey.equals(sg_key)) {
                            // i-- cancels the loop's increment after a removal, so the element
                            // that shifted into slot i is still checked; with key x and sg_keys
                            // [x, y, x], removing index 1 leaves [x, x], and index 1 is tested
                            // next.
                            bannerDatas.remove(i--);
                        }
                    }
                    subscriber.onNext(bannerDatas);
                } else {
                    // With no banner config, an empty list is sent, which hides the banner below.
                    subscriber.onNext(bannerDatas);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ADBannerBean>>() {
            @Override
            public void call(final List<ADBannerBean> bannerDatas) {
                // Shows the banner only if at least one entry survived the filter; otherwise it is
                // set to GONE.
                if (bannerDatas.size() > 0) {
                    List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).img);
                    }

                    homebanner.setVisibility(View.VISIBLE);
                    homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            // Each page loads its image URL through Picasso.
                            Picasso.with(activity).load(model)
                                    .into(itemView);
                        }
                    });

                    // Auto-play is on only with two or more images, so a single image stays still.
                    homebanner.setAutoPlayAble(imagelist.size() > 1);
                    // The second argument is a fixed list of three empty strings, whatever the
                    // image count.
                    homebanner.setData(imagelist, Arrays.asList("", "", ""));

                    homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            // position indexes bannerDatas, which lines up with imagelist because
                            // both were built in the same order.
                            ADBannerBean homeBannerBean = bannerDatas.get(position);
                            if (homeBannerBean.click != null) {
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                // Builds the command param from the click's unitKey, options and
                                // action and runs it with the click's cmdType; a banner without a
                                // click does nothing.
                                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                Pdu.cmd.run(activity, cmdType, param);
                            }
                        }
                    });
                } else {
                    homebanner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing unless isServer is true. With server data, it starts the spinner, reloads the
     * banner, fills the top bar and headers, then rebuilds the course list off the main thread.
     * The spinner stops when the list turns out empty, or when setLiveStatus gets a reply or an
     * error.
     */
    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        if (isServer) {
            srl.setRefreshing(true);
            // The banner loads on its own thread, alongside the course rebuild below; neither
            // waits for the other.
            bindPublicPoolData();

            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
            String main = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
            mycourse = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.mycourse");


            JSONObject mainJsonObj = JsonUtil.toJSONObject(main);
            //topbar
            String topData = JsonUtil.getJsonData(mainJsonObj, "topbar");
            JSONObject topObj = JsonUtil.toJSONObject(topData);

            btnLeftCmdType = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.cmdType");
            btnLeftParam = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.param");

            // The top-bar title is the current subject's name; if no subject is found, the
            // previous title stays.
            SubjectBean subjectBean = CommonUtil.getSubject();
            if (subjectBean != null) {
                topbarTitle = subjectBean.name;
                tvTopbarTitle.setText(topbarTitle);
            }

            btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
            btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
            barLayout.setVisibility(View.VISIBLE);

            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
            llTopbarLeft.setVisibility(View.VISIBLE);
            llTopbarRight.setVisibility(View.INVISIBLE);

            topbarUnderline.setVisibility(View.VISIBLE);

            //我的课程
            String areaMycourseLabel = JsonUtil.getJsonData(mainJsonObj, "area_mycourse.label");

            tvTitle.setText(areaMycourseLabel);
            //课程列表
            String area_list = JsonUtil.getJsonData(mainJsonObj, "area_list");
            JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);
            String noitem = JsonUtil.getJsonData(areaListJsonObj, "noitem");
            // Removes the old empty view before adding the new one, so repeated loads keep only
            // one in fl.
            if (emptyView != null) {
                fl.removeView(emptyView);
            }
            emptyView = CommonUtil.getEmptyView(noitem);
            fl.addView(emptyView);

            cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType");
            cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param");

            // The count comes from the virtual-goods course array, not from the filtered list, so
            // it can differ from the number of rows shown; a missing array counts as 0.
            JSONArray courseJsonArr = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
            if (courseJsonArr == null) {
                tvSubtitle.setText("已获得" + "0" + "个课程");
            } else {
                tvSubtitle.setText("已获得" + courseJsonArr.size() + "个课程");
            }

            // The labels read here are copied onto every kept course bean, so the adapter can show
            // them per row.
            Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {

                @Override
                public void call(Subscriber<? super List<CourseBean>> subscriber) {
                    String liveLabel = JsonUtil.getJsonData(areaListJsonObj, "live.label");
                    String participantsLabel = JsonUtil.getJsonData(areaListJsonObj, "participants" + ".text");
                    String statusText1 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
                    String statusText2 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
                    String statusText3 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");

                    String couponIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
                    couponIcon = SkbApp.style.iconStr(couponIcon);
                    String couponLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");
                    String expressIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
                    expressIcon = SkbApp.style.iconStr(expressIcon);
                    String expressLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");

                    String subjectKey = Pdu.dp.get("p.user.setting" + ".subject");


                    // p.course_order fixes the display order; without it, the current list is sent
                    // again unchanged.
                    JSONArray courseOrderJsonArr = Pdu.dp.getJsonArray("p.course_order");
                    if (courseOrderJsonArr == null) {
                        subscriber.onNext(courseBeanList);
                    } else {
                        if (isServer) {
                            // A fresh list is built each time, so the list the field and the
                            // adapter hold stays intact until the rebuild finishes.
                            tempCourseBeanList = new ArrayList<>();
                            JSONObject virtual_goods = Pdu.dp.getJsonObject("p.user.virtual_goods");
                            JSONObject courseObj = Pdu.dp.getJsonObject("p.course");
                            qualification = Pdu.dp.getJsonObject("p" +
                                    ".user.qualification");


                            // Walks the course numbers in course_order order, looks each one up in
                            // p.course, and keeps only beans whose subject_key contains the
                            // current subject key.
                            for (int i = 0; i < courseOrderJsonArr.size(); i++) {
                                String courseOrderKey = courseOrderJsonArr.getString(i);
                                if (courseObj != null) {
                                    JSONObject courseJsonObject = courseObj.getJSONObject(courseOrderKey);
                                    CourseBean courseBean =
                                            JsonUtil.toJSONObject(courseJsonObject, CourseBean.class);
                                    boolean flag = courseBean.subject_key.contains(subjectKey);
                                    if (flag) {
                                        //课程状态
                                        courseBean.liveLabel = liveLabel;
                                        courseBean.participantsLabel = participantsLabel;
                                        courseBean.couponIcon = couponIcon;
                                        courseBean.couponLabel = couponLabel;
                                        courseBean.expressIcon = expressIcon;
                                        courseBean.expressLabel = expressLabel;

                                        // Status values set here: 4 when the course is already
                                        // available (shown with statusText2), 1 for a product
                                        // without qualification, 2 for a free course not yet in
                                        // virtual goods, 3 for an identity course missing either
                                        // check. Any other usability leaves the bean's own
                                        // defaults.
                                        switch (courseBean.usability) {
                                            case "product":
                                                boolean isAddProduct = checkQualification(courseObj,
                                                        "course", courseBean.no);
                                                if (isAddProduct) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = statusText2;
                                                } else {
                                                    courseBean.status = 1;
                                                    // The price text comes from the first case_list
                                                    // entry marked defaultX; for example, amount 99
                                                    // gives ￥99. With no default entry, statusText is
                                                    // not set here.
                                                    for (int j = 0; j < courseBean.case_list.size(); j++) {
                                                        CourseBean.CaseListBean caseListBean = courseBean.case_list.get(j);
                                                        if (caseListBean.defaultX) {
                                                            courseBean.statusText = "￥" + caseListBean.amount;
                                                            break;
                                                        }
                                                    }
                                                }
                                                break;
                                            case "identity":
                                                boolean isAdd = checkQualification(courseObj,
                                                        "course", courseBean.no);
                                                // An identity course reaches status 4 only when it
                                                // passes both the qualification chain and the
                                                // virtual-goods check.
                                                if (isAdd) {
                                                    boolean isAddVirtual_goods =
                                                            checkVirtualGoods(virtual_goods, "course", courseBean.no);
                                                    if (isAddVirtual_goods) {
                                                        courseBean.status = 4;
                                                        courseBean.statusText = statusText2;
                                                    } else {
                                                        courseBean.status = 3;
                                                        courseBean.statusText = courseBean.identity_name +
                                                                statusText3;
                                                    }
                                                } else {
                                                    courseBean.status = 3;
                                                    courseBean.statusText = courseBean.identity_name + statusText3;
                                                }
                                                break;
                                            case "free":
                                                // A free course is checked only against virtual
                                                // goods, not against qualification.
                                                boolean isFree = checkVirtualGoods(virtual_goods, "course", courseBean.no);
                                                if (isFree) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = statusText2;
                                                } else {
                                                    courseBean.status = 2;
                                                    courseBean.statusText = statusText1;
                                                }
                                                break;
                                        }
                                        tempCourseBeanList.add(courseBean);
                                    }
                                }
                            }
                            // The finished list replaces the field in one assignment, so later
                            // readers get the new list from here on.
                            courseBeanList = tempCourseBeanList;
                        }
                        subscriber.onNext(courseBeanList);


                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CourseBean>>() {
                @Override
                public void call(List<CourseBean> courseBeanList) {
                    if (clearFlag == 1) {
                        courseBeanList.clear();
                    }
                    // An empty list shows the empty view and stops the spinner here, because
                    // setLiveStatus is not called in this branch.
                    if (courseBeanList.size() == 0) {
                        fl.setVisibility(View.VISIBLE);
                        ervCourse.setVisibility(View.GONE);
                        srl.setRefreshing(false);
                    } else {
                        fl.setVisibility(View.GONE);
                        ervCourse.setVisibility(View.VISIBLE);

                        // For a non-empty list, the adapter receives its data only inside
                        // setLiveStatus's reply, so rows appear once the live-info request
                        // returns.
                        setLiveStatus(true);
                    }
                }
            });
        }
    }

    @Override
    public void reload(String options) {
        //刷新我的课程
        constructUnitData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                //返回
                Pdu.cmd.run(activity, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.ll_course_area:
                // Opens MyCourseActivity with the unit, the mycourse JSON and liveArr; liveArr is
                // still null if no live-info reply has succeeded yet.
                Intent intent = new Intent(activity, MyCourseActivity.class);
                intent.putExtra("unit", activity.baseUnit);
                intent.putExtra("mycourse", mycourse);

                intent.putExtra("liveArr", liveArr);
                activity.startActivityForResult(intent, 1);
                break;
        }
    }


    /**
     * Requests get_in_live_info for this unit. On a reply, it marks live courses and fills in
     * participant counts before handing courseBeanList to the adapter. The isServer argument gates
     * the whole request; both callers here pass true.
     */
    private void setLiveStatus(boolean isServer) {
        if (isServer) {
            Api api = new Api(baseUnit.unitKey, "get_in_live_info", "", new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    Log.e(TAG, "onResponse: " + success_result);
                    JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                    if (jsonObject != null) {
                        JSONObject rt = jsonObject.getJSONObject("rt");
                        // rt.s reports success; when it is false, the list is still handed to the
                        // adapter unmarked and the spinner is stopped.
                        boolean s = rt.getBooleanValue("s");
                        if (s) {
                            JSONArray liveJsonArr = rt.getJSONObject("d").getJSONArray("live");
                            JSONObject partic = rt.getJSONObject("d").getJSONObject("participants");
                            // Keeps the live course numbers so the MyCourseActivity extras carry
                            // them.
                            liveArr = liveJsonArr.toArray(new String[liveJsonArr.size()]);
                            // A "my" request opens the course screen once, then clears type so
                            // later refreshes stay on this page. It returns before the live and
                            // participant marks, but hands the adapter the rebuilt list first.
                            if (type != null&&type.equals("my")) {
                                adapter.setData(courseBeanList);
                                if(srl.isShown()){
                                    srl.setRefreshing(false);
                                }
                                Intent intent = new Intent(activity, MyCourseActivity.class);
                                intent.putExtra("unit", activity.baseUnit);
                                intent.putExtra("mycourse", mycourse);
                                intent.putExtra("liveArr", liveArr);
                                activity.startActivityForResult(intent, 1);
                                type = "";
                                return;
                            }
                            // Marks every course whose number is in the live array. Flags are
                            // cleared first, so a course that has ended loses its mark.
                            for (int j = 0; j < courseBeanList.size(); j++) {
                                courseBeanList.get(j).isLive = false;
                            }
                            for (int i = 0; i < liveJsonArr.size(); i++) {
                                String courseKey = liveJsonArr.getString(i);
                                for (int j = 0; j < courseBeanList.size(); j++) {
                                    CourseBean courseBean = courseBeanList.get(j);
                                    if (courseBean.no.equals(courseKey)) {
                                        courseBean.isLive = true;
                                    }
                                }
                            }



                            // Each course takes its participant count from participants, keyed by
                            // course number; a number missing there leaves particNum null.
                            for (int i = 0; i < courseBeanList.size(); i++) {
                                CourseBean courseBean = courseBeanList.get(i);
                                String particNum = partic.getString(courseBean.no);
                                courseBean.particNum = particNum;
                            }

                        }

                        // Reached for both rt.s outcomes; the spinner is stopped only while the
                        // refresh layout is shown on screen.
                        adapter.setData(courseBeanList);
                        if(srl.isShown()){
                            srl.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String failed_result) {
                    // On error, the spinner stops and the adapter keeps whatever data it had.
                    srl.setRefreshing(false);
                    LogUtil.e(failed_result);
                }
            });
            api.request();
        }
    }


    @Override
    public void onRefresh() {
        setLiveStatus(true);
    }

    /**
     * @param jsonObject
     * @param type
     * @param no         找到virtualdata中是否购买该商品
     * @return
     */

    public static boolean checkVirtualGoods(JSONObject jsonObject, String type, String no) {
        // Returns true only when the array under type in jsonObject contains no; a missing array
        // gives false. jsonObject itself must not be null. contains compares by equals, so a
        // number stored as a non-string value would not match a string no.
        boolean result = false;

        JSONArray jsonArray = jsonObject.getJSONArray(type);
        if (jsonArray != null) {
            result = jsonArray.contains(no);
        }

        return result;
    }

    /**
     * @param jsonObject
     * @param type
     * @param no
     * 根据usability判断是否具备该商品的资格，identity/course递归查找关联商品
     */
    public boolean checkQualification(JSONObject jsonObject, String type, String no) {
        // Decides from the usability stored under no in jsonObject: free is true, product checks
        // qualification, identity and course follow associated_no, and anything else is false. For
        // example, course c1 with usability identity and associated_no id1 calls this method again
        // with p.identity, "identity" and id1. If id1 is a product, the result is whether
        // qualification.identity contains id1.
        boolean result = false;

        // Both values are read from the entry keyed by no inside the given object.
        String usability = JsonUtil.getJsonData(jsonObject, no + ".usability");
        String associated_no = JsonUtil.getJsonData(jsonObject, no + ".associated_no");
        switch (usability) {
            case "free":
                result = true;
                break;
            case "product":
                // The qualification array is picked by type: "course" at the top call, or during
                // recursion the usability of the entry that led here. qualification must already
                // be set, which the list rebuild does.
                if (qualification != null) {
                    JSONArray jsonArray = qualification.getJSONArray(type);
                    if (jsonArray != null) {
                        result = jsonArray.contains(no);
                    }
                }
                break;
            case "identity":
            case "course":
                // Follows associated_no (in p.<usability>) and passes the current usability as the new type. For
                // example, an identity course resolves through its associated entry until a free
                // or product entry decides. The chain must end at one of those, or at an unknown
                // usability, which yields false.
                result = checkQualification(Pdu.dp.getJsonObject("p." + usability), usability, associated_no);
                break;
            default:
                // Any usability other than free, product, identity or course counts as not
                // qualified.
                result = false;
                break;
        }

        return result;
    }

}
