/*
 * Looks up the same eight required views as the non-review group cover binding and writes them
 * straight into ExamParseGroupcoverFragmentExer's fields, so the fragment can read them once the
 * constructor returns. unbind reverses this once: it drops target and nulls every field. Any
 * repeated call hits the IllegalStateException guard.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.page.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

/**
 * Binds ExamParseGroupcoverFragmentExer's views from fragment_exam_groupcover. There are no click handlers.
 */
public class ExamParseGroupcoverFragmentExer_ViewBinding implements Unbinder {
  private ExamParseGroupcoverFragmentExer target;

  @UiThread
  public ExamParseGroupcoverFragmentExer_ViewBinding(ExamParseGroupcoverFragmentExer target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Unlike the others, this view keeps the View type, so no class check is made on it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.grid_question_number = Utils.findRequiredViewAsType(source, R.id.grid_question_number, "field 'grid_question_number'", GridView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.tvAnswerCode = Utils.findRequiredViewAsType(source, R.id.tv_answer_code, "field 'tvAnswerCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamParseGroupcoverFragmentExer target = this.target;
    // A null target means unbind already ran, and failing loudly keeps a double release from
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.tvTitle = null;
    target.line = null;
    target.tvSubtitle = null;
    target.llCode = null;
    target.grid_question_number = null;
    target.flContainer = null;
    target.flLoading = null;
    target.tvAnswerCode = null;
  }
}
