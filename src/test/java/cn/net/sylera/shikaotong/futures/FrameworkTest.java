/*
 * Checks the shared layer the pages rely on, through the Pdu entry points. It runs the openUnit,
 * closeUnit and callMethod commands against live activities, and checks that server pool updates
 * are merged before a callback runs. It also checks that the stored pool is reloaded by a second
 * Pdu.init, and covers the path helpers of JsonUtil and Pdu.dp. The page-level tests launch the
 * app through AppDriver and find pages by polling driver.top(); the rest call the helpers
 * directly.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.units.portal.page.PortalActivity;
import cn.net.sylera.shikaotong.futures.units.user_login.page.UserLoginActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What every job rests on: commands, the pool, the server's pool updates, JSON paths. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * openUnit's options.constructParam must arrive on the new page's unit as given. closeUnit
     * must both destroy that page and leave the portal on top.
     */
    @Test
    public void openUnitCarriesItsOptionsAndCloseUnitRevealsThePageBelow() {
        PortalActivity portal = portal();
        Pdu.cmd.run(portal, "openUnit", "{\"unitKey\":\"user_login\",\"action\":\"\",\"options\":{\"constructParam\":{\"no\":\"n1\"}}}");
        UserLoginActivity login = page(UserLoginActivity.class);
        assertEquals("n1", JsonUtil.toJSONObject(login.unit.constructParam).getString("no"));

        Pdu.cmd.run(login, "closeUnit", null);
        assertTrue(driver.waitFor(() -> login.isDestroyed() && driver.top() == portal));
    }

    /**
     * callMethod for unit portal with action tourist_reg is run from the login page, so it has to
     * reach the portal page still alive underneath. A non-empty l.session shows that it ran.
     */
    @Test
    public void callMethodRunsOnTheLivePageOfTheUnitBelow() {
        Pdu.cmd.run(portal(), "openUnit", CommonUtil.genClickEventJson("user_login", null, ""));
        UserLoginActivity login = page(UserLoginActivity.class);
        Pdu.cmd.run(login, "callMethod", "{\"unitKey\":\"portal\",\"action\":\"tourist_reg\",\"options\":null}");
        assertTrue(driver.waitFor(() -> !Pdu.dp.get("l.session").isEmpty()));
    }

    @Test
    public void poolUpdatesAreMergedBeforeOnResponse() {
        // Slots written from the callback. seen[0] doubles as the wait condition; onError puts the
        // error text there too, so the wait ends and the equality check fails showing the error.
        final Object[] seen = new Object[2];
        new Api("portal", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dp_isupdated) {
                seen[0] = Pdu.dp.get("u.portal.data.layout.btn2.text");
                seen[1] = dp_isupdated;
            }

            @Override
            public void onError(String error) {
                seen[0] = error;
            }
        }).request();
        assertNotNull(driver.waitFor(() -> seen[0]));
        assertEquals("登录", seen[0]);
        assertEquals(true, seen[1]);
    }

    @Test
    public void poolSurvivesARestartInItsKeyOrder() {
        // fastjson's ordered constructor keeps insertion order, so b comes before a. The check
        // after the restart shows that order came back from storage.
        JSONObject history = new JSONObject(true);
        history.put("b", 1);
        history.put("a", "x");
        Pdu.dp.set("l.search.history", history);
        // Setting a path below the stored object adds label to it as an array, not a string, as
        // the expected text shows.
        Pdu.dp.set("l.search.history.label", "[\"y\"]");
        // A second Pdu.init plays the restart, so the values below are the ones read back.
        Pdu.init(RuntimeEnvironment.getApplication());
        assertEquals("{\"b\":1,\"a\":\"x\",\"label\":[\"y\"]}", Pdu.dp.get("l.search.history"));
        assertEquals("y", Pdu.dp.getJsonArray("l.search.history.label").getString(0));
    }

    @Test
    public void updateNodeAndStrBuildOnWhatIsMissing() {
        // The click JSON has null options, so updateNode has to create options and constructParam
        // on the way to type.
        String param = Pdu.dp.updateNode(CommonUtil.genClickEventJson("user_course_center", null, ""), "options.constructParam.type", "main");
        assertEquals("main", JsonUtil.getJsonData(JsonUtil.toJSONObject(param), "options.constructParam.type"));
        Pdu.dp.set("p.user.profile.nickname", "小李");
        assertEquals("你好，小李！", Pdu.dp.str("你好，{{p.user.profile.nickname}}！"));
        // A placeholder whose path holds nothing becomes an empty string.
        assertEquals("", Pdu.dp.str("{{p.none}}"));
    }

    @Test
    public void getJsonDataGivesTextOrEmpty() {
        JSONObject obj = JsonUtil.toJSONObject("{\"rt\":{\"s\":true,\"n\":3,\"d\":{\"msg\":\"好\"}}}");
        // Each failing lookup gives "": a null object, an absent key, or a path that goes on
        // through a non-object value such as the boolean at rt.s.
        assertEquals("", JsonUtil.getJsonData(null, "rt.s"));
        assertEquals("", JsonUtil.getJsonData(obj, "rt.x.y"));
        assertEquals("", JsonUtil.getJsonData(obj, "rt.s.y"));
        assertEquals("true", JsonUtil.getJsonData(obj, "rt.s"));
        assertEquals("3", JsonUtil.getJsonData(obj, "rt.n"));
        // A nested object comes back as its compact JSON text.
        assertEquals("{\"msg\":\"好\"}", JsonUtil.getJsonData(obj, "rt.d"));
    }

    /**
     * Puts c.dpstatus.updated into the pool before launching, then waits for the portal page.
     */
    private PortalActivity portal() {
        Pdu.dp.set("c.dpstatus.updated", "1700000000");
        driver.launch();
        return page(PortalActivity.class);
    }

    /**
     * Polls until the top activity is of the given type and returns it cast. If the wait yields
     * null, cast passes it through as null.
     */
    private <T extends Activity> T page(Class<T> type) {
        return type.cast(driver.waitFor(() -> type.isInstance(driver.top()) ? driver.top() : null));
    }
}
