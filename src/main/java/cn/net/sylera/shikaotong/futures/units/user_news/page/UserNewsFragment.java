/*
 * Shows the user's news feed as a pull-to-refresh, load-more list under a configurable top bar.
 * onCreateView binds the views, and initView sets up the list and starts a first refresh;
 * onActivityCreated then calls constructUnitData, and onConstructUnitData fills the top bar, the
 * empty view and the click commands from the unit data JSON. getNewsList is the single path to the
 * server: 'up' replaces the list from the start, and 'down' appends the page after the last shown
 * item, keyed by last_id. Clicking a row or the top bar's left button runs a command read from the
 * unit data.
 */
package cn.net.sylera.shikaotong.futures.units.user_news.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseMainFragment;
import cn.net.sylera.shikaotong.futures.units.user_news.adapter.UserNewsAdapter;
import cn.net.sylera.shikaotong.futures.units.user_news.model.UserNewsBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNewsFragment extends BaseMainFragment implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.erv_news)
    EasyRecyclerView ervNews;
    @BindView(R.id.fragment_user_news)
    LinearLayout fragmentUserNews;
    private String listCmdType;//list列表点击后的跳转类型
    private String listParam;//list列表点击后的跳转参数
    private String btnLeftCmdType; // 顶栏左侧点击后的跳转类型
    private String btnLeftParam; // 顶栏左侧点击后的跳转参数
    private String btnLeftIcon; // 顶栏左侧图标
    private String topbarTitle; // 顶栏标题
    /**
     * Id of the last item already shown, sent as the paging cursor; an empty value means start
     * from the top and is sent as null.
     */
    private String last_id = "";
    private UserNewsAdapter userNewsAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_news, null);
        // Views must be bound before initView touches any of the annotated fields, so binding
        // comes first.
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    private void initData() {
    }

    private void initView() {
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        fragmentUserNews.setBackgroundColor(Style.gray5);
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10));
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        // Shows the spinner at once; the 'up' branches of the response and error handlers in
        // getNewsList turn it off, and onRefresh at the end of this method starts that request.
        ervNews.setRefreshing(true);
        userNewsAdapter = new UserNewsAdapter(activity);
        ervNews.setAdapter(userNewsAdapter);
        // When the list reaches its end, the adapter shows view_more and asks for the next page as
        // a 'down' request; setNoMore supplies the layout used once no more items come.
        userNewsAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        userNewsAdapter.setNoMore(R.layout.view_nomore);
        userNewsAdapter.setOnItemClickListener(this);
        onRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        constructUnitData();
    }
    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        JSONObject pbUnitDataJsonObj= JsonUtil.toJSONObject(pb_unitData);

        String noitem = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.list.noitem");
        final View emptyView = CommonUtil.getEmptyView(noitem);

        ervNews.setEmptyView(emptyView);
        listCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.list.cmd_listclick.cmdType");
        listParam = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.list.cmd_listclick.param");

        String topData = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.topbar");
        JSONObject topObj = JsonUtil.toJSONObject(topData);
        btnLeftCmdType = JsonUtil.getJsonData(topObj,"btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(topObj,"btn_left.cmd_click.param");
        btnLeftIcon = JsonUtil.getJsonData(topObj,"btn_left.icon");
        // The raw icon value from the data is replaced by what SkbApp.style.iconStr returns for it
        // before binding.
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        topbarTitle = JsonUtil.getJsonData(topObj,"title");
        // A failure while tinting the icon is only logged, so the button is still made visible and
        // the title is still set.
        try {
            CommonUtil.bindImgWithColor(btnLeftIcon,Style.gray2,ivTopbarLeft);
        }catch (Exception e){
            LogUtil.e("usernews color显示失败");
        }
        llTopbarLeft.setVisibility(View.VISIBLE);
        tvTopbarTitle.setText(topbarTitle);
    }

    @Override
    public void reload(String options) {
        Log.e("TAG", "reload:3 ");
        // Rebuilds the unit data with the LOCAL option instead of requesting the list again.
        constructUnitData(LOCAL);
    }

    @Override
    public void onRefresh() {
        getNewsList("up");
    }

    private void getNewsList(final String type) {
        LogUtil.e("type=" + type);
        // For 'down', the cursor becomes the id of the adapter's last item; with 20 items it is
        // the id at index 19. An empty adapter keeps the previous last_id. Any other type,
        // including 'up', resets it so the server starts from the top.
        if ("down".equals(type)) {
            int count = userNewsAdapter.getCount();
            if (count > 0) {
                last_id = userNewsAdapter.getItem(count - 1).id;
            }
        } else {
            last_id = "";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        String param = new JSONObject(map).toJSONString();
        // The request is tagged with the hosting activity's unit key and the get_news_list action;
        // the callback below handles both outcomes.
        Api api = new Api(activity.baseUnit.unitKey, "get_news_list", param, new ApiCallBack() {

            @Override
            public void onResponse(String result, boolean isServer) {
                LogUtil.e(result);
                // On a refresh the old rows are dropped only once a response arrives, so the list
                // stays visible while loading; on an error nothing is cleared.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    userNewsAdapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(result);
                if (jsonObject != null) {
                    // The response is read as rt with a boolean s and an object d: on success
                    // d.data holds the rows, on failure d.msg holds the text to show.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        List<UserNewsBean> beanList = d.getJSONArray("data").toJavaList(UserNewsBean.class);
                        userNewsAdapter.addAll(beanList);
                    } else {
                        // The load-more footer is paused after a failed page; a response that does
                        // not parse as JSON pauses it too, without a message.
                        userNewsAdapter.pauseMore();
                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }
                } else {
                    userNewsAdapter.pauseMore();
                }
            }

            @Override
            public void onError(String result) {
                LogUtil.e(result);
                Alert.open(result);
                userNewsAdapter.pauseMore();
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                }
            }
        });
        api.request();
    }

    @Override
    public void onItemClick(int position) {
        UserNewsBean item = userNewsAdapter.getItem(position);
        // The clicked item's wv value is serialized to JSON and written into a copy of listParam
        // at options.constructParam.wv, and the row command runs with that copy; the listParam
        // field itself is not reassigned.
        String update = Pdu.dp.updateNode(this.listParam,"options.constructParam.wv",JSONObject.toJSONString(item.wv));
        Pdu.cmd.run(activity, this.listCmdType,update);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        // Runs the top bar left button's command with the values read in onConstructUnitData.
        Pdu.cmd.run(getActivity(), btnLeftCmdType,btnLeftParam);
    }
}
