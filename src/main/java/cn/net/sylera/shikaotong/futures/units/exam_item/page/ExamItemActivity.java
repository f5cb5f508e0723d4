/*
 * Shows one exam item screen: a header with the item's name, introduction and image, and below it
 * a list of the item's special exams with the user's progress. The item id comes from the unit's
 * construct parameter, and each resume rebuilds the screen data. The header and back-button
 * command are read on the main thread. getData then runs on an io thread, building a fresh exam
 * list from the Pdu data store and fetching the teacher, question-volume and course objects. Back
 * on the main thread, those results are copied into the adapter's list, creating the adapter once
 * and later only refreshing it.
 */
package cn.net.sylera.shikaotong.futures.units.exam_item.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.exam_item.adapter.ExamItemAdapter;
import cn.net.sylera.shikaotong.futures.units.exam_item.model.ExamBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExamItemActivity extends BaseActivity {
    private static final String TAG = "ExamItemActivity";
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.topbar_underline)
    View line;
    @BindView(R.id.activity_exam_item)
    LinearLayout activityExamItem;

    /**
     * jsonData is the raw construct parameter, and ei_id is the key under "p.exam_items" for the
     * item this screen shows.
     */
    private String jsonData, ei_id;
    @BindView(R.id.rv_exam_item)
    RecyclerView rvExamItem;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    private String backCmdtype;
    private String backParam;
    private String backIcon;
    private ExamItemAdapter adapter;
    private String arealistJson;
    /**
     * This exact list instance is handed to the adapter, so it is refilled in place and never
     * reassigned.
     */
    private List<ExamBean> list;
    /**
     * getData writes this on the io thread and the main-thread callback reads it, and volatile
     * makes the new reference visible across the two.
     */
    private volatile List<ExamBean> loadedList;
    /**
     * These objects are filled by getData off the main thread and passed to the adapter in the
     * main-thread callback.
     */
    private JSONObject examObject;
    private JSONObject teacherObj;
    private JSONObject itemsObject;
    private JSONObject coverQuestionObj;
    private JSONObject coursObj;

    @Override
    public void initData(Bundle savedInstanceState) {
        jsonData = unit.constructParam;
        ei_id = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "ei_id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_item;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        bindStyle();
        list = new ArrayList<>();
        // Vertical scrolling is turned off for the list itself.
        rvExamItem.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Runs on an io thread. It needs itemsObject, which onConstructUnitData sets just before. Each
     * entry in se_ids is looked up in "p.special_exam", and a fresh list is built each time, so
     * entries do not build up across resumes.
     */
    private void getData() {
        // Progress entries are keyed by each bean's numeric id, not by its se_id string.
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exam.special_exam");
        examObject = Pdu.dp.getJsonObject("p.special_exam");
        JSONArray jsonArray = itemsObject.getJSONArray("se_ids");
        List<ExamBean> newList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            // The exam's details are found by its se_id in the special-exam map, and the same
            // se_id is then stored on the bean.
            JSONObject object = examObject.getJSONObject(jsonArray.getString(i));
            ExamBean bean = JsonUtil.toJSONObject(object, ExamBean.class);
            bean.setSeid(jsonArray.getString(i));
            JSONObject jsonObject = JsonUtil.getJSONObject(process, String.valueOf(bean.getId()));
            if (jsonObject != null) {
                bean.setRanking(jsonObject.getString("ranking"));
                bean.setScore(jsonObject.getString("score"));
                bean.setStatus(jsonObject.getString("status"));
            } else {
                // An exam with no progress entry gets an explicit null status, with ranking and
                // score left as parsed.
                bean.setStatus(null);
            }
            newList.add(bean);
        }
        // The list is published only after it is complete, so the main thread never sees a
        // half-built list.
        loadedList = newList;
        teacherObj = Pdu.dp.getJsonObject("p.teacher");
        coverQuestionObj = Pdu.dp.getJsonObject("p.question_volume");
        coursObj = Pdu.dp.getJsonObject("p.course");
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // constructUnitData runs on every return to the screen, not only on first start.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject jsonObj = JsonUtil.toJSONObject(curUnitData);

        String shell = "data.topbar.btn_left.";
        // The back command type and parameter serve both the top-bar button and the system back
        // key.
        backCmdtype = JsonUtil.getJsonData(jsonObj, shell + "cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(jsonObj, shell + "cmd_click.param");
        backIcon = JsonUtil.getJsonData(jsonObj, shell + "icon");
        backIcon = SkbApp.style.iconStr(backIcon);
        arealistJson = JsonUtil.getJsonData(jsonObj, "data.area_list");
        // itemsObject must be set before the background load starts, because getData reads it.
        itemsObject = Pdu.dp.getJsonObject("p.exam_items." + ei_id);
        // The adapter is null only on the first pass, so the icon and header are bound once and
        // later resumes skip them.
        if (adapter == null) {
            CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
            String name = itemsObject.getString("name");
            String introduction = itemsObject.getString("introduction");
            String img = itemsObject.getString("img");
            tvTitle.setText(name);
            tvDesc.setText(introduction);
            Glide.with(this)
                    .load(img)
                    .into(iv);
            iv.setVisibility(View.VISIBLE);
        }

        // getData runs on an io thread and emits one empty string, and the list update then runs
        // on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                getData();
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String o) {
                        // The list is refilled rather than replaced, because the adapter holds
                        // this same instance.
                        list.clear();
                        list.addAll(loadedList);
                        if (adapter == null) {
                            adapter = new ExamItemAdapter(ExamItemActivity.this, list, arealistJson);
                            adapter.setJsonObject(teacherObj, coursObj, coverQuestionObj);
                            rvExamItem.setAdapter(adapter);
                        } else {
                            // An empty result keeps the previous side data but still redraws.
                            if (list.size() > 0) {
                                adapter.setJsonObject(teacherObj, coursObj, coverQuestionObj);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    public void reload(String s) {

    }

    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        Pdu.cmd.run(this, backCmdtype, backParam);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key does nothing but run the configured back
        // command.
        Pdu.cmd.run(this, backCmdtype, backParam);
    }

    private void bindStyle() {
        // fontsize gets a design size of 36 for the title and 28 for the description.
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextColor(Style.black1);
        tvDesc.setTextSize(SkbApp.style.fontsize(28, false));
        tvDesc.setTextColor(Style.gray1);
        rvExamItem.setBackgroundColor(Style.gray5);
        line.setBackgroundColor(Style.gray4);
    }

}
