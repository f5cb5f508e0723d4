/*
 * Shows one chat-room message as a list row: the user's avatar, nickname and message text. The
 * constructor inflates the chat item layout, finds the views and sets the background, text colours
 * and font sizes once. The list then calls setData for each message it binds to this holder, which
 * changes only the avatar image and the two text values.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_live.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.adapter.GlideCircleTransform;
import cn.net.sylera.shikaotong.futures.units.user_course_live.model.ChatRoomBean;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ChatRoomViewHolder extends BaseViewHolder<ChatRoomBean> {

    private final LinearLayout llContainer;        //容器
    private final ImageView ivAvatar;             //头像
    private final TextView tvSender;             //发言人
    private final TextView tvMsg;                //消息


    /**
     * The fixed styling is done here rather than in setData, so a recycled holder is not styled
     * again each time it is bound.
     */
    public ChatRoomViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_content);
        llContainer = $(R.id.ll_container);
        llContainer.setBackgroundColor(Style.gray5);
        ivAvatar = $(R.id.iv_avatar);
        tvSender = $(R.id.tv_sender);
        tvSender.setTextSize(SkbApp.style.fontsize(24, false));
        tvSender.setTextColor(Style.gray2);
        tvMsg = $(R.id.tv_msg);
        tvMsg.setTextColor(Style.gray1);
        tvMsg.setTextSize(SkbApp.style.fontsize(28,false));

    }

    @Override
    public void setData(ChatRoomBean data) {
        super.setData(data);
        // Glide loads the header image in the background and crops it to a circle; a new load into
        // the same view replaces any earlier pending request.
        Glide.with(getContext())
               .load(data.icHeader)
                .transform(new GlideCircleTransform(getContext()))
                .into(ivAvatar);
        // The sender and message text are set on every bind, so a recycled row never keeps the
        // previous message's text.
        tvSender.setText(data.userNickName);
        tvMsg.setText(data.userMessage);
    }
}
