/*
 * Shows the special-topic block stored for the current subject under p.home_block.special plus the
 * subject key: title, a cover image loaded with Glide, a summary and a list of content items.
 * Items are listed only when the special's area array contains "all" or the user's area key. If no
 * special is stored or the list comes out empty, the container is hidden and setUI returns false.
 * On tap, an item passes its id if present, else its url with extra query parameters, else its no,
 * written into the item's param template before Pdu.cmd.run.
 */
package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.units.home.adapter.HomeSpecialAdapter;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeSpecialBean;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Special {
    /**
     * blocksObj is passed only to the list adapter; the block's own content comes from the data
     * store.
     */
    public static boolean setUI(final HomeHolder.SpecialViewHolder holder, final Context context, final JSONObject blocksObj) {
        boolean visiable;
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONObject specialObj = Pdu.dp.getJsonObject("p.home_block.special." + subjectKey);
        if (specialObj != null) {
            String title = specialObj.getString("title");
            holder.tvTitle.setText(title);
            String img = specialObj.getString("img");
            // Glide is given the application context, so this load is tied to the application's
            // lifecycle rather than to a screen.
            Glide.with(context.getApplicationContext()).load(img).into(holder.iv);
            String content = specialObj.getString("summary");
            holder.tvDesc.setText(content);
            final List<HomeSpecialBean> list = new ArrayList<HomeSpecialBean>();
            JSONArray array = specialObj.getJSONArray("content");
            String areaKey = Pdu.dp.get("p.user.setting.area");

            // Area filter. Example: area ["all"] lists items for every user, and area ["x","y"]
            // lists them only when p.user.setting.area is "x" or "y". A failing filter leaves the
            // list empty, which hides the block.
            if (specialObj.getJSONArray("area").contains("all")||specialObj.getJSONArray("area").contains(areaKey)) {
                for (int i = 0; i < array.size(); i++) {
                    HomeSpecialBean bean = new HomeSpecialBean();
                    bean.no = array.getJSONObject(i).getString("no");
                    bean.id = array.getJSONObject(i).getString("id");
                    bean.url = array.getJSONObject(i).getString("url");
                    bean.type = array.getJSONObject(i).getString("type");
                    bean.title = array.getJSONObject(i).getString("title");
                    bean.desc = array.getJSONObject(i).getString("text");
                    list.add(bean);
                }
            }

            if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                HomeSpecialAdapter adapter = new HomeSpecialAdapter(context, list, blocksObj);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String cmdType = list.get(position).cmdtype;
                        String param = list.get(position).param;
                        String typeNo = list.get(position).typeNo;
                        String no = list.get(position).no;
                        String ids = list.get(position).id;
                        String url = list.get(position).url;
                        // Order of choice: id, then url, then no. typeNo names the constructParam
                        // field that receives id or no, while a url always goes to
                        // options.constructParam.wv.url.
                        if (ids != null) {
                            String cmdParam = Pdu.dp.updateNode(param, "options.constructParam." + typeNo, ids);
                            Pdu.cmd.run(context, cmdType, cmdParam);
                        } else if (url != null) {
                            //处理跳转url 后面需要拼接相关字符
                            url = url + "&appkey=YOUR_APP_KEY&clientcode=" + CommonUtil.getclientcode(context.getApplicationContext()) + "&ver=" + "a_2.0.2.8";
                            String cmdParam = Pdu.dp.updateNode(param, "options.constructParam.wv.url", url);
                            Pdu.cmd.run(context, cmdType, cmdParam);
                        } else {
                            String cmdParam = Pdu.dp.updateNode(param, "options.constructParam." + typeNo, no);
                            Pdu.cmd.run(context, cmdType, cmdParam);
                        }

                    }
                });
            }else {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        return visiable;
    }

}
