package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.user_center.page.UserCenterSettingActivity;
import cn.net.sylera.shikaotong.futures.units.user_subject.page.UserSubjectActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** user_center: the me tab lists the user's rows from the pool, and its rows open their pages. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void meTabListsTheUsersRowsAndOpensSettings() {
        Store.Account user = AppDriver.newUser();
        MainPage main = driver.logIn(user);
        Pdu.dp.set("l.cache_video", JSON.parseArray("[{\"id\":\"v1\",\"status\":2},{\"id\":\"v2\",\"status\":1}]"));
        driver.click(main, R.id.home_buttom_linear5);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains(user.nickname)));
        assertEquals(user.mobile, subtitle(main, "手机号"));
        assertEquals("行政职业能力测验", subtitle(main, "考试科目"));
        assertEquals("1", subtitle(main, "我的下载"));

        driver.clickRow(main, "设置");
        Activity setting = driver.top();
        assertTrue(setting instanceof UserCenterSettingActivity);
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("设置", "考试科目", "行政职业能力测验", "夜间模式", "退出登录")));
        driver.click(setting, R.id.ll_topbar_Left);
        assertSame(main, driver.settle());
    }

    @Test
    public void aSubjectChosenFromTheTabShowsOnReturn() {
        MainPage main = driver.logIn(AppDriver.newUser());
        driver.click(main, R.id.home_buttom_linear5);
        driver.clickRow(main, "考试科目");
        Activity subjects = driver.waitFor(() -> driver.top() instanceof UserSubjectActivity ? driver.top() : null);
        driver.clickRow(subjects, "申论");

        assertSame(main, driver.waitFor(() -> driver.top() == main ? main : null));
        assertTrue(driver.waitFor(() -> "申论".equals(subtitle(main, "考试科目"))));
    }

    private static String subtitle(Activity page, String label) {
        return ((TextView) AppDriver.row(page.getWindow().getDecorView(), label).findViewById(R.id.tv_subtitle)).getText().toString();
    }
}
