package cn.net.sylera.shikaotong.futures.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.utils.CommonUtil;

/**
 * A page of a question pager that binds its data only once it is visible (lazy load). The
 * subclass builds its view in getSuccessView, and binds in startBindData; fetchData runs just
 * before. The root view is kept, so a page that the pager destroys and re-creates shows the same
 * view again instead of binding twice. activity is the host page, of the type A the subclass
 * reads (the exercise and exam hosts).
 */
public abstract class BaseLazyFragment<A extends Context> extends Fragment {
    protected A activity;
    protected boolean isViewInitiated;
    protected boolean isStartBindData;
    protected boolean isDataInitiated;
    private View rootView;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (A) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = getSuccessView();
        } else {
            CommonUtil.removewSelfFromParent(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareBindData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareBindData();
    }

    /** Binds when the page is both visible and built. */
    private void prepareBindData() {
        if (getUserVisibleHint() && isViewInitiated) {
            fetchData();
            isStartBindData = true;
            startBindData();
        }
    }

    public abstract void fetchData();

    protected abstract View getSuccessView();

    public abstract void startBindData();
}
