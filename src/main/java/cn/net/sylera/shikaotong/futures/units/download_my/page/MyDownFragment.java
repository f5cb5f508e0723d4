/*
 * Lists downloaded courses inside one pager tab, and only a fragment whose type is "course" builds
 * that list. getData groups the cache's status-2 video records by course number. It deletes
 * records whose course is missing from the local "p.course" object, then hands the grouped JSON
 * and the ordered course numbers to MyDownLoadAdapter. Tapping a row opens DownLoadActivity for a
 * result the host receives, or runs the host's course command when the goods check fails. The host
 * must be a MyDownLoadActivity, whose fields supply the empty view and the commands.
 */
package cn.net.sylera.shikaotong.futures.units.download_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.Config;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.units.download_downloading.model.DownLoadingBean;
import cn.net.sylera.shikaotong.futures.units.download_my.adapter.MyDownLoadAdapter;
import cn.net.sylera.shikaotong.futures.units.download_my.util.CacheVideoUtil;
import cn.net.sylera.shikaotong.futures.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyDownFragment#newInstance} factory method to create an instance of this fragment.
 */
public class MyDownFragment extends Fragment
{

    private static final String ARG_PARAM1 = "param1";
    private static final String TAG = "MyDownFragment";

    private String type;

    private View view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_no_item)
    FrameLayout fl_no_item;

    private MyDownLoadActivity activity;
    MyDownLoadAdapter adapter;

    JSONObject jsonObject,courseObject;
    List<DownLoadingBean> list;
    List<String> nos;
    private VideoPlayerUtil vp;

    public MyDownFragment()
    {
        // Required empty public constructor
    }

    /**
     * Stores the tab type under ARG_PARAM1 so it survives when the fragment is re-created from its
     * arguments.
     */
    public static MyDownFragment newInstance(String param1)
    {
        MyDownFragment fragment = new MyDownFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // type must be set here before onActivityCreated calls type.equals, which is why instances
        // are made through newInstance.
        if (getArguments() != null)
        {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Tabs of any other type build no list and no adapter.
        if(type.equals("course"))
        {
            View emptyView = CommonUtil.getEmptyView(activity.noItem);
            fl_no_item.addView(emptyView);
            nos = new ArrayList<>();
            vp = new VideoPlayerUtil();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            //获取本地课程列表
            courseObject = Pdu.dp.getJsonObject("p.course");
            // getData must run before the listener is set, because its first call creates the
            // adapter.
            getData();

            adapter.setOnItemClickListener(new MyDownLoadAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(View view, int position, String name,String no)
                {
                    boolean isQualified=CommonUtil.checkVirtualGoods("course",no);
                    if(isQualified)
                    {
                        Intent intent = new Intent(activity, DownLoadActivity.class);
                        intent.putExtra("unit", activity.unit);
                        // The row position indexes nos, which holds course numbers in the order
                        // handed to the adapter. The matching array is sent as JSON text, which
                        // DownLoadActivity parses back.
                        intent.putExtra("video", jsonObject.getJSONArray(nos.get(position)).toJSONString());
                        intent.putExtra("title", name);
                        intent.putExtra("no", no);

                        // Started through the host activity so the result carrying RESULT_CODE
                        // arrives in MyDownLoadActivity.
                        activity.startActivityForResult(intent, MyDownLoadActivity.REQUEST_CODE);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
                    }
                    else
                    {
                        // Writes the tapped course's number into the host's command parameters
                        // before running the command.
                        activity.courseParam=Pdu.dp.updateNode(activity.courseParam,"options.constructParam.no",no);
                        Pdu.cmd.run(activity, activity.courseCmdType, activity.courseParam);
                    }
                }
            });
        }
    }

    /**
     * Requires nos, vp and courseObject from the course branch of onActivityCreated. Records keep
     * their cache order: records A, B, A with both courses present give nos [A, B] and a map where
     * A holds two records and B holds one.
     */
    public void getData()
    {
        nos.clear();
        JSONArray array = CacheVideoUtil.getInstance().getVideoStatus(2);
        String json = array.toJSONString();

        list = JsonUtil.toJSONArray(json, DownLoadingBean.class);
        Map<String, List<DownLoadingBean>> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++)
        {
            //同一商品
            if (map.containsKey(list.get(i).courseNo))
            {
                map.get(list.get(i).courseNo).add(list.get(i));
            }
            else
            {

                // A course missing from courseObject gets no map entry, so each of its records
                // reaches this branch and repeats the deletion.
                if(courseObject.getJSONObject(list.get(i).courseNo)!=null)
                {
                    //不同视频商品，存储到map中
                    nos.add(list.get(i).courseNo);
                    List<DownLoadingBean> newList = new ArrayList<>();
                    newList.add(list.get(i));
                    map.put(list.get(i).courseNo, newList);
                }
                else
                {
                    //视频商品已删除，视频也应该删除
                    CacheVideoUtil.getInstance().deleteVideoByCourseNo(list.get(i).courseNo);
                    String videoPath = Config.VIDEO_URL + list.get(i).courseNo;
                    vp.deleteDir(videoPath);
                }
            }

        }
        // The map is round-tripped through JSON text so the adapter receives a JSONObject keyed by
        // course number.
        String mm = JSON.toJSONString(map);
        jsonObject = JsonUtil.toJSONObject(mm);
        // The first call creates and attaches the adapter. Later calls pass the new data through
        // setList and attach the adapter again if the view was recreated.
        if(adapter==null){
            adapter = new MyDownLoadAdapter(getActivity(), jsonObject, nos);
            recyclerView.setAdapter(adapter);
        }else{
            Log.e(TAG, "getData: "+nos.size() );
            adapter.setList(getActivity(),jsonObject,nos);
            if(recyclerView.getAdapter()!=adapter){
                recyclerView.setAdapter(adapter);
            }
        }

        //已下载列表为空，显示缺省页
        if(adapter.getItemCount()==0)
        {
            recyclerView.setVisibility(View.GONE);
            fl_no_item.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.VISIBLE);
            fl_no_item.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Runs before onActivityCreated, so activity is set by the time the list is built; the
        // cast fails for any other host.
        activity = (MyDownLoadActivity) context;
    }
}
