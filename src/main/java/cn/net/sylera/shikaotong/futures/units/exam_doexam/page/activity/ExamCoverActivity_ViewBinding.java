/*
 * Connects the exam cover screen's layout to fields of ExamCoverActivity and sends five clickable
 * views to its single onViewClicked handler. Binding happens once, in the constructor. Each view
 * is looked up by id in the source tree, cast to the field's type and stored on the activity, and
 * clickable views also get a debouncing listener. The five clickable views are kept in this
 * object's own fields so that unbind, which may be called only once, can detach their listeners
 * after it nulls the activity's fields.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.widgets.TableView;
import cn.net.sylera.shikaotong.futures.widgets.switchbutton.SwitchButton;

public class ExamCoverActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here means the bindings were already
     * cleared.
     */
    private ExamCoverActivity target;

    /**
     * Clickable views are held here so unbind can remove their listeners. llTopbarLeftView has no
     * matching field on the activity, so this is the only reference to it.
     */
    private View tvLeftBottomView;
    private View tvRightBottomView;
    private View tvNextExamView;
    private View llTopbarRightView;
    private View llTopbarLeftView;

    @UiThread
    public ExamCoverActivity_ViewBinding(ExamCoverActivity target) {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // window. Call this only after the content view is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamCoverActivity_ViewBinding(final ExamCoverActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception Utils raises when the id is missing or
        // the view has the wrong class. It names both the field and the handler, which points to
        // the binding to check.
        view = Utils.findRequiredView(source, R.id.tv_left_bottom, "field 'tvLeftBottom' and method 'onViewClicked'");
        target.tvLeftBottom = Utils.castView(view, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
        tvLeftBottomView = view;
        // Each listener captures target and passes the clicked view to onViewClicked, which must
        // tell the five sources apart by id. The debouncing base class drops further clicks until
        // it re-enables itself on the main thread, so a fast double tap acts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_bottom, "field 'tvRightBottom' and method 'onViewClicked'");
        target.tvRightBottom = Utils.castView(view, R.id.tv_right_bottom, "field 'tvRightBottom'", TextView.class);
        tvRightBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in one call.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        // topbarUnderline stays a plain View, so no cast is needed.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
        target.tableView = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableView'", TableView.class);
        target.ivBlock = Utils.findRequiredViewAsType(source, R.id.iv_block, "field 'ivBlock'", ImageView.class);
        target.tvBlockLabel = Utils.findRequiredViewAsType(source, R.id.tv_block_label, "field 'tvBlockLabel'", TextView.class);
        target.tvBlockDesc = Utils.findRequiredViewAsType(source, R.id.tv_block_desc, "field 'tvBlockDesc'", TextView.class);
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
        target.llBlock = Utils.findRequiredViewAsType(source, R.id.ll_block, "field 'llBlock'", LinearLayout.class);
        target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
        target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        target.tvCanyuNum = Utils.findRequiredViewAsType(source, R.id.tv_canyu_num, "field 'tvCanyuNum'", TextView.class);
        target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
        target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_next_exam, "field 'tvNextExam' and method 'onViewClicked'");
        target.tvNextExam = Utils.castView(view, R.id.tv_next_exam, "field 'tvNextExam'", TextView.class);
        tvNextExamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onViewClicked'");
        target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        llTopbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The left topbar container has a click handler but no field, so it is bound by id alone.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
        llTopbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and this.target is cleared before any other work, so a
        // second unbind throws instead of nulling the fields again.
        ExamCoverActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's view references lets the view tree be released along with it.
        target.tvLeftBottom = null;
        target.tvRightBottom = null;
        target.ivTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.topbarUnderline = null;
        target.tvContent = null;
        target.tvExamTime = null;
        target.tableView = null;
        target.ivBlock = null;
        target.tvBlockLabel = null;
        target.tvBlockDesc = null;
        target.switchBtn = null;
        target.llBlock = null;
        target.tvExplainTitle = null;
        target.tvExplainContent = null;
        target.tvLastTime = null;
        target.tvCanyuNum = null;
        target.tvSchedule = null;
        target.tvUseTime = null;
        target.llSchedule = null;
        target.rlProgress = null;
        target.tvNextExam = null;
        target.ivTopbarRight = null;
        target.llTopbarRight = null;

        // Listeners are removed because each anonymous listener holds the activity captured in the
        // constructor. Nulling the stored view fields then ends this object's hold on the views.
        tvLeftBottomView.setOnClickListener(null);
        tvLeftBottomView = null;
        tvRightBottomView.setOnClickListener(null);
        tvRightBottomView = null;
        tvNextExamView.setOnClickListener(null);
        tvNextExamView = null;
        llTopbarRightView.setOnClickListener(null);
        llTopbarRightView = null;
        llTopbarLeftView.setOnClickListener(null);
        llTopbarLeftView = null;
    }
}
