/*
 * Renders one GroupsBean as a title above a flow of selectable area tags, and shares the chosen
 * area through static fields of UserAreaActivity and SkbApp. setData rebuilds the tag adapter from
 * the group's areas and preselects the tag whose key equals UserAreaActivity.curAreaKey. It also
 * installs a tap listener that updates curAreaKey, selectedNum and SkbApp.area3_lastPosition,
 * which is the list row holding the selection. setAdapter and setTitleRight must be called before
 * setData, since both paths use adapter and titleRight.
 */
package cn.net.sylera.shikaotong.futures.units.user_area.viewholder;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_area.model.GroupsBean;
import cn.net.sylera.shikaotong.futures.units.user_area.page.UserAreaActivity;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public class AreaViewHolder2 extends BaseViewHolder<GroupsBean> {
    private TextView tv_title_area_2;
    private TagFlowLayout id_flowlayout;
    /**
     * Tag labels in the same order as groupsBean.areas, so a tag position indexes straight into
     * that list.
     */
    private String[] mVals;
    private TagAdapter<String> mAdapter;
    private LayoutInflater mInflater;
    private TextView titleRight;
    /**
     * Owning list adapter, used to find this group's row and to refresh the row that held the
     * previous selection.
     */
    private RecyclerArrayAdapter<GroupsBean> adapter;


    public void setTitleRight(TextView titleRight) {
        this.titleRight = titleRight;
    }



    public AreaViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_area_2);
        tv_title_area_2 = $(R.id.tv_title_area_2);
        id_flowlayout = $(R.id.id_flowlayout);
    }


    @Override
    public void setData(final GroupsBean groupsBean) {
        Log.i("ViewHolder", "position" + getDataPosition());
            // A null or empty label hides the title instead of leaving a blank gap.
            if (groupsBean.label != null && !TextUtils.isEmpty(groupsBean.label)) {
                tv_title_area_2.setText(groupsBean.label);
                tv_title_area_2.setVisibility(View.VISIBLE);
            } else {
                tv_title_area_2.setVisibility(View.GONE);
            }

            tv_title_area_2.setTextColor(Style.gray2);
            tv_title_area_2.setTextSize(SkbApp.style.fontsize(28, false));

            mInflater = LayoutInflater.from(SkbApp.getmContext());

            mVals = genTextArray(groupsBean);
            mAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_flowlayout_tv,
                            id_flowlayout, false);
                    tv.setText(s);
                    tv.setTextSize(SkbApp.style.fontsize(28, false));

                    ColorStateList colorStateList = DrawableUtil.createColorStateListChecked(Style.gray1, Style.themeA1);
                    tv.setTextColor(colorStateList);
                    return tv;
                }
            };
            id_flowlayout.setAdapter(mAdapter);
            // On a match, getAreaIndex also stores this row in SkbApp.area3_lastPosition, so a
            // later tap in another row knows which row to refresh.
            int index = getAreaIndex(groupsBean, UserAreaActivity.curAreaKey);

            // 默认选中
            if (index != -1) {
                UserAreaActivity.selectedNum = 1;
                mAdapter.setSelectedList(index);
            }
            Set<Integer> selectedList = id_flowlayout.getSelectedList();
            // titleRight is only switched on here; switching it off happens in the tap listener.
            if (selectedList.size() > 0) {
                titleRight.setEnabled(true);
            }
            id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // A tap in a different row from the last selection refreshes that earlier row, so
                // it rebinds against the new key; -1 means no row holds a selection yet. Example:
                // the selection is in row 2 and the tap is in row 5, so row 2 is notified and then
                // area3_lastPosition becomes 5.
                int pos = adapter.getPosition(groupsBean);
                LogUtil.e("pos="+pos+",last_position="+SkbApp.area3_lastPosition);
                if (SkbApp.area3_lastPosition != pos) {
                    if (SkbApp.area3_lastPosition != -1) {
                        adapter.notifyItemChanged(SkbApp.area3_lastPosition);
                    }
                }
                SkbApp.area3_lastPosition = pos;


				Set<Integer> selectedList = id_flowlayout.getSelectedList();
				UserAreaActivity.selectedNum = selectedList.size();
                if (UserAreaActivity.selectedNum > 0) {
                    titleRight.setEnabled(true);
                    UserAreaActivity.curAreaKey = groupsBean.areas.get(position).key;

                } else {
                    // No area is chosen now; titleRight is disabled only if no city is chosen
                    // either, which is when cityKey is "-1".
                    UserAreaActivity.curAreaKey = "-1";
                    if ("-1".equals(UserAreaActivity.cityKey))
                        titleRight.setEnabled(false);
                }

				return true;
			}
		});

    }

    /**
     * An empty area list yields an empty array and so no tags.
     */
    private String[] genTextArray(GroupsBean groupsBean) {
        String[] mVals = new String[groupsBean.areas.size()];
        for (int i = 0; i < groupsBean.areas.size(); i++) {
            mVals[i] = groupsBean.areas.get(i).label;
        }
        return mVals;
    }

    public void setAdapter(RecyclerArrayAdapter<GroupsBean> adapter) {
        this.adapter = adapter;
    }


    /**
     * Returns the first index whose key equals currentAreaKey, or -1; currentAreaKey must be
     * non-null because equals is called on it.
     */
    private int getAreaIndex(GroupsBean groupsBean, String currentAreaKey) {
        int result = -1;

        for (int i = 0; i < groupsBean.areas.size(); i++) {
            GroupsBean.AreasBean areasBean = groupsBean.areas.get(i);

            if (currentAreaKey.equals(areasBean.key)) {
                result = i;
                SkbApp.area3_lastPosition=adapter.getPosition(groupsBean);
                break;
            }
        }

        return result;
    }


}
