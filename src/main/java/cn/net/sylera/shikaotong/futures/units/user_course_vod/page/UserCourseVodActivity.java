/*
 * Plays one lesson video of a course and shows tabs under it: directory, handouts and chat.
 * initData keeps constructParam, and doBusiness calls constructUnitData, which comes back through
 * onConstructUnitData. That method fills current and the tab labels, either from the server reply
 * or, when offline, from the cache records of completed downloads. It then builds the pager and
 * calls play(). The surface callback and play() share surfaceHolder and the one VideoPlayerUtil.
 * Progress is queued by submitProcess on pause, on back and on completion. The cache button saves
 * a status 1 record, downloads the file, then marks the record 2 or deletes it.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_vod.page;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.Config;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.UserCourseVideoLabelBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.adapter.UserCourseVodPagerAdapter;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.sylera.shikaotong.futures.units.download_my.util.CacheVideoUtil;
import cn.net.sylera.shikaotong.futures.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.woblog.android.downloader.DownloadService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 课时视频：constructParam {id, is_cache ("1" 显示缓存按钮), open ("local" 播放已缓存的文件)}。
 * 服务器给出 title、course、labels（目录、讲义、聊天）与 current（当前课时）；以 Local 方式打开时
 * （我的下载，离线）由缓存记录播放，目录为该课程已缓存的视频。离开页面或播完时以
 * submit_vod_process {id, look_time} 记下观看进度。
 */
public class UserCourseVodActivity extends BaseActivity implements UserCourseVodListDetailFragment.OnLessonPlayListener {
    private TextView tvTopbarTitle, tvVideoName, tvCache;
    private ImageView ivTopbarLeft;
    private LinearLayout llCache;
    private SurfaceView svVideo;
    private ViewPager vpVod;
    private SmartTabLayout stlVod;
    private UserCourseVodPagerAdapter pagerAdapter;
    /**
     * The only player of the page; each play() releases the one before, so switching sources never
     * leaves two players running.
     */
    private VideoPlayerUtil vp = new VideoPlayerUtil();
    /** 画面，建好后才有 */
    private SurfaceHolder surfaceHolder;

    /**
     * Never null after initData, so later getString calls return null for missing keys instead of
     * throwing.
     */
    private JSONObject constructParam;
    private String btnLeftCmdType, btnLeftParam;
    /**
     * Button texts for cache states 0, 1 and 2, chosen in showCacheState.
     */
    private String cacheLabel, cacheText1, cacheText2;
    /**
     * Course number; it groups cache records and is part of the download directory.
     */
    private String courseNo;
    /** 当前课时 {id, name, folder, video {name, url, look_time}} */
    private JSONObject current;
    /**
     * Number of lessons in the first label's data, stored in every cache record this page writes.
     */
    private int totalCount;

    @Override
    public void initData(Bundle extras) {
        // unit may be absent and its constructParam may be missing or unparsable; both fall
        // through to an empty object below.
        constructParam = JsonUtil.toJSONObject(unit == null ? null : unit.constructParam);
        if (constructParam == null) {
            constructParam = new JSONObject();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_vod;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        ivTopbarLeft = view.findViewById(R.id.iv_topbar_left);
        tvVideoName = view.findViewById(R.id.tv_video_name);
        tvCache = view.findViewById(R.id.tv_cache);
        llCache = view.findViewById(R.id.ll_cache);
        svVideo = view.findViewById(R.id.sv_video);
        vpVod = view.findViewById(R.id.vp_vod);
        stlVod = view.findViewById(R.id.stl_vod);

        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvVideoName.setTextSize(SkbApp.style.fontsize(30, false));
        tvVideoName.setTextColor(Style.gray1);
        tvCache.setTextSize(SkbApp.style.fontsize(26, false));
        tvCache.setTextColor(Style.themeA1);
        svVideo.setBackgroundColor(Style.black1);

        // The surface may be created after play() has started, so the holder is attached whenever
        // it appears and detached when the surface is destroyed.
        svVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                vp.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                vp.setDisplay(null);
            }
        });
        // The back arrow goes through onBackPressed so the watched position is queued before
        // leaving.
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cache();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        // Page settings sit under data.pages.main of the unit data; every later lookup reads from
        // this object.
        JSONObject main = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data.pages.main"));
        btnLeftCmdType = JsonUtil.getJsonData(main, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(main, "topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(main, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        cacheLabel = JsonUtil.getJsonData(main, "btn_cache.label");
        cacheText1 = JsonUtil.getJsonData(main, "btn_cache.text1");
        cacheText2 = JsonUtil.getJsonData(main, "btn_cache.text2");
        // Passed on untouched to the pager adapter.
        String vod = JsonUtil.getJsonData(main, "vod");

        List<UserCourseVideoLabelBean> labels;
        if (isServer) {
            JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(serverResData), "rt");
            // A missing rt shows the busy text; rt.s false shows the server's d.msg. Both close
            // the page before any view is filled.
            if (rt == null || !rt.getBooleanValue("s")) {
                Alert.open(rt == null ? "服务器忙" : JsonUtil.getJsonData(rt, "d.msg"));
                finish();
                return;
            }
            JSONObject d = rt.getJSONObject("d");
            tvTopbarTitle.setText(d.getString("title"));
            courseNo = d.getString("course");
            current = d.getJSONObject("current");
            labels = JsonUtil.toJSONArray(d.getString("labels"), UserCourseVideoLabelBean.class);
            // Reset before counting. Each directory entry counts its children, or 1 if it has no
            // child array. Entries with 3 children, none, and 2 children give 3 + 1 + 2 = 6.
            totalCount = 0;
            JSONArray list = JsonUtil.toJSONArray(JsonUtil.getJsonData(d, "labels.0.data"));
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONArray child = list.getJSONObject(i).getJSONArray("child");
                totalCount += child == null ? 1 : child.size();
            }
        } else {
            // 离线：由缓存记录播放
            JSONObject record = CacheVideoUtil.getInstance().getVideoById(constructParam.getString("id"));
            // Only status 2, a finished download, can play offline; a download still at status 1
            // is treated as not cached.
            if (record == null || record.getIntValue("status") != 2) {
                Alert.open("视频未缓存");
                finish();
                return;
            }
            courseNo = record.getString("courseNo");
            tvTopbarTitle.setText(record.getString("title"));
            // Built without a "video" key, which makes play() take the local path and a start
            // position of 0.
            current = new JSONObject();
            current.put("id", record.getString("id"));
            current.put("name", record.getString("title"));
            current.put("folder", record.getString("folder"));
            JSONArray list = new JSONArray();
            // The offline directory lists every finished download of the same course as type 1
            // entries with an empty time.
            JSONArray cached = CacheVideoUtil.getInstance().getVideoStatus(2);
            for (int i = 0; i < cached.size(); i++) {
                JSONObject r = cached.getJSONObject(i);
                if (courseNo.equals(r.getString("courseNo"))) {
                    JSONObject item = new JSONObject();
                    item.put("id", r.getString("id"));
                    item.put("name", r.getString("title"));
                    item.put("folder", r.getString("folder"));
                    item.put("type", 1);
                    item.put("time", "");
                    list.add(item);
                }
            }
            // One "目录" list label stands in for the server's labels, so the pager shows a single
            // tab.
            UserCourseVideoLabelBean label = new UserCourseVideoLabelBean();
            label.name = "目录";
            label.type = "list";
            label.data = list.toJSONString();
            labels = new ArrayList<>();
            labels.add(label);
        }
        tvVideoName.setText(current.getString("name"));
        // The cache button shows only when is_cache is exactly "1"; any other value or none hides
        // it.
        llCache.setVisibility("1".equals(constructParam.getString("is_cache")) ? View.VISIBLE : View.GONE);
        showCacheState();

        // The current lesson id goes to the adapter together with the labels.
        pagerAdapter = new UserCourseVodPagerAdapter(getSupportFragmentManager(), labels, vod, current.getString("id"));
        vpVod.setAdapter(pagerAdapter);
        stlVod.setViewPager(vpVod);
        // Runs last, after every return path that closes the page has been passed.
        play();
    }

    /** 已缓存且以 local 打开（或离线）时播放本地文件，否则播放网址 */
    private void play() {
        JSONObject record = CacheVideoUtil.getInstance().getVideoById(current.getString("id"));
        // Local when open is "local" or when current has no video. The cached path is used only if
        // that record exists with status 2; otherwise video.url is used.
        boolean local = "local".equals(constructParam.getString("open")) || !current.containsKey("video");
        String source = local && record != null && record.getIntValue("status") == 2
                ? record.getString("path") : JsonUtil.getJsonData(current, "video.url");
        // Resumes from the server's look_time in seconds; offline lessons always start at 0.
        int lookTime = current.containsKey("video") ? current.getJSONObject("video").getIntValue("look_time") : 0;
        vp.play(source, lookTime, surfaceHolder, new VideoPlayerUtil.PlayListener() {
            @Override
            public void onCompletion() {
                // A finished video reports its whole length in seconds as the watched time.
                submitProcess(vp.getDuration());
            }

            @Override
            public void onError() {
                Alert.open("视频无法播放");
            }
        });
    }

    private void showCacheState() {
        // checkVideoCache on the lesson folder gives 2 → text2, 1 → text1, anything else → the
        // plain label.
        int status = CacheVideoUtil.getInstance().checkVideoCache(current.getString("folder"));
        tvCache.setText(status == 2 ? cacheText2 : status == 1 ? cacheText1 : cacheLabel);
    }

    /** 缓存当前课时：经下载器从服务器下载到 VIDEO_URL + 课程/vod/课时/ */
    private void cache() {
        final String id = current.getString("id");
        // Any state other than 0 returns at once, so a tap during a download or after it does
        // nothing.
        if (CacheVideoUtil.getInstance().checkVideoCache(current.getString("folder")) != 0) {
            return;
        }
        // The directory is Config.VIDEO_URL + course + "/vod/" + lesson id; for course C1 and
        // lesson 7 the file is C1/vod/7/7.wav under it.
        String dir = Config.VIDEO_URL + courseNo + "/vod/" + id;
        final JSONObject record = new JSONObject();
        record.put("id", id);
        record.put("courseNo", courseNo);
        record.put("type", "vod");
        record.put("folder", current.getString("folder"));
        // Saved with status 1 before the download starts. The button switches to text1 at once,
        // and further taps stop at the check above.
        record.put("status", 1);
        record.put("totalCount", totalCount);
        record.put("path", dir + "/" + id + ".wav");
        record.put("title", current.getString("name"));
        CacheVideoUtil.getInstance().saveVideo(record);
        showCacheState();
        // A new downloader config is built for each download.
        DownloadService.getDownloadManager(getApplicationContext(), new cn.woblog.android.downloader.config.Config())
                .download(JsonUtil.getJsonData(current, "video.url"), new File(record.getString("path")), new DownloadService.DownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // The same record object is saved again, now with status 2.
                        record.put("status", 2);
                        CacheVideoUtil.getInstance().saveVideo(record);
                        cacheChanged();
                    }

                    @Override
                    public void onDownloadFailed(String error) {
                        // On failure the record is removed, so the state goes back to 0 and the
                        // button can start another try.
                        CacheVideoUtil.getInstance().deleteVideo(id);
                        cacheChanged();
                        Alert.open("缓存失败");
                    }
                });
    }

    private void cacheChanged() {
        // Download callbacks can arrive after the page has closed; the views are then left alone.
        if (isFinishing()) {
            return;
        }
        showCacheState();
        // The directory fragment exists only once the pager has created it, so both are checked
        // before it is asked to refresh.
        if (pagerAdapter != null && pagerAdapter.getListDetailFragment() != null) {
            pagerAdapter.getListDetailFragment().refresh();
        }
    }

    /** 记下观看到的秒数：放进提交队列，随下一个请求（返回时上一页刷新之前）送到服务器 */
    private void submitProcess(int lookTime) {
        // Drops the -1 that getPosition returns before the player is prepared.
        if (current == null || lookTime < 0) {
            return;
        }
        JSONObject param = new JSONObject();
        param.put("action", "submit_vod_process");
        param.put("id", current.getString("id"));
        param.put("look_time", lookTime);
        // The parameters go into the submit queue of this unit's key rather than into a request of
        // their own.
        Pdu.dp.set(Pdu.dp.newSubmitQueue(unit.unitKey), param);
    }

    /** 目录中点播放：换成该课时（已缓存的以本地方式打开） */
    @Override
    public void onLessonPlay(String id, String cached) {
        // Builds an openUnit parameter from this page's unit key. It copies the whole
        // constructParam, then replaces id and sets open to "local" unless cached is "". For
        // example, cached "" with id 9 opens lesson 9 from its url.
        String param = Pdu.dp.updateNode("{\"unitKey\":\"" + unit.unitKey + "\",\"options\":{\"constructParam\":{}}}",
                "options.constructParam", constructParam);
        param = Pdu.dp.updateNode(param, "options.constructParam.id", id);
        param = Pdu.dp.updateNode(param, "options.constructParam.open", "".equals(cached) ? "" : "local");
        // Only a non-Server construct is written, so a Server unit opens with whatever construct
        // the command uses by default.
        if (!"Server".equals(unit.construct)) {
            param = Pdu.dp.updateNode(param, "options.construct", unit.construct);
        }
        // This page closes before the new one opens, so the new lesson replaces it instead of
        // stacking on it.
        finish();
        Pdu.cmd.run(this, "openUnit", param);
    }

    @Override
    protected void onPause() {
        // Progress is queued only while the video is really playing; a paused or unprepared player
        // queues nothing.
        super.onPause();
        if (vp.isPlaying()) {
            submitProcess(vp.getPosition());
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player before the activity finishes tearing down.
        vp.release();
        super.onDestroy();
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        // Progress is queued first. Then either the page just closes, or the topbar's command runs
        // when one was given.
        if (vp.isPlaying()) {
            submitProcess(vp.getPosition());
        }
        if (btnLeftCmdType == null || btnLeftCmdType.isEmpty()) {
            finish();
        } else {
            Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
        }
    }
}
