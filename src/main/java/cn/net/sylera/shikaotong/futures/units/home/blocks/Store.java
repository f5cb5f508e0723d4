/*
 * Builds the home store block: title and "all" link from blocksObj, and a horizontal RecyclerView
 * of products. Product numbers are listed in p.home_block.products, and each product's details
 * come from p.store.products plus that number. The shown price is the config's list.currency
 * followed by the product amount. Tapping a product opens the shop_product unit with the product's
 * no inside constructParam. setUI returns whether any product was listed, and it shows or hides
 * llView to match.
 */
package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.adapter.HomeStoreAdapter;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeCourseBean;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static boolean setUI(final HomeHolder.StoreViewHolder holder, final Context context, final JSONObject blocksObj) {
        String title = JsonUtil.getJsonData(blocksObj, "title");
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);
        String all = JsonUtil.getJsonData(blocksObj, "btn.label");
        holder.tvAll.setText(all);
        holder.tvAll.setTextColor(Style.gray2);
        final String cmdtype = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.cmdType");
        final String cmdParam = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.param");

        String currency = JsonUtil.getJsonData(blocksObj, "list.currency");

        final List<HomeCourseBean> list = new ArrayList<HomeCourseBean>();

        JSONArray array = Pdu.dp.getJsonArray("p.home_block.products");
        // When the store has no product number list, list stays empty and the block is hidden.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = Pdu.dp.getJsonObject("p.store.products." + array.getString(i));
                HomeCourseBean bean = new HomeCourseBean();
                bean.img = jsonObject.getString("home_img");
                bean.name = jsonObject.getString("name");
                bean.no = jsonObject.getString("no");
                // Price is plain concatenation; for example currency "$" and amount "99" give
                // "$99".
                bean.price = currency + jsonObject.getString("amount");
                list.add(bean);
            }
        }
        boolean visiable;
        if (list.size() > 0) {
            visiable = true;
            CommonUtil.setRvVisibility(true, holder.llView);
            LinearLayoutManager ms = new LinearLayoutManager(context);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(ms);
            HomeStoreAdapter adapter = new HomeStoreAdapter(context, list);
            holder.recyclerView.setAdapter(adapter);
            // RecyclerView has no item click listener of its own, so the click is wired through
            // the adapter's listener interface.
            adapter.setOnItemClickListener(new HomeStoreAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // For product number N the options are {"constructParam":{"no":N}}, which
                    // genClickEventJson wraps for the shop_product unit with an empty third
                    // argument.
                    JSONObject options = genParam(list.get(position).no);
                    String param = CommonUtil.genClickEventJson("shop_product", options, "");
                    Pdu.cmd.run(context, "openUnit", param);
                }
            });
        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        // The "all" link is bound whatever the outcome, even when the product list is hidden.
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdtype, cmdParam);
            }
        });
        return visiable;
    }

    /**
     * Wraps a product number as {"constructParam":{"no": no}}, the options shape that the openUnit
     * click passes to shop_product.
     */
    private static JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }

}
