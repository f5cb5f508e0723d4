/*
 * Lists the strings of a JSON array as rows of gray text, one item_prompt row per element.
 */
package cn.net.sylera.shikaotong.futures.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;

public class PromptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private JSONArray prompts;
    private ListViewHolder holder;

    public PromptAdapter(Context context, JSONArray prompts) {
        this.mContext = context;
        this.prompts = prompts;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_prompt, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // holder always points at the most recently bound row; each bind sets the text color as
        // well as the text.
        holder = (ListViewHolder) vh;
        holder.customText.setTextColor(Style.gray2);
        holder.customText.setText(prompts.getString(position));
    }

    @Override
    public int getItemCount() {
        // A null array gives no rows instead of failing.
        return prompts != null ? prompts.size() : 0;
    }

    class ListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv)
        TextView customText;

        public ListViewHolder(View itemView) {
            super(itemView);
            // Binding here fills customText before onBindViewHolder uses it.
            ButterKnife.bind(this, itemView);
        }
    }
}
