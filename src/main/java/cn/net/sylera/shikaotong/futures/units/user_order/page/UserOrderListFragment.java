/*
 * Shows one tab of a user's order list in a pull-to-refresh recycler view. Its arguments carry the
 * area's JSON config, the tab index and the first page of orders. That first page is shown at
 * once, or an empty view is shown if it has no orders. Pulling down hands the refresh to the
 * hosting UserOrderActivity, and a RefreshMsgEvent on the default EventBus delivers a refresh
 * payload. Scrolling to the end calls the get_order_list API with the last order's number, and
 * both paths end in setData. Tapping an order runs the area's click command with that order's
 * number.
 */
package cn.net.sylera.shikaotong.futures.units.user_order.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseFragment;
import cn.net.sylera.shikaotong.futures.units.user_order.adapter.UserOrderListAdapter;
import cn.net.sylera.shikaotong.futures.units.user_order.model.RefreshMsgEvent;
import cn.net.sylera.shikaotong.futures.units.user_order.model.UserOrderListBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.rv_area_2)
    EasyRecyclerView recyclerView;
    /**
     * Bundle keys for the area config JSON, the tab index and the initial order list JSON, in the
     * order newInstance takes them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String areaListStr;
    private String listDataStr;
    private String listCmdType;
    private String listUnitKey;
    /**
     * Position of this tab: it picks this tab's array out of a refresh response and is sent as the
     * status of load-more requests.
     */
    private int index;
    private View noitemView;

    /**
     * Set in onAttach, which runs before onCreateView and onActivityCreated use it.
     */
    private UserOrderActivity activity;
    private List<UserOrderListBean> list;
    private UserOrderListBean bean;
    private UserOrderListAdapter adapter;
    private View view;

    public static UserOrderListFragment newInstance(String areaListStr, int index, String listDataStr) {
        UserOrderListFragment fragment = new UserOrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, areaListStr);
        args.putInt(ARG_PARAM2, index);
        args.putString(ARG_PARAM3, listDataStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            areaListStr = getArguments().getString(ARG_PARAM1);
            index = getArguments().getInt(ARG_PARAM2);
            listDataStr = getArguments().getString(ARG_PARAM3);
            // Both values come from the area config, cmd_click.cmdType and
            // cmd_click.param.unitKey, and are used by the item click handler set up in
            // onActivityCreated.
            listCmdType = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "cmd_click.cmdType");
            listUnitKey = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "cmd_click.param.unitKey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_area_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The check stops a recreated view from registering twice, which EventBus rejects with an
        // exception; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        list = new ArrayList<>();
        String noitem = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "noitem");
        // Empty view built from the config's noitem entry, shown when the initial page has no
        // orders.
        noitemView = CommonUtil.getEmptyView(noitem);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setRefreshListener(this);
        // Gray gap of 10dp between rows, drawn after the last row as well.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10f), 0, 0);
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new UserOrderListAdapter(activity, areaListStr);
        recyclerView.setAdapter(adapter);

        // Reaching the footer loads the next page through getNewsList("down").
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });

        adapter.setNoMore(R.layout.view_nomore);

        // The initial page comes from the arguments, not from a request.
        list = JsonUtil.toJSONArray(listDataStr, UserOrderListBean.class);
        if (list.size() > 0) {
            adapter.addAll(list);
            recyclerView.setRefreshing(false);
        } else {
            recyclerView.setEmptyView(noitemView);
            recyclerView.showEmpty();
        }

        adapter.setOnItemClickListener(new UserOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends {"constructParam":{"no":<order no>}} as options with the area's unitKey,
                // then runs the configured command type.
                UserOrderListBean bean = adapter.getItem(position);
                JSONObject options = genParam(bean.getNo());
                String param = CommonUtil.genClickEventJson(listUnitKey, options, "");
                Pdu.cmd.run(activity, listCmdType, param);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host activity makes this cast throw ClassCastException.
        activity = (UserOrderActivity)context;
    }

    @Override
    public void onRefresh() {
        getNewsList("up");
    }

    /**
     * A type of "up" means refresh; any other value means load more, and the same type is passed
     * on to setData.
     */
    private void getNewsList(final String type) {
        String last_no = "";
        // A refresh is left to the activity and no request is made here; onEvent is where a
        // refresh payload gets applied.
        if (type.equals("up")) {
            //刷新
            activity.getRefreshList();
        } else {
            //加载更多
            String status = String.valueOf(index);
            // The cursor is the number of the last order shown, and it stays "" for an empty
            // adapter. For example, tab 2 with five orders, the last numbered A105, sends last_no
            // A105 and status "2".
            int count = adapter.getCount();
            if (count>0) {
                UserOrderListBean item = adapter.getItem(count - 1);
                last_no = item.getNo();
            }
            Map<String,Object> map = new HashMap<>();
            map.put("last_no", last_no);
            map.put("status", status);
            String param = new com.alibaba.fastjson.JSONObject(map).toJSONString();
            // The request runs under the activity's unit key, and a success is handed to setData
            // with the same type.
            Api api = new Api(activity.unit.unitKey, "get_order_list", param, new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    LogUtil.e(success_result);
                    setData(type, success_result);
                }

                @Override
                public void onError(String failed_result) {
                    LogUtil.e(failed_result);
                    Alert.open(failed_result);
                    // Stops whichever indicator the request type started, so the list can be
                    // pulled or scrolled again.
                    if ("up".equals(type)) {
                        recyclerView.setRefreshing(false);
                    } else {
                        adapter.stopMore();
                    }
                }
            });
            api.request();
        }
    }

    /**
     * Expects {"rt":{"s":bool,"d":...}}. A refresh clears the adapter and loads d[index], while a
     * load-more appends d itself. A false s or an unparsable response stops the load-more footer.
     */
    private void setData(String type, String success_result) {
        if ("up".equals(type)) {
            recyclerView.setRefreshing(false);
        }

        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
        if (jsonObject!=null) {
            JSONObject rt = jsonObject.getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                String result;
                //刷新请求会重新刷新列表
                if ("up".equals(type)) {
                    // For a refresh, d holds one array per tab: with index 1 and d = [[a],[b,c]],
                    // this tab shows b and c.
                    JSONArray d = rt.getJSONArray("d");
                    JSONArray tabOrders = d.getJSONArray(index);
                    result = tabOrders.toJSONString();
                    recyclerView.setRefreshing(false);
                    adapter.clear();
                } else {
                    JSONArray d = rt.getJSONArray("d");
                    // A load-more response's d is already the next page of this tab alone.
                    result = d.toJSONString();
                }
                list = JsonUtil.toJSONArray(result, UserOrderListBean.class);
                adapter.addAll(list);
            } else {
                adapter.stopMore();
            }
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 刷新子订单列表例表
     */
    @Subscribe
    public void onEvent(RefreshMsgEvent event) {
        recyclerView.setRefreshing(false);
        // The event's message is treated as a full refresh response, so it replaces this tab's
        // list.
        setData("up", event.getMessage());
    }

    /**
     * Wraps the order number as {"constructParam":{"no":no}} for the click command.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }
}
