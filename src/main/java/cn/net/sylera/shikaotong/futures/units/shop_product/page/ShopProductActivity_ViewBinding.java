/*
 * Binds the product page's many views into ShopProductActivity's fields and wires five click
 * targets to onViewClicked. The views are looked up under one root. tv_join_cart and tv_buy are
 * both fields and click targets, while ll_topbar_Left, ll_share and ll_topbar_right exist only as
 * click targets. The binding keeps all five clickable views so unbind can detach their listeners.
 * It can do this after it has nulled every field it set on the activity. Bind after the layout is
 * in place, and unbind only once.
 */
package cn.net.sylera.shikaotong.futures.units.shop_product.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.URLActionWebView;
import cn.net.sylera.shikaotong.futures.widgets.MyScrollView;

/**
 * Binds the product page's views; ll_topbar_Left, tv_buy, ll_share, tv_join_cart and
 * ll_topbar_right are click targets of onViewClicked.
 */
public class ShopProductActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null when unbind runs, so a second call is caught.
   */
  private ShopProductActivity target;

  /**
   * ll_topbar_Left, ll_share and ll_topbar_right have no activity field. These references are the
   * only way unbind can reach them.
   */
  private View llTopbarLeftView;

  /**
   * tv_buy and tv_join_cart are also activity fields. They are kept here because unbind nulls
   * those fields before it removes listeners.
   */
  private View tvBuyView;

  private View llShareView;

  private View tvJoinCartView;

  private View llTopbarRightView;

  @UiThread
  public ShopProductActivity_ViewBinding(ShopProductActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopProductActivity_ViewBinding(final ShopProductActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if its id is missing under source, and the quoted text names
    // the binding in that message. The typed form also throws if the view is not of the given
    // class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", URLActionWebView.class);
    // Field names do not always match ids. tv_title is bound to tv_topbar_title, and ivPhoto to
    // banner_view_pager, which is a ViewPager.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_title'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'ivPhoto'", ViewPager.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    // llGoodDetail is bound to bar_layout as a RelativeLayout.
    target.llGoodDetail = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'llGoodDetail'", RelativeLayout.class);
    target.tranPhoto = Utils.findRequiredViewAsType(source, R.id.tran_photo, "field 'tranPhoto'", ImageView.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    // Bound as a plain View with no cast, because only View methods are needed on this field.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvComboOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_combo_old_price, "field 'tvComboOldPrice'", TextView.class);
    target.tvComboPrice = Utils.findRequiredViewAsType(source, R.id.tv_combo_price, "field 'tvComboPrice'", TextView.class);
    target.tvComboPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_combo_price_label, "field 'tvComboPriceLabel'", TextView.class);
    // tv_join_cart is looked up once for both the field and the click, so the cast and the
    // listener act on the same view.
    view = Utils.findRequiredView(source, R.id.tv_join_cart, "field 'tvJoinCart' and method 'onViewClicked'");
    target.tvJoinCart = Utils.castView(view, R.id.tv_join_cart, "field 'tvJoinCart'", TextView.class);
    tvJoinCartView = view;
    // Each clickable view gets its own listener instance. All of them call onViewClicked, which
    // must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_buy follows the same pattern as tv_join_cart: one lookup, then cast, keep and listen.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    // vRecommend, vCombo, vIntroduction and vGoodsRecommend are bound untyped as plain Views.
    target.vRecommend = Utils.findRequiredView(source, R.id.v_recommend, "field 'vRecommend'");
    target.vCombo = Utils.findRequiredView(source, R.id.v_combo, "field 'vCombo'");
    target.vIntroduction = Utils.findRequiredView(source, R.id.v_introduction, "field 'vIntroduction'");
    target.vGoodsRecommend = Utils.findRequiredView(source, R.id.v_goods_recommend, "field 'vGoodsRecommend'");
    target.tvTeacherCommend = Utils.findRequiredViewAsType(source, R.id.tv_teacher_commend, "field 'tvTeacherCommend'", TextView.class);
    target.tvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'tvCombo'", TextView.class);
    // rvCombo and rvCommend are typed only as RecyclerView, so any RecyclerView subclass in the
    // layout satisfies the cast.
    target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    target.tvGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.tv_goods_recommend, "field 'tvGoodsRecommend'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherJob = Utils.findRequiredViewAsType(source, R.id.tv_teacher_job, "field 'tvTeacherJob'", TextView.class);
    target.ivCommend = Utils.findRequiredViewAsType(source, R.id.iv_commend, "field 'ivCommend'", ImageView.class);
    target.rlCommend = Utils.findRequiredViewAsType(source, R.id.rl_commend, "field 'rlCommend'", RelativeLayout.class);
    target.ivMarkLeft = Utils.findRequiredViewAsType(source, R.id.iv_mark_left, "field 'ivMarkLeft'", ImageView.class);
    target.ivMarkRight = Utils.findRequiredViewAsType(source, R.id.iv_mark_right, "field 'ivMarkRight'", ImageView.class);
    target.ivTuijian = Utils.findRequiredViewAsType(source, R.id.iv_tuijian, "field 'ivTuijian'", ImageView.class);
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.llPromptBg = Utils.findRequiredViewAsType(source, R.id.ll_prompt_bg, "field 'llPromptBg'", LinearLayout.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.llGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.ll_goods_recommend, "field 'llGoodsRecommend'", LinearLayout.class);
    target.llCombo = Utils.findRequiredViewAsType(source, R.id.ll_combo, "field 'llCombo'", LinearLayout.class);
    // These three lookups pass only the method name, because the views are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same for ll_share: it gets a click listener and is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the five click targets. All five must be present, or construction throws partway
    // through.
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
    llTopbarRightView = view;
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
    // Copies the target before clearing it, so the fields can still be nulled after this.target is
    // set to null.
    ShopProductActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, in binding order, so the activity no longer holds
    // its views.
    target.webView = null;
    target.tv_title = null;
    target.ivPhoto = null;
    target.ivCoupon = null;
    target.tvCoupon = null;
    target.scrollView = null;
    target.llGoodDetail = null;
    target.tranPhoto = null;
    target.ivTopbarLeft = null;
    target.ivTopbarRight = null;
    target.topbarUnderline = null;
    target.tvCarNum = null;
    target.tvOldPrice = null;
    target.tvPrice = null;
    target.tvComboOldPrice = null;
    target.tvComboPrice = null;
    target.tvComboPriceLabel = null;
    target.tvJoinCart = null;
    target.tvBuy = null;
    target.ivShare = null;
    target.llView = null;
    target.vRecommend = null;
    target.vCombo = null;
    target.vIntroduction = null;
    target.vGoodsRecommend = null;
    target.tvTeacherCommend = null;
    target.tvCombo = null;
    target.rvCombo = null;
    target.tvIntroduction = null;
    target.rvCommend = null;
    target.tvGoodsRecommend = null;
    target.tvTeacherName = null;
    target.tvTeacherJob = null;
    target.ivCommend = null;
    target.rlCommend = null;
    target.ivMarkLeft = null;
    target.ivMarkRight = null;
    target.ivTuijian = null;
    target.llPrompt = null;
    target.tvPrompt = null;
    target.ivPrompt = null;
    target.llPromptBg = null;
    target.tvIndex = null;
    target.llIntroduction = null;
    target.tvIntro = null;
    target.tvGoodsName = null;
    target.llGoodsRecommend = null;
    target.llCombo = null;

    // Removes all five listeners, since each anonymous listener refers to the activity, and then
    // drops the view references.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    tvJoinCartView.setOnClickListener(null);
    tvJoinCartView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
  }
}
