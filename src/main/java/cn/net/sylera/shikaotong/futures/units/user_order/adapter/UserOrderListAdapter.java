/*
 * Lists a user's orders in a RecyclerView. Each row shows the order time, status and total, plus
 * either one product with its image and name or, for several products, a horizontal gallery backed
 * by OrderGalleryAdapter. Labels, the currency prefix and the time icon come from the list_info
 * JSON string given to the constructor, which each new row holder parses again. Taps on the row or
 * on any gallery item go to the single OnItemClickListener with the row's position, so that
 * listener must be registered before rows can be tapped.
 */
package cn.net.sylera.shikaotong.futures.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_order.model.UserOrderListBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserOrderListAdapter extends RecyclerArrayAdapter<UserOrderListBean> {
    /**
     * timeUrl and currency belong to the adapter but are rewritten by every holder constructor
     * from the same list_info, so all rows read the same values.
     */
    private String timeUrl;
    private String list_info;
    private OnItemClickListener mItemClickListener;
    private String currency;

    /**
     * list_info stays a raw JSON string; holders read its keys text_time, text_total, currency and
     * icon_time.
     */
    public UserOrderListAdapter(Context context, String list_info) {
        super(context);
        this.list_info = list_info;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserOrderListHolder(parent);
    }

    class UserOrderListHolder extends BaseViewHolder<UserOrderListBean> {
        ImageView iv;
        ImageView ivGoods;
        TextView tvTimeLabel;
        TextView tvTime;
        TextView tvStatus;
        TextView tvGoodsName;
        TextView tvPriceLabel;
        TextView tvPrice;
        LinearLayout llGoods;
        LinearLayout llView;
        FrameLayout flView;
        RecyclerView rvGoods;

        public UserOrderListHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_order);
            iv = $(R.id.iv);
            ivGoods = $(R.id.iv_goods);
            tvTimeLabel = $(R.id.tv_time_label);
            tvTime = $(R.id.tv_time);
            tvStatus = $(R.id.tv_status);
            tvGoodsName = $(R.id.tv_goods_name);
            tvPriceLabel = $(R.id.tv_price_label);
            tvPrice = $(R.id.tv_price);
            llGoods = $(R.id.ll_goods);
            llView = $(R.id.ll_view);
            flView = $(R.id.fl_view);
            rvGoods = $(R.id.rv_goods);

            tvTimeLabel.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray1);
            tvPriceLabel.setTextColor(Style.gray1);
            tvStatus.setTextColor(Style.themeA1);
            tvPrice.setTextColor(Style.themeA1);

            tvTimeLabel.setTextSize(SkbApp.style.fontsize(28,false));
            tvTime.setTextSize(SkbApp.style.fontsize(32,false));
            tvStatus.setTextSize(SkbApp.style.fontsize(32,false));
            tvPrice.setTextSize(SkbApp.style.fontsize(36,false));


            JSONObject listObj = JsonUtil.toJSONObject(list_info);
            // A full-width colon is appended to each label text.
            tvTimeLabel.setText(listObj.getString("text_time") + "：");
            tvPriceLabel.setText(listObj.getString("text_total")+ "：");
            currency = listObj.getString("currency");
            timeUrl = SkbApp.style.iconStr(listObj.getString("icon_time"));
            CommonUtil.bindImgWithColor(timeUrl,Style.gray3,iv);

            // A horizontal layout lets several product thumbnails sit in one scrollable strip
            // inside the row.
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(lm);
            rvGoods.setFocusableInTouchMode(false);
            rvGoods.requestFocus();
        }

        @Override
        public void setData(UserOrderListBean data) {
            super.setData(data);
            tvTime.setText(data.getTime());
            tvStatus.setText(data.getStatus());
            // currency is a plain prefix, so "$" and an amount of 12.5 give "$12.5".
            tvPrice.setText(currency + data.getAmount());
            // More than one product switches to the gallery and hides the single-product block. A
            // new OrderGalleryAdapter is built on every bind, replacing the one left by this
            // holder's previous item.
            if (data.getProducts().size() > 1) {
                llGoods.setVisibility(View.GONE);
                rvGoods.setVisibility(View.VISIBLE);
                OrderGalleryAdapter adapter = new OrderGalleryAdapter(getContext(), data.getProducts());
                rvGoods.setAdapter(adapter);
                adapter.setOnItemClickListener(new OrderGalleryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The gallery position is ignored. Any tapped product reports the row's
                        // adapter position, read at tap time, so the whole order counts as
                        // clicked.
                        mItemClickListener.onItemClick(v,getAdapterPosition());
                    }
                });
            } else {
                // This branch reads the first product, so getProducts() must hold at least one
                // entry. Both visibilities are set because a recycled holder may still be showing
                // the gallery.
                llGoods.setVisibility(View.VISIBLE);
                rvGoods.setVisibility(View.GONE);
                // The noimg drawable replaces the product image when the load fails.
                Glide.with(getContext()).load(data.getProducts().get(0).getImg()).error(R.drawable.noimg).into(ivGoods);
                tvGoodsName.setText(data.getProducts().get(0).getName());
            }

            // A new listener is attached on every bind. Reading getAdapterPosition inside onClick
            // gives the row's current position even if items moved after binding.
            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v,getAdapterPosition());
                }
            });
        }
    }

    /**
     * Keeps one listener only; a later call replaces it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
