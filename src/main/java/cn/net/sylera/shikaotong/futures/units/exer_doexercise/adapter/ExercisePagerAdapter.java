/*
 * Turns a list of JSON page strings into pager fragments, choosing each fragment class from the
 * type of the first entry in that page's uiList. setuiDataList rebuilds or extends the fragment
 * list and then notifies the pager. Because getItemPosition returns POSITION_NONE, every page is
 * recreated after each change rather than kept.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerCoverFragmentExer;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerGroupcoverFragmentExer;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerGroupsummaryFragmentExer;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExercisePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public ExercisePagerAdapter(FragmentManager fm, List<String> uiDataList) {
        super(fm);
        setuiDataList(uiDataList,true);
    }
    public void setuiDataList(List<String> uiDataList,boolean isClear){
        // With isClear false the new pages are appended after the existing ones.
        if(isClear)
            fragmentList.clear();

        for(int i=0; i<uiDataList.size(); i++){
            String data = uiDataList.get(i);
            // Only the first uiList entry decides the page kind; for example, a page whose first
            // entry has type 3 becomes a doexercise parent fragment.
            Integer type = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            // Types 1 to 4 map to cover, group cover, exercise and group summary pages; any other
            // type adds no page, so later fragment positions shift against uiDataList indices.
            switch (type){
                case 1:
                    fragmentList.add(ExerCoverFragmentExer.newInstance(data));
                    break;
                case 2:
                    fragmentList.add(ExerGroupcoverFragmentExer.newInstance(data));
                    break;
                case 3:
                    fragmentList.add(ExerDoexerciseParentFragmentExer.newInstance(data));
                    break;
                case 4:
                    boolean isLast = false;
                    // Compared against this call's list only, so when appending, a summary page
                    // counts as last within the new batch.
                    if(i == uiDataList.size() -1){
                        isLast = true;
                    }
                    fragmentList.add(ExerGroupsummaryFragmentExer.newInstance(data, isLast));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged.
        return POSITION_NONE;
    }

}
