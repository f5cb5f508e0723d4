/*
 * Course exercise list that reuses the question-set exercise fragment unchanged and adds only a
 * factory that returns its own type.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.page;

import cn.net.sylera.shikaotong.futures.units.user_question_set.page.UserQuestionExerListFragment;

/**
 * <p>
 * Description: 课程的练习列表, 与题目集的练习列表相同 (UserQuestionExerListFragment);
 * param2 为课程编号, 列表来自 CommonUtil.getQVArrangeList
 * </p>
 */
public class UserCourseExerListFragment extends UserQuestionExerListFragment {

    public static UserCourseExerListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserCourseExerListFragment fragment = new UserCourseExerListFragment();
        // A throwaway parent instance is made just to copy its argument bundle, so the keys match
        // exactly what the parent's factory writes.
        fragment.setArguments(UserQuestionExerListFragment.newInstance(param1, param2, param3, param4).getArguments());
        return fragment;
    }
}
