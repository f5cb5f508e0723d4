/*
 * Question-set exam list that reuses the course exam list fragment unchanged.
 */
package cn.net.sylera.shikaotong.futures.units.user_question_set.page;

import cn.net.sylera.shikaotong.futures.units.user_course.page.UserCourseExamListFragment;

/**
 * <p>
 * Description: 题目集的考试列表, 与课程的考试列表相同 (UserCourseExamListFragment);
 * param2 为题目集编号, 列表来自 CommonUtil.getQVArrangeExamList
 * </p>
 */
public class UserQuestionExamListFragment extends UserCourseExamListFragment {

    public static UserQuestionExamListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserQuestionExamListFragment fragment = new UserQuestionExamListFragment();
        // A throwaway course fragment is built only to produce the argument bundle, so both
        // classes keep their four parameters under the same keys.
        fragment.setArguments(UserCourseExamListFragment.newInstance(param1, param2, param3, param4).getArguments());
        return fragment;
    }
}
