/*
 * A fragment that shows a course's video list in an expandable list with pull-to-refresh.
 * newInstance stores three strings in the arguments and onCreate reads them back. onCreateView
 * inflates and binds the layout only once; on that first pass, initView registers the refresh
 * listener and starts the first load. Each refresh sends a "get_vod_list" request built from
 * mParam1 and mParam2. A successful response fills or updates the adapter and shows or hides the
 * host activity's llCache view.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.units.user_course.adapter.UserCourseVodExpandListAdapter;
import cn.net.sylera.shikaotong.futures.units.user_course.model.UserCourseVodBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 课程视频
public class UserCourseVodListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Bundle keys under which newInstance stores the three strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    // 课程 no
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private View view;
    /**
     * Host activity, assigned in onAttach; the response callback uses it for the adapter and for
     * llCache.
     */
    private UserCourseDetailActivity activity;
    /**
     * Stays null until the first successful response creates it; later responses reuse it.
     */
    private UserCourseVodExpandListAdapter adapter;
    /**
     * Last is_cache value from a response; the adapter receives it only when it is created.
     */
    String is_cache;

    @BindView(R.id.elv_vod)
    ExpandableListView elvVod;
    @BindView(R.id.srl_vod)
    SwipeRefreshLayout srlVod;

    public UserCourseVodListFragment() {
        // Required empty public constructor
    }


    /**
     * Putting the values in the arguments Bundle lets them come back through getArguments after
     * the system recreates the fragment, which plain fields would not.
     */
    public static UserCourseVodListFragment newInstance(String param1, String param2, String param3) {
        UserCourseVodListFragment fragment = new UserCourseVodListFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so the list and its adapter are not rebuilt when
        // the fragment's view is recreated.
        if(view == null){
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_user_course_vod, null);
            ButterKnife.bind(this, view);
            // 数据初始化
            initData();
            // 界面初始化
            initView();

        }else{
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // The cached view may still be attached to its old parent, and a view that has a
            // parent cannot be added to another one.
            CommonUtil.removewSelfFromParent(view);
        }
        // Binds again so the view fields point into the cached view on every call, including
        // reuse.
        ButterKnife.bind(this, view);

        return view;
    }

    private void initView() {
        srlVod.setOnRefreshListener(this);
        refreshList();
    }

    private void initData() {

    }

    @Override
    public void onRefresh() {
        // Request body is {"no": mParam2}, and mParam1 goes to Api as its first argument.
        Map<String, Object> map = new HashMap<>();
        map.put("no", mParam2);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(mParam1, "get_vod_list", param, new ApiCallBack() {

            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // srlVod is null once the binding is cleared or before it is made; the callback
                // may arrive when there is no view.
                if (srlVod == null) {
                    return;
                }
                srlVod.setRefreshing(false);
                if(TextUtils.isEmpty(success_result)) return;
                // This is a plain substring test; the parse below still expects an "rt" object
                // that holds "s" and, when s is true, a "d" object.
                if(success_result.contains("rt")){
                    JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if(s){
                        JSONArray listsJsonArr = rt.getJSONObject("d").getJSONArray("vod_data");
                        is_cache = rt.getJSONObject("d").getString("is_cache");
                        List<UserCourseVodBean> userCourseVodBeanList =  listsJsonArr.toJavaList(UserCourseVodBean.class);
                        // The first response builds the adapter with activity, mParam3 and
                        // is_cache; later responses only pass the new list to setNewData.
                        if(adapter == null){
                            adapter = new UserCourseVodExpandListAdapter(userCourseVodBeanList, activity,mParam3,is_cache);
                            elvVod.setAdapter(adapter);
                        }else{
                            adapter.setNewData(userCourseVodBeanList);
                        }
                        // A missing is_cache leaves llCache as it was; "1" shows it, and any other
                        // value hides it.
                        if(is_cache!=null){
                            if(is_cache.equals("1")){
                                activity.llCache.setVisibility(View.VISIBLE);
                            }else{
                                activity.llCache.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                // On failure only the spinner stops, so the list keeps its last data.
                if (srlVod != null) {
                    srlVod.setRefreshing(false);
                }
            }
        });
        api.request();
    }

    /**
     * Turns on the spinner before loading, because calling onRefresh directly does not show it;
     * during the first load the spinner is already bound.
     */
    public void refreshList(){
        if(srlVod!=null){
            srlVod.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a UserCourseDetailActivity.
        activity = (UserCourseDetailActivity) context;
    }
}
