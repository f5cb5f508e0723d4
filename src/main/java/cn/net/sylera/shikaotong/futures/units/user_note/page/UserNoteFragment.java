/*
 * One tab of the notes page for a note class k. It shows a subject switch bar, chapter points with
 * counts, and question sets with their volumes. Each time it is shown it reads the host
 * UserNoteActivity's subjectswitchbar, listarea and notelist values and the counts from
 * CommonUtil. Tapping a count opens UserNoteListActivity, with the kind of row and its keys passed
 * as extras.
 */
package cn.net.sylera.shikaotong.futures.units.user_note.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.NoteChapterBean;
import cn.net.sylera.shikaotong.futures.model.PointBean;
import cn.net.sylera.shikaotong.futures.model.QuestionSetBean;
import cn.net.sylera.shikaotong.futures.model.SubjectBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.adapter.UserNoteChapterAdapter;
import cn.net.sylera.shikaotong.futures.ui.adapter.UserNoteExpandListAdapter;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the note page (k = mynote or updnote): the subject switch bar, the chapters and the
 * question sets (with their volumes) that hold such notes, with their counts. A count opens the
 * note list of that chapter, set or volume. It reads the host's listarea, notelist and
 * subjectswitchbar values, and the counts again each time it is shown.
 */
public class UserNoteFragment extends Fragment implements UserNoteChapterAdapter.ErvRightOnItemClickListener,
        UserNoteExpandListAdapter.RightIconItemOnClicklistener {
    /**
     * Argument key under which newInstance stores k.
     */
    private static final String ARG_K = "k";

    private String k;
    private UserNoteActivity activity;
    private TextView tvSubjectSwitch, tvChapterTitle, tvQsTitle;
    private UserNoteChapterAdapter chapterAdapter;
    private UserNoteExpandListAdapter qsAdapter;
    private List<PointBean> points = new ArrayList<>();
    private List<QuestionSetBean> questionSets = new ArrayList<>();

    public static UserNoteFragment newInstance(String k) {
        UserNoteFragment fragment = new UserNoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_K, k);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a UserNoteActivity; the cast fails in any other activity.
        k = getArguments().getString(ARG_K);
        activity = (UserNoteActivity) getActivity();
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_user_note, null);
        view.setBackgroundColor(Style.gray6);
        tvSubjectSwitch = (TextView) view.findViewById(R.id.tv_subject_switch);
        tvChapterTitle = (TextView) view.findViewById(R.id.tv_chapter_title);
        tvQsTitle = (TextView) view.findViewById(R.id.tv_qs_title);
        tvSubjectSwitch.setBackgroundColor(Style.white1);
        tvSubjectSwitch.setTextColor(Style.themeA1);
        tvSubjectSwitch.setTextSize(SkbApp.style.fontsize(28, false));
        tvChapterTitle.setTextColor(Style.gray2);
        tvChapterTitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvQsTitle.setTextColor(Style.gray2);
        tvQsTitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubjectSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the host's subject switch command; a changed subject shows up on the next
                // refresh in onResume.
                Pdu.cmd.run(activity, activity.subjectswitchbar_cmdType, activity.subjectswitchbar_param);
            }
        });

        EasyRecyclerView ervChapter = (EasyRecyclerView) view.findViewById(R.id.erv_chapter);
        ervChapter.setLayoutManager(new LinearLayoutManager(activity));
        // Both adapters take k, so they count only notes of this tab's class.
        chapterAdapter = new UserNoteChapterAdapter(activity, k);
        chapterAdapter.setErvRightOnItemClickListener(this);
        ervChapter.setAdapter(chapterAdapter);

        ExpandableListView elvQuestionSet = (ExpandableListView) view.findViewById(R.id.elv_question_set);
        qsAdapter = new UserNoteExpandListAdapter(activity, questionSets, k);
        qsAdapter.setRightIconItemOnClicklistener(this);
        elvQuestionSet.setAdapter(qsAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on each resume, which also picks up changes made by the pages opened from here.
        refresh();
    }

    private void refresh() {
        SubjectBean subject = CommonUtil.getSubject();
        // Subject name, two spaces, then the bar label; with no subject only the label shows.
        tvSubjectSwitch.setText((subject == null ? "" : subject.name + "  ") + activity.subjectswitchbar_label);
        JSONObject listarea = JsonUtil.toJSONObject(activity.listarea);
        tvChapterTitle.setText(JsonUtil.getJsonData(listarea, "chapter.label"));
        tvQsTitle.setText(JsonUtil.getJsonData(listarea, "question_set.label"));

        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean(k);
        // A missing chapter bean gives an empty list, so the loop and adapter get no rows.
        points = noteChapterBean == null ? new ArrayList<PointBean>() : noteChapterBean.point;
        // Only the last point is marked as the end: with 3 points only index 2 gets isEnd true.
        for (int i = 0; i < points.size(); i++) {
            points.get(i).isEnd = i == points.size() - 1;
        }
        // Cleared before adding, so rows never pile up across resumes.
        chapterAdapter.clear();
        chapterAdapter.addAll(points);

        questionSets = CommonUtil.get_NWFdata(k);
        // The field now points to a new list, so the adapter is given it and redrawn.
        qsAdapter.setNwFdata(questionSets);
        qsAdapter.notifyDataSetChanged();
    }

    @Override
    public void rightIconItemERVOnClick(View v, int position) {
        // Chapter rows open the list by point key only.
        openNoteList("point", points.get(position).key, null, null);
    }

    @Override
    public void rightIconItemGroupOnClick(View v, int groupPosition) {
        openNoteList("qs", null, questionSets.get(groupPosition).no, null);
    }

    @Override
    public void rightIconItemChildOnClick(View v, int groupPosition, int childPosition) {
        QuestionSetBean questionSetBean = questionSets.get(groupPosition);
        // Volume rows pass both the set number and the volume number.
        openNoteList("qv", null, questionSetBean.no, questionSetBean.questionVolumeBeanList.get(childPosition).no);
    }

    /**
     * type is point, qs or qv. The keys a type does not use are sent as null, and class carries
     * this tab's k.
     */
    private void openNoteList(String type, String pointKey, String qsKey, String qvKey) {
        Intent intent = new Intent(activity, UserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", type);
        intent.putExtra("class", k);
        intent.putExtra("point_key", pointKey);
        intent.putExtra("qs_key", qsKey);
        intent.putExtra("qv_key", qvKey);
        intent.putExtra("notelist", activity.notelist);
        startActivity(intent);
    }
}
