/*
 * Shows the cached videos of one course and lets the user open one, delete one or delete them all.
 * initData reads the course's video list, title and number from the Intent. onConstructUnitData
 * then reads the page configuration from the unit data, builds the list and wires the click and
 * delete listeners. Each deletion removes the cache records and the files under Config.VIDEO_URL,
 * then sets RESULT_CODE so the starting screen can refresh. onResume reloads the list from the
 * cache once the adapter exists.
 */
package cn.net.sylera.shikaotong.futures.units.download_my.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.Config;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Confirm;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.download_my.adapter.MyDownLoadDetailAdapter;
import cn.net.sylera.shikaotong.futures.units.download_my.util.CacheVideoUtil;
import cn.net.sylera.shikaotong.futures.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.widgets.SwipeItemLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DownLoadActivity extends BaseActivity
{
    private static final String TAG = "DownLoadActivity";

    /**
     * Video entries of this course; onResume and deleteAll clear and refill this same instance in
     * place.
     */
    JSONArray video;

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * The three quit strings configure the confirmation dialog that the clear-all button opens.
     */
    private String quitBtns;
    private String quitTitle;
    private String quitText;
    private String courseCmdType;
    private String courseParam;
    private String title;
    private String no;
    private VideoPlayerUtil vp;
    private String listCmdType;
    private String listParam;
    private String list_label;
    /**
     * Number of videos in the course, cached or not, read from the first video entry.
     */
    int totalCount = 0;
    /**
     * Set as the result on every deletion so the calling screen learns that the cache changed.
     */
    public static int RESULT_CODE = 2;

    MyDownLoadDetailAdapter adapter;

    @Override
    public void initData(Bundle bundle)
    {
        // The "video" extra holds the JSON array of one course's entries, as built by
        // MyDownFragment for the tapped row.
        String data = getIntent().getStringExtra("video");
        // The array must have at least one element, because totalCount is read from its first
        // entry.
        video = JsonUtil.toJSONArray(data);
        title = getIntent().getStringExtra("title");
        no = getIntent().getStringExtra("no");
        vp = new VideoPlayerUtil();

        //视频总数量，不管下载与否
        totalCount = video.getJSONObject(0).getIntValue("totalCount");
    }

    @Override
    public int bindLayout()
    {
        return R.layout.activity_down_load;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view)
    {
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvTopbarTitle.setText(title);

        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setVisibility(View.VISIBLE);

        tvClear.setTextSize(SkbApp.style.fontsize(32, false));
        tvClear.setTextColor(Style.gray1);
        tvNum.setTextColor(Style.gray1);

    }


    @Override
    public void doBusiness()
    {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData)
    {
        // Every page setting is read from the "data.pages.downloaded." subtree, except the
        // quit_confirm block, which sits under data.config.
        JSONObject jsonObject = JsonUtil.toJSONObject(curUnitData);
        quitBtns = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.title");
        quitText = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.text");

        String mainpage = "data.pages.downloaded.";
        String leftIcon = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_left.icon");
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);

        courseCmdType = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.cmd_click.param");
        String rightLabel = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.text");
        tvTopbarRight.setText(rightLabel);

        String deleteIcon = JsonUtil.getJsonData(jsonObject, mainpage + "area_btn.icon");
        deleteIcon = SkbApp.style.iconStr(deleteIcon);
        CommonUtil.bindImgWithColor(deleteIcon, Style.gray2, ivClear);
        String deleteLabel = JsonUtil.getJsonData(jsonObject, mainpage + "area_btn.label");
        tvClear.setText(deleteLabel);

        String listIcon = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.list_info.icon");
        listIcon = SkbApp.style.iconStr(listIcon);
        listCmdType = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.cmd_click.cmdType");
        listParam = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.cmd_click.param");
        list_label = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.text");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        adapter = new MyDownLoadDetailAdapter(this, video, listIcon);
        recyclerView.setAdapter(adapter);

        // The configured label uses "-" placeholders: the one after "共" gets the total, and every
        // remaining one gets the cached count. For example, "共-个视频，已缓存-个" with totalCount 10 and 3
        // rows becomes "共10个视频，已缓存3个".
        list_label = list_label.replace("共-", "共" + totalCount);
        list_label = list_label.replace("-", "" + adapter.getItemCount());
        tvNum.setText(list_label);

        adapter.setOnItemClickListener(new MyDownLoadDetailAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position, String id, String type, String path, String title)
            {
                // genParam overwrites the same id, type and open nodes on each click, so reusing
                // listParam keeps only the latest video's values.
                listParam = genParam(listParam, id, type);
                Pdu.cmd.run(DownLoadActivity.this, listCmdType, listParam);
            }
        });

        adapter.setOnItemDeleteListener(new MyDownLoadDetailAdapter.OnItemDeleteListener()
        {
            @Override
            public void onItemDelete(int position, String id, String type)
            {
                //删除自己
                CacheVideoUtil.getInstance().deleteVideo(id);
                // A single video's files sit in a type/id subfolder under the course folder, and
                // deleteAll removes that course folder as a whole.
                String videoPath = Config.VIDEO_URL + no + "/" + type + "/" + id;
                vp.deleteDir(videoPath);
                adapter.notifyDataSetChanged();
                // After a deletion the count text is built in code rather than from list_label.
                tvNum.setText("本视频共" + totalCount + "个视频，已缓存" + adapter.getItemCount() + "个");

                //给上个界面发送标识，执行删除操作
                Intent intent = new Intent();
                // setResult only stores the code; the caller receives it when this activity
                // finishes.
                setResult(RESULT_CODE, intent);
            }
        });

    }


    @Override
    public void reload(String options)
    {
    }


    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.ll_clear})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_topbar_Left:
                back();
                break;
            // Writes this course's number into the command parameters before running the
            // configured course command.
            case R.id.ll_topbar_right:
                //商品
                courseParam = Pdu.dp.updateNode(courseParam, "options.constructParam.no", no);
                // 课程商品详情
                Pdu.cmd.run(this, courseCmdType, courseParam);
                break;
            case R.id.ll_clear:
                // Only opens the configured confirmation dialog; nothing is deleted in this
                // branch.
                Confirm.open(DownLoadActivity.this, quitTitle, quitText, quitBtns);
                break;
        }
    }

    /**
     * Casts its argument to DownLoadActivity and calls deleteAll on it, so the argument must be a
     * DownLoadActivity, though not necessarily this instance.
     */
    public void delete_all(Activity activity)
    {
        ((DownLoadActivity) activity).deleteAll();
    }

    /**
     * Removes every cache record and the whole folder of this course, empties the list and reports
     * zero cached videos.
     */
    public void deleteAll()
    {
        CacheVideoUtil.getInstance().deleteVideoByCourseNo(no);
        String videoPath = Config.VIDEO_URL + no;
        vp.deleteDir(videoPath);
        video.clear();
        adapter.notifyDataSetChanged();

        Intent intent = new Intent();
        setResult(RESULT_CODE, intent);

        tvNum.setText("本视频共" + totalCount + "个视频，已缓存0个");

    }

    /**
     * 在参数中写入视频 id、类型，并设为本地打开
     */
    private String genParam(String param, String id, String type)
    {
        // Each updateNode returns a new string that the next call builds on, and "local" is
        // written into the open node last.
        String s = Pdu.dp.updateNode(param, "options.constructParam.id", id);
        String s1 = Pdu.dp.updateNode(s, "options.constructParam.type", type);
        return Pdu.dp.updateNode(s1, "options.constructParam.open", "local");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The adapter stays null until onConstructUnitData creates it, and before that there is no
        // list to refresh.
        if (adapter != null)
        {
            // Rebuilds the list from the cache's status-2 entries whose courseNo equals this
            // course's number, so the list matches the cache each time the screen resumes.
            JSONArray array = CacheVideoUtil.getInstance().getVideoStatus(2);
            video.clear();
            for (int i = 0; i < array.size(); i++)
            {
                // Each cache entry is expected to carry a courseNo value.
                if (array.getJSONObject(i).getString("courseNo").equals(no))
                {
                    video.add(array.getJSONObject(i));
                }
            }
            adapter.notifyDataSetChanged();

            tvNum.setText("本视频共" + totalCount + "个视频，已缓存" + adapter.getItemCount() + "个");
        }

    }

    private void back()
    {
        finish();
        // Called right after finish so the exit uses the slide-out-bottom animation, the
        // counterpart of the slide-in used when the screen opens.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed()
    {
        // Sends the system back key through back() so it gets the same exit animation.
        back();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
