/*
 * Full-screen landing page for the portal unit. Its logo, button texts and button commands arrive
 * as JSON in onConstructUnitData, which doBusiness and the refresh button trigger through
 * constructUnitData. Each command type and param is stored in a field and run through Pdu.cmd when
 * its view is tapped. failInfo swaps the content panel for a refresh panel, and a successful load
 * swaps them back. postTouristReg sends a tourist_reg request and runs the command the server
 * returns, or shows the server's message.
 */
package cn.net.sylera.shikaotong.futures.units.portal.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

public class PortalActivity extends BaseActivity {

    /**
     * Command type and param for each tappable view; they stay null until onConstructUnitData
     * fills them and are replaced on every load.
     */
    private String btn1cmdType, link1cmdType, btn2cmdType;
    private String btn1param, link1param, btn2param;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.btn_register)
    StateButton btnRegister;
    @BindView(R.id.tv_user_try)
    TextView tvUserTry;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_portal;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must run before any bound field is touched, or the fields below are still null.
        ButterKnife.bind(this, view);
        // Starts with the content shown and the refresh panel hidden, the same state a successful
        // load sets.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);
        // Both buttons use the theme color normally and gray3 when pressed or disabled, for stroke
        // and text alike.
        int normal= Style.themeA1;
        int pressed=Style.gray3;
        int unable= Style.gray3;
        btnLogin.setTextSize(SkbApp.style.fontsize(32,false));
        btnLogin.setStateStrokeColor(normal,pressed,unable);
        btnLogin.setStateTextColor(normal,pressed,unable);
        btnRegister.setTextSize(SkbApp.style.fontsize(32, false));
        btnRegister.setStateStrokeColor(normal,pressed,unable);
        btnRegister.setStateTextColor(normal,pressed,unable);
        tvUserTry.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void doBusiness() {
        constructUnitData();

    }

    @Override
    protected void setStatusBar() {
        // Alpha 0 makes the status bar fully see-through over the full-screen layout.
        StatusBarUtil.setTranslucent(this, 0);
    }

    @Override
    public void onConstructUnitData(String data, boolean isSucessCallBack, String sucessCallBackResData) {
        //单元初始化时请求后台获取单元数据，通过回调函数传递回来（其中data是单元数据），1、单独涂抹自己的UI结构和内容
        linearlayout.setVisibility(View.VISIBLE);
        // Hiding the refresh panel again matters when this call follows failInfo and a tap on the
        // refresh button.
        shuaxinLinear.setVisibility(View.GONE);
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(data);
        //布局
        String imgurl = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.logo");
        // Paths are dot-separated keys under data.layout; btn2 feeds the login button and btn1 the
        // register button, both for the text and for the click command.
        String btn2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.text");
        String btn1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.text");
        String link1 = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.layout.link1.text");
        //点击事件
        btn1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.cmd_click.cmdType");
        btn1param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.cmd_click.param");
        btn2cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.cmd_click.cmdType");
        btn2param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.cmd_click.param");
        link1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.layout.link1.cmd_click.cmdType");
        link1param  = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.layout.link1.cmd_click.param");
        //配置
        String relImgUrl = Pdu.dp.str(imgurl);
        //加载图片
        Glide.with(SkbApp.getmContext()).load(relImgUrl).into(image);
        btnLogin.setText(btn2);
        btnRegister.setText(btn1);
        // INVISIBLE keeps the link's space in the layout when the server sends no link text,
        // whether that is null or empty.
        if (TextUtils.isEmpty(link1)) {
            tvUserTry.setVisibility(View.INVISIBLE);
        } else {
            tvUserTry.setVisibility(View.VISIBLE);
            tvUserTry.setText(link1);
        }
    }

    @Override
    public void failInfo(String info) {
        // Replaces the content with the refresh panel; that panel's button calls constructUnitData
        // again.
        linearlayout.setVisibility(View.GONE);
        shuaxinLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void reload(String param) {

    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_user_try, R.id.shuaxin_button})
    public void onClick(View view) {
        // Each case runs the command most recently stored for that view; the refresh case repeats
        // the unit data request instead.
        switch (view.getId()) {
            case R.id.btn_login:
                Pdu.cmd.run(this, btn2cmdType, btn2param);
                break;
            case R.id.btn_register:
                Pdu.cmd.run(this, btn1cmdType, btn1param);
                break;
            case R.id.tv_user_try:
                Pdu.cmd.run(this, link1cmdType, link1param);
                break;
            case R.id.shuaxin_button:
                constructUnitData();
                break;
        }
    }



    /**
     * Calls postTouristReg on the given activity; aty must be a PortalActivity, or the cast throws
     * ClassCastException.
     */
    public void tourist_reg(Activity aty) {
        PortalActivity am = (PortalActivity) aty;
        am.postTouristReg();

    }

    private void postTouristReg(){
        // Requests this unit's tourist_reg action with an empty param string; the request only
        // starts at api.request() below.
        Api api = new Api(unit.unitKey, "tourist_reg", "", new ApiCallBack() {
            @Override
            public void onResponse(String resjson, boolean isUpdaData) {
                JSONObject jo = JsonUtil.toJSONObject(resjson);
                if (jo != null) {
                    // The expected reply has rt.s as the success flag and rt.d as the payload; if
                    // the response does not become a JSON object, nothing happens.
                    JSONObject rt = jo.getJSONObject("rt");
                    boolean isSucess = rt.getBooleanValue("s");
                    JSONObject objData = rt.getJSONObject("d");
                    if (isSucess) {
                        JSONObject cmd_jo = objData.getJSONObject("cmd_next");
                        String cmdType = cmd_jo.getString("cmdType");
                        JSONObject paramJson = cmd_jo.getJSONObject("param");
                        // A missing param object becomes an empty string; otherwise it is passed
                        // on as JSON text, e.g. {"a":1}.
                        String param = "";
                        if (paramJson != null) {
                            param = paramJson.toJSONString();
                        }
                        // Uses the outer activity, not the callback, as the context for the next
                        // command.
                        Pdu.cmd.run(PortalActivity.this, cmdType, param);
                    } else {
                        // On failure the alert shows the server's d.msg; request errors go to
                        // onError and are shown unchanged.
                        Alert.open(objData.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(String error) {
                Alert.open(error);
            }
        });
        api.request();
    }
}
