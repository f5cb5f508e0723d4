/*
 * RecyclerView adapter listing deliveries, one row per DeliveryBean, each with the carrier and the
 * waybill number. The constructor parses the area_express JSON once and keeps its two label texts,
 * and every row puts them before its values. Row taps go to an optional listener with the current
 * adapter position.
 */
package cn.net.sylera.shikaotong.futures.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_order_details.model.DeliveryBean;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 配送单：每行物流公司和运单号，标签取自 area_express（text_logistics、text_logistics_order）
 */
public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.DeliveryHolder> {
    private Context context;
    private List<DeliveryBean> list;
    private String textLogistics;
    private String textLogisticsOrder;
    private OnItemClickListener listener;

    public DeliveryAdapter(Context context, List<DeliveryBean> list, String areaExpress) {
        this.context = context;
        this.list = list;
        // Parsed here rather than on each bind, so every row reuses the same two labels.
        JSONObject area = JsonUtil.toJSONObject(areaExpress);
        textLogistics = JsonUtil.getJsonData(area, "text_logistics");
        textLogisticsOrder = JsonUtil.getJsonData(area, "text_logistics_order");
    }

    @Override
    public DeliveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeliveryHolder(LayoutInflater.from(context).inflate(R.layout.item_delivery, parent, false));
    }

    @Override
    public void onBindViewHolder(final DeliveryHolder holder, int position) {
        DeliveryBean bean = list.get(position);
        // Label and value are joined with a full-width colon: a label "Carrier" and logistics "X"
        // give "Carrier：X".
        holder.tvLogistics.setText(textLogistics + "：" + bean.logistics);
        holder.tvLogisticsOrder.setText(textLogisticsOrder + "：" + bean.logistics_order);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after binding applies; getAdapterPosition
                // reflects any moves since the row was bound.
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static class DeliveryHolder extends RecyclerView.ViewHolder {
        TextView tvLogistics;
        TextView tvLogisticsOrder;

        DeliveryHolder(View itemView) {
            super(itemView);
            tvLogistics = (TextView) itemView.findViewById(R.id.tv_logistics);
            tvLogisticsOrder = (TextView) itemView.findViewById(R.id.tv_logistics_order);
            // These colors are the same for every row, so they are set once when the holder is
            // made, not on each bind.
            tvLogistics.setTextColor(Style.gray1);
            tvLogisticsOrder.setTextColor(Style.themeA1);
        }
    }
}
