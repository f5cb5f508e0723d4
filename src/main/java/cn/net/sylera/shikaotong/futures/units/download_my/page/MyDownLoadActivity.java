/*
 * Builds the "my downloads" page from its unit data: doBusiness asks the unit to construct, and
 * the onConstructUnitData callback reads data.pages.main into the top bar, the back command, the
 * empty text and the course command, then gives download_type to the pager adapter and binds the
 * tab strip to it. The fields noItem, courseCmdType and courseParam are null until that callback
 * has run. Back, from the key or the top bar, runs the configured command when there is one and
 * otherwise closes the page.
 */
package cn.net.sylera.shikaotong.futures.units.download_my.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.download_my.adapter.MyDownPagerAdapter;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 我的下载：按 data.pages.main.download_type 分页签，"course" 页按课程列出已缓存的视频。
 * 课程页（DownLoadActivity）删除视频后返回时刷新该页。
 */
public class MyDownLoadActivity extends BaseActivity {
    /**
     * Request code for opening the course page; a result with any other request code is ignored in
     * onActivityResult.
     */
    public static int REQUEST_CODE = 1;

    /** 列表为空时的文字 */
    public String noItem;
    /** 未拥有的课程打开课程页的命令 */
    public String courseCmdType;
    public String courseParam;

    private TextView tvTopbarTitle;
    private ImageView ivTopbarLeft;
    private ViewPager vpDown;
    private SmartTabLayout stlDown;
    /**
     * The left button's command from the unit data; when null or empty, back just finishes the
     * page.
     */
    private String btnLeftCmdType, btnLeftParam;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_down_load;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // onConstructUnitData writes the title, the icon and the pager into these views.
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        ivTopbarLeft = view.findViewById(R.id.iv_topbar_left);
        vpDown = view.findViewById(R.id.vp_down);
        stlDown = view.findViewById(R.id.stl_down);
        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        // 32 at 2x gives 16 sp.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarTitle.setTextColor(Style.black1);
        // Goes through onBackPressed so the top bar and the system back key act the same.
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        // DEFAULT leaves the choice between pool data and a server request to the unit's own
        // settings.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        // A missing data.pages.main leaves main as whatever JsonUtil returns for it, and each
        // later lookup reads from that.
        JSONObject main = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data.pages.main"));
        tvTopbarTitle.setText(JsonUtil.getJsonData(main, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(main, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        btnLeftCmdType = JsonUtil.getJsonData(main, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(main, "topbar.btn_left.cmd_click.param");
        noItem = JsonUtil.getJsonData(main, "noitem");
        courseCmdType = JsonUtil.getJsonData(main, "course_cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(main, "course_cmd_click.param");
        // The download_type value is passed on unparsed; the adapter decides the tabs from it.
        vpDown.setAdapter(new MyDownPagerAdapter(getSupportFragmentManager(), JsonUtil.getJsonData(main, "download_type")));
        // Must follow setAdapter, since the tab strip takes its tabs from the pager's adapter.
        stlDown.setViewPager(vpDown);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the course page's own result code triggers a refresh; backing out of it with
        // another code changes nothing.
        if (requestCode == REQUEST_CODE && resultCode == DownLoadActivity.RESULT_CODE) {
            // MyDownPagerAdapter.getItem 每次新建，刷新已挂上的那一个
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                // Only tabs whose param1 argument is "course" reload; any other download type
                // keeps its list.
                if (f instanceof MyDownFragment && "course".equals(f.getArguments().getString("param1"))) {
                    ((MyDownFragment) f).getData();
                }
            }
        }
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        // Without a command the page closes; with one, the command runs in place of finishing.
        if (btnLeftCmdType == null || btnLeftCmdType.isEmpty()) {
            finish();
        } else {
            Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
        }
    }
}
