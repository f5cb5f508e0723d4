package cn.net.sylera.shikaotong.futures.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeQuestionSetBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The grid of recommended question sets, one cover image each.
 */
public class HomeQuestionSetAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeQuestionSetBean> list;

    public HomeQuestionSetAdapter(Context context, List<HomeQuestionSetBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_home_question_set, parent, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        Glide.with(context.getApplicationContext()).load(list.get(position).img).into(iv);
        return view;
    }
}
