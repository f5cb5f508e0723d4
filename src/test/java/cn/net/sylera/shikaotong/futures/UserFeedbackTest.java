/*
 * Opens the feedback page through the me tab's row and checks its contact rows. An empty or
 * whitespace-only text is refused with a toast, while a trimmed text is stored on the server under
 * the user's uid and closes the page. The phone row starts the dialer, and with Robolectric's
 * activity check on, the QQ rows find no app and show their toast.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.user_feedback.page.UserFeedbackActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** user_feedback: from the me tab, a feedback text reaches the server; the contact rows start their apps. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedbackTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void aFeedbackTextIsStoredAndThePageCloses() {
        Store.Account user = AppDriver.newUser();
        MainPage main = driver.logIn(user);
        Activity page = open(main);
        // Submit starts disabled while the input is empty.
        assertFalse(page.findViewById(R.id.ll_topbar_right).isEnabled());

        EditText input = page.findViewById(R.id.et_feedback);
        // Whitespace alone counts as empty: a toast appears and the page stays on top.
        input.setText("   ");
        driver.click(page, R.id.ll_topbar_right);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertSame(page, driver.top());

        // The padding is stripped: the stored content below has no surrounding spaces.
        input.setText(" 第3题解析有错别字 ");
        driver.click(page, R.id.ll_topbar_right);
        assertSame(main, driver.waitFor(() -> driver.top() == main ? main : null));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JSONObject> stored = AppDriver.server().store().feedback();
        // The newest feedback is at the end of the store's list.
        JSONObject last = stored.get(stored.size() - 1);
        assertEquals(user.uid, last.getString("uid"));
        assertEquals("第3题解析有错别字", last.getString("content"));
    }

    @Test
    public void contactRowsStartQqOrTheDialerAndTellWhenQqIsMissing() {
        Activity page = open(driver.logIn(AppDriver.newUser()));
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.row(page.getWindow().getDecorView(), "客服电话").findViewById(R.id.btn).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number as a tel: URI.
        assertEquals("tel:4000000000", dial.getDataString());

        // With checkActivities on, starting an intent that no installed activity handles throws,
        // so the QQ rows behave as if QQ were absent; the finally turns the check back off.
        shadowOf(app).checkActivities(true);
        try {
            for (String row : new String[]{"客服QQ", "考生交流群"}) {
                // Resetting the toasts makes each assertion see only the toast from its own row.
                ShadowToast.reset();
                AppDriver.row(page.getWindow().getDecorView(), row).findViewById(R.id.btn).performClick();
                // The row name is the assertion message, so a failure shows which row it was.
                assertEquals(row, "未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            shadowOf(app).checkActivities(false);
        }
    }

    /** The me tab's feedback row opens the page, shown with its rows (the second QQ group left out). */
    private Activity open(MainPage main) {
        // home_buttom_linear5 is the me tab's button in the bottom switcher.
        driver.click(main, R.id.home_buttom_linear5);
        driver.clickRow(main, "意见反馈");
        Activity page = driver.waitFor(() -> driver.top() instanceof UserFeedbackActivity ? driver.top() : null);
        assertNotNull(page);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList(
                "意见反馈", "提交", "其他联系方式", "客服QQ", "考生交流群", "客服电话", "4000000000", "微信公众号"))));
        // The second QQ group row exists in text but must not be shown.
        assertFalse(driver.visibleTexts().contains("考生交流二群"));
        return page;
    }
}
