/*
 * Feeds AddressBean items to an EasyRecyclerView list, making an AddressViewHolder per row and
 * giving every holder the two strings passed to the constructor.
 */
package cn.net.sylera.shikaotong.futures.units.user_address.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.model.AddressBean;
import cn.net.sylera.shikaotong.futures.units.user_address.viewholder.AddressViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AddressAdapter extends RecyclerArrayAdapter<AddressBean> {

    private String ervIconData;
    private String editData;

    public AddressAdapter(Context context, String ervIconData, String editData) {
        super(context);
        this.ervIconData = ervIconData;
        this.editData = editData;
    }

    /**
     * Ignores viewType, so every row uses the same holder and layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(parent,ervIconData,editData);
    }

}
