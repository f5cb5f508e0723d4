package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.os.Bundle;

/**
 * 练习封面：整套练习的标题与说明；页面数据没有标题时用练习的标题（exerCommonBean.title）。
 */
public class ExerCoverFragmentExer extends ExerGroupcoverFragmentExer {

    public static ExerCoverFragmentExer newInstance(String param1) {
        ExerCoverFragmentExer fragment = new ExerCoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String defaultTitle() {
        return activity.exerCommonBean == null ? "" : activity.exerCommonBean.title;
    }
}
