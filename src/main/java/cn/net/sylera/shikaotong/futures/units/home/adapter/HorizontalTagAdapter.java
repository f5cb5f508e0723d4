/*
 * Shows a horizontal row of menu items, each with a name and an icon that Picasso loads from the
 * item's URL. Item width is fixed once in the constructor from the screen width, and every bind
 * applies it to the item container. A click on an item forwards the view and its position to the
 * listener set through setOnItemClickLitener.
 */
package cn.net.sylera.shikaotong.futures.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeMenuNewBean;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.ScreenUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalTagAdapter extends RecyclerView.Adapter<HorizontalTagAdapter.ViewHolder> {

    private static final String TAG = "HorizontalTagAdapter";

    private LayoutInflater mInflater;

    private  List<HomeMenuNewBean> list;

    private OnItemClickLitener mOnItemClickLitener;

    private  Activity activity;

    private int itemWidth;
    /**
     * @param context
     * @param mGridData_all
     * @param isOver        已满屏,可以滑动
     */
    public HorizontalTagAdapter(Context context, List<HomeMenuNewBean> mGridData_all, boolean isOver) {
        // The context must be an Activity; the cast throws for any other context.
        activity = (Activity) context;
        list = mGridData_all;
        mInflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth();
        // Example with a 1080 px screen: isOver with 7 items gives (int)(1080/5.5) = 196 px, so
        // five and a half items fit across. Otherwise the width is 216 px. With 5 or fewer items,
        // the next line resets the width to 216 px no matter what isOver is.
        itemWidth = isOver ? (int) ((float) screenWidth / 5.5f) : screenWidth / 5;
        itemWidth = mGridData_all.size() > 5 ? itemWidth : screenWidth / 5; //小于5个时,平分
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView img_item;
        public LinearLayout ll_container;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.text_item);
            img_item = (ImageView) view.findViewById(R.id.img_item);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated without a parent, so its container layout params are replaced in
        // onBindViewHolder.
        View v = View.inflate(viewGroup.getContext(), R.layout.item_grid_menu, null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        HomeMenuNewBean  product = list.get(position);

        // Only the width is forced to itemWidth; the height wraps its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = itemWidth;
        viewHolder.ll_container.setLayoutParams(layoutParams);

        String name = product.getName();
        String imgUrl = product.getIcon();

        viewHolder.mTextView.setText(name);
        viewHolder.mTextView.setTextColor(Style.gray1);
        viewHolder.mTextView.setTextSize(SkbApp.style.fontsize(24, false));
        Picasso.with(activity).load(imgUrl).into(viewHolder.img_item);
        // The icon is sized to 38 dp square on every bind, whatever the layout file says.
        ViewGroup.LayoutParams para = viewHolder.img_item.getLayoutParams();
        para.height = DensityUtil.dp2px(activity.getApplicationContext(), 38);
        para.width = DensityUtil.dp2px(activity.getApplicationContext(), 38);
        viewHolder.img_item.setLayoutParams(para);
        // The click handler uses the position captured at bind time. The listener is called
        // without a null check, so it must be set before any click.
        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
