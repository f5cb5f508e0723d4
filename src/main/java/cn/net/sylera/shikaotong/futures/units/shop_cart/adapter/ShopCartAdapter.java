/*
 * Binds cart items (ProductListBean) into rows that show name, price, count and the product image,
 * with an icon image as the fallback when the product image fails. Taps on add, reduce, delete and
 * the whole row go to the four listener interfaces set through the setters, together with the
 * row's current data position. The adapter itself never changes counts or the list. The add and
 * reduce icons come from the first item in the list and are bound in Style colors through
 * CommonUtil.bindImgWithColor.
 */
package cn.net.sylera.shikaotong.futures.units.shop_cart.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.model.ProductListBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ShopCartAdapter extends RecyclerArrayAdapter<ProductListBean> {

    /**
     * Icon path for the no-image fallback, derived once from the constructor's noimg through
     * style.iconStr.
     */
    String noImgUrl;
    private Drawable NoImgDrawable;
    private OnItemAddListener mItemAddListener;
    private OnItemRedeceListener mItemRedeceListener;
    private OnItemDeleteListener mItemDeleteListener;
    private OnClickListener mClickListener;

    public ShopCartAdapter(Context context, String noimg) {
        super(context);
        noImgUrl = SkbApp.style.iconStr(noimg);


    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row holder.
        return  new ProductAddHolder(parent);
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.mItemAddListener = listener;
    }

    public void setOnItemRedeceListener(OnItemRedeceListener listener) {
        this.mItemRedeceListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.mItemDeleteListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Row holder; the four click handlers are rebound on every setData so that they capture the
     * current item.
     */
    class ProductAddHolder extends BaseViewHolder<ProductListBean> {
        TextView tv_num, tv_name, tv_price;
        ImageView iv_add, iv_redece, iv;
        LinearLayout ll_delete;
        RelativeLayout rl_view;
        FrameLayout fl_add, fl_redece;
        /**
         * Holds the item bound most recently; the image callbacks compare against it to drop
         * results meant for a row that has since been reused.
         */
        ProductListBean boundData;


        public ProductAddHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_cart);


            tv_num = (TextView) $(R.id.tv_num);
            tv_name = (TextView) $(R.id.tv_name);
            tv_price = (TextView) $(R.id.tv_price);
            iv_add = (ImageView) $(R.id.iv_add);
            iv_redece = (ImageView) $(R.id.iv_redece);
            iv = (ImageView) $(R.id.iv);
            ll_delete = (LinearLayout) $(R.id.ll_delete);
            rl_view = (RelativeLayout) $(R.id.rl_view);
            fl_add = (FrameLayout) $(R.id.fl_add);
            fl_redece = (FrameLayout) $(R.id.fl_redece);

            // The add icon comes from the first item's addNum field, so the list needs at least
            // one item when a holder is created; the addNum values of other rows are not used.
            List<ProductListBean> list=getAllData();

            CommonUtil.bindImgWithColor(list.get(0).addNum, Style.black1,iv_add);
            tv_price.setTextColor(Style.themeA1);
            tv_price.setTextSize(SkbApp.style.fontsize(32, false));
            tv_num.setTextSize(SkbApp.style.fontsize(30, false));
            tv_num.setTextColor(Style.black1);
        }

        @Override
        public void setData(ProductListBean data) {
            super.setData(data);
            boundData = data;
            tv_name.setText(data.getName());
            // The price text is plain concatenation, e.g. currency "¥" and amount "12.5" give
            // "¥12.5".
            tv_price.setText(data.currency + data.getAmount());
            tv_num.setText(String.valueOf(data.count));
            // Loads the fallback bitmap first, and then starts the product image, with it as the
            // error drawable when it loaded. NoImgDrawable is shared and reset by each bind.
            Glide.with(getContext())
                    .load(noImgUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // If the holder was rebound to another item before this bitmap
                            // arrived, this stale result is dropped so it cannot overwrite the
                            // newer row's image.
                            if (boundData != data) return;
                            NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                            Glide.with(SkbApp.getmContext())
                                    .load(data.getImg())
                                    .error(NoImgDrawable)
                                    .into(iv);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Without a fallback bitmap the product image still loads, but with no
                            // error drawable.
                            if (boundData != data) return;
                            Glide.with(SkbApp.getmContext())
                                    .load(data.getImg())
                                    .into(iv);
                        }
                    });
            // The reduce icon is gray at a count of 1 and black above it, e.g. count 1 gives gray2
            // and count 3 gives black1; the tap still reaches the listener either way.
            if (data.count==1){
                CommonUtil.bindImgWithColor(getAllData().get(0).redeceNum,Style.gray2,iv_redece);
            }else {
                CommonUtil.bindImgWithColor(getAllData().get(0).redeceNum,Style.black1,iv_redece);
            }

            //点击添加
            fl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position at tap time, taken from getDataPosition, and the count
                    // of the item captured at bind time; the listener decides the new count.
                    mItemAddListener.onItemAdd(v,getDataPosition(),data.count);
                }
            });
            //点击减少
            fl_redece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works like add: the listener gets the bound count, e.g. 1, and handles any
                    // lower limit itself.
                    mItemRedeceListener.onItemRedece(v, getDataPosition(),data.count);
                }
            });
            //点击删除
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete reports only the position; removing the item is up to the listener.
                    mItemDeleteListener.onItemDelete(v, getDataPosition());
                }
            });
            //点击整个列表
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the whole row is also reported by its current data position.
                    mClickListener.onClick(v, getDataPosition());
                }
            });
        }
    }


    //数量添加监听
    public interface OnItemAddListener {
        /**
         * count is the item's count at the last bind, before any change.
         */
        void onItemAdd(View view, int position, int count);
    }

    //数量减少监听
    public interface OnItemRedeceListener {
        void onItemRedece(View view, int position, int count);
    }

    //删除
    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }
}
