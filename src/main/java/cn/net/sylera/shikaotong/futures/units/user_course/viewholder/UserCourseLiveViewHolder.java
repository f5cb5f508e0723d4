/*
 * A list row holder for one live course item. The constructor parses the style JSON array once and
 * applies fixed line colors and text sizes. setData then shows or hides the connector lines by the
 * row's place in the list. It looks up the style entry at index live_status to set colors, the
 * icon and the status text. Finally it sets or clears the cache label.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.download_my.util.CacheVideoUtil;
import cn.net.sylera.shikaotong.futures.units.user_course.model.UserCourseLiveBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCourseLiveViewHolder extends BaseViewHolder<UserCourseLiveBean>{

    private final ImageView ivIcon;
    private final TextView tv_cache;
    private final JSONArray styleJsonArr;
    private final TextView tvTime;
    private final TextView tvTitle;
    private final TextView tvStatus;
    private final View topLine;
    private final View bottomLine;
    private final View underline;
    private String iconColor;

    public UserCourseLiveViewHolder(ViewGroup parent, String styleArr) {
        super(parent, R.layout.item_user_course_live);
        // Parsed once per holder; each entry is found by its array index, which setData takes from
        // live_status.
        styleJsonArr = JsonUtil.toJSONArray(styleArr);
        ivIcon = (ImageView) $(R.id.iv_icon);
        tvTime = (TextView) $(R.id.tv_time);
        tvTitle = (TextView) $(R.id.tv_title);
        tvStatus= (TextView) $(R.id.tv_status);
        tv_cache= (TextView) $(R.id.tv_cache);
        topLine= (View) $(R.id.top_line);
        bottomLine= (View) $(R.id.bottom_line);
        underline= (View)$(R.id.underline);

        topLine.setBackgroundColor(Style.gray4);
        bottomLine.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray4);
        tv_cache.setTextColor(Style.themeA1);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
        tvStatus.setTextSize(SkbApp.style.fontsize(24, false));
        tv_cache.setTextSize(SkbApp.style.fontsize(24, false));

    }

    @Override
    public void setData(UserCourseLiveBean data) {
        super.setData(data);
        int pos = getAdapterPosition();
        int count = getOwnerAdapter().getItemCount();
        // With count 3, row 0 hides only its top line, row 2 hides only its bottom line, and row 1
        // shows both; a single row hides both lines.
        if(count>=2){
            if(pos == 0){
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }else if(pos == (count-1)){
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
            }else{
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
        }else{
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        }

        // 根据 live_status 找到对应样式
        JSONObject styleJsonObj = styleJsonArr.getJSONObject(data.live_status);
        String color1 = styleJsonObj.getString("color1"); // 文字 1 颜色
        // Each resolved value must be a color string that Color.parseColor accepts, such as
        // #RRGGBB, or parseColor below throws IllegalArgumentException.
        color1 = Pdu.dp.str(color1);
        String color2 = styleJsonObj.getString("color2"); // 文字 2 颜色
        color2 = Pdu.dp.str(color2);
        String color3 = styleJsonObj.getString("color3"); // 文字 3 颜色
        color3 = Pdu.dp.str(color3);
        iconColor = styleJsonObj.getString("icon_color"); // 图标颜色
        iconColor = Pdu.dp.str(iconColor);
        String icon = styleJsonObj.getString("icon"); // 查找的 string 名称
        // The style key is mapped through SkbApp.style.iconStr before it is drawn in iconColor.
        icon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(icon, Color.parseColor(iconColor), ivIcon);
        tvTime.setTextColor(Color.parseColor(color1));
        tvTitle.setTextColor(Color.parseColor(color2));
        tvStatus.setTextColor(Color.parseColor(color3));
        tvTime.setText(data.time);
        tvTitle.setText(data.title);
        // For status 3 with vod_lastaction 30, the text is vod_time, two spaces, text2, then
        // ":30%"; with 0 or less it is vod_time, two spaces and text1.
        if(3 == data.live_status){ // 回放
            String text1 = styleJsonObj.getString("text1");
            String text2 = styleJsonObj.getString("text2");
            if(data.vod_lastaction>0){
                tvStatus.setText(data.vod_time+"  "+text2+":"+data.vod_lastaction+"%");
            }else{
                tvStatus.setText(data.vod_time+"  "+text1);
            }

        }else{
            String text1 = styleJsonObj.getString("text1");
            tvStatus.setText(text1);
        }
        // 显示是否缓存
        if(CacheVideoUtil.getInstance().checkVideoCache(data.folder) == 2){
            tv_cache.setText("已缓存");
        }else{
            tv_cache.setText("");
        }
    }

}
