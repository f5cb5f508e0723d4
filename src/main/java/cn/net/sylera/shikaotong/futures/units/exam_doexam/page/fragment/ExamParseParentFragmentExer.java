/*
 * Renders one exam group page in review mode inside a child ViewPager. The JSON passed to
 * newInstance carries a "uiList" of child questions and an optional "qdInfo" list of shared
 * material tabs. startBindData first runs initView, which copies sizes and icon URLs from the host
 * activity and wires the pager and drag handle. It then runs initData, which builds the material
 * tabs and the first child pages; loadNextPage appends later child pages one per settled swipe.
 * Each child page goes through genChildView, initChildView and initChildData, which mark the
 * correct and chosen options and show the analysis, knowledge tags and notes, while page changes
 * feed refreshParentBottomButton, which sets the activity's next button text.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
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
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerCommonBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.NoteBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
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
 * 父页面
 * Use the {@link ExamParseParentFragmentExer#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExamParseParentFragmentExer extends ExamParseBaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * The JSON string given to newInstance; initData reads its "uiList" and "qdInfo" arrays from
     * it.
     */
    private String mParam1;

    /**
     * Created on the first initData run and attached to vpChildContent; after that it is handed
     * the grown view list and told to refresh instead of being replaced.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Pager of child question views, public so setCurrent and the host can move it; its listener,
     * registered in initView, drives refreshParentBottomButton and loadNextPage.
     */
    public ExerChildViewPager vpChildContent;
    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    private View mView;
    /**
     * One JSON string per "uiList" entry, in order; its size is the page count that loadNextPage
     * builds toward.
     */
    private List<String> listChildData;
    /**
     * Child views built so far. initData and loadNextPage both build in index order from 0, so
     * entry k is the page for listChildData entry k.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * Number of child questions, set from the "uiList" size in initData.
     */
    public int curChildPagerTotal = 0;
    /**
     * Selected child page, written by onPageSelected and read by refreshParentBottomButton.
     */
    public int curChildPagerPos = 0;
    /**
     * The child position that was selected before the latest page change.
     */
    private int lastChildPagePos = 0;
    /**
     * Position for which loadNextPage last ran; starts at 0 to match the page shown first.
     */
    private int tempChildPagePos = 0;

    //题干
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    /**
     * Drag handle whose StackViewTouchListener resizes fl_material_container.
     */
    private LinearLayout buttom_tuodong;
    /**
     * Written by the one-shot layout listener in initData just before it applies the 40 percent
     * cap.
     */
    private int flMaterialContainerInitHeight;// fl_material_container容器的初始高度
    /**
     * Holders in genChildView call order, one per child page built.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Text views of the material pages, one per "qdInfo" entry.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * Icon URLs copied from the host activity in initView; questionUrl and writenoteUrl feed the
     * per-page icons, and refreshFavoriteImg picks between the two favorite URLs.
     */
    private String questionUrl;
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String writenoteUrl;
    /**
     * One note adapter per built child page, in build order, matching childViewHolderList.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * The parsed "uiList" array of mParam1, one entry per child question.
     */
    private JSONArray uiList;
    /**
     * 60 percent of the activity's screen height, the tallest the drag handle lets the material
     * area become.
     */
    private int screenHeightPercent6;
    /**
     * Text sizes copied from the host activity in initView; they must be set before any child page
     * is built, because initChildView applies them.
     */
    private int sp24;
    /**
     * Screen width less 24dp, the widest an inline image may be drawn by builderText.
     */
    private int screentWidthNoPadding;
    /**
     * 40 percent of the screen height, the cap applied to the material area's first laid-out
     * height.
     */
    private int screenHeightPercent4;
    private int sp30;
    private int sp28;
    private int sp32;
    private FrameLayout tablayout_container;
    private View tablayout_underline;

    /**
     * Neutral single-choice icons: indexes 0 to 6 go with option keys A to G, 7 with "t" and 8
     * with "f", as initAnswerOptUI and showParse index them.
     */
    private int[] image_default = {
            R.drawable.answer_a,
            R.drawable.answer_b,
            R.drawable.answer_c,
            R.drawable.answer_d,
            R.drawable.answer_e,
            R.drawable.answer_f,
            R.drawable.answer_g,
            R.drawable.npd_1,
            R.drawable.npd_2
    };
    /**
     * Same index layout as image_default; showParse uses it to mark the correct option, and also
     * for the "t" and "f" keys of multiple-choice questions.
     */
    private int[] image_true = {
            R.drawable.r_1,
            R.drawable.r_2,
            R.drawable.r_3,
            R.drawable.r_4,
            R.drawable.r_5,
            R.drawable.r_6,
            R.drawable.r_7,
            R.drawable.rpd_1,
            R.drawable.rpd_2
    };
    /**
     * Same index layout again, used by showParse for an option the user chose wrongly.
     */
    private int[] image_false = {
            R.drawable.w_1,
            R.drawable.w_2,
            R.drawable.w_3,
            R.drawable.w_4,
            R.drawable.w_5,
            R.drawable.w_6,
            R.drawable.w_7,
            R.drawable.wpd_1,
            R.drawable.wpd_2
    };

    //多选题
    private int image_duoxuan_false[] = {
            R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4,
            R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7};
    /**
     * Multiple-choice icons for keys A to G (indexes 0 to 6) that the user picked and that are
     * also correct.
     */
    private int image_duoxuan_tAndf[] = {
            R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3, R.drawable.ddc_4,
            R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7};
    /**
     * Multiple-choice icons for correct keys A to G; showParse sets them first, and the user's
     * picks may then replace them.
     */
    private int image_duoxuan_true[] = {
            R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4,
            R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};
    /**
     * Neutral multiple-choice icons for A to G, set by initAnswerOptUI.
     */
    private int image_duoxuan_default[] = {
            R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4,
            R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};

    /**
     * Custom tab views, one per material tab in tab order; onTabSelected recolors them.
     */
    private List<TextView> textViewList;
    /**
     * Child position to open once initData has built the pages; setCurrent stores it here when the
     * pager can't be reached yet. With qdposition 4, initData builds pages 0 to 5 and selects page
     * 4.
     */
    int qdposition=0;

    /**
     * 每道小题用户所选的多选答案
     **/
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ExamParseParentFragmentExer.
     */
    public static ExamParseParentFragmentExer newInstance(String param1) {
        // The JSON goes into the arguments Bundle so it survives fragment recreation, and onCreate
        // reads it back into mParam1.
        ExamParseParentFragmentExer fragment = new ExamParseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ExamParseParentFragmentExer() {
        // Required empty public constructor
    }

    /**
     * Arguments are read here, before the view exists; initData depends on mParam1 having been
     * set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * There is nothing to fetch, because all content arrives in mParam1 and from the host
     * activity.
     */
    @Override
    public void fetchData() {
    }

    /**
     * Inflates the container layout, looks up the shared views and colors them from Style. No
     * child question is built here; that waits for startBindData.
     */
    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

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
     * The base-class flags let this run once, after the view exists and binding was requested.
     * Setting isDataInitiated at the end blocks any later call.
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {

            // The content is hidden behind the loading overlay while the pages are built, then
            // shown again.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            // initView must come before initData: it sets the text sizes, icon URLs and screen
            // sizes that genChildView and builderText read.
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;

        }
    }

    /**
     * Copies per-session values from the host activity, registers the child pager listener,
     * computes the height limits and the image width cap, and links the material tabs to their
     * pager.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;
        //题目数据切换
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old value is saved in lastChildPagePos before the new position overwrites
                // curChildPagerPos.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                // The button text depends on the newly selected child question, so it is
                // recomputed on every selection.
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // tempChildPagePos makes loadNextPage run once per newly settled page rather
                        // than on every idle event.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            // loadNextPage adds at most one page per call.
                            loadNextPage();
                        }
                        break;
                }
            }
        });
        // Example: a 2000 pixel tall screen gives 1200 for the drag maximum and 800 for the
        // initial cap.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // Example: a 1080 pixel wide screen at density 3 loses 72 pixels, which leaves 1008.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
        // A vertical move of 9 or more raw pixels turns the touch into a drag; anything shorter
        // counts as a click.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // This creates one tab per material page, titled from the adapter's page titles;
        // scrollable mode keeps many tabs from being squeezed.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Reads this page's JSON from the activity's uiData at activity.curPagePos. It also reads the
     * type of the first entry of the next page, which stays 0 when there is no next page or it
     * doesn't parse. The button changes only when the current page is type 3: the text and
     * activity.nextType then come from the selected child question, with the activity's helpers
     * covering the cases this method doesn't decide itself.
     */
    private void refreshParentBottomButton() {
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;

        String parentCurPagerData = activity.uiData.get(curPagePos);
        String nextDataStr;
        int nextDataType = 0;
        // On the last page nextDataType stays 0.
        if (curPagePos < activity.uiData.size() - 1) {
            nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null) {
                JSONArray uiList = jsonObject.getJSONArray("uiList");
                nextDataType = uiList.getJSONObject(0).getIntValue("type");
            }
        }

        // The current page's JSON is expected to parse and to hold a non-empty "uiList", since its
        // first entry is read directly.
        JSONObject jsonObject = JsonUtil.toJSONObject(parentCurPagerData);
        JSONArray uiList = jsonObject.getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type");

        //当前是大题时，按当前小题刷新下一题按钮的文字
        if (type == 3) {
            // The child pager position indexes uiList directly. This works because child pages are
            // built one per uiList entry, in order.
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            String childDataIndex = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index");
            String childDataSize = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size");

            String btnText;
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");

            // When there is no following page of a known type, nextType becomes 3 and the activity
            // works out the text from the question's id.
            if (nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");
                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(questionId, nextDataType);
            } else {
                String t = questionJsonObj.getString("t");
                // A "multiple" question with a stored non-empty userAnswer gets the fixed "选择完成"
                // label and nextType 1; otherwise nextType2Or3 supplies the text.
                if ("multiple".equals(t)) {
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if (!TextUtils.isEmpty(userAnswer)) {
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                    }

                } else {
                    //type=2 或 3
                    btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                }
            }

            activity.btnNext.setText(btnText);
        }
    }

    /**
     * Builds the next missing child page, if there is one. j starts at 1 and is used up on the
     * first index not yet built, so each call adds a single view: with 5 data entries and 2 views,
     * only index 2 is built, leaving 3. The adapter then gets the longer list.
     */
    private void loadNextPage() {
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();

        if (listChildViewCount < listChildDataCount) {
            int j = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount && j > 0) {
                    --j;
                    View child_view_item = genChildView(new ChildViewHolder(),
                            listChildData.get(i),
                            i
                    );
                    listChildView.add(child_view_item);
                }
            }

            // The same list is passed back and the adapter is told to refresh, so the pager sees
            // the new page count.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A fresh list is made on each run, but listChildView is not cleared. startBindData's
        // isDataInitiated flag keeps this method to a single run.
        listChildData = new ArrayList<>();
        // mParam1 is parsed here and again for "qdInfo"; "uiList" must be present, since its size
        // is read right away.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();

        // When "qdInfo" is absent, the material area is hidden below.
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        int i;
        // Each entry is stored back as a JSON string, which genChildView parses again for its
        // page.
        for (i = 0; i < uiList.size(); i++) {
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);

        }
        /**---------题干数据处理------------*/
        if (qdInfo != null) {
            // Each "qdInfo" entry gives a tab title from "label" and a page body from "text".
            fl_material_container.setVisibility(View.VISIBLE);
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            for (i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }

            List<View> listMaterialView = new ArrayList<>();
            // Each material page is a DraweeTextView whose text may hold inline images; tapping an
            // image opens the large preview.
            for (i = 0; i < listData.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);

                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                listMaterialView.add(view);
            }

            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);

            // Both specs 0 mean MeasureSpec.UNSPECIFIED with size 0, so the wrap-height pager
            // measures its content at natural size before the first layout.
            material_viewpager.measure(0, 0);
            // Runs after the next layout pass. It records the laid-out height and, if that height
            // is above 40 percent of the screen, pins the container to the cap. Example: with an
            // 800 cap, a container 1100 high becomes 800, and one 500 high stays as it is.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so later layouts, such as those caused by
                    // dragging, don't apply the cap again.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // Custom tab views replace the default titles so the size and colors follow Style;
            // getTabAt(i) relies on setupWithViewPager having made one tab per page.
            textViewList = new ArrayList<>();
            for (i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);

                // Tab 0 starts highlighted and the others start black1; after any selection, the
                // unselected tabs use gray1.
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                material_tablayout.getTabAt(i).setCustomView(textView);
            }

            // On selection, the chosen tab's text turns themeA1 and every other tab turns gray1.
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position) {
                            textViewList.get(i).setTextColor(Style.themeA1);
                        } else {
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
            fl_material_container.setVisibility(View.GONE);
        }

        /**---------题干数据处理结束------------*/

        for (i = 0; i < listChildData.size(); i++) {
            // The first two child pages, or every page through the one after a stored qdposition,
            // are built up front. The rest are appended one per settled swipe by loadNextPage.
            if (i < 2 || i <= qdposition + 1) {
                // Only indexes 0 up to max(1, qdposition + 1) reach this line, so the built views
                // stay a prefix of listChildData.
                View child_view_item = genChildView(new ChildViewHolder(),
                        listChildData.get(i),
                        i
                );
                listChildView.add(child_view_item);
            }
        }

        // On the first run the adapter is created and attached; otherwise the existing adapter
        // gets the list and a refresh.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
        // Opens the stored child page without animation; a qdposition of 0 keeps the first page.
        if (qdposition>0){
            vpChildContent.setCurrentItem(qdposition, false);
        }

    }

    /**
     * 手动定位到题目
     * 手动定位到点击试题
     *qdposition
     */
    public void setCurrent(int qdposition){
        // If getSuccessView has not yet assigned vpChildContent, this call throws
        // NullPointerException. The catch stores the position so initData can use it instead.
        try {
            vpChildContent.setCurrentItem(qdposition, false);
        }catch (NullPointerException e){
            this.qdposition=qdposition;
        }
    }


    /**
     * Builds one child page. It records the new holder, inflates the page layout and binds every
     * view into the holder. It then styles the page with initChildView and fills it with
     * initChildData, which sets the text, icons and listeners.
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // The holder is added before the view is built, so childViewHolderList keeps the order of
        // genChildView calls.
        childViewHolderList.add(childViewHolder);
        View view = View.inflate(activity, R.layout.fragment_exer_doexercise, null);

        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
        // On these review pages the consolidate area, the no-answer row and the question icon are
        // hidden, although initChildData still attaches their listeners.
        childViewHolder.flConsolidate.setVisibility(View.GONE);
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);
        childViewHolder.answerA = (ImageView) view.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (TextView) view.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) view.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = (ImageView) view.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (TextView) view.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) view.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = (ImageView) view.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (TextView) view.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) view.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = (ImageView) view.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (TextView) view.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) view.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = (ImageView) view.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (TextView) view.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) view.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = (ImageView) view.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (TextView) view.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) view.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = (ImageView) view.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (TextView) view.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) view.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = (ImageView) view.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) view.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) view.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = (ImageView) view.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) view.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) view.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = (TextView) view.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) view.findViewById(R.id.linear_answer_no);
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);
        childViewHolder.tvCorrectAnswerTitle = (TextView) view.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) view.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = (TextView) view.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = (TextView) view.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = (DraweeTextView) view.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = (TextView) view.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = (LinearLayout) view.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = (LinearLayout) view.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = (ImageView) view.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
        childViewHolder.ivQuestion.setVisibility(View.GONE);
        childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);

        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);


        initChildView(childViewHolder);
        initChildData(childViewHolder, childViewData, pagerIndex);
        return view;
    }

    /**
     * Applies the sizes copied in initView and the Style colors to one child page; content is set
     * later by initChildData.
     */
    private void initChildView(ChildViewHolder childViewHolder) {

        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        childViewHolder.answerTextNo.setTextSize(sp28);

        childViewHolder.tvQuestionContent.setTextSize(sp30);
        childViewHolder.tvParsemanContent.setTextSize(sp30);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);
        childViewHolder.tvNoteTitle.setTextSize(sp32);

        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);

        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);

        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags.
        childViewHolder.tvShoppingButton.getPaint().setFlags(childViewHolder.tvShoppingButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);//抗锯齿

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

        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);
        // The note list reports that it can't scroll vertically, so it doesn't scroll on its own
        // inside the page's ScrollView.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }


    /**
     * Fills one child page from its uiList JSON. From "data" it reads the position, group size and
     * title, the answer status, the question mapped to ExerQuestionsBean, the note and answer-area
     * texts, and the author block. From the activity it reads the submit record and the parsed
     * answer for exerQuestionsBean.id. It then sets the header, options, answers, analysis or
     * purchase link, knowledge tags and note list, in that order.
     */
    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        // group_size is read with getInteger and unboxed, so it must be present; the other ints
        // use getIntValue, which gives 0 when they are absent.
        int group_size = childViewDataJsonObj.getInteger("group_size");
        int answerStatusCode = childViewDataJsonObj.getIntValue("answerStatusCode");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");

        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);

        // "doexam.notearea", "note.self" and, further down, "note.other" are reached through
        // chained lookups, so each must exist.
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);

        // The activity holds the submit record as JSON; "wstatus" and "favorite" come out as 0 and
        // false when missing.
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

        // Status 1 tints the title bar green2, status 2 red2 and status 0 white1; any other value
        // leaves the layout's own background.
        switch (answerStatusCode) {
            case 0:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }
        // A single listener per page holds that page's favorite flag, wstatus and noteSelfBean.c,
        // and every clickable view on the page shares it.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, noteSelfBean.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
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

        childViewHolder.tvGroup.setText(groupTitle);
        // cur_question_index counts from zero: 0 shows as "1", and with group_size 5 the total
        // reads "/5".
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);

        // The icon loads asynchronously, so it appears once Glide delivers it.
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // initAnswerOptUI sets the neutral icons and showParse then overwrites some of them with
        // correct or wrong ones, so this order matters.
        initAnswerOptUI(exerQuestionsBean, childViewHolder);
        // When the activity has a parsed answer, "a" becomes userSelectOpt and "r" becomes result;
        // "r" must be numeric text for Integer.parseInt.
        JSONObject answerJsonObj = activity.getParseAnswer(exerQuestionsBean.id);
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean, answerStatusCode);
        } else {
            // "?" with result 0 shows "未作答" and marks only the correct options, since no key case
            // matches "?".
            showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
        }

        // The titles of the two answer rows come from "doexam.answerarea".
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("answerarea");
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);

        //正确答案
        String result;
        // The tvCorrectAnswer text comes from exerQuestionsBean.a.a. "t" shows the c text of the
        // first a.opt entry, "?" shows "不会" and "f" shows "错". For type "multiple", commas become
        // "、" (so "A,C" becomes "A、C"), and any other value shows as it is.
        if ("t".equals(exerQuestionsBean.a.a)) {
            result = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {
            result = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {
            result = "错";
        } else if ("multiple".equals(exerQuestionsBean.t)) {
            result = exerQuestionsBean.a.a.replace(",", "、");
        } else {
            result = exerQuestionsBean.a.a;
        }
        childViewHolder.tvCorrectAnswer.setText(result);

        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
        // The author block is optional; when it is missing, its views keep their layout defaults.
        if (parsemanJsonObj != null) {
            String parseman_icon = parsemanJsonObj.getString("portrait");
            Glide.with(SkbApp.getmContext())
                    .load(parseman_icon)
                    .into(childViewHolder.ivParsemanHead);
            String parseman_name = parsemanJsonObj.getString("name");
            childViewHolder.tvParsemanName.setText(parseman_name);
            String parseman_title = parsemanJsonObj.getString("title");
            childViewHolder.tvParsemanTitle.setText(parseman_title);
        }

        // The setContent call right after replaces this plain text with the span-built version,
        // images included.
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);
        // With parse permission the analysis is shown and the purchase link hidden; without it,
        // the reverse.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        //加载知识点标签
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);

        JSONObject jsonObject = new JSONObject(map);

        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject, KonwledgeModel.class);
        List<String> list = new ArrayList<>();
        for (String pointKey : exerQuestionsBean.po) {
            List<PointBean> point = konwledgeModel.point;
            for (PointBean pointBean : point) {
                if (pointKey.equals(pointBean.key)) {
                    list.add(pointBean.name);
                }
            }
        }

        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(list));


        String notearea_title = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);

        // The adapter sits in noteAdapterList at the same index as the page's holder.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);
        // The user's own note goes first, flagged isSelf, followed by the others, and the last
        // entry is flagged isEnd. When "more" is true, an empty string is added after them as an
        // extra row. Example: two other notes with more=true give self, note1, note2 (isEnd), "".
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);
        noteSelfBean.isSelf = true;
        otherNoteBeanList.add(0, noteSelfBean);

        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < otherNoteBeanList.size(); i++) {
            NoteBean noteBean = otherNoteBeanList.get(i);
            if (i == otherNoteBeanList.size() - 1) {
                noteBean.isEnd = true;
            }
            arrAll.add(noteBean);
        }
        if (noteJsonObj.getBooleanValue("more")) {
            arrAll.add("");
        }
        exerNoteAdapter.addAll(arrAll);
    }

    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int topMargin = DensityUtil.dp2px(activity, 0f);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);

            // Pieces starting with "[img" are the tags that trimTextContent kept whole.
            if (str.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");

                // Drops the 5 characters of "[img=" and the closing "]".
                String imgUrl = str.substring(5, str.length() - 1);

                // Only the first "(digits,digits)" group sets the size; replace then removes every
                // copy of that exact group from the URL.
                Pattern p2 = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m2 = p2.matcher(imgUrl);
                String width_height = "(100,100)";
                if (m2.find()) {
                    width_height = m2.group();
                }

                imgUrl = imgUrl.replace(width_height, "");
                String w_h = width_height.substring(1, width_height.length() - 1);
                String[] split = w_h.split(",");
                int width = Integer.parseInt(split[0]);
                int height = Integer.parseInt(split[1]);

                // A height of 0 makes the ratio infinite or NaN, and the drawn height then comes
                // out as 0.
                float ratio = width * 1f / height;
                int newWidth = width * 2 < screentWidthNoPadding ? width * 2 : screentWidthNoPadding;
                int newHeight = (int) (newWidth / ratio);

                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(newWidth, newHeight)
                        .setMargin(0, topMargin, 0)
                        .build();
                // Exclusive bounds keep later appended text from joining the image span.
                builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    /**
     * Splits content into text pieces and whole image tags, in reading order. A tag is "[img="
     * plus at least one character, up to the nearest "]". Non-empty text after a tag gets a
     * leading newline and non-empty text before a tag gets a trailing one, unless it already has
     * one, so each image sits on its own line. Example: "ab[img=x]cd" becomes "ab\n", "[img=x]",
     * "\ncd".
     */
    private List<String> trimTextContent(String content) {
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();
        String regex = "\\[img=..*?\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            picList.add(m.group());
        }

        // The -1 limit keeps empty pieces, so n tags always give n + 1 text pieces, even when a
        // tag opens or closes the content.
        String[] split = content.split(regex, -1);
        for (int i = 0; i < split.length; i++) {
            String text = split[i];

            if (!TextUtils.isEmpty(text)) {
                int startChar = text.charAt(0);
                // 10 is the code of '\n'.
                if (i > 0 && startChar != 10) {
                    text = '\n' + text;
                }
                int endChar = text.charAt(text.length() - 1);
                if (i < split.length - 1 && endChar != 10) {
                    text = text + '\n';
                }
            }
            resultList.add(text);
            // Tag i follows text piece i; the last text piece has no tag after it.
            if (picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }

        // With a negative limit String.split keeps trailing empty strings, so every image tag has
        // a text piece before it and the loop above emits it. This branch covers an empty split
        // array.
        if (picList.size() > 0 && split.length == 0) {
            for (int i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }
        return resultList;
    }

    /**
     * Shows one row for each entry in exerQuestionsBean.a.opt, chosen by its k value among A to G,
     * "t" and "f". It sets the row text, a neutral icon (from the multiple-choice set when t is
     * "multiple"), makes the row visible and gives it a pressed-state background. Other k values
     * are skipped, and rows for keys not listed keep their layout visibility.
     */
    private void initAnswerOptUI(
            ExerQuestionsBean exerQuestionsBean,
            ChildViewHolder childViewHolder
    ) {
        // White normal and gray5 pressed drawables feed the selector of every row.
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1.0f);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1.0f);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                // The true and false rows use image_default entries 7 and 8 whatever the question
                // type.
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
            }
        }
    }

    /**
     * Opens the error report screen with the unit, exerQuestionsBean.id and the activity's
     * correction data.
     */
    private void openErrorCorrectionActivity(String qId) {
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(writeNoteIntent);
    }

    /**
     * Opens the note editor with the given note text. It is started through the activity with
     * request code 7, so the result reaches the activity's onActivityResult.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(writeNoteIntent, 7);
    }

    /**
     * Records the favorite flag in the activity's submit data, passing null and a wstatus of 0.
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Loads the favorite or plain icon as a bitmap with Glide and tints it yellow1 when favorite,
     * gray2 otherwise. The image view updates when the load completes.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String icon_url;
        if (isFavorite) {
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
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                        ivFavorite.setImageDrawable(tint_drawable);
                    }
                });
    }

    /**
     * Records a wstatus together with the favorite flag in the activity's submit data.
     */
    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * Writes the user's answer. "t" shows the c text of the a.opt entry whose k is "t", "f" shows
     * "错", and "?" shows "未作答" whatever answerStatusCode is. Any other value has commas swapped
     * for "、", so "A,B" shows "A、B".
     */
    public void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        if ("t".equals(userSelectOpt)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {
            if (answerStatusCode == 0) {
                tvYourAnswer.setText("未作答");
            } else {
                tvYourAnswer.setText("未作答");
            }
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }


    /**
     * Draws a child page in its answered state. It writes the user's answer, disables every option
     * row, shows the analysis and note sections, and marks each key of exerQuestionsBean.a.a with
     * its correct icon. When result is 0 it then also marks the keys in userSelectOpt, and later
     * marks replace earlier icons for the same key.
     */
    public void showParse(
            String userSelectOpt,
            int result,
            ChildViewHolder childViewHolder,
            ExerQuestionsBean exerQuestionsBean,
            int answerStatusCode
    ) {
        //设置用户答案
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);

        //禁止再次选择选项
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
        // The analysis and notes become visible for every question that reaches this point,
        // whatever result is.
        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);
        // With a null question the method stops after the rows are disabled, and no icon is
        // marked.
        if (exerQuestionsBean == null) {
            return;
        }

        // For "multiple", a.a holds comma-separated keys such as "A,C", and each one gets its
        // multiple-choice correct icon; "t" and "f" use the single-choice set.
        if ("multiple".equals(exerQuestionsBean.t)) {
            String[] split = exerQuestionsBean.a.a.split(",");
            for (int i = 0; i < split.length; i++) {
                switch (split[i]) {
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
            // Otherwise a.a is compared as one key, and a value with no case marks nothing.
            String a = exerQuestionsBean.a.a;
            //需要设置正确答案图片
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


        // A result of 0 marks the user's own picks on top of the correct icons.
        if (result == 0) {
            //显示对应的错误图片
            if ("multiple".equals(exerQuestionsBean.t)) {
                String[] split = exerQuestionsBean.a.a.split(",");
                // The user's keys come from userSelectOpt, which is comma-separated like the
                // correct answer.
                List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));

                // Each picked key shows the tAndf icon when it is also correct and the false icon
                // otherwise. Example: with correct "A,C" and picked "A,B", A gets
                // image_duoxuan_tAndf[0], B gets image_duoxuan_false[1], and C keeps
                // image_duoxuan_true[2].
                for (int i = 0; i < multipleAnswerList.size(); i++) {
                    String userAnswer = multipleAnswerList.get(i);
                    boolean isCorrect = false;

                    for (int j = 0; j < split.length; j++) {
                        if (userAnswer.equals(split[j])) {
                            isCorrect = true;
                        }
                    }

                    //需要设置用户选错答案图片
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
                // The chosen key gets its wrong icon; "?" matches no case, so an unanswered
                // question keeps only the correct marks.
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

    /**
     * Opens the large image preview for the tapped image, passing its URL alone.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * Click handler for one child page. It keeps that page's favorite flag so repeated taps toggle
     * it, and it handles the favorite star, the question icon, the write-note icon and the
     * purchase button. Other views it is attached to, such as the option rows, have no case here
     * and do nothing.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;

            // Each construction adds one empty list to multipleAnswerListOfList, so that list
            // grows by one for every child page built.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite: {
                    // The local flag flips first, so the icon and the stored submit data both
                    // receive the new value.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                }
                case R.id.iv_question: {
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                }
                case R.id.iv_write_note: {
                    // The note text passed here is the one captured when the page was built.
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
                }
                case R.id.tv_shopping_button: {
                    // The purchase command of the common config, as on the answering pages.
                    ExerCommonBean.ParseBean.CmdClickBean cmd = activity.exerCommonBean.parse.cmd_click;
                    // Without a configured click command, the button does nothing.
                    if (cmd != null) {
                        Pdu.cmd.run(activity, cmd.cmdType, CommonUtil.genClickEventJson(cmd.param.unitKey, cmd.param.options, cmd.param.action));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shows each knowledge point name as a TextView tag with Style colors and the tag_bg
     * background.
     */
    public class PointLabelAdapter extends TagAdapter<String> {
        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            tv.setTextColor(Style.gray1);
            tv.setBackgroundResource(R.drawable.tag_bg);
            tv.setText(s);
            return tv;
        }
    }

    /**
     * View references for one child page, filled by genChildView and passed to the methods that
     * style and fill that page.
     */
    class ChildViewHolder {
        TextView tvConsolidate;
        LinearLayout llTitleContainer;
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;

        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;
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
        FrameLayout flConsolidate;
        TagFlowLayout tflPointLabel;
        LinearLayout llBottomNote;
        EasyRecyclerView ervNote;
        LinearLayout llShoppingLink;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        ScrollView scroll_view;
    }


    /**
     * 监听stackView的touch事件
     * <p>
     * 滑动的时候，如果上下滑滑动距离超过给定的$clickLimitValue,不会触发OnClickListener
     */
    private class StackViewTouchListener implements View.OnTouchListener {

        /**
         * Offset between the view's Y and the finger's raw Y, recorded on ACTION_DOWN.
         */
        private float dY = 0f;
        /**
         * Raw Y at ACTION_DOWN; distance from this point tells a click from a drag.
         */
        private float downY = 0f;
        /**
         * Raw Y of the previous event, kept as an int for the height change on each move.
         */
        private int lastY = 0;
        private View stackView;
        /**
         * True from ACTION_DOWN until a move reaches clickLimitValue; once false, it stays false
         * for the rest of the gesture.
         */
        private boolean isClickState;
        /**
         * Pixel distance below which the touch still counts as a click; initView passes 9.
         */
        private int clickLimitValue;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        /**
         * Consumes down, move, up and cancel events. Moves past the click limit resize
         * fl_material_container by the change in raw Y since the last event, clamped between 100
         * pixels and screenHeightPercent6. A gesture that never passes the limit ends in
         * performClick.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawYFloat = event.getRawY();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;

                    downY = rawYFloat;
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;

                    return true;

                case MotionEvent.ACTION_MOVE:
                    int offsetY = rawY - lastY;  //本次与上次原始Y坐标值的偏移量
                    // While the finger stays under the limit, lastY still moves along, so that
                    // distance never adds to the height.
                    if (Math.abs(rawYFloat - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;

                        // Example on a 2000 pixel tall screen: a container 400 high dragged down
                        // 30 pixels becomes 430; a result under 100 becomes 100, and one over 1200
                        // becomes 1200.
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        int ll_material_container_height = fl_material_container.getHeight();
                        ll_material_container_height += offsetY;
                        if (ll_material_container_height < 100) {
                            layoutParams.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    lastY = rawY;

                    return true;

                case MotionEvent.ACTION_UP:
                    // A touch that stayed a click fires the handle's own click listener.
                    if (isClickState) {
                        stackView.performClick();
                    }

                    return true;
                // A cancelled gesture is consumed without a click.
                case MotionEvent.ACTION_CANCEL:
                    return true;
            }
            // Any other action, such as an extra pointer, is left unhandled.
            return false;
        }
    }

}
