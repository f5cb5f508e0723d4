/*
 * Launches the app through AppDriver under different server conditions and checks where the start
 * ends: the first-launch guide, the portal, the upgrade dialog, or the refresh row with its toast.
 * Setting c.dpstatus.updated before launch moves the start past the guide; the first test leaves
 * it unset and lands on StartupFirstActivity. AppDriver.server() is reached statically from every
 * test, so a published upgrade is withdrawn after each test.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.units.portal.page.PortalActivity;
import cn.net.sylera.shikaotong.futures.units.startup.page.StartupActivity;
import cn.net.sylera.shikaotong.futures.units.startup_first.page.StartupFirstActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: first launch, a launch with a pool, the upgrade prompt, and a server that is down or talks nonsense. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @After
    public void noUpgrade() {
        // Without this, the upgrade published in one test would also show on the launches of later
        // tests.
        AppDriver.server().publishUpgrade(null);
    }

    @Test
    public void firstLaunchOpensTheGuide() {
        assertTrue(driver.launch() instanceof StartupFirstActivity);
    }

    @Test
    public void launchWithAPoolRunsTheServersNextCommand() {
        Pdu.dp.set("c.dpstatus.updated", "1700000000");
        driver.launch();
        assertNotNull(driver.waitFor(() -> driver.top() instanceof PortalActivity ? driver.top() : null));
        // The launch replaces the seeded value with a later one from the server.
        long updated = Long.parseLong(Pdu.dp.get("c.dpstatus.updated"));
        assertTrue("server time stored: " + updated, updated > 1700000000L);
    }

    @Test
    public void publishedUpgradeShowsTheConfirm() {
        JSONObject upgrade = new JSONObject();
        upgrade.put("title", "发现新版本");
        upgrade.put("text", "修复了一些问题");
        AppDriver.server().publishUpgrade(upgrade);
        Pdu.dp.set("c.dpstatus.updated", "1700000000");
        driver.launch();
        // The latest alert dialog is polled until one appears, and the start page stays on top
        // under it.
        AlertDialog dialog = driver.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("发现新版本", shadowTitle(dialog));
        assertTrue(driver.top() instanceof StartupActivity);
    }

    @Test
    public void serverDownShowsTheRefreshRowAndRefreshAsksAgain() {
        Pdu.dp.set("c.dpstatus.updated", "1700000000");
        String url = Config.SERVER_URL;
        // The start is pointed at port 1 on the local host, where the test expects the connection
        // to fail.
        Config.SERVER_URL = "http://127.0.0.1:1/api";
        StartupActivity page = (StartupActivity) driver.launch();
        View row = page.findViewById(R.id.shuaxin_linear);
        assertTrue(driver.waitFor(() -> row.getVisibility() == View.VISIBLE));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));

        // The URL is restored before the refresh click, so the second try reaches the server and
        // goes on to the portal; the row is hidden at once on the click, before any answer.
        Config.SERVER_URL = url;
        driver.click(page, R.id.shuaxin_button);
        assertEquals(View.GONE, row.getVisibility());
        assertNotNull(driver.waitFor(() -> driver.top() instanceof PortalActivity ? driver.top() : null));
    }

    @Test
    public void nonsenseAnswerShowsServerBusy() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // URL.
        HttpServer nonsense = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        nonsense.createContext("/", exchange -> {
            // The reply has status 200 and an HTML body that is not JSON, so the failure comes
            // from reading the answer rather than from connecting, and gives a different toast
            // from the down server.
            byte[] body = "<html>502</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        nonsense.start();
        try {
            Pdu.dp.set("c.dpstatus.updated", "1700000000");
            Config.SERVER_URL = "http://127.0.0.1:" + nonsense.getAddress().getPort() + "/api";
            Activity page = driver.launch();
            View row = page.findViewById(R.id.shuaxin_linear);
            assertTrue(driver.waitFor(() -> row.getVisibility() == View.VISIBLE));
            assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        } finally {
            // The server is stopped even when an assertion fails, so it does not outlive the test.
            nonsense.stop(0);
        }
    }

    private static String shadowTitle(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getTitle().toString();
    }
}
