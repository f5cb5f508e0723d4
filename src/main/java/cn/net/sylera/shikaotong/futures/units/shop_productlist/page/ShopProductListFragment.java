/*
 * Shows the products of one tag inside a parent ShopProductFragment, with an optional ad banner
 * above the list. The three string arguments are the unit config JSON, a JSON array of product
 * keys and a tag id. onCreateView binds the views and builds the banner from
 * "p.advertising.productlist_banner". onActivityCreated takes the parent fragment, reads labels
 * and icons from the unit config, loads the placeholder image, then builds the adapter and fills
 * it from "p.store.products" in the order of the key array. Cart toggles go through
 * ShoppingcartUtil and update the parent's tvCarNum badge, which is refreshed again on resume and
 * when the page becomes visible.
 */
package cn.net.sylera.shikaotong.futures.units.shop_productlist.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.ADBannerBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseFragment;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopProductListFragment extends BaseFragment {
    /**
     * Bundle keys: param1 holds the unit config JSON, param2 the JSON array of product keys and
     * param3 the tag id that selects a banner array.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Raw JSON string, parsed only in initRecyclerView.
     */
    private String pb_unitData;
    /**
     * JSON array of product keys; its order sets the order of the list rows.
     */
    private String p_arrange;
    /**
     * Key into the banner's "datas" object; a tag with no entry yields no banner.
     */
    private String tagsId;

    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.ll_view)
    LinearLayout llView;

    @BindView(R.id.banner_view_scroll)
    MyScrollView myscroll;

    private ProductListAdapter listAdapter;

    private Activity activity;
    /**
     * Created in onActivityCreated before the adapter exists; initData appends to it, and click
     * positions index into it.
     */
    private List<ProductListBean> list;
    /**
     * Scratch field reused by initData for each row it builds.
     */
    private ProductListBean bean;

    /**
     * These labels and icon strings are read from the unit config in initRecyclerView and copied
     * onto every bean that initData builds.
     */
    private String noitem;
    private String teacher_text;
    private String currency;
    private String buy_text;
    private String add_shoppingcart;
    private String added_shoppingcart;
    private String text_added;
    private String text_delete;
    private String noImg;
    private String productCmdType;
    private String productUniteKey;

    /**
     * Parent fragment, set in onActivityCreated; supplies list_nums (preset buy counts) and the
     * tvCarNum badge.
     */
    ShopProductFragment fragment;
    private View view;

    /**
     * Last cart total read from ShoppingcartUtil.
     */
    private int carNum = 0;
    /**
     * Only read in onResume, and nothing here assigns it, so the check against 3 there always
     * passes.
     */
    private int currIndex = 3;

    public ShopProductListFragment() {
        // Required empty public constructor

    }

    /**
     * Arguments go in the Bundle so the fragment can be rebuilt from them after recreation.
     */
    public static ShopProductListFragment newInstance(String param1,
                                                      String param2, String param3) {
        ShopProductListFragment fragment = new ShopProductListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before any view exists; refreshCarNum does nothing until list
        // holds items.
        if (getUserVisibleHint()) {
            refreshCarNum();
        }
    }

    /**
     * Rows are re-rendered so their cart icons match cart changes made elsewhere, then the badge
     * is set: a total of 0 hides it, a total of 2 shows "2". A non-empty list means initData has
     * run, so listAdapter and fragment are already set.
     */
    private void refreshCarNum() {
        if (list != null && list.size() > 0) {
            listAdapter.notifyDataSetChanged();
            carNum = ShoppingcartUtil.getInstance().gettotalcount();
            if (carNum == 0) {
                fragment.tvCarNum.setVisibility(View.GONE);
            } else {
                fragment.tvCarNum.setText(String.valueOf(carNum));
                fragment.tvCarNum.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currIndex == 3) {
            refreshCarNum();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pb_unitData = getArguments().getString(ARG_PARAM1);
            p_arrange = getArguments().getString(ARG_PARAM2);
            tagsId = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params are not resolved
        // against container.
        view = inflater.inflate(R.layout.fragment_shop_product_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    private void initView() {
        llView.setBackgroundColor(Style.gray5);
        initBanner();
        // Scrolls to y = 1 once the banner is set up; onActivityCreated repeats it after the list
        // is set up.
        myscroll.smoothScrollTo(0, 1);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before initRecyclerView, because the async image callback calls initData,
        // which appends here.
        list=new ArrayList<ProductListBean>();
        // The cast requires this fragment to be a child of ShopProductFragment; any other parent
        // throws ClassCastException.
        fragment = ((ShopProductFragment) getParentFragment());
        initRecyclerView();
        myscroll.smoothScrollTo(0, 1);
    }

    /**
     * Banner height keeps the configured aspect ratio at full screen width: width 750 and height
     * 300 give a ratio of 2.5, so a 1080 px screen gets a 432 px banner. A configured height of 0
     * makes the ratio Infinity and the banner 0 px tall.
     */
    private void initBanner() {
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.productlist_banner");
        final List<ADBannerBean> bannerDatas = new ArrayList<>();
        if (bannerJsonObj != null) {
            JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            int width = configJsonObj.getIntValue("width");
            int height = configJsonObj.getIntValue("height");
            float ratio = (width * 1.f) / height;
            // activity comes from onAttach, which runs before onCreateView.
            int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            final float bannerHeight = screenWidth / ratio;
            // runOnUiThread runs the block at once when called on the UI thread, as it is here.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                    layoutParams.height = (int) bannerHeight;
                    homebanner.setLayoutParams(layoutParams);
                }
            });
            if (!TextUtils.isEmpty(bannerJsonObj.getJSONObject("datas").toString())) {
                // Each element of the tag's array is mapped to an ADBannerBean.
                JSONArray tagsIdArray = bannerJsonObj.getJSONObject("datas").getJSONArray(tagsId);
                if (tagsIdArray != null) {
                    for (int i = 0; i < tagsIdArray.size(); i++) {
                        ADBannerBean ad = JsonUtil.toJSONObject(tagsIdArray.getJSONObject(i), ADBannerBean.class);
                        bannerDatas.add(ad);
                    }
                }
                // When the tag has no entries the banner is hidden, so no empty slider is shown.
                if (bannerDatas.size() > 0) {
                    List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).img);
                    }
                    homebanner.setVisibility(View.VISIBLE);
                    homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            Picasso.with(activity).load(model).into(itemView);
                        }
                    });
                    // Auto-play is turned on only when there are at least two images.
                    homebanner.setAutoPlayAble(imagelist.size() > 1);
                    homebanner.setData(imagelist, Arrays.asList("", "", ""));
                    //banner添加点击事件
                    homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            // position indexes bannerDatas, which has the same order as imagelist.
                            ADBannerBean homeBannerBean = bannerDatas.get(position);
                            if (homeBannerBean.click != null) {
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                // The click target's unit key, options and action become the JSON
                                // parameter for the configured command.
                                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                Pdu.cmd.run(activity, cmdType, param);
                            }
                        }
                    });
                } else {
                    homebanner.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initRecyclerView(){
        // Every text value comes from a path under data.pages.main.area_products_list of the unit
        // config.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        noitem=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.noitem");
        teacher_text=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.referral_teacher_text");
        currency=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.currency");
        buy_text=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.buy_text");
        text_added=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.btn.text_added");
        text_delete=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.btn.text_delete");
        add_shoppingcart=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.btn.icon_add");
        // Icon names are converted to their display strings by the app style before they reach the
        // beans.
        add_shoppingcart= SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.btn.icon_added");
        added_shoppingcart= SkbApp.style.iconStr(added_shoppingcart);
        productCmdType=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.cmd_product_click.cmdType");
        productUniteKey=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.cmd_product_click.param.unitKey");
        noImg=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.main.area_products_list.noimg");
        String noImgUrl = SkbApp.style.iconStr(noImg);
        // The adapter needs the placeholder drawable, so the layout manager, adapter and initData
        // all wait until this image has loaded or failed (a plain color is used on failure); until
        // then the list stays empty and listAdapter is null.
        Glide.with(this)
                .load(noImgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable NoImgDrawable= DrawableUtil.bitmap2drawable(resource);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        listAdapter=new ProductListAdapter(activity,NoImgDrawable);
                        recyclerView.setAdapter(listAdapter);
                        initData();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure Glide's error drawable is used when one is given, otherwise a
                        // plain gray5 color.
                        Drawable NoImgDrawable = errorDrawable != null ? errorDrawable : new ColorDrawable(Style.gray5);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        listAdapter=new ProductListAdapter(activity,NoImgDrawable);
                        recyclerView.setAdapter(listAdapter);
                        initData();
                    }
                });
    }

    /**
     * Builds one row per key in p_arrange, keeping its order. Keys with no entry in
     * "p.store.products" are skipped, and if that object is missing no rows are built. For
     * example, keys ["a","b"] with only "a" in the store give a single row.
     */
    private void initData() {
        JSONObject productsObj = Pdu.dp.getJsonObject("p.store.products");
        JSONArray arrangeArray = JsonUtil.toJSONArray(p_arrange);
        for (int i=0;arrangeArray!=null && i<arrangeArray.size();i++){
            // A fresh bean is made for each key, so the rows added to list are separate objects.
            bean = new ProductListBean();
            if (productsObj!=null) {
                String key = arrangeArray.getString(i);
                JSONObject contentObj = productsObj.getJSONObject(arrangeArray.getString(i));
                if (contentObj!=null){
                    bean = JsonUtil.toJSONObject(contentObj, ProductListBean.class);
                    JSONObject teacherObj = Pdu.dp.getJsonObject("p.teacher");
                    if (teacherObj != null) {
                        // The product's referral_teacher id selects an entry in "p.teacher"; its
                        // name fills bean.teacher.
                        teacherObj = teacherObj.getJSONObject(bean.getReferral_teacher());
                        if (teacherObj != null) {
                            bean.teacher = teacherObj.getString("name");
                        }
                    }
                    // Copies the parent's preset buy count for this key; if the key appears more
                    // than once, the last match wins.
                    for(int j = 0; j < fragment.list_nums.size(); j++){
                        if(fragment.list_nums.get(j).key.equals(key)){
                            bean.buyNums = fragment.list_nums.get(j).value;
                        }
                    }
                    bean.add_shoppingcart = add_shoppingcart;
                    bean.added_shoppingcart = added_shoppingcart;
                    bean.currency = currency;
                    bean.buyLabel = buy_text;
                    bean.teacher_text = teacher_text;
                    list.add(bean);
                }
            }
        }
        // Clearing before addAll makes the adapter hold exactly the rows in list.
        listAdapter.clear();
        listAdapter.addAll(list);
        // With no rows, the empty view shows the noitem text from the config.
        if (list.size() == 0) {
            View emptyView = CommonUtil.getEmptyView(noitem);
            recyclerView.setEmptyView(emptyView);
            recyclerView.showEmpty();
        }

        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter holds the same rows in the same order as list, so position maps
                // directly to the product.
                JSONObject options = genParam(list.get(position).getNo());
                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                Pdu.cmd.run(activity,productCmdType,param);
            }
        });
        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View view, int position, boolean isCheck) {
                // Checked adds the product to the cart, unchecked removes it; each call's return
                // value is the new total shown on the badge.
                if (isCheck){
                    int num = ShoppingcartUtil.getInstance().add(list.get(position).getNo());
                    // The badge is hidden at zero, so it has to be shown again before the new
                    // count appears.
                    if (fragment.tvCarNum.getVisibility()==View.GONE){
                        fragment.tvCarNum.setVisibility(View.VISIBLE);
                    }
                    fragment.tvCarNum.setText(String.valueOf(num));
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.car_num_scale_in);
                    fragment.tvCarNum.startAnimation(anim);
                    Alert.open(text_added);
                }else{
                    int num = ShoppingcartUtil.getInstance().delete(list.get(position).getNo());
                    // Removing the last item brings the total to 0, which hides the badge instead
                    // of showing "0".
                    if (num==0){
                        fragment.tvCarNum.setVisibility(View.GONE);
                    }else{
                        fragment.tvCarNum.setText(String.valueOf(num));
                    }
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.car_num_scale_in);
                    fragment.tvCarNum.startAnimation(anim);
                    Alert.open(text_delete);
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreateView and onActivityCreated, which both
        // use activity.
        activity = (Activity) context;
    }

    /**
     * Builds {"constructParam":{"no":no}}, which is passed as the options of the product click
     * command.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("constructParam",new JSONObject(map));
        return jsonObject;
    }

}
