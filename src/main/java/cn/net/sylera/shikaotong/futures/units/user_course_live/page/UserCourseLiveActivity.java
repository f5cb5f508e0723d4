/*
 * Plays a live class stream and shows its chat and participant count. The room id comes from the
 * unit's constructParam. The unit data answer supplies the topbar and tab config, and the server
 * supplies the title, course number and stream address. On success playback starts and a second
 * request fetches chat and counts, and that answer builds the tab pages. The surface callback
 * hands the player a display only while the surface exists, and onDestroy releases the player.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_live.page;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.UserCourseVideoLabelBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.adapter.UserCourseVodPagerAdapter;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * 直播间：constructParam {id}。服务器给出 title、course 与 live {stream_url}；随后以
 * get_in_live_info {id} 取聊天消息（chat）与课程的在学人数（participants），聊天室等页签来自单元数据 labels。
 */
public class UserCourseLiveActivity extends BaseActivity {
    private TextView tvTopbarTitle, tvParticipants;
    private ImageView ivTopbarLeft;
    private SurfaceView svVideo;
    private ViewPager vpLive;
    private SmartTabLayout stlLive;
    /**
     * One player for the activity's whole life; released in onDestroy.
     */
    private VideoPlayerUtil vp = new VideoPlayerUtil();

    private String btnLeftCmdType, btnLeftParam;
    /**
     * Saved from unit data so the later live-info answer can fill in the count text and build the
     * tabs.
     */
    private String participantsText, labels;
    /**
     * id is the room from constructParam and goes into the request body. courseNo comes from the
     * first server answer and is the key into the participants map.
     */
    private String id, courseNo;

    @Override
    public void initData(Bundle extras) {
        // Reading constructParam is skipped when unit is null.
        id = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit == null ? null : unit.constructParam), "id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_live;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        ivTopbarLeft = view.findViewById(R.id.iv_topbar_left);
        tvParticipants = view.findViewById(R.id.tv_participants);
        svVideo = view.findViewById(R.id.sv_video);
        vpLive = view.findViewById(R.id.vp_live);
        stlLive = view.findViewById(R.id.stl_live);

        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvParticipants.setTextSize(SkbApp.style.fontsize(24, false));
        tvParticipants.setTextColor(Style.gray2);
        svVideo.setBackgroundColor(Style.black1);
        // The player gets the holder when the surface is created and null when it is destroyed.
        svVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                vp.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                vp.setDisplay(null);
            }
        });
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the button and the back key share the same
                // command-or-finish logic.
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject main = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data.pages.main"));
        btnLeftCmdType = JsonUtil.getJsonData(main, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(main, "topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(main, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        participantsText = JsonUtil.getJsonData(main, "participants.text");
        labels = JsonUtil.getJsonData(main, "labels");

        JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(serverResData), "rt");
        // A missing rt, or a false success flag, shows the server's message (or a fixed busy
        // message when rt is absent) and closes the page before anything plays.
        if (rt == null || !rt.getBooleanValue("s")) {
            Alert.open(rt == null ? "服务器忙" : JsonUtil.getJsonData(rt, "d.msg"));
            finish();
            return;
        }
        JSONObject d = rt.getJSONObject("d");
        tvTopbarTitle.setText(d.getString("title"));
        courseNo = d.getString("course");
        // Starts at position 0 with null as the third argument. Completion is ignored, and a
        // playback error only shows an alert.
        vp.play(JsonUtil.getJsonData(d, "live.stream_url"), 0, null, new VideoPlayerUtil.PlayListener() {
            @Override
            public void onCompletion() {
            }

            @Override
            public void onError() {
                Alert.open("直播无法播放");
            }
        });
        // Called after courseNo is set, because the live-info callback uses it as the key into
        // participants.
        getLiveInfo();
    }

    /** 聊天消息与在学人数 */
    private void getLiveInfo() {
        // The body is built by concatenation: id 12 gives {"id":"12"}.
        new Api(unit.unitKey, "get_in_live_info", "{\"id\":\"" + id + "\"}", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dp_isupdated) {
                JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(result), "rt");
                // An answer that arrives after the activity has started finishing is dropped, so
                // views and fragments on a closing page are not touched.
                if (rt == null || !rt.getBooleanValue("s") || isFinishing()) {
                    return;
                }
                JSONObject d = rt.getJSONObject("d");
                // Example: participants {c1: 35} with courseNo c1 gives count 35, which then
                // replaces each dash in the configured text.
                String count = JsonUtil.getJsonData(d, "participants." + courseNo);
                tvParticipants.setText(participantsText.replace("-", count));
                List<UserCourseVideoLabelBean> labelList = JsonUtil.toJSONArray(labels, UserCourseVideoLabelBean.class);
                for (UserCourseVideoLabelBean label : labelList) {
                    // Only chatroom tabs receive the chat data; other tabs keep what the unit data
                    // gave them.
                    if ("chatroom".equals(label.type)) {
                        label.data = JsonUtil.getJsonData(d, "chat");
                    }
                }
                // A new pager adapter is set on each answer, and then the tab strip is bound to
                // the pager.
                vpLive.setAdapter(new UserCourseVodPagerAdapter(getSupportFragmentManager(), labelList, "", ""));
                stlLive.setViewPager(vpLive);
            }

            @Override
            public void onError(String error) {
                Alert.open(error);
            }
        }).request();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super, so playback stops while the activity still exists.
        vp.release();
        super.onDestroy();
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        // With no configured command, back just finishes the activity.
        if (btnLeftCmdType == null || btnLeftCmdType.isEmpty()) {
            finish();
        } else {
            Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
        }
    }
}
