/*
 * Shows a read-only review of a series of answered questions, one per page of a horizontal pager,
 * with an optional tabbed material panel above them that the user can resize by dragging. The
 * argument JSON is split in initData: each entry of uiList becomes one page's JSON string, and
 * each entry of qdInfo becomes one material tab. Pages are built lazily: two up front, then one
 * more each time the pager comes to rest on a new page. genChildView inflates a page,
 * initChildView styles it, initChildData fills it from the page JSON and the saved answer the
 * activity holds, and showParse marks correct and wrong options. getSuccessView must run before
 * startBindData, and initView before initData, because later steps read the views and sizes these
 * store.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerCommonBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.NoteBean;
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
 * Relies on the inherited activity reference and the isViewInitiated, isStartBindData and
 * isDataInitiated flags to decide when the pages are built.
 */
public class ExerParseDoexerciseParentFragment extends ExerParseBaseFragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Whole review payload as a JSON string; initData reads a required uiList array and an
     * optional qdInfo array from it.
     */
    private String mParam1;
    /**
     * Page index to open first, read from ARG_PARAM2 with a default of 0.
     */
    private int id_position;
    private View mView;
    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    /**
     * Drag handle; its StackViewTouchListener changes the height of fl_material_container.
     */
    private LinearLayout buttom_tuodong;
    /**
     * Public so callers outside this fragment can reach the pager directly.
     */
    public ExerChildViewPager vpChildContent;
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Consolidate button labels, read from the first page whose JSON yields a non-empty value and
     * then reused by every later page and by each click toggle.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    private FrameLayout tablayout_container;
    private View tablayout_underline;
    /**
     * Pixel limits from the screen height: 60% is the largest height a drag may give the material
     * panel, 40% caps its height after the first layout.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Single-choice icon tables share one index layout: 0 to 6 are options A to G, 7 is the "t"
     * option and 8 the "f" option. image_true marks the correct option and image_false a wrong
     * pick.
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
    /**
     * Seven-entry multiple-choice tables cover only A to G; for "t" and "f" options the nine-entry
     * tables above are used instead. As showParse uses them, _true marks a correct option, _tAndf
     * a correct option the user picked on a wrong answer, and _false an option the user picked
     * that is not correct.
     */
    private int[] image_duoxuan_false = {
            R.drawable.dc_1,
            R.drawable.dc_2,
            R.drawable.dc_3,
            R.drawable.dc_4,
            R.drawable.dc_5,
            R.drawable.dc_6,
            R.drawable.dc_7
    };
    private int[] image_duoxuan_tAndf = {
            R.drawable.ddc_1,
            R.drawable.ddc_2,
            R.drawable.ddc_3,
            R.drawable.ddc_4,
            R.drawable.ddc_5,
            R.drawable.ddc_6,
            R.drawable.ddc_7
    };
    private int[] image_duoxuan_true = {
            R.drawable.dr_1,
            R.drawable.dr_2,
            R.drawable.dr_3,
            R.drawable.dr_4,
            R.drawable.dr_5,
            R.drawable.dr_6,
            R.drawable.dr_7
    };
    private int[] image_duoxuan_default = {
            R.drawable.dn_1,
            R.drawable.dn_2,
            R.drawable.dn_3,
            R.drawable.dn_4,
            R.drawable.dn_5,
            R.drawable.dn_6,
            R.drawable.dn_7
    };
    /**
     * Built page views in page order. It is always a prefix of listChildData, and comparing the
     * two sizes is how loadNextPage decides whether anything is left to build.
     */
    private List<View> listChildView = new ArrayList<>();
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;
    private int sp30dynamic;
    private int sp28dynamic;
    /**
     * Set from onPageSelected. tempChildPagePos holds the position last handled when the pager
     * went idle, so settling back on the same page builds nothing.
     */
    public int curChildPagerPos = 0;
    /**
     * Screen width less 24dp of padding; builderText caps every image width at this value.
     */
    private int screentWidthNoPadding;
    private int lastChildPagePos = 0;
    private int tempChildPagePos = 0;
    /**
     * Custom tab views, index matching the tab index, recolored by the tab listener in initData.
     */
    private List<TextView> textViewList;
    /**
     * Material panel height measured once on the first layout.
     */
    private int flMaterialContainerInitHeight;
    /**
     * One holder per built page, appended in genChildView, so index i is page i; refreshFontSize
     * walks this list.
     */
    private List<ExerParseDoexerciseParentFragment.ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * One text view per material tab, resized by refreshFontSize.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * One note adapter per built page, in build order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();

    /**
     * Becomes true once onCreate has run.
     */
    protected boolean isCreate = false;
    /**
     * Holds one selection list per built page, in build order. Each entry is appended by the
     * ChildPagerClick constructor.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * param1 is the review JSON kept in mParam1; param2 becomes id_position, the page shown first.
     */
    public static ExerParseDoexerciseParentFragment newInstance(String param1, int param2) {
        ExerParseDoexerciseParentFragment fragment = new ExerParseDoexerciseParentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null and id_position stays 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            id_position = getArguments().getInt(ARG_PARAM2, 0);
        }
        isCreate = true;
    }

    /**
     * Nothing is fetched here; startBindData builds everything from the argument JSON.
     */
    @Override
    public void fetchData() {
    }

    @Override
    protected View getSuccessView() {
        // Caches every view that initView, initData and the touch listener later dereference, so
        // this must run before startBindData does any work.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        llPageContent = mView.findViewById(R.id.ll_page_content);
        flContainer = mView.findViewById(R.id.fl_container);
        flLoading = mView.findViewById(R.id.fl_loading);
        buttom_tuodong = mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = mView.findViewById(R.id.vp_child_content);
        material_tablayout = mView.findViewById(R.id.material_tablayout);
        material_viewpager = mView.findViewById(R.id.material_viewpager);
        fl_material_container = mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = mView.findViewById(R.id.tablayout_container);

        //背景色
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);

        material_tablayout.setBackgroundColor(Style.white1);
        // These colors cover the default tab labels; the custom tab views added in initData get
        // their colors from the tab listener there instead.
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);

        fl_material_container.setBackgroundColor(Style.gray5);

        return mView;
    }

    /**
     * 视图已初始化、允许绑定且数据尚未加载时，才加载数据，
     * 加载期间显示loading视图。
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);

            // initView must come first: it copies the font sizes, icon URLs and screen sizes that
            // initData and the page builders read.
            initView();
            initData();

            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    /**
     * Copies font sizes and icon URLs from the activity into fields once; later font changes reach
     * the pages only through refreshFontSize, which re-reads the two dynamic sizes.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //对ViewPager页面的状态进行判断, 要设置的正好与当前页面相同, 不再执行后面的代码
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE://viewpager空闲状态
                        LogUtil.i("viewpager空闲状态");
                        // Building waits until scrolling stops. Swiping from page 0 to 1 ends idle
                        // with cur 1 and temp 0, so one more page is built, sizes are refreshed
                        // and temp becomes 1; a drag that springs back to page 1 ends with cur
                        // equal to temp and does nothing.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();
                            refreshFontSize();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://viewpager拖动状态
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://viewpager沉降状态
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });

        //屏幕3/5高、2/5高
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        // With a 2000 px screen height this gives 1200 px and 800 px.
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // For a 1080 px wide screen at density 3 this is 1080 - 72 = 1008 px.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
        // Finger travel under 9 raw pixels from the down point counts as a tap; anything more
        // resizes the material panel.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // Links the tab row to the material pager before its adapter exists; initData sets the
        // adapter and then fetches tabs by index.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);//侧滑处理
    }

    /**
     * Builds at most one page, the first unbuilt index, because loadCount starts at 1. With 5
     * questions and 2 pages built it builds page 2 and the list grows to 3. When every page is
     * built the method returns without touching the adapter.
     */
    private void loadNextPage() {
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();

        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount && loadCount > 0) {
                    loadCount--;
                    View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                    listChildView.add(child_view_item);
                }
            }
            // The adapter gets the same list instance, and notifyDataSetChanged makes the pager
            // pick up the new page count.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One JSON string per uiList entry; its index is the page index.
     */
    private List<String> listChildData;

    private void initData() {
        listChildData = new ArrayList<>();
        // uiList must be present, since its size is read without a null check; qdInfo may be
        // absent, which hides the material panel.
        uiList = JsonUtil.toJSONObject(mParam1)
                .getJSONArray("uiList");
        JSONArray qdInfo = JsonUtil
                .toJSONObject(mParam1)
                .getJSONArray("qdInfo");

        //试题
        for (int i = 0; i < uiList.size(); i++) {
            // Each entry is stored as a string and parsed again in initChildData when its page is
            // built.
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }

        //材料题
        if (qdInfo != null) {
            // Material mode: one tab per qdInfo entry, using label as the tab title and text as
            // the tab body.
            fl_material_container.setVisibility(View.VISIBLE);

            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }
            List<View> listMaterialView = new ArrayList<>();

            View view;
            for (int i = 0; i < listData.length; i++) {
                view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                // Material text goes through builderText so [img=...] tags become inline image
                // spans that open a preview when tapped.
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                listMaterialView.add(view);
            }
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);

            // Zero is MeasureSpec.UNSPECIFIED with size 0, so the pager is measured with no size
            // limit on either axis.
            material_viewpager.measure(0, 0);

            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so only the first layout
                    // height is captured and later drag resizes do not trigger it. On a 2000 px
                    // screen a 1000 px first height is cut to 800 px, while 600 px is kept.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);//只测量一次
                    flMaterialContainerInitHeight = fl_material_container.getHeight();

                    // 初始高度超过屏幕2/5时，限制为屏幕2/5高
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            /* 自定义tab的文字、字号和颜色*/
            textViewList = new ArrayList<>();
            // Tab 0 starts in the theme color and the rest in black1; once any tab is selected the
            // listener paints the others gray1.
            for (int i = 0; i < materialAdapter.getCount(); i++) {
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
                // getTabAt(i) assumes the tab row already holds one tab per adapter page.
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
            // Without qdInfo the panel is gone and the drag handle only resizes a hidden
            // container.
            fl_material_container.setVisibility(View.GONE);
        }


        // Only pages 0 and 1 are built here, or fewer if the data is shorter; the rest come from
        // loadNextPage.
        for (int i = 0; i < listChildData.size(); i++) {
            if (i < 2) {
                View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }

        // Reuses an existing adapter by handing it the page list again instead of setting a new
        // one.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        // Builds pages up to one past id_position, then jumps to id_position without animation.
        // ViewPager clamps a position past the last built page to the last one.
        if (activity.qd_position >= 0) {
            do {
                loadNextPage();
            } while (listChildView.size() <= id_position + 1 && listChildView.size() < listChildData.size());
            vpChildContent.setCurrentItem(id_position, false);
        }
    }

    /**
     * The holder is appended before any view lookup, so holder index matches page index as long as
     * pages are built in order, which loadNextPage ensures.
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        childViewHolderList.add(childViewHolder);
        View view = View.inflate(activity, R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = view.findViewById(R.id.fragment_do_exercise);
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
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = view.findViewById(R.id.iv_favorite);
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
        childViewHolder.llTitleContainer = view.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = view.findViewById(R.id.scroll_view);


        // Styling must come before data: initChildData and the showParse call inside it set the
        // option icons and visibilities on top of the styled views.
        initChildView(childViewHolder);
        initChildData(childViewHolder, childViewData, pagerIndex);
        return view;
    }

    /**
     * Sizes sp24, sp28, sp30 and sp32 are fixed once here; only sp28dynamic and sp30dynamic are
     * applied again by refreshFontSize.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        //字大小
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);

        childViewHolder.tvParsemanName.setTextSize(sp28);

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
        //字颜色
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
        // ORs the underline flag into the current paint flags so the flags already set are kept.
        childViewHolder.tvShoppingButton.getPaint().setFlags(childViewHolder.tvShoppingButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);//抗锯齿

        //图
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

        // The note list itself never scrolls vertically, whatever its height.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Opens the preview with only the tapped image URL; the URL array and position are not passed
     * on.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    private JSONArray uiList;

    //data 是一个jsonObject
    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // Builds one page from its JSON. The data object carries the position counters, the
        // question, parse and note texts and the note lists; the saved answer comes from
        // activity.getSubmitData by question id.
        JSONObject childViewDataJsonObj = JsonUtil
                .toJSONObject(childViewData)
                .getJSONObject("data");

        // cur_question_index is zero-based: index 2 with group_size 5 shows "3" and "/5".
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        int group_size = childViewDataJsonObj.getIntValue("group_size");
        int answerStatusCode = childViewDataJsonObj.getIntValue("answerStatusCode");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");//把题目json换成实体对象类
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);

        //加载笔记area
        String noteAreaTextNoSelfNote = childViewDataJsonObj
                .getJSONObject("doexercise")
                .getJSONObject("notearea")
                .getString("text_noselfnote");

        //加载note
        JSONObject selfJsonObj = childViewDataJsonObj
                .getJSONObject("note")
                .getJSONObject("self");
        NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);

        //读取已保存的作答数据
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        // Saved answer JSON for this question: wstatus drives the consolidate button, favorite the
        // star icon, and the answer object the marks showParse draws.
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

        // Title row background: 0 white, 1 green2, 2 red2; any other code leaves the layout
        // background.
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
            default:
                break;
        }

        // Constructing ChildPagerClick also appends this page's entry to multipleAnswerListOfList.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, noteSelfBean.c);
        // One listener per page serves every clickable view in it and branches on the view id. The
        // answer rows have no branch in onClick, and showParse disables them.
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
        childViewHolder.tvCurrentPos.setText("" + (cur_question_index + 1));
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);


        // The label lookups run only while the field is empty, so later pages skip them.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = childViewDataJsonObj
                    .getJSONObject("doexercise")
                    .getJSONObject("header")
                    .getJSONObject("btn_consolidate")
                    .getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = childViewDataJsonObj
                    .getJSONObject("doexercise")
                    .getJSONObject("header")
                    .getJSONObject("btn_consolidate")
                    .getString("text2");
        }

        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        // Error-report icon is tinted gray2 and the note icon green1.
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        // Sets default icons and shows only the rows for the question's options; showParse runs
        // afterwards and repaints the correct and wrong ones.
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        // Integer.parseInt throws if "r" is missing or not a number. Without a saved answer the
        // page is shown as "?" with result 0; no option switch matches "?", so only the correct
        // options get marked.
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean, answerStatusCode);
        } else {
            showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
        }

        JSONObject answerareaJsonObj = childViewDataJsonObj
                .getJSONObject("doexercise")
                .getJSONObject("answerarea");

        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);

        String result;
        // Correct-answer text: "t" shows the text of the first option in the list, "?" shows "不会",
        // "f" shows "错", and a multiple-choice answer "A,C" shows "A、C"; any other answer shows
        // its key as is.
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
        String parseman_icon = parsemanJsonObj.getString("portrait");
        // Glide loads the portrait into the view in the background.
        Glide.with(SkbApp.getmContext()).load(parseman_icon).into(childViewHolder.ivParsemanHead);

        String parseman_name = parsemanJsonObj.getString("name");
        childViewHolder.tvParsemanName.setText(parseman_name);

        String parseman_title = parsemanJsonObj.getString("title");
        childViewHolder.tvParsemanTitle.setText(parseman_title);

        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());
        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        //解析权限
        if (activity.isParsePermissions) {
            // With parse access the explanation is shown and the shopping link hidden; without it,
            // the reverse.
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        //知识点
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // The point catalog for the current subject is wrapped as {"point": [...]} so it maps onto
        // KonwledgeModel. Each point key of the question is then matched against the catalog, so
        // names follow the question's key order and keys with no match are dropped.
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);
        JSONObject jsonObject1 = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject1, KonwledgeModel.class);
        List<String> list = new ArrayList<>();
        for (String pointKey : exerQuestionsBean.po) {
            for (PointBean pointBean : konwledgeModel.point) {
                if (pointKey.equals(pointBean.key)) {
                    list.add(pointBean.name);
                }
            }
        }
        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(list));

        //笔记
        String notearea_title = childViewDataJsonObj
                .getJSONObject("doexercise")
                .getJSONObject("notearea")
                .getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);
        // The adapter gets the question id and the text to show when there is no own note.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);

        JSONObject data = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        JSONObject note = data.getJSONObject("note");
        // The list is ordered with the own note first, flagged isSelf, then the others; only the
        // last item is flagged isEnd. With two other notes and "more" true the adapter receives
        // [self, o1, o2(isEnd), ""].
        List<NoteBean> otherNoteBeanList = note.getJSONArray("other").toJavaList(NoteBean.class);
        noteSelfBean.isSelf = true;
        otherNoteBeanList.add(0, noteSelfBean);

        ArrayList<Object> arrAll = new ArrayList<>();
        for(int i=0;i<otherNoteBeanList.size();i++){
            NoteBean noteBean = otherNoteBeanList.get(i);
            // With no other notes the own note is the last item and gets isEnd.
            if (i==otherNoteBeanList.size()-1){
                noteBean.isEnd=true;
            }
            arrAll.add(noteBean);
        }
        boolean more = note.getBooleanValue("more");
        if (more) {
            // The empty string is an extra, non-note item, appended only when the JSON sets
            // "more".
            arrAll.add("");
        }
        exerNoteAdapter.addAll(arrAll);
    }

    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Zero dp, so images get no extra space above them.
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");

                // Drops the leading "[img=" and the trailing "]", leaving the URL with any size
                // suffix.
                String imgUrl = str.substring(5, str.length() - 1);
                Pattern p2 = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m2 = p2.matcher(imgUrl);
                // A tag without a "(w,h)" suffix is laid out as 100 by 100 before doubling.
                String width_height = "(100,100)";
                if (m2.find()) {
                    width_height = m2.group();
                }
                // Strips the size suffix from the URL; the default "(100,100)" is only removed if
                // that text is in it.
                imgUrl = imgUrl.replace(width_height, "");
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                float ratio = width * 1.0f / height;
                // 宽度放大两倍，但不超过可用宽度，高度按原宽高比计算
                width = width * 2 < screentWidthNoPadding ? width * 2 : screentWidthNoPadding;
                height = (int) (width / ratio);

                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true).setLayout(width, height).setMargin(0, topMargin, 0).build();
                builder.setSpan(imageSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    /**
     * Splits content into text pieces and image tags in reading order, adding a newline (char 10)
     * to text next to a tag so each image sits on its own line. "ab[img=x]cd" gives ["ab\n",
     * "[img=x]", "\ncd"]. The regex needs at least one character after "=".
     */
    private List<String> trimTextContent(String content) {
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();

        String regex = "\\[img=..*?\\]";
        //正则表达式
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            picList.add(m.group());
        }

        String[] split = content.split(regex, -1); //根据图片链接分割字符串
        for (int i = 0; i < split.length; i++) {
            String text = split[i];
            // Empty pieces, such as between two adjacent tags, are added unchanged and get no
            // newlines.
            if (!TextUtils.isEmpty(text)) {
                int startChar = text.charAt(0);
                if (i > 0 && startChar != 10) {
                    text = '\n' + text;
                }
                int endChar = text.charAt(text.length() - 1);
                if (i < split.length - 1 && endChar != 10) {
                    text = text + '\n';
                }
            }
            resultList.add(text);
            // Piece i is followed by tag i; split yields one more piece than there are tags, so
            // the last piece gets no tag after it.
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
     * Shared by page setup and the consolidate toggle: wstatus 1 shows text1 in gray2, 3 shows
     * text2 in green1, and any other value hides the button.
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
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
     * Only rows whose key appears in the option list are made visible; keys other than A to G, "t"
     * and "f" are ignored, and rows with no option keep the layout's visibility.
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        //选择框背景色
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);

        // The "no answer" row gets the pressed-state background, but its visibility is left as the
        // layout sets it.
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
                // "t" and "f" options use the same icon whether or not the question is
                // multiple-choice.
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
     * Passes the activity's unit and correction data with the question id to the error report
     * screen.
     */
    private void openErrorCorrectionActivity(String qId) {
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(writeNoteIntent);
    }

    /**
     * Started from the activity with request code 7, so the result goes to the activity, not this
     * fragment.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(writeNoteIntent, 7);
    }

    /**
     * Saves the favorite flag with wstatus 0 through the activity's submit store; changeWstatus
     * below saves the same way with the real wstatus.
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * The icon arrives asynchronously and is tinted yellow1 when the question is a favorite, gray2
     * when it is not; the final parameters let the callback use them.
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

    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * "t" shows the text of the option keyed "t", leaving the view untouched if there is none. "f"
     * shows "错", "?" shows "未作答" for status 0 and "不会" otherwise, and a multiple answer "A,B"
     * shows "A、B".
     */
    private void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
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
                tvYourAnswer.setText("不会");
            }
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * Locks every option row, shows the parse and note sections, then paints icons in two passes:
     * every correct option first, then, when result is 0, the user's picks. The second pass
     * overwrites the first where they meet.
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);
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
        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);

        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);
        if (exerQuestionsBean != null) {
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
                String answer = exerQuestionsBean.a.a;
                switch (answer) {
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
            // Only result 0 marks the user's picks. For correct "B" and user "D", B keeps the
            // correct icon and D gets the wrong one. For multiple-choice correct "A,C" and user
            // "A,B", A becomes _tAndf, B _false, and C stays _true.
            if (result == 0) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    String[] split = exerQuestionsBean.a.a.split(",");

                    // Arrays.asList gives a fixed-size view over the split array; it is only read
                    // here.
                    List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
                    for (int i = 0; i < multipleAnswerList.size(); i++) {
                        String s = multipleAnswerList.get(i);
                        boolean t = false;
                        for (int j = 0; j < split.length; j++) {
                            if (s.equals(split[j])) {
                                t = true;
                            }
                        }
                        switch (s) {
                            case "A":
                                childViewHolder.answerA.setImageResource(t ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                                break;
                            case "B":
                                childViewHolder.answerB.setImageResource(t ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                                break;
                            case "C":
                                childViewHolder.answerC.setImageResource(t ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                                break;
                            case "D":
                                childViewHolder.answerD.setImageResource(t ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                                break;
                            case "E":
                                childViewHolder.answerE.setImageResource(t ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                                break;
                            case "F":
                                childViewHolder.answerF.setImageResource(t ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                                break;
                            case "G":
                                childViewHolder.answerG.setImageResource(t ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                                break;
                            case "t":
                                childViewHolder.answerTrue.setImageResource(t ? image_true[7] : image_false[7]);
                                break;
                            case "f":
                                childViewHolder.answerFalse.setImageResource(t ? image_true[8] : image_false[8]);
                                break;
                        }
                    }
                } else {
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
     * Holds mutable copies of one page's wstatus and favorite flag so that repeated taps toggle
     * from the latest state; every change is also saved through the activity.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder,
                               int wstatus,
                               boolean isFavorite,
                               ExerQuestionsBean exerQuestionsBean,
                               String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;

            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite:
                    // Flips the flag, repaints the star and saves the flag.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.fl_consolidate:
                    // Only 1 and 3 swap; the button is hidden for other values, so taps cannot
                    // reach this branch from the page.
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    // Passes the current favorite flag so the saved record keeps it alongside the
                    // new wstatus.
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.tv_shopping_button:
                    // With no configured cmd_click the tap does nothing; otherwise the unit key,
                    // action and options are packed into event JSON and run through Pdu.cmd.
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String unitKey = cmd_click.param.unitKey;
                        String action = cmd_click.param.action;
                        Object options = cmd_click.param.options;
                        String param = CommonUtil.genClickEventJson(unitKey, options, action);
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                    break;
                case R.id.iv_write_note:
                    // Uses the note text captured when the page was built; this listener does not
                    // update it.
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * View references for one page, filled in genChildView and read by the init, showParse and
     * refresh methods.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        TextView tvConsolidate;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;
        ImageView answerA, answerB, answerC, answerD, answerE, answerF, answerG, answerTrue, answerFalse;
        TextView answerTextA, answerTextB, answerTextC, answerTextD, answerTextE, answerTextF, answerTextG, answerTextTrue, answerTextFalse, answerTextNo;
        LinearLayout linearAnswerA, linearAnswerB, linearAnswerC, linearAnswerD, linearAnswerE, linearAnswerF, linearAnswerG, linearAnswerTrue, linearAnswerFalse, linearAnswerNo;
        LinearLayout linearChoiceQuestion, trueOrFalseQuestions;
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
        TagFlowLayout tflPointLabel;
        LinearLayout llBottomNote;
        EasyRecyclerView ervNote;
        LinearLayout llShoppingLink;
        LinearLayout llTitleContainer;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        ScrollView scroll_view;
    }

    /**
     * A vertical drag on the handle resizes the material panel between 100 px and 60% of the
     * screen height. Movement under clickLimitValue raw pixels from the down point counts as a tap
     * and fires performClick on release.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private View stackView;
        private float dY = 0;
        private float downY = 0;
        private int lastY = 0;
        private boolean isClickState;
        private int clickLimitValue;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isClickState = true;
                    downY = event.getRawY();
                    dY = stackView.getY() - event.getRawY();
                    lastY = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Measured from the previous event, not from the down point, so the height
                    // changes step by step.
                    int dy = (int) event.getRawY() - lastY;
                    // Once movement passes the limit, isClickState stays false for the rest of the
                    // gesture, even if the finger returns.
                    if (Math.abs(event.getRawY() - downY) < clickLimitValue && isClickState) {
                        // 处理单击事件
                        isClickState = true;
                    } else {
                        isClickState = false;
                        // 拖动时动态改变材料区高度
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        int ll_material_container_height = fl_material_container.getHeight() + dy;
                        // With a 500 px panel, a 40 px downward move gives 540 px; results below
                        // 100 become 100, and results above screenHeightPercent6 become that
                        // value.
                        if (ll_material_container_height < 100) {
                            layoutParams.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    lastY = (int) event.getRawY();
                    break;
                }
                // Actions other than down, move, cancel and up are not consumed.
                default:
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    break;
                // A tap fires performClick; a drag ends without a click.
                case MotionEvent.ACTION_UP: {
                    if (isClickState) {
                        stackView.performClick();
                        //performClick() call onClick()
                    }
                }
            }
            return true;
        }
    }

    /**
     * Each knowledge point name becomes a text tag on the tag_bg background.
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
     * Re-reads the two dynamic sizes from the activity and applies them to every material text and
     * every built page. With no page built it does nothing, material texts included.
     */
    public void refreshFontSize() {
        if (activity != null && childViewHolderList.size() > 0) {
            this.sp30dynamic = activity.sp30dynamic;
            this.sp28dynamic = activity.sp28dynamic;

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
