package cn.net.sylera.shikaotong.futures.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeSpecialBean;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Rows of the special-topic block: title and text. Each item's command comes from the block
 * config by the item's type: list.&lt;type&gt;.cmd_click is the command and list.&lt;type&gt;.key the
 * constructParam key that the item's id or no goes to; the adapter fills them into the beans.
 */
public class HomeSpecialAdapter extends ArrayAdapter<HomeSpecialBean> {
    public HomeSpecialAdapter(Context context, List<HomeSpecialBean> list, JSONObject blocksObj) {
        super(context, 0, list);
        for (HomeSpecialBean bean : list) {
            String type = "list." + bean.type;
            bean.cmdtype = JsonUtil.getJsonData(blocksObj, type + ".cmd_click.cmdType");
            bean.param = JsonUtil.getJsonData(blocksObj, type + ".cmd_click.param");
            bean.typeNo = JsonUtil.getJsonData(blocksObj, type + ".key");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_home_special, parent, false);
        HomeSpecialBean bean = getItem(position);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(bean.title);
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvDesc.setText(bean.desc);
        tvDesc.setTextColor(Style.gray3);
        return view;
    }
}
