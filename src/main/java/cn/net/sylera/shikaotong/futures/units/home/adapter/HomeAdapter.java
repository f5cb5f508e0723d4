/*
 * Renders the home screen list from a JSONArray of block entries. HomeHolder maps each entry's
 * "blockID" to a view type and creates the matching view holder. On bind, the holder's class picks
 * which block's setUI fills it, with settings taken from the config parsed in setKey. The
 * visibility each block returns is kept in the adapter and handed to the next Line holder, so
 * separator visibility depends on the order in which rows are bound.
 */
package cn.net.sylera.shikaotong.futures.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.units.home.blocks.Adavertis;
import cn.net.sylera.shikaotong.futures.units.home.blocks.Course;
import cn.net.sylera.shikaotong.futures.units.home.blocks.ExerChapter;
import cn.net.sylera.shikaotong.futures.units.home.blocks.Line;
import cn.net.sylera.shikaotong.futures.units.home.blocks.Menu;
import cn.net.sylera.shikaotong.futures.units.home.blocks.News;
import cn.net.sylera.shikaotong.futures.units.home.blocks.QuestionSet;
import cn.net.sylera.shikaotong.futures.units.home.blocks.Special;
import cn.net.sylera.shikaotong.futures.units.home.blocks.Store;
import cn.net.sylera.shikaotong.futures.units.home.blocks.Wrong;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    JSONArray array;
    /**
     * One HomeHolder serves both as the factory for view holders and as the lookup from blockID to
     * view type.
     */
    HomeHolder holder;
    String key;
    JSONObject configObject;
    RecyclerView rv;
    /**
     * Holds the result of the most recently bound content block; Line rows read it. It starts true
     * so a separator bound before any block is shown.
     */
    boolean visiable = true;
    public HomeAdapter(Context context, JSONArray array){
        this.context = context;
        this.array = array;
        holder = new HomeHolder(context);
    }

    /**
     * Should run before binding, because most block branches read configObject; if it is still
     * null, the exception is caught and logged and that row stays unfilled.
     */
    public void setKey(String key, String blocks_config, RecyclerView rv){
        this.key = key;
        configObject = JsonUtil.toJSONObject(blocks_config);
        this.rv = rv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder.getViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The "options" object may be absent; only the Menu branch checks for null, and it passes
        // "" as the overflow in that case.
        JSONObject jsonObject = array.getJSONObject(position).getJSONObject("options");
        // Each branch has its own try/catch, so one failing block logs its error and leaves its
        // row as it was without stopping the rest of the list.
        if(holder instanceof HomeHolder.AdvertisViewHolder){
            try{
                // Adavertis needs an Activity, so context is cast; a non-Activity context throws
                // here, and the error is caught and logged below.
                visiable = Adavertis.setUI((HomeHolder.AdvertisViewHolder)holder, (Activity) context);
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.MenuViewHolder){
            try{
                visiable = Menu.setUI((HomeHolder.MenuViewHolder)holder, context, jsonObject != null ? jsonObject.getString("overflow") : "");
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.ProcessViewHolder){
            try{
                // Process is the only block that also receives the key stored by setKey.
                visiable = cn.net.sylera.shikaotong.futures.units.home.blocks.Process.setUI((HomeHolder.ProcessViewHolder)holder, context, key, configObject.getJSONObject("blocks_process"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.QuestionSetViewHolder){
            try{
                visiable = QuestionSet.setUI((HomeHolder.QuestionSetViewHolder)holder, context, configObject.getJSONObject("blocks_question_set"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if( holder instanceof HomeHolder.CourseViewHolder ){
            try{
                visiable = Course.setUI((HomeHolder.CourseViewHolder)holder, context, configObject.getJSONObject("blocks_course"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if( holder instanceof HomeHolder.StoreViewHolder ){
            try{
                visiable = Store.setUI((HomeHolder.StoreViewHolder)holder, context, configObject.getJSONObject("blocks_store"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.WrongsViewHolder){
            try{
                visiable = Wrong.setUI((HomeHolder.WrongsViewHolder)holder, context, configObject.getJSONObject("blocks_wrongs"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if( holder instanceof HomeHolder.SpecialViewHolder ){
            try{
                visiable = Special.setUI((HomeHolder.SpecialViewHolder)holder, context, configObject.getJSONObject("blocks_special"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if( holder instanceof HomeHolder.NewsViewHolder ){
            try{
                visiable = News.setUI((HomeHolder.NewsViewHolder)holder, context, configObject.getJSONObject("blocks_news"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if( holder instanceof HomeHolder.ExerViewHolder ){
            try{
                visiable = ExerChapter.setUI((HomeHolder.ExerViewHolder)holder, context, configObject.getJSONObject("blocks_exer_chapter"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if( holder instanceof HomeHolder.LineViewHolder ){
            // Line does not compute its own visibility; it receives the flag left by the block
            // bound just before, together with the RecyclerView, the position and the whole array.
            Line.setVisiable((HomeHolder.LineViewHolder)holder, visiable, rv, position, array);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The string blockID becomes the int view type that onCreateViewHolder later passes back
        // to holder.getViewHolder.
        String id = array.getJSONObject(position).getString("blockID");
        return holder.getType(id);
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    public interface OnBannerStartListener{
        void OnBannerStart(MZBannerView banner);
    }

    OnBannerStartListener startListener;

    public void setOnBannerStartListener(OnBannerStartListener startListener){
        this.startListener = startListener;
    }
}
