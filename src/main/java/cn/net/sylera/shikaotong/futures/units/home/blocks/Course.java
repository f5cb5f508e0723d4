/*
 * Fills the home course block. Header text and icon come from blocksObject. Course ids are read
 * from "p.home_block.course.<subject>", and each id is looked up under "p.course.<id>" and turned
 * into a HomeCourseBean. Two courses are shown at a time, starting at the static index; the
 * replace control moves the index forward by two and rebuilds the block by calling setUI again.
 * The static list holds the visible page and is read by the item click handler.
 */
package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.adapter.HomeCourseAdapter;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeCourseBean;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Course {
    /**
     * Cleared and refilled on each call; both the adapter and the click handler read it, so a
     * clicked position always maps into the page currently shown.
     */
    public static List<HomeCourseBean> list = new ArrayList<HomeCourseBean>();
    /**
     * First course of the current page; it persists across calls and rebinds.
     */
    public static int index = 0;
    public static boolean setUI(HomeHolder.CourseViewHolder holder, Context context, JSONObject blocksObject){
        holder.tvReplace.setTextColor(Style.gray2);
        String icon = JsonUtil.getJsonData(blocksObject, "icon");
        icon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(icon, Style.gray2, holder.ivReplace);
        String title = JsonUtil.getJsonData(blocksObject, "title");
        holder.tvTitle.setText(title);
        String replace = JsonUtil.getJsonData(blocksObject, "text");
        holder.tvReplace.setText(replace);
        String currency = JsonUtil.getJsonData(blocksObject, "list.currency");	//货币符
        String studyNum = JsonUtil.getJsonData(blocksObject, "list.text");	//已学习人数
        final String listCmdType = JsonUtil.getJsonData(blocksObject, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(blocksObject, "list.cmd_click.param");

        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray courseArray = Pdu.dp.getJsonArray("p.home_block.course"+"."+subjectKey);
        boolean visiable;
        if(courseArray != null){
            final List<HomeCourseBean> setList = new ArrayList<HomeCourseBean>();
            for (int i = 0; i < courseArray.size(); i++) {
                JSONObject jsonObject = Pdu.dp.getJsonObject("p.course"+"."+courseArray.getString(i));
                HomeCourseBean bean = new HomeCourseBean();
                // Free courses show "免费". Any other course shows currency followed by the amount
                // of its first case_list entry, for example "¥" and "99" give "¥99".
                if(jsonObject.getString("usability").equals("free")){
                    bean.price = "免费";
                }else{
                    JSONObject caseObj = jsonObject.getJSONArray("case_list").getJSONObject(0);
                    bean.price = currency + caseObj.getString("amount");
                }
                bean.img = jsonObject.getString("home_img");
                bean.name = jsonObject.getString("name");
                bean.no = jsonObject.getString("no");
                // The view count is joined directly with the study text from the config, with no
                // separator added.
                bean.num = jsonObject.getString("view_number") + studyNum;
                setList.add(bean);
            }
            list.clear();
            // Wraps to the first page if the course list shrank below the stored index.
            if(index >= setList.size()){
                index = 0;
            }
            // The upper bound is index+2 capped at the list size. For example, 5 courses with
            // index 4 show only the fifth course.
            for(int i = index; i < (index+2 <= setList.size()?index+2:setList.size()); i++){
                list.add(setList.get(i));
            }
            if(list.size() > 0){
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                HomeCourseAdapter adapter = new HomeCourseAdapter(context, list);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The chosen course's no is written into options.constructParam.no of the
                        // configured click param before the command runs.
                        String param = Pdu.dp.updateNode(listParam, "options.constructParam.no", list.get(position).no);
                        Pdu.cmd.run(context,listCmdType,param);
                    }
                });
                // The replace control appears only when there are more courses than fit on one
                // page of two.
                if (setList.size() > 2){
                    holder.llReplace.setVisibility(View.VISIBLE);
                }else{
                    holder.llReplace.setVisibility(View.GONE);
                }
            }else{
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
            holder.llReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index steps by two and returns to 0 once it passes the end. With 5
                    // courses the pages start at 0, 2, 4, then 0 again.
                    index += 2;
                    if(index >= setList.size()){
                        index = 0;
                    }
                    // Rebinds the same holder from scratch, which rebuilds the header, the list
                    // and these listeners.
                    setUI(holder, context, blocksObject);
                }
            });
        }else{
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        return visiable;
    }
}
