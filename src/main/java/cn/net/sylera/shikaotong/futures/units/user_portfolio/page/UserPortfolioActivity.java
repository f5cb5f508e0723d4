/*
 * Shows a study portfolio screen in three areas, filled from the unit JSON handed to
 * onConstructUnitData: overview figures (days since registration, questions done, video views), a
 * grid of exercise progress percentages, and a list of owned courses. The questions count, the
 * grid list and the course list are each computed on an Rx io thread from values read with
 * Pdu.dp.get, then applied to views on the main thread. The video view count comes back separately
 * through an Api callback. Each click handler reads a cmdType/param pair that onConstructUnitData
 * stores in a field and passes it to Pdu.cmd.run, so those fields stay null until the first data
 * callback.
 */
package cn.net.sylera.shikaotong.futures.units.user_portfolio.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import cn.net.sylera.shikaotong.futures.model.CourseBean;
import cn.net.sylera.shikaotong.futures.model.PointBean;
import cn.net.sylera.shikaotong.futures.model.QuestionSetBean;
import cn.net.sylera.shikaotong.futures.model.SubjectBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.adapter.RotateTransformation;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_portfolio.adapter.UserPortfolioAdapter;
import cn.net.sylera.shikaotong.futures.units.user_portfolio.adapter.UserPortfolioGridViewAdapter;
import cn.net.sylera.shikaotong.futures.units.user_portfolio.model.ExerciseProgressBean;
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
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserPortfolioActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {


    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;

    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;

    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;

    @BindView(R.id.activity_user_portfolio)
    LinearLayout activityUserPortfolio;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_days2)
    TextView tvDays2;
    @BindView(R.id.tv_days1)
    TextView tvDays1;
    @BindView(R.id.tv_questions2)
    TextView tvQuestions2;
    @BindView(R.id.tv_questions1)
    TextView tvQuestions1;
    @BindView(R.id.tv_times2)
    TextView tvTimes2;
    @BindView(R.id.tv_times1)
    TextView tvTimes1;
    @BindView(R.id.grid_progress)
    GridView gridProgress;
    @BindView(R.id.erv_course)
    EasyRecyclerView ervCourse;
    @BindView(R.id.iv_left2)
    ImageView ivLeft2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.iv_left3)
    ImageView ivLeft3;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.iv_right3)
    ImageView ivRight3;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    /**
     * Written by the questions and grid background blocks just before they read it;
     * getQuestionsDone, getGridProgressList and getQuestionsWrongsProgress all build Pdu.dp keys
     * from it.
     */
    private String subjectKey;
    /**
     * Filled in onConstructUnitData; onClick and onBackPressed pass them to Pdu.cmd.run.
     */
    private String btnLeftCmdType, btnLeftParam, btnCenterCmdType, btnCenterParam;
    /**
     * Kept as a field because the setTimes callback rebuilds the times text with this label after
     * onConstructUnitData has returned.
     */
    private String timesText1;
    /**
     * Pixel sizes for the small label and large figure spans in getSpannableString; set in
     * initData, so they are 0 if a span is built before that.
     */
    private int px24, px48;
    private UserPortfolioGridViewAdapter gridAdapter;
    private UserPortfolioAdapter adapter;
    /**
     * Set when the background questions count starts, so the main-thread subscriber can log how
     * long the count took.
     */
    long start;
    /**
     * Command pairs for the grid items: chapter (type 0), wrongs (type 1) and question set (type
     * 2). questionSetParam is also rewritten on each type 2 click.
     */
    private String chapterCmdType, chapterParam, questionSetCmdType, questionSetParam,wrongsCmdType, wrongsParam;
    /**
     * statusText2 becomes the status text of every course built by getMyCouseList.
     */
    private String courseListCmdType,courseListParam,statusText2;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each base size goes through the style scaling first and is then converted from sp to
        // pixels, because AbsoluteSizeSpan takes a pixel size.
        int px_transfer_24 = SkbApp.style.fontsize(24,false);
        int px_transfer_48 =  SkbApp.style.fontsize(48,false);
        px24 = DensityUtil.sp2px(this, px_transfer_24);
        px48 = DensityUtil.sp2px(this, px_transfer_48);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_portfolio;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding has to come first; every @BindView field is null until this runs.
        ButterKnife.bind(this, view);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setVisibility(View.GONE);
        // TextView.setTextSize(float) reads the value as sp, so the scaled font size is used here
        // without the pixel conversion done in initData.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        activityUserPortfolio.setBackgroundColor(Style.white1);

        ivTopbarMiddle.setVisibility(View.VISIBLE);

        tvTitle1.setTextColor(Style.gray1);
        tvTitle1.setTextSize(SkbApp.style.fontsize(30,false));
        tvTitle2.setTextColor(Style.gray1);
        tvTitle2.setTextSize(SkbApp.style.fontsize(30,false));
        tvTitle3.setTextColor(Style.gray1);
        tvTitle3.setTextSize(SkbApp.style.fontsize(30,false));

        tvDays2.setTextColor(Style.gray2);
        tvDays2.setTextSize(SkbApp.style.fontsize(24,false));
        tvQuestions2.setTextColor(Style.gray2);
        tvQuestions2.setTextSize(SkbApp.style.fontsize(24,false));
        tvTimes2.setTextColor(Style.gray2);
        tvTimes2.setTextSize(SkbApp.style.fontsize(24,false));

        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);

        //初始化GridView适配器
        gridAdapter = new UserPortfolioGridViewAdapter(this, R.layout.item_grid_progress);
        gridProgress.setAdapter(gridAdapter);
        gridProgress.setOnItemClickListener(this);

        // Turning off vertical scrolling makes the recycler show all its rows without scrolling
        // them itself.
        ervCourse.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserPortfolioAdapter(this);
        ervCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


        String back = SkbApp.style.icon("back");
        // Loads the back icon as a bitmap, rotates it 270 degrees, tints it gray2, and sets it on
        // the middle topbar image when Glide delivers it.
        Glide.with(SkbApp.getmContext())
                .load(back)
                .asBitmap()
                .transform(new RotateTransformation(this, 270))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivTopbarMiddle.setImageDrawable(tint_drawable);
                    }
                });



        String portfolioLeft = SkbApp.style.icon("portfolio_left");
        String portfolioRight = SkbApp.style.icon("portfolio_right");
        // The same left and right icons, tinted gray4, decorate the headers of areas two and
        // three.
        CommonUtil.bindImgWithColor(portfolioLeft, Style.gray4,ivLeft2, ivLeft3);
        CommonUtil.bindImgWithColor(portfolioRight, Style.gray4,ivRight2, ivRight3);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    //界面的动态数据由该回调方法进行设定
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

        // Every path read below is relative to this object; the cmd_click pairs are stored in
        // fields for the click handlers.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        //顶部导航栏左侧按钮
        btnLeftCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.topbar.btn_left.cmd_click.param");
        //顶部导航栏中间按钮：科目
        btnCenterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.cmdType");
        btnCenterParam = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.topbar.btn_center.cmd_click.param");

        SubjectBean subject = CommonUtil.getSubject();
        // With no current subject the topbar title keeps its previous text.
        if (subject != null) {
            tvTopbarTitle.setText(subject.name);
        }

        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // The icon name from the JSON goes through style.iconStr before it is bound and tinted
        // gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        //个人概况
        String area1title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.title");
        tvTitle1.setText(area1title);
        //学习天数
        String daysText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text1");
        String daysText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text2");
        //累计刷题数
        String questionsText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text1");
        String questionsText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text2");
        //视频学习次数
        timesText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text1");
        String timesText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text2");
        // getDays runs on the main thread, unlike the questions count, and shows 0 if the
        // registration date can't be read.
        tvDays1.setText(getSpannableString(getDays() + "", daysText1));
        tvDays2.setText(daysText2);
        //刷题数先显示占位，在子线程中统计后返回
        tvQuestions1.setText(getSpannableString("--", questionsText1));

        // OnSubscribe.call runs on an io thread because of subscribeOn; observeOn moves delivery
        // to the main thread, so only the Action1 touches views.
        Observable.create(new Observable.OnSubscribe<SpannableStringBuilder>() {

            @Override
            public void call(Subscriber<? super SpannableStringBuilder> subscriber) {
                start=System.currentTimeMillis();
                LogUtil.e("开始：："+System.currentTimeMillis());
                LogUtil.e("questionsText1：："+questionsText1);
                // subjectKey must be set before getQuestionsDone runs, since that method builds
                // its keys from it.
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                SpannableStringBuilder ssb = getSpannableString(getQuestionsDone()+"", questionsText1);
                subscriber.onNext(ssb);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SpannableStringBuilder>() {
                    @Override
                    public void call(SpannableStringBuilder ssb) {
                        tvQuestions1.setText(ssb);
                        LogUtil.e("结尾：："+(System.currentTimeMillis()-start));
                    }
                });


        tvQuestions2.setText(questionsText2);
        // The "--" placeholder stays unless the get_vod_times request returns a successful result.
        tvTimes1.setText(getSpannableString("--", timesText1));
        setTimes();
        tvTimes2.setText(timesText2);

        //练习进度
        chapterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area2.chapter.cmd_click.cmdType");
        chapterParam = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area2.chapter.cmd_click.param");
        questionSetCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area2.question_set.cmd_click.cmdType");
        questionSetParam = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area2.question_set.cmd_click.param");
        wrongsCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area2.wrongs.cmd_click.cmdType");
        wrongsParam = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area2.wrongs.cmd_click.param");

        String area2title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.title");
        tvTitle2.setText(area2title);
        //初始化gridView
        Observable.create(new Observable.OnSubscribe<List<ExerciseProgressBean>>() {
            @Override
            public void call(Subscriber<? super List<ExerciseProgressBean>> subscriber) {
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                List<ExerciseProgressBean> gridProgressList = getGridProgressList();
                subscriber.onNext(gridProgressList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExerciseProgressBean>>() {
                    @Override
                    public void call(List<ExerciseProgressBean> gridProgressList) {
                        // The adapter is filled before the height is measured, because
                        // setListViewHeightBasedOnChildren reads getCount and getView from it.
                        gridAdapter.clear();
                        gridAdapter.addAll(gridProgressList);
                        //根据子项的多少动态改变gridView的高度
                        setListViewHeightBasedOnChildren(gridProgress);
                        gridAdapter.notifyDataSetChanged();
                    }
                });

        //课程列表
        courseListCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area3.course_list.cmd_click.cmdType");
        courseListParam = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area3.course_list.cmd_click.param");
        String area3title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.title");
        //课程列表的状态文字
        statusText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.status_text.text2");

        tvTitle3.setText(area3title);
        // This block does not touch subjectKey; getMyCouseList reads course keys and statusText2,
        // which is already set by this point.
        Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
            @Override
            public void call(Subscriber<? super List<CourseBean>> subscriber) {
                List<CourseBean> myCouseList = getMyCouseList();
                subscriber.onNext(myCouseList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseBean>>() {
                    @Override
                    public void call(List<CourseBean> myCouseList) {
                        // Clearing first stops a reload from adding the same courses a second
                        // time.
                        adapter.clear();
                        adapter.addAll(myCouseList);
                    }
                });
    }

    @Override
    public void reload(String options) {
        // A reload runs the same constructUnitData path as doBusiness, so every area is read and
        // loaded again.
        constructUnitData();
    }

    @OnClick({R.id.ll_topbar_Left,R.id.fl_topbar_middle})
    public void onClick(View view) {
        // The click ids map onto the topbar left and centre command pairs; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.fl_topbar_middle:
                Pdu.cmd.run(this, btnCenterCmdType, btnCenterParam);
                break;
        }
    }

    /**
     * Builds "figure + label": figure at the large size, label at the small one, both in the theme
     * colour. Exclusive spans keep each size to its own text.
     */
    private SpannableStringBuilder getSpannableString(String figure, String label) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // start is 0 here; for figure "12" and label "days" the large span covers [0,2) and the
        // small one [2,6).
        int start = ssb.length();
        ssb.append(figure);
        ssb.setSpan(new AbsoluteSizeSpan(px48), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.themeA1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(label);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.themeA1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Counts days from the registration date in p.user.profile.register to now, rounded up.
     */
    private int getDays() {
        int result = 0;
        try {
            String register = Pdu.dp.get("p.user.profile.register");
            // The pattern keeps only the date, so the parsed time is midnight of that day in the
            // device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long oldDate = sdf.parse(register).getTime();
            long nowDate = System.currentTimeMillis();
            float day = (nowDate - oldDate) * 1.0f / 1000 / 60 / 60 / 24;
            // Example: registered at midnight and opened 1.5 days later gives 1.5, rounded up to
            // 2; any later time on the registration day gives 1.
            result = (int) Math.ceil(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds the done count of every enabled question set for subjectKey to the chapter done count
     * from the subject's exercise progress JSON.
     */
    private int getQuestionsDone() {
        int result = 0;
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (QuestionSetBean i : questionSetList) {
            result += i.done;
        }
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        // With no chapter progress stored, only the question set totals count.
        if (proPointJsonObj != null) {
            result += proPointJsonObj.getIntValue("done");
        }
        LogUtil.e("最后练题数量：：：：" + result);
        return result;
    }

    /**
     * Asks the server for the video view count and, when rt.s is true, puts rt.d.data.times into
     * the times text.
     */
    private void setTimes() {
        // The request is tied to this unit's key; the empty onError leaves the "--" placeholder in
        // place.
        Api api = new Api(unit.unitKey, "get_vod_times", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        JSONObject data = d.getJSONObject("data");
                        int times = data.getIntValue("times");
                        tvTimes1.setText(getSpannableString(times + "", timesText1));
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
            }
        });
        api.request();
    }


    /**
     * Returns the grid items in a fixed order: chapter (type 0), wrongs (type 1), then one type 2
     * item for each enabled question set. onItemClick dispatches on these types.
     */
    private List<ExerciseProgressBean> getGridProgressList() {
        List<ExerciseProgressBean> list = new ArrayList<>();
        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        ExerciseProgressBean chapterProgressBean = new ExerciseProgressBean();
        chapterProgressBean.label = "章节练习";
        chapterProgressBean.type = 0;
        int chapterTotal = 0;
        int chapterDone = 0;
        // The subject group JSON is an array of subjects, each of which may have a child array.
        String subjectGroup = Pdu.dp.get("p.subject." + subjectGroupKey);
        JSONArray subjectGroupJsonArr = JsonUtil.toJSONArray(subjectGroup);
        // Finds subjectKey either as a top-level key, taking its questiontotal, or as the key of a
        // child, taking that child's questiontotal. The search stops at the first match, so a key
        // that appears twice only counts once.
        for (int i = 0; i < subjectGroupJsonArr.size(); i++) {
            JSONObject jsonObject = subjectGroupJsonArr.getJSONObject(i);
            String key = jsonObject.getString("key");
            if (TextUtils.equals(subjectKey, key)) {
                chapterTotal = jsonObject.getIntValue("questiontotal");
                break;
            } else {
                JSONArray child = jsonObject.getJSONArray("child");
                boolean flag = false;
                for (int j = 0; child != null && j < child.size(); j++) {
                    JSONObject childJsonObject = child.getJSONObject(j);
                    String childKey = childJsonObject.getString("key");
                    if (TextUtils.equals(subjectKey, childKey)) {
                        flag = true;
                        // The break right after means only one child is ever added, so += works
                        // the same as an assignment here.
                        chapterTotal += childJsonObject.getIntValue("questiontotal");
                        break;
                    }
                }
                // flag carries the inner match out so the outer loop also stops.
                if (flag) {
                    break;
                }
            }
        }

        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null) {
            chapterDone = proPointJsonObj.getIntValue("done");
        }
        // Rounds the percentage to the nearest whole number: 37 done of 120 gives 30.83, plus 0.5
        // gives 31.33, and the cast gives 31.
        chapterProgressBean.progress = (int) (chapterDone * 100f / chapterTotal + 0.5f);
        list.add(chapterProgressBean);

        ExerciseProgressBean wrongsProgressBean = new ExerciseProgressBean();
        wrongsProgressBean.label = "错题巩固";
        wrongsProgressBean.type = 1;
        wrongsProgressBean.progress = getQuestionsWrongsProgress();
        list.add(wrongsProgressBean);

        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            QuestionSetBean questionSetBean = questionSetList.get(i);
            ExerciseProgressBean QSProgressBean = new ExerciseProgressBean();
            QSProgressBean.label = questionSetBean.name;
            QSProgressBean.type = 2;
            QSProgressBean.qsNo = questionSetBean.no;
            // Uses the same rounding on each question set's done and questiontotal.
            QSProgressBean.progress = (int) (questionSetBean.done * 100f / questionSetBean.questiontotal + 0.5f);
            list.add(QSProgressBean);
        }
        return list;
    }

    /**
     * Returns consolidated wrong answers as a rounded percentage of all wrong answers, across
     * enabled question sets and the chapter points of subjectKey.
     */
    private int getQuestionsWrongsProgress() {
        int wrongsWrong = 0;
        int wrongsConsolidate = 0;
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            wrongsWrong += questionSetList.get(i).wrong;
            wrongsConsolidate += questionSetList.get(i).consolidate;
        }

        String processPoint = Pdu.dp.get("p.user.process.exercise.chapter.point");
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processPoint);
        String pointStr = Pdu.dp.get("p.point." + subjectKey);
        // Point keys come from the subject's point list; each key is looked up in the shared
        // chapter point progress object.
        List<PointBean> pointBeen = JsonUtil.toJSONArray(pointStr, PointBean.class);
        // If either the point list or the progress is missing, only the question set counts are
        // used.
        if (pointBeen != null && proPointJsonObj != null) {
            for (int i = 0; i < pointBeen.size(); i++) {
                String key = pointBeen.get(i).key;
                JSONObject jsonObject = proPointJsonObj.getJSONObject(key);
                // Points with no progress entry add nothing.
                if (jsonObject != null) {
                    wrongsWrong += jsonObject.getIntValue("wrong");
                    wrongsConsolidate += jsonObject.getIntValue("consolidate");
                }
            }
        }
        // Example: 40 wrong and 10 consolidated gives 25.0 + 0.5, which the cast makes 25.
        return (int) (wrongsConsolidate * 100f / wrongsWrong + 0.5f);
    }

    /**
     * Turns the owned course keys into CourseBeans from p.course.<key>, marks each with status 4
     * and statusText2, and skips keys whose JSON does not parse.
     */
    private List<CourseBean> getMyCouseList() {
        String virtualGoodsCourse = Pdu.dp.get("p.user.virtual_goods.course");
        JSONArray courseJsonArr = JsonUtil.toJSONArray(virtualGoodsCourse);
        List<CourseBean> courseBeanList = new ArrayList<>();
        // A missing or unparsable key list gives an empty list.
        for (int i = 0; courseJsonArr != null && i < courseJsonArr.size(); i++) {
            String courseKey = courseJsonArr.getString(i);
            String courseValue = Pdu.dp.get("p.course." + courseKey);
            CourseBean courseBean = JsonUtil.toJSONObject(courseValue, CourseBean.class);
            if (courseBean != null) {
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                courseBeanList.add(courseBean);
            }
        }
        return courseBeanList;
    }

    /**
     * 动态设置gridView的高度
     *
     * @param listView 要调整高度的gridView
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Assumes four columns and measures only the first item of each row. Example: 6 items
        // gives rows at 0 and 4, so the total is two item heights plus one vertical spacing.
        int col = 4;
        int totalHeight = 0;

        int verticalSpaceHeight = listView.getVerticalSpacing();
        int adaptersize = listAdapter.getCount();
        // 每行取第一项测量高度
        for (int i = 0; i < adaptersize; i = i + col) {
            // 获取adapter中的一项
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
            listItem.measure(0, 0);
            // 获取这一项的高度
            totalHeight += listItem.getMeasuredHeight();
            // Spacing is added only between rows, never after the last row.
            if (i + col < adaptersize) {
                totalHeight += verticalSpaceHeight;
            }
        }
        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = totalHeight;
        // 设置参数
        listView.setLayoutParams(params);
    }

    /**
     * Opens the clicked course: its no goes through Pdu.dp.updateNode under
     * options.constructParam.no, and the result replaces courseListParam before the command runs.
     */
    @Override
    public void onItemClick(int position) {
        CourseBean item = adapter.getItem(position);
        courseListParam = Pdu.dp.updateNode(courseListParam,"options.constructParam.no",item.no);
        Pdu.cmd.run(this, courseListCmdType, courseListParam);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch follows the type order set in getGridProgressList; any other type does nothing.
        ExerciseProgressBean item = gridAdapter.getItem(position);
        switch (item.type) {
            case 0:
                Pdu.cmd.run(this,chapterCmdType,chapterParam);
                break;
            case 1:
                Pdu.cmd.run(this,wrongsCmdType,wrongsParam);
                break;
            case 2:
                // Only question set items need a parameter; the item's qsNo is written into
                // questionSetParam under options.constructParam.no before the command runs.
                questionSetParam = Pdu.dp.updateNode(questionSetParam,"options.constructParam.no", item.qsNo);
                Pdu.cmd.run(this,questionSetCmdType,questionSetParam);
                break;
        }
    }

    /**
     * super is not called, so Back runs the topbar left command instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
