package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import cn.net.sylera.shikaotong.futures.ui.base.BaseLazyFragment;

/**
 * A page of the exercise pager: reads its host ExerDoexerciseActivity through activity.
 */
public abstract class ExerBaseFragment extends BaseLazyFragment<ExerDoexerciseActivity> {
}
