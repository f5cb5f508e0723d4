/*
 * Turns a list of course areas into ViewPager pages. Each "question_set" entry becomes an
 * exercise-list fragment and each "exam_doexam" entry an exam-list fragment; other types get no
 * page. The constructor and setNewData both fill mFragmentList in list order, and getItem,
 * getCount and getPageTitle all index into that same filtered order. Each fragment receives
 * unitKey, no, type and the part of the area_list JSON stored under its own type.
 */
package cn.net.sylera.shikaotong.futures.units.user_question_set.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.sylera.shikaotong.futures.units.user_course.model.CourseAreaBean;
import cn.net.sylera.shikaotong.futures.units.user_question_set.page.UserQuestionExamListFragment;
import cn.net.sylera.shikaotong.futures.units.user_question_set.page.UserQuestionExerListFragment;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that builds one page per course area (exercise list or exam list).
 */
public class QuestionSGPagerAdapter extends FragmentPagerAdapter {
    /**
     * Raw JSON text. It is re-parsed for each entry, and the value found under that entry's type
     * is handed to the entry's fragment.
     */
    private String area_list;
    private List<CourseAreaBean> courseAreaBeanList;
    private String unitKey;
    /**
     * Pages in display order. Only entries of the two handled types appear here, so its indices
     * can differ from those of courseAreaBeanList.
     */
    private List<Fragment> mFragmentList;

    /**
     * Returns the latest exercise-list fragment built, or null if no "question_set" entry has been
     * seen.
     */
    public UserQuestionExerListFragment getQuestionExerListFragment() {
        return questionExerListFragment;
    }

    /**
     * Each field points at the most recently built fragment of its kind. With duplicate types,
     * earlier pages of that kind are reachable only through mFragmentList.
     */
    private UserQuestionExerListFragment questionExerListFragment;
    private UserQuestionExamListFragment questionExamListFragment;

    public UserQuestionExamListFragment getQuestionExamListFragment() {
        return questionExamListFragment;
    }

    private String no;
    private String type;

    public QuestionSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList,
                                  String unitKey, String no, String area_list,String type) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = unitKey;
        this.no = no;
        this.area_list = area_list;
        this.type = type;

        mFragmentList = new ArrayList<>();
        // An entry of an unhandled type falls to default and adds nothing. A two-entry list with
        // one unhandled type therefore yields a single page.
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            String data = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            Fragment fragment;
            switch (courseAreaBean.type) {

                case "question_set":
                    questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no, data,type);
                    fragment = questionExerListFragment;
                    mFragmentList.add(fragment);
                    break;
                case "exam_doexam":
                    questionExamListFragment = UserQuestionExamListFragment.newInstance(unitKey, no, data,type);
                    fragment = questionExamListFragment;
                    mFragmentList.add(fragment);
                    break;
                default:
                    break;
            }
        }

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
     * Rebuilds every page from the new list, reusing the unitKey, no, area_list and type given to
     * the constructor. A type that already has a fragment keeps it for its first page, so the
     * pager's pages and the two getters stay the same fragments; a new type, or a repeated entry of
     * a type, gets a new one.
     */
    public void setNewData(List<CourseAreaBean> newData) {
        courseAreaBeanList = newData;
        mFragmentList.clear();

        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            String data = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            switch (courseAreaBean.type) {

                case "question_set":
                    if (questionExerListFragment == null || mFragmentList.contains(questionExerListFragment)) {
                        questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no, data,type);
                    }
                    mFragmentList.add(questionExerListFragment);
                    break;
                case "exam_doexam":
                    if (questionExamListFragment == null || mFragmentList.contains(questionExamListFragment)) {
                        questionExamListFragment = UserQuestionExamListFragment.newInstance(unitKey, no, data,type);
                    }
                    mFragmentList.add(questionExamListFragment);
                    break;
                default:
                    break;
            }
        }
        // Must follow the rebuild, so that the pager re-reads getCount and the pages from the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Maps a pager position back to an entry by counting only the handled types, the same
        // filter used to build the pages. For [question_set "A", other "X", exam_doexam "B"] at
        // position 1: "A" does not hit zero and position drops to 0, "X" is skipped, and "B"
        // matches 0, so "B" is returned. A position past the last page gives null.
        for (CourseAreaBean bean : courseAreaBeanList) {
            if ("question_set".equals(bean.type) || "exam_doexam".equals(bean.type)) {
                if (position-- == 0) {
                    return bean.title;
                }
            }
        }
        return null;
    }
}
