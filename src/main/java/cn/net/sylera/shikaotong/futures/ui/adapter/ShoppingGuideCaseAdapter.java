/*
 * An EasyRecyclerView array adapter in which every row is a UserQuestionSetSGHolder. The icon and
 * currency strings given to the constructor are passed unchanged to each holder as it is created.
 */
package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.model.ShoppingGuideCaseBean;
import cn.net.sylera.shikaotong.futures.ui.viewholder.UserQuestionSetSGHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ShoppingGuideCaseAdapter extends RecyclerArrayAdapter<ShoppingGuideCaseBean> {
    private String area_case_icon;
    private String area_case_currency;

    public ShoppingGuideCaseAdapter(Context context, String area_case_icon, String area_case_currency) {
        super(context);
        this.area_case_icon = area_case_icon;
        this.area_case_currency = area_case_currency;
    }

    /**
     * The view type is ignored, so all rows share one holder class.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserQuestionSetSGHolder(parent, area_case_icon, area_case_currency);
    }
}
