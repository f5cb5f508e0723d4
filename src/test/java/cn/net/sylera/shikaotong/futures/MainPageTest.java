/*
 * Drives the logged-in main page through AppDriver and reads its state back from views, the
 * fragment manager and Robolectric's toast shadow. One test walks the bottom tabs, checks the icon
 * pictures and label colours of the chosen tab and the others, then presses back twice. The other
 * hands MainPage a new intent carrying a push payload and checks which tab it lands on. shownTab
 * is the shared probe: the tab on show is the unit fragment that is not hidden.
 */
package cn.net.sylera.shikaotong.futures;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitFragment;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.home.page.HomeFragment;
import cn.net.sylera.shikaotong.futures.units.user_center.page.UserCenterFragment;
import cn.net.sylera.shikaotong.futures.units.user_news.page.UserNewsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The main page: log-in opens it on home, the bottom switcher changes tabs, back twice exits, a push runs its command. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MainPage main = driver.logIn(AppDriver.newUser());
        assertEquals(HomeFragment.class, shownTab(main));
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList("首页", "课程", "资讯", "商城", "我的")));

        // each tab's icon is its seed picture, the active one another picture than the normal one
        ImageView homeIcon = main.findViewById(R.id.home_buttom_image1);
        // waitFor polls until the supplier gives a non-null value, so the icon may be filled in
        // some time after log-in.
        Drawable active = driver.waitFor(homeIcon::getDrawable);
        assertNotNull(active);
        driver.click(main, R.id.home_buttom_linear3);
        assertEquals(UserNewsFragment.class, shownTab(main));
        // Yields null until the icon holds a different drawable object from the active one, so the
        // wait ends only once the home icon has been swapped after leaving the home tab.
        Drawable normal = driver.waitFor(() -> homeIcon.getDrawable() != active ? homeIcon.getDrawable() : null);
        assertNotNull(normal);
        assertNotEquals(((BitmapDrawable) active).getBitmap(), ((BitmapDrawable) normal).getBitmap());
        assertEquals(Style.themeA1, ((TextView) main.findViewById(R.id.home_buttom_text3)).getCurrentTextColor());
        assertEquals(Style.gray3, ((TextView) main.findViewById(R.id.home_buttom_text1)).getCurrentTextColor());
        driver.click(main, R.id.home_buttom_linear5);
        assertEquals(UserCenterFragment.class, shownTab(main));

        main.onBackPressed();
        // The first back press only warns and keeps the page open; the second, right after it,
        // finishes the page.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushContentRunsItsCommand() {
        MainPage main = driver.logIn(AppDriver.newUser());
        // The extra is parsed as JSON; its cmd_click command opens the user_news unit, which on
        // the main page means switching to that tab.
        driver.newIntent(new Intent(main, MainPage.class).putExtra("customContent",
                "{\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"user_news\",\"action\":\"\"}}}"));
        assertEquals(UserNewsFragment.class, shownTab(main));
    }

    private static Class<?> shownTab(MainPage main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Tabs stay in the fragment manager and are hidden rather than removed, so the one on
            // show is the first unit fragment that is not hidden; null if there is none.
            if (f instanceof BaseUnitFragment && !f.isHidden()) {
                return f.getClass();
            }
        }
        return null;
    }
}
