/*
 * Shows a pull-to-refresh list of live sessions and opens one when it is tapped. Three strings
 * arrive through the Bundle from newInstance. The first is passed to Api, the second is sent as
 * "no" in the get_live_list request, and the third is JSON holding the live and replay click
 * commands and the list style. The view is inflated and bound once, and initView then builds the
 * adapter and starts the first load. Each successful reply replaces the list with its live_data
 * array, and onItemClick uses live_status to choose between an alert and a command carrying the
 * item's id.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.units.download_my.util.CacheVideoUtil;
import cn.net.sylera.shikaotong.futures.units.user_course.adapter.UserCourseLiveAdapter;
import cn.net.sylera.shikaotong.futures.units.user_course.model.UserCourseLiveBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCourseLiveListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so the arguments survive the
     * system recreating the fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;

    private String mParam2;

    private String mParam3;

    /**
     * Set in onAttach, which runs before onCreateView, so initView and onItemClick can use it as
     * the Context.
     */
    private Activity activity;

    /**
     * Command type and params read from mParam3 under live_cmd_click; liveParam is rewritten with
     * the id of each tapped live item.
     */
    private String liveCmdType;
    private String liveParam;

    /**
     * Command type and params read from mParam3 under vod_cmd_click; vodParam is rewritten with
     * the id and open mode of each tapped replay.
     */
    private String vodCmdType;
    private String vodParam;

    private UserCourseLiveAdapter adapter;

    /**
     * Root view kept across onCreateView calls, so binding, adapter setup and the first load run
     * once per fragment instance.
     */
    private View view;

    @BindView(R.id.erv_live)
    EasyRecyclerView ervLive;

    public static UserCourseLiveListFragment newInstance(String param1, String param2, String param3) {
        UserCourseLiveListFragment fragment = new UserCourseLiveListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all three params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_live, null);

            // Binding must come before initView, which uses ervLive.
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // A reused view can still be attached to its old container. It is detached because a
            // View that already has a parent cannot be added to another one, and the framework
            // adds the returned view itself.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: " + "parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);

        }

        return view;
    }

    private void initData() {

    }

    private void initView() {
        ervLive.setLayoutManager(new LinearLayoutManager(activity));
        // The keys below are given as dotted paths such as live_cmd_click.cmdType.
        JSONObject mParam3JsonObj = JsonUtil.toJSONObject(mParam3);

        liveCmdType = JsonUtil.getJsonData(mParam3JsonObj, "live_cmd_click.cmdType");
        liveParam = JsonUtil.getJsonData(mParam3JsonObj, "live_cmd_click.param");

        vodCmdType = JsonUtil.getJsonData(mParam3JsonObj, "vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(mParam3JsonObj, "vod_cmd_click.param");

        // The style value goes to the adapter as a raw string.
        String styleArr = JsonUtil.getJsonData(mParam3JsonObj, "style");

        adapter = new UserCourseLiveAdapter(activity, styleArr);
        ervLive.setAdapter(adapter);

        // Pull-to-refresh calls onRefresh, and taps on items reach onItemClick.
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);

        // Starts the first load with the spinner showing.
        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onRefresh() {

        // The request body holds only the second argument; for example, mParam2 "12" gives
        // {"no":"12"}.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("no", mParam2);
        String paramJson = new JSONObject(param).toJSONString();

        // mParam1 and the call name go to Api with the JSON body, and the outcome comes back
        // through one of the two callbacks below.
        Api api = new Api(mParam1, "get_live_list", paramJson, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // As in onError: there may be no view, and then no list, to fill.
                if (ervLive == null) {
                    return;
                }
                // The spinner stops for any reply that gets this far, even one that is not JSON or
                // that reports failure.
                ervLive.setRefreshing(false);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    return;
                }
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                // The list is replaced only when rt.s is true; a false flag leaves the old items
                // showing.
                if (s) {
                    JSONObject d = rt.getJSONObject("d");
                    JSONArray listsJsonArr = d.getJSONArray("live_data");
                    List<UserCourseLiveBean> userCourseLiveBeanList =
                            listsJsonArr.toJavaList(UserCourseLiveBean.class);
                    // clear comes before addAll so a refresh replaces the items instead of
                    // appending; an empty live_data array empties the list.
                    adapter.clear();
                    adapter.addAll(userCourseLiveBeanList);
                }
            }

            @Override
            public void onError(String failed_result) {
                if (ervLive != null) {
                    ervLive.setRefreshing(false);
                }
            }
        });
        api.request();
    }

    /**
     * Shows the spinner before loading. Pull-to-refresh calls onRefresh directly because the
     * layout is already showing its spinner.
     */
    public void refreshList() {
        if (ervLive != null) {
            ervLive.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        // A negative position is read as the first item.
        position = position < 0 ? 0 : position;
        UserCourseLiveBean item = adapter.getItem(position);

        // Any live_status other than 0 to 3 does nothing.
        switch (item.live_status) {
            case 0://直播状态未开始
                Alert.open("直播未开始");
                break;

            case 1://直播
                // The returned string is stored back, so each tap writes its id over the params
                // that the previous tap left.
                liveParam = Pdu.dp.updateNode(liveParam, "options.constructParam.id",item.id);
                Pdu.cmd.run(activity, liveCmdType, liveParam);
                break;

            case 2://直播结束
                Alert.open("直播已结束");
                break;

            case 3://回看
                vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.id",item.id);

                // A replay opens the local copy when the video cache has an entry for this id.
                // Otherwise open is set to an empty string, so a "local" value left by an earlier
                // tap is overwritten.
                if(CacheVideoUtil.getInstance().getVideoById(item.id) != null){
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open","local");
                }else{
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open","" );
                }
                Pdu.cmd.run(activity, vodCmdType, vodParam);
                break;
        }

    }
}
