/*
 * Fills each row of a list with one course: the row layout is inflated once and reused through
 * convertView, then Glide loads the bean's img into the picture and the name, price and count
 * texts are set with their colours.
 */
package cn.net.sylera.shikaotong.futures.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Course rows of the course block: picture, name, price and the learner count.
 */
public class HomeCourseAdapter extends ArrayAdapter<HomeCourseBean> {
    public HomeCourseAdapter(Context context, List<HomeCourseBean> list) {
        // The resource id is 0 because getView below inflates item_home_course itself and never
        // falls back on ArrayAdapter's own row inflation.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows the previous course, so every view below is set again on each
        // call, not only after a fresh inflation.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_home_course, parent, false);
        HomeCourseBean bean = getItem(position);
        // Glide gets the application context, so the load is not tied to the hosting activity's
        // lifecycle.
        Glide.with(getContext().getApplicationContext()).load(bean.img).into((ImageView) view.findViewById(R.id.iv));
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(bean.name);
        tvName.setTextColor(Style.black1);
        tvName.setTextSize(SkbApp.style.fontsize(30, false));
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvPrice.setText(bean.price);
        tvPrice.setTextColor(Style.themeA5);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvNum.setText(bean.num);
        tvNum.setTextColor(Style.gray3);
        return view;
    }
}
