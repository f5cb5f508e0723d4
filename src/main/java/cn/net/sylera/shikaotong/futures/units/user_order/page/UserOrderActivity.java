/*
 * Shows the user's orders as tabs over a ViewPager. initView styles the top bar and tab strip, and
 * doBusiness requests unit data. The first server-provided copy of that data fills the title, back
 * icon, back command, raw area list and tab names, then fetches the order list. A successful first
 * fetch builds UserOrderPageAdapter from the tab names, area list and returned orders and links it
 * to the TabLayout. Later fetches started through getRefreshList leave the pager as it is and post
 * the raw response as a RefreshMsgEvent on the default EventBus.
 */
package cn.net.sylera.shikaotong.futures.units.user_order.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_order.adapter.UserOrderPageAdapter;
import cn.net.sylera.shikaotong.futures.units.user_order.model.RefreshMsgEvent;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserOrderActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    /**
     * Tab titles filled from data.area_menu in onConstructUnitData; the list's size also sets the
     * pager's offscreen limit.
     */
    private List<String> list_menu;
    private UserOrderPageAdapter pagerAdapter;
    /**
     * The command run for both the top-bar back tap and the system back key; it stays null until
     * onConstructUnitData has run.
     */
    private String BackcmdType;
    /**
     * Raw JSON text of data.area_list, passed unparsed to the pager adapter.
     */
    private String areaList;

    @Override
    public void initData(Bundle bundle) {
        list_menu = new ArrayList<>();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The loading indicator stays up until getListData's first response or error finishes it.
        loading.start();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        tvTopbarTitle.setTextColor(Style.black1);
        llView.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setTabMode(TabLayout.MODE_FIXED);
        // Tab text is gray1 normally and themeA1 when selected, matching the indicator color.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1,Style.themeA1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Data that is not from the server is ignored. Once the pager exists, a repeated callback
        // cannot add the menu items again as duplicate tabs.
        if (pagerAdapter == null && isServer) {
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
            areaList = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
            String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
            String leftIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
            BackcmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
            tvTopbarTitle.setText(title);
            // The icon name is resolved to a URL and shown tinted gray2.
            String leftUrl = SkbApp.style.iconStr(leftIcon);
            CommonUtil.bindImgWithColor(leftUrl,Style.gray2,ivTopbarLeft);
            JSONArray menuArr = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_menu"));
            // Elements are stored as text in array order, which becomes the tab order.
            for (int i = 0; i < menuArr.size(); i++) {
                list_menu.add(menuArr.getString(i));
            }
            getListData(false);
        }
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void getRefreshList() {
        getListData(true);
    }

    public void getListData(final boolean isRefresh) {
        // Every call sends status "0" and an empty last_no, so the first load and refreshes make
        // the same request. The parameters serialize to {"last_no":"","status":"0"}, though key
        // order may vary.
        String status = "0";
        String last_no = "";
        Map<String, Object> map = new HashMap<>();
        map.put("last_no", last_no);
        map.put("status", status);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(
                unit.unitKey,
                "get_order_list",
                param,
                new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        LogUtil.e(success_result);
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        // A null parse is handled as fatal: an alert is shown and the activity
                        // closes.
                        if (jsonObject != null) {
                            JSONObject rt = jsonObject.getJSONObject("rt");
                            boolean s = rt.getBooleanValue("s");
                            // The response is used only when rt's boolean s is true.
                            if (s) {
                                if (!isRefresh) {
                                    loading.finish();
                                    JSONArray d = rt.getJSONArray("d");
                                    pagerAdapter = new UserOrderPageAdapter(getSupportFragmentManager(), list_menu, areaList, d);
                                    vpContent.setAdapter(pagerAdapter);
                                    stlLabel.setupWithViewPager(vpContent);
                                    // Keeps every tab page alive: with 4 tabs the limit is 3, so
                                    // no page is destroyed while swiping. ViewPager raises any
                                    // value below 1 to 1.
                                    vpContent.setOffscreenPageLimit(list_menu.size() - 1);
                                } else {
                                    // On refresh the pager already exists, so the raw result is
                                    // handed on through the event instead.
                                    EventBus.getDefault().post(new RefreshMsgEvent(success_result));
                                }
                            } else {
                                // A failure on the first load leaves the pager unbuilt. On refresh
                                // the failure body is still posted, so refresh subscribers get a
                                // reply either way.
                                loading.finish();
                                if (isRefresh) {
                                    EventBus.getDefault().post(new RefreshMsgEvent(success_result));
                                }
                            }
                        } else {
                            loading.finish();
                            Alert.open("服务器忙");
                            finish();
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        LogUtil.e(failed_result);
                        loading.finish();
                        if (isRefresh) {
                            EventBus.getDefault().post(new RefreshMsgEvent(failed_result));
                        }
                    }
                }
        );
        api.request();
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        // Back navigation is handed entirely to the command taken from the unit data.
        Pdu.cmd.run(this, BackcmdType, null);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only if the command does so.
        Pdu.cmd.run(this, BackcmdType, null);
    }
}
