/*
 * Builds one news row per HomeNewsBean: it reuses convertView or inflates item_home_news, then
 * writes the tag, title, time and number texts with their colours, the title also taking its size
 * from the app style.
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
import cn.net.sylera.shikaotong.futures.units.home.model.HomeNewsBean;

import java.util.List;

/**
 * News rows of the news block: tag, title, time and the view count.
 */
public class HomeNewsAdapter extends ArrayAdapter<HomeNewsBean> {
    public HomeNewsAdapter(Context context, List<HomeNewsBean> list) {
        // Resource 0 is passed because the row layout is inflated in getView, not by ArrayAdapter.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows keep the texts and colours of the bean they showed before, so all four
        // fields are written again here on every call.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_home_news, parent, false);
        HomeNewsBean bean = getItem(position);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        tvTag.setText(bean.tag);
        tvTag.setTextColor(Style.themeA1);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(bean.title);
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTime.setText(bean.time);
        tvTime.setTextColor(Style.gray3);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvNumber.setText(bean.number);
        tvNumber.setTextColor(Style.gray3);
        return view;
    }
}
