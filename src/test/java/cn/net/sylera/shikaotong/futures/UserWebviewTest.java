/*
 * Drives the logged-in app through three pages that load into a web view and checks what each one
 * shows. The user's area and subject settings are set before logging in. Item 0 of the news list
 * shows HTML given straight to the web view. Item 1 is checked by the page requested for its
 * server path. The 申论批改 tile on the first tab is checked the same way. After each news item, the
 * top-bar back button must return to the same main page instance.
 */
package cn.net.sylera.shikaotong.futures;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import server.Store;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** user_webview: a news item opens its page, an HTML one or an address that the server serves; so does the 申论批改 tile. */
@RunWith(RobolectricTestRunner.class)
public class UserWebviewTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void newsItemsAndTheCorrectionTileOpenTheirPages() {
        Store.Account user = AppDriver.newUser();
        user.setting.put("area", "guangzhou");
        user.setting.put("subject", "gwy_sl");
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear3);
        RecyclerView list = find(main.findViewById(R.id.erv_news), RecyclerView.class);
        // Items 0 and 1 are both opened below, so the list needs at least two entries.
        assertTrue(driver.waitFor(() -> list.getAdapter().getItemCount() > 1));
        // findViewHolderForAdapterPosition only finds holders for rows that have been laid out, so
        // the list is allowed to finish its work before openItem runs.
        driver.settle();

        ShadowWebView page = openItem(list, 0);
        assertTrue(driver.visibleTexts().contains("资讯详情"));
        // Item 0 is checked by the data passed to loadDataWithBaseURL.
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("请提前30分钟入场。"));
        driver.click(driver.top(), R.id.ll_topbar_Left);
        assertSame(main, driver.settle());

        openItem(list, 1);
        // Item 1 is checked by the page the server served for this path and query.
        String news = driver.loadedPage("/news/n107?from=app");
        assertTrue(news.contains("<h1>国考笔试时间与考场安排</h1>"));
        assertTrue(news.contains("笔试于11月26日举行，准考证打印时间另行通知。"));
        driver.click(driver.top(), R.id.ll_topbar_Left);
        assertSame(main, driver.settle());

        driver.click(main, R.id.home_buttom_linear1);
        View tile = driver.waitFor(() -> AppDriver.row(main.getWindow().getDecorView(), "申论批改"));
        tile.findViewById(R.id.ll_container).performClick();
        String correction = driver.loadedPage("/pages/sl_correction");
        assertTrue(correction.contains("<h1>申论批改</h1>"));
        assertTrue(correction.contains("批改内容"));
    }

    private ShadowWebView openItem(RecyclerView list, int position) {
        // The adapter's row click listener is what opens the page; a row that is not laid out
        // gives a null holder here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return driver.webView();
    }

    /**
     * Searches depth first: the view itself, then each child subtree in order. Returns the first
     * match, or null if none is found. The loop runs for ViewGroups only.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
