/*
 * Lists the products inside a combo, one row each with the name and the price. The price is
 * prefixed with the currency passed at construction, and each holder styles its text views once
 * when it is created.
 */
package cn.net.sylera.shikaotong.futures.units.shop_product.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.model.ProductListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The products of a combo (package_content): name and price.
 */
public class ComboListAdapter extends RecyclerArrayAdapter<ProductListBean.PackageContentBean> {
    /**
     * Prepended as-is to every row's amount.
     */
    private String currency;

    public ComboListAdapter(Context context, String currency) {
        super(context);
        this.currency = currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row type is used, so viewType is ignored.
        return new ComboHolder(parent);
    }

    class ComboHolder extends BaseViewHolder<ProductListBean.PackageContentBean> {
        TextView tv_name, tv_price;

        public ComboHolder(ViewGroup parent) {
            super(parent, R.layout.item_combo_list);
            tv_name = $(R.id.tv_name);
            tv_price = $(R.id.tv_price);
            // Colors and sizes are set once per holder, not on every bind.
            tv_name.setTextColor(Style.gray1);
            tv_name.setTextSize(SkbApp.style.fontsize(26, false));
            tv_price.setTextColor(Style.gray2);
            tv_price.setTextSize(SkbApp.style.fontsize(26, false));
        }

        @Override
        public void setData(ProductListBean.PackageContentBean data) {
            super.setData(data);
            tv_name.setText(data.getName());
            // Plain concatenation: currency "¥" and amount "99" show as "¥99".
            tv_price.setText(currency + data.getAmount());
        }
    }
}
