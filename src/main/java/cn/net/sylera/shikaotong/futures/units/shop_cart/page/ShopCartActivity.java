/*
 * Shows the shopping cart: each product with its count, price and add, reduce and delete controls,
 * plus a running total. Texts, icons and command targets come from the unit's JSON in
 * onConstructUnitData, which also creates the adapter and hooks up its callbacks. Every change
 * goes to the ShoppingcartUtil singleton first. Then showCart rebuilds all rows and the total from
 * p.store.products and the singleton's counts, so the rows never keep their own state. The buy
 * button sends the listed rows as cart lines inside the configured command options.
 */
package cn.net.sylera.shikaotong.futures.units.shop_cart.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.CartBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.shop_cart.adapter.ShopCartAdapter;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.model.ProductListBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.ShoppingcartUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车: the cart's products (ShoppingcartUtil counts, prices from p.store.products) with +/-,
 * delete and a total computed from the prices; a row opens its product, and the buy button runs
 * the configured command (user_transaction) with the cart's lines appended to
 * options.constructParam.products.
 */
public class ShopCartActivity extends BaseActivity {
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_buy)
    TextView tvBuy;

    /**
     * Null until onConstructUnitData runs. reload checks it so it does not rebuild the list before
     * the unit data has arrived.
     */
    private ShopCartAdapter adapter;
    /**
     * Values read from the unit JSON in onConstructUnitData. currency, addNum, redeceNum and
     * totalLabel feed every showCart call, and the cmdType/unitKey/action/options strings are
     * passed to Pdu.cmd.run on clicks.
     */
    private String btnLeftCmdType, currency, totalLabel, addNum, redeceNum,
            productCmdType, productUnitKey, buyCmdType, buyUnitKey, buyAction, buyOptions;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Fills the @BindView fields from the inflated layout. It must run before any of the
        // styling calls below touch them.
        ButterKnife.bind(this, view);
        llView.setBackgroundColor(Style.gray5);
        tvTitle.setTextColor(Style.black1);
        tvTotal.setTextColor(Style.themeA1);
        tvTotal.setTextSize(SkbApp.style.fontsize(30, false));
        tvBuy.setTextColor(Style.white1);
        tvBuy.setBackgroundColor(Style.themeA1);
        tvBuy.setTextSize(SkbApp.style.fontsize(30, false));
        // A vertical list. Rows come only from showCart through adapter.clear/addAll.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        // Each getJsonData call below reads a dotted path out of this object, such as
        // data.topbar.title.
        JSONObject unitObj = JsonUtil.toJSONObject(unitData);
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTitle.setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));

        currency = JsonUtil.getJsonData(unitObj, "data.area_products.currency");
        // The add and reduce icons are resolved once here and copied onto every row bean in
        // showCart.
        addNum = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.area_products.btn.icon_add"));
        redeceNum = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.area_products.btn.icon_reduce"));
        productCmdType = JsonUtil.getJsonData(unitObj, "data.area_products.cmd_product_click.cmdType");
        productUnitKey = JsonUtil.getJsonData(unitObj, "data.area_products.cmd_product_click.param.unitKey");

        totalLabel = JsonUtil.getJsonData(unitObj, "data.area_btn.label_total");
        tvBuy.setText(JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.label"));
        buyCmdType = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.cmdType");
        buyUnitKey = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.unitKey");
        buyAction = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.action");
        buyOptions = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options");

        // The adapter gets the noimg value for rows without a picture. The empty view built from
        // noitem is what EasyRecyclerView shows when showCart produces no rows.
        adapter = new ShopCartAdapter(this, JsonUtil.getJsonData(unitObj, "data.area_products.noimg"));
        recyclerView.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(unitObj, "data.area_products.noitem")));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemAddListener(new ShopCartAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(View view, int position, int count) {
                // Changes the stored count by product number, not by row. showCart then rebuilds
                // every row, so positions and counts shown always come from the store afterwards.
                ShoppingcartUtil.getInstance().add(adapter.getItem(position).getNo());
                showCart();
            }
        });
        adapter.setOnItemRedeceListener(new ShopCartAdapter.OnItemRedeceListener() {
            @Override
            public void onItemRedece(View view, int position, int count) {
                // 只剩一件时不再减少，删除请用删除按钮
                if (count > 1) {
                    // Example: a row at count 2 becomes 1 after reduce. Another press at count 1
                    // fails the guard and changes nothing.
                    ShoppingcartUtil.getInstance().reduce(adapter.getItem(position).getNo());
                    showCart();
                }
            }
        });
        adapter.setOnItemDeleteListener(new ShopCartAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int position) {
                ShoppingcartUtil.getInstance().delete(adapter.getItem(position).getNo());
                showCart();
            }
        });
        adapter.setOnClickListener(new ShopCartAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Builds options as {"constructParam":{"no":<product no>}}, the shape the product
                // unit reads to find its product.
                Map<String, Object> map = new HashMap<>();
                map.put("no", adapter.getItem(position).getNo());
                JSONObject options = new JSONObject();
                options.put("constructParam", new JSONObject(map));
                // The empty string is passed as the action argument.
                Pdu.cmd.run(ShopCartActivity.this, productCmdType, CommonUtil.genClickEventJson(productUnitKey, options, ""));
            }
        });
        // The first fill, done only after the adapter and its listeners exist.
        showCart();
    }

    /**
     * Lists the cart's products in the order of p.store.products (a product the store no longer
     * has is left out) and shows the total: the sum of price × count, to two decimals.
     */
    private void showCart() {
        // Every call builds fresh beans, so nothing from the previous list is reused.
        List<ProductListBean> list = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        JSONObject productsObj = Pdu.dp.getJsonObject("p.store.products");
        // With no p.store.products the loop runs zero times, which gives an empty list and a total
        // of 0.00.
        for (String no : productsObj == null ? new ArrayList<String>() : productsObj.keySet()) {
            // Only products present in the store are checked. A cart count for a product number
            // that is not a key there never becomes a row or adds to the total.
            int count = ShoppingcartUtil.getInstance().getitemcount(no);
            if (count > 0) {
                ProductListBean bean = JsonUtil.toJSONObject(productsObj.getJSONObject(no), ProductListBean.class);
                // The row's count and display strings are set on the bean, and the adapter draws
                // from these.
                bean.count = count;
                bean.currency = currency;
                bean.addNum = addNum;
                bean.redeceNum = redeceNum;
                list.add(bean);
                // BigDecimal keeps sums of decimal prices exact. Example: prices 12.50 × 2 and 3 ×
                // 1 give 28.00.
                total = total.add(new BigDecimal(bean.getAmount()).multiply(BigDecimal.valueOf(count)));
            }
        }
        adapter.clear();
        adapter.addAll(list);
        // DecimalFormat("0.00") always shows two decimals, so the 28.00 total shows as totalLabel
        // + currency + "28.00", and 3.5 would show as "3.50".
        tvTotal.setText(totalLabel + currency + new DecimalFormat("0.00").format(total));
    }

    /**
     * Called when the page is shown again. The product page may have changed the cart in the
     * meantime.
     */
    @Override
    public void reload(String options) {
        // 从商品页返回时购物车可能已变
        if (adapter != null) {
            showCart();
        }
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The top-bar back area runs the configured back command with no parameters.
                Pdu.cmd.run(this, btnLeftCmdType, null);
                break;
            case R.id.tv_buy:
                // Like the product page's buy button: the configured constructParam.products gets
                // one line per cart product with its count.
                JSONObject options = JsonUtil.toJSONObject(buyOptions);
                // If the options string does not parse to an object, the command runs with null
                // options and no cart lines.
                if (options != null) {
                    // The cart lines go after any products already in the configured array.
                    // Example: rows A×2 and B×1 add {no:A,count:2} and {no:B,count:1}.
                    JSONArray products = options.getJSONObject("constructParam").getJSONArray("products");
                    for (ProductListBean bean : adapter.getAllData()) {
                        CartBean cart = new CartBean();
                        cart.no = bean.getNo();
                        cart.count = bean.count;
                        products.add(cart);
                    }
                }
                Pdu.cmd.run(this, buyCmdType, CommonUtil.genClickEventJson(buyUnitKey, options, buyAction));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key runs the same command as the top-bar arrow instead of the default
        // finish.
        Pdu.cmd.run(this, btnLeftCmdType, null);
    }
}
