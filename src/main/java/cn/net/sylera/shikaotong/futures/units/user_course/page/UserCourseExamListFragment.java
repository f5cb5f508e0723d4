package cn.net.sylera.shikaotong.futures.units.user_course.page;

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
import cn.net.sylera.shikaotong.futures.model.QVArrangeExamBean;
import cn.net.sylera.shikaotong.futures.ui.adapter.ExamExpandListAdapter;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;

import java.util.List;

/**
 * <p>
 * Description: 试卷列表 (课程的考试页); 每份试卷的考试按钮由 ExamExpandListAdapter 按 param3 的
 * area_right.btn_exam 命令打开 (写入 qv_no)
 * </p>
 */
public class UserCourseExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private String mParam2;
    private String mParam3;

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;
    private View view;
    private ExamExpandListAdapter adapter;
    private Activity activity;

    /**
     * param2 是课程编号 (列表来源), param3 交给列表 adapter; param1 (unitKey) 与 param4 (type) 同练习列表.
     */
    public static UserCourseExamListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserCourseExamListFragment fragment = new UserCourseExamListFragment();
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
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    /** 缓存根视图, 重建时先从旧父视图上移除 (同 UserQuestionExerListFragment) */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            srlExer.setOnRefreshListener(this);
            refreshList();
        } else {
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    public void refreshList() {
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    /** 列表来自本地数据池, 第一次建 adapter, 之后只换数据 */
    @Override
    public void onRefresh() {
        List<QVArrangeExamBean> list = CommonUtil.getQVArrangeExamList(mParam2);
        if (srlExer != null) {
            srlExer.setRefreshing(false);
        }
        if (adapter == null) {
            adapter = new ExamExpandListAdapter(activity, list, mParam3);
            elvExer.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
    }
}
