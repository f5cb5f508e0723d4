/*
 * Shows one shopping guide option: the amount prefixed by a currency string as the title, the name
 * as the subtitle, and a theme-tinted icon only on the default option. The icon string is resolved
 * through style.iconStr once in the constructor, and the currency string is stored as given.
 */
package cn.net.sylera.shikaotong.futures.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.ShoppingGuideCaseBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserQuestionSetSGHolder extends BaseViewHolder<ShoppingGuideCaseBean> {

    private final ImageView iv_icon;
    private final TextView tv_subtitle;
    private final TextView tv_title;
    private final String area_case_icon;
    private final String area_case_currency;

    public UserQuestionSetSGHolder(ViewGroup parent, String area_case_icon, String area_case_currency) {
        super(parent, R.layout.item_user_quesiont_set_sg);
        this.area_case_icon = SkbApp.style.iconStr(area_case_icon);
        this.area_case_currency = area_case_currency;
        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        iv_icon = $(R.id.iv_icon);
        tv_title.setTextColor(Style.gray1);
        tv_subtitle.setTextColor(Style.gray1);

    }

    @Override
    public void setData(ShoppingGuideCaseBean data) {
        super.setData(data);
        // The currency text is prefixed to the amount. For example, "$" and amount 30 give "$30".
        tv_title.setText(area_case_currency+data.amount);
        tv_subtitle.setText(data.name);
        if (data.defaultX) {
            iv_icon.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(area_case_icon, Style.themeA1, iv_icon);
        } else {
            // INVISIBLE keeps the icon's space, so default and non-default rows keep the same
            // layout.
            iv_icon.setVisibility(View.INVISIBLE);
        }
    }
}
