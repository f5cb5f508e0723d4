/*
 * Builds the home menu block. setUI parses the "p.menu" JSON from Pdu.dp into HomeMenuNewBean
 * objects and drops entries whose subject_key contains neither "all" nor the current subject. It
 * then fills the holder's RecyclerView with a HorizontalTagAdapter over the entries that remain.
 * The options string picks a horizontal scrolling row for "roll" and a five-column grid for any
 * other value. Tapping an item builds a parameter from its click settings with
 * CommonUtil.genClickEventJson and runs it through Pdu.cmd. The return value reports whether the
 * block is shown.
 */
package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.units.home.adapter.HorizontalTagAdapter;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeMenuNewBean;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import java.util.List;

public class Menu {

    /**
     * 设置  首页目录导航
     * @param holder
     * @param context
     * @param options
     */
    public static boolean setUI(HomeHolder.MenuViewHolder holder, final Context context, String options) {
        boolean visible;
        LinearLayout llView = holder.llView;
        String menu = Pdu.dp.get("p.menu");
        final String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // A null list skips the filtering and hides the block through the outer else branch.
        final List<HomeMenuNewBean> homeMenuBeans = JsonUtil.toJSONArray(menu , HomeMenuNewBean.class);
        //----筛选 不属于当前考试的 菜单
        if (homeMenuBeans != null){
            for (int i = 0; i < homeMenuBeans.size() ; i++) {
                // After remove, i-- steps back so the entry that slides into slot i is checked
                // next. For example, with A for all subjects, B for another subject and C for this
                // one, B is removed at i=1, i drops to 0, the loop raises it to 1, and C is
                // checked there.
                boolean forAllSubjects = homeMenuBeans.get(i).getSubject_key().contains("all");
                if (!forAllSubjects){
                    boolean forThisSubject = homeMenuBeans.get(i).getSubject_key().contains(subjectKey);
                    if (!forThisSubject){
                        homeMenuBeans.remove(i--);
                    }
                }
            }
            if (homeMenuBeans.size() == 0){
                visible = false;
                CommonUtil.setRvVisibility(visible , llView);
            }else {
                visible = true;
                CommonUtil.setRvVisibility(visible , llView);

                HorizontalTagAdapter adapter;
                // "roll" gives a single horizontal row with 15dp vertical margins, and the grid
                // adds 10dp side margins. Both replace the RecyclerView's layout params with
                // wrap_content ones.
                if (options.equals("roll")){ // 横向
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    adapter = new HorizontalTagAdapter(context, homeMenuBeans,true);
                    holder.recyclerView.setAdapter(adapter);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins( 0, DensityUtil.dp2px(context, 15), 0, DensityUtil.dp2px(context, 15));
                    holder.recyclerView.setLayoutParams(lp);
                }else {
                    GridLayoutManager layoutManage = new GridLayoutManager(context, 5);
                    holder.recyclerView.setLayoutManager(layoutManage);
                    adapter = new HorizontalTagAdapter(context, homeMenuBeans,false);
                    holder.recyclerView.setAdapter(adapter);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 15));
                    holder.recyclerView.setLayoutParams(lp);
                }
                adapter.setOnItemClickLitener(new HorizontalTagAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the filtered list, the same list handed to the
                        // adapter, so it refers to the tapped item.
                        HomeMenuNewBean menusBean = homeMenuBeans.get(position);
                        String cmdType = menusBean.getClick().getCmdType();
                        String unitKey = menusBean.getClick().getParam().getUnitKey();
                        String action = menusBean.getClick().getParam().action;
                        Object options = menusBean.getClick().getParam().options;
                        String param = CommonUtil.genClickEventJson(unitKey, options, action);
                        LogUtil.e("  unitKey  " + unitKey);
                        Pdu.cmd.run(context, cmdType, param);
                    }
                });
            }
        }else {
            visible = false;
            CommonUtil.setRvVisibility(visible , llView);
        }
        // false when the parsed list is null or empty after filtering, true otherwise.
        return visible;
    }
}
