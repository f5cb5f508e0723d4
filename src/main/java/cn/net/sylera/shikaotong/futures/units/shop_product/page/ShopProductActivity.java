/*
 * Shows one store product's detail page: picture pager, price and coupon tags, an optional
 * referral teacher, package contents, an intro web view and related products, plus cart and buy
 * buttons. initData finds the product bean by its "no" in the shared "p.store.products" data, and
 * doBusiness either closes the page with a toast or starts unit construction. onConstructUnitData
 * then runs getUnitData, bindData and initViewPager in that order, because bindData and the pager
 * read the labels, icons and commands that getUnitData stores in fields. Cart counts live in the
 * ShoppingcartUtil singleton and are re-read by init, bindData and reload, while joinCart and the
 * related-list callbacks change them.
 */
package cn.net.sylera.shikaotong.futures.units.shop_product.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.CartBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.utils.URLActionWebView;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.shop_product.adapter.ComboListAdapter;
import cn.net.sylera.shikaotong.futures.units.shop_product.adapter.MyViewPagerAdapter;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.model.ProductListBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.ShoppingcartUtil;
import cn.net.sylera.shikaotong.futures.widgets.MyScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 商品详情
 */

public class ShopProductActivity extends BaseActivity {

    /**
     * The views are bound by ButterKnife in initView against the inflated layout view, and again
     * in onCreate against the activity.
     */
    @BindView(R.id.webView)
    URLActionWebView webView;
    @BindView(R.id.tv_topbar_title)
    TextView tv_title;
    @BindView(R.id.banner_view_pager)
    ViewPager ivPhoto;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.bar_layout)
    RelativeLayout llGoodDetail;
    @BindView(R.id.tran_photo)
    ImageView tranPhoto;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_combo_old_price)
    TextView tvComboOldPrice;
    @BindView(R.id.tv_combo_price)
    TextView tvComboPrice;
    @BindView(R.id.tv_combo_price_label)
    TextView tvComboPriceLabel;
    @BindView(R.id.tv_join_cart)
    TextView tvJoinCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.v_recommend)
    View vRecommend;
    @BindView(R.id.v_combo)
    View vCombo;
    @BindView(R.id.v_introduction)
    View vIntroduction;
    @BindView(R.id.v_goods_recommend)
    View vGoodsRecommend;
    @BindView(R.id.tv_teacher_commend)
    TextView tvTeacherCommend;
    @BindView(R.id.tv_combo)
    TextView tvCombo;
    @BindView(R.id.rv_combo)
    RecyclerView rvCombo;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.tv_goods_recommend)
    TextView tvGoodsRecommend;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_job)
    TextView tvTeacherJob;
    @BindView(R.id.iv_commend)
    ImageView ivCommend;
    @BindView(R.id.rl_commend)
    RelativeLayout rlCommend;
    @BindView(R.id.iv_mark_left)
    ImageView ivMarkLeft;
    @BindView(R.id.iv_mark_right)
    ImageView ivMarkRight;
    @BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.ll_goods_recommend)
    LinearLayout llGoodsRecommend;
    @BindView(R.id.ll_combo)
    LinearLayout llCombo;

    /**
     * combo, comboHeji and comboTocan are the package-area label texts; maxList is the
     * related-product limit kept as a string and parsed in initProductRelevant.
     */
    private String combo, comboHeji, comboTocan, maxList;
    /**
     * list_products collects every store product parsed in initProductRelevant;
     * list_products_result keeps only the matches shown in the related list, and item positions in
     * that list index into it.
     */
    private List<ProductListBean> list_products_result, list_products;

    /**
     * Filled by getUnitData. Some icon fields (iconPrompt, iconPromptBg, add_shoppingcart,
     * added_shoppingcart) are later overwritten in place with the value from SkbApp.style.iconStr.
     */
    private String iconBack, iconCart, join_add, join_added, currency, coupon, area_introduce,
            iconCoupon, add_label, added_label, added_shoppingcart, add_shoppingcart, no,
            buyCmdType, unitKey, action, buy_label, teacherName, teacherTitle, teacherIv, referral_teacher_text,
            iconMarkLeft, iconMarkRight, iconReferralTeacher, iconNoImg, iconListNoimg, iconPrompt, iconPromptBg, public_pool;
    /**
     * options is the buy button's options object with this product appended; teacherObj is fetched
     * only when the product names a referral teacher, and its presence decides whether the teacher
     * section is shown.
     */
    private JSONObject options, productObj, teacherObj, pJsonObject;
    /**
     * Placeholder drawable assigned by whichever Glide callback (pager or related list) completes,
     * so later readers get the most recent one.
     */
    private Drawable NoImgDrawable;
    /**
     * The product being shown; stays null when the product number has no entry, which doBusiness
     * treats as "not found".
     */
    private ProductListBean bean;
    private ProductListAdapter listAdapter;
    /**
     * Text sizes computed in initView before init() applies them.
     */
    private int sp32, sp30, sp24, sp22;

    /**
     * Top-bar commands; btnLeftCmdType is also what the back key and payment_success run.
     */
    private String btnLeftCmdType, btnRightCmdType, btnRightParam;

    /**
     * Command and unit key run when a related product is tapped.
     */
    private String productCmdType, productUniteKey;

    /**
     * Reads the product number from the unit's construct parameters and converts the matching
     * entry of the products map into a bean; the teacher map is fetched only for products with a
     * non-empty referral_teacher, which must not be null.
     */
    @Override
    public void initData(Bundle bundle) {
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        pJsonObject = Pdu.dp.getJsonObject("p");
        productObj = Pdu.dp.getJsonObject("p" + ".store" + ".products");
        if (productObj.getJSONObject(no) != null) {
            bean = JsonUtil.toJSONObject(productObj.getJSONObject(no), ProductListBean.class);
            if (!bean.getReferral_teacher().equals("")) {
                teacherObj = Pdu.dp.getJsonObject("p" + ".teacher");
            }
        }
    }

    /**
     * The layout inflated by the base class for this page.
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_shop_product;
    }

    /**
     * Font sizes are computed before init() because init applies them to the text views.
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);

        sp32 = SkbApp.style.fontsize(32, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp22 = SkbApp.style.fontsize(22, false);

        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();

        init();

    }

    /**
     * A missing bean shows "该商品不存在" and finishes the page, so none of the binding code below runs
     * without a product.
     */
    @Override
    public void doBusiness() {
        if (bean == null) {
            Toast.makeText(this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            constructUnitData();
        }
    }

    /**
     * getUnitData must run first: bindData reads its fields (currency, labels, teacher details),
     * and initViewPager needs iconNoImg.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        getUnitData(unitObj);
        bindData();

        initViewPager();
    }

    /**
     * Loads the picture placeholder, then builds the pager adapter from the product's picture
     * list, and keeps the "current/total" counter in step with page changes.
     */
    private void initViewPager() {
        String noImgUrl = SkbApp.style.iconStr(iconNoImg);
        // The pager adapter is built only after the placeholder bitmap loads or fails, so no
        // pictures appear until then. The counter below is set at once, e.g. "1/3" for three
        // pictures.
        Glide.with(this).load(noImgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                MyViewPagerAdapter adapter = new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), NoImgDrawable);
                ivPhoto.setAdapter(adapter);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed placeholder load takes the same path with a null bitmap, so the pager
                // is still created.
                onResourceReady(null, null);
            }
        });

        tvIndex.setText("1/" + bean.getPics().size());
        ivPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are numbered from zero, so the second of three pictures shows "2/3".
                tvIndex.setText(position + 1 + "/" + bean.getPics().size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Refreshes the badge and the join button from the cart singleton when the page is reloaded.
     * With items in the cart the button is reset to the add label only if this product is no
     * longer in it; with an empty cart the badge is hidden and the button is always reset.
     */
    @Override
    public void reload(String options) {
        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
            if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0) {
                tvJoinCart.setText(join_add);
                tvJoinCart.setBackgroundColor(Style.white1);
            }
        } else {
            tvCarNum.setVisibility(View.GONE);
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        }
    }

    /**
     * The argument must be a ShopProductActivity, because the cast reads that instance's
     * left-button command, which is then run with the given activity.
     */
    public void payment_success(Activity activity) {
        ShopProductActivity shopProductActivity = (ShopProductActivity) activity;
        Pdu.cmd.run(activity, shopProductActivity.btnLeftCmdType, null);

    }

    /**
     * Dispatches the five bound click targets to their commands; the join button goes through
     * joinCart.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_buy, R.id.ll_share, R.id.tv_join_cart, R.id.ll_topbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, null);
                break;

            case R.id.tv_join_cart:
                joinCart();
                break;

            case R.id.tv_buy:
                // options already carries this product with count 1 (added in getUnitData), so the
                // buy command receives the product with the unit key and action.
                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                Pdu.cmd.run(this, buyCmdType, param);
                break;

            case R.id.ll_share:
                // The share entry comes from the shared "c" data; when it is missing, tapping
                // share does nothing.
                JSONObject share_product = Pdu.dp.getJsonObject("c" + ".other" + ".share_config" +
                        ".share_product");
                if (share_product != null) {
                    String title = share_product.getString("title");
                    // The "[title]" placeholder becomes the shown product name, e.g. "Buy [title]
                    // now" becomes "Buy Algebra now" for a product named "Algebra".
                    title = title.replace("[title]", tvGoodsName.getText().toString());

                    String cmdType = "openWidget";

                    JSONObject js2 = new JSONObject();
                    js2.put("title", title);
                    js2.put("description", share_product.getString("content"));
                    js2.put("thumbUrl", share_product.getString("img"));
                    // The share link is built from the configured URL and this product's number.
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_product.getString("url"), no));

                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);

                    // Sends {"widget":"share_page","options":{title, description, thumbUrl,
                    // shareUrl}} as the command parameter.
                    Pdu.cmd.run(this, cmdType, js.toJSONString());

                }
                break;

            case R.id.ll_topbar_right:
                Pdu.cmd.run(this, btnRightCmdType, btnRightParam);
                break;

        }
    }

    /**
     * The button's current text acts as its state: only while it reads join_add does a tap add the
     * product, and afterwards it reads join_added, so repeated taps are ignored until reload or
     * bindData resets it.
     */
    private void joinCart() {
        if (tvJoinCart.getText().toString().equals(join_add)) {
            int num = ShoppingcartUtil.getInstance().add(bean.getNo());
            // The badge is hidden while the cart is empty, so the first add must show it before
            // setting the number returned by add.
            if (tvCarNum.getVisibility() == View.GONE) {
                tvCarNum.setVisibility(View.VISIBLE);
            }
            tvCarNum.setText(String.valueOf(num));
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.car_num_scale_in);
            tvCarNum.startAnimation(anim);
            Alert.open(add_label);

            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray3);
        }
    }

    /**
     * Fills the views from the bean and the fields set by getUnitData; each optional section (old
     * price, coupon, prompt, teacher, package) appears only when its data is present.
     */
    private void bindData() {
        String iconBackUrl = SkbApp.style.iconStr(iconBack);
        CommonUtil.bindImgWithColor(iconBackUrl, Style.gray2, ivTopbarLeft);

        String iconCartUrl = SkbApp.style.iconStr(iconCart);
        CommonUtil.bindImgWithColor(iconCartUrl, Style.gray2, ivTopbarRight);

        //	--综合数据
        tvGoodsName.setText(bean.getName());
        tv_title.setText(bean.getName());

        tvIntro.setText(bean.getSummary());

        // Prices are plain concatenations of the currency text and the amount string; the old
        // price is set only when the bean has one.
        tvPrice.setText(currency + bean.getAmount());
        if (bean.getAmount_original() != null) {
            tvOldPrice.setText(currency + bean.getAmount_original());
        }

        String iconCouponUrl = SkbApp.style.iconStr(iconCoupon);
        // The coupon tag is shown only when the bean's coupon flag is exactly "1".
        if (bean.getCoupon().equals("1")) {
            CommonUtil.bindImgWithColor(iconCouponUrl, Style.themeA1, ivCoupon);
            tvCoupon.setText(coupon);
        }


        // The prompt strip appears only for a non-null, non-empty prompt.
        if (!(bean.prompt == null) && !bean.prompt.equals("")) {
            llPrompt.setVisibility(View.VISIBLE);

            tvPrompt.setText(bean.prompt);

            // The field is replaced by the resolved icon value, and the same happens to
            // iconPromptBg below.
            iconPrompt = SkbApp.style.iconStr(iconPrompt);
            CommonUtil.bindImgWithColor(iconPrompt, Style.themeA1, ivPrompt);

            iconPromptBg = SkbApp.style.iconStr(iconPromptBg);
            // The prompt background is applied later, in the Glide callback, once the bitmap is
            // ready.
            Glide.with(SkbApp.getmContext()).load(iconPromptBg).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    llPromptBg.setBackground(drawable);
                }
            });
        }

        // teacherName, teacherTitle and teacherIv were read in getUnitData under the same
        // teacherObj check.
        if (teacherObj != null) {
            vRecommend.setVisibility(View.VISIBLE);
            rlCommend.setVisibility(View.VISIBLE);
            tvTeacherName.setText(teacherName);
            tvTeacherJob.setText(teacherTitle);

            Glide.with(this).load(teacherIv).error(NoImgDrawable).into(ivCommend);

            String iconMarkLeftUrl = SkbApp.style.iconStr(iconMarkLeft);
            CommonUtil.bindImgWithColor(iconMarkLeftUrl, Style.gray4, ivMarkLeft);

            String iconMarkRightUrl = SkbApp.style.iconStr(iconMarkRight);
            CommonUtil.bindImgWithColor(iconMarkRightUrl, Style.gray4, ivMarkRight);

            String iconReferralTeacherUrl = SkbApp.style.iconStr(iconReferralTeacher);
            CommonUtil.bindImgWithColor(iconReferralTeacherUrl, Style.themeA1, ivTuijian);


            tvTeacherCommend.setText(bean.getReferral_content());
        }

        // The package section appears only for a product with package items.
        if (bean.getPackage_content().size() > 0) {
            llCombo.setVisibility(View.VISIBLE);

            tvCombo.setText(combo);

            rvCombo.setLayoutManager(new LinearLayoutManager(this));
            ComboListAdapter adapter = new ComboListAdapter(this, currency);
            rvCombo.setAdapter(adapter);
            adapter.addAll(bean.getPackage_content());

            // The struck-through total is the sum of item amounts, e.g. "99.5" and "200" give
            // 299.5, formatted as "299.50"; an amount that isn't a number makes parseFloat throw.
            float old_price = 0;
            for (int i = 0; i < bean.getPackage_content().size(); i++) {
                old_price = old_price + Float.parseFloat(bean.getPackage_content().get(i).getAmount());
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p = decimalFormat.format(old_price);

            tvComboPriceLabel.setText(comboHeji + "：");

            tvComboOldPrice.setText(currency + p);

            // The package's own price is the product amount, shown after the text2 label.
            tvComboPrice.setText(comboTocan + "：" + currency + bean.getAmount());
        }

        tvIntroduction.setText(area_introduce);

        // Model "html" loads inline markup with no base URL, "url" loads the address, and any
        // other model leaves the web view empty.
        if (bean.getIntro().getWv().getModel().equals("html")) {
            webView.loadDataWithBaseURL(null, bean.getIntro().getWv().getHtml(), "text/html", "utf-8", null);
        } else if (bean.getIntro().getWv().getModel().equals("url")) {
            webView.loadUrl(bean.getIntro().getWv().getUrl());

        }

        tvGoodsRecommend.setText(referral_teacher_text);

        initProductRelevant();

        tvBuy.setText(buy_label);

        // The join button starts as "added" when the cart already holds this product, so joinCart
        // ignores taps on it.
        if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0) {
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        } else {
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray2);
        }

    }

    /**
     * Builds the related-product list: parses every store product, keeps those whose name or
     * keywords contain this product's keywords (excluding same-named products), caps the count at
     * maxList, and wires tap and cart handlers once the placeholder image is loaded.
     */
    private void initProductRelevant() {
        // Both icon fields are replaced by their resolved values before being copied into each
        // parsed product.
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);

        // The products map is read as a string and parsed with org.json only to iterate its keys;
        // a JSONException is printed and the related section stays hidden.
        String products = JsonUtil.getJsonData(pJsonObject, "store.products");
        try {
            org.json.JSONObject productsObJ = new org.json.JSONObject(products);
            Iterator<String> sIterator = productsObJ.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = productsObJ.getString(key);

                ProductListBean product = JsonUtil.toJSONObject(value, ProductListBean.class);

                product.add_shoppingcart = add_shoppingcart;
                product.added_shoppingcart = added_shoppingcart;
                product.currency = currency;
                list_products.add(product);
            }

            // Only the result list is cleared here; list_products is appended to on every call.
            list_products_result.clear();
            for (int i = 0; i < list_products.size(); i++) {
                // A product qualifies if its name contains this product's keywords, or otherwise
                // if its own keywords do, and it must not share this product's name; e.g. with
                // keywords "math", a product named "Math II" qualifies and this product itself
                // does not.
                if (list_products.get(i).getName().contains(bean.getKeywords())) {
                    if (!list_products.get(i).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(i));
                    }
                } else if (list_products.get(i).getKeywords().contains(bean.getKeywords())) {
                    if (!list_products.get(i).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(i));
                    }
                }

                // The limit is checked after each candidate, so with max "3" the loop ends as soon
                // as the third match is added; a non-numeric max makes parseInt throw.
                if (list_products_result.size() == Integer.parseInt(maxList)) {
                    break;
                }
            }
            if (list_products_result.size() > 0) {

                llGoodsRecommend.setVisibility(View.VISIBLE);

                rvCommend.setLayoutManager(new LinearLayoutManager(this));

                String noImgUrl = SkbApp.style.iconStr(iconListNoimg);
                // The list adapter is created only inside the placeholder callback, and a failed
                // load falls through to it with a null bitmap, so the list still appears.
                Glide.with(this).load(noImgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        NoImgDrawable = DrawableUtil.bitmap2drawable(resource);

                        listAdapter = new ProductListAdapter(ShopProductActivity.this, NoImgDrawable);

                        rvCommend.setAdapter(listAdapter);
                        listAdapter.addAll(list_products_result);

                        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The tap command carries {"constructParam":{"no": tapped product
                                // number}} and an empty action.
                                JSONObject options = genParam(list_products_result.get(position).getNo());
                                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                                Pdu.cmd.run(ShopProductActivity.this, productCmdType, param);
                            }
                        });

                        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
                            @Override
                            public void onItemCart(View view, int position, boolean isCheck) {
                                if (isCheck) {
                                    int num = ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                                    if (tvCarNum.getVisibility() == View.GONE) {
                                        tvCarNum.setVisibility(View.VISIBLE);
                                    }
                                    tvCarNum.setText(String.valueOf(num));
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);
                                    Alert.open(add_label);
                                } else {
                                    int num = ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                                    if (num == 0) {
                                        tvCarNum.setVisibility(View.GONE);
                                    } else {
                                        tvCarNum.setText(String.valueOf(num));
                                    }
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);
                                    Alert.open(added_label);

                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        onResourceReady(null, null);
                    }
                });

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the page's labels, icons and commands from dotted paths in the unit JSON into fields,
     * binds the share icon at once, loads teacher details and extends the buy options with this
     * product.
     */
    private void getUnitData(JSONObject unitObj) {
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data" + ".topbar" + ".btn_left" + ".cmd_click" + ".cmdType");
        iconBack = JsonUtil.getJsonData(unitObj, "data" + ".topbar" + ".btn_left" + ".icon");
        btnRightCmdType = JsonUtil.getJsonData(unitObj, "data" + ".topbar" + ".btn_right" + ".cmd_click" + ".cmdType");
        btnRightParam = JsonUtil.getJsonData(unitObj, "data" + ".topbar" + ".btn_right" + ".cmd_click" + ".param");
        iconCart = JsonUtil.getJsonData(unitObj, "data" + ".topbar" + ".btn_right" + ".icon");
        iconNoImg = JsonUtil.getJsonData(unitObj, "data" + ".area_img" + ".noimg");
        iconListNoimg = JsonUtil.getJsonData(unitObj, "data" + ".area_related_recommendation" + ".noimg");

        productCmdType = JsonUtil.getJsonData(unitObj, "data" + ".area_related_recommendation" + ".cmd_product_click" + ".cmdType");
        productUniteKey = JsonUtil.getJsonData(unitObj, "data" + ".area_related_recommendation" + ".cmd_product_click" + ".param" + ".unitKey");

        currency = JsonUtil.getJsonData(unitObj, "data" + ".area_info" + ".currency");
        iconPrompt = JsonUtil.getJsonData(unitObj, "data.area_info.prompt.icon_prompt");
        iconPromptBg = JsonUtil.getJsonData(unitObj, "data.area_info.prompt.icon_backgroud");

        iconCoupon = JsonUtil.getJsonData(unitObj, "data" + ".area_info" + ".tags" + ".coupon" + ".icon");
        coupon = JsonUtil.getJsonData(unitObj, "data" + ".area_info" + ".tags" + ".coupon" + ".label");

        String shareIcon = JsonUtil.getJsonData(unitObj, "data" + ".area_info" + ".btn_share" + ".icon");
        shareIcon = SkbApp.style.iconStr(shareIcon);
        CommonUtil.bindImgWithColor(shareIcon, Style.gray2, ivShare);

        combo = JsonUtil.getJsonData(unitObj, "data" + ".area_products" + ".label");
        comboHeji = JsonUtil.getJsonData(unitObj, "data" + ".area_products" + ".text1");
        comboTocan = JsonUtil.getJsonData(unitObj, "data" + ".area_products" + ".text2");

        area_introduce = JsonUtil.getJsonData(unitObj, "data" + ".area_introduce" + ".label");
        maxList = JsonUtil.getJsonData(unitObj, "data" + ".area_related_recommendation" + ".max");
        referral_teacher_text = JsonUtil.getJsonData(unitObj, "data" + ".area_related_recommendation" + ".label");
        add_shoppingcart = JsonUtil.getJsonData(unitObj, "data" + ".area_related_recommendation" + ".btn" + ".icon_add");
        added_shoppingcart = JsonUtil.getJsonData(unitObj, "data" + ".area_related_recommendation" + ".btn" + ".icon_added");
        add_label = JsonUtil.getJsonData(unitObj, "data" + ".area_related_recommendation" + ".btn" + ".text_added");

        added_label = JsonUtil.getJsonData(unitObj, "data" + ".area_related_recommendation" + ".btn" + ".text_delete");

        iconMarkLeft = JsonUtil.getJsonData(unitObj, "data" + ".area_referral_teacher" + ".icon_mark_left");
        iconMarkRight = JsonUtil.getJsonData(unitObj, "data" + ".area_referral_teacher" + ".icon_mark_right");
        iconReferralTeacher = JsonUtil.getJsonData(unitObj, "data" + ".area_referral_teacher" + ".icon_referral_teacher");

        // The teacher map must hold an entry under the product's referral_teacher key, as name,
        // title and portrait are read from it.
        if (teacherObj != null) {
            teacherName = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("name");
            teacherTitle = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("title");
            teacherIv = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("portrait");
        }

        join_add = JsonUtil.getJsonData(unitObj, "data" + ".area_btn" + ".btn_left" + ".label_add");
        join_added = JsonUtil.getJsonData(unitObj, "data" + ".area_btn" + ".btn_left" + ".label_added");

        buy_label = JsonUtil.getJsonData(unitObj, "data" + ".area_btn" + ".btn_right" + ".label");
        buyCmdType = JsonUtil.getJsonData(unitObj, "data" + ".area_btn" + ".btn_right" + ".cmd_click" + ".cmdType");
        unitKey = JsonUtil.getJsonData(unitObj, "data" + ".area_btn" + ".btn_right" + ".cmd_click" + ".param" + ".unitKey");

        action = JsonUtil.getJsonData(unitObj, "data" + ".area_btn" + ".btn_right" +
                ".cmd_click" + ".param" + ".options" + ".constructParam" + ".action");

        // The options are read as a JSON string and parsed, so the product appended below goes
        // into this page's copy.
        String op = JsonUtil.getJsonData(unitObj, "data" + ".area_btn" + ".btn_right" + ".cmd_click" + ".param" + ".options");

        options = JsonUtil.toJSONObject(op);
        if (options != null) {
            // When options is present it must have constructParam.products; e.g. [] becomes [{no:
            // this product, count: 1}], which the buy click then sends.
            JSONArray optinsArr = options.getJSONObject("constructParam").getJSONArray("products");

            CartBean cart = new CartBean();
            cart.count = 1;
            cart.no = bean.getNo();

            optinsArr.add(cart);

            // The same array is put back under "products".
            options.getJSONObject("constructParam").put("products", optinsArr);

        }

    }

    /**
     * Applies theme colors and font sizes to the views, then shows the cart badge with the current
     * total or hides it when the cart is empty.
     */
    private void init() {
        //	--赋值和赋样式
        llGoodDetail.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray3);
        llView.setBackgroundColor(Style.gray4);
        vRecommend.setBackgroundColor(Style.gray4);
        vCombo.setBackgroundColor(Style.themeA1);
        vGoodsRecommend.setBackgroundColor(Style.themeA1);
        vIntroduction.setBackgroundColor(Style.themeA1);

        tvGoodsName.setTextColor(Style.black1);
        tvGoodsName.setTextSize(sp32);
        tvGoodsRecommend.setTextColor(Style.gray2);
        tvGoodsRecommend.setTextSize(sp24);

        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(sp32);
        tvOldPrice.setTextColor(Style.gray2);
        tvOldPrice.setTextSize(sp24);


        // The strike-through flag is added to the paint's other flags.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

        tvCoupon.setTextColor(Style.themeA5);
        tvCoupon.setTextSize(sp22);
        tvTeacherName.setTextColor(Style.gray1);
        tvTeacherName.setTextSize(sp32);
        tvTeacherJob.setTextColor(Style.gray3);
        tvTeacherJob.setTextSize(sp24);

        tvTeacherCommend.setTextColor(Style.gray1);
        tvTeacherCommend.setTextSize(sp30);

        tvCombo.setTextColor(Style.black1);
        tvCombo.setTextSize(sp30);

        tvComboPriceLabel.setTextColor(Style.gray3);
        tvComboOldPrice.setTextColor(Style.gray3);

        tvComboOldPrice.getPaint().setFlags(tvComboOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

        tvComboPrice.setTextColor(Style.themeA1);

        tvIntroduction.setTextColor(Style.black1);
        tvIntroduction.setTextSize(sp30);

        // These later calls replace the gray/sp24 style set on tvGoodsRecommend above, so black at
        // sp30 is what shows.
        tvGoodsRecommend.setTextColor(Style.black1);
        tvGoodsRecommend.setTextSize(sp30);

        tvJoinCart.setTextSize(sp30);
        tvJoinCart.setBackgroundColor(Style.white1);

        tvBuy.setTextColor(Style.white1);
        tvBuy.setBackgroundColor(Style.themeA1);

        // The badge starts with the cart's total count and stays hidden while the cart is empty.
        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setVisibility(View.GONE);
        }


    }

    /**
     * Binds views to the activity itself; initView binds them again to the layout view it
     * receives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Builds {"constructParam":{"no": no}}, the options used to open a tapped related product.
     */
    private JSONObject genParam(String no) {
        JSONObject jsonObject = new JSONObject();

        Map<String, Object> map2 = new HashMap<>();
        map2.put("no", no);

        jsonObject.put("constructParam", new JSONObject(map2));
        return jsonObject;
    }

    /**
     * The back key runs the top-bar left command instead of the default back behavior, so both
     * leave the page the same way.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, null);
    }
}
