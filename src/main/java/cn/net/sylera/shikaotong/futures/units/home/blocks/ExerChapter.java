/*
 * Binds the chapter-exercise block on the home screen. setUI reads labels and click commands from
 * the block JSON, then looks up the current subject's chapter tree ("p.point.<subject>") and its
 * saved exercise record in Pdu.dp, and picks one of three layouts. With no chapters it shows only
 * the block text. With a record, setRecord finds the recorded point in the tree and shows its
 * group, unit and time beside a continue button; otherwise setNorecord previews the first group
 * and unit beside a start button. The start button's click writes a point key into
 * options.constructParam.point of the configured parameter before running the command through
 * Pdu.cmd.
 */
package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ExerChapter {
    public static boolean setUI (final HomeHolder.ExerViewHolder holder , final Context context, JSONObject blocksObj) {
        String title = blocksObj.getString("title");
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);
        // Each value is read by a dotted path inside blocksObj: btn_right drives the
        // start/continue button and btn_bottom drives the "all" link, each as a cmdType plus a
        // param string for Pdu.cmd.run.
        final String startLabel = JsonUtil.getJsonData(blocksObj, "content.btn_right.label_begin");
        final String continueLabel = JsonUtil.getJsonData(blocksObj, "content.btn_right.label_continue");
        final String conCmdType = JsonUtil.getJsonData(blocksObj, "content.btn_right.cmd_click.cmdType");
        final String conParam =  JsonUtil.getJsonData(blocksObj, "content.btn_right.cmd_click.param");
        String text = JsonUtil.getJsonData(blocksObj, "content.text");
        final String allLabel =  JsonUtil.getJsonData(blocksObj, "content.btn_bottom.label");
        final String allCmdType = JsonUtil.getJsonData(blocksObj, "content.btn_bottom.cmd_click.cmdType");
        final String allParam =  JsonUtil.getJsonData(blocksObj, "content.btn_bottom.cmd_click.param");

        // -------------------- 样式 ------------------------------------
        holder.btnStart.setTextSize(SkbApp.style.fontsize(32, false));
        // The button gets gray colours for all its background and text states, then setTextColor
        // overrides the text with the theme colour.
        holder.btnStart.setStateBackgroundColor(Style.gray5, Style.gray5, Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4, Style.gray4, Style.gray4);
        holder.btnStart.setTextColor(Style.themeA1);
        holder.tvTime.setTextColor(Style.gray9);
        holder.tvSubject.setTextColor(Style.gray2);
        holder.tvSubjectGroup.setTextColor(Style.black1);

        // The same subject key selects both the saved record and the chapter tree, so both lookups
        // follow whichever subject the user has set.
        final String subjectKey = Pdu.dp.get("p.user.setting.subject");
        final JSONObject recordObj = Pdu.dp.getJsonObject("p.user.record.exercise.chapter." + subjectKey);
        // A subject without chapters shows content.text alone, with no start button.
        JSONArray points = Pdu.dp.getJsonArray("p.point." + subjectKey);
        boolean noChapters = points == null || points.isEmpty();
        holder.btnStart.setVisibility(noChapters ? View.GONE : View.VISIBLE);
        if (noChapters) {
            holder.llDot.setVisibility(View.GONE);
            holder.llRecord.setVisibility(View.GONE);
            holder.tvAll.setVisibility(View.GONE);
            holder.tvNoRecord.setVisibility(View.VISIBLE);
            holder.tvNoRecord.setText(text);
            // Returning here skips both click listeners; this path reports true, as the other one
            // does.
            return true;
        }
        boolean isContinue;
        // A saved record makes the button continue from the recorded point; without one, the
        // button starts from the first chapter.
        if (recordObj != null){
            isContinue = true;
            setRecord(holder , context , subjectKey , recordObj);
            holder.btnStart.setText(continueLabel);
            // The link's label and colour are set only in this branch; setNorecord makes tvAll
            // visible without setting its text.
            holder.tvAll.setText(allLabel);
            holder.tvAll.setTextColor(Style.themeA1);
        }else {
            isContinue = false;
            setNorecord(holder , context , subjectKey);
            holder.btnStart.setText(startLabel);
        }
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom link runs its command with the parameter exactly as configured,
                // unlike the start button, which rewrites it.
                Pdu.cmd.run(context, allCmdType, allParam);
            }
        });
        // Copied into a final local so the anonymous listener can capture it.
        final boolean finalIsContinue = isContinue;
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String param;
                if (finalIsContinue){
                     // Replaces options.constructParam.point in the configured parameter with the
                     // recorded point key, so the command opens where the user stopped.
                     param = Pdu.dp.updateNode(conParam , "options.constructParam.point" , recordObj.getString("point"));
                    Pdu.cmd.run(context , conCmdType , param);
                }else{
                    // 第一次   选择  章节练习列表第一个
                    JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);
                    JSONObject object = array.getJSONObject(0);
                    JSONArray childArray = object.getJSONArray("child");
                    String points ;
                    if (childArray.size() > 0 ){
                        points = childArray.getJSONObject(0).getString("key");
                    }else {
                        points = object.getString("key");
                    }
                    param = Pdu.dp.updateNode(conParam , "options.constructParam.point" , points);
                    Pdu.cmd.run(context , conCmdType , param);
                }
            }
        });
        return true;
    }

    /**
     * 学习记录以保存
     * @param holder
     * @param context
     * @param subjectKey
     * @param recordObj
     */
    private static void setRecord(HomeHolder.ExerViewHolder holder, Context context, String subjectKey, JSONObject recordObj) {
        // The record carries the key of the point last practised and a time string that is
        // displayed unchanged.
        String time = recordObj.getString("time");
        String point = recordObj.getString("point");
        String groupName = "";  // 组名
        String name = ""; // 单元名
        // Each of these views gets an explicit visibility on every call, so no state from an
        // earlier binding of the same holder carries over.
        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);
        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);
        // The round_sub icon and the connector line take the theme colour; the 3dp round dot set
        // here is replaced again in both branches below.
        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
        holder.ivAdd.setImageDrawable(tint_drawable);

        holder.line.setBackgroundColor(Style.themeA1);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.ivDot.setImageDrawable(drawable);

        // Searches the tree for the recorded key. A match on a group key sets only groupName and
        // ends the whole scan. A match on a child sets both names but ends only the child loop, so
        // the scan goes on through later groups. If nothing matches, both names stay empty.
        JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            if (object.getString("key").equals(point)){
                groupName = object.getString("name");
                break;
            }
            JSONArray childArray = object.getJSONArray("child");
            for (int j = 0; j < childArray.size(); j++) {
                JSONObject childObject = childArray.getJSONObject(j);
                if (childObject.getString("key").equals(point)){
                    groupName = object.getString("name");
                    name = childObject.getString("name");
                    break;
                }
            }
        }

        // When no group matched, the group label keeps whatever text it already had.
        if (!groupName.equals("")){
            holder.tvSubjectGroup.setText(groupName);
        }
        // A unit-level record gets a two-row layout: the group name on top and the unit name
        // below, joined by a 20dp theme line, with the dot pushed down 10dp so it lines up with
        // the unit row.
        if (!name.equals("") && !groupName.equals("")){
            //单元
            holder.tvSubject.setVisibility(View.VISIBLE);
            holder.tvSubject.setText(name);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0,DensityUtil.dp2px(context, 10),0,0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.ivDot.setImageDrawable(drawable2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context , 20);
            holder.line.setLayoutParams(params);

            holder.tvSubject.setTextColor(Style.gray2);
        }else {
            //组
            holder.tvSubject.setText(groupName);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0,0,0,0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null);
            Drawable tint_drawable2 = DrawableUtil.tintDrawable(drawable2, Style.themeA1);
            holder.ivDot.setImageDrawable(tint_drawable2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context , 16);
            holder.line.setLayoutParams(params);

            holder.tvSubject.setTextColor(Style.black1);
        }
        // The time row is shown only on this path, because only a saved record has a time.
        holder.tvTime.setText(time);
        holder.tvTime.setVisibility(View.VISIBLE);
    }

    /**
     * 没有学习记录  默认显示 ---- 章节练习科目组第一个
     * @param holder
     * @param context
     * @param subjectKey
     */
    private static void setNorecord(HomeHolder.ExerViewHolder holder, Context context, String subjectKey) {
        String groupName;       // 组名
        String name = "";                 // 单元名
        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);
        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);
        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
        holder.ivAdd.setImageDrawable(tint_drawable);

        holder.line.setBackgroundColor(Style.themeA1);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.ivDot.setImageDrawable(drawable);

        // setUI calls this only after checking that the tree is non-null and non-empty, so index 0
        // exists. groupName comes from the first group and name from its first child, if it has
        // one.
        JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);
        JSONObject object = array.getJSONObject(0);
        groupName = object.getString("name");
        JSONArray childArray = object.getJSONArray("child");
        if (childArray.size() > 0){
            JSONObject childObject = childArray.getJSONObject(0);
            name = childObject.getString("name");
        }

        if (!groupName.equals("")){
            holder.tvSubjectGroup.setText(groupName);
        }
        // The same two layouts as in setRecord apply, chosen by whether the first group has a
        // child: a first group with one child gets the two-row unit layout.
        if (!name.equals("") && !groupName.equals("")){
            //单元
            holder.tvSubject.setVisibility(View.VISIBLE);
            holder.tvSubject.setText(name);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0,DensityUtil.dp2px(context, 10),0,0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.ivDot.setImageDrawable(drawable2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context , 20);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.gray2);
        }else {
            //组
            holder.tvSubject.setText(groupName);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0,0,0,0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null);
            Drawable tint_drawable2 = DrawableUtil.tintDrawable(drawable2, Style.themeA1);
            holder.ivDot.setImageDrawable(tint_drawable2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context , 16);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.black1);
        }
        holder.tvTime.setVisibility(View.GONE);
    }
}
