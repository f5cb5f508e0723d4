/*
 * Supplies the rows of an EasyRecyclerView list, each one built by the inner holder from
 * item_product_list. Colours and text sizes are set once per holder in its constructor. setData
 * fills the texts, starts a Glide load for the picture and picks the cart icon by asking
 * ShoppingcartUtil for the product number's count. The click handler passes the opposite of that
 * bound state to the listener.
 */
package cn.net.sylera.shikaotong.futures.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.model.ProductListBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.ShoppingcartUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Product rows: picture, name, teacher, price, buy count and a cart toggle. The toggle's state is
 * read from the cart at bind time, so notifyDataSetChanged redraws it after the cart changed
 * elsewhere; a tap reports the new state to the OnItemCartListener, which changes the cart.
 */
public class ProductListAdapter extends RecyclerArrayAdapter<ProductListBean> {
    /**
     * Glide's error drawable. It is read at bind time, so a later setData call affects only rows
     * bound after it.
     */
    private Drawable noImg;
    /**
     * Optional. While it is null, a tap on the cart area only redraws the row and leaves the cart
     * unchanged.
     */
    private OnItemCartListener mItemCartListener;

    /** noImg is shown when a picture fails to load; it may be null and set later with setData. */
    public ProductListAdapter(Context context, Drawable noImg) {
        super(context);
        this.noImg = noImg;
    }

    public void setData(Drawable noImg) {
        this.noImg = noImg;
    }

    public void setOnItemCartListener(OnItemCartListener listener) {
        this.mItemCartListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(parent);
    }

    class ProductHolder extends BaseViewHolder<ProductListBean> {
        ImageView iv, iv_cart;
        TextView tv_name, tv_teacher, tv_price, tv_buy_num;
        FrameLayout fl_cart;

        public ProductHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_list);
            iv = $(R.id.iv);
            iv_cart = $(R.id.iv_cart);
            tv_name = $(R.id.tv_name);
            tv_teacher = $(R.id.tv_teacher);
            tv_price = $(R.id.tv_price);
            tv_buy_num = $(R.id.tv_buy_num);
            fl_cart = $(R.id.fl_cart);

            tv_name.setTextColor(Style.black1);
            // Styling does not depend on the row's data, so it runs once per holder rather than on
            // every bind.
            tv_name.setTextSize(SkbApp.style.fontsize(30, false));
            tv_teacher.setTextColor(Style.gray2);
            tv_teacher.setTextSize(SkbApp.style.fontsize(24, false));
            tv_price.setTextColor(Style.themeA5);
            tv_price.setTextSize(SkbApp.style.fontsize(30, false));
            tv_buy_num.setTextColor(Style.gray3);
            tv_buy_num.setTextSize(SkbApp.style.fontsize(22, false));
        }

        @Override
        public void setData(final ProductListBean data) {
            super.setData(data);
            tv_name.setText(data.getName());
            // 没有推荐老师或购买人数时不显示该行
            if (TextUtils.isEmpty(data.teacher)) {
                tv_teacher.setVisibility(View.GONE);
            } else {
                tv_teacher.setVisibility(View.VISIBLE);
                // Concatenating a null prefix would print the word null, so a null teacher_text
                // becomes an empty string and only the teacher is shown.
                tv_teacher.setText((data.teacher_text == null ? "" : data.teacher_text) + data.teacher);
            }
            // Price text is the currency followed by the amount; a null currency leaves just the
            // amount.
            tv_price.setText((data.currency == null ? "" : data.currency) + data.getAmount());
            if (TextUtils.isEmpty(data.buyNums)) {
                tv_buy_num.setVisibility(View.GONE);
            } else {
                tv_buy_num.setVisibility(View.VISIBLE);
                tv_buy_num.setText(data.buyNums + (data.buyLabel == null ? "" : data.buyLabel));
            }
            // Glide loads asynchronously into iv and shows noImg if the load fails. A new load on
            // a recycled holder replaces any earlier request for the same ImageView.
            Glide.with(getContext()).load(data.getImg()).error(noImg).into(iv);

            // This flag is captured for the click handler below, so it reflects the cart as it was
            // at the last bind. That is why the row is redrawn after each tap.
            final boolean added = ShoppingcartUtil.getInstance().getitemcount(data.getNo()) > 0;
            // Clears any icon left over from the product this holder showed before.
            iv_cart.setImageDrawable(null);
            // Icon and tint follow the cart state. When the product is in the cart, the row uses
            // added_shoppingcart tinted themeA1; otherwise it uses add_shoppingcart tinted gray2.
            CommonUtil.bindImgWithColor(added ? data.added_shoppingcart : data.add_shoppingcart,
                    added ? Style.themeA1 : Style.gray2, iv_cart);
            fl_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemCartListener != null) {
                        // 已在购物车里则取消，否则加入
                        mItemCartListener.onItemCart(v, getDataPosition(), !added);
                    }
                    // Rebinding this row makes setData read the cart again, which refreshes both
                    // the icon and the captured flag. getAdapterPosition is the holder's place in
                    // the list, while the listener gets getDataPosition, the index into the data
                    // list.
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }

    /**
     * isCheck is the state the user asks for: true means add the product to the cart, false means
     * remove it.
     */
    public interface OnItemCartListener {
        void onItemCart(View view, int position, boolean isCheck);
    }
}
