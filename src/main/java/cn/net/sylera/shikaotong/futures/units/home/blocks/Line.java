package cn.net.sylera.shikaotong.futures.units.home.blocks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;

import com.alibaba.fastjson.JSONArray;

public class Line {
    /**
     * Hides the divider when the previous block is itself a divider, so two lines never stack. At
     * position 0 the visibility follows the flag.
     */
    public static void setVisiable(HomeHolder.LineViewHolder holder , boolean visiable , RecyclerView rv , int position , JSONArray array){

        //设置 线  如果把程序配置成 在每个区 块之间都有一段灰色分割线
        if (position > 0){
            if (array.getJSONObject(position - 1).getString("blockID").equals("blocks_line")){
                holder.llView.setVisibility(View.GONE);
            }else {
                if (visiable){
                    holder.llView.setVisibility(View.VISIBLE);
                }else {
                    holder.llView.setVisibility(View.GONE);
                }
            }
        }else {
            holder.llView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }
}
