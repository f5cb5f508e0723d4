/*
 * Shows a four-page swipeable intro with page dots while a unit-data request runs, then turns the
 * bottom button into a retry or start button based on the response. BaseActivity drives initData,
 * bindLayout, initView and doBusiness in turn. doBusiness starts constructUnitData, whose result
 * arrives in onConstructUnitData (or failInfo on error), and each of these swaps the spinner back
 * for the button. cmdType and param are shared state: setData2view fills them, rt.cmd_next may
 * replace them, and onClick runs them once the data-pool update stamp is set.
 */
package cn.net.sylera.shikaotong.futures.units.startup_first.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.pdu.widget.Confirm;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.startup_first.adapter.ViewPagerAdapter;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.SharedPreferencesHelper;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class StartupFirstActivity extends BaseActivity{
    /**
     * Created only when the response carries a server time, then used to store the clock offset in
     * the "common" preferences.
     */
    private SharedPreferencesHelper sp;
    private String cmdType;
    private String param;

    @BindView(R.id.vp_startup_first)
    ViewPager vpStartupFirst;
    @BindView(R.id.btn_go_now)
    StateButton btnGoNow;
    @BindView(R.id.log_dians)
    LinearLayout logDians;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Holds one indicator dot per page, filled in initView; its size is how onPageSelected finds
     * the last page.
     */
    private List<ImageView> list_dians = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏顶部状态栏
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup_first;
    }

    @Override
    public void initView(Bundle savedInstanceState,View contentView) {
        ButterKnife.bind(this, contentView);

        // Hides the button and shows the spinner until the request answers; every result path
        // swaps them back.
        btnGoNow.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);

        List<View> listItem = new ArrayList<View>();
        int[] imageids = {R.drawable.log1, R.drawable.log2, R.drawable.log3 ,R.drawable.log4};
        for (int i = 0; i < imageids.length; i++) {
            View guidePageView = View.inflate(this, R.layout.item_log_viewpager_item, null);
            ImageView image_view = (ImageView) guidePageView.findViewById(R.id.log_image);

            // Decoding at half width and half height cuts each bitmap to a quarter of the memory,
            // so a 1080x1920 drawable decodes to 540x960.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;   // width，hight设为原来的二分之一
            Bitmap bm = BitmapFactory.decodeResource(getResources(), imageids[i],options);

            image_view.setImageBitmap(bm);
            listItem.add(guidePageView);
        }
        // 4.加载适配器
        vpStartupFirst.setAdapter(new ViewPagerAdapter(listItem));
        // 监听
        vpStartupFirst.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the start container only on the last page: with four pages and four dots,
                // that is position 3.
                if (position==list_dians.size()-1){
                    flContainer.setVisibility(View.VISIBLE);
                }else {
                    flContainer.setVisibility(View.INVISIBLE);
                }
                for (int i = 0; i < list_dians.size(); i++) {
                    if (i == position) {
                        list_dians.get(i).setImageResource(R.drawable.dot_select);
                    } else {
                        list_dians.get(i).setImageResource(R.drawable.dot_default);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Dots are created only when there is more than one page; with none, list_dians stays
        // empty, size()-1 is -1, and no page ever shows the container.
        if (listItem.size() > 1) {
            for (int i = 0; i < listItem.size(); i++) {
                ImageView log_dians = new ImageView(this);
                log_dians.setPadding(20, 0, 20, 0);
                // Selects the first dot up front because the pager opens on page 0 and
                // onPageSelected does not fire for it.
                if (i == 0) {
                    log_dians.setImageResource(R.drawable.dot_select);
                } else {
                    log_dians.setImageResource(R.drawable.dot_default);
                }
                logDians.addView(log_dians);
                list_dians.add(log_dians);
            }
        }
    }

    @Override
    public void doBusiness() {
        // Initialises Bugly with debug mode off before the request starts.
        Bugly.init(this,"YOUR_BUGLY_APP_ID",false);

        constructUnitData(); //使用Api 接口,执行服务器请求
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent( this,0);
    }

    @Override
    public void onConstructUnitData(String freshUnitData, boolean fetch, String pb_unitData) {
        Log.e("TAG", "进来了吧0");
        // Sets the button text and colours from the fresh data on every call, even when fetch is
        // false.
        setData2view(freshUnitData);
        if (fetch) {
            String serverTime = JsonUtil.getJsonData(JsonUtil.toJSONObject(Pdu.dp.get("c")), "dpstatus.updated");
            btnGoNow.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.INVISIBLE);
            if(!TextUtils.isEmpty(serverTime)) {
                // Stores server epoch milliseconds minus device uptime, so that uptime plus this
                // offset later gives server time. For example, a serverTime of "5000" with 120000
                // ms of uptime gives 5000000 - 120000 = 4880000. A non-numeric value throws
                // NumberFormatException.
                Style.timeer = Long.parseLong(serverTime) * 1000 - SystemClock.elapsedRealtime();
                sp = new SharedPreferencesHelper(this, "common");
                // Persists the same offset under "serverTime"; uptime is read again here, so this
                // value can differ slightly from Style.timeer.
                sp.put("serverTime", Long.parseLong(serverTime) * 1000 - SystemClock.elapsedRealtime());

                JSONObject jsonObject = JsonUtil.toJSONObject(pb_unitData);
                if (jsonObject!=null) {
                    JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
                    if (rtJsonObj!=null) {
                        // An upgrade prompt takes precedence over everything else: rt.cmd_next is
                        // then ignored, and cmdType and param keep the values from setData2view.
                        JSONObject upgradeJsonObj = rtJsonObj.getJSONObject("upgrade");
                        if(upgradeJsonObj != null){
                            final String upgradeConfirmBtns = upgradeJsonObj.getJSONArray("btns").toJSONString();
                            final String upgradeConfirmText = upgradeJsonObj.getString("text");
                            final String upgradeConfirmTitle = upgradeJsonObj.getString("title");
                            Confirm.open(this, upgradeConfirmTitle, upgradeConfirmText, upgradeConfirmBtns);
                        }else if (rtJsonObj.getJSONObject("cmd_next") != null) {
                            JSONObject paramsObj = rtJsonObj.getJSONObject("cmd_next");
                            cmdType = paramsObj.getString("cmdType");
                            param = paramsObj.getJSONObject("param").toJSONString();
                            if (!"openUnit".equals(cmdType))
                            Pdu.cmd.run(this, cmdType, param);
                        }
                    }
                }
            }else{
                // A response without an update time is reported as server busy, but the button
                // still returns with the text setData2view gave it.
                Alert.open("服务器忙");
                btnGoNow.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void failInfo(String errMsg) {
        // On failure only the spinner and button are swapped; the text stays as set earlier, or as
        // the layout default if no data ever arrived.
        btnGoNow.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void reload(String errMsg) {

    }

    /**
     * 设置数据
     * @param pb_unitData
     */
    private void setData2view(String pb_unitData) {
        // Empty data means nothing usable came back, so the else branch turns the button into a
        // retry button.
        if (!TextUtils.isEmpty(pb_unitData)) {
            Log.e("TAG", "进来了吧1-1");
            SkbApp.style.reset();
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        // Reads data.cmd_next through dotted paths; these become the command that onClick runs.
        cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.cmd_next.cmdType");
        param = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.cmd_next.param");

        String btn_next = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.btn_next.text");

        btnGoNow.setText(btn_next); // 设置按钮名称

        btnGoNow.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnGoNow.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        }else{
            Log.e("TAG", "进来了吧1-2");
            String btn_next = "点击重试";
            btnGoNow.setText(btn_next); // 设置按钮名称
            btnGoNow.setTextSize(16);
            btnGoNow.setStateStrokeColor(ContextCompat.getColor(this,R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc") );
            btnGoNow.setStateTextColor(ContextCompat.getColor(this,R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
        }
    }

    @OnClick(R.id.btn_go_now)
    public void onClick() {
        // A non-empty update stamp other than "0" means the data pool holds a server response, so
        // the stored command runs. Otherwise the tap acts as a retry: it goes back into the
        // loading state and requests again.
        String dpupdated = Pdu.dp.get("c.dpstatus.updated");
        if(!TextUtils.isEmpty(dpupdated) && !"0".equals(dpupdated)){
            Pdu.cmd.run(this, cmdType, param);
        }else {
            btnGoNow.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            constructUnitData(); //使用Api 接口,执行服务器请求
        }
    }

    public void upgrade(Activity activity) {
        // The cast throws ClassCastException unless the caller passes a StartupFirstActivity. The
        // overlay keyed "f2" stays up while Beta checks for an upgrade.
        StartupFirstActivity thizActivity = (StartupFirstActivity) activity;
        Beta.checkUpgrade();
        thizActivity.loading.start("f2","正在下载更新，请稍候");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the "f2" overlay opened by upgrade when the screen pauses, so it is not left
        // open.
        if (loading.isShow()) loading.finish("f2");
    }

}
