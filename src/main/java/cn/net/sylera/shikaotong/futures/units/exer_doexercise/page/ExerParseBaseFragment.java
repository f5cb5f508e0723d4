package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import cn.net.sylera.shikaotong.futures.ui.base.BaseLazyFragment;

/**
 * A page of the review (analysis) pager: reads its host ExerParseActivity through activity.
 */
public abstract class ExerParseBaseFragment extends BaseLazyFragment<ExerParseActivity> {
}
