/*
 * End-to-end Robolectric tests of the account flows: each test launches the app through AppDriver,
 * fills fields by id, clicks, and polls with waitFor until the views, the Pdu.dp store, the latest
 * toast or the stub server's records reach the expected state. A fresh AppDriver per test points
 * Config.SERVER_URL back at the stub server, so tests that aim it at an unreachable port do not
 * leak into others. portal() and login() bring the app to a loaded page first, and page() waits
 * for an activity type to be on top.
 */
package cn.net.sylera.shikaotong.futures;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.units.portal.page.PortalActivity;
import cn.net.sylera.shikaotong.futures.units.startup_first.page.StartupFirstActivity;
import cn.net.sylera.shikaotong.futures.units.user_findpassword.page.UserFindpasswordActivity;
import cn.net.sylera.shikaotong.futures.units.user_login.page.UserLoginActivity;
import cn.net.sylera.shikaotong.futures.units.user_reg.page.UserRegActivity;
import cn.net.sylera.shikaotong.futures.units.user_subject.page.UserSubjectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First launch, portal, register, log in and find password, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @After
    public void noLocation() {
        // System properties last for the whole JVM, unlike SERVER_URL, so the mock location is
        // cleared after every test.
        System.clearProperty("mock.location");
    }

    @Test
    public void firstLaunchGuideGoesOnToThePortal() {
        StartupFirstActivity guide = (StartupFirstActivity) driver.launch();
        TextView next = guide.findViewById(R.id.btn_go_now);
        // The guide's button shows 立即体验 once its data loaded; firstLaunchWithoutDataOffersARetry
        // shows the 点击重试 label when loading fails.
        assertTrue(driver.waitFor(() -> "立即体验".equals(next.getText().toString()) && next.getVisibility() == View.VISIBLE));
        ((ViewPager) guide.findViewById(R.id.vp_startup_first)).setCurrentItem(3);
        // The pager is moved to page 3 before the button is clicked.
        driver.click(guide, R.id.btn_go_now);
        assertNotNull(page(PortalActivity.class));
    }

    @Test
    public void firstLaunchWithoutDataOffersARetry() {
        // Nothing answers on port 1 of the loopback address, so every request fails.
        Config.SERVER_URL = "http://127.0.0.1:1/api";
        StartupFirstActivity guide = (StartupFirstActivity) driver.launch();
        TextView next = guide.findViewById(R.id.btn_go_now);
        assertTrue(driver.waitFor(() -> next.getVisibility() == View.VISIBLE));
        assertEquals("点击重试", next.getText().toString());
    }

    @Test
    public void aPortalThatFailedToLoadShowsItsButtonsAfterARetry() {
        PortalActivity first = portal();
        String url = Config.SERVER_URL;
        Config.SERVER_URL = "http://127.0.0.1:1/api";
        // A second portal is opened while the server is unreachable; the wait below ends once it
        // replaces the first on top.
        Pdu.cmd.run(first, "openUnit", "{\"unitKey\":\"portal\",\"action\":\"\",\"options\":null}");
        PortalActivity portal = (PortalActivity) driver.waitFor(() -> driver.top() != first ? driver.top() : null);
        View content = portal.findViewById(R.id.linearlayout);
        // A GONE content area marks the failed load.
        assertTrue(driver.waitFor(() -> content.getVisibility() == View.GONE));

        // The real address is restored before the refresh tap, so the retry succeeds and the
        // refresh bar is hidden again.
        Config.SERVER_URL = url;
        driver.click(portal, R.id.shuaxin_button);
        assertTrue(driver.waitFor(() -> content.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, portal.findViewById(R.id.shuaxin_linear).getVisibility());
    }

    @Test
    public void registerWithACodeThenLogIn() {
        driver.click(portal(), R.id.btn_register);
        UserRegActivity reg = page(UserRegActivity.class);
        assertTrue(driver.waitFor(() -> "注册".equals(text(reg, R.id.loging))));
        type(reg, R.id.et_nick, "新同学");
        type(reg, R.id.et_phone, "13900000001");
        driver.click(reg, R.id.btn_resend);
        // waitFor returns the code once the stub server has recorded one for the number.
        String code = driver.waitFor(() -> AppDriver.server().lastCode("13900000001"));
        type(reg, R.id.et_authcode, code);
        type(reg, R.id.et_password, "pass01");
        driver.click(reg, R.id.loging);
        assertNotNull(page(UserSubjectActivity.class));
        assertEquals("新同学", AppDriver.server().store().accountByMobile("13900000001").nickname);

        // Clearing the session from registration makes the later empty and non-empty checks show
        // the log-in's own effect.
        Pdu.dp.set("l.session", "");
        UserLoginActivity login = login();
        type(login, R.id.et_phone, "13900000001");
        type(login, R.id.et_password, "wrong");
        driver.click(login, R.id.loging);
        toast("手机号或密码错误");
        assertTrue(Pdu.dp.get("l.session").isEmpty());

        type(login, R.id.et_password, "pass01");
        driver.click(login, R.id.loging);
        assertTrue(driver.waitFor(() -> !Pdu.dp.get("l.session").isEmpty()));
        assertEquals("13900000001", Pdu.dp.get("p.user.profile.mobile"));
    }

    @Test
    public void loginWithBlankFieldsIsRefused() {
        UserLoginActivity login = login();
        // A single space counts as blank, so trimming is part of what is tested.
        type(login, R.id.et_phone, " ");
        type(login, R.id.et_password, " ");
        driver.click(login, R.id.loging);
        toast("用户名或密码不能为空");
    }

    @Test
    public void findPasswordThenLogInWithTheNewOne() {
        // The account is put straight into the stub server's store, skipping registration.
        AppDriver.server().store().createAccount("13900000002", "old001", "老同学", false);
        UserLoginActivity login = login();
        type(login, R.id.et_phone, "13900000002");
        driver.click(login, R.id.forget_password);
        UserFindpasswordActivity find = page(UserFindpasswordActivity.class);
        // The number typed on the log-in page is carried over to the find-password page.
        assertEquals("13900000002", text(find, R.id.et_phone));
        driver.click(find, R.id.btn_resend);
        String code = driver.waitFor(() -> AppDriver.server().lastCode("13900000002"));
        toast("验证码已发送");

        // Blank code and blank password are each refused before the valid submission.
        type(find, R.id.et_authcode, " ");
        type(find, R.id.et_password, "new001");
        driver.click(find, R.id.loging);
        toast("验证码不能为空");
        type(find, R.id.et_authcode, code);
        type(find, R.id.et_password, " ");
        driver.click(find, R.id.loging);
        toast("密码不能含有空格");

        type(find, R.id.et_password, "new001");
        driver.click(find, R.id.loging);
        toast("密码修改成功");
        // The find page finishes; AppDriver then destroys it, leaving the log-in page on top.
        assertTrue(driver.waitFor(() -> find.isDestroyed() && driver.top() == login));
        type(login, R.id.et_password, "new001");
        driver.click(login, R.id.loging);
        assertTrue(driver.waitFor(() -> !Pdu.dp.get("l.session").isEmpty()));
    }

    @Test
    public void locationReportReachesTheServer() {
        System.setProperty("mock.location", "{\"country\":\"中国\",\"province\":\"广东省\",\"city\":\"深圳市\","
                + "\"district\":\"南山区\",\"street\":\"科技园路\",\"longitude\":113.95,\"latitude\":22.54}");
        // The permission is granted so the app can read the mocked location on the portal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        portal();
        JSONObject report = driver.waitFor(() -> AppDriver.server().location(""));
        assertEquals("深圳市", JSONObject.parseObject(report.getString("location")).getString("city"));
        assertFalse(Pdu.dp.get("s").contains("submit_location"));
    }

    private PortalActivity portal() {
        // With this set, launch reaches the portal instead of the first-launch guide, which the
        // guide tests reach by launching without it.
        Pdu.dp.set("c.dpstatus.updated", "1700000000");
        driver.launch();
        PortalActivity portal = page(PortalActivity.class);
        // The 登录 label shows that the portal's content has loaded.
        assertTrue(driver.waitFor(() -> "登录".equals(text(portal, R.id.btn_login))));
        return portal;
    }

    private UserLoginActivity login() {
        driver.click(portal(), R.id.btn_login);
        UserLoginActivity login = page(UserLoginActivity.class);
        assertTrue(driver.waitFor(() -> "登录".equals(text(login, R.id.loging))));
        return login;
    }

    private void toast(String expected) {
        // The waitFor result is ignored; the assertion that follows gives a clear message if the
        // toast never came.
        driver.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private <T extends Activity> T page(Class<T> type) {
        // On timeout waitFor returns null, so the cast gives null for the caller's check.
        return type.cast(driver.waitFor(() -> type.isInstance(driver.top()) ? driver.top() : null));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The text is set directly, without key events.
     */
    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }
}
