/*
 * Binds a UserCenterBtnBean to a simpler menu row with just a title and a bottom line, and reads
 * only label and isEnd from the bean. Colours and the title size of 32 are set once, in the
 * constructor.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_center.model.UserCenterBtnBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterBtnViewHolder2 extends BaseViewHolder<UserCenterBtnBean> {
    private final LinearLayout ll_container;
    private final TextView tv_title;
    private final View underline;


    public UserCenterBtnViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_user_center_btn2);
        ll_container = (LinearLayout) $(R.id.ll_container);
        tv_title = (TextView) $(R.id.tv_title);
        underline = $(R.id.underline);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // underline
        if (data.isEnd) {
            // The line shows only under the last row of a group. Both branches set the visibility,
            // so a reused holder does not keep the previous row's state.
            underline.setVisibility(View.VISIBLE);
        }else {
            underline.setVisibility(View.GONE);
        }

        // title
        tv_title.setText(data.label);
    }
}
