/*
 * Connects the registration screen's layout to its activity: each view is looked up by id in the
 * given root and stored in the matching field of the activity. The seven clickable views also get
 * a debouncing click listener that calls the activity's single onClick, so that method has to tell
 * them apart by view. Those seven views are also kept here, so unbind can later detach their
 * listeners. The binding is built once after the layout exists and unbound once; unbinding clears
 * every stored field and listener, and a second unbind throws.
 */
package cn.net.sylera.shikaotong.futures.units.user_reg.page;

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

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Holds the state between binding and unbinding: target is non-null only while bindings are live.
 */
public class UserRegActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value is how unbind detects that
     * it has already run.
     */
    private UserRegActivity target;

    /**
     * Each clickable view is kept here as well as in the activity's field, because unbind nulls
     * the activity's fields before it detaches the listeners.
     */
    private View llTopbarLeftView;
    private View nickClearView;
    private View phoneClearView;
    private View authcodeClearView;
    private View btnResendView;
    private View passwordClearView;
    private View logingView;

    /**
     * Binds against the window's decor view, so every id is searched across the whole activity
     * window; the content view must already be set or the required lookups fail.
     */
    @UiThread
    public UserRegActivity_ViewBinding(UserRegActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserRegActivity_ViewBinding(final UserRegActivity target, View source) {
        this.target = target;

        // The lookup and the cast happen in one step; a missing id or a view of the wrong class
        // raises an exception, with the quoted field name in its message.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        // Clickable views are fetched as a plain View first, because the same instance is cast
        // into the activity field, saved for unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        llTopbarLeftView = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap on the back
        // area triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
        target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
        target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
        target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
        target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        // The underline has no specific type, so it is stored as a plain View and needs no cast.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", MaterialEditText.class);
        // The nick, phone, authcode and password clear buttons all route to the same onClick as
        // the top bar; their ids are the only thing that tells them apart.
        view = Utils.findRequiredView(source, R.id.nick_clear, "field 'nickClear' and method 'onClick'");
        target.nickClear = Utils.castView(view, R.id.nick_clear, "field 'nickClear'", Button.class);
        nickClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClear' and method 'onClick'");
        target.phoneClear = Utils.castView(view, R.id.phone_clear, "field 'phoneClear'", Button.class);
        phoneClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.authcode_clear, "field 'authcodeClear' and method 'onClick'");
        target.authcodeClear = Utils.castView(view, R.id.authcode_clear, "field 'authcodeClear'", Button.class);
        authcodeClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The resend button is a StateButton rather than a Button; a mismatch with the layout
        // would make the cast fail here.
        view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
        target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", StateButton.class);
        btnResendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClear' and method 'onClick'");
        target.passwordClear = Utils.castView(view, R.id.password_clear, "field 'passwordClear'", Button.class);
        passwordClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The loging button is the last binding; if any earlier lookup throws, the views after it
        // are never bound.
        view = Utils.findRequiredView(source, R.id.loging, "field 'loging' and method 'onClick'");
        target.loging = Utils.castView(view, R.id.loging, "field 'loging'", StateButton.class);
        logingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Subclasses that override this must call super, because the field clearing and listener
     * removal happen only here.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserRegActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so even a failure further down still marks this
        // binding as used.
        this.target = null;

        target.ivTopbarLeft = null;
        target.llTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarMiddle = null;
        target.llMiddleType1 = null;
        target.stlMiddle = null;
        target.llMiddleType2 = null;
        target.flTopbarMiddle = null;
        target.ivTopbarRight = null;
        target.tvTopbarRight = null;
        target.llTopbarRight = null;
        target.topbarUnderline = null;
        target.barLayout = null;
        target.tvTitle = null;
        target.etNick = null;
        target.nickClear = null;
        target.etPhone = null;
        target.phoneClear = null;
        target.etAuthcode = null;
        target.authcodeClear = null;
        target.btnResend = null;
        target.etPassword = null;
        target.passwordClear = null;
        target.loging = null;

        // Removing each listener drops the anonymous listener's hold on the activity, so a view
        // that outlives the screen does not keep it reachable.
        llTopbarLeftView.setOnClickListener(null);
        llTopbarLeftView = null;
        nickClearView.setOnClickListener(null);
        nickClearView = null;
        phoneClearView.setOnClickListener(null);
        phoneClearView = null;
        authcodeClearView.setOnClickListener(null);
        authcodeClearView = null;
        btnResendView.setOnClickListener(null);
        btnResendView = null;
        passwordClearView.setOnClickListener(null);
        passwordClearView = null;
        logingView.setOnClickListener(null);
        logingView = null;
    }
}
