/*
 * Shows a two-pane area picker: a left list of first-level areas, a right fragment holding the
 * selected row's groups, and an optional "recent" entry above the list. onConstructUnitData reads
 * the top bar and area data from the unit JSON. genAreaListBean then preselects the row that owns
 * the stored user setting and starts the location client. A network fix may then move the
 * selection to the area whose match text appears in the address. setCurrentFragment is the single
 * point that swaps the right pane and writes the static curAreaKey and cityKey, which
 * sendReqSelectArea later submits through the "user_area" API before running the server's next
 * command.
 */
package cn.net.sylera.shikaotong.futures.units.user_area.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_area.model.AreaListBean;
import cn.net.sylera.shikaotong.futures.units.user_area.model.GroupsBean;
import cn.net.sylera.shikaotong.futures.units.user_area.model.StickyAreaBean;
import cn.net.sylera.shikaotong.futures.units.user_area.viewholder.AreaViewHolder1;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class UserAreaActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivBack;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout linearLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView titleRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout linearRight;
    @BindView(R.id.bar_layout)
    RelativeLayout titleBg;
    @BindView(R.id.rv_area1)
    EasyRecyclerView rvArea1;
    @BindView(R.id.activity_user_area)
    LinearLayout activityUserArea;
    @BindView(R.id.fl_list_right)
    FrameLayout fl_list_right;
    @BindView(R.id.fl_list_left)
    LinearLayout flListLeft;
    @BindView(R.id.tv_recently)
    TextView tvRecently;
    @BindView(R.id.recentyl_underline)
    View recentylUnderline;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;

    private LinearLayoutManager layoutManager;
    private RecyclerArrayAdapter<AreaListBean> adapter;
    private List<AreaListBean> areaListBeen;
    private String nextaction;
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Index of the highlighted left-list row; paths that change the highlight clear isSelected at
     * this index before marking another row, so at most one row stays marked.
     */
    private int tempPosition = 0;//上一次选中position

    /**
     * 用户最近选择的地区
     */
    private StickyAreaBean stickyAreaBean;

    /**
     * Static and public, so the keys outlive this instance and other classes can read them;
     * setCurrentFragment overwrites curAreaKey and cityKey on every pane change.
     */
    public static String curAreaKey = "-1";    //当前区域key
    /**
     * Holds "-1" while the recent entry is shown, because setCurrentFragment receives position -1
     * there; otherwise it holds the key of the left-list row at the given position.
     */
    public static String cityKey = "-1";    //当前城市key
    /**
     * sendReqSelectArea sends curAreaKey only when this is positive; each assignment in this class
     * sets 0, so choices made here submit cityKey.
     */
    public static int selectedNum = -1;  //选择的是推荐还是一级地区



    @Override
    public int bindLayout() {
        return R.layout.activity_user_area;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {

        // Fields must be bound before any view is touched below; the location client is created
        // here, gets its options only in initLocation, and is started only in genAreaListBean.
        ButterKnife.bind(this,rootView);

        mLocationClient = new LocationClient(getApplicationContext());
        if (null == myLocationListener){
            myLocationListener = new MyLocationListener();

        }
        mLocationClient.registerLocationListener(myLocationListener);

        tvTopbarTitle.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
        ivTopbarRight.setVisibility(View.GONE);

        //创建布局管理器
        layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        rvArea1.setLayoutManager(layoutManager);
        //创建适配器
        adapter = new RecyclerArrayAdapter<AreaListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder1(parent);
            }
        };
        rvArea1.setAdapterWithProgress(adapter);
        // Tapping a row drops the recent entry's highlighted style and moves the single selection
        // mark from tempPosition to the tapped row. It also re-enables the submit button that
        // tapping the recent entry disables.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedNum = 0;
                tvRecently.setTextColor(Style.gray1);
                tvRecently.setBackgroundColor(Style.white1);
                List<AreaListBean> allData = adapter.getAllData();
                AreaListBean areaListBean = (AreaListBean)adapter.getItem(position);
                // curAreaKey is passed on unchanged, so only cityKey follows the tap; for example,
                // tapping row 2 whose key is "b" sets cityKey to "b".
                setCurrentFragment(areaListBean.groups, curAreaKey,  position);
                allData.get(tempPosition).isSelected = false;
                adapter.notifyItemChanged(tempPosition);
                tempPosition = position;
                allData.get(tempPosition).isSelected = true;
                adapter.notifyItemChanged(tempPosition);
                titleRight.setEnabled(true);
            }
        });

        flListLeft.setBackgroundColor(Style.white1);

        titleBg.setBackgroundColor(Style.white1);

        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        titleRight.setTextSize(SkbApp.style.fontsize(32, false));

        tvRecently.setTextSize(SkbApp.style.fontsize(28, false));

        recentylUnderline.setBackgroundColor(Style.gray4);

        topbarUnderline.setBackgroundColor(Style.gray4);

        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4,1,0,0);
        itemDecoration.setDrawLastItem(false);
        rvArea1.addItemDecoration(itemDecoration);

        //点击响应设置

        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        titleRight.setTextColor(colorStateList);
        // Submitting uses whatever keys the last pane change stored, not a value read from the
        // list at click time.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReqSelectArea();
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {}

    @Override
    public void doBusiness() {
        // initLocation comes first so the client's options are set before constructUnitData runs.
        initLocation();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServerData, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        // nextaction is sent back to the server unchanged in sendReqSelectArea.
        nextaction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.nextaction");

        //顶部栏获取btn_left按钮cmdType和參数
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");


        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        String btn_right = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.text");
        String btn_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left");

        // INVISIBLE rather than GONE keeps the button's space in the bar, and an invisible view
        // receives no clicks.
        if (TextUtils.isEmpty(btn_left)) {
            linearLeft.setVisibility(View.INVISIBLE);
            //linear透明不可点击
        } else {
            linearLeft.setVisibility(View.VISIBLE);
            String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
            String back_url = SkbApp.style.iconStr(btn_left_icon);
            CommonUtil.bindImgWithColor(back_url, Style.gray2, ivBack);
        }

        tvTopbarTitle.setText(title);

        titleRight.setText(btn_right);

        // Must run before the check below, since it is what parses stickyAreaBean.
        genAreaListBean(pb_unitData);

        // The recent entry is shown only when a "stick" object was parsed, which onClick relies on
        // when it reads stickyAreaBean.groups without a null check.
        if (null == stickyAreaBean) {
            tvRecently.setVisibility(View.GONE);
            recentylUnderline.setVisibility(View.GONE);
        } else {
            tvRecently.setVisibility(View.VISIBLE);
            recentylUnderline.setVisibility(View.VISIBLE);
            tvRecently.setText(stickyAreaBean.label);
        }

    }

    @Override
    public void reload(String pb_unitData) {
        // Reload only logs the class name; the list and pane are not rebuilt.
        LogUtil.e("当前是" + getClass().getName());
    }

    /**
     * 解析所需数据，构建地区列表数据
     *
     * @param pb_unitData
     */
    private void genAreaListBean(String pb_unitData) {
        // Any parse failure, or an empty area list (get(0) throws), lands in the catch before
        // adapter.clear, so the adapter keeps its previous contents.
        JSONObject pbUnitDataJson = JsonUtil.toJSONObject(pb_unitData);
        String data = JsonUtil.getJsonData(pbUnitDataJson, "data");
        String stick = JsonUtil.getJsonData(pbUnitDataJson, "data.stick");
        String key = Pdu.dp.get("p.user.setting.area");

        try {
            JSONArray areaList = JsonUtil.toJSONObject(data).getJSONArray("arealist");
            areaListBeen = areaList.toJavaList(AreaListBean.class);

            stickyAreaBean = JsonUtil.toJSONObject(stick, StickyAreaBean.class);

            // All flags are cleared so that only the row chosen below ends up marked.
            for (AreaListBean areaListBean : areaListBeen) {
                areaListBean.isSelected = false;
            }
            // Started only after areaListBeen is assigned, so location2City, reached from the fix
            // callback, always has a parsed list to scan.
            mLocationClient.start();

            // key is the stored area setting; a key matching nothing falls back to row 0.
            int cityIndex = getCurrentCityIndex(key);
            tempPosition = cityIndex;
            areaListBeen.get(cityIndex).isSelected = true;
            adapter.clear();
            adapter.addAll(areaListBeen);
            setCurrentFragment(areaListBeen.get(cityIndex).groups, key, cityIndex);


        } catch (Exception e) {
            LogUtil.e("地区 error");
            e.printStackTrace();
        }
    }

    /**
     * 查询用户当前指定 key 所在的城市.
     *
     * @param key 要查询的 key.
     * @return 查询失败时为 0.
     */
    private int getCurrentCityIndex(String key) {
        // Checks each row's own key, then every area key inside that row's groups, and returns the
        // owning row; a miss returns 0, so callers cannot tell a miss from a real match on row 0.
        // Example: rows A (key "a") and B (key "b", one group holding area "b1"); key "b1" misses
        // A, misses B's own key, then matches inside B's group, returning 1.
        int res = 0;
        boolean isFound = false;
        for (int i = 0; i < areaListBeen.size() && !isFound; i++) {
            AreaListBean areaListBean = areaListBeen.get(i);
            // A row-level match leaves the outer loop directly; key must be non-null because
            // equals is called on it.
            if (key.equals(areaListBean.key)) {
                res = i;
                break;
            }
            for (int j = 0; null != areaListBean.groups && j < areaListBean.groups.size() && !isFound; j++) {
                GroupsBean groupsBean = areaListBean.groups.get(j);

                for (int k = 0; k < groupsBean.areas.size(); k++) {
                    GroupsBean.AreasBean areasBean = groupsBean.areas.get(k);
                    if (key.equals(areasBean.key)) {
                        // This break only leaves the k loop; isFound ends the j and i loops at
                        // their next condition check.
                        isFound = true;
                        res = i;
                        break;
                    }
                }
            }
        }

        return res;
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_recently})
    public void onClick(View view) {
        List<AreaListBean> allData = null;
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            // This entry is only visible when stickyAreaBean is non-null, so its groups are read
            // without a check.
            case R.id.tv_recently: //最近的
                selectedNum = 0;
                allData = adapter.getAllData();
                // The guard avoids indexing an empty adapter when no rows were loaded.
                if (allData.size() > 0) {
                    allData.get(tempPosition).isSelected = false;
                    adapter.notifyItemChanged(tempPosition);
                }

                // Position -1 makes cityKey "-1"; disabling the submit button keeps that key from
                // being sent until a row is tapped again.
                setCurrentFragment(stickyAreaBean.groups, curAreaKey, -1);
                tvRecently.setTextColor(Style.themeA1);
                tvRecently.setBackgroundColor(Style.gray5);
                titleRight.setEnabled(false);
                break;
        }
    }

    /**
     * 替换右边fragment
     *
     * @param datas
     */
    private void setCurrentFragment(List<GroupsBean> datas, String areaKey, int position) {
        // A fresh fragment is built on every call and replaces whatever occupies fl_list_right.
        AreaListFragment areaListFragment = new AreaListFragment();
        areaListFragment.setArealistBean(datas);
        curAreaKey = areaKey;
        // -1 marks the recent entry, which has no row in areaListBeen; any other position must be
        // a valid index into it.
        cityKey = position != -1 ? areaListBeen.get(position).key : "-1";  //最近选择时 position 为-1

        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once the
        // activity state is saved, which matters because this also runs from runnables posted by
        // the location callback.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_list_right, areaListFragment).commitAllowingStateLoss();
    }

    /**
     * 设置地区请求
     */
    private void sendReqSelectArea() {
        JSONObject jsonObject = new JSONObject();
        // Example: after tapping a row with key "b", selectedNum is 0 and cityKey is "b", so
        // "area" is sent as "b".
        String areaKey = selectedNum > 0 ? curAreaKey : cityKey;
        jsonObject.put("area", areaKey); //用户选择的地区 key
        jsonObject.put("nextaction", nextaction); // 点击行为
        // The loading indicator is finished in both the success and the error callback.
        loading.start();
        Api api = new Api("user_area", "submit", jsonObject.toString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                LogUtil.e("设置地区成功,success_result=" + success_result);

                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                String jsonData = JsonUtil.getJsonData(jsonObject, "rt.s");
                // The next command runs only when rt.s is the string "true"; any other response
                // just closes the loading indicator.
                if ("true".equals(jsonData)) { //提交成功才执行按钮下的动作

                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                    Pdu.cmd.run(UserAreaActivity.this, cmdType, param);

                }

            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                LogUtil.e("设置地区失败,failed_result=" + failed_result);
            }
        });
        api.request();
    }


//    -----------------------定位部分--------------------------------

    public LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener;

    /**
     * 地址解析地区
     *
     * @param addrStr
     */
    private void location2City(String addrStr) {
        // Matches the address against area match text, deepest level first: each area inside each
        // row's groups is tested with contains on its andkey. Only when none matches are the rows'
        // own andkey values tried.
        int cityIndex = -1;
        String areaKey = "";
        for (int i = 0; i < areaListBeen.size(); i++) {
            AreaListBean areaListBean = areaListBeen.get(i);

            for (int j = 0; null != areaListBean.groups && j < areaListBean.groups.size(); j++) {
                GroupsBean groupsBean = areaListBean.groups.get(j);

                for (int k = 0; k < groupsBean.areas.size(); k++) {
                    GroupsBean.AreasBean areasBean = groupsBean.areas.get(k);
                    if (addrStr.contains(areasBean.andkey)) {
                        cityIndex = i;
                        areaKey = areasBean.key;
                        LogUtil.i("二级地区定位结果：cityIndex=" + cityIndex + ",areaKey=" + areaKey);
                        // This break leaves only the k loop, so scanning continues through later
                        // groups and rows, and a later matching area overwrites an earlier one.
                        break;
                    }
                }
            }
        }

        // The row-level fallback stops at the first row whose andkey occurs in the address and
        // uses that row's own key.
        if (cityIndex == -1 || TextUtils.isEmpty(areaKey)) {
            for (int i = 0; i < areaListBeen.size(); i++) {
                AreaListBean areaListBean = areaListBeen.get(i);
                if (addrStr.contains(areaListBean.andkey)) {
                    cityIndex = i;
                    areaKey = areaListBean.key;
                    LogUtil.i("一级地区定位结果：cityIndex=" + cityIndex + ",areaKey=" + areaKey);
                    break;
                }
            }
        }
        //根据  cityIndex 与 areaKey 设置地址
        if (cityIndex != -1 && !TextUtils.isEmpty(areaKey)) {
            final int finalCityIndex = cityIndex;
            final String finalAreaKey = areaKey;
            // List and fragment changes are posted to the UI thread, and the size check guards the
            // runnable against an empty list.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != areaListBeen && areaListBeen.size() > 0) {

                        // The highlight moves to the located row, and the adapter is refilled so
                        // the changed flags are redrawn.
                        areaListBeen.get(tempPosition).isSelected = false;
                        tempPosition = finalCityIndex;
                        areaListBeen.get(finalCityIndex).isSelected = true;
                        adapter.clear();
                        adapter.addAll(areaListBeen);
                        setCurrentFragment(areaListBeen.get(finalCityIndex).groups, finalAreaKey, finalCityIndex);
                    }
                }
            });
        } else {
            // When no area matched, the previous highlight is cleared. The recent entry takes over
            // when it exists; otherwise row 0 is selected with its own key as curAreaKey.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.clear();
                    adapter.addAll(areaListBeen);

                    List<AreaListBean> allData = adapter.getAllData();
                    if (tempPosition < allData.size()) {
                        allData.get(tempPosition).isSelected = false;
                        adapter.notifyItemChanged(tempPosition);
                    }

                    if (null != stickyAreaBean) {   //使用暂时选中的值
                        setCurrentFragment(stickyAreaBean.groups, curAreaKey, -1);
                        tvRecently.setTextColor(Style.themeA1);
                        tvRecently.setBackgroundColor(Style.gray5);
                        titleRight.setEnabled(false);
                    } else if (areaListBeen.size() > 0) {   //使用第一个值
                        tempPosition = 0;
                        areaListBeen.get(0).isSelected = true;
                        adapter.clear();
                        adapter.addAll(areaListBeen);
                        AreaListBean areaListBean = areaListBeen.get(0);
                        setCurrentFragment(areaListBean.groups, areaListBean.key, 0);
                    }


                }
            });
        }
    }



    /**
     * Handles one fix per start: the client is stopped after either outcome. Only a network-type
     * fix is passed to location2City; any other result leaves the list as genAreaListBean set it.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Results that arrive after finish() are ignored, so no views are updated on a closing
            // activity.
            if (!isFinishing()) {

                // sb only builds the log message; it does not affect the selection.
                StringBuffer sb = new StringBuffer(256);
                sb.append("\nerror code : ");
                sb.append(bdLocation.getLocType());
                if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation){
                    sb.append("\naddr : ");
                    sb.append(bdLocation.getAddrStr());
                    location2City(bdLocation.getAddrStr());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                    LogUtil.e( "网络定位成功");
                    mLocationClient.stop();
                }else {
                    sb.append("\ndescribe : ");
                    sb.append("网络定位失败");
                    LogUtil.e("网络定位失败");
                    mLocationClient.stop();

                }
            LogUtil.i("BaiduLocationApiDem" + sb.toString());
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }


    private void initLocation(){
        LocationClientOption locationOption = new LocationClientOption();
        // Asks for an address with the fix, which the listener reads through getAddrStr for
        // matching.
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setIgnoreKillProcess(false);
        locationOption.setEnableSimulateGps(false);
        mLocationClient.setLocOption(locationOption);
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the top-bar left button instead of the default finish.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client so no further fixes are requested after teardown.
        mLocationClient.stop();
    }



}
