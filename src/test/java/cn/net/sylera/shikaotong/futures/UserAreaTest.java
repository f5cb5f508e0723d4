/*
 * Drives the app under Robolectric through the AppDriver rule to check area choice. Each test logs
 * in a fresh server account, then opens the subject page from the me tab and the area page from
 * the subject page's bottom bar, so openSubjects must run before openArea. The area that gets
 * confirmed is then checked in three places: the account's stored setting, the data pool, and the
 * home tab. The device location comes from the "mock.location" system property, which each test
 * sets or clears first and the @After hook clears again. The tag helpers find a city tag inside
 * the right-hand tag list by its text.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_area.page.UserAreaActivity;
import cn.net.sylera.shikaotong.futures.units.user_subject.page.UserSubjectActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** user_area: from the subject page's area bar, an area chosen from the list or by location becomes the user's, and home follows it. */
@RunWith(RobolectricTestRunner.class)
public class UserAreaTest {
    /**
     * A home headline that the first test expects to be missing before 广州 is confirmed and shown
     * after it, so home must reload for the new area.
     */
    private static final String AREA_NEWS = "广州、深圳考区考点须知";
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * System properties last for the whole JVM, so a location left set here would preselect a tag
     * in whatever test runs next.
     */
    @After
    public void noLocation() {
        System.clearProperty("mock.location");
    }

    @Test
    public void anAreaChosenFromTheListIsStoredAndHomeFollowsIt() {
        // Cleared at the start as well, so no located city is preselected and only the clicks
        // below decide the area.
        System.clearProperty("mock.location");
        Store.Account user = AppDriver.newUser();
        MainPage main = driver.logIn(user);
        // Waits for a known home headline first, so the absence check below can't pass just
        // because home has not drawn yet.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("国考笔试时间与考场安排")));
        assertFalse(driver.visibleTexts().contains(AREA_NEWS));
        Activity subjects = openSubjects(main);
        Activity area = openArea(subjects);

        // The province row fills the right-hand tag list with its cities; clickTag then waits for
        // the city tag to show up before clicking it.
        driver.clickRow(area, "广东");
        clickTag(area, "广州");
        // The top bar's right button submits the choice; on success the area page closes and the
        // subject page is on top again.
        driver.click(area, R.id.tv_topbar_right);
        assertSame(subjects, driver.waitFor(() -> driver.top() == subjects ? subjects : null));
        // The server account stores the area as a key: the tag 广州 is saved as "guangzhou".
        assertEquals("guangzhou", user.setting.getString("area"));
        // The subject page's area bar now shows both the province and the city.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("广东", "广州"))));

        // Back to the main page, then tab 1 (home), which must show the news for the new area.
        driver.click(subjects, R.id.ll_topbar_Left);
        assertSame(main, driver.waitFor(() -> driver.top() == main ? main : null));
        driver.click(main, R.id.home_buttom_linear1);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains(AREA_NEWS)));
    }

    @Test
    public void theLocatedAreaIsPreselectedAndConfirmed() {
        // A located address in 深圳市, 广东省, given as JSON through the property the app reads instead
        // of a real location service.
        System.setProperty("mock.location", "{\"country\":\"中国\",\"province\":\"广东省\",\"city\":\"深圳市\","
                + "\"district\":\"南山区\",\"street\":\"科技园路\",\"longitude\":113.95,\"latitude\":22.54}");
        Store.Account user = AppDriver.newUser();
        Activity subjects = openSubjects(driver.logIn(user));
        Activity area = openArea(subjects);

        // The located city's tag appears with no click at all.
        assertNotNull(driver.waitFor(() -> tag(area, "深圳")));
        // the located row alone is marked, not the row of the area chosen before
        View rows = area.findViewById(R.id.rv_area1);
        // Colours are read from the row's text view, found by its label inside rv_area1.
        assertEquals(Style.themeA1, AppDriver.text(rows, "广东").getCurrentTextColor());
        assertEquals(Style.gray1, AppDriver.text(rows, "全国").getCurrentTextColor());
        // Confirms with no tag clicked, so the preselected located city is the one submitted.
        driver.click(area, R.id.tv_topbar_right);
        assertSame(subjects, driver.waitFor(() -> driver.top() == subjects ? subjects : null));
        assertEquals("shenzhen", user.setting.getString("area"));
        // The same key also reaches the local data pool under p.user.setting.area.
        assertEquals("shenzhen", Pdu.dp.get("p.user.setting.area"));
    }

    @Test
    public void theRecentAreasAreOfferedAndARejectedSubmitStoresNothing() {
        System.clearProperty("mock.location");
        Store.Account user = AppDriver.newUser();
        // Seeded on the server before login, so the area page receives the recent list along with
        // its data.
        user.recentAreas.add("shenzhen");
        Activity area = openArea(openSubjects(driver.logIn(user)));
        // The recent tab shows its own label.
        assertEquals("最近选择", ((TextView) area.findViewById(R.id.tv_recently)).getText().toString());

        driver.click(area, R.id.tv_recently);
        clickTag(area, "深圳");
        // Ends the session on the server, so the confirm request below is refused.
        AppDriver.server().store().closeSession(Pdu.dp.get("l.session"));
        driver.click(area, R.id.tv_topbar_right);
        // After settling, the refused submit leaves the area page on top and the account keeps its
        // default area key "quanguo".
        driver.settle();
        assertSame(area, driver.top());
        assertEquals("quanguo", user.setting.getString("area"));
    }

    /** The me tab's subject row opens the subject page. */
    private Activity openSubjects(MainPage main) {
        // Tab 5 is the me tab. waitFor polls until its lambda returns non-null, which here means
        // the subject page is on top.
        driver.click(main, R.id.home_buttom_linear5);
        driver.clickRow(main, "考试科目");
        Activity subjects = driver.waitFor(() -> driver.top() instanceof UserSubjectActivity ? driver.top() : null);
        assertNotNull(subjects);
        return subjects;
    }

    /** The subject page's area bar opens the area page, shown once its list is in. */
    private Activity openArea(Activity subjects) {
        // ll_subject_bottom is the subject page's area bar.
        driver.click(subjects, R.id.ll_subject_bottom);
        Activity area = driver.waitFor(() -> driver.top() instanceof UserAreaActivity ? driver.top() : null);
        assertNotNull(area);
        // The page counts as loaded once its title and the first rows of the province list are
        // visible.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("选择地区", "全国", "北京", "广东"))));
        return area;
    }

    private void clickTag(Activity page, String label) {
        // Waits for the tag, because the tag list fills only after the province row's data is in.
        View tag = driver.waitFor(() -> tag(page, label));
        assertNotNull("tag " + label, tag);
        tag.performClick();
        // Settles so the UI work started by the click has finished before the next step.
        driver.settle();
    }

    /** The checkable frame of the area tag that shows the label (checked when checkedOnly), or null. */
    private static View tag(Activity page, String label) {
        // Searches only within fl_list_right, so a province row with the same text in the left
        // list is never matched.
        return find(page.findViewById(R.id.fl_list_right), label);
    }

    /**
     * Depth-first search that returns the parent of the first TextView whose text equals the
     * label, or null. The loop condition also checks instanceof ViewGroup, so for a leaf view it
     * runs zero times.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
