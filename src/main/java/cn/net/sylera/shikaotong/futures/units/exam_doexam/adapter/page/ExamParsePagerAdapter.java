/*
 * Builds the ViewPager pages for reviewing exam answers and explanations from the same kind of
 * JSON page strings. The first uiList entry's type chooses the fragment: 2 for a parse group
 * cover, 3 for a parse question page. Unknown types are skipped, which shifts later pages down one
 * position.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamParsePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    public ExamParsePagerAdapter(FragmentManager fm, List<String> uiDataList) {
        super(fm);
        fragmentList = new ArrayList<Fragment>();
        setuiDataList(uiDataList,true);
    }

    /**
     * Parses every string and creates fresh fragment instances on each call. Pass isClear true to
     * replace pages rather than add to them.
     */
    public void setuiDataList(List<String> uiDataList,boolean isClear){
        if (isClear){
            fragmentList.clear();
        }
        for (int i=0;i<uiDataList.size();i++){
            String data = uiDataList.get(i);
            // Throws if a string is not a JSON object, has an absent or empty uiList, or lacks a
            // type on its first entry.
            Integer type = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            switch (type){
                case 2:
                    fragmentList.add(ExamParseGroupcoverFragmentExer.newInstance(data));
                    break;
                case 3:
                    fragmentList.add(ExamParseParentFragmentExer.newInstance(data));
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
     * Every page is reported as changed, so new data replaces all fragments on the next refresh.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
