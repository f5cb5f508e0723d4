/*
 * Checks the course tab and the "my courses" page. Each test seeds the account's virtualGoods and
 * goods before login, so the app sees them on its first load. openTab logs in, taps tab 2 and
 * waits for the list; the test then compares visible texts. The "人已学" counts are worked out from
 * the server store with owners, not written into the test. One test calls the tab fragment's
 * onRefresh directly, and another opens the unit with the command runner instead of by a tap.
 */
package cn.net.sylera.shikaotong.futures;

import android.support.v4.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.user_course_center.page.MyCourseActivity;
import cn.net.sylera.shikaotong.futures.units.user_course_center.page.UserCourseCenterFragment;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** user_course_center: the course tab lists the courses of the user's subject with their status, and opens "my courses". */
@RunWith(RobolectricTestRunner.class)
public class UserCourseCenterTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void listsTheUsersCoursesAndOpensMyCourses() {
        Store.Account user = AppDriver.newUser();
        // c201 is a 申论 course. The tab lists only courses of the user's subject, so it is missing
        // there but appears under my courses below.
        user.virtualGoods.getJSONArray("course").addAll(Arrays.asList("c101", "c201"));
        MainPage main = openTab(user);
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.containsAll(Arrays.asList("行政职业能力测验", "已获得2个课程", "行测入门精讲", "已获得",
                "行测系统提高班", "￥199", "行测会员专享课", "VIP会员专享", owners("c101") + "人已学")));
        assertFalse(texts.contains("申论写作基础"));

        driver.click(main, R.id.ll_course_area);
        assertTrue(driver.waitFor(() -> driver.top() instanceof MyCourseActivity));
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("我的课程", "行测入门精讲", "申论写作基础"))));
        // Back from my courses must return to the same main page instance.
        driver.top().onBackPressed();
        assertEquals(main, driver.settle());
    }

    @Test
    public void anOwnedIdentityCourseShowsOwnedWithItsIdentity() {
        Store.Account user = AppDriver.newUser();
        user.virtualGoods.getJSONArray("course").add("c103");
        // A VIP identity that runs well past today.
        user.goods.getJSONObject("identity").put("vip", "2099-12-31");
        // a course paid for is owned as well
        user.goods.getJSONObject("course").put("c102", "2099-12-31");
        openTab(user);
        List<String> texts = driver.visibleTexts();
        // Claimed, paid-for and free courses all show a status instead of a price.
        assertTrue(texts.containsAll(Arrays.asList("行测会员专享课", "已获得", "行测入门精讲", "免费", "行测系统提高班")));
        // With a valid VIP neither the VIP label nor the price is shown.
        assertFalse(texts.contains("VIP会员专享"));
        assertFalse(texts.contains("￥199"));
    }

    @Test
    public void pullToRefreshCountsNewParticipants() {
        Store.Account user = AppDriver.newUser();
        user.virtualGoods.getJSONArray("course").add("c101");
        MainPage main = openTab(user);
        // The count is read before a second account claims the course, which raises the server's
        // count by one.
        int before = owners("c101");
        AppDriver.newUser().virtualGoods.getJSONArray("course").add("c101");
        // Finds the tab's fragment among those the main page holds and calls onRefresh as a pull
        // would.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCourseCenterFragment) {
                ((UserCourseCenterFragment) f).onRefresh();
            }
        }
        // The refreshed list shows the new count, one above the old.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains((before + 1) + "人已学")));
    }

    @Test
    public void openedWithTypeMyShowsMyCoursesEvenWhenEmpty() {
        MainPage main = driver.logIn(AppDriver.newUser());
        // Opens the unit through the command runner with constructParam type "my", which opens the
        // my courses page instead of the tab.
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_course_center\",\"options\":{\"constructParam\":{\"type\":\"my\"}}}");
        assertTrue(driver.waitFor(() -> driver.top() instanceof MyCourseActivity));
        // A new account owns no course, so the page shows its empty message.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("还没有获得课程")));
    }

    /** Logs the user in and taps the course tab; returns when its list shows. */
    private MainPage openTab(Store.Account user) {
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear2);
        // Waits for a course row, then settles so later reads see the whole list.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("行测系统提高班")));
        driver.settle();
        return main;
    }

    /** The number of accounts on the server that own the course. */
    private static int owners(String no) {
        // Delegates the count to the test server's store.
        return AppDriver.server().store().courseOwners(no);
    }
}
