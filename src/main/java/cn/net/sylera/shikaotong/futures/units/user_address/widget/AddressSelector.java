/*
 * Walks a region tree one level per dialog. show starts at the top list, and each pick either
 * opens a dialog of the picked node's children or ends the walk and reports to the listener. A
 * single names array, filled by level, is shared by every dialog in one walk.
 */
package cn.net.sylera.shikaotong.futures.units.user_address.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 省市区选择：依次弹出省、市、区列表（region 为 [{"id","name","child":[…]}]），
 * 选完区后把区的 id 和三级名称交给 OnAddressSelectedListener
 */
public class AddressSelector {
    private final Context context;
    private final JSONArray region;
    private final OnAddressSelectedListener listener;

    public AddressSelector(Context context, JSONArray region, OnAddressSelectedListener listener) {
        this.context = context;
        // A null tree becomes an empty list, so show opens an empty dialog instead of failing.
        this.region = region == null ? new JSONArray() : region;
        this.listener = listener;
    }

    public void show() {
        choose(region, new String[3], 0);
    }

    private void choose(final JSONArray list, final String[] names, final int level) {
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getJSONObject(i).getString("name");
        }
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject picked = list.getJSONObject(which);
                names[level] = picked.getString("name");
                JSONArray child = picked.getJSONArray("child");
                // Stops after the third level even if that node has children, or earlier at a node
                // with no child list; e.g. a city with an empty child list reports the city's id
                // and "" as the area.
                if (level < 2 && child != null && !child.isEmpty()) {
                    choose(child, names, level + 1);
                } else {
                    listener.onAddressSelected(picked.getString("id"), names[0], names[1], names[2] == null ? "" : names[2]);
                }
            }
        }).show();
    }
}
