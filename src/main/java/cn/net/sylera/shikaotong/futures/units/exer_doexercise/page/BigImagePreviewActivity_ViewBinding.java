package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

/**
 * Binds the preview's photo view and root to BigImagePreviewActivity. There are no click
 * handlers; the activity listens for taps outside the photo itself.
 */
public class BigImagePreviewActivity_ViewBinding implements Unbinder {
  private BigImagePreviewActivity target;

  @UiThread
  public BigImagePreviewActivity_ViewBinding(BigImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImagePreviewActivity_ViewBinding(BigImagePreviewActivity target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", PhotoView.class);
    target.activityBigImagePreview = Utils.findRequiredViewAsType(source, R.id.activity_big_image_preview, "field 'activityBigImagePreview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.activityBigImagePreview = null;
  }
}
