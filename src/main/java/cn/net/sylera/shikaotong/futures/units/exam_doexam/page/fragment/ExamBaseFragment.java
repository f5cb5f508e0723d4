package cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment;

import cn.net.sylera.shikaotong.futures.ui.base.BaseLazyFragment;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity.ExamDoexamActivity;

/**
 * A page of the exam's answering pager: reads its host ExamDoexamActivity through activity.
 */
public abstract class ExamBaseFragment extends BaseLazyFragment<ExamDoexamActivity> {
}
