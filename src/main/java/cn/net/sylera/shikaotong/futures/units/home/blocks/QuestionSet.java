/*
 * Fills the recommended question-set block: title and "all" link from the block config, plus a
 * grid of the sets in p.question_set that have recommend equal to "1" and list the current subject
 * in subject_key. setUI returns whether that grid has any entries, and it shows or hides llView to
 * match. Tapping an item writes the item's no into the list's click param template before the
 * command runs.
 */
package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.units.home.adapter.HomeQuestionSetAdapter;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeQuestionSetBean;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class QuestionSet {

    /**
     * Returns false when no set qualifies. It also returns false when p.question_set cannot be
     * parsed as JSON, and in that case llView's visibility is not set here.
     */
    public static boolean setUI(final HomeHolder.QuestionSetViewHolder holder, final Context context, JSONObject qsObject) {

        boolean visiable = false;
        String title = JsonUtil.getJsonData(qsObject, "title");
        holder.tvTitle.setText(title);
        String all = JsonUtil.getJsonData(qsObject, "btn.label");
        holder.tvAll.setText(all);
        final String cmdType = JsonUtil.getJsonData(qsObject, "btn.cmd_click.cmdType");
        final String cmdParam = JsonUtil.getJsonData(qsObject, "btn.cmd_click.param");
        final String listCmdType = JsonUtil.getJsonData(qsObject, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(qsObject, "list.cmd_click.param");
        //获取当前科目
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        String questionSet = Pdu.dp.get("p.question_set");
        final List<HomeQuestionSetBean> list = new ArrayList<HomeQuestionSetBean>();
        try {
            // Keys are iterated with org.json, and each value string is parsed again with fastjson
            // through JsonUtil so it can be checked.
            org.json.JSONObject questionObj = new org.json.JSONObject(questionSet);
            Iterator<String> sIterator = questionObj.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = questionObj.getString(key);
                JSONObject jsonObject = JsonUtil.toJSONObject(value);
                // Both tests must pass: recommend is compared as the string "1", and the subject
                // key must appear in the subject_key array.
                if (jsonObject.getString("recommend").equals("1") && jsonObject.getJSONArray("subject_key").contains(subjectKey)) {
                    HomeQuestionSetBean bean = new HomeQuestionSetBean();
                    bean.img = jsonObject.getString("img");
                    bean.no = jsonObject.getString("no");
                    list.add(bean);
                }
            }
            if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                HomeQuestionSetAdapter adapter = new HomeQuestionSetAdapter(context, list);
                holder.gridView.setAdapter(adapter);
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // listParam is an immutable String, so each tap starts from the same
                        // template and only sets options.constructParam.no to the tapped item's
                        // number.
                        String param = Pdu.dp.updateNode(listParam, "options.constructParam.no", list.get(position).no);
                        Pdu.cmd.run(context, listCmdType, param);
                    }
                });
            } else {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "all" link is bound whatever the outcome, including when the grid is hidden or
        // parsing failed.
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdType, cmdParam);
            }
        });
        return visiable;
    }
}
