/*
 * Binds store products to RecyclerView cards: onCreateViewHolder inflates item_home_store and the
 * ViewHolder caches its picture, name and price views, onBindViewHolder fills them from the list
 * entry at that position, and a click on a card goes with its current adapter position to the
 * listener set through setOnItemClickListener.
 */
package cn.net.sylera.shikaotong.futures.units.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The horizontal row of store products: picture, name and price per card.
 */
public class HomeStoreAdapter extends RecyclerView.Adapter<HomeStoreAdapter.ViewHolder> {
    private final Context context;
    /**
     * Binding and getItemCount read this list directly, so changes to it need a notify call before
     * the RecyclerView shows them.
     */
    private final List<HomeCourseBean> list;
    /**
     * May be null or set at any time; the click handler reads it when a click happens, not when
     * the card is bound.
     */
    private OnItemClickListener onItemClickListener;

    public HomeStoreAdapter(Context context, List<HomeCourseBean> list) {
        this.context = context;
        this.list = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv;
        final TextView tvName, tvPrice;

        ViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_store, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HomeCourseBean bean = list.get(position);
        Glide.with(context.getApplicationContext()).load(bean.img).into(holder.iv);
        holder.tvName.setText(bean.name);
        holder.tvName.setTextColor(Style.black1);
        holder.tvPrice.setText(bean.price);
        holder.tvPrice.setTextColor(Style.themeA5);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time so the index stays right after
                    // items move; it is RecyclerView.NO_POSITION (-1) while the card's position is
                    // not known.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
