/*
 * Checks the me tab and the profile, subject and settings pages it opens. Each test logs in a new
 * server account through AppDriver, moves between pages by clicking rows found by their labels,
 * and then checks both the screen and the Store.Account fields the pages changed. page waits until
 * an activity of a given class is on top, toast waits for the latest toast, and subtitle reads a
 * row's subtitle. The night-mode test relies on rebuilt and assertColours: switching the mode
 * makes AppCompat build the activities anew, so the references held from before can no longer be
 * used.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.portal.page.PortalActivity;
import cn.net.sylera.shikaotong.futures.units.user_center.page.UserCenterInfoActivity;
import cn.net.sylera.shikaotong.futures.units.user_center.page.UserCenterInfoMobileActivity;
import cn.net.sylera.shikaotong.futures.units.user_center.page.UserCenterInfoNicknameActivity;
import cn.net.sylera.shikaotong.futures.units.user_center.page.UserCenterInfoPasswordActivity;
import cn.net.sylera.shikaotong.futures.units.user_center.page.UserCenterSettingActivity;
import cn.net.sylera.shikaotong.futures.units.user_subject.page.UserSubjectActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** user_center: the me tab lists the user's rows from the pool, its rows open their pages, and the profile and settings pages change the account. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void meTabListsTheUsersRowsAndOpensSettings() {
        Store.Account user = AppDriver.newUser();
        MainPage main = driver.logIn(user);
        // Puts two cached videos into the pool after login, one with status 2 and one with status
        // 1. The download row's subtitle below must count only one of them.
        Pdu.dp.set("l.cache_video", JSON.parseArray("[{\"id\":\"v1\",\"status\":2},{\"id\":\"v2\",\"status\":1}]"));
        driver.click(main, R.id.home_buttom_linear5);
        // The nickname showing means the tab's data has loaded.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains(user.nickname)));
        assertEquals(user.mobile, subtitle(main, "手机号"));
        // A new account starts on this subject.
        assertEquals("行政职业能力测验", subtitle(main, "考试科目"));
        assertEquals("1", subtitle(main, "我的下载"));

        driver.clickRow(main, "设置");
        Activity setting = driver.top();
        assertTrue(setting instanceof UserCenterSettingActivity);
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("设置", "考试科目", "行政职业能力测验", "夜间模式", "退出登录")));
        driver.click(setting, R.id.ll_topbar_Left);
        // settle returns the top activity once pending work is done; leaving settings must bring
        // back the same main page instance.
        assertSame(main, driver.settle());
    }

    @Test
    public void aSubjectChosenFromTheTabShowsOnReturn() {
        MainPage main = driver.logIn(AppDriver.newUser());
        driver.click(main, R.id.home_buttom_linear5);
        driver.clickRow(main, "考试科目");
        Activity subjects = driver.waitFor(() -> driver.top() instanceof UserSubjectActivity ? driver.top() : null);
        // Choosing a subject closes the subject page, which returns to the me tab.
        driver.clickRow(subjects, "申论");

        assertSame(main, driver.waitFor(() -> driver.top() == main ? main : null));
        // The subtitle is polled because the tab refreshes only after it comes back on top.
        assertTrue(driver.waitFor(() -> "申论".equals(subtitle(main, "考试科目"))));
    }

    @Test
    public void aNewNicknameShowsOnTheProfile() {
        Store.Account user = AppDriver.newUser();
        Activity info = profile(user);
        driver.clickRow(info, "昵称");
        Activity page = page(UserCenterInfoNicknameActivity.class);
        // A single space counts as an empty nickname, so it is refused with a toast and the page
        // stays open.
        type(page, R.id.met_nickname, " ");
        driver.click(page, R.id.btn_complete);
        toast("请输入修改昵称");

        type(page, R.id.met_nickname, "小明同学");
        driver.click(page, R.id.btn_complete);
        toast("昵称修改成功");
        assertSame(info, driver.waitFor(() -> driver.top() == info ? info : null));
        // The profile page refreshes its nickname subtitle when it is shown again.
        assertTrue(driver.waitFor(() -> "小明同学".equals(subtitle(info, "昵称"))));
        assertEquals("小明同学", user.nickname);
    }

    @Test
    public void aNewMobileIsBoundWithItsCode() {
        Store.Account user = AppDriver.newUser();
        // A number different from the current one: the first three digits are replaced by 139 and
        // the rest are kept.
        String mobile = "139" + user.mobile.substring(3);
        Activity info = profile(user);
        driver.clickRow(info, "手机号");
        Activity page = page(UserCenterInfoMobileActivity.class);
        type(page, R.id.met_mobile, mobile);
        driver.click(page, R.id.btn_resend);
        // The test server records the last code sent to each number; waitFor polls until one has
        // been sent to the new number.
        String code = driver.waitFor(() -> AppDriver.server().lastCode(mobile));
        toast("验证码已发送");
        // Appending a digit makes the code wrong, so binding is refused and the page stays on top.
        type(page, R.id.met_authcode, code + "9");
        driver.click(page, R.id.btn_complete);
        toast("验证码错误");
        assertSame(page, driver.top());

        type(page, R.id.met_authcode, code);
        driver.click(page, R.id.btn_complete);
        toast("手机号绑定成功");
        assertTrue(driver.waitFor(() -> mobile.equals(subtitle(info, "手机号"))));
        assertEquals(mobile, user.mobile);
    }

    @Test
    public void aPasswordChangedWithACodeLogsIn() {
        Store.Account user = AppDriver.newUser();
        Activity info = profile(user);
        driver.clickRow(info, "修改密码");
        Activity page = page(UserCenterInfoPasswordActivity.class);
        // Six spaces are typed, and a valid code is fetched before submitting, so the space rule
        // is the only reason the submit can be refused.
        type(page, R.id.met_password, "      ");
        driver.click(page, R.id.btn_resend);
        String code = driver.waitFor(() -> AppDriver.server().lastCode(user.mobile));
        toast("验证码已发送");
        type(page, R.id.met_authcode, code);
        driver.click(page, R.id.btn_complete);
        toast("密码不能含有空格");

        type(page, R.id.met_password, "newpass1");
        driver.click(page, R.id.btn_complete);
        toast("密码修改成功");
        assertSame(info, driver.waitFor(() -> driver.top() == info ? info : null));
        assertEquals("newpass1", user.password);
        // Clears the local session, so logIn must sign in again with the new password instead of
        // reusing the session.
        Pdu.dp.set("l.session", "");
        assertNotNull(driver.logIn(user));
    }

    @Test
    public void logOutFromSettingsLandsOnThePortal() {
        MainPage main = driver.logIn(AppDriver.newUser());
        // Kept so the test can check afterwards that the server has dropped this session.
        String session = Pdu.dp.get("l.session");
        driver.click(main, R.id.home_buttom_linear5);
        driver.clickRow(main, "设置");
        driver.clickRow(driver.top(), "退出登录");

        // Logging out opens the portal, closes the main page, clears the local session and ends
        // the session on the server.
        assertNotNull(page(PortalActivity.class));
        assertTrue(main.isDestroyed());
        assertEquals("", Pdu.dp.get("l.session"));
        assertNull(AppDriver.server().store().accountOfSession(session));
    }

    @Test
    public void aSubjectChosenInSettingsSwitchesHome() {
        Store.Account user = AppDriver.newUser();
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear5);
        driver.clickRow(main, "设置");
        Activity setting = driver.top();
        driver.clickRow(setting, "考试科目");
        driver.clickRow(page(UserSubjectActivity.class), "申论");

        assertSame(setting, driver.waitFor(() -> driver.top() == setting ? setting : null));
        assertTrue(driver.waitFor(() -> "申论".equals(subtitle(setting, "考试科目"))));
        // The server stores the subject as a key; 申论 is "gwy_sl".
        assertEquals("gwy_sl", user.setting.getString("subject"));
        driver.click(setting, R.id.ll_topbar_Left);
        driver.click(main, R.id.home_buttom_linear1);
        // home's chapter card now starts with the first chapter of 申论
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("从「归纳概括」开始第一次练习")));
    }

    @Test
    public void darkModeIsKeptAndApplied() {
        MainPage main = driver.logIn(AppDriver.newUser());
        driver.click(main, R.id.home_buttom_linear5);
        // Before any switch, the me tab's row must have the day colours.
        assertColours(main, false);
        driver.clickRow(main, "设置");
        Activity setting = driver.top();
        driver.clickRow(setting, "夜间模式");
        // The switch sets the app-wide default night mode at once.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // back, AppCompat builds the main page anew in night colours, on the me tab, with one set of tabs
        driver.click(setting, R.id.ll_topbar_Left);
        // The old main page reference is stale from here on; rebuilt returns the new instance.
        MainPage night = rebuilt(main);
        assertColours(night, true);
        driver.clickRow(night, "设置");
        Activity again = driver.top();
        // The settings page is a new instance as well, not the one left earlier.
        assertNotSame(setting, again);
        assertTrue(driver.waitFor(() -> ((CompoundButton) AppDriver.row(again.getWindow().getDecorView(), "夜间模式")
                .findViewById(R.id.switch_btn)).isChecked()));
        // The rebuilt page's resources carry the night bit in uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        driver.clickRow(again, "夜间模式");
        // Switching it off again sets the default back to day mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        driver.clickRow(again, "考试科目");
        driver.clickRow(page(UserSubjectActivity.class), "申论");
        // the subject page has switched the shared resources back: the settings page and then the main page are built anew all the same
        Activity daySetting = driver.waitFor(() -> driver.top() instanceof UserCenterSettingActivity && driver.top() != again ? driver.top() : null);
        driver.click(daySetting, R.id.ll_topbar_Left);
        // rebuilt is given the night page, so it waits for yet another main page instance.
        MainPage day = rebuilt(night);
        assertColours(day, false);
        // the home tab kept through the rebuilds asks its own unit for the new subject's suggestion
        driver.click(day, R.id.home_buttom_linear1);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("从「归纳概括」开始第一次练习")));
    }

    /** The main page built anew after a mode switch, once it shows the me tab; the tab is shown once. */
    private MainPage rebuilt(MainPage before) {
        // Waits until the top activity is not `before` and has a 手机号 row, which means the rebuilt
        // page is showing the me tab.
        MainPage main = (MainPage) driver.waitFor(() -> driver.top() != before
                && AppDriver.row(driver.top().getWindow().getDecorView(), "手机号") != null ? driver.top() : null);
        // Exactly one 手机号 row among the visible texts shows the tab's content was not added twice
        // by the rebuild.
        assertEquals(1, Collections.frequency(driver.visibleTexts(), "手机号"));
        return main;
    }

    /** The me tab's mobile row: a dark background at night, a light one by day, and readable text either way. */
    private void assertColours(Activity main, boolean night) {
        // The background must be a ColorDrawable, or the cast fails and so does the test.
        View row = driver.waitFor(() -> AppDriver.row(main.getWindow().getDecorView(), "手机号"));
        int background = ((ColorDrawable) row.getBackground()).getColor();
        // A luminance below 0.5 counts as dark. Comparing this with `night` checks both cases:
        // dark at night and light by day.
        assertEquals(night, ColorUtils.calculateLuminance(background) < 0.5);
        // The title text's contrast ratio against the background must be above 4.5.
        assertTrue(ColorUtils.calculateContrast(((TextView) row.findViewById(R.id.tv_title)).getCurrentTextColor(), background) > 4.5);
    }

    /** Opens the profile page from the nickname row of the me tab. */
    private Activity profile(Store.Account user) {
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear5);
        // The me tab's row labelled with the nickname opens the profile page.
        driver.clickRow(main, user.nickname);
        return page(UserCenterInfoActivity.class);
    }

    private <T extends Activity> T page(Class<T> type) {
        // Polls until an instance of the class is on top, then casts it to that type.
        return type.cast(driver.waitFor(() -> type.isInstance(driver.top()) ? driver.top() : null));
    }

    private void toast(String expected) {
        // The wait result is ignored; the assertion that follows gives a clear message if the
        // expected toast never came.
        driver.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static String subtitle(Activity page, String label) {
        // Finds the row by its label anywhere in the window, then reads that row's tv_subtitle.
        return ((TextView) AppDriver.row(page.getWindow().getDecorView(), label).findViewById(R.id.tv_subtitle)).getText().toString();
    }
}
