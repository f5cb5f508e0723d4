/*
 * Shows an expandable list of exercise entries with pull-to-refresh and forwards taps to an
 * ExerListOnClickListener. The pager adapter passes unitKey, no, the per-type area data and type
 * as the four arguments. A refresh loads the list from mParam2 on an I/O thread. On the main
 * thread it then creates the list adapter on first use, or gives it the new data. Group and child
 * clicks read items from that adapter, so they depend on a refresh having finished.
 */
package cn.net.sylera.shikaotong.futures.units.user_question_set.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.model.QVArrangeBean;
import cn.net.sylera.shikaotong.futures.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>
 * Description: 练习列表
 * </p>
 */
public class UserQuestionExerListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;

    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    @BindView(R.id.elv_exer)
    public ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    public SwipeRefreshLayout srlExer;
    private View view;
    private QuestionSetDetailExpandListAdapter adapter;
    private Activity activity;
    private ExerListOnClickListener exerListOnClickListener;

    public UserQuestionExerListFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments go into a Bundle so they survive the framework re-creating the fragment.
     * onCreate copies them into mParam1..mParam4.
     */
    public static UserQuestionExerListFragment newInstance(String param1, String param2, String param3,String param4) {
        UserQuestionExerListFragment fragment = new UserQuestionExerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached and reused when the pager asks for it again. Only the first
        // inflation runs initData and initView, so the automatic first refresh happens once per
        // fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + (view.getParent()).getClass().getSimpleName());
            }
            // A reused view may still be attached to its old container, and a view that has a
            // parent cannot be added to another, so it is detached first.
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        srlExer.setOnRefreshListener(this);
        // onRefresh only ever turns the spinner off, so it is switched on here before the first
        // load.
        srlExer.setRefreshing(true);
        onRefresh();

        // 设置点击监听
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    private void initData() {

    }

    /**
     * Lets the host reload the list. If srlExer is not bound yet, the load still runs, but the
     * callback's null check then discards its result.
     */
    public void refreshList() {
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> qvArrangeList = CommonUtil.getQVArrangeList(mParam2);
                subscriber.onNext(qvArrangeList);

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeList) {
                        // srlExer is null whenever the views are not bound, so in that case the
                        // result is dropped rather than applied.
                        if (srlExer == null) {
                            return;
                        }
                        srlExer.setRefreshing(false);
                        // The adapter is created once, with the attached activity and mParam3;
                        // later loads only replace its data.
                        if (adapter == null) {
                            adapter = new QuestionSetDetailExpandListAdapter(activity, qvArrangeList, mParam3);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(qvArrangeList);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Precondition: the host context must be an Activity, otherwise this cast throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse groups that have children. A childless
        // group acts as a leaf: its no and name go to the listener, and true consumes the click.
        int childrenCount = adapter.getChildrenCount(groupPosition);
        if (childrenCount > 0) {
            // 有子节点,就不需要处理,只展开和收缩节点
            return false;
        } else {
            // 没有子节点,就需要处理位置
            QVArrangeBean group = adapter.getGroup(groupPosition);

            if (group != null) {
                if (exerListOnClickListener != null) {
                    exerListOnClickListener.onExerListClick(group.no, group.name);
                }
            }
            return true;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        QVArrangeBean.ChildBean child = adapter.getChild(groupPosition, childPosition);

        if (child != null) {
            if (exerListOnClickListener != null) {
                exerListOnClickListener.onExerListClick(child.no, child.name);
            }
        }

        // Child clicks are always consumed, even when the item or the listener is missing.
        return true;
    }

    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }

    public interface ExerListOnClickListener {
        void onExerListClick(String no, String name);
    }
}
