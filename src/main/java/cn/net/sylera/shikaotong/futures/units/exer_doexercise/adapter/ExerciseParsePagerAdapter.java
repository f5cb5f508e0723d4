/*
 * Builds one analysis fragment for each JSON page string and serves them to a ViewPager. Every
 * fragment in a batch receives the same id_position.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerParseDoexerciseParentFragment;

import java.util.ArrayList;
import java.util.List;

public class ExerciseParsePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public ExerciseParsePagerAdapter(FragmentManager fm, List<String> uiDataList, int id_position) {
        super(fm);
        setuiDataList(uiDataList,true,id_position);
    }
    /**
     * With isClear false the batch is appended, and id_position is given to every page in this
     * batch.
     */
    public void setuiDataList(List<String> uiDataList, boolean isClear, int id_position){
        if(isClear)
            fragmentList.clear();

        for(int i=0; i<uiDataList.size(); i++){
            String data = uiDataList.get(i);
            fragmentList.add(ExerParseDoexerciseParentFragment.newInstance(data,id_position));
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
        // POSITION_NONE forces all pages to be rebuilt after notifyDataSetChanged.
        return POSITION_NONE;
    }

}
