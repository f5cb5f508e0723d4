/*
 * Binds views from a MainPage layout into the page's fields, and later clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor runs
 * every lookup against the given root, and ButterKnife's findRequired helpers throw if an id is
 * missing or the view has the wrong type. Call unbind once after construction. It clears the
 * stored target before nulling the views, so a second call throws IllegalStateException instead of
 * passing silently.
 */
package cn.net.sylera.shikaotong.futures.container;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

public class MainPage_ViewBinding implements Unbinder {
  /**
   * The page whose fields are filled. It is set to null in unbind, and that null is what marks the
   * bindings as already cleared.
   */
  private MainPage target;

  @UiThread
  public MainPage_ViewBinding(MainPage target) {
    // The lookups search under the window's decor view, so the page's layout must already be set
    // on its window before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPage_ViewBinding(MainPage target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception message when the id is not found or the
    // view cannot be cast.
    target.flMainContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'flMainContainer'", FrameLayout.class);
    // Uses the untyped lookup, so bottomLine is bound as a plain View with no cast check.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.homeButtomImage1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image1, "field 'homeButtomImage1'", ImageView.class);
    target.homeButtomText1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text1, "field 'homeButtomText1'", TextView.class);
    target.homeButtomLinear1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear1, "field 'homeButtomLinear1'", LinearLayout.class);
    target.homeButtomImage2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image2, "field 'homeButtomImage2'", ImageView.class);
    target.homeButtomText2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text2, "field 'homeButtomText2'", TextView.class);
    target.homeButtomLinear2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear2, "field 'homeButtomLinear2'", LinearLayout.class);
    target.homeButtomImage3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image3, "field 'homeButtomImage3'", ImageView.class);
    target.buttomMsgText = Utils.findRequiredViewAsType(source, R.id.buttom_msg_text, "field 'buttomMsgText'", TextView.class);
    target.homeButtomText3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text3, "field 'homeButtomText3'", TextView.class);
    target.homeButtomLinear3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear3, "field 'homeButtomLinear3'", LinearLayout.class);
    target.homeButtomImage4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image4, "field 'homeButtomImage4'", ImageView.class);
    target.homeButtomText4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text4, "field 'homeButtomText4'", TextView.class);
    target.homeButtomLinear4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear4, "field 'homeButtomLinear4'", LinearLayout.class);
    target.homeButtomImage5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image5, "field 'homeButtomImage5'", ImageView.class);
    target.homeButtomText5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text5, "field 'homeButtomText5'", TextView.class);
    target.homeButtomLinear5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear5, "field 'homeButtomLinear5'", LinearLayout.class);
    target.mainBottomeSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.main_bottome_switcher_container, "field 'mainBottomeSwitcherContainer'", LinearLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local first lets the field be nulled early while the views are still
    // cleared through the local.
    MainPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the page's references to the views. Any field added to the
    // constructor needs a matching line here, or it keeps its view after unbind.
    target.flMainContainer = null;
    target.bottomLine = null;
    target.homeButtomImage1 = null;
    target.homeButtomText1 = null;
    target.homeButtomLinear1 = null;
    target.homeButtomImage2 = null;
    target.homeButtomText2 = null;
    target.homeButtomLinear2 = null;
    target.homeButtomImage3 = null;
    target.buttomMsgText = null;
    target.homeButtomText3 = null;
    target.homeButtomLinear3 = null;
    target.homeButtomImage4 = null;
    target.homeButtomText4 = null;
    target.homeButtomLinear4 = null;
    target.homeButtomImage5 = null;
    target.homeButtomText5 = null;
    target.homeButtomLinear5 = null;
    target.mainBottomeSwitcherContainer = null;
    target.activityMain = null;
  }
}
