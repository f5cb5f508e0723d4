/*
 * Builds the store tab from the unit JSON and from store data held in Pdu.dp. onCreateView binds
 * and styles the views, and both onActivityCreated and reload start constructUnitData.
 * onConstructUnitData receives the unit JSON and does the work: it fills the top bar, shows the
 * cart count, loads the buy counts and rebuilds the tag pages. Each rebuild takes fresh page ids,
 * so the new pages replace the old ones. Taps open the search activity or run the cart button's
 * configured command.
 */
package cn.net.sylera.shikaotong.futures.units.shop_productlist.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseMainFragment;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.ShoppingcartUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The store tab of the main page: a top bar with the search entry and the cart with its badge, and
 * one page per store tag (p.store.tags: [{"id","label","arrange":[product keys]}]), each a
 * ShopProductListFragment made with the child fragment manager, since the pages reach this
 * fragment through getParentFragment.
 */
public class ShopProductFragment extends BaseMainFragment {
    @BindView(R.id.fragment_shop_product)
    LinearLayout fragmentShopProduct;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.stl_tags)
    SmartTabLayout stlTags;
    @BindView(R.id.vp_products)
    ViewPager vpProducts;

    /**
     * Buy counts per product key (p.store.buy_nums), read by the pages when they fill their rows,
     * so it is filled before the pages are made.
     */
    List<NumBean> list_nums = new ArrayList<>();

    /**
     * The cart button's command, taken from the last unit data and run by Pdu.cmd on a tap. It is
     * null until the first construction.
     */
    private String carCmdType;
    private String carCmdParam;

    /** Next free page id, so the pages of each build get tags of their own in the child fragment manager. */
    private long nextPageId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_product, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Sets only colours, backgrounds and sizes. Texts, icons and pages depend on the unit data and
     * are set in onConstructUnitData.
     */
    private void initView() {
        fragmentShopProduct.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llSearch.setBackground(DrawableUtil.generateDrawable(Style.gray5, 60));
        tvSearch.setTextColor(Style.gray3);
        tvSearch.setTextSize(SkbApp.style.fontsize(24, false));
        // The badge's rounded red background. Its text and visibility are set on each
        // construction.
        tvCarNum.setBackground(DrawableUtil.generateDrawable(Style.red1, 30));
        tvCarNum.setTextColor(Style.white1);
        tvCarNum.setTextSize(SkbApp.style.fontsize(20, false));
        stlTags.setBackgroundColor(Style.white1);
        stlTags.setSelectedIndicatorColors(Style.themeA1);
        stlTags.setDefaultTabTextColor(Style.gray1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts construction once the host activity exists; reload starts it again later.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        // If the unit data does not parse, the page stays as it was: nothing below runs, including
        // the page rebuild.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(unitData);
        if (pbUnitDataJsonObj == null) {
            return;
        }
        // The search entry takes its placeholder and icon from the search page's part of the unit
        // data, while the cart button below uses the main page's part.
        String placeholder = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.topbar.input_search.placeholder");
        tvSearch.setText(placeholder);
        // Icon names go through the style's iconStr before binding, and both icons are tinted
        // gray2.
        String iconSearch = SkbApp.style.iconStr(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.topbar.input_search.icon_search"));
        CommonUtil.bindImgWithColor(iconSearch, Style.gray2, ivSearch);
        String iconCar = SkbApp.style.iconStr(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.topbar.btn_right.icon"));
        CommonUtil.bindImgWithColor(iconCar, Style.gray2, ivCar);
        carCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.topbar.btn_right.cmd_click.cmdType");
        carCmdParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.topbar.btn_right.cmd_click.param");

        // The badge shows the cart total at construction time. For example, 0 hides it and 3 shows
        // "3".
        int carNum = ShoppingcartUtil.getInstance().gettotalcount();
        tvCarNum.setText(String.valueOf(carNum));
        tvCarNum.setVisibility(carNum == 0 ? View.GONE : View.VISIBLE);

        // When the conversion gives null, an empty list is used instead, so the pages can read
        // list_nums without a null check.
        List<NumBean> nums = JsonUtil.toJSONArray(Pdu.dp.get("p.store.buy_nums"), NumBean.class);
        list_nums = nums == null ? new ArrayList<NumBean>() : nums;

        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        JSONArray tags = Pdu.dp.getJsonArray("p.store.tags");
        // No tags means zero pages. Each tag adds its label as a tab title and one page; the page
        // gets the unit data, the tag id and the arrange array written back as JSON text, or "[]"
        // when the array is absent. titles and fragments therefore stay aligned by index.
        for (int i = 0; tags != null && i < tags.size(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            JSONArray arrange = tag.getJSONArray("arrange");
            titles.add(tag.getString("label"));
            fragments.add(ShopProductListFragment.newInstance(unitData,
                    arrange == null ? "[]" : arrange.toJSONString(), tag.getString("id")));
        }
        // Reserves a block of ids for this build. For example, a first build with 3 tags uses ids
        // 0, 1 and 2 and sets nextPageId to 3; a reload with 3 tags then uses 3, 4 and 5.
        // FragmentPagerAdapter tags each fragment with the pager's id plus getItemId and
        // reattaches any fragment it already holds under that tag. Reusing ids would therefore
        // bring back the previous build's pages instead of the new ones.
        final long pageIdBase = nextPageId;
        nextPageId += fragments.size();
        // Each build sets a new adapter. It captures its own final lists, so a later build never
        // changes what an earlier adapter returns.
        vpProducts.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public long getItemId(int position) {
                return pageIdBase + position;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Called after the adapter is set, so the tab strip reads the new page count and titles.
        stlTags.setViewPager(vpProducts);
    }

    /** Back on the tab (after an order is paid, say): the store's figures are asked again and the pages drawn anew. */
    @Override
    public void reload(String options) {
        constructUnitData();
    }

    @OnClick({R.id.ll_search, R.id.fl_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // 搜索页用本单元的单元数据 data.pages.search
                Intent intent = new Intent(activity, ProductSearchActivity.class);
                // Intent extras must be Parcelable or Serializable; Shop_productlist meets this by
                // implementing Parcelable.
                intent.putExtra("unit", baseUnit);
                startActivity(intent);
                // Replaces the default transition with a fade. It must follow startActivity to
                // apply to this launch.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.fl_car:
                // Runs whatever command the unit data set for the cart button; before any
                // construction, both arguments are null.
                Pdu.cmd.run(activity, carCmdType, carCmdParam);
                break;
        }
    }

    /** One entry of p.store.buy_nums: the product key and how many bought it. */
    public static class NumBean {
        /**
         * Public fields, so fastjson fills them without setters; both hold the JSON values as
         * strings.
         */
        public String key;
        public String value;
    }
}
