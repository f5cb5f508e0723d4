/*
 * Tests the news tab's paged list against the server's news for the account's subject group.
 * Changing the group on the account and forcing a refresh swaps the list, and an empty group shows
 * the empty text. Loading a page after the group changed, without a refresh, gets a message and
 * stops. Tapping an item is captured by temporarily swapping Pdu.cmd for a recording runner. The
 * helpers open the tab, read item ids from the adapter and trigger refresh and load-more.
 */
package cn.net.sylera.shikaotong.futures;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.net.liantigou.pdu.CmdRunner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.user_news.adapter.UserNewsAdapter;
import cn.net.sylera.shikaotong.futures.units.user_news.model.UserNewsBean;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The news tab: the news of the user's subject group, page by page, refreshed, empty, tapped. */
@RunWith(RobolectricTestRunner.class)
public class UserNewsTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void listsLoadsTheNextPageRefreshesAndShowsTheEmptyText() throws Exception {
        Store.Account user = AppDriver.newUser();
        RecyclerView list = openNewsTab(user);
        // The first page holds five items in the server's order, which is not plain id order (n104
        // comes before n105).
        assertEquals(Arrays.asList("n107", "n106", "n104", "n105", "n103"), ids(list));
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("资讯", "国考笔试时间与考场安排", "2987")));

        // Scrolling to the last row triggers the next load; the second scroll reaches the newly
        // added rows and the end footer.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(Arrays.asList("n107", "n106", "n104", "n105", "n103", "n102", "n101"), ids(list));
        assertTrue(driver.visibleTexts().contains("没有更多了"));

        // The server reads the subject group from the account's settings at each request, so the
        // refresh returns the cpa news.
        user.setting.put("subjectgroup", "cpa");
        pullToRefresh(list);
        assertEquals(Arrays.asList("n202", "n201"), ids(list));

        user.setting.put("subjectgroup", "jszg");
        pullToRefresh(list);
        // The jszg group has no news: the adapter is empty and the empty text shows.
        assertEquals(0, adapter(list).getCount());
        assertTrue(driver.visibleTexts().contains("暂无资讯"));
    }

    @Test
    public void aPageAfterAnItemNoLongerListedShowsTheMessageAndStopsLoading() {
        Store.Account user = AppDriver.newUser();
        RecyclerView list = openNewsTab(user);
        // The group changes without a refresh, so the next page is asked for after n103, which
        // cpa's list does not contain.
        user.setting.put("subjectgroup", "cpa");
        scrollToEnd(list);

        assertEquals("资讯列表已更新，请下拉刷新", ShadowToast.getTextOfLatestToast());
        // The server's refusal keeps the five items already shown and removes the loading footer.
        assertEquals(5, adapter(list).getCount());
        assertFalse(driver.visibleTexts().contains("正在加载…"));
    }

    @Test
    public void aTappedItemRunsTheListCommandWithItsPage() {
        List<String[]> ran = new ArrayList<>();
        // The real runner is kept and restored in the finally, so other tests run with it.
        CmdRunner runner = Pdu.cmd;
        RecyclerView list = openNewsTab(AppDriver.newUser());
        // The swap happens after the tab is open, so only the tap's command is recorded; calling
        // super still runs it.
        Pdu.cmd = new CmdRunner() {
            @Override
            public void run(android.content.Context context, String cmdType, String param) {
                ran.add(new String[]{cmdType, param});
                super.run(context, cmdType, param);
            }
        };
        try {
            // Position 1 is n106, per the first page's order.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            driver.settle();
        } finally {
            Pdu.cmd = runner;
        }
        assertEquals(1, ran.size());
        assertEquals("openUnit", ran.get(0)[0]);
        JSONObject param = JsonUtil.toJSONObject(ran.get(0)[1]);
        assertEquals("user_webview", param.getString("unitKey"));
        // The web view URL is built from the test server's address, the news id and from=app.
        assertEquals(AppDriver.address() + "/news/n106?from=app", JsonUtil.getJsonData(param, "options.constructParam.wv.url"));
    }

    /** Logs the user in and opens the news tab from the bottom switcher; returns its list once the first page is in. */
    private RecyclerView openNewsTab(Store.Account user) {
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear3);
        // erv_news is a wrapper view; the RecyclerView is found inside it.
        RecyclerView list = find(main.findViewById(R.id.erv_news), RecyclerView.class);
        // Either condition ends the wait, so the helper works for groups with no news as well.
        driver.waitFor(() -> adapter(list).getCount() > 0 || driver.visibleTexts().contains("暂无资讯"));
        driver.settle();
        return list;
    }

    private void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.settle();
    }

    /** The pull: the list's SwipeRefreshLayout hands it to its listener. */
    private void pullToRefresh(RecyclerView list) throws ReflectiveOperationException {
        // The private mListener field of the support SwipeRefreshLayout is read by reflection; the
        // list's parent must be that layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        driver.settle();
    }

    private static UserNewsAdapter adapter(RecyclerView list) {
        return (UserNewsAdapter) list.getAdapter();
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (UserNewsBean item : adapter(list).getAllData()) {
            ids.add(item.id);
        }
        return ids;
    }

    /**
     * A depth-first search that returns the first view of the type, the view itself included, or
     * null if none matches.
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
