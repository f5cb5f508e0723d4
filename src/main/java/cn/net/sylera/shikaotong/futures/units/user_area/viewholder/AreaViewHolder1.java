/*
 * Binds one AreaListBean to a single-text list row, showing its label and colouring the row by its
 * isSelected flag; the font size is set once in the constructor, so recycled rows keep it.
 */
package cn.net.sylera.shikaotong.futures.units.user_area.viewholder;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_area.model.AreaListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AreaViewHolder1 extends BaseViewHolder<AreaListBean>{
    private TextView tv_area_1;
    public AreaViewHolder1(ViewGroup parent) {
        super(parent, R.layout.item_area_1);
        tv_area_1=$(R.id.tv_area_1);
        tv_area_1.setTextSize(SkbApp.style.fontsize(28,false));
    }

    @Override
    public void setData(AreaListBean arealistBean) {
        Log.i("ViewHolder","position"+getDataPosition());
        tv_area_1.setText(arealistBean.label);
        // Both branches set the text and background colours, because a recycled row may still
        // carry the other state's colours from the item it showed before.
        if(arealistBean.isSelected){
            tv_area_1.setTextColor(Style.themeA1);
            tv_area_1.setBackgroundColor(Style.gray5);
        }else{
            tv_area_1.setTextColor(Style.gray1);
            tv_area_1.setBackgroundColor(Style.white1);
        }
    }
}
