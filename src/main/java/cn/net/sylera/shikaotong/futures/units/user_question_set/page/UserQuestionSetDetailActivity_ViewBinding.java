/*
 * Wires the question-set detail activity to its layout. Each view field of the activity is filled
 * from an id found under the source view. Five clickable containers get listeners that all call
 * the activity's single onClick with the clicked view. unbind reverses this: it nulls every field
 * and removes the five listeners. The binder keeps those five views itself so it can detach the
 * listeners later, including the top-right one, which has no field in the activity.
 */
package cn.net.sylera.shikaotong.futures.units.user_question_set.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.widgets.ObservableScrollView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * <p>
 * Description: 题库详情页
 * </p>
 */
public class UserQuestionSetDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind relies on this to detect a repeat
     * call.
     */
    private UserQuestionSetDetailActivity target;

    /**
     * These are kept only so that unbind can remove the click listeners set here.
     */
    private View headLeftView;
    private View headRightView;
    private View labelRightView;
    private View noticeView;
    private View topRightView;

    @UiThread
    public UserQuestionSetDetailActivity_ViewBinding(UserQuestionSetDetailActivity target) {
        // Without an explicit root, the lookups search the whole window through its decor view, so
        // this form needs the content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are filled in order. A missing id throws at that point, and the fields after it stay
     * unset.
     */
    @UiThread
    public UserQuestionSetDetailActivity_ViewBinding(UserQuestionSetDetailActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent from the layout or the view is not of the
        // given class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
        target.tvLabelLeft1 = Utils.findRequiredViewAsType(source, R.id.tv_label_left1, "field 'tvLabelLeft1'", TextView.class);
        target.tvLabelLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_label_left2, "field 'tvLabelLeft2'", TextView.class);
        target.tvLabelMiddle1 = Utils.findRequiredViewAsType(source, R.id.tv_label_middle1, "field 'tvLabelMiddle1'", TextView.class);
        target.tvLabelMiddle2 = Utils.findRequiredViewAsType(source, R.id.tv_label_middle2, "field 'tvLabelMiddle2'", TextView.class);
        target.tvLabelRight1 = Utils.findRequiredViewAsType(source, R.id.tv_label_right1, "field 'tvLabelRight1'", TextView.class);
        target.tvLabelRight2 = Utils.findRequiredViewAsType(source, R.id.tv_label_right2, "field 'tvLabelRight2'", TextView.class);
        target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
        target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
        target.activityQuestionSetDetail = Utils.findRequiredViewAsType(source, R.id.activity_question_set_detail, "field 'activityQuestionSetDetail'", RelativeLayout.class);
        target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
        // One local is reused for each view that also needs a listener. The view is found untyped,
        // cast for its field, saved for unbind, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
        target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
        headLeftView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // one just handled, so a rapid double tap calls target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
        target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
        target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
        headRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_label_right, "field 'llLabelRight' and method 'onClick'");
        target.llLabelRight = Utils.castView(view, R.id.ll_label_right, "field 'llLabelRight'", LinearLayout.class);
        labelRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
        target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
        // underline and title_bar_underline are bound as plain View, so no type check is made for
        // them.
        target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
        target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
        // The layout must use ObservableScrollView at this id, or the typed lookup fails.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
        target.tvLabelLeft1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_left1_sub, "field 'tvLabelLeft1Sub'", TextView.class);
        target.tvLabelMiddle1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_middle1_sub, "field 'tvLabelMiddle1Sub'", TextView.class);
        target.tvLabelRight1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_right1_sub, "field 'tvLabelRight1Sub'", TextView.class);
        target.rlHeadTop = Utils.findRequiredViewAsType(source, R.id.rl_head_top, "field 'rlHeadTop'", RelativeLayout.class);
        target.title_bar_underline = Utils.findRequiredView(source, R.id.title_bar_underline, "field 'title_bar_underline'");
        target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
        // The binder only fills these two fields and connects nothing between them.
        target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        // ll_top_right has no matching field. It is looked up only so the click listener can be
        // attached.
        view = Utils.findRequiredView(source, R.id.ll_top_right, "method 'onClick'");
        topRightView = view;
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
        UserQuestionSetDetailActivity target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the layout's views.
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvValidity = null;
        target.tvLabelLeft1 = null;
        target.tvLabelLeft2 = null;
        target.tvLabelMiddle1 = null;
        target.tvLabelMiddle2 = null;
        target.tvLabelRight1 = null;
        target.tvLabelRight2 = null;
        target.llHeaderContainer = null;
        target.ivTopRight = null;
        target.activityQuestionSetDetail = null;
        target.ivHeadLeft = null;
        target.llHeadLeft = null;
        target.ivHeadRight = null;
        target.tvHeadRight = null;
        target.llHeadRight = null;
        target.llLabelRight = null;
        target.ivNoticeIcon = null;
        target.tvNoticeTitle = null;
        target.ivNoticeArrow = null;
        target.llNotice = null;
        target.tvNoticeContent = null;
        target.underline = null;
        target.flHeaderContainer = null;
        target.scrollview = null;
        target.tvLabelLeft1Sub = null;
        target.tvLabelMiddle1Sub = null;
        target.tvLabelRight1Sub = null;
        target.rlHeadTop = null;
        target.title_bar_underline = null;
        target.tv_head_title = null;
        target.stlLabel = null;
        target.vpContent = null;

        // The listeners are removed before the saved views are dropped. The constructor sets all
        // five saved views, so they are non-null on the first unbind.
        headLeftView.setOnClickListener(null);
        headLeftView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;
        labelRightView.setOnClickListener(null);
        labelRightView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        topRightView.setOnClickListener(null);
        topRightView = null;
    }
}
