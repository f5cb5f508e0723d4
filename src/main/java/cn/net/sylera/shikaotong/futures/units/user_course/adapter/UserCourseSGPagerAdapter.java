/*
 * Turns a list of course areas into ViewPager pages, one list fragment per area of a paged type,
 * each given that area's section of the area_list JSON. A running list of every fragment ever
 * shown keeps page ids stable across rebuilds, while getItemPosition looks fragments up in the
 * current page list. setNewData rebuilds the page list in place and then notifies the pager, which
 * asks getItemId and getItemPosition again. The four getters return the latest fragment made for
 * each type.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.sylera.shikaotong.futures.units.user_course.model.CourseAreaBean;
import cn.net.sylera.shikaotong.futures.units.user_course.page.UserCourseExamListFragment;
import cn.net.sylera.shikaotong.futures.units.user_course.page.UserCourseExerListFragment;
import cn.net.sylera.shikaotong.futures.units.user_course.page.UserCourseLiveListFragment;
import cn.net.sylera.shikaotong.futures.units.user_course.page.UserCourseVodListFragment;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds one page per area whose type is live, vod, question_set or exam_doexam. Other types get
 * no page. Titles are taken from the areas of those four types, in order, so they match the pages.
 */
public class UserCourseSGPagerAdapter extends FragmentPagerAdapter {

    private List<CourseAreaBean> courseAreaBeanList;
    private List<Fragment> mFragmentList;
    /**
     * Every fragment ever placed in the pager, in order of first use; entries are only appended,
     * so a fragment's index here never changes and can serve as its id.
     */
    private List<Fragment> mAllFragments = new ArrayList<>();
    /**
     * Latest fragment of each type, or null if no area of that type has been seen; setNewData
     * reuses these.
     */
    private UserCourseLiveListFragment courseLiveListFragment;
    private UserCourseVodListFragment courseVodListFragment;
    private UserCourseExerListFragment courseExerListFragment;
    private UserCourseExamListFragment courseExamListFragment;
    /**
     * unitKey, no, area_list and type are kept so setNewData can build new fragments with the same
     * arguments.
     */
    private String unitKey;
    private String no;
    private String area_list;
    private String type;

    public UserCourseExerListFragment getCourseExerListFragment() {
        return courseExerListFragment;
    }

    public UserCourseLiveListFragment getCourseLiveListFragment() {
        return courseLiveListFragment;
    }

    public UserCourseVodListFragment getCourseVodListFragment() {
        return courseVodListFragment;
    }

    public UserCourseExamListFragment getCourseExamListFragment() {
        return courseExamListFragment;
    }

    public UserCourseSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList,
                                    String unitKey, String no, String area_list, String type) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = unitKey;
        this.no = no;
        this.area_list = area_list;
        this.type = type;
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            // pageData is the value under the area's type key in area_list, so each page gets only
            // its own section.
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            // With two areas of one type both pages are added, but the field ends up pointing to
            // the second fragment.
            switch (courseAreaBean.type) {
                case "live":
                    courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, pageData);
                    mFragmentList.add(courseLiveListFragment);
                    break;
                case "vod":
                    courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, pageData);
                    mFragmentList.add(courseVodListFragment);
                    break;
                case "question_set":
                    courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, pageData, type);
                    mFragmentList.add(courseExerListFragment);
                    break;
                case "exam_doexam":
                    courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, pageData, type);
                    mFragmentList.add(courseExamListFragment);
                    break;
            }
        }
        // Seeds the id list, so the first pages get ids 0, 1, 2 and so on.
        mAllFragments.addAll(mFragmentList);
    }

    @Override
    public Fragment getItem(int position) {

        return mFragmentList.get(position);

    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    /**
     * Returns the fragment's index in mAllFragments rather than its position, so a fragment keeps
     * its id when pages reorder; FragmentPagerAdapter uses this id to find an already added
     * fragment. Example: live then vod gives ids 0 and 1; after setNewData with vod then live,
     * position 0 still has id 1.
     */
    @Override
    public long getItemId(int position) {
        return mAllFragments.indexOf(mFragmentList.get(position));
    }

    /**
     * Tells the pager where a fragment now sits; a fragment dropped by setNewData gets
     * POSITION_NONE, so the pager removes it on the refresh.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = mFragmentList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    /**
     * Rebuilds the pages from newData. A type that already has a fragment keeps it for its first
     * page, so the pager's pages and the four getters stay the same fragments; a new type, or a
     * repeated entry of a type, gets a new one.
     */
    public void setNewData(List<CourseAreaBean> newData) {
        this.courseAreaBeanList = newData;
        this.mFragmentList.clear();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "live":
                    // The contains check catches a second area of the same type in this pass:
                    // reusing the fragment would put it in the list twice, so a fresh one is made.
                    // A reused fragment keeps the pageData it was created with.
                    if (courseLiveListFragment == null || mFragmentList.contains(courseLiveListFragment)) {
                        courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, pageData);
                    }
                    mFragmentList.add(courseLiveListFragment);
                    break;
                case "vod":
                    if (courseVodListFragment == null || mFragmentList.contains(courseVodListFragment)) {
                        courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, pageData);
                    }
                    mFragmentList.add(courseVodListFragment);
                    break;
                case "question_set":
                    if (courseExerListFragment == null || mFragmentList.contains(courseExerListFragment)) {
                        courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, pageData, type);
                    }
                    mFragmentList.add(courseExerListFragment);
                    break;
                case "exam_doexam":
                    if (courseExamListFragment == null || mFragmentList.contains(courseExamListFragment)) {
                        courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, pageData, type);
                    }
                    mFragmentList.add(courseExamListFragment);
                    break;
            }
        }
        // Only newly made fragments are appended, so ids already handed out stay the same.
        for (Fragment fragment : mFragmentList) {
            if (!mAllFragments.contains(fragment)) {
                mAllFragments.add(fragment);
            }
        }
        // Comes after both lists are updated, since the pager reads getCount, getItemPosition and
        // getItemId during the refresh.
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Counts position down over the areas of the four paged types only, so titles line up with
        // pages. Example: areas live, notes, vod with position 1: live drops position to 0, notes
        // is skipped, and vod matches, so its title is returned.
        for (CourseAreaBean bean : courseAreaBeanList) {
            if (Arrays.asList("live", "vod", "question_set", "exam_doexam").contains(bean.type)) {
                if (position-- == 0) {
                    return bean.title;
                }
            }
        }
        // Reached when position is past the last paged area.
        return null;
    }
}
