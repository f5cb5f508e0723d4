/*
 * Fills the cart from the store tab, then works its rows in ShopCartActivity and checks the total
 * line, the cart stored under l.shoppingcart and the command the check-out button hands to
 * Pdu.cmd. Rows are reached through the list helpers of ShopProductlistTest, and tap pairs each
 * row click with driver.settle so the next read sees the updated total. recordCommands is shared
 * with ShopProductTest; it swaps the global command runner, so it must be called before the click
 * whose command is checked.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.net.liantigou.pdu.CmdRunner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.shop_cart.page.ShopCartActivity;
import cn.net.sylera.shikaotong.futures.units.shop_product.page.ShopProductActivity;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import static cn.net.sylera.shikaotong.futures.ShopProductTest.badge;
import static cn.net.sylera.shikaotong.futures.ShopProductlistTest.find;
import static cn.net.sylera.shikaotong.futures.ShopProductlistTest.row;
import static cn.net.sylera.shikaotong.futures.ShopProductlistTest.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cart: counts, delete and the total, a product opened from it, and the check-out command. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void theCartChangesCountsAndLinesWithTheTotalAndChecksOutItsLines() {
        MainPage main = driver.logIn(AppDriver.newUser());
        driver.click(main, R.id.home_buttom_linear4);
        row(driver.waitFor(() -> find(shownPage(main), "国考笔试套装"))).findViewById(R.id.fl_cart).performClick();
        driver.settle();
        row(find(shownPage(main), "国考行测冲刺讲义")).findViewById(R.id.fl_cart).performClick();
        // The cart now holds one of each product, so the total below is 68.00 + 99.00 = 167.00.
        driver.click(main, R.id.fl_car);
        Activity cart = driver.waitFor(() -> driver.top() instanceof ShopCartActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList(
                "购物车", "国考行测冲刺讲义", "¥68.00", "国考笔试套装", "¥99.00", "合计：¥167.00", "去结算"))));

        // A second 国考行测冲刺讲义 makes 2 × 68.00 + 99.00 = 235.00.
        tap(cart, "国考行测冲刺讲义", R.id.fl_add);
        assertEquals("合计：¥235.00", total(cart));
        // one left: the reduce button takes none off
        tap(cart, "国考笔试套装", R.id.fl_redece);
        assertEquals("合计：¥235.00", total(cart));
        tap(cart, "国考行测冲刺讲义", R.id.fl_add);
        tap(cart, "国考行测冲刺讲义", R.id.fl_redece);
        assertEquals("合计：¥235.00", total(cart));
        // Deleting the whole 国考笔试套装 line takes its 99.00 off: 235.00 − 99.00 = 136.00, leaving
        // sp1001 with a count of 2, which is also what is stored.
        tap(cart, "国考笔试套装", R.id.ll_delete);
        assertEquals("合计：¥136.00", total(cart));
        assertTrue(driver.visibleTexts().contains("2"));
        assertEquals("{\"sp1001\":2}", Pdu.dp.get("l.shoppingcart"));

        tap(cart, "国考行测冲刺讲义", R.id.rl_view);
        assertTrue(driver.waitFor(() -> driver.top() instanceof ShopProductActivity && driver.visibleTexts().contains("行测五大模块考点与真题精讲")));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == cart));

        // the command is what the cart hands on; the order page it opens is closed again
        List<JSONObject> commands = recordCommands();
        // commands.get(0) is the first command run after recordCommands, here the one the
        // check-out button issues, with the remaining line as its product.
        driver.click(cart, R.id.tv_buy);
        assertEquals(JsonUtil.toJSONObject("{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"user_transaction\",\"action\":\"\","
                + "\"options\":{\"constructParam\":{\"action\":\"buy\",\"products\":[{\"no\":\"sp1001\",\"count\":2}]}}}}"), commands.get(0));
        driver.waitFor(() -> driver.visibleTexts().contains("确认订单"));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == cart));

        // Deleting the last line leaves the empty text and a zero total, and back on the main page
        // the badge is hidden.
        tap(cart, "国考行测冲刺讲义", R.id.ll_delete);
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("购物车还是空的", "合计：¥0.00")));
        driver.click(cart, R.id.ll_topbar_Left);
        assertTrue(driver.waitFor(() -> driver.top() == main));
        assertEquals("", badge(main));
    }

    /** From now on each command run is added to the list, {"cmdType", "param"}, and then run. */
    static List<JSONObject> recordCommands() {
        List<JSONObject> commands = new ArrayList<>();
        // Pdu.cmd is a global, so the recorder stays in place for the rest of the test; each call
        // is logged first and then passed to the normal runner, so the command still takes effect.
        Pdu.cmd = new CmdRunner() {
            @Override
            public void run(Context context, String cmdType, String param) {
                // param is pasted in unquoted, so it must itself be JSON text for the record to
                // parse.
                commands.add(JsonUtil.toJSONObject("{\"cmdType\":\"" + cmdType + "\",\"param\":" + param + "}"));
                super.run(context, cmdType, param);
            }
        };
        return commands;
    }

    private void tap(Activity cart, String product, int id) {
        row(find(cart.findViewById(R.id.recyclerView), product)).findViewById(id).performClick();
        driver.settle();
    }

    private static String total(Activity cart) {
        return ((TextView) cart.findViewById(R.id.tv_total)).getText().toString();
    }
}
