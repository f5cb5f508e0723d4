package cn.net.sylera.shikaotong.futures;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.user_webview.page.UserWebviewActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** user_webview: a news item opens its page, an HTML one or an address. */
@RunWith(RobolectricTestRunner.class)
public class UserWebviewTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void newsItemsOpenTheirHtmlOrTheirAddress() {
        Store.Account user = AppDriver.newUser();
        user.setting.put("area", "guangzhou");
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear3);
        RecyclerView list = find(main.findViewById(R.id.erv_news), RecyclerView.class);
        assertTrue(driver.waitFor(() -> list.getAdapter().getItemCount() > 1));
        driver.settle();

        ShadowWebView page = openItem(list, 0);
        assertTrue(driver.visibleTexts().contains("资讯详情"));
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("请提前30分钟入场。"));
        driver.click(driver.top(), R.id.ll_topbar_Left);
        assertSame(main, driver.settle());

        assertEquals("http://127.0.0.1/news/n107?from=app", openItem(list, 1).getLastLoadedUrl());
    }

    private ShadowWebView openItem(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        UserWebviewActivity page = driver.waitFor(() -> driver.top() instanceof UserWebviewActivity ? (UserWebviewActivity) driver.top() : null);
        assertNotNull(page);
        return shadowOf((WebView) page.findViewById(R.id.url_action_web_view));
    }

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
