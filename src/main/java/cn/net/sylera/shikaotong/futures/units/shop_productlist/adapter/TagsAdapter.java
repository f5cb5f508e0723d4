/*
 * Builds one view per keyword for a TagFlowLayout, which calls getView for each entry of the list.
 * Every call inflates a fresh item_flowlayout_tv, sets the keyword and styles it with gray1 text
 * and a gray5 background with radius 30.
 */
package cn.net.sylera.shikaotong.futures.units.shop_productlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Search keyword tags (hot keywords and history): one rounded text view per keyword.
 */
public class TagsAdapter extends TagAdapter<String> {
    /**
     * Used only to get a LayoutInflater.
     */
    private Context context;

    public TagsAdapter(List<String> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflating with the parent and attachToRoot false gives the view the FlowLayout's layout
        // params, while leaving the adding of the view to the layout itself.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flowlayout_tv, parent, false);
        tv.setText(s);
        tv.setTextColor(Style.gray1);
        tv.setTextSize(SkbApp.style.fontsize(24, false));
        tv.setBackground(DrawableUtil.generateDrawable(Style.gray5, 30));
        return tv;
    }
}
