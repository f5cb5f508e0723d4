/*
 * RecyclerView adapter for the products of an order: each row shows the product image, name,
 * delivery method, price and count. The currency symbol and the count label come from the
 * area_products JSON, which the constructor parses once. Rows have no click handling.
 */
package cn.net.sylera.shikaotong.futures.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_order_details.model.ProductsBean;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 订单商品：图片、名称、配送方式、金额（前加 area_products.currency）、数量（标签 text_count）
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductsHolder> {
    private Context context;
    private List<ProductsBean> list;
    private String currency;
    private String textCount;

    public ProductsAdapter(Context context, List<ProductsBean> list, String areaProducts) {
        this.context = context;
        this.list = list;
        JSONObject area = JsonUtil.toJSONObject(areaProducts);
        // Both texts stay fixed for the adapter's life; a different areaProducts needs a new
        // adapter.
        currency = JsonUtil.getJsonData(area, "currency");
        textCount = JsonUtil.getJsonData(area, "text_count");
    }

    @Override
    public ProductsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductsHolder(LayoutInflater.from(context).inflate(R.layout.item_products, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductsHolder holder, int position) {
        ProductsBean bean = list.get(position);
        // Glide shows the noimg drawable when the image fails to load.
        Glide.with(context).load(bean.img).error(R.drawable.noimg).into(holder.ivImg);
        holder.tvName.setText(bean.name);
        holder.tvExpress.setText(bean.express);
        // The currency goes straight before the amount with no space: "¥" and "12.50" give
        // "¥12.50".
        holder.tvAmount.setText(currency + bean.amount);
        // The count uses a full-width colon: label "Qty" and count 3 give "Qty：3".
        holder.tvCount.setText(textCount + "：" + bean.count);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    static class ProductsHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvExpress;
        TextView tvAmount;
        TextView tvCount;

        ProductsHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvExpress = (TextView) itemView.findViewById(R.id.tv_express);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            // These colors are the same for every row, so they are set once per holder rather than
            // on each bind.
            tvName.setTextColor(Style.black1);
            tvExpress.setTextColor(Style.gray2);
            tvAmount.setTextColor(Style.themeA1);
            tvCount.setTextColor(Style.gray2);
        }
    }
}
