/*
 * RecyclerView adapter for an order's horizontal product strip: each row loads one product image
 * with Glide and shows the noimg drawable when loading fails. Taps go to an optional listener with
 * the row's current adapter position. The adapter keeps the caller's list itself rather than a
 * copy, so changes to that list need the matching notify calls.
 */
package cn.net.sylera.shikaotong.futures.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.units.user_order.model.UserOrderListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 订单中多个商品时的横向图片列表
 */
public class OrderGalleryAdapter extends RecyclerView.Adapter<OrderGalleryAdapter.GalleryHolder> {
    private Context context;
    private List<UserOrderListBean.ProductsBean> products;
    private OnItemClickListener listener;

    public OrderGalleryAdapter(Context context, List<UserOrderListBean.ProductsBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params resolve.
        return new GalleryHolder(LayoutInflater.from(context).inflate(R.layout.item_order_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final GalleryHolder holder, int position) {
        Glide.with(context).load(products.get(position).getImg()).error(R.drawable.noimg).into(holder.iv);
        // The listener field is read at tap time, so a listener set after binding still works;
        // getAdapterPosition gives the row's position now, which can differ from the bound
        // position or be NO_POSITION while the item is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static class GalleryHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        GalleryHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_goods);
        }
    }
}
