/*
 * Builds the home screen's progress block: a dash-style progress gauge, a four-cell grid of counts
 * for wrong answers, favorites, notes and question sets, and a study-suggestion card. setUI reads
 * the current subject key from the Pdu data store once and loads that subject's enabled question
 * sets. It passes that one list to both the gauge and the grid, so both work from the same sets.
 * Each clickable piece forwards a command type and parameter to Pdu.cmd.run; these come from the
 * block's JSON config or from the suggestion data. The suggestion is read from the local store
 * first, and the get_suggest API is called only when the store holds nothing.
 */
package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.NoteChapterBean;
import cn.net.sylera.shikaotong.futures.model.QuestionSetBean;
import cn.net.sylera.shikaotong.futures.model.SubjectBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.adapter.HomeProcessAdapter;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeProcessBean;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Process {

    /**
     * Fills every part of the progress block and always returns true, so this block is shown even
     * when its counts are all zero. jsonObject is the block config: its area_overview node drives
     * the grid, and its area_process node drives the course switch button and the gauge's click.
     * key is passed on unchanged to the suggestion API request.
     */
    public static boolean setUI(final HomeHolder.ProcessViewHolder holder, final Context context, String key, JSONObject jsonObject) {
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        setProcess(holder, context, questionSetList, subjectKey);
        setGridView(holder, context, questionSetList, jsonObject.getJSONObject("area_overview"));
        setSuggest(holder, context, key);

        SubjectBean subjectBean = CommonUtil.getSubject();
        // The course name, switch icon and switch click are bound only when a current subject
        // resolves; otherwise these views are not touched here.
        if (subjectBean != null) {
            holder.tvCourse.setText(subjectBean.name);
            String icon = JsonUtil.getJsonData(jsonObject, "area_process.btn.icon");
            // The icon value from the config goes through the app style's iconStr before it is
            // tinted gray2 into ivReplace.
            icon = SkbApp.style.iconStr(icon);
            CommonUtil.bindImgWithColor(icon, Style.gray2, holder.ivReplace);
            final String cmdtype = JsonUtil.getJsonData(jsonObject, "area_process.btn.cmd_click.cmdType");
            final String param = JsonUtil.getJsonData(jsonObject, "area_process.btn.cmd_click.param");
            holder.llReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pdu.cmd.run(context, cmdtype, param);
                }
            });

        }
        // The gauge's click config is read outside the subject check, so tapping the gauge runs
        // its command even when no subject resolves.
        final String dashCmdtype = JsonUtil.getJsonData(jsonObject, "area_process.area_left.cmd_click.cmdType");
        final String dashParam = JsonUtil.getJsonData(jsonObject, "area_process.area_left.cmd_click.param");
        holder.dashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, dashCmdtype, dashParam);
            }
        });
        return true;
    }


    /**
     * 设置进度ui
     */
    private static void setProcess(HomeHolder.ProcessViewHolder holder, Context context, List<QuestionSetBean> questionSetList, String subjectKey) {
        // Gauge styling: a theme-colored progress stroke and dot over a gray4 track, with 1-unit
        // strokes and a 4-unit dot.
        holder.dashView.setFirstProgressColor(Style.themeA1);
        holder.dashView.setFirstProgressWidth(1);
        holder.dashView.setMaxProgressColor(Style.gray4);
        holder.dashView.setMaxProgressWidth(1);
        holder.dashView.setDotColor(Style.themeA1);
        holder.dashView.setDotDiameter(4);
        //1、首先读取当前科目分组信息
        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        //2、再读取所有可用科目得到当前科目做题总数
        int questiontotal = 0;
        // Total and done are first summed over every enabled question set. Only the total then
        // gains the current subject's questiontotal from the subject tree; done gains the local
        // chapter count further down.
        int done = 0;
        //所有科目分组节点
        JSONObject subjectObj = JsonUtil.toJSONObject(Pdu.dp.get("p.subject"));
        for (int i = 0; i < questionSetList.size(); i++) {
            QuestionSetBean questionSetBean = questionSetList.get(i);
            questiontotal += questionSetBean.questiontotal;
            done += questionSetBean.done;
        }
        if (subjectObj != null) {
            // Walks the current group's entries under p.subject. An entry matches on its own key
            // or on one of its child keys, and the first match adds its questiontotal and ends the
            // walk. Example: group [A{child:[A1,A2]}, B] with subject A2 checks A, then A1, then
            // A2, adds A2's total, and never visits B.
            JSONArray subjectJsonArr = subjectObj.getJSONArray(subjectGroupKey);
            for (int i = 0; i < subjectJsonArr.size(); i++) {
                JSONObject jsonObject = subjectJsonArr.getJSONObject(i);
                String key = jsonObject.getString("key");
                //当前科目就是分组本身
                if (TextUtils.equals(subjectKey, key)) {
                    questiontotal += jsonObject.getIntValue("questiontotal");
                    break;
                }
                //查询子集
                JSONArray child = jsonObject.getJSONArray("child");
                // A break inside the child loop exits only that loop, so flag carries the match
                // out and stops the outer loop.
                boolean flag = false;
                for (int j = 0; j < child.size(); j++) {
                    JSONObject childJsonObject = child.getJSONObject(j);
                    String childKey = childJsonObject.getString("key");
                    if (TextUtils.equals(subjectKey, childKey)) {
                        flag = true;
                        questiontotal += childJsonObject.getIntValue("questiontotal");
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
        }
        //3、读取当前科目本地进度
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proSubjectJsonObj = JsonUtil.toJSONObject(processSubject);
        int progress = 0;
        // Progress is computed only when local chapter progress exists for this subject; without
        // it the gauge shows 0, even if the question sets report done counts.
        if (proSubjectJsonObj != null) {
            int proSubName = proSubjectJsonObj.getIntValue("done");
            // Percentage rounded half up. Example: 30 done in sets plus 7 local chapter done, with
            // total 200, gives 37 * 100 / 200 = 18.5, and adding 0.5 gives 19.
            progress = (int) ((done + proSubName) * 100.0f / questiontotal + 0.5f);
        }
        // Clamped so the gauge never receives more than 100.
        if (progress > 100) {
            progress = 100;
        }
        holder.dashView.setFirstProgress(progress);
    }


    /**
     * 设置重错、收藏、笔记、试卷列表数据
     */
    private static void setGridView(HomeHolder.ProcessViewHolder holder, final Context context, List<QuestionSetBean> questionSetList, JSONObject jsonObject) {
        // Notes count the mynote entries. Favorites add each entry's favorited count plus
        // get_SCdata(). Wrongs add each entry's wrong count plus the chapter wrong count when it
        // exists. The question-set cell shows the size of the enabled list passed in.
        int noteSize = CommonUtil.get_NWFdata("mynote").size();

        int favoriteSize = 0;
        List<QuestionSetBean> favoritedata = CommonUtil.get_NWFdata("favorited");
        for (int i = 0; i < favoritedata.size(); i++) {
            favoriteSize += favoritedata.get(i).favorited;
        }
        favoriteSize += CommonUtil.get_SCdata();
        int setSize = questionSetList.size();

        int wrongSize = 0;
        List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata("wrong");
        //题库错题
        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");
        for (int i = 0; i < nwFdata.size(); i++) {
            wrongSize += nwFdata.get(i).wrong;
        }
        if (noteChapterBean != null) {
            wrongSize += noteChapterBean.wrong;
        }
        // Each cell reads four values from area_overview: text, which is appended after the count,
        // plus the button label and the click command type and param.
        String wDao = JsonUtil.getJsonData(jsonObject, "wrongs.text");
        String wTitle = JsonUtil.getJsonData(jsonObject, "wrongs.btn.label");
        String wCmdType = JsonUtil.getJsonData(jsonObject, "wrongs.btn.cmd_click.cmdType");
        String wCmdParam = JsonUtil.getJsonData(jsonObject, "wrongs.btn.cmd_click.param");

        String fDao = JsonUtil.getJsonData(jsonObject, "favorite.text");
        String fTitle = JsonUtil.getJsonData(jsonObject, "favorite.btn.label");
        String fCmdType = JsonUtil.getJsonData(jsonObject, "favorite.btn.cmd_click.cmdType");
        String fCmdParam = JsonUtil.getJsonData(jsonObject, "favorite.btn.cmd_click.param");

        String nDao = JsonUtil.getJsonData(jsonObject, "note.text");
        String nTitle = JsonUtil.getJsonData(jsonObject, "note.btn.label");
        String nCmdType = JsonUtil.getJsonData(jsonObject, "note.btn.cmd_click.cmdType");
        String nCmdParam = JsonUtil.getJsonData(jsonObject, "note.btn.cmd_click.param");

        String sDao = JsonUtil.getJsonData(jsonObject, "question_set.text");
        String sTitle = JsonUtil.getJsonData(jsonObject, "question_set.btn.label");
        String sCmdType = JsonUtil.getJsonData(jsonObject, "question_set.btn.cmd_click.cmdType");
        String sCmdParam = JsonUtil.getJsonData(jsonObject, "question_set.btn.cmd_click.param");

        final List<HomeProcessBean> list = new ArrayList<HomeProcessBean>();
        // Cells are built in a fixed order: 0 wrongs, 1 favorites, 2 notes, 3 question sets. The
        // count is joined to the text by string concatenation, so a count of 5 with text "x" shows
        // "5x".
        for (int i = 0; i < 4; i++) {
            HomeProcessBean bean = new HomeProcessBean();
            switch (i) {
                //错题
                case 0:
                    bean.title = wTitle;
                    bean.num = wrongSize + wDao;
                    bean.cmdtype = wCmdType;
                    bean.cmdparam = wCmdParam;
                    break;
                //收藏
                case 1:
                    bean.title = fTitle;
                    bean.num = favoriteSize + fDao;
                    bean.cmdtype = fCmdType;
                    bean.cmdparam = fCmdParam;
                    break;
                //笔记
                case 2:
                    bean.title = nTitle;
                    bean.num = noteSize + nDao;
                    bean.cmdtype = nCmdType;
                    bean.cmdparam = nCmdParam;
                    break;
                //考卷
                case 3:
                    bean.title = sTitle;
                    bean.num = setSize + sDao;
                    bean.cmdtype = sCmdType;
                    bean.cmdparam = sCmdParam;
                    break;
            }
            list.add(bean);
        }
        HomeProcessAdapter adapter = new HomeProcessAdapter(context, list);
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was given, so each tap runs that
                // cell's own command.
                Pdu.cmd.run(context, list.get(position).cmdtype, list.get(position).cmdparam);
            }
        });
    }

    /**
     * 设置学习建议ui
     */
    private static void setSuggest(final HomeHolder.ProcessViewHolder holder, final Context context, String key) {
        holder.btnStart.setTextSize(SkbApp.style.fontsize(32, false));
        //1.初始化按钮背景色
        holder.btnStart.setStateBackgroundColor(Style.gray5, Style.gray5, Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4, Style.gray4, Style.gray4);
        holder.btnStart.setTextColor(Style.themeA1);
        //设置学习计划数据,先从本地缓存读取，如果没有缓存则从网络加载
        String suggest = Pdu.dp.get("p.user.suggest");
        // A cached suggestion in p.user.suggest is rendered straight away; only an empty value
        // triggers a get_suggest request.
        if (TextUtils.isEmpty(suggest)) {

            // The request uses the block key passed in from setUI, the action get_suggest and an
            // empty argument string.
            Api api = new Api(key, "get_suggest", "", new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    // The response body is not parsed. The card is redrawn from p.user.suggest
                    // only when the response reports that the data store was updated, and onError
                    // leaves the card as it was.
                    if (dp_isupdated) {
                        String suggest = Pdu.dp.get("p.user.suggest");
                        initSuggest(suggest, holder, context);
                    }

                }

                @Override
                public void onError(String failed_result) {

                }
            });

            api.request();
        } else {
            initSuggest(suggest, holder, context);
        }
    }

    /**
     * 根据学习建议数据填充标题、描述和按钮
     */
    private static void initSuggest(String suggest, HomeHolder.ProcessViewHolder holder, final Context context) {
        // Title, description and button text are copied straight from the suggestion JSON. The
        // button's command is captured in final locals, so the listener runs the values of this
        // render.
        JSONObject suggestJsonObj = JsonUtil.toJSONObject(suggest);
        final String suggestCmdClickCmdType = JsonUtil.getJsonData(suggestJsonObj, "btn.cmd_click.cmdType");
        final String suggestCmdClickParam = JsonUtil.getJsonData(suggestJsonObj, "btn.cmd_click.param");
        String suggest_description = JsonUtil.getJsonData(suggestJsonObj, "description");
        String suggest_title = JsonUtil.getJsonData(suggestJsonObj, "title");
        String suggest_btn_text = JsonUtil.getJsonData(suggestJsonObj, "btn.text");
        holder.tvTitle.setText(suggest_title);
        holder.tvDescription.setText(suggest_description);
        holder.btnStart.setText(suggest_btn_text);
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, suggestCmdClickCmdType, suggestCmdClickParam);
            }
        });
    }
}
