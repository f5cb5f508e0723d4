/*
 * Turns a list of JSON page strings into ViewPager fragments for taking an exam. The type of the
 * first entry in each string's uiList picks the page: 2 gives a group cover fragment and 3 a
 * question fragment. Any other type adds no page, so page positions need not match list indexes.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment.ExamGroupcoverFragmentExer;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamDoPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    public ExamDoPagerAdapter(FragmentManager fm, List<String> uiDataList) {
        super(fm);
        fragmentList = new ArrayList<Fragment>();
        setuiDataList(uiDataList,true);
    }

    /**
     * With isClear false, the new pages are appended after the existing ones.
     */
    public void setuiDataList(List<String> uiDataList,boolean isClear){
        if (isClear){
            fragmentList.clear();
        }
        for (int i=0;i<uiDataList.size();i++){
            String data = uiDataList.get(i);
            // Each string must parse to an object with a non-empty uiList whose first entry has a
            // type. A missing type unboxes from null and throws in the switch.
            Integer type = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            switch (type){
                case 2:
                    fragmentList.add(ExamGroupcoverFragmentExer.newInstance(data));
                    break;
                case 3:
                    fragmentList.add(ExamDoParentFragmentExer.newInstance(data));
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

    /**
     * POSITION_NONE makes the ViewPager drop and re-fetch every page after notifyDataSetChanged,
     * so a rebuilt fragmentList is shown instead of cached pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
