/*
 * Tests the store tab of MainPage and the product search page, and holds the view helpers the
 * other shop tests share. find looks a view up by its exact text, row climbs from it to its list
 * row, and shownPage gives the store page currently shown inside ShopProductFragment. The expected
 * sale figure is computed from the orders of every store account before log-in, so the test
 * follows whatever the server holds. The helpers return null while the views are not there yet,
 * which lets driver.waitFor poll them.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.shop_product.page.ShopProductActivity;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.page.ProductSearchActivity;
import cn.net.sylera.shikaotong.futures.units.shop_productlist.page.ShopProductFragment;
import cn.net.sylera.shikaotong.futures.units.user_transaction.page.UserTransactionActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store tab of the main page: one tab per store tag of the server, a product opened from a tab, and the search page. */
@RunWith(RobolectricTestRunner.class)
public class ShopProductlistTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void storeTabShowsItsProductTabsAndOpensAProduct() {
        Store.Account user = AppDriver.newUser();
        // Two orders for sp1001: the paid one (status 1) counts toward the sale figure, the unpaid
        // one (status 0) does not.
        user.orders.add(JSON.parseObject("{\"status\":1,\"lines\":[{\"no\":\"sp1001\",\"count\":2}]}"));
        user.orders.add(JSON.parseObject("{\"status\":0,\"lines\":[{\"no\":\"sp1001\",\"count\":5}]}"));
        int sold = 0;
        for (Store.Account a : AppDriver.server().store().accounts()) {
            for (JSONObject order : a.orders.toJavaList(JSONObject.class)) {
                // Unpaid orders give an empty list, so only the lines of paid orders are summed.
                for (JSONObject line : order.getIntValue("status") == 1 ? order.getJSONArray("lines").toJavaList(JSONObject.class) : List.<JSONObject>of()) {
                    sold += "sp1001".equals(line.getString("no")) ? line.getIntValue("count") : 0;
                }
            }
        }
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear4);
        // sp1001 was sold in two records of the seed (2 + 1) and in the paid orders (this user's 2 among them), not the unpaid ones
        String bought = (3 + sold) + "人购买";
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(
                Arrays.asList("全部", "公务员", "注册会计师", "国考行测冲刺讲义", "推荐老师：王老师", "¥68.00", bought))));

        // Clicking a tag switches the shown store page, so the row is looked up again with
        // waitFor.
        find(main.findViewById(R.id.stl_tags), "注册会计师").performClick();
        View row = driver.waitFor(() -> find(shownPage(main), "注册会计师会计教材精讲"));
        assertNotNull(row);
        row(row).performClick();

        assertNotNull(driver.waitFor(() -> driver.top() instanceof ShopProductActivity ? driver.top() : null));
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("注册会计师会计教材精讲", "¥120.00", "立即购买"))));
    }

    @Test
    public void anOrderPaidFromTheBalanceCountsOnTheTabOnReturn() {
        Store.Account user = UserTransactionTest.withAddress(AppDriver.newUser());
        // The 100.00 balance is what the order is paid from.
        user.wallet.add(JSON.parseObject("{\"id\":\"w1\",\"amount\":\"100.00\",\"reason\":\"recharge\"}"));
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear4);
        // The count before buying is read once the store page shows the row; the check at the end
        // expects exactly one more.
        int before = Integer.parseInt(driver.waitFor(() -> bought(main)));
        row(find(shownPage(main), "国考行测冲刺讲义")).performClick();
        ShopProductActivity product = driver.waitFor(() -> driver.top() instanceof ShopProductActivity && driver.visibleTexts().contains("立即购买") ? (ShopProductActivity) driver.top() : null);
        driver.click(product, R.id.tv_buy);
        Activity order = driver.waitFor(() -> driver.top() instanceof UserTransactionActivity && driver.visibleTexts().contains("李四  13900000000") ? driver.top() : null);
        driver.click(order, R.id.btn_buy);
        AlertDialog paid = driver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())) ? ShadowAlertDialog.getLatestAlertDialog() : null);
        // Closing the success dialog with its negative button returns to the product page.
        paid.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(driver.waitFor(() -> driver.top() == product));
        driver.settle();
        product.onBackPressed();
        // The figure is re-read until it shows before + 1, so the store page must refresh its
        // counts on return.
        assertTrue(driver.waitFor(() -> driver.top() == main && String.valueOf(before + 1).equals(bought(main))));
    }

    /** The figure of 国考行测冲刺讲义's "N人购买" on the store page shown, or null. */
    private static String bought(MainPage main) {
        View row = find(shownPage(main), "国考行测冲刺讲义");
        // The row is searched for a TextView ending in 人购买, and that suffix is stripped to leave
        // the number.
        View count = row == null ? null : ExerPages.find(row(row), v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("人购买"));
        return count == null ? null : ((TextView) count).getText().toString().replace("人购买", "");
    }

    @Test
    public void searchOpensAResultKeepsAndClearsItsHistoryAndShowsTheEmptyText() {
        MainPage main = driver.logIn(AppDriver.newUser());
        driver.click(main, R.id.home_buttom_linear4);
        driver.waitFor(() -> driver.visibleTexts().contains("搜索商品"));
        driver.click(main, R.id.ll_search);
        ProductSearchActivity search = driver.waitFor(() -> driver.top() instanceof ProductSearchActivity ? (ProductSearchActivity) driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("热门搜索", "行测", "申论", "会计", "搜索历史"))));

        // 申论 is the name of sp1002 and a keyword of sp1004
        search(search, "申论");
        // Both the name match and the keyword match appear, while 国考行测冲刺讲义, matching neither, does
        // not.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("申论高分范文100篇", "¥45.00", "国考笔试套装"))));
        assertFalse(driver.visibleTexts().contains("国考行测冲刺讲义"));
        row(find(search.findViewById(R.id.recyclerView), "国考笔试套装")).performClick();
        assertTrue(driver.waitFor(() -> driver.top() instanceof ShopProductActivity
                && driver.visibleTexts().containsAll(Arrays.asList("国考笔试套装", "¥99.00"))));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == search));

        // After iv_delete the stored history still holds the one keyword and its chip; only
        // iv_clear empties both.
        driver.click(search, R.id.iv_delete);
        assertEquals("[\"申论\"]", Pdu.dp.get("l.shop_productlist.history.label"));
        assertNotNull(find(search.findViewById(R.id.flow_history), "申论"));
        driver.click(search, R.id.iv_clear);
        assertEquals("[]", Pdu.dp.get("l.shop_productlist.history.label"));
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.flow_history)).getChildCount());

        // A keyword with no results is still stored in the history, which starts again from the
        // cleared list.
        search(search, "物理");
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("没有找到相关商品")));
        assertEquals("[\"物理\"]", Pdu.dp.get("l.shop_productlist.history.label"));
    }

    private void search(ProductSearchActivity page, String keyword) {
        EditText input = page.findViewById(R.id.et_search);
        input.setText(keyword);
        // The search is fired through the editor's search action, as the keyboard would fire it;
        // settle then lets the results load.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle();
    }

    /** The list row that holds the view. */
    static View row(View view) {
        // The view must sit inside a RecyclerView: the loop climbs parents until the next one is
        // the list, and returns the child of the list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view of the store page on show. */
    static View shownPage(MainPage main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ShopProductFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    // The child pages of the store tab share one fragment manager; the page on
                    // show is the one flagged visible to the user that already holds a view.
                    if (page.getUserVisibleHint() && page.getView() != null) {
                        return page.getView();
                    }
                }
            }
        }
        return null;
    }

    static View find(View view, String text) {
        // Only the whole text counts, not a part of it. The search is depth first, so the first
        // match in child order wins, and null means no view in the tree has that text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
