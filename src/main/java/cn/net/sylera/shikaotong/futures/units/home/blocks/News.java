/*
 * Builds the home news block. setUI reads the title, the "all" button and the list's click command
 * from the block JSON, takes the news array stored under the current subject group, and keeps
 * entries whose area list holds "all" or the user's area. The kept entries become HomeNewsBean
 * rows in a HomeNewsAdapter. A tap appends client query parameters to the item's url, writes the
 * result into options.constructParam.wv.url of the list parameter and runs that command. The "all"
 * button runs its own command unchanged, and the return value says whether any news is shown.
 */
package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.adapter.HomeNewsAdapter;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeNewsBean;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class News {
    public static boolean setUI (final HomeHolder.NewsViewHolder holder , final Context context, JSONObject blocksObj) {
        boolean visiable;
        holder.tvAll.setTextColor(Style.gray2);
        String title = blocksObj.getString("title");
        String all = JsonUtil.getJsonData(blocksObj , "btn.label");
        final String cmdtype = JsonUtil.getJsonData(blocksObj , "btn.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(blocksObj , "btn.cmd_click.param");
        String nums = JsonUtil.getJsonData(blocksObj , "list.text");
        final String listCmdType = JsonUtil.getJsonData(blocksObj , "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(blocksObj , "list.cmd_click.param");

        holder.tvTitle.setText(title);
        holder.tvAll.setText(all);
        final String areaKey = Pdu.dp.get("p.user.setting.area");
        String subjectgroup = Pdu.dp.get("p.user.setting.subjectgroup");

        // News is keyed by subject group, while the area setting filters items inside that group.
        JSONArray newsArray = Pdu.dp.getJsonArray("p.home_block.news." + subjectgroup);

        // With no array, the method returns false and leaves llView's visibility as it was; only
        // an empty filtered list hides it explicitly.
        if (newsArray != null){
            final List<HomeNewsBean> list = new ArrayList<>();
            for (int i = 0; i < newsArray.size(); i++) {
                JSONObject newsObj = newsArray.getJSONObject(i);
                if (newsObj.getJSONArray("area").contains("all") || newsObj.getJSONArray("area").contains(areaKey)){
                    HomeNewsBean bean = new HomeNewsBean();
                    bean.tag = newsObj.getString("tag");
                    bean.time = newsObj.getString("time");
                    bean.title = newsObj.getString("title");
                    bean.url = newsObj.getString("url");
                    // The displayed count is the item's number string followed by list.text; for
                    // example, number "120" and text " reads" give "120 reads".
                    bean.number = newsObj.getString("number") + nums;
                    list.add(bean);
                }
            }
            if (list.size() > 0 ){
                visiable = true;
                CommonUtil.setRvVisibility(visiable , holder.llView);
                HomeNewsAdapter adapter = new HomeNewsAdapter(context , list);
                holder.listView.setAdapter(adapter);

                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = list.get(position).url;
                        // The added parameters begin with "&", so they extend whatever query
                        // string the stored url already has.
                        url = url + "&appkey=shikaotong.teacher&clientcode=" + CommonUtil.getclientcode(context.getApplicationContext()) + "&ver=a_2.0.2.8";
                        Log.e("TAG", "onItemClick: " + url );
                        String params = Pdu.dp.updateNode(listParam , "options.constructParam.wv.url" , url);
                        Pdu.cmd.run(context, listCmdType, params);
                    }
                });
            }else{
                visiable = false;
                CommonUtil.setRvVisibility(visiable , holder.llView);
            }
        }else{
            visiable = false;
        }
        // The "all" listener is attached on every path, including when the block is hidden.
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdtype, param);
            }
        });
        return visiable;
    }

}
