/*
 * Connects the nickname activity's annotated fields to the views in its layout, and its three
 * clickable views to onClick. The two-argument constructor, reached through ButterKnife.bind(this,
 * contentView), looks up each view by id from the source view and stores it in the matching target
 * field. Each required lookup fails with an exception naming the field if the view is missing or
 * of the wrong type. The top-left area, the complete button and the clear button receive
 * debouncing listeners that forward to target.onClick. unbind reverses all of this and may run
 * only once.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;
import cn.net.sylera.shikaotong.futures.widgets.edittext.MaterialEditText;

public class UserCenterInfoNicknameActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null to mark the binding as cleared.
     */
    private UserCenterInfoNicknameActivity target;

    /**
     * The raw clickable views are kept so that unbind can detach their listeners after the target
     * fields are set to null.
     */
    private View llTopbarLeftView;
    private View btnCompleteView;
    private View nicknameClearView;

    @UiThread
    public UserCenterInfoNicknameActivity_ViewBinding(UserCenterInfoNicknameActivity target) {
        // Without an explicit source, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCenterInfoNicknameActivity_ViewBinding(final UserCenterInfoNicknameActivity target, View source) {
        this.target = target;

        View view;
        // Looks up the view and checks its class in one step; a missing id or a wrong class throws
        // with "field 'ivTopbarLeft'" in the message.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        // Views with a click handler are found once, then cast, stored in the target and given a
        // listener, all from the same lookup.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        llTopbarLeftView = view;
        // The debouncing listener drops extra taps that come in quick succession and passes the
        // first one to onClick with the tapped view, whose id selects the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
        target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
        target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
        target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        // Bound as a plain View, so no type check or cast is needed.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.metNickname = Utils.findRequiredViewAsType(source, R.id.met_nickname, "field 'metNickname'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", StateButton.class);
        btnCompleteView = view;
        // Debouncing here keeps a fast double tap on complete from starting two submit requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityUserCenterInfoNickname = Utils.findRequiredViewAsType(source, R.id.activity_user_center_info_nickname, "field 'activityUserCenterInfoNickname'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.nickname_clear, "field 'nicknameClear' and method 'onClick'");
        target.nicknameClear = Utils.castView(view, R.id.nickname_clear, "field 'nicknameClear'", Button.class);
        nicknameClearView = view;
        // Tapping clear goes to the same onClick, which empties the nickname field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCenterInfoNicknameActivity target = this.target;
        // A second unbind call throws here instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is set to null before the fields are cleared, so this binding no longer holds
        // the activity even partway through.
        this.target = null;

        // Every bound field on the activity is set to null, so later access to a view after unbind
        // finds null.
        target.ivTopbarLeft = null;
        target.llTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarMiddle = null;
        target.llMiddleType1 = null;
        target.llMiddleType2 = null;
        target.flTopbarMiddle = null;
        target.ivTopbarRight = null;
        target.tvTopbarRight = null;
        target.llTopbarRight = null;
        target.topbarUnderline = null;
        target.barLayout = null;
        target.metNickname = null;
        target.btnComplete = null;
        target.activityUserCenterInfoNickname = null;
        target.nicknameClear = null;

        // Removing the listeners stops the views from holding callbacks that reach the activity
        // through target.
        llTopbarLeftView.setOnClickListener(null);
        llTopbarLeftView = null;
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
        nicknameClearView.setOnClickListener(null);
        nicknameClearView = null;
    }
}
