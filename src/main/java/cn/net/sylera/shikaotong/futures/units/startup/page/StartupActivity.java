/*
 * Runs the startup screen. initData looks at the cached c.dpstatus.updated value: when it is set,
 * it requests the "startup" unit from the server; otherwise it opens the startup_first unit and
 * closes this screen. onResponse stores the offset between server time and device uptime. It then
 * shows an upgrade confirm dialog or runs the next command supplied by the server. If the reply is
 * unusable or the request fails, a retry panel appears, and its button repeats the same request.
 * Separately, when fine location permission is granted, doBusiness starts a Baidu location client.
 * A network-located result is queued in the data pool as a submit_location entry, and the client
 * stops after its first result.
 */
package cn.net.sylera.shikaotong.futures.units.startup.page;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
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
import cn.net.sylera.shikaotong.futures.pdu.widget.Confirm;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;
import cn.net.sylera.shikaotong.futures.utils.SharedPreferencesHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;
import java.util.Map;

public class StartupActivity extends BaseActivity implements ApiCallBack{
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;
    //启动页
    private ProgressDialog progressDialog;
    /**
     * Key sent with every Api request from this screen, matching the key set in the Startup unit.
     */
    private String unitKey = "startup";
    /**
     * Created only inside onResponse, so it stays null until the first server reply arrives.
     */
    private SharedPreferencesHelper sp;

    @Override
    public void onResponse(String success_result,boolean dp_isupdated ) {
        // The updated value is in seconds; Long.parseLong below throws NumberFormatException if it
        // is null or not numeric.
        String serverTime = JsonUtil.getJsonData(JsonUtil.toJSONObject(Pdu.dp.get("c")), "dpstatus.updated");

        sp = new SharedPreferencesHelper(this, "common");
        // Stores server time minus device uptime in milliseconds. For example, updated "1000" with
        // elapsedRealtime 4000 gives 1000000 - 4000 = 996000; adding a later elapsedRealtime to
        // this offset approximates the server clock.
        sp.put("serverTime", (Long.parseLong(serverTime) * 1000) - SystemClock.elapsedRealtime());
        Style.timeer = (Long.parseLong(serverTime) * 1000) - SystemClock.elapsedRealtime();

        // The loading indicator is closed before the reply is parsed, so it goes away on every
        // branch below.
        loading.finish();
        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
        if (jsonObject != null){
            SkbApp.style.reset();
            JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
            if (rtJsonObj != null){

                // An upgrade block takes precedence: when rt carries one, cmd_next is not looked
                // at.
                JSONObject upgradeJsonObj = rtJsonObj.getJSONObject("upgrade");
                if (upgradeJsonObj != null){
                    JSONArray array = upgradeJsonObj.getJSONArray("btns");
                    // An empty string is passed as the buttons when the upgrade block has no btns
                    // array.
                    String upgradeConfirmBtns = "";
                    if (array != null) {
                        upgradeConfirmBtns = array.toJSONString();
                    }
                    String upgradeConfirmText = upgradeJsonObj.getString("text");
                    String upgradeConfirmTitle = upgradeJsonObj.getString("title");
                    Confirm.open(StartupActivity.this, upgradeConfirmTitle, upgradeConfirmText, upgradeConfirmBtns);
                }else{
                    // Without an upgrade block, rt is expected to carry cmd_next with a cmdType
                    // string and a param object; the param is turned back into a JSON string for
                    // Pdu.cmd.run.
                    JSONObject paramsObj = rtJsonObj.getJSONObject("cmd_next");
                    String cmdType = paramsObj.getString("cmdType");
                    String cmdParam = paramsObj.getJSONObject("param").toJSONString();
                    Pdu.cmd.run(this,cmdType,cmdParam);
                }
            }else{
                // A reply with no rt object is handled the same as an unparseable one: the retry
                // panel is shown along with a busy alert.
                shuaxinLinear.setVisibility(View.VISIBLE);
                Alert.open("服务器忙");
            }
        }else{
            shuaxinLinear.setVisibility(View.VISIBLE);
            Alert.open("服务器忙");
        }
    }

    @Override
    public void onError(String failed_result) {
        // A failure while closing the loading indicator is only logged, so the retry panel and
        // error alert still appear.
        try {
            loading.finish();
        }catch (Exception e){
            LogUtil.e( "loading finish 失败");
        }
        shuaxinLinear.setVisibility(View.VISIBLE);
        Alert.open(failed_result);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the indicator tagged "f1", the one upgrade starts with the download message.
        if (this.loading.isShow()) {
            this.loading.finish("f1");
        }
    }
    /**
     * Stays null unless doBusiness finds location permission granted; onDestroy checks for this.
     */
    public LocationClient mLocationClient = null;
    public MyLocationListener myLocationListener = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and the client stopped only if a client was created.
        if (mLocationClient != null){
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
        }
    }


    @OnClick(R.id.shuaxin_button)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shuaxin_button:
                // Hides the retry panel and repeats the same "startup" request that initData
                // sends, with this activity again receiving the callbacks.
                shuaxinLinear.setVisibility(View.GONE);
                loading.start();
                Api api = new Api(unitKey,"","",this);
                api.request();
                break;
        }
    }

    /**
     * Expects a StartupActivity and throws ClassCastException for any other Activity. It triggers
     * Bugly's upgrade check and shows the "f1" loading indicator with a download message, which
     * onPause closes.
     */
    public void upgrade(Activity activity) {
        StartupActivity startupActivity = (StartupActivity) activity;
        Beta.checkUpgrade();
        startupActivity.loading.start("f1", "正在下载更新，请稍候");

    }


    @Override
    public void initData(Bundle bundle) {

        // The "s" value is read only to log it.
        String sValue = Pdu.dp.get("s");
        LogUtil.e(sValue+"");

        String dpupdated = Pdu.dp.get("c.dpstatus.updated");
        // An empty value or "0" counts as no cached server data and leads to the first-launch
        // unit. Bugly is initialised only on the server-request branch.
        if (!TextUtils.isEmpty(dpupdated) && !"0".equals(dpupdated)){
            Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
            Api api = new Api(unitKey,"","",this);
            api.request();
        }else{
            String cmdType = "openUnit";
            String param = CommonUtil.genClickEventJson("startup_first", null, "");
            Pdu.cmd.run(this,cmdType,param);
            // The screen finishes right after opening startup_first, so it does not stay behind
            // it.
            finish();
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void doBusiness() {
        // Only fine location is checked. When it is denied, no client is created and no location
        // is gathered.
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        int res = PermissionChecker.checkPermission(this, permission, android.os.Process.myPid(), android.os.Process.myUid(), this.getPackageName());
        if (res == PackageManager.PERMISSION_GRANTED) {
            // 有权限
            initLocation();
            mLocationClient.start();
        }
    }

    /**
     * Builds a new client on each call but keeps the first listener instance, which onDestroy
     * later unregisters.
     */
    private void initLocation(){
        mLocationClient = new LocationClient(getApplicationContext());
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        mLocationClient.registerLocationListener( myLocationListener );
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        // Results come back in Baidu's bd09ll longitude/latitude coordinate system.
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setIgnoreKillProcess(false);//设置stop时是否杀死定位SDK所在进程
        option.setEnableSimulateGps(false);//设置是否允许gps仿真结果
        mLocationClient.setLocOption(option);
    }
    /**
     * Data pool path of the submit queue entry most recently written by setLocation.
     */
    private String curLocationNotePath;

    /**
     * Packs the address parts into a map and stores it as a JSON string under "location", together
     * with action submit_location and longitude/latitude. When the queue path already holds data,
     * these keys are merged into it; otherwise a new object is built.
     */
    private void setLocation(BDLocation bdLocation) {
        Map<String, Object> map = new HashMap<>();
        map.put("country", bdLocation.getCountry());
        map.put("province", bdLocation.getProvince());
        map.put("city", bdLocation.getCity());
        map.put("district", bdLocation.getDistrict());
        map.put("street", bdLocation.getStreet());

        curLocationNotePath = Pdu.dp.newSubmitQueue("all");
        String jsonData = Pdu.dp.get( curLocationNotePath);
        if (!TextUtils.isEmpty(jsonData)) {
            com .alibaba.fastjson.JSONObject allObj = JsonUtil.toJSONObject(jsonData);
            allObj.put("action","submit_location");
            allObj.put("longitude",bdLocation.getLongitude());
            allObj.put("latitude",bdLocation.getLatitude());
            allObj.put("location",new com.alibaba .fastjson.JSONObject(map).toJSONString());
            Pdu.dp.set(curLocationNotePath,allObj);
        } else {
            curLocationNotePath = Pdu.dp.newSubmitQueue("all");
            com .alibaba .fastjson.JSONObject allObj = new com .alibaba .fastjson.JSONObject();
            allObj.put("action","submit_location");
            allObj.put("longitude",bdLocation.getLongitude());
            allObj.put("latitude",bdLocation.getLatitude());
            allObj.put("location",new com.alibaba .fastjson.JSONObject(map).toJSONString());
            Pdu.dp.set(curLocationNotePath,allObj);
        }
    }

    /**
     * Only TypeNetWorkLocation results are stored. Every other type, GPS fixes included, just
     * stops the client. Because both branches call stop, each start yields at most one stored
     * result.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            StringBuffer sb = new StringBuffer( 256 );
            sb.append("\nerror code : ");
            sb.append(bdLocation.getLocType());
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation){
                //如果是网络定位成功
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                mLocationClient.stop();
                setLocation(bdLocation);

            }else {
                sb.append("\ndescribe : ");
                sb.append("网络定位失败");
                //如果是定位失败
                mLocationClient.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
    /**
     * Reload and unit-data construction callbacks are empty on this screen.
     */
    @Override
    public void reload(String options) {
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }
}
