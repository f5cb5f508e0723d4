/*
 * Checks the product page ShopProductActivity from two entry points, the home store block and the
 * store tab. It reads what the page shows through the visible texts, and the cart state through
 * the badge and l.shoppingcart. The first test follows a related product, the buy command caught
 * by recordCommands, the share intent and its web page, and an unknown product number. The second
 * moves products in and out of the cart from the list row, the page and the page's own cart,
 * checking that the badge follows each change.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.shop_cart.page.ShopCartActivity;
import cn.net.sylera.shikaotong.futures.units.shop_product.page.ShopProductActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import server.Call;

import static cn.net.sylera.shikaotong.futures.ShopCartTest.recordCommands;
import static cn.net.sylera.shikaotong.futures.ShopProductlistTest.find;
import static cn.net.sylera.shikaotong.futures.ShopProductlistTest.row;
import static cn.net.sylera.shikaotong.futures.ShopProductlistTest.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page: its details and related products, buy now and share, an unknown product, and the cart from the list and the page. */
@RunWith(RobolectricTestRunner.class)
public class ShopProductTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void aProductFromTheHomeStoreBlockShowsItsDetailsAndRelatedProducts() {
        MainPage main = driver.logIn(AppDriver.newUser());
        // The product is found anywhere in the main page's window, here in the home tab's store
        // block, and row climbs to its list row to click it.
        View item = driver.waitFor(() -> find(main.getWindow().getDecorView(), "国考行测冲刺讲义"));
        row(item).performClick();
        ShopProductActivity product = driver.waitFor(() -> driver.top() instanceof ShopProductActivity ? (ShopProductActivity) driver.top() : null);
        // sp1004's keywords 行测申论 hold sp1001's keywords 行测: it is the one related product
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("国考行测冲刺讲义", "行测五大模块考点与真题精讲",
                "¥68.00", "¥98.00", "可使用优惠券", "下单后48小时内发货", "王老师", "行测主讲", "行测提分必备的一本讲义",
                "商品介绍", "相关推荐", "国考笔试套装", "¥99.00", "1/1", "加入购物车", "立即购买"))));
        // A single product shows no bundle section; the bundle opened next does.
        assertFalse(driver.visibleTexts().contains("套餐包含"));

        row(find(product.findViewById(R.id.rv_commend), "国考笔试套装")).performClick();
        // The bundle lists its two parts, 68.00 + 45.00 = 113.00, against its own price of 99.00.
        assertTrue(driver.waitFor(() -> driver.top() != product && driver.visibleTexts().containsAll(Arrays.asList("国考笔试套装",
                "套餐包含", "国考行测冲刺讲义", "¥68.00", "申论高分范文100篇", "¥45.00", "合计：", "¥113.00", "套餐价：¥99.00"))));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == product));

        List<JSONObject> commands = recordCommands();
        driver.click(product, R.id.tv_buy);
        // Only the param of the first recorded command is compared; buying from the page sends a
        // count of 1.
        assertEquals(JsonUtil.toJSONObject("{\"unitKey\":\"user_transaction\",\"action\":\"buy\","
                + "\"options\":{\"constructParam\":{\"action\":\"buy\",\"products\":[{\"no\":\"sp1001\",\"count\":1}]}}}"), commands.get(0).get("param"));
        driver.waitFor(() -> driver.visibleTexts().contains("确认订单"));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == product));
        product.findViewById(R.id.ll_share).performClick();
        // The share click starts a chooser, and the intent being shared rides in its EXTRA_INTENT.
        Intent share = shadowOf(product).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("推荐一本好书：国考行测冲刺讲义 " + AppDriver.address() + "/share/product?no=sp1001", share.getStringExtra(Intent.EXTRA_TEXT));
        // The shared link is fetched to show that it serves a page naming the product.
        assertTrue(AppDriver.fetch(AppDriver.address() + "/share/product?no=sp1001").contains("<h1>国考行测冲刺讲义</h1>"));

        // a product the store does not have
        Pdu.cmd.run(product, "openUnit", CommonUtil.genClickEventJson("shop_product", Call.obj("constructParam", Call.obj("no", "sp9999")), ""));
        driver.settle();
        assertEquals("该商品不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.top() == product);
    }

    @Test
    public void productsGoToTheCartFromTheListAndFromTheProductPageWithTheBadgeCounting() {
        MainPage main = driver.logIn(AppDriver.newUser());
        driver.click(main, R.id.home_buttom_linear4);
        View listRow = row(driver.waitFor(() -> find(shownPage(main), "国考行测冲刺讲义")));
        listRow.findViewById(R.id.fl_cart).performClick();
        driver.settle();
        // The list's cart button adds sp1001 with a toast, and the main page's badge then shows 1.
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("1", badge(main));

        row(find(shownPage(main), "申论高分范文100篇")).performClick();
        Activity product = driver.waitFor(() -> driver.top() instanceof ShopProductActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("加入购物车")));
        assertEquals("1", badge(product));
        driver.click(product, R.id.tv_join_cart);
        assertEquals("2", badge(product));
        // After adding, the button shows the added label in place of the add label.
        assertTrue(driver.visibleTexts().contains("已加入购物车"));
        // the label is the add state: a second tap adds nothing
        driver.click(product, R.id.tv_join_cart);
        assertEquals("{\"sp1001\":1,\"sp1002\":1}", Pdu.dp.get("l.shoppingcart"));

        // the page's cart: the product taken out there is back to "add" when the cart closes
        driver.click(product, R.id.ll_topbar_right);
        Activity cart = driver.waitFor(() -> driver.top() instanceof ShopCartActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("合计：¥113.00")));
        row(find(cart.findViewById(R.id.recyclerView), "申论高分范文100篇")).findViewById(R.id.ll_delete).performClick();
        driver.click(cart, R.id.ll_topbar_Left);
        assertTrue(driver.waitFor(() -> driver.top() == product));
        assertEquals("1", badge(product));
        assertTrue(driver.visibleTexts().contains("加入购物车"));

        product.onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == main));
        assertEquals("1", badge(main));
        driver.settle();
        // The same list button on a product already in the cart removes it, so the cart ends empty
        // and the badge hidden.
        row(find(shownPage(main), "国考行测冲刺讲义")).findViewById(R.id.fl_cart).performClick();
        driver.settle();
        assertEquals("已移出购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("", badge(main));
        assertEquals("{}", Pdu.dp.get("l.shoppingcart"));
    }

    /** The cart badge of the page, "" when hidden. */
    static String badge(Activity page) {
        // The page must contain tv_car_num; the tests read it on both the main page and the
        // product page.
        View badge = page.findViewById(R.id.tv_car_num);
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
    }
}
