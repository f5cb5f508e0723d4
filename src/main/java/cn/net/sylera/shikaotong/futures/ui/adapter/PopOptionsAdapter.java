/*
 * Binds PopOptionsBtnBean items in an EasyRecyclerView RecyclerArrayAdapter. viewType is ignored,
 * so every item gets a PopOptionsViewHolder created against the parent.
 */
package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.model.PopOptionsBtnBean;
import cn.net.sylera.shikaotong.futures.ui.viewholder.PopOptionsViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {

    public PopOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopOptionsViewHolder(parent);
    }
}
