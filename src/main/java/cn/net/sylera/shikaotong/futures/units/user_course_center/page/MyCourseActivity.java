/*
 * Shows the courses the user owns as a list, falling back to an empty-state view, and runs
 * configured commands for the back action and for row clicks. initData parses the page config and
 * the command strings from the extras. initView styles the topbar and creates the list, and
 * showMyCourse rebuilds the rows from the data pool each time the page starts or reloads. initView
 * and showMyCourse read mycourseJsonObj and liveList, so initData must run before them.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_center.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.CourseBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.adapter.UserCourseCenterAdapter;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的课程: the courses the user owns (p.user.virtual_goods.course, as found in p.course), with
 * the live mark from the course centre's last live info (extra "liveArr"). Texts and commands come
 * from the extra "mycourse" (data.pages.mycourse of user_course_center): topbar {title, btn_left},
 * area_list {noitem, status_text, live.label, cmd_listclick (gets options.constructParam.no)}.
 */
public class MyCourseActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    private RecyclerView ervCourse;
    private FrameLayout fl;
    /**
     * This is the shared course-centre adapter from the ui.adapter package, not the subclass of
     * the same name in user_course_center.adapter. Its clicks arrive through
     * RecyclerArrayAdapter's position-only callback.
     */
    private UserCourseCenterAdapter adapter;

    private JSONObject mycourseJsonObj;
    /**
     * Course numbers that are live; never null once initData has run.
     */
    private List<String> liveList;
    /**
     * Command type and JSON param for the back action, used by both the topbar button and the
     * system back key.
     */
    private String btnLeftCmdType, btnLeftParam;
    private String cmdListClickCmdType, cmdListClickParam;

    @Override
    public void initData(Bundle extras) {
        mycourseJsonObj = JsonUtil.toJSONObject(extras.getString("mycourse"));
        String[] liveArr = extras.getStringArray("liveArr");
        // liveArr is null until the course centre has had a live-info answer.
        liveList = liveArr == null ? new ArrayList<String>() : Arrays.asList(liveArr);
        btnLeftCmdType = JsonUtil.getJsonData(mycourseJsonObj, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(mycourseJsonObj, "topbar.btn_left.cmd_click.param");
        cmdListClickCmdType = JsonUtil.getJsonData(mycourseJsonObj, "area_list.cmd_listclick.cmdType");
        cmdListClickParam = JsonUtil.getJsonData(mycourseJsonObj, "area_list.cmd_listclick.param");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ervCourse = (RecyclerView) view.findViewById(R.id.erv_course);
        fl = (FrameLayout) view.findViewById(R.id.fl);
        TextView tvTopbarTitle = (TextView) view.findViewById(R.id.tv_topbar_title);
        ImageView ivTopbarLeft = (ImageView) view.findViewById(R.id.iv_topbar_left);
        LinearLayout llTopbarLeft = (LinearLayout) view.findViewById(R.id.ll_topbar_Left);

        view.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        view.setBackgroundColor(Style.gray5);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setText(JsonUtil.getJsonData(mycourseJsonObj, "topbar.title"));
        String backIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(mycourseJsonObj, "topbar.btn_left.icon"));
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
        llTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(MyCourseActivity.this, btnLeftCmdType, btnLeftParam);
            }
        });

        // The empty view is added once; showMyCourse only switches which of fl and the list is
        // visible.
        fl.addView(CommonUtil.getEmptyView(JsonUtil.getJsonData(mycourseJsonObj, "area_list.noitem")));
        ervCourse.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserCourseCenterAdapter(this);
        adapter.setOnItemClickListener(this);
        ervCourse.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        showMyCourse();
    }

    /** Lists the owned courses from the pool, in the order they were got. */
    private void showMyCourse() {
        String statusText = JsonUtil.getJsonData(mycourseJsonObj, "area_list.status_text");
        String liveLabel = JsonUtil.getJsonData(mycourseJsonObj, "area_list.live.label");
        JSONArray owned = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
        JSONObject courseObj = Pdu.dp.getJsonObject("p.course");
        List<CourseBean> list = new ArrayList<>();
        // A missing owned list or course map gives an empty list, so the empty view shows. Owned
        // numbers with no entry in p.course are skipped: owned [c1, c2] with only c1 in p.course
        // yields one row.
        for (int i = 0; owned != null && courseObj != null && i < owned.size(); i++) {
            JSONObject courseJsonObject = courseObj.getJSONObject(owned.getString(i));
            if (courseJsonObject != null) {
                CourseBean courseBean = JsonUtil.toJSONObject(courseJsonObject, CourseBean.class);
                // Every row gets the same status value and status text. Each row's live flag is
                // true only when its course number is in liveList.
                courseBean.status = 4;
                courseBean.statusText = statusText;
                courseBean.isLive = liveList.contains(courseBean.no);
                courseBean.liveLabel = liveLabel;
                list.add(courseBean);
            }
        }
        // Clear then addAll replaces all rows, so repeated calls from reload never duplicate them.
        adapter.clear();
        adapter.addAll(list);
        fl.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        ervCourse.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        // Strings are immutable, so cmdListClickParam keeps its template and each click writes
        // only the clicked course's number into a fresh copy.
        String param = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", adapter.getItem(position).no);
        Pdu.cmd.run(this, cmdListClickCmdType, param);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
        // A course got on the course page shows on return.
        showMyCourse();
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
