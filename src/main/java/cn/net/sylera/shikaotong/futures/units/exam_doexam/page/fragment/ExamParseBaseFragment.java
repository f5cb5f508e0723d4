package cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment;

import cn.net.sylera.shikaotong.futures.ui.base.BaseLazyFragment;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity.ExamDoexamActivity;

/**
 * A page of the exam's review (analysis) pager: reads its host, ExamDoexamActivity in review
 * mode, through activity.
 */
public abstract class ExamParseBaseFragment extends BaseLazyFragment<ExamDoexamActivity> {
}
