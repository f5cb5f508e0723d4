/*
 * Product search screen that reads its labels, icons and tag lists from the unit's JSON
 * configuration, loads every product from the "p" data tree once, and filters those products by
 * name or keywords on each search. In initView the views are styled and a local history queue is
 * created if missing. doBusiness then creates the product lists and requests unit data, and
 * onConstructUnitData wires the result list, icons, hot and history tags, and the product list. A
 * search from the keyboard's search action or a tag tap goes through getResult, which records the
 * query in history, filters into list_products_result and fills the adapter after Glide resolves
 * the placeholder image. Cart toggles and item clicks index list_products_result by adapter
 * position.
 */
package cn.net.sylera.shikaotong.futures.units.shop_productlist.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.ui.base.BaseActivity;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.adapter.TagsAdapter;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.model.ProductListBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.ShoppingcartUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Listens for the keyboard search action and for touches on the search box, which only reveal the
 * cursor.
 */
public class ProductSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnTouchListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * This field is named View, so expressions such as View.GONE below resolve through the field,
     * which still yields the static constant from android.view.View.
     */
    @BindView(R.id.view)
    View View;
    @BindView(R.id.tv_search_lable)
    TextView tvSearchLable;
    @BindView(R.id.tv_history_lable)
    TextView tvHistoryLable;
    @BindView(R.id.flow_hot)
    TagFlowLayout flowHot;
    @BindView(R.id.flow_history)
    TagFlowLayout flowHistory;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private ProductListAdapter listAdapter;
    /**
     * list_products holds every loaded product, while list_products_result holds the current
     * matches; the adapter is filled from the latter, so adapter positions index into it.
     */
    private List<ProductListBean> list_products;
    private List<ProductListBean> list_products_result;
    /**
     * Placeholder drawable for items without an image; it is still null when the adapter is built
     * and is set only when Glide delivers the placeholder bitmap.
     */
    Drawable NoImgDrawable;
    private String hintStr;
    /**
     * Passed to GradientDrawable.setCornerRadius, which takes pixels, to round the search box
     * background.
     */
    int roundRadius = 60; // 圆角半径
    private JSONArray hotArray;
    private TagsAdapter hotAdapter;
    private TagsAdapter historyAdapter;
    private List<String> list_history;
    private int sp24;
    private int sp28;
    private String currency;
    private String add_shoppingcart;
    private String added_shoppingcart;
    private String text_added;
    private String text_delete;
    /**
     * Reused for each parsed product; after loading it refers to the last product added.
     */
    private ProductListBean bean;
    private String noimg;
    private String productCmdType;
    private String productUniteKey;
    private String noitem;

    /**
     * Common prefix for the top bar's configuration paths.
     */
    private String topbarStr = "data.pages.search.topbar";

    @Override
    public void reload(String options) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_product_search;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before any of the styling below touches them.
        ButterKnife.bind(this, contentView);
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        //设置热门搜索标题字体大小
        tvSearchLable.setTextSize(sp28);
        tvSearchLable.setTextColor(Style.black1);
        //设置搜索历史字体大小
        tvHistoryLable.setTextSize(sp28);
        tvHistoryLable.setTextColor(Style.black1);
        //设置搜索框字体大小
        etSearch.setTextSize(sp24);
        //设置搜索框文字颜色
        etSearch.setTextColor(Style.gray1);
        //设置搜索框提示文字颜色
        etSearch.setHintTextColor(Style.gray2);
        View.setBackgroundColor(Style.gray4);
        // Results stay hidden until the first search; until then the hot and history panel
        // (llView) is shown.
        recyclerView.setVisibility(View.GONE);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(Style.gray4);
        gd.setCornerRadius(roundRadius);
        llSearch.setBackground(gd);
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(this);
        // Ensures the history queue and its label array exist so later reads of the history path
        // have an array to work with.
        creatHistorySearchLocal();

    }

    /**
     * 配置recyclerView
     */
    private void initRecyclerView(JSONObject pbUnitDataJsonObj) {
        // 无图片时用来占位的图片
        noimg = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.noimg");
        // 设置recyclerview 的 item点击，这里指的是item内容的点击，非购物车按钮
        productCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.cmdType");
        // The click command and the cart texts are read from the main page's product list config,
        // while noitem comes from the search page's.
        productUniteKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.param.unitKey");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // NoImgDrawable is still null here; each search passes the current placeholder through
        // setData before adding results.
        listAdapter = new ProductListAdapter(this, NoImgDrawable);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View v, int position, boolean isCheck) {
                // 选中时加入购物车
                if (isCheck) {
                    // The position matches list_products_result because the adapter was filled
                    // from that list by addAll.
                    ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                    Alert.open(text_added);
                } else {
                    // 取消选中时从购物车删除该商品
                    ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                    Alert.open(text_delete);
                }
            }
        });
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Wraps the product number as {"constructParam":{"no":...}}, builds the click
                // event JSON for the configured unit key, and runs the configured command type.
                JSONObject options = genParam(list_products_result.get(position).getNo());
                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                Pdu.cmd.run(ProductSearchActivity.this, productCmdType, param);
            }
        });

        //设置空列表显示的内容
        noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.noitem");
        text_added = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_added");
        text_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_delete");
        // Shown by recyclerView.showEmpty when a search finds no products.
        View emptyView = CommonUtil.getEmptyView(noitem);
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void doBusiness() {
        // Both lists must exist before constructUnitData, because onConstructUnitData ends in
        // initProductData, which adds to list_products.
        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();
        constructUnitData();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        initRecyclerView(pbUnitDataJsonObj);
        // 拿到对应dp字符串json数据
        String icon_back = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".btn_left.icon");//返回按钮
        icon_back = SkbApp.style.iconStr(icon_back);
        String icon_search = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.icon_search");//搜索按钮
        icon_search = SkbApp.style.iconStr(icon_search);
        String icon_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.icon_reset");//删除按钮
        icon_delete = SkbApp.style.iconStr(icon_delete);
        //绑定图片设置颜色
        CommonUtil.bindImgWithColor(icon_back, Style.gray2, ivBack);
        CommonUtil.bindImgWithColor(icon_search, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(icon_delete, Style.gray2, ivDelete);

        hintStr = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.placeholder");
        etSearch.setHint(hintStr);

        // Unlike the getJsonData path lookups, this chain dereferences each level directly, so a
        // missing key on the way (fastjson returns null) throws NullPointerException.
        JSONObject hotObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("pages").
                getJSONObject("search").getJSONObject("area_host");
        String hotLable = hotObj.getString("label");
        tvSearchLable.setText(hotLable);
        // Each string in key_list becomes one tappable hot-search tag.
        hotArray = hotObj.getJSONArray("key_list");
        initHotAdapter(hotArray);

        JSONObject historyObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("pages").
                getJSONObject("search").getJSONObject("area_history");
        String historyLable = historyObj.getString("label");
        String clearIcon = historyObj.getJSONObject("btn_right").getString("icon");
        clearIcon = SkbApp.style.iconStr(clearIcon);
        CommonUtil.bindImgWithColor(clearIcon, Style.gray2, ivClear);

        tvHistoryLable.setText(historyLable);
        // Must run before any search, because getHistoryDp rebuilds list_history and notifies
        // historyAdapter, both created here.
        initHistoryAdapter();

        initProductData(pbUnitDataJsonObj);


    }

    /**
     * 历史搜索记录
     */
    private void initHistoryAdapter() {
        // Copies the persisted history strings into list_history, which backs the tag adapter and
        // is rebuilt in place by getHistoryDp.
        JSONArray array = getHistoryArr();
        list_history = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list_history.add(array.getString(i));
        }

        historyAdapter = new TagsAdapter(list_history, this);
        flowHistory.setAdapter(historyAdapter);
        flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Puts the tag text into the box and searches with it, which also moves it into
                // history if new.
                etSearch.setText(list_history.get(position));
                getResult(etSearch.getText().toString());
                return true;
            }
        });
    }

    /**
     * 热门搜索
     */
    private void initHotAdapter(JSONArray array) {
        // Final so the click listener below can read it; the hot tags are fixed after this.
        final List<String> list_hot = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list_hot.add(array.getString(i));
        }
        hotAdapter = new TagsAdapter(list_hot, this);
        flowHot.setAdapter(hotAdapter);
        flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etSearch.setText(list_hot.get(position));
                getResult(etSearch.getText().toString());
                return true;
            }
        });
    }

    private void initProductData(JSONObject pbUnitDataJsonObj) {
        currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.currency");
        add_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.btn.icon_add");
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.btn.icon_added");
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);
        // store.products is read as a JSON object whose values are product JSON strings; the keys
        // themselves are not used.
        String products = JsonUtil.getJsonData(Pdu.dp.getJsonObject("p"), "store.products");
        // 购物车图标和货币需要加入到实体类中，以便在recyclerview中使用
        try {
            // A string that doesn't parse as a JSON object throws JSONException, which is only
            // printed, leaving whatever products were already added.
            org.json.JSONObject productsObJ = new org.json.JSONObject(products);
            Iterator<String> sIterator = productsObJ.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = productsObJ.getString(key);
                bean = JsonUtil.toJSONObject(value, ProductListBean.class);
                // Every product gets the same cart icons and currency so the adapter can draw them
                // per row.
                bean.add_shoppingcart = add_shoppingcart;
                bean.added_shoppingcart = added_shoppingcart;
                bean.currency = currency;
                list_products.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得结果
     */
    private void getResult(String edit_text) {
        // Hides the cursor after searching; onTouch shows it again on the next press.
        etSearch.setCursorVisible(false);
        // History is updated for every query, including ones that match nothing.
        getHistoryDp(edit_text);
        list_products_result.clear();
        for (int i = 0; i < list_products.size(); i++) {
            // Case-sensitive substring match on the name first, then on keywords; the else-if adds
            // a product at most once, e.g. query "math" matching both name "Math A" and its
            // keywords adds it once.
            if (list_products.get(i).getName().contains(edit_text)){
                list_products_result.add(list_products.get(i));
            }else if (list_products.get(i).getKeywords().contains(edit_text)){
                list_products_result.add(list_products.get(i));
            }
        }
        // The adapter is filled only after Glide has delivered or failed to load the placeholder
        // image, so results appear asynchronously. An empty result shows the empty view at once.
        if (list_products_result.size() > 0) {

                // The placeholder path from config is turned into a loadable URL before Glide
                // fetches it as a bitmap, cached at source.
                String noImgUrl = SkbApp.style.iconStr(noimg);
                Glide.with(ProductSearchActivity.this).load(noImgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                        listAdapter.clear();
                        listAdapter.setData(NoImgDrawable);
                        listAdapter.addAll(list_products_result);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        listAdapter.clear();
                        // On failure NoImgDrawable keeps its previous value, which is null if no
                        // earlier load succeeded.
                        listAdapter.setData(NoImgDrawable);
                        listAdapter.addAll(list_products_result);
                    }
                });

        } else {
            // Displays the empty view built from noitem in initRecyclerView.
            recyclerView.showEmpty();
        }
        // Results replace the hot and history panel until the delete button restores it.
        recyclerView.setVisibility(View.VISIBLE);
        llView.setVisibility(View.GONE);
    }

    /**
     * 存入历史记录
     */
    private void getHistoryDp(String edit_text) {
        // Reads the stored history fresh each time rather than trusting list_history.
        JSONArray labelArray = getHistoryArr();
        JSONArray setDpArray = new JSONArray();
        boolean isContain = labelArray.contains(edit_text);
        if (!isContain) {
            // New queries go to the front, so the newest appears first.
            labelArray.add(0, edit_text);

            list_history.clear();
            // Keeps at most nine entries: with nine stored and one new query the array has ten,
            // and the loop copies indices 0 to 8, dropping the oldest.
            for (int i = 0; i < (labelArray.size() < 9 ? labelArray.size() : 9); i++) {
                setDpArray.add(labelArray.get(i));
                list_history.add(labelArray.getString(i));
            }
            historyAdapter.notifyDataChanged();

        } else {
            // A repeated query leaves the order unchanged; it is not moved to the front, and the
            // array is written back as it was.
            setDpArray = labelArray;
        }

        String str = setDpArray.toJSONString();
        // Same path that getHistoryArr reads and the clear button resets.
        Pdu.dp.set("l." + unit.unitKey + ".history.label", str);
    }

    /**
     * 获得历史数据通过DP
     */
    private JSONArray getHistoryArr() {
        return Pdu.dp.getJsonArray("l." + unit.unitKey + ".history.label");
    }

    @OnClick({R.id.iv_clear, R.id.ll_topbar_Left, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing writes an empty JSON array and empties the shown tags; the search
                // results are left as they are.
                Pdu.dp.set("l." + unit.unitKey + ".history.label", "[]");
                list_history.clear();
                historyAdapter.notifyDataChanged();
                break;
            case R.id.ll_topbar_Left:
                finish();
                // Same fade transition as onBackPressed.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_delete:
                // Resets the box and returns to the tag panel; history and the last results list
                // are kept.
                etSearch.setText("");
                etSearch.setHint(hintStr);
                etSearch.setCursorVisible(false);
                recyclerView.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 搜索事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // Only the search action is consumed; empty input is consumed too but starts no search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            flag = true;
            String input = etSearch.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                getResult(input);
            }
        }
        return flag;
    }

    /**
     * 返回原来页面
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // 本地没有历史记录队列或其label时创建一个空的
    private void creatHistorySearchLocal() {
        JSONObject lJsonObj = Pdu.dp.getJsonObject("l");
        // Both branches do the same thing: when either the history entry or its label reads as
        // empty, a new local history queue is created with an empty label array.
        if (JsonUtil.getJsonData(lJsonObj, unit.unitKey + ".history").equals("")) {
            String historyeue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String, Object> map = new HashMap<>();
            map.put("label", new JSONArray());
            Pdu.dp.set(historyeue, new JSONObject(map));
        } else if (JsonUtil.getJsonData(lJsonObj, unit.unitKey + ".history.label").equals("")) {
            String historyeue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String, Object> map = new HashMap<>();
            map.put("label", new JSONArray());
            Pdu.dp.set(historyeue, new JSONObject(map));
        }
    }

    /**
     * 按下输入框时显示光标
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the EditText still handle the touch normally, such as taking focus
        // and opening the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            etSearch.setCursorVisible(true);
        }
        return false;
    }

    /**
     * Builds {"constructParam":{"no":no}} for the product click command.
     */
    private JSONObject genParam(String no){
        Map<String, Object>mapData = new HashMap<>();
        mapData.put("no", no);
        JSONObject param = new JSONObject();
        param.put("constructParam",new JSONObject(mapData));
        return param;
    }
}
