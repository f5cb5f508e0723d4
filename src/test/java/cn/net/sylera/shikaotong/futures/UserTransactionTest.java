/*
 * Tests the order page that a product's buy-now button opens. Products and cases are opened with
 * openUnit through Pdu.cmd, and the results are read back from the Store.Account: orders, address,
 * goods and wallet. The tests cover the server's bill and the address form with its region picker,
 * online payment that is cancelled or cannot start, the minimum amount for a recharge, and paying
 * from the balance. For paying from the balance they check a balance that falls short, a free VIP
 * case that completes, a repeated tap that is refused, and a trial taken a second time. titled
 * picks out result dialogs that are titled and newer than a given one.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.units.shop_product.page.ShopProductActivity;
import cn.net.sylera.shikaotong.futures.units.user_address.page.AddressEditActivity;
import cn.net.sylera.shikaotong.futures.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.net.sylera.shikaotong.futures.units.user_order.page.UserOrderActivity;
import cn.net.sylera.shikaotong.futures.units.user_transaction.page.UserTransactionActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** user_transaction from a product's buy now: the server's lines and totals, the address, paying online (unpaid), paying from the balance. */
@RunWith(RobolectricTestRunner.class)
public class UserTransactionTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void buyNowShowsTheServersBillAndAsksForAnAddressThenTakesTheNewOne() {
        Store.Account user = AppDriver.newUser();
        driver.logIn(user);
        Activity page = buyNow("sp1004");
        // The bill comes from the server: one line, quantity 1, the total, and an address prompt
        // because the account has none.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("国考笔试套装", "数量：1", "商品合计", "¥99.00", "请添加收货地址"))));

        driver.click(page, R.id.btn_buy);
        // The refusal toast is raised right on the click, so it is read without waiting.
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        driver.click(page, R.id.ll_area_address);
        Activity edit = driver.waitFor(() -> driver.top() instanceof AddressEditActivity ? driver.top() : null);
        driver.settle();
        ((TextView) edit.findViewById(R.id.et_consignee)).setText("张三");
        ((TextView) edit.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) edit.findViewById(R.id.et_address)).setText("天河路1号");
        // Saving without a region is refused, and the account still has no address.
        driver.click(edit, R.id.ll_topbar_right);
        driver.waitFor(() -> "请选择所在地区".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.address.size());

        edit.findViewById(R.id.tv_region).performClick();
        // The region picker opens three dialogs in turn, and each click and settle lets the next
        // one appear. Picking item 1, item 1 and item 0 gives the region asserted below.
        for (int item : new int[]{1, 1, 0}) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            driver.settle();
        }
        driver.click(edit, R.id.ll_topbar_right);
        assertEquals(page, driver.waitFor(() -> driver.top() == page ? page : null));
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("张三  13800000000", "广东省深圳市南山区天河路1号"))));
        // The region is stored as its three names joined by commas.
        assertEquals("广东省,深圳市,南山区", user.address.getJSONObject(0).getString("text"));
    }

    @Test
    public void payingOnlineIsCancelledAndTheOrderStaysUnpaid() {
        Store.Account user = withAddress(AppDriver.newUser());
        driver.logIn(user);
        Activity page = buyNow("sp1001");
        // The account's default address is filled in, and online payment with 支付宝 is chosen from
        // the start.
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("李四  13900000000", "在线支付", "支付宝")));

        // Paying online first creates the order. When the payment is cancelled, that order stays
        // with status 0 and keeps its amount and a copy of the address.
        driver.click(page, R.id.btn_pay);
        assertTrue(driver.waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, user.orders.size());
        assertEquals(0, user.orders.getJSONObject(0).getIntValue("status"));
        assertEquals("68.00", user.orders.getJSONObject(0).getString("amount"));
        assertEquals("李四", user.orders.getJSONObject(0).getJSONObject("address").getString("consignee"));

        // After switching to WeChat, the payment cannot start, and no second order is created.
        driver.click(page, R.id.ll_wx);
        driver.click(page, R.id.btn_pay);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.orders.size());

        Pdu.cmd.run(page, "openUnit", "{\"unitKey\":\"user_order\",\"action\":\"\",\"options\":null}");
        driver.waitFor(() -> driver.top() instanceof UserOrderActivity);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("待付款", "国考行测冲刺讲义", "¥68.00"))));
    }

    @Test
    public void aRechargeNeedsAnAmountOfAtLeastTheMinimum() {
        driver.logIn(AppDriver.newUser());
        // The transaction unit opened with the recharge action shows the top-up form instead of a
        // bill.
        Pdu.cmd.run(driver.top(), "openUnit", "{\"unitKey\":\"user_transaction\",\"action\":\"\",\"options\":{\"constructParam\":{\"action\":\"recharge\"}}}");
        Activity page = driver.waitFor(() -> driver.top() instanceof UserTransactionActivity ? driver.top() : null);
        driver.settle();
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("余额充值", "立即充值")));

        driver.click(page, R.id.btn_pay);
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) page.findViewById(R.id.met_amount_default)).setText("9.5");
        driver.click(page, R.id.btn_pay);
        assertEquals("充值金额不能低于10.0元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBalanceFallsShortButAFreeCaseCompletesAndIsAmongTheOrders() {
        Store.Account user = withAddress(AppDriver.newUser());
        driver.logIn(user);
        Activity page = buyNow("sp1001");
        // The new account's wallet is empty, so paying from the balance fails and creates no
        // order.
        driver.click(page, R.id.btn_buy);
        AlertDialog failed = titled(null);
        assertEquals("支付失败，余额不足或订单有误", shadowOf(failed).getTitle().toString());
        assertEquals(0, user.orders.size());
        failed.dismiss();

        Pdu.cmd.run(page, "openUnit", "{\"unitKey\":\"user_identity\",\"action\":\"\",\"options\":{\"constructParam\":{\"no\":\"vip\"}}}");
        UserIdentityShoppingGuideActivity guide = driver.waitFor(() -> driver.top() instanceof UserIdentityShoppingGuideActivity
                ? (UserIdentityShoppingGuideActivity) driver.top() : null);
        driver.settle();
        // Item 2 is the trial option, which the bill below names as 体验会员.
        guide.onItemClick(2);
        driver.click(guide, R.id.btn_buy);
        // The free case opens a second order page, which is told apart from the first by identity.
        Activity free = driver.waitFor(() -> driver.top() instanceof UserTransactionActivity && driver.top() != page ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("VIP会员 体验会员", "¥0.00", "免费领取"))));
        // A case with no price hides the payment choices.
        assertTrue(free.findViewById(R.id.ll_area_payment_oap).getVisibility() != android.view.View.VISIBLE);

        driver.click(free, R.id.btn_buy);
        AlertDialog success = titled(failed);
        assertEquals("支付成功", shadowOf(success).getTitle().toString());
        // The free order is complete. The VIP expiry is today plus 7 days, and the wallet still
        // has no entries.
        assertEquals(1, user.orders.getJSONObject(0).getIntValue("status"));
        assertEquals(LocalDate.now().plusDays(7).toString(), user.goods.getJSONObject("identity").getString("vip"));
        assertEquals(0, user.wallet.size());

        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.waitFor(() -> driver.top() instanceof UserOrderActivity);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("已完成", "VIP会员 体验会员", "¥0.00"))));

        // the paid order page is paid once: a second tap is refused, with its result
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == free));
        // Tapping buy again on the same page is refused with the failure title. The order count
        // and the expiry stay as they were.
        driver.click(free, R.id.btn_buy);
        assertEquals("支付失败，余额不足或订单有误", shadowOf(titled(success)).getTitle().toString());
        assertEquals(1, user.orders.size());
        assertEquals(LocalDate.now().plusDays(7).toString(), user.goods.getJSONObject("identity").getString("vip"));
    }

    @Test
    public void theTrialIsTakenOncePerAccount() {
        Store.Account user = AppDriver.newUser();
        // the trial, taken before, has ended
        user.orders.add(JSON.parseObject("{\"no\":\"D1\",\"status\":1,\"lines\":[{\"no\":\"vip\",\"type\":\"identity\",\"case\":\"vip_t\"}]}"));
        String ended = LocalDate.now().minusDays(1).toString();
        user.goods.getJSONObject("identity").put("vip", ended);
        driver.logIn(user);
        Pdu.cmd.run(driver.top(), "openUnit", "{\"unitKey\":\"user_identity\",\"action\":\"\",\"options\":{\"constructParam\":{\"no\":\"vip\"}}}");
        Activity guide = driver.waitFor(() -> driver.top() instanceof UserIdentityShoppingGuideActivity ? driver.top() : null);
        // Taking the trial again is refused by a dialog with this title, and the expiry and the
        // orders stay unchanged.
        assertEquals("体验会员每个账号限领一次", shadowOf(driver.takeVipTrial(guide)).getTitle().toString());
        assertEquals(ended, user.goods.getJSONObject("identity").getString("vip"));
        assertEquals(1, user.orders.size());
    }

    /** The newest dialog with a title (a result, not the loading dialog) other than before. */
    private AlertDialog titled(AlertDialog before) {
        // Polls until the latest dialog has a non-empty title and is not the same object as
        // before. Passing null accepts any titled dialog.
        return driver.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != before && shadowOf(d).getTitle() != null && shadowOf(d).getTitle().length() > 0 ? d : null;
        });
    }

    /** The account with one default address, as if saved before. */
    static Store.Account withAddress(Store.Account user) {
        // default is 1, so the order page picks this address without the user choosing it.
        user.address.add(JSON.parseObject("{\"id\":\"a1\",\"consignee\":\"李四\",\"phone\":\"13900000000\",\"text\":\"广东省,广州市,天河区\","
                + "\"address\":\"体育西路1号\",\"code\":\"440106\",\"default\":1}"));
        return user;
    }

    /** Opens the product page of no and taps its buy now; returns the order page once it shows. */
    private Activity buyNow(String no) {
        // The product page is opened through Pdu.cmd from the activity on top, so a logging
        // runner, if one is installed, also sees the command.
        Pdu.cmd.run(driver.top(), "openUnit", "{\"unitKey\":\"shop_product\",\"action\":\"\",\"options\":{\"constructParam\":{\"no\":\"" + no + "\"}}}");
        Activity product = driver.waitFor(() -> driver.top() instanceof ShopProductActivity ? driver.top() : null);
        driver.settle();
        driver.click(product, R.id.tv_buy);
        Activity page = driver.waitFor(() -> driver.top() instanceof UserTransactionActivity ? driver.top() : null);
        // The header appears before the server's bill is filled in, so the page is settled again
        // before it is returned.
        driver.waitFor(() -> driver.visibleTexts().contains("确认订单"));
        driver.settle();
        return page;
    }
}
