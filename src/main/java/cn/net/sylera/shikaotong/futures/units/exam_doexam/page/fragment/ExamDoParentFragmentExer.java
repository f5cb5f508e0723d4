/*
 * Renders one parent page of the exam pager: an optional strip of material tabs with a drag handle
 * that resizes it, over a child ViewPager with one question view per uiList entry. initData builds
 * the first two child views, and each settled page change builds one more, so every per-child list
 * (views, holders, selection lists) grows in pager-index order. A question view is bound from its
 * own JSON plus the activity's submit record, and one ChildPagerClick per child routes taps to
 * favourite, consolidate, share, note and answer handling. Single answers go straight to
 * setAnswer, which stores {a, r}, sets the answer-sheet status and hands control to
 * activity.btnNextEvent. Multiple-choice selections wait as userAnswer inside activity.uiData
 * until choose2complete runs or the page is swiped away. startBindData must run initView before
 * initData, because building children reads the sizes and icon urls initView copies.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.KonwledgeModel;
import cn.net.sylera.shikaotong.futures.model.PointBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.adapter.GlideCircleTransform;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerCommonBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.NoteBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.sylera.shikaotong.futures.units.user_feedback.model.FeedbackBtnBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;
import cn.net.sylera.shikaotong.futures.widgets.DraweeSpan;
import cn.net.sylera.shikaotong.futures.widgets.DraweeTextView;
import cn.net.sylera.shikaotong.futures.widgets.ExerChildViewPager;
import cn.net.sylera.shikaotong.futures.widgets.WrapHeightViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 考试作答页：一个父页（一道题，或共用一段材料的几道题），是 ExamParseParentFragmentExer 的作答版。
 * 页面与做题页 ExamDoParentFragmentExer 相同，读 data.doexam；作答只记下答案（给答题卡和交卷），
 * 不显示解析，作答后翻到下一题。
 */
public class ExamDoParentFragmentExer extends ExamBaseFragment {
    /**
     * Bundle key under which newInstance stores the page JSON and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Icon arrays are indexed by option: A–G at 0–6, "t" at 7, "f" at 8, as used by
     * initAnswerOptUI and showParse.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2, };
    /**
     * Marks a correct option in showParse. Indices 0–6 serve single-choice letters, while 7 and 8
     * mark t and f for both single and multiple questions.
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4, R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2, };
    /**
     * Marks the user's wrong pick on a single-answer question. Entries 7 and 8 also mark a wrong t
     * or f pick in the multiple-choice branch of showParse.
     */
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4, R.drawable.w_5, R.drawable.w_6, R.drawable.w_7, R.drawable.wpd_1, R.drawable.wpd_2, };
    /**
     * Drawn for a multiple-choice pick that is not among the correct options, on a wrong result.
     * With only seven entries it covers A–G.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4, R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7,};
    /**
     * Drawn for a multiple-choice pick that is among the correct options, when the selection as a
     * whole was graded wrong.
     */
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3, R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7,};
    /**
     * Serves two uses: the selected state while the user is still choosing (setMultipleAnswer),
     * and the correct options once showParse reveals the answer.
     */
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7,};
    /**
     * Unselected multiple-choice icons. initAnswerOptUI sets them, and setMultipleAnswer restores
     * them when an option is tapped a second time.
     */
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7,};

    /**
     * Page JSON taken from the arguments. It stays null when the fragment was created without
     * arguments.
     */
    private String mParam1;
    private View mView;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    private LinearLayout llPageContent;
    /**
     * Drag handle below the material area. Its StackViewTouchListener resizes
     * fl_material_container.
     */
    private LinearLayout buttom_tuodong;
    /**
     * Pager of this page's question children. It is public, so the activity can reach the child
     * pager directly.
     */
    public ExerChildViewPager vpChildContent;
    /**
     * Child views built so far, in pager order. It starts with at most two entries and grows one
     * at a time toward listChildData.size().
     */
    private List<View> listChildView = new ArrayList<>();
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * One JSON string per uiList entry, filled once in initData. These are copies, so edits made
     * to activity.uiData never show up here.
     */
    private List<String> listChildData;
    /**
     * curChildPagerTotal is the number of children in uiList. curChildPagerPos is the visible
     * child.
     */
    public int curChildPagerTotal = 0;
    public int curChildPagerPos = 0;
    /**
     * Child position before the most recent onPageSelected. The idle handler reads this page's
     * pending userAnswer.
     */
    private int lastChildPagePos = 0;
    /**
     * Last position handled by the idle branch. It starts at 0 to match the pager's initial page,
     * so settling back on page 0 without moving does nothing.
     */
    private int tempChildPagePos = 0;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    /**
     * Natural height of the material area, measured on its first layout before the 40% cap is
     * applied.
     */
    private int flMaterialContainerInitHeight;
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    private int screentWidthNoPadding;
    private FrameLayout tablayout_container;
    private View tablayout_underline;
    /**
     * Material text views, kept so refreshFontSize can resize them later.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * One note adapter per built child, appended in the same build order as childViewHolderList.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * Favourite, question and write-note icon urls, copied from the activity in initView.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;
    /**
     * One selection list per built child, added by the ChildPagerClick constructor in build order.
     * Index i holds the multiple-choice selection of child page i.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();
    /**
     * Consolidate button labels, cached from the first child that carries them.
     * refreshConsolidateText picks one by wstatus.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;
    /**
     * Text sizes copied from the activity. The two *dynamic values are re-read by refreshFontSize,
     * and the others stay fixed.
     */
    private int sp24;
    private int sp28;
    private int sp28dynamic;
    private int sp30;
    private int sp30dynamic;
    private int sp32;
    /**
     * Timestamps around initChildData, used only for the log line in genChildView.
     */
    private long startTime;
    private long endTime;
    /**
     * Custom tab views in tab order. The tab listener recolours them on selection.
     */
    private List<TextView> textViewList;
    /**
     * Question id used by startShare. initChildData overwrites it for every child it binds, so the
     * share click sets it again before sharing.
     */
    private String qid;

    /**
     * Parsed uiList of mParam1. Its size becomes curChildPagerTotal.
     */
    private JSONArray uiList;

    /**
     * No-argument constructor, which the fragment framework needs when it recreates the fragment.
     * Data is passed through newInstance instead.
     */
    public ExamDoParentFragmentExer() {
    }

    /**
     * param1 is the page JSON string that initData parses.
     */
    public static ExamDoParentFragmentExer newInstance(String param1) {
        // The page JSON goes into the arguments Bundle rather than a field, so it is still there
        // when the fragment is recreated.
        ExamDoParentFragmentExer fragment = new ExamDoParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only reads the argument here. Views and data are handled later, through getSuccessView and
     * startBindData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }
    }


    /**
     * Intentionally empty: all data arrives in the argument, and binding happens in startBindData.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Only inflates and colours the views. Data is bound later in startBindData.
     */
    @Override
    protected View getSuccessView() {
        // Inflated without a parent, so layout params come from the layout root's own attributes.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = mView.findViewById(R.id.fl_container);
        llPageContent = mView.findViewById(R.id.ll_page_content);
        flLoading = mView.findViewById(R.id.fl_loading);
        buttom_tuodong = mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = mView.findViewById(R.id.vp_child_content);
        material_tablayout = mView.findViewById(R.id.material_tablayout);
        material_viewpager = mView.findViewById(R.id.material_viewpager);
        fl_material_container = mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = mView.findViewById(R.id.tablayout_container);

        // Colours come from the shared Style palette, not from the layout, so every page follows
        // the current theme.
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    /**
     * Runs once, and only after the view exists, binding was requested, and the fragment is
     * attached. isDataInitiated blocks repeat runs.
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            // The loading layer covers the page while initView and initData build the first
            // children, then gets hidden again.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            // Set only after both steps return, so an exception inside them leaves the flag false.
            isDataInitiated = true;
        }
    }


    /**
     * Copies sizes and icon urls from the activity. This must run before initData, because
     * building child views reads these fields.
     */
    private void initView() {
        // Snapshot of the activity's sizes. Only sp30dynamic and sp28dynamic are refreshed later.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;
        // Selection and idle callbacks work together. onPageSelected records both positions and
        // updates the bottom button, and the idle callback then builds the next view and grades a
        // page left with a pending selection.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The previous position is saved before it is overwritten, so the idle handler can
            // grade the page just left.
            @Override
            public void onPageSelected(int position) {

                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;

                //底部按钮
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only SCROLL_STATE_IDLE does any work. Dragging and settling are only logged.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.i("viewpager空闲状态");

                        // Idle fires after every scroll, including ones that end on the same page.
                        // tempChildPagePos remembers the last page handled, so this block runs
                        // only once per actual page change.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            // Builds one more child each time a new page settles. With five
                            // children, views 0 and 1 exist at start, and settling on page 1
                            // builds view 2.
                            loadNextPage();
                            //刷新字体大小
                            refreshFontSize();

                            //左右翻页时记下未确认的多选答案，考试中不显示解析
                            String data = activity.uiData.get(activity.curPagePos);
                            // userAnswer lives in activity.uiData, the mutable copy of the page
                            // data. It is non-empty only while a multiple-choice selection has not
                            // been confirmed. Leaving such a page grades it here.
                            String userAnswer = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(lastChildPagePos)
                                    .getJSONObject("data").getJSONObject("question").getString("userAnswer");
                            if (!TextUtils.isEmpty(userAnswer)) {
                                // Grades lastChildPagePos, the child just left, not the one now
                                // visible, and does so within the parent page the activity
                                // currently shows.
                                saveAnswer2ChildPage(activity.curPagePos, lastChildPagePos);
                            }

                        }

                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });//childPager
        // 60% is the drag maximum and 40% the initial cap. Example: a 1920px screen gives 1152 and
        // 768.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        // Example: screenHeight 2000 gives 1200 for the drag maximum and 800 for the initial cap.
        // The int cast truncates any fraction.
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // Available width for images is the screen width minus 24dp of padding. Example: 1080px at
        // density 3 gives 1008.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);

        //统一设置监听事件
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // The tabs come from the adapter set later in initData. getTabAt(i) there depends on this
        // link being made first.
        material_tablayout.setupWithViewPager(material_viewpager);
        // Scrollable mode lets a long list of material labels scroll instead of squeezing every
        // tab into the bar width.
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * Sets activity.nextType and the bottom button text for the current child. This only happens
     * when the page's first uiList entry has type 3. nextType stays 0 when this is the last parent
     * page or the next page does not parse. That case is treated as the last question.
     */
    private void refreshParentBottomButton() {
        //底部按钮
        int curPos = activity.curPagePos;
        int childPagerPos = curChildPagerPos;
        String curData = activity.uiData.get(curPos);
        int nextType = 0;
        // Only a page that has a successor can give nextType a value. For the last parent page
        // nextType stays 0.
        if (curPos < activity.uiData.size() - 1) {
            String nextData = activity.uiData.get(curPos + 1);
            JSONObject nextDataObj = JsonUtil.toJSONObject(nextData);
            if (nextDataObj != null) {
                // Only the first entry of the next page is read, because the next page's type is
                // taken to be that of its first child.
                nextType = nextDataObj.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        // The page type is taken from the first entry only. All children of the page are treated
        // alike.
        JSONArray uiList = JsonUtil.toJSONObject(curData).getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type");
        if (type == 3) {//练习题
            // childPagerPos indexes uiList directly, so this depends on pager positions matching
            // uiList order.
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(childPagerPos);
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
            String btnText;
            if (nextType == 0) {//最后一题
                // The question id lets the activity label the last-question button through
                // lastQ2CalBtnText.
                String questionId = questionJsonObj.getString("id");
                // 最后一题：答没答都由按钮打开答题卡。
                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(questionId, nextType);
            } else {
                String t = questionJsonObj.getString("t");
                // A multiple-choice question with a pending selection keeps the confirm button
                // (nextType 1) rather than moving on.
                if ("multiple".equals(t)) {
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if (!TextUtils.isEmpty(userAnswer)) {
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        // Both fallbacks pass the same arguments. The activity picks the text and
                        // nextType from the child position and the question index and size fields.
                        btnText = activity.nextType2Or3(nextType, childPagerPos, uiList, JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index"), JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size"));
                    }
                } else {
                    btnText = activity.nextType2Or3(nextType, childPagerPos, uiList, JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index"), JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size"));
                }
            }
            // Only type 3 pages reach this line. For other types the bottom button keeps its
            // previous text.
            activity.btnNext.setText(btnText);
        }
    }

    /**
     * Builds at most one more child view per call: the first index that has none yet, since
     * loadCount drops to 0 after one build. Views are therefore always appended in index order.
     * childViewHolderList and multipleAnswerListOfList both rely on that order to match list index
     * to pager index.
     */
    private void loadNextPage() {
        // Nothing happens once every child has been built, so the adapter is not refreshed without
        // need.
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            // Scans all indices but builds only the first missing one. Example: 2 views and 5
            // entries build index 2 only.
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount) {
                    if (loadCount > 0) {
                        loadCount--;
                        View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                        listChildView.add(child_view_item);
                    }
                }
            }
            // The whole list is handed over again, and notifyDataSetChanged lets the pager pick up
            // the new count.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses mParam1 as a page with "uiList" and an optional "qdInfo". curChildPagerTotal counts
     * all entries, including children not built yet.
     */
    private void initData() {
        //页面数据
        listChildData = new ArrayList<>();
        // mParam1 must parse and contain "uiList". Later steps read that array without a null
        // check.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();
        // The argument string is parsed a second time here. A missing qdInfo comes back as null,
        // and that selects the no-material branch below.
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        for (int i = 0; i < uiList.size(); i++) {
            // Each child is stored as its own JSON string so later methods can re-parse one child
            // without touching the others.
            String childData = uiList.getJSONObject(i).toJSONString();
            listChildData.add(childData);
        }

        // Without qdInfo the material area is hidden, and the drag handle has nothing visible to
        // resize.
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            //材料
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }

            List<View> listMaterialView = new ArrayList<>();
            for (int i = 0; i < listData.length; i++) {
                // One inflated material view per qdInfo entry. Its text goes through builderText,
                // so image tokens in the material become spans.
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                // Uses the dynamic size, so refreshFontSize can later resize these same views
                // through tvMaterialContentList.
                tvMaterialContent.setTextSize(sp30dynamic);
                listMaterialView.add(view);
            }
            //viewPager
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            // Setting the adapter here makes setupWithViewPager, called earlier in initView,
            // create one tab per material.
            material_viewpager.setAdapter(materialAdapter);
            //计算wrapHeight
            material_viewpager.measure(0, 0);

            //材料view
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the 40% cap applies only on the first
                    // layout, and later drags are not undone by relayouts.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // Example with a 1920px screen: cap 768. A 1000px material area is clamped to
                    // 768, while a 500px one keeps its height.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            //tabLayout
            textViewList = new ArrayList<>();
            // The tab listener is added after this loop, so the first tab gets no selection
            // callback. Its selected colour is set here directly.
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                // A custom TextView per tab replaces the default tab label, so colour and size
                // follow Style and not the tab text colours set in getSuccessView.
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                // getTabAt(i) is valid for every adapter index because the tabs were created from
                // this same adapter.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position) {
                            textViewList.get(i).setTextColor(Style.themeA1);
                        } else {
                            // Unselected tabs turn gray1 after the first selection, while the
                            // initial loop gave them black1.
                            textViewList.get(i).setTextColor(Style.gray1);
                        }
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            // With no material, the drag handle has no area to resize.
            fl_material_container.setVisibility(View.GONE);
        }

        //初始化ChildContent
        for (int i = 0; i < listChildData.size(); i++) {
            // Only children 0 and 1 are built now, and loadNextPage adds the rest one per settled
            // page change. A page with a single entry builds just one.
            if (i < 2) {
                View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }
        // An existing adapter is reused and refreshed rather than replaced.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The holder is registered before anything else. Its index in childViewHolderList then equals
     * pagerIndex, provided children are built in order.
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        childViewHolderList.add(childViewHolder);
        // The child layout is inflated without a parent, so ViewPager's adapter adds it later.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = view.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = view.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = view.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = view.findViewById(R.id.fl_favorite);
        childViewHolder.flShare = view.findViewById(R.id.fl_share);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = view.findViewById(R.id.iv_favorite);
        childViewHolder.ivShare = view.findViewById(R.id.iv_share);
        childViewHolder.answerA = view.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = view.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = view.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = view.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = view.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = view.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = view.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = view.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = view.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = view.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = view.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = view.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = view.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = view.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = view.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = view.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = view.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = view.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = view.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = view.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = view.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = view.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = view.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = view.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = view.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = view.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = view.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = view.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = view.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = view.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);
        childViewHolder.tvCorrectAnswerTitle = view.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = view.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = view.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = view.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = view.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = view.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = view.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = view.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = view.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = view.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = view.findViewById(R.id.ll_shopping_link);
        childViewHolder.tvShoppingText = view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = view.findViewById(R.id.scroll_view);

        //字体大小
        initChildView(childViewHolder);

        // The logged time covers initChildData only.
        startTime = System.currentTimeMillis();
        // initChildView must run first, because initChildData's refreshConsolidateText and
        // showParse override some of the colours and icons it sets.
        initChildData(childViewHolder, childViewData, pagerIndex);

        endTime = System.currentTimeMillis();
        // Logs the milliseconds spent in initChildData for this child.
        LogUtil.e("3=" + (endTime - startTime));

        return view;
    }

    /**
     * Applies fixed sizes and colours. The *dynamic sizes are re-applied later by refreshFontSize.
     * The order row is hidden whenever exerDynamicInfoBean is set.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        //字体大小
        if (activity.exerDynamicInfoBean != null) {
            // exerDynamicInfoBean is only checked for null here. Its contents are not read.
            childViewHolder.llOrder.setVisibility(View.GONE);
        }
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        // Option texts use the dynamic size so refreshFontSize can later change them together with
        // the question text.
        childViewHolder.answerTextA.setTextSize(sp28dynamic);
        childViewHolder.answerTextB.setTextSize(sp28dynamic);
        childViewHolder.answerTextC.setTextSize(sp28dynamic);
        childViewHolder.answerTextD.setTextSize(sp28dynamic);
        childViewHolder.answerTextE.setTextSize(sp28dynamic);
        childViewHolder.answerTextF.setTextSize(sp28dynamic);
        childViewHolder.answerTextG.setTextSize(sp28dynamic);
        childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
        childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
        childViewHolder.answerTextNo.setTextSize(sp28dynamic);
        childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
        childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);
        childViewHolder.tvNoteTitle.setTextSize(sp32);


        //字体颜色
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        //下划线
        childViewHolder.tvShoppingButton.getPaint().setFlags(childViewHolder.tvShoppingButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);

        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);
        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);
        childViewHolder.answerTextA.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);
        childViewHolder.answerLine.setBackgroundColor(Style.white1);
        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);

        //巩固
        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);

        //颜色
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.llBottomNote.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        childViewHolder.llBottomParse.setBackgroundColor(Style.white1);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);

        //选项按下发生改变
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1.0F);
        // Pressed rows show gray5 over the white normal state. Each row gets its own selector
        // built from these two drawables.
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1.0F);

        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        //便签列表
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            // Vertical scrolling of the note list itself is turned off, so the note items move
            // with the enclosing page content.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Binds one question page. It expects data.question, data.doexercise with notearea, header and
     * answerarea, and data.note with self and other. fastjson returns null for a missing object,
     * so the chained get below throws.
     */
    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // Everything below reads from the "data" object of this child's JSON.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        // getIntValue returns 0 for a missing key, so an absent index falls back to group 0 or
        // question 0.
        int cur_group_index = childViewDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        // The question object is mapped to ExerQuestionsBean. Fields used below (id, a.a, a.opt,
        // c.c, p.c, po, t) come from it.
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);
        // The empty-note text is handed to ExerNoteAdapter below.
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("text_noselfnote");
        // The own note's content (noteSelfBean.c) becomes the initial text for the write-note
        // screen.
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);

        // The submit record per question id holds wstatus, favorite and answer. It is the
        // persisted state, while uiData only holds unconfirmed selections.
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        // The submit record is the persisted per-question state that the activity keeps under the
        // question id.
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        // Absent values read as 0 and false, which hides the consolidate button and shows the
        // plain favourite icon.
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");
        // Overwritten for every child built, so it ends up holding the id of the most recently
        // built child.
        qid = exerQuestionsBean.id;
        //事件
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, cur_group_index, cur_question_index, pagerIndex, noteSelfBean.c);
        // One listener instance serves all clickable views of this child and dispatches by view
        // id. Its constructor has already appended this child's selection list.
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flShare.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerNo.setOnClickListener(childPagerClick);
        childViewHolder.tvShoppingButton.setOnClickListener(childPagerClick);
        childViewHolder.ivWriteNote.setOnClickListener(childPagerClick);
        childViewHolder.ivQuestion.setOnClickListener(childPagerClick);

        //组名称
        childViewHolder.tvGroup.setText(groupTitle);
        //当前
        childViewHolder.tvCurrentPos.setText((cur_question_index + 1) + "");
        //总
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        //题类型（单选、多选等）
        childViewHolder.tvQuestionType.setText(question_type);
        // Both consolidate labels are read from the first child that supplies them and reused for
        // every later child.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            // Only filled while still empty, so the first child with the labels fixes them for the
            // whole page.
            btn_consolidate_text1 = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }
        // Initial state of the consolidate button from the stored wstatus. Later toggles go
        // through ChildPagerClick.
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
        //收藏
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        //问题
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        //分享
        CommonUtil.bindImgWithColor(activity.ShareIcon, Style.gray2, childViewHolder.ivShare);
        //写便签
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        //富文本，包含图片
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        // The question text goes through builderText, so "[img=...]" tokens are shown as images.
        childViewHolder.tvQuestionContent.setContent(builder);
        // Tapping an image in the question opens the large preview with that image's url.
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        //choice
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        //showAnswer
        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        // A stored answer means the question was answered before, so its result is shown straight
        // away. "r" must hold a numeric string, or parseInt throws.
        if (answerJsonObj != null) {
            // "a" holds the option string as saveAnswer stored it, e.g. "B" or "A,C".
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");
            // showParse also disables every option row, so a question with a stored answer cannot
            // be answered again on this view.
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean);
        }

        //---------------AnswerArea------------------
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("answerarea");
        // Captions for the correct-answer and your-answer rows, taken from the exam config and not
        // from the question.
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");

        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);

        String result;
        // "t" shows the text of the first option, so that option is taken to be the true one. "f"
        // and "?" map to fixed words. Multiple answers read "A,C" as "A、C".
        if ("t".equals(exerQuestionsBean.a.a)) {
            // Needs at least one option, because opt.get(0) is read whenever a.a is "t".
            result = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {
            result = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {
            result = "错";
        } else if ("multiple".equals(exerQuestionsBean.t)) {
            // Example: a.a "A,C" on a multiple question is shown as "A、C".
            result = exerQuestionsBean.a.a.replace(",", "、");
        } else {
            result = exerQuestionsBean.a.a;
        }
        childViewHolder.tvCorrectAnswer.setText(result);

        //---------------Parseman------------------
        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
        // The author block is optional. Without "parseman" the head, name and title keep their
        // layout defaults.
        if (parsemanJsonObj != null) {
            String parseman_icon = parsemanJsonObj.getString("portrait");
            // Loads through the application context and crops the portrait to a circle with
            // GlideCircleTransform.
            Glide.with(SkbApp.getmContext()).load(parseman_icon)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(childViewHolder.ivParsemanHead);
            String parseman_name = parsemanJsonObj.getString("name");
            childViewHolder.tvParsemanName.setText(parseman_name);
            String parseman_title = parsemanJsonObj.getString("title");
            childViewHolder.tvParsemanTitle.setText(parseman_title);
        }
        // The plain analysis text is set first, and setContent then provides the version with
        // image spans built from the same text.
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        // The purchase prompt and button text come from the activity's common config, so every
        // child shows the same wording.
        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);
        //隐藏/显示购买解析的部分
        if (activity.isParsePermissions) {
            // Either the analysis or the purchase prompt is visible, never both, depending on the
            // activity's permission flag.
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        //-----pointLabel----
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // The knowledge points of the subject chosen in the user settings, looked up by that
        // subject key.
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);
        // The array is wrapped as {"point": [...]} so it maps onto KonwledgeModel in one
        // conversion.
        JSONObject pointJsonObj = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(pointJsonObj, KonwledgeModel.class);

        List<FeedbackBtnBean> qqbean = new ArrayList<>();
        // Labels follow the order of the question's po keys. Each key is matched against the whole
        // point list, and every match adds a label.
        for (String pointKey : exerQuestionsBean.po) {
            for (PointBean pointBean : konwledgeModel.point) {
                if (pointKey.equals(pointBean.key)) {
                    FeedbackBtnBean data = new FeedbackBtnBean();
                    data.type = "label";
                    data.btn = pointBean.name;
                    qqbean.add(data);
                }
            }
        }

        // The group-join button comes from config and is always appended after the point labels.
        JSONObject qqdata = Pdu.dp.getJsonObject("u.exer_doexercise.data.config.qq_group");
        // Without this config entry only the point labels are shown.
        if (qqdata != null) {
            FeedbackBtnBean btnBeanList = JsonUtil.toJSONObject(qqdata, FeedbackBtnBean.class);
            qqbean.add(btnBeanList);
        }

        // The tags are built by PointLabelAdapter, which styles the group entry differently from
        // point labels.
        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(qqbean));
        childViewHolder.tflPointLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Point labels have type "label". Only an entry whose type contains this marker
                // starts the join.
                if (qqbean.get(position).type.contains("qq")) {
                    // The join key comes from the config bean's data.androidkey.
                    joinQQGroup(qqbean.get(position).data.androidkey);
                }
                // Returning false leaves TagFlowLayout's own selection handling in effect.
                return false;
            }
        });

        //---------------Note------------------
        String notearea_title = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("title");
        // The note area title comes from the exam config.
        childViewHolder.tvNoteTitle.setText(notearea_title);
        // Each child gets its own adapter, bound to the question id and the empty-note text.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);

        // The own note is always put first and flagged isSelf. The last note is flagged isEnd. An
        // empty string is appended as an extra item when the server reports more notes.
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
        // "other" must be present, because toJavaList is called on it directly.
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);
        noteSelfBean.isSelf = true;
        // The own note goes in at index 0, ahead of the others.
        otherNoteBeanList.add(0, noteSelfBean);

        ArrayList<Object> arrAll = new ArrayList<>();

        for (int i = 0; i < otherNoteBeanList.size(); i++) {
            NoteBean noteBean = otherNoteBeanList.get(i);
            // Only the last NoteBean is flagged isEnd. The "" item added afterwards is not a
            // NoteBean.
            if (i == otherNoteBeanList.size() - 1) {
                noteBean.isEnd = true;
            }
            arrAll.add(noteBean);
        }
        if (noteJsonObj.getBooleanValue("more")) {
            arrAll.add("");
        }
        // All items are added in one call: notes first, then the optional "" marker.
        exerNoteAdapter.addAll(arrAll);

    }

    /**
     * The group entry is drawn as a filled pill with a 60px radius. Point labels use tag_bg.
     * Padding is in pixels.
     */
    public class PointLabelAdapter extends TagAdapter<FeedbackBtnBean> {

        public PointLabelAdapter(List<FeedbackBtnBean> datas) {
            // The tag list is the one built in initChildData: point labels first, then the
            // optional group entry.
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FeedbackBtnBean item) {

            // A new TextView is created for every tag.
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));

            //qq
            if (item.type.contains("qq")) {
                tv.setTextColor(Style.white1);
                // Padding is in raw pixels (20 horizontal, 10 vertical), so its visual size
                // depends on screen density.
                tv.setPadding(20, 10, 20, 10);

                int fillColor = Style.themeA1;
                int roundRadius = 60;
                    /*
                    GradientDrawable
                    实现 Drawable，可以在 XML 中描述纯色或渐变，以及角或描边
                 */
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(fillColor);
                gd.setCornerRadius(roundRadius);
                tv.setBackground(gd);

            } else {
                tv.setTextColor(Style.gray1);
                // Point labels use the tag_bg drawable with gray1 text.
                tv.setBackgroundResource(R.drawable.tag_bg);
            }
            tv.setText(item.btn);
            return tv;
        }
    }


    /**
     * Opens the group-join deep link with the key appended as given. startActivity throws when no
     * installed app handles the link. That case is caught, shown as an alert, and reported as
     * false.
     */
    public boolean joinQQGroup(String key) {
        // An implicit intent with only a data Uri. The system picks the app that handles this
        // scheme.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any exception from startActivity ends up here, not only a missing handler.
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }


    /**
     * Turns text with "[img=url(w,h)]" tokens into a spannable string. Each token is replaced by
     * the literal "[img]" carrying a DraweeSpan. Plain segments are appended as they are.
     */
    @NonNull
    private SpannableStringBuilder builderText(String materialText) {
        // Segments alternate between plain text and whole "[img=...]" tokens, as trimTextContent
        // returns them.
        List<String> trimTextContentList = trimTextContent(materialText);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // A 0dp top margin converts to 0px, so images sit directly against the text above.
        int marginTop = DensityUtil.dp2px(activity, 0);

        for (int i = 0; i < trimTextContentList.size(); i++) {
            String model = trimTextContentList.get(i);

            if (model.startsWith("[img")) {
                // The span start is recorded before the placeholder is appended, so the span
                // covers exactly the five characters "[img]".
                int startImg = builder.length();
                builder.append("[img]");
                // Drops the 5-char "[img=" prefix and the closing "]", leaving the url with its
                // optional "(w,h)" size suffix.
                String url = model.substring(5, model.length() - 1);

                // The pattern is compiled again for every image token.
                String regex = "\\(\\d+,\\d+\\)";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(url);
                // Tokens without a "(w,h)" suffix are laid out as 100x100. The pattern only
                // accepts digits, so negative sizes cannot reach parseInt. Digit runs beyond int
                // range make parseInt throw.
                String size = "(100,100)";
                if (matcher.find()) {
                    size = matcher.group();
                }
                // String.replace removes every occurrence of the size text. With the default
                // "(100,100)" that is absent from the url, nothing changes.
                url = url.replace(size, "");

                // Example: "(200,100)" becomes "200,100", which splits into 200 and 100.
                size = size.substring(1, size.length() - 1);
                String[] sizes = size.split(",");

                int sourceWidth = Integer.parseInt(sizes[0]);
                int sourceHeight = Integer.parseInt(sizes[1]);
                // Float division keeps the ratio exact. A height of 0 gives Infinity, w / Infinity
                // is 0.0, and so h becomes 0.
                float scale = (float) sourceWidth / sourceHeight;
                int w = sourceWidth;
                int h = sourceHeight;
                // The image is shown at twice its source width when that fits, otherwise at the
                // full available width. The height keeps the source aspect ratio. Example with
                // 1008px available: (200,100) gives 400x200, and (600,300) gives 1008x504.
                if (sourceWidth * 2 < screentWidthNoPadding) {
                    w = sourceWidth * 2;
                } else {
                    w = screentWidthNoPadding;
                }
                h = (int) (w / scale);
                // Each image span carries its url and the computed layout size, and the text view
                // loads the image into that box.
                DraweeSpan.Builder draweeSpanBuilder = new DraweeSpan.Builder(url, true);
                DraweeSpan draweeSpan = draweeSpanBuilder.setLayout(w, h).setMargin(0, marginTop, 0).build();
                builder.setSpan(draweeSpan, startImg, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Plain segments are appended unchanged, including the newlines trimTextContent
                // added.
                builder.append(model);
            }
        }
        return builder;
    }

    /**
     * Splits text into alternating plain segments and "[img=...]" tokens so each image can become
     * its own span. A plain segment next to an image is made to start or end with '\n' (char 10),
     * so images sit on their own lines. Example: "ab[img=x(2,1)]cd" gives ["ab\n", "[img=x(2,1)]",
     * "\ncd"]. The pattern needs at least one character after "=".
     */
    private List<String> trimTextContent(String text) {
        List<String> tempList = new ArrayList<>();
        List<String> imgList = new ArrayList<>();
        // The match is lazy, so a token ends at the first ']' after "[img=".
        String regex = "\\[img=..*?\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        // Tokens are collected in text order, so imgList[i] is the token that follows split[i].
        while (matcher.find()) {
            imgList.add(matcher.group());
        }
        // split[i] lines up with imgList[i] because each match separates two split entries. A
        // leading image produces an empty first segment, which is still added so the indices stay
        // aligned.
        String[] split = text.split(regex, -1);
        for (int i = 0; i < split.length; i++) {
            String o = split[i];
            if (!TextUtils.isEmpty(o)) {
                // c holds a char code, and 10 is '\n'.
                int c = o.charAt(0);
                // Only segments after the first have an image before them, so only they get a
                // leading newline.
                if (i > 0) {
                    if (c != 10) {
                        o = '\n' + o;
                    }
                }
                // Reads the last character after a newline may have been prepended. A segment that
                // was just "x" between two images becomes "\nx\n".
                c = o.charAt(o.length() - 1);
                // Only segments before the last have an image after them, so the final segment
                // gets no trailing newline.
                if (i < split.length - 1) {
                    if (c != 10) {
                        o = o + '\n';
                    }
                }
            }
            // Empty segments are still added, for example between two adjacent images, so each
            // token keeps its position in the output.
            tempList.add(o);
            // The last segment has no image after it. The size check stops the loop reading past
            // imgList.
            if (imgList.size() > 0 && imgList.size() > i) {
                tempList.add(imgList.get(i));
            }
        }
        // With a negative limit String.split keeps trailing empty strings, so every image tag has
        // a text piece before it and the loop above emits it. This branch covers an empty split
        // array.
        if (imgList.size() > 0 && split.length == 0) {
            for (int i = 0; i < imgList.size(); i++) {
                tempList.add(imgList.get(i));
            }
        }
        return tempList;
    }

    /**
     * wstatus 1 shows text1 in gray and 3 shows text2 in green. Any other value hides the button.
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        // The label texts were cached in initChildData, so this must run after they were read.
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);
        } else if (wstatus == 3) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else {
            flConsolidate.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the option rows listed in opt, with the default icon for single or multiple
     * choice. Rows not listed keep their layout visibility.
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // Options are visited in opt order. Keys outside A–G, t and f match no case and are
        // ignored.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            // A switch on a String throws NullPointerException when k is null.
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        // The t and f rows get image_default[7] and [8] whatever the type. The
                        // seven-entry multiple-choice arrays have no slots for them.
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void openErrorCorrectionActivity(String qId) {
        // Opens the correction screen with the unit, the question id and the activity's correction
        // data, without waiting for a result.
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(writeNoteIntent);
    }

    /**
     * Request code 7 marks the write-note result for the activity's onActivityResult.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        // Started through the activity, so result code 7 is delivered to the activity and not to
        // this fragment.
        activity.startActivityForResult(writeNoteIntent, 7);
    }

    /**
     * Persists only the favourite flag: a null answer and wstatus 0.
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Passes wstatus 0, so the stored wstatus is whatever the activity's setSubmitData makes
        // of that value.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * The icon loads asynchronously and is tinted when ready, yellow when favourite and gray
     * otherwise. The target view is captured, so the result applies to the view passed in.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        final String icon_url;
        if (isFavorite) {
            // The active and inactive icons are separate urls, and both are tinted again once
            // loaded.
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }


        Glide.with(SkbApp.getmContext())
                .load(icon_url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        // Yellow marks a favourite and gray2 a normal state, applied to the loaded
                        // bitmap.
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                        ivFavorite.setImageDrawable(tint_drawable);
                    }
                });
    }

    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        // The current favourite flag is sent along, so a wstatus change does not reset the
        // favourite.
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * Toggles one option in this page's selection, keeping the order of taps. The joined string is
     * written into uiData as userAnswer so that leaving the page can grade it. An empty selection
     * switches the bottom button to "查看解析" with nextType 2. Any selection switches it to "选择完成"
     * with nextType 1.
     */
    private void setMultipleAnswer(String opt, int imgIndex, ImageView imageView, int pagerIndex) {
        // The list is looked up by pagerIndex, which relies on ChildPagerClick constructors
        // running in pager order.
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerIndex);
        // List.remove(Object) with String equality removes the tapped option wherever it sits in
        // the order.
        if (multipleAnswerList.contains(opt)) {
            multipleAnswerList.remove(opt);
            imageView.setImageResource(image_duoxuan_default[imgIndex]);
        } else {
            multipleAnswerList.add(opt);
            imageView.setImageResource(image_duoxuan_true[imgIndex]);
        }
        if (multipleAnswerList.size() == 0) {
            activity.btnNext.setText("下一题");
            activity.nextType = 3;
        } else {
            activity.btnNext.setText("选择完成");
            activity.nextType = 1;
        }
        // Writes into the activity's copy of the parent page shown now, at activity.curPagePos.
        String uiDataStr = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(uiDataStr);
        JSONObject curDataJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(pagerIndex);
        StringBuilder sb = new StringBuilder();
        // Joins in tap order. Tapping C then A gives "C,A", and sorting happens only when the
        // selection is graded.
        for (int i = 0; i < multipleAnswerList.size(); i++) {
            String answerOpt = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                sb.append(answerOpt);
            } else {
                sb.append(answerOpt).append(",");
            }
        }
        curDataJsonObj.getJSONObject("data").getJSONObject("question").put("userAnswer", sb.toString());
        // The edited object is written back as a string, because uiData stores pages as JSON text.
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
    }

    /**
     * 考试作答：记下答案 {a, r}（r 按 a.a 精确比较，多选先排好序）和答题卡状态（1 对、2 错，答题卡上
     * 都画成已答），不显示解析，然后像底部按钮一样翻到下一题。
     */
    private void setAnswer(String userSelectOpt, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        // Exact string comparison. With a.a "A,C", the answer "A,C" scores 1 and "A" scores 0. "?"
        // scores 1 only if a.a is "?".
        int result = userSelectOpt.equals(exerQuestionsBean.a.a) ? 1 : 0;
        // The answer-sheet status for this question is 1 for correct and 2 for wrong.
        activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = result == 1 ? 1 : 2;
        saveAnswer(userSelectOpt, result, childViewHolder, exerQuestionsBean, isFavorite);
        // nextType is set before btnNextEvent, so that call sees 3 and not the value the page's
        // button had set.
        activity.nextType = 3;
        activity.btnNextEvent(curChildPagerPos);
    }

    private void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean) {
        // The text of the option keyed "t" is shown. With no such option, the text view keeps its
        // previous content.
        if ("t".equals(userSelectOpt)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {
            tvYourAnswer.setText("不会");
        } else {
            // Option letters are shown with "、" in place of commas, matching the correct-answer
            // row.
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * The UI is updated first, then the answer is persisted as {"a": option string, "r": 1 correct
     * / 0 wrong}. In the review, initChildData reads the same keys to restore the state.
     */
    private void saveAnswer(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean);
        Map<String, Object> mapV = new HashMap<>();
        mapV.put("a", userSelectOpt);
        mapV.put("r", result);
        // The record keeps the current favourite flag and passes wstatus 0.
        activity.setSubmitData(exerQuestionsBean.id, new JSONObject(mapV), isFavorite, 0);
    }

    /**
     * Makes the question read-only and reveals the answer, analysis and notes. Correct options get
     * the "true" icon. On a wrong result the user's own picks are marked as well. With a null bean
     * only the disabling and revealing happen.
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean) {
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean);

        // All ten rows are disabled, including ones hidden for this question type.
        childViewHolder.linearAnswerA.setEnabled(false);
        childViewHolder.linearAnswerB.setEnabled(false);
        childViewHolder.linearAnswerC.setEnabled(false);
        childViewHolder.linearAnswerD.setEnabled(false);
        childViewHolder.linearAnswerE.setEnabled(false);
        childViewHolder.linearAnswerF.setEnabled(false);
        childViewHolder.linearAnswerG.setEnabled(false);
        childViewHolder.linearAnswerNo.setEnabled(false);
        childViewHolder.linearAnswerTrue.setEnabled(false);
        childViewHolder.linearAnswerFalse.setEnabled(false);

        // The analysis and note areas become visible here. setAnswer does not call this method.
        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);
        if (exerQuestionsBean != null) {
            if ("multiple".equals(exerQuestionsBean.t)) {
                // Every correct option gets the correct icon, whether or not the user picked it.
                String[] split = exerQuestionsBean.a.a.split(",");
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    switch (s) {
                        case "A":
                            childViewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(image_true[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(image_true[8]);
                            break;
                    }
                }
            } else {
                // For single answers a.a is one key, so only one row is marked. Any other value
                // marks nothing.
                String a = exerQuestionsBean.a.a;
                switch (a) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_true[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_true[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_true[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_true[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_true[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_true[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_true[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_true[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_true[8]);
                        break;
                }
            }

            // For multiple choice the user's picks come from the in-memory selection list, not
            // from userSelectOpt. When a stored answer is restored while building a child, that
            // list is still empty, so only the correct options are marked.
            if (result == 0) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    String[] split = exerQuestionsBean.a.a.split(",");
                    // indexOf uses identity equality here. The holder is always found, because
                    // genChildView adds it before binding.
                    List<String> multipleAnswerList = multipleAnswerListOfList.get(childViewHolderList.indexOf(childViewHolder));
                    for (int i = 0; i < multipleAnswerList.size(); i++) {
                        String userAnswer = multipleAnswerList.get(i);
                        // A pick counts as correct if it equals any comma-separated key of a.a.
                        boolean isCorrect = false;
                        for (int j = 0; j < split.length; j++) {
                            if (userAnswer.equals(split[j])) {
                                isCorrect = true;
                            }
                        }
                        switch (userAnswer) {
                            case "A":
                                childViewHolder.answerA.setImageResource(isCorrect ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                                break;
                            case "B":
                                childViewHolder.answerB.setImageResource(isCorrect ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                                break;
                            case "C":
                                childViewHolder.answerC.setImageResource(isCorrect ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                                break;
                            case "D":
                                childViewHolder.answerD.setImageResource(isCorrect ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                                break;
                            case "E":
                                childViewHolder.answerE.setImageResource(isCorrect ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                                break;
                            case "F":
                                childViewHolder.answerF.setImageResource(isCorrect ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                                break;
                            case "G":
                                childViewHolder.answerG.setImageResource(isCorrect ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                                break;
                            case "t":
                                childViewHolder.answerTrue.setImageResource(isCorrect ? image_true[7] : image_false[7]);
                                break;
                            case "f":
                                childViewHolder.answerFalse.setImageResource(isCorrect ? image_true[8] : image_false[8]);
                                break;
                        }
                    }
                } else {
                    // A "?" answer matches no case, so only the correct option stays marked.
                    switch (userSelectOpt) {
                        case "A":
                            childViewHolder.answerA.setImageResource(image_false[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(image_false[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(image_false[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(image_false[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(image_false[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(image_false[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(image_false[6]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(image_false[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(image_false[8]);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Treats the current child as "don't know" and grades it through setAnswer.
     */
    public void checkParse() {
        // The current child is always built, because the pager only shows pages whose views exist.
        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject dataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");

        int cur_group_index = dataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = dataJsonObj.getIntValue("cur_question_index");
        // The question id is read by path and used only for the favourite lookup and the log line.
        String exerid = JsonUtil.getJsonData(dataJsonObj, "question.id");
        LogUtil.e(" exerid " + exerid);
        // The favourite flag comes from the activity, so the record setAnswer writes keeps it.
        boolean isFavorite = activity.setIsfavorite(exerid);

        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(dataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);

        // "?" is graded like any other answer, so it scores 0 unless a.a is "?".
        setAnswer("?", curChildViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
    }


    /**
     * Confirms the current multiple-choice selection. It is sorted to match the comma-joined form
     * of a.a, e.g. "B,A" becomes "A,B", then graded through setAnswer.
     */
    public void choose2complete() {
        //重置userAnswer
        String pageData = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(pageData);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos)
                .getJSONObject("data").getJSONObject("question");
        // An empty userAnswer splits into [""], so the empty string is submitted and compared with
        // a.a.
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        // Natural String order. Single letters sort alphabetically, and "t" and "f" sort after
        // every capital.
        Arrays.sort(split);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        // Cleared for the same reason as in saveAnswer2ChildPage: once confirmed, swiping away must
        // not grade the page a second time.
        questionJsonObj.put("userAnswer", "");
        // Written back before grading, so a swipe starting during setAnswer's navigation finds
        // nothing pending.
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());

        //调用选择答案方法
        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        // The question is re-read from listChildData, the original copy without userAnswer.
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");

        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        boolean isFavorite = activity.setIsfavorite(JsonUtil.getJsonData(questionDataJsonObj, "question.id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        // Grades the sorted selection. Example: picks "C,A" are submitted as "A,C".
        setAnswer(sb.toString(), curChildViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);


    }

    /**
     * Grades and stores the unconfirmed multiple-choice selection of a page the user swiped away
     * from; as in setAnswer, the analysis stays hidden. The selection is sorted first, e.g. "C,A"
     * becomes "A,C", so it can equal a.a exactly. No navigation happens here, unlike setAnswer.
     */
    public void saveAnswer2ChildPage(int parentPagerPos, int childPagerPos) {
        //重置userAnswer
        String pageData = activity.uiData.get(parentPagerPos);
        // Reads the parent page given by parentPagerPos, not necessarily the activity's current
        // one.
        JSONObject jsonObject = JsonUtil.toJSONObject(pageData);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(childPagerPos)
                .getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        // Clearing userAnswer before grading makes later idle events see an empty answer. Without
        // it the page would be graded again and answerCorrectNum counted twice.
        questionJsonObj.put("userAnswer", "");
        // Cleared and written back before grading, so a repeated idle event at this position finds
        // no pending answer.
        activity.uiData.set(parentPagerPos, jsonObject.toJSONString());
        String userSelectOpt = sb.toString();

        // The child that was left has a built view, so its holder exists at childPagerPos.
        ChildViewHolder curChildViewHolder = childViewHolderList.get(childPagerPos);
        String childPagerCurData = listChildData.get(childPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");

        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        boolean isFavorite = activity.setIsfavorite(JsonUtil.getJsonData(questionDataJsonObj, "question.id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);

        if (userSelectOpt.equals(exerQuestionsBean.a.a)) {//答对
            // Only this path increments the group's answerCorrectNum.
            activity.questionsData.get(cur_group_index).answerCorrectNum++;
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
            saveAnswer(userSelectOpt, 1, curChildViewHolder, exerQuestionsBean, isFavorite);
        } else {//答错
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;

            saveAnswer(userSelectOpt, 0, curChildViewHolder, exerQuestionsBean, isFavorite);
        }
    }

    /**
     * Re-reads only the two dynamic sizes from the activity and applies them to materials and
     * every built child. Fixed sizes stay as set in initChildView.
     */
    public void refreshFontSize() {
        // Guards calls made while no activity is attached.
        if (activity != null) {
            // With no child built yet, the sizes are not copied and nothing is resized.
            if (childViewHolderList.size() > 0) {
                sp30dynamic = activity.sp30dynamic;
                sp28dynamic = activity.sp28dynamic;

                // Materials get the new size first, then every built child does.
                for (int i = 0; i < tvMaterialContentList.size(); i++) {
                    tvMaterialContentList.get(i).setTextSize(sp30dynamic);
                }

                for (int i = 0; i < childViewHolderList.size(); i++) {
                    ChildViewHolder childViewHolder = childViewHolderList.get(i);
                    childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
                    childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
                    childViewHolder.answerTextA.setTextSize(sp28dynamic);
                    childViewHolder.answerTextB.setTextSize(sp28dynamic);
                    childViewHolder.answerTextC.setTextSize(sp28dynamic);
                    childViewHolder.answerTextD.setTextSize(sp28dynamic);
                    childViewHolder.answerTextE.setTextSize(sp28dynamic);
                    childViewHolder.answerTextF.setTextSize(sp28dynamic);
                    childViewHolder.answerTextG.setTextSize(sp28dynamic);
                    childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
                    childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
                    childViewHolder.answerTextNo.setTextSize(sp28dynamic);

                }
            }
        }
    }

    /**
     * Drag handle for the material area. Vertical movement resizes fl_material_container, clamped
     * between 100px and 60% of screen height. Movement under clickLimitValue pixels from the down
     * point counts as a click. Once exceeded, the gesture stays a drag until the next ACTION_DOWN.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private float dY = 0;
        /**
         * The down position in float precision, used only to decide between click and drag.
         */
        private float downY = 0;
        private boolean isClickState;
        private int clickLimitValue;
        private View stackView;
        /**
         * The previous move's integer y. Each move resizes by the delta since that event, not
         * since the down point.
         */
        private int lastY = 0;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean res = false;
            float rawYFloat = event.getRawY();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = rawYFloat;
                    // Stored on every down, but not read by the move or up branches.
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    res = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    //判断是否为滑动事件
                    int offsetY = rawY - lastY;
                    // Example with clickLimitValue 9: moving 5px from the down point is still a
                    // click, and 12px turns the gesture into a drag.
                    if (Math.abs(rawYFloat - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        // Uses the current height plus this move's delta. Example: 600px and a
                        // 20px move down gives 620.
                        int ll_material_container_height = fl_material_container.getHeight() + offsetY;
                        // Clamped to 100px at least and to the 60% screen height at most. Example
                        // on a 1920px screen: 1300 becomes 1152.
                        if (ll_material_container_height < 100) {
                            layoutParams.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    // Updated during the click phase too, so the first drag step only uses
                    // movement since the previous event.
                    lastY = rawY;
                    res = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // A touch that never moved past the limit is passed on as a click on the
                    // handle.
                    if (isClickState) {
                        // Passes the tap on as a click of the handle, so click listeners and
                        // accessibility see it.
                        stackView.performClick();
                    }
                    res = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    res = true;
                    break;

            }
            // Returning true for ACTION_DOWN is what keeps the move and up events coming to this
            // listener.
            return res;
        }
    }


    /**
     * One holder per built child page. Its list index equals the pager index.
     */
    class ChildViewHolder {
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        /**
         * A DraweeTextView so that builderText's image spans can load and be tapped.
         */
        DraweeTextView tvQuestionContent;
        TextView tvQuestionType;
        TextView tvConsolidate;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        FrameLayout flShare;
        View underline;
        ImageView ivFavorite;
        ImageView ivShare;
        ImageView answerA;
        TextView answerTextA;
        LinearLayout linearAnswerA;
        ImageView answerB;
        TextView answerTextB;
        LinearLayout linearAnswerB;
        ImageView answerC;
        TextView answerTextC;
        LinearLayout linearAnswerC;
        ImageView answerD;
        TextView answerTextD;
        LinearLayout linearAnswerD;
        ImageView answerE;
        TextView answerTextE;
        LinearLayout linearAnswerE;
        ImageView answerF;
        TextView answerTextF;
        LinearLayout linearAnswerF;
        ImageView answerG;
        TextView answerTextG;
        LinearLayout linearAnswerG;
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View answerLine;
        View middleWhiteSpace;
        View bottomWhiteSpace;
        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        TextView tvParsemanTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        TextView tvNoteTitle;
        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;
        ImageView ivParsemanHead;
        ImageView ivQuestion;
        ImageView ivWriteNote;
        EasyRecyclerView ervNote;
        LinearLayout llShoppingLink;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        TagFlowLayout tflPointLabel;
        FrameLayout fragmentEoExercise;
        LinearLayout llTitleContainer;
        LinearLayout llQvContainer;
        LinearLayout llBottomNote;
        LinearLayout llOrder;
        ScrollView scroll_view;
    }

    /**
     * Opens the preview with the clicked url only. The url list and index are not passed on.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View widget, String url, String[] urlList, int clickIndex) {
            // Started from the fragment, so the preview screen opens over the exam screen with
            // just the clicked url.
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }


    /**
     * Per-question click handler. wstatus and isFavorite are toggled here and written back through
     * the activity, so the listener's copy is the current state for this question.
     */
    public class ChildPagerClick implements View.OnClickListener {

        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder,
                               int wstatus,
                               boolean isFavorite,
                               ExerQuestionsBean exerQuestionsBean,
                               int cur_group_index,
                               int cur_question_index,
                               int pagerIndex,
                               String noteContent) {
            this.childViewHolder = childViewHolder;
            // wstatus and isFavorite start from the submit record and change only through this
            // listener's own clicks.
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            // Selects this child's selection list in multipleAnswerListOfList.
            this.pagerIndex = pagerIndex;
            // The own note's text at build time. It is passed to the write-note screen unchanged,
            // even after a note is saved.
            this.noteContent = noteContent;

            List<String> multipleAnswerList = new ArrayList<>();
            // Appended here and not in genChildView, so every ChildPagerClick construction adds
            // one index to the list.
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite:
                    // Toggles the local copy first, so the icon and the saved record agree.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    //保存收藏设置
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.fl_consolidate:
                    // Consolidate toggles only between 1 and 3. Other values are left as they are
                    // but still persisted.
                    if (wstatus == 1) {
                        // Swaps between the two visible states. Example: 1 becomes 3 and the label
                        // changes from text1 in gray to text2 in green.
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    // The favourite flag is passed along so the write keeps it.
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.fl_share:
                    // Sets qid to this child's id, because the field may hold the id of another
                    // child built later.
                    qid = exerQuestionsBean.id;
                    startShare();
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                // Runs the purchase command from the common config. Nothing happens when it is
                // absent.
                case R.id.tv_shopping_button://购买解析
                    //点击事件
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    // Fields under cmd_click.param are read without null checks once cmd_click
                    // exists.
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String unitKey = cmd_click.param.unitKey;
                        String action = cmd_click.param.action;
                        Object options = cmd_click.param.options;
                        // Builds the command parameter JSON from the unit key, options and action,
                        // and runs it through the Pdu command runner.
                        String param = CommonUtil.genClickEventJson(unitKey, options, action);
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                    break;
                case R.id.iv_write_note:
                    // Opens the editor with the own note text captured when this child was built.
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
                case R.id.linear_answer_a: {
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        // The index argument picks the icon slot, 0 for A through 6 for G, in
                        // image_duoxuan_default and image_duoxuan_true.
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                }
                break;
                case R.id.linear_answer_b:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_c:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_d:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_e:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_f:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_g:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                // True/false and "don't know" always take the single-answer path, even on
                // multiple-choice questions.
                case R.id.linear_answer_true:
                    // On a multiple-choice question these bypass the selection list, so such an
                    // answer is graded at once.
                    setAnswer("t", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_false:
                    setAnswer("f", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_no:
                    setAnswer("?", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
            }
        }
    }

    /**
     * Sharing only happens when the share config exists. The share url combines the configured url
     * with qid.
     */
    private void startShare() {
        // The share config is read at click time, so changes to it apply without rebuilding the
        // page.
        JSONObject share_question = Pdu.dp.getJsonObject("c.other.share_config.share_question");
        if (share_question != null) {
            String title = share_question.getString("title");
            // The share sheet is opened as the "share_page" widget through the openWidget command.
            String cmdType = "openWidget";
            JSONObject shareOptions = new JSONObject();
            shareOptions.put("title", title);
            shareOptions.put("description", share_question.getString("content"));
            shareOptions.put("thumbUrl", share_question.getString("img"));
            // The activity builds the final link from the configured url and this question's id.
            shareOptions.put("shareUrl", activity.spellShareUrl(share_question.getString("url"), qid));

            JSONObject shareCmd = new JSONObject();
            shareCmd.put("widget", "share_page");
            shareCmd.put("options", shareOptions);
            // The whole command, widget name and options, is passed to the runner as one JSON
            // string.
            Pdu.cmd.run(activity, cmdType, shareCmd.toJSONString());
        }
    }
}
