/*
 * Opens the me tab's order, wallet and VIP rows for seeded accounts. Orders are checked through
 * first page, load-more, refresh, an empty status tab and the detail page. The wallet's balance
 * and totals come from its records, and its detail tabs filter them. The VIP row shows a purchase
 * guide or the owned expiry. Order lists live in tab fragments found through the fragment manager,
 * and refresh is forced through SwipeRefreshLayout's private listener.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.net.sylera.shikaotong.futures.units.user_order.model.UserOrderListBean;
import cn.net.sylera.shikaotong.futures.units.user_order.page.UserOrderActivity;
import cn.net.sylera.shikaotong.futures.units.user_order_details.page.UserOrderDetailsActivity;
import cn.net.sylera.shikaotong.futures.units.user_wallet.page.UserWalletActivity;
import cn.net.sylera.shikaotong.futures.units.user_wallet.page.UserWalletDetailActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The me tab's orders, wallet and VIP rows: my orders by status, the wallet's figures and records, an identity's guide or expiry. */
@RunWith(RobolectricTestRunner.class)
public class UserOrderWalletTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void myOrdersByStatusLoadMoreRefreshEmptyAndDetails() throws Exception {
        // The user needs a stored address, because order() copies the first address into each
        // order.
        Store.Account user = UserTransactionTest.withAddress(AppDriver.newUser());
        // Twelve completed orders, D101 to D112, dated 2024-05-11 to 2024-05-22.
        for (int i = 1; i <= 12; i++) {
            user.orders.add(order(user, 100 + i, 1));
        }
        Activity page = openRow(user, "我的订单", UserOrderActivity.class);
        RecyclerView all = list(page, 0);
        RecyclerArrayAdapter<?> rows = (RecyclerArrayAdapter<?>) all.getAdapter();
        // The first page shows ten of the twelve orders.
        assertEquals(10, rows.getCount());
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("全部", "待付款", "已完成", "2024-05-22 10:00", "国考行测冲刺讲义", "¥68.00")));
        // a line without a picture shows the placeholder
        ImageView goods = all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_goods);
        assertNotNull(driver.waitFor(goods::getDrawable));
        // Scrolling to the last row loads the remaining two.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        driver.settle();
        assertEquals(12, rows.getCount());

        // D113 is dated 2024-05-23, so after the refresh it heads the list, newest first.
        user.orders.add(order(user, 113, 1));
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(all.getParent())).onRefresh();
        driver.settle();
        assertEquals(13, rows.getCount());
        assertEquals("D113", ((UserOrderListBean) rows.getItem(0)).getNo());

        ((TabLayout) page.findViewById(R.id.stl_label)).getTabAt(1).select();
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("暂无订单")));
        ((TabLayout) page.findViewById(R.id.stl_label)).getTabAt(0).select();
        // Scrolling back to the top makes position 0's view holder exist for the click below.
        all.scrollToPosition(0);
        driver.settle();

        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_view).performClick();
        driver.waitFor(() -> driver.top() instanceof UserOrderDetailsActivity);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("订单详情", "D113", "已完成", "¥68.00",
                "李四", "收货地址：广东省广州市天河区体育西路1号", "国考行测冲刺讲义", "数量：1", "实物商品付款后48小时内发货"))));
    }

    /** A stored order of the sp1001 book, delivered to the user's address. */
    private static JSONObject order(Store.Account user, int no, int status) {
        // The day is no - 90: 101 gives 2024-05-11 and 113 gives 2024-05-23. The empty img makes
        // the line show its placeholder.
        return JSON.parseObject("{\"no\":\"D" + no + "\",\"time\":\"2024-05-" + (no - 90) + " 10:00\",\"status\":" + status
                + ",\"reason\":\"transaction\",\"amount\":\"68.00\",\"address\":" + user.address.getJSONObject(0)
                + ",\"lines\":[{\"no\":\"sp1001\",\"name\":\"国考行测冲刺讲义\",\"img\":\"\",\"count\":1,\"amount\":\"68.00\",\"express\":true}]}");
    }

    @Test
    public void theWalletShowsFiguresFromItsRecordsAndListsThemByTab() {
        Store.Account user = AppDriver.newUser();
        // The balance is 100.00 - 68.00 = 32.00; recharges total ¥100.00 and spending totals
        // ¥68.00.
        user.wallet.add(JSON.parseObject("{\"id\":\"w1\",\"amount\":\"100.00\",\"created\":\"2024-05-01 09:00\",\"description\":\"余额充值\",\"reason\":\"recharge\"}"));
        user.wallet.add(JSON.parseObject("{\"id\":\"w2\",\"amount\":\"-68.00\",\"created\":\"2024-05-02 09:00\",\"description\":\"购买国考行测冲刺讲义\",\"reason\":\"transaction\"}"));
        Activity wallet = openRow(user, "我的钱包", UserWalletActivity.class);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("账户余额（元）", "32.00", "累计充值", "¥100.00", "累计消费", "¥68.00"))));
        // no entry leads to a unit the app does not have (user_coupon)
        assertFalse(driver.visibleTexts().contains("我的优惠券"));

        driver.click(wallet, R.id.ll_topbar_right);
        Activity detail = driver.waitFor(() -> driver.top() instanceof UserWalletDetailActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("交易明细", "+100.00", "购买国考行测冲刺讲义", "-68.00"))));
        ((TabLayout) detail.findViewById(R.id.tl_tabs)).getTabAt(2).select();
        assertTrue(driver.waitFor(() -> !driver.visibleTexts().contains("+100.00") && driver.visibleTexts().contains("-68.00")));
    }

    @Test
    public void anIdentityNotOwnedShowsItsGuideAndCases() {
        openRow(AppDriver.newUser(), "VIP会员", UserIdentityShoppingGuideActivity.class);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("开通会员", "VIP会员", "会员课程免费学", "立即开通"))));
        // The guide lists each case's price with its duration.
        assertTrue(driver.visibleTexts().contains("￥30.00  30天"));
    }

    @Test
    public void anIdentityOwnedShowsItsExpiry() {
        Store.Account user = AppDriver.newUser();
        // A VIP identity owned for 20 more days shows its expiry instead of the purchase button.
        String expiry = LocalDate.now().plusDays(20).toString();
        user.goods.getJSONObject("identity").put("vip", expiry);
        openRow(user, "VIP会员", UserIdentityShoppingGuideActivity.class);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("我的会员", "已开通", "有效期至：" + expiry, "我的订单"))));
        assertFalse(driver.visibleTexts().contains("立即开通"));
    }

    /** Logs in, opens the me tab and taps its row; returns the page it opens once shown. */
    private Activity openRow(Store.Account user, String row, Class<? extends Activity> type) {
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear5);
        // the rows of this test are the last group of the tab: clickRow scrolls down to them
        driver.clickRow(main, row);
        // The wait ends once the top activity is of the requested class.
        Activity page = driver.waitFor(() -> type.isInstance(driver.top()) ? driver.top() : null);
        driver.settle();
        return page;
    }

    /** The list of the order tab at index, once its page exists. */
    private RecyclerView list(Activity page, int index) {
        return driver.waitFor(() -> {
            for (Fragment f : ((UserOrderActivity) page).getSupportFragmentManager().getFragments()) {
                // Each tab's fragment carries its index as the "param2" argument; the poll
                // continues until that fragment exists and has created its view.
                if (f.getArguments() != null && f.getArguments().getInt("param2") == index && f.getView() != null) {
                    return find(f.getView());
                }
            }
            return null;
        });
    }

    /**
     * A depth-first search that returns the first RecyclerView, the view itself included, or null
     * if none is found.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
