/*
 * Runs a five-tab main screen. A JSON config passed in the launch bundle sets each tab's label,
 * icons and visibility, and each tab shows one fragment from a fixed-order list. initView reads
 * the config that initData stored, reuses any fragments the system restored, applies the config
 * and wires up the tab clicks. Clicks send an openUnit command. changeFragment maps a unit key to
 * a list index, and switchFragment hides the old fragment and shows the new one. Glide loads the
 * tinted icons asynchronously into fields that setMainBottomImg reads when it paints the bar.
 */
package cn.net.sylera.shikaotong.futures.container;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.AtyManager;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitFragment;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseMainActivity;
import cn.net.sylera.shikaotong.futures.units.home.page.HomeFragment;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.page.ShopProductFragment;
import cn.net.sylera.shikaotong.futures.units.user_center.page.UserCenterFragment;
import cn.net.sylera.shikaotong.futures.units.user_course_center.page.UserCourseCenterFragment;
import cn.net.sylera.shikaotong.futures.units.user_news.page.UserNewsFragment;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.config.Config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * currentTabIndex indexes into the fragments list and has to agree with three other places: the
 * cases in setMainBottomImg, the unit-key mapping in changeFragment, and the "tab" + index
 * fragment tags.
 */
public class MainPage extends BaseMainActivity {
    private static final String TAG = "MainPage";
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    /**
     * Tinted icon drawables, one active and one inactive per tab. The Glide callbacks in
     * initBottomImg fill them, and each stays null until its image has loaded.
     */
    private Drawable bnav1_active;
    private Drawable bnav1;
    private Drawable bnav2_active;
    private Drawable bnav2;
    private Drawable bnav3_active;
    private Drawable bnav3;
    private Drawable bnav4_active;
    private Drawable bnav4;
    private Drawable bnav5_active;
    private Drawable bnav5;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.home_buttom_image1)
    ImageView homeButtomImage1;
    @BindView(R.id.home_buttom_text1)
    TextView homeButtomText1;
    @BindView(R.id.home_buttom_linear1)
    LinearLayout homeButtomLinear1;
    @BindView(R.id.home_buttom_image2)
    ImageView homeButtomImage2;
    @BindView(R.id.home_buttom_text2)
    TextView homeButtomText2;
    @BindView(R.id.home_buttom_linear2)
    LinearLayout homeButtomLinear2;
    @BindView(R.id.home_buttom_image3)
    ImageView homeButtomImage3;
    @BindView(R.id.home_buttom_text3)
    TextView homeButtomText3;
    @BindView(R.id.home_buttom_linear3)
    LinearLayout homeButtomLinear3;
    @BindView(R.id.home_buttom_image4)
    ImageView homeButtomImage4;
    @BindView(R.id.home_buttom_text4)
    TextView homeButtomText4;
    @BindView(R.id.home_buttom_linear4)
    LinearLayout homeButtomLinear4;
    @BindView(R.id.home_buttom_image5)
    ImageView homeButtomImage5;
    @BindView(R.id.home_buttom_text5)
    TextView homeButtomText5;
    @BindView(R.id.home_buttom_linear5)
    LinearLayout homeButtomLinear5;
    @BindView(R.id.buttom_msg_text)
    TextView buttomMsgText;
    @BindView(R.id.main_fragment_container)
    FrameLayout flMainContainer;
    @BindView(R.id.main_bottome_switcher_container)
    LinearLayout mainBottomeSwitcherContainer;

    /**
     * The index order is fixed: 0 home, 1 user_course_center, 2 user_news, 3 shop_productlist, 4
     * user_center. It matches the bottom bar order, changeFragment and setMainBottomImg.
     */
    ArrayList<BaseUnitFragment> fragments = new ArrayList<>();
    /**
     * Raw JSON array text from the bundle's "container_config" entry, parsed once in
     * bindData2Activity.
     */
    private String container_config;
    /**
     * Icon URLs per tab after SkbApp.style.iconStr: icon1 is the inactive image and icon2 the
     * active one. initBottomImg compares its URL with these fields to pick which drawable to fill.
     */
    private String nav1;
    private String nav2;
    private String nav3;
    private String nav4;
    private String nav5;
    private String nav1_active;
    private String nav2_active;
    private String nav3_active;
    private String nav4_active;
    private String nav5_active;

    @Override
    public void initData(Bundle bundle) {
        // Only stored here. initView reads it later, so initData has to run before initView for
        // the tab bar to be configured.
        container_config = bundle.getString("container_config");
        // A push payload can arrive in the launching intent as well as through onNewIntent, so
        // both paths go through setPushActivity.
        setPushActivity(getIntent());
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);

        initXG();

        initDownLoadConfig();

        //设置样式
        activityMain.setBackgroundColor(Style.white1);
        bottomLine.setBackgroundColor(Style.gray3);
        mainBottomeSwitcherContainer.setBackgroundColor(Style.gray6);

        // Fresh instances are added first and then swapped for restored ones below, so the list
        // always holds five entries in tab order.
        fragments.add(new HomeFragment());
        fragments.add(new UserCourseCenterFragment());
        fragments.add(new UserNewsFragment());
        fragments.add(new ShopProductFragment());
        fragments.add(new UserCenterFragment());
        // a page rebuilt by the system (a night-mode switch) gets its added tabs back: use them, add no second set
        for (int i = 0; i < fragments.size(); i++) {
            if (getSupportFragmentManager().findFragmentByTag("tab" + i) != null) {
                fragments.set(i, (BaseUnitFragment) getSupportFragmentManager().findFragmentByTag("tab" + i));
                // Each restored fragment is hidden so that switchFragment can show just one.
                // currentTabIndex is still -1 at this point, so the first switch has nothing of
                // its own to hide.
                getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commit();
            }
        }
        // Applies the config and then selects the starting tab through changeFragment, which sets
        // currentTabIndex.
        bindData2Activity(container_config);
        setListener();
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Registers with XG push each time the page is built. Both callbacks only log the token or
     * error and change no state.
     */
    private void initXG() {

        // xg 推送的配置开始
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("TPush", "+++ register push sucess. token:" + data + "flag" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:" + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the visible tab on every resume. It indexes with currentTabIndex, so a tab
        // must already be selected: at -1 the list lookup would be out of range.
        fragments.get(currentTabIndex).reload("");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the page.
        setIntent(intent);
        setPushActivity(intent);

    }

    /**
     * Reads the "customContent" extra as JSON and, if it holds a cmd_click object, runs its
     * cmdType with its param through Pdu.cmd.run. Empty text, a null parse result or a missing
     * cmd_click leaves the page untouched.
     */
    private void setPushActivity(Intent intent) {
        String content = intent.getStringExtra("customContent");
        Log.e("TAG", "onNewIntent: " + content);
        if (!TextUtils.isEmpty(content)) {
            JSONObject obj = JsonUtil.toJSONObject(content);
            if (obj != null) {
                JSONObject cmdClickJsonObj = obj.getJSONObject("cmd_click");
                if (cmdClickJsonObj != null) {
                    String cmdType = cmdClickJsonObj.getString("cmdType");
                    // cmd_click must hold a param object, because toJSONString is called on it
                    // directly. The command receives that object's JSON text.
                    String cmdParam = cmdClickJsonObj.getJSONObject("param").toJSONString();

                    // Any param text that mentions user_course_center gets
                    // options.constructParam.type set to "main". The tab-bar click for that unit
                    // makes the same change, so both paths open it with that type.
                    if (cmdParam.contains("user_course_center")) {
                        cmdParam = Pdu.dp.updateNode(cmdParam, "options.constructParam.type", "main");
                    }
                    Pdu.cmd.run(MainPage.this, cmdType, cmdParam);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the activity stop to the XG push library on every pause.
        XGPushManager.onActivityStoped(this);
    }

    /**
     * Walks each object in the config array and each key inside it. Only values that are JSON
     * objects are used, and keys other than the five unit keys are ignored. Example:
     * {"home":{"label":"L","icon1":"a","icon2":"b","display":false}} sets nav1 to iconStr("a") and
     * nav1_active to iconStr("b"), starts both icon loads, labels the first tab "L" and hides it.
     */
    private void bindData2Activity(String container_config) {
        JSONArray containerJsonArr = JsonUtil.toJSONArray(container_config);
        if (containerJsonArr != null) {
            for (int i = 0; i < containerJsonArr.size(); i++) {
                JSONObject navJsonObj = containerJsonArr.getJSONObject(i);
                Set<Map.Entry<String, Object>> entries = navJsonObj.entrySet();
                Iterator<Map.Entry<String, Object>> navIterator = entries.iterator();
                while (navIterator.hasNext()) {
                    Map.Entry<String, Object> next = navIterator.next();
                    String key = next.getKey();
                    Object value = next.getValue();
                    if (value instanceof JSONObject) {
                        JSONObject itemJsonObj = (JSONObject) value;
                        String label = itemJsonObj.getString("label");
                        String icon1 = itemJsonObj.getString("icon1");
                        String icon2 = itemJsonObj.getString("icon2");
                        // display is unboxed into a primitive boolean, so each item needs a
                        // display value for this line to succeed.
                        boolean display = itemJsonObj.getBoolean("display");

                        icon1 = SkbApp.style.iconStr(icon1);
                        icon2 = SkbApp.style.iconStr(icon2);

                        switch (key) {
                            case "home": {
                                nav1 = icon1;
                                nav1_active = icon2;
                                // The active icon is tinted themeA1 and the inactive one gray3.
                                // The loads complete through Glide's callback, so the bnav fields
                                // may still be unset when this method reaches changeFragment.
                                initBottomImg(Style.themeA1, nav1_active);
                                initBottomImg(Style.gray3, nav1);
                                homeButtomText1.setText(label);
                                homeButtomText1.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    // A hidden tab keeps its slot in fragments. GONE only removes
                                    // its button from the bar, so index mapping is unchanged.
                                    homeButtomLinear1.setVisibility(View.GONE);
                                }
                                break;
                            }
                            case "user_course_center": {
                                nav2 = icon1;
                                nav2_active = icon2;
                                initBottomImg(Style.themeA1, nav2_active);
                                initBottomImg(Style.gray3, nav2);
                                homeButtomText2.setText(label);
                                homeButtomText2.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear2.setVisibility(View.GONE);
                                }
                                break;
                            }
                            case "user_news": {
                                nav3 = icon1;
                                nav3_active = icon2;
                                initBottomImg(Style.themeA1, nav3_active);
                                initBottomImg(Style.gray3, nav3);
                                homeButtomText3.setText(label);
                                homeButtomText3.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear3.setVisibility(View.GONE);
                                }
                                break;
                            }
                            case "shop_productlist": {
                                nav4 = icon1;
                                nav4_active = icon2;
                                initBottomImg(Style.themeA1, nav4_active);
                                initBottomImg(Style.gray3, nav4);
                                homeButtomText4.setText(label);
                                homeButtomText4.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear4.setVisibility(View.GONE);
                                }
                                break;
                            }
                            case "user_center": {
                                nav5 = icon1;
                                nav5_active = icon2;
                                initBottomImg(Style.themeA1, nav5_active);
                                initBottomImg(Style.gray3, nav5);
                                homeButtomText5.setText(label);
                                homeButtomText5.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear5.setVisibility(View.GONE);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }

                }
            }
        }
        // Runs even when the config is null or empty, selecting whichever unit baseUnit holds. An
        // unrecognised unitKey falls back to the home tab.
        changeFragment(baseUnit);

    }

    /**
     * Paints the bar for the selected index. That tab gets its active drawable and themeA1 text,
     * and the other four get their inactive drawable and gray3 text. Any index outside 0 to 4
     * changes nothing.
     */
    private void setMainBottomImg(int index) {
        switch (index) {
            case 0: {
                // Only the home case has this fallback. If the home drawable has not loaded yet,
                // as can happen on the first selection right after bindData2Activity starts the
                // loads, the five icons are bound straight from their URLs with the same colours.
                if (bnav1_active == null) {
                    CommonUtil.bindImgWithColor(nav1_active, Style.themeA1, homeButtomImage1);
                    CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                    CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                    CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                    CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                }
                homeButtomImage1.setImageDrawable(bnav1_active);
                homeButtomImage2.setImageDrawable(bnav2);
                homeButtomImage3.setImageDrawable(bnav3);
                homeButtomImage4.setImageDrawable(bnav4);
                homeButtomImage5.setImageDrawable(bnav5);

                homeButtomText1.setTextColor(Style.themeA1);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);

                break;
            }
            case 1: {
                homeButtomImage1.setImageDrawable(bnav1);
                homeButtomImage2.setImageDrawable(bnav2_active);
                homeButtomImage3.setImageDrawable(bnav3);
                homeButtomImage4.setImageDrawable(bnav4);
                homeButtomImage5.setImageDrawable(bnav5);

                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.themeA1);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);

                break;
            }
            case 2: {
                homeButtomImage1.setImageDrawable(bnav1);
                homeButtomImage2.setImageDrawable(bnav2);
                homeButtomImage3.setImageDrawable(bnav3_active);
                homeButtomImage4.setImageDrawable(bnav4);
                homeButtomImage5.setImageDrawable(bnav5);

                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.themeA1);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);

                break;
            }
            case 3: {
                homeButtomImage1.setImageDrawable(bnav1);
                homeButtomImage2.setImageDrawable(bnav2);
                homeButtomImage3.setImageDrawable(bnav3);
                homeButtomImage4.setImageDrawable(bnav4_active);
                homeButtomImage5.setImageDrawable(bnav5);

                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.themeA1);
                homeButtomText5.setTextColor(Style.gray3);

                break;
            }
            case 4: {
                homeButtomImage1.setImageDrawable(bnav1);
                homeButtomImage2.setImageDrawable(bnav2);
                homeButtomImage3.setImageDrawable(bnav3);
                homeButtomImage4.setImageDrawable(bnav4);
                homeButtomImage5.setImageDrawable(bnav5_active);

                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.themeA1);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void reload(String options) {
        // Passes the options on to whichever tab fragment is currently shown.
        fragments.get(currentTabIndex).reload(options);
    }

    @Override
    public void changeFragment(BaseUnit baseUnit) {
        // Keeps the unit, maps its key to a list index, and hands the unit to that fragment before
        // switching. For example, "user_news" gives 2 and an unknown key gives 0.
        this.baseUnit = baseUnit;
        int fragment_index;
        switch (baseUnit.unitKey) {
            case "home":
                fragment_index = 0;
                break;
            case "user_course_center":
                fragment_index = 1;
                break;
            case "user_news":
                fragment_index = 2;
                break;
            case "shop_productlist":
                fragment_index = 3;
                break;
            case "user_center":
                fragment_index = 4;
                break;
            default:
                fragment_index = 0;
                break;
        }
        fragments.get(fragment_index).setBaseUnit(baseUnit);
        switchFragment(fragment_index);
    }

    private void setListener() {
        // Every child of the bottom container is cast to LinearLayout, so the bar must contain
        // only LinearLayout children. All of them share one listener, which tells them apart by
        // view id.
        int childCount = mainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout childAt = (LinearLayout) mainBottomeSwitcherContainer.getChildAt(i);
            childAt.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Shared across clicks. Each click overwrites param before running it, so no value carries
        // over from the previous click.
        private String param = "";
        private String cmdType = "openUnit";

        @Override
        public void onClick(View view) {
            // A click does not switch fragments here. It builds click-event JSON for the tab's
            // unit key and runs it as an openUnit command through Pdu.cmd.run.
            switch (view.getId()) {
                case R.id.home_buttom_linear1:
                    param = CommonUtil.genClickEventJson("home", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear2:
                    param = CommonUtil.genClickEventJson("user_course_center", null, "");
                    // From the tab bar, the course center is always opened with
                    // constructParam.type "main", matching the push path.
                    param = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear3:
                    param = CommonUtil.genClickEventJson("user_news", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear4:
                    param = CommonUtil.genClickEventJson("shop_productlist", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear5:
                    param = CommonUtil.genClickEventJson("user_center", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * -1 means no tab has been shown yet. Every valid value is 0 to 4 and is set only by
     * switchFragment.
     */
    int currentTabIndex = -1;

    /**
     * 处理fragment业务逻辑
     *
     * @param index
     */
    private void switchFragment(int index) {
        // Re-selecting the tab already shown does nothing, so neither the bar repaint nor setData
        // runs again.
        if (index != currentTabIndex) {
            setMainBottomImg(index);
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            // Skipped on the very first switch, when no fragment is showing yet.
            if (currentTabIndex != -1) {
                trx.hide(fragments.get(currentTabIndex));
            }
            if (!fragments.get(index).isAdded()) {
                // initView looks up this "tab" + index tag to reuse the fragment after the page is
                // rebuilt. Each fragment is added once and afterwards only hidden and shown.
                trx.add(R.id.main_fragment_container, fragments.get(index), "tab" + index);
            }
            trx.show(fragments.get(index)).commit();
            currentTabIndex = index;
            // Every switch sends setData two empty strings. onActivityResult is the only place
            // that sends the course tab a name and keys.
            fragments.get(currentTabIndex).setData("", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops DownloadService when the page is destroyed, the counterpart of the manager set up
        // in initDownLoadConfig.
        Intent downloadSvr = new Intent(this, DownloadService.class);
        stopService(downloadSvr);
    }

    /**
     * Time of the last back press that did not exit. It starts at 0, so the first press is always
     * far past the window and never exits.
     */
    long startTime = 0;

    @Override
    public void onBackPressed() {
        // 根据两次按下的操作判断是否要退出
        long endTime = System.currentTimeMillis();
        // Example: a press at 10000 ms stores startTime. A second press at 11500 ms is 1500 ms
        // later, under 2000, and finishes every activity through AtyManager. A second press at
        // 13000 ms instead stores a new time and shows the press-again prompt once more.
        if ((endTime - startTime) < 2000) {
            AtyManager.getInstance().finishAllActivity();

        } else {
            startTime = System.currentTimeMillis();
            Alert.open("再按一次退出");
        }
    }

    /**
     * Loads url as a bitmap, tints it with Color, and stores it in the bnav field whose URL string
     * equals url. The fields are tested in the order nav1_active, nav1, nav2_active and so on to
     * nav5, and the first match wins. So if a tab's icon1 and icon2 are the same string, both
     * loads land in the active field, the inactive one stays null, and whichever load finishes
     * last decides the tint.
     */
    public void initBottomImg(final int Color, final String url) {
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Color);
                        if ((url).equals(nav1_active)) {
                            bnav1_active = tint_drawable;
                        } else if ((url).equals(nav1)) {
                            bnav1 = tint_drawable;
                        } else if ((url).equals(nav2_active)) {
                            bnav2_active = tint_drawable;
                        } else if ((url).equals(nav2)) {
                            bnav2 = tint_drawable;
                        } else if ((url).equals(nav3_active)) {
                            bnav3_active = tint_drawable;
                        } else if ((url).equals(nav3)) {
                            bnav3 = tint_drawable;
                        } else if (url.equals(nav4_active)) {
                            bnav4_active = tint_drawable;
                        } else if ((url).equals(nav4)) {
                            bnav4 = tint_drawable;
                        } else if ((url).equals(nav5_active)) {
                            bnav5_active = tint_drawable;
                        } else if (url.equals(nav5)) {
                            bnav5 = tint_drawable;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 60 is handled, and only while the course tab (index
        // 1) is shown. That fragment then receives the "name" and "keys" extras through setData,
        // and every other result is ignored.
        if (requestCode == 1) {
            switch (resultCode) {
                case 60: {
                    if (currentTabIndex == 1) {
                        fragments.get(currentTabIndex).setData(data.getStringExtra("name"), data.getStringExtra("keys"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Sets up the download manager with one download thread overall, one thread per file, and
     * 10-second connect and read timeouts. Any exception here is logged and swallowed, so the page
     * still finishes building.
     */
    private void initDownLoadConfig() {
        try {
            Config config = new Config();
            config.setDownloadThread(1); // 多个文件下载线程
            config.setEachDownloadThread(1); // 单个文件下载线程
            config.setConnectTimeout(10 * 1000); // 连接超时 ms
            config.setReadTimeout(10 * 1000); // 读取网络流超时 ms
            DownloadService.getDownloadManager(getApplicationContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initDownLoadConfig: " + e.toString());
        }

    }
}
