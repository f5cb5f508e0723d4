/*
 * Shows a list of area groups handed in before display. setArealistBean stores the list.
 * onCreateView inflates the layout, binds views with ButterKnife, builds the recycler and then
 * fills it. Each row is an AreaViewHolder2 that receives the host activity's top-bar right
 * TextView and the shared adapter.
 */
package cn.net.sylera.shikaotong.futures.units.user_area.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_area.model.GroupsBean;
import cn.net.sylera.shikaotong.futures.units.user_area.viewholder.AreaViewHolder2;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class AreaListFragment extends Fragment {


    @BindView(R.id.rv_area_2)
    EasyRecyclerView rvArea2;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;


    private List<GroupsBean> arealistBean;
    private RecyclerArrayAdapter<GroupsBean> adapter;
    private TextView titleRight;

    /**
     * Call before the view is created, since initData reads this list during onCreateView.
     */
    public void setArealistBean(List<GroupsBean> arealistBean) {
        this.arealistBean = arealistBean;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_list, container, false);
        // Binding must come first because initView uses rvArea2 and flContainer.
        ButterKnife.bind(this, view);
        // initView creates the adapter that initData fills, so swapping these two calls would
        // leave adapter null.
        initView();
        initData();
        return view;
    }

    private void initData() {
        adapter.addAll(arealistBean);
    }

    private void initView() {
        // Found in the activity's layout, not the fragment's, so the host activity must contain
        // tv_topbar_right.
        titleRight = getActivity().findViewById(R.id.tv_topbar_right);
        flContainer.setBackgroundColor(Style.gray5);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvArea2.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getActivity(), 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        rvArea2.addItemDecoration(itemDecoration);
        // The adapter field is assigned within this call, so the anonymous class can pass the
        // field to each holder when rows are later created.
        rvArea2.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<GroupsBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                AreaViewHolder2 areaViewHolder2 = new AreaViewHolder2(parent);
                areaViewHolder2.setTitleRight(titleRight);
                areaViewHolder2.setAdapter(adapter);
                return areaViewHolder2;
            }
        });
    }

}
