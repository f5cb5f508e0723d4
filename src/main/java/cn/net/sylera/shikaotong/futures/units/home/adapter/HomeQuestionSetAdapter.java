/*
 * Turns each HomeQuestionSetBean into one image cell: item_home_question_set is inflated or
 * reused, and Glide loads the bean's img into its ImageView.
 */
package cn.net.sylera.shikaotong.futures.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.units.home.model.HomeQuestionSetBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The grid of recommended question sets, one cover image each.
 */
public class HomeQuestionSetAdapter extends ArrayAdapter<HomeQuestionSetBean> {
    public HomeQuestionSetAdapter(Context context, List<HomeQuestionSetBean> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_home_question_set, parent, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // A reused cell is reloaded here from the new bean's img; Glide with the application
        // context keeps the load apart from the activity lifecycle.
        Glide.with(getContext().getApplicationContext()).load(getItem(position).img).into(iv);
        return view;
    }
}
