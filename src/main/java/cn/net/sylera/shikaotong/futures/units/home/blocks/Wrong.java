/*
 * Binds the home page's wrong-question block. It styles the two counters and reads their labels
 * and click commands from the block's JSON config. It then fills the counts and a progress bar
 * from the stored "wrong" NoteChapterBean, and wires each counter to run its command through
 * Pdu.cmd.run. It returns whether the block was left visible.
 */
package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.content.Context;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.NoteChapterBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Wrong {

    /**
     * Returns true only when a "wrong" NoteChapterBean exists and at least one of its two counts
     * is non-zero; every call restyles and rebinds the whole holder.
     */
    public static boolean setUI(final HomeHolder.WrongsViewHolder holder, final Context context, JSONObject blocksObj) {

        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextColor(Style.gray2);

        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));
        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));

        String title = JsonUtil.getJsonData(blocksObj, "title");
        holder.tvTitle.setText(title);

        String strLeftConsolidate = JsonUtil.getJsonData(blocksObj, "btn_consolidated.text");
        holder.tvLeftConsolidate.setText(strLeftConsolidate + "\t");
        String strRightConsolidate = JsonUtil.getJsonData(blocksObj, "btn_pengding.text");
        holder.tvRightConsolidate.setText(strRightConsolidate + "\t");
        // These are final so the click listeners below can capture them; each button runs the
        // cmdType and param found under its own key.
        final String cmdLeftType = JsonUtil.getJsonData(blocksObj, "btn_consolidated.cmd_click.cmdType");
        final String cmdLeftParam = JsonUtil.getJsonData(blocksObj, "btn_consolidated.cmd_click.param");
        final String cmdRightType = JsonUtil.getJsonData(blocksObj, "btn_pengding.cmd_click.cmdType");
        final String cmdRightParam = JsonUtil.getJsonData(blocksObj, "btn_pengding.cmd_click.param");

        boolean visiable;
        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");
        if (noteChapterBean != null) {
            // Float division, so a zero divisor does not throw; for example, 3 consolidated out of
            // 8 wrong gives 37.5, which the cast truncates to 37.
            int progress = (int) (noteChapterBean.consolidate * 100f / noteChapterBean.wrong);
            holder.npbConsolidate.setProgress(progress);
            holder.npbConsolidate.setUnreachedBarColor(Style.red1);
            holder.npbConsolidate.setReachedBarColor(Style.green1);

            // The right count is what is still unconsolidated: with 8 wrong and 3 consolidated,
            // the right shows 5 and the left shows 3.
            int right = noteChapterBean.wrong - noteChapterBean.consolidate;
            holder.tvRightConsolidateCount.setText(String.valueOf(right));
            int left = noteChapterBean.consolidate;
            holder.tvLeftConsolidateCount.setText(String.valueOf(left));
            // With nothing consolidated, the left button is hidden, so its command can't be
            // clicked.
            if (left == 0) {
                holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            } else {
                holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            }


            // When both counts are zero there is nothing to show, so the block collapses and false
            // is returned.
            if (right == 0 && left == 0) {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            } else {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
            }
        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }

        // Listeners are attached even when the block is hidden.
        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdLeftType, cmdLeftParam);
            }
        });
        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdRightType, cmdRightParam);
            }
        });
        return visiable;
    }
}
