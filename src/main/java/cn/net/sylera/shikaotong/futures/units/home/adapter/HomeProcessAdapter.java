/*
 * Shows each HomeProcessBean as a tile of two texts, a count over a title; the tile layout is
 * reused when the list hands back a convertView, and both texts get their colour and a
 * style-scaled size on every bind.
 */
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
import cn.net.sylera.shikaotong.futures.units.home.model.HomeProcessBean;

import java.util.List;

/**
 * The four count tiles of the progress block (wrong, favourite, note, papers): count, then title.
 */
public class HomeProcessAdapter extends ArrayAdapter<HomeProcessBean> {
    public HomeProcessAdapter(Context context, List<HomeProcessBean> list) {
        // Resource 0: item_home_process is inflated in getView instead.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_home_process, parent, false);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        HomeProcessBean bean = getItem(position);
        tvNum.setText(bean.num);
        tvNum.setTextColor(Style.black1);
        // The count uses size 32 and the title 24, both passed through the app style's fontsize,
        // so the number reads larger than its title.
        tvNum.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setText(bean.title);
        tvTitle.setTextColor(Style.gray2);
        tvTitle.setTextSize(SkbApp.style.fontsize(24, false));
        return view;
    }
}
