/*
 * Drives the app as a logged-in user and checks the learning-portfolio page. Before logging in,
 * the test seeds the account with one course, one bought question set, five answer records and
 * three video-progress entries. It reaches the page through the bottom tab and checks the figures
 * shown, the label and number of each progress tile, the command a course row runs and where a
 * tile leads. It ends by sending one request with no session straight to AppDriver's server and
 * checking the refusal message it gets back.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.user_portfolio.model.ExerciseProgressBean;
import cn.net.sylera.shikaotong.futures.units.user_portfolio.page.UserPortfolioActivity;
import cn.net.sylera.shikaotong.futures.units.user_wrongs.page.UserWrongsActivity;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import server.Call;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** user_portfolio: the user's figures, the progress tiles and the owned courses, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class UserPortfolioTest {
    /**
     * JUnit applies the rule around each test method, so every test gets a fresh driver.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void profileShowsTheFiguresAndOpensACourseAndATile() {
        Store.Account user = AppDriver.newUser();
        user.virtualGoods.getJSONArray("course").add("c101");
        user.virtualGoods.getJSONArray("question_set").add("qs_xc_mk");
        // The expiry is stored as an ISO date string 30 days after today, so it is still in the
        // future whenever the test runs.
        user.goods.getJSONObject("question_set").put("qs_xc_mk", LocalDate.now().plusDays(30).toString());
        user.records.put("q_xc_1", UserWrongsTest.record("1", 0));
        user.records.put("q_xc_2", UserWrongsTest.record("0", 1));
        user.records.put("q_xc_3", UserWrongsTest.record("0", 3));
        user.records.put("q_xc_4", UserWrongsTest.record("1", 0));
        user.records.put("q_xc_m1", UserWrongsTest.record("1", 0));
        user.vodProgress.put("l101", Call.obj("look_time", 300, "process", 50));
        user.vodProgress.put("l102", Call.obj("look_time", 0, "process", 100));
        // This entry has both look_time and process at 0, so it is the one left out of the 2次
        // figure.
        user.vodProgress.put("l103", Call.obj("look_time", 0, "process", 0));
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear5);
        driver.clickRow(main, "学习档案");
        // waitFor polls the lambda until it yields something other than null, so the page is
        // returned only once it is on top.
        Activity portfolio = driver.waitFor(() -> driver.top() instanceof UserPortfolioActivity ? driver.top() : null);

        // 4 chapter questions and 1 of the bought set done; 2 videos watched, one to its end (look_time back to 0); registered today
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("行政职业能力测验",
                "1天", "5道", "2次", "学习天数", "累计刷题", "视频学习", "练习进度", "我的课程", "行测入门精讲", "已购买"))));
        // The tiles are read from the grid's adapter, not from the screen, so each label stays
        // paired with its number. For example, chapters at 4 of 6 give 66.7, which shows as 67.
        GridView grid = portfolio.findViewById(R.id.grid_progress);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ExerciseProgressBean tile = (ExerciseProgressBean) grid.getAdapter().getItem(i);
            tiles.add(tile.label + " " + tile.progress);
        }
        // chapters 4 of 6; 1 of 2 wrong consolidated; the free set untouched, the bought one 1 of 2
        assertEquals(Arrays.asList("章节练习 67", "错题巩固 50", "2023年国考行测真题 0", "行测全真模考卷 50"), tiles);

        // Recording starts before the course row is tapped, so constructParam can find the
        // user_course command that the tap runs.
        List<JSONObject> commands = AppDriver.recordCommands();
        driver.clickRow(portfolio, "行测入门精讲");
        assertEquals(JSON.parseObject("{\"no\":\"c101\"}"), UserWrongsTest.constructParam(commands, "user_course"));
        // Position 1 is the 错题巩固 tile in the order asserted above, and it must open the
        // wrong-answers page.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertNotNull(driver.waitFor(() -> driver.top() instanceof UserWrongsActivity ? driver.top() : null));

        // The request has the same JSON shape the app sends, but with an empty param and an empty
        // session. The reply's message is read at the path rt.d.msg.
        String anonymous = JSON.toJSONString(Call.obj("unitKey", "user_portfolio", "action", "get_vod_times", "param", "", "session", ""));
        assertEquals("请先登录", JsonUtil.getJsonData(JSON.parseObject(AppDriver.server().answer(anonymous)), "rt.d.msg"));
    }
}
