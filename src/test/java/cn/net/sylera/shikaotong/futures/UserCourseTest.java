/*
 * Opens a course from the course tab and checks where it leads, on a screen given by the
 * w360dp-h1000dp qualifiers. A course the user does not own opens its shopping guide, with its
 * price cases, or a claim when it is free. An owned course opens its detail page with video, live,
 * exercise and exam tabs. openCourse replaces the global Pdu.cmd with a runner that records each
 * command before running it, so last can check the parameters of the openUnit calls the pages
 * make. field reads private fields by reflection, to get at the option popups.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import cn.net.liantigou.pdu.CmdRunner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.sylera.shikaotong.futures.units.user_course.page.UserCourseDetailActivity;
import cn.net.sylera.shikaotong.futures.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.sylera.shikaotong.futures.units.user_course_vod.page.UserCourseVodActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * user_course from the course tab: a course not owned opens its guide (price cases, claim when
 * free), an owned one its detail with the video, live, exercise and exam tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class UserCourseTest {
    @Rule
    public final AppDriver driver = new AppDriver();
    /** The commands the app ran, as "cmdType param". */
    private final List<String> commands = new ArrayList<>();

    @Test
    public void aFreeCourseIsClaimedFromItsGuideAndOpensItsDetail() {
        Store.Account user = AppDriver.newUser();
        Activity guide = openCourse(user, "行测入门精讲", UserCourseShoppingGuideActivity.class);
        assertTrue(driver.visibleTexts().contains("免费课程"));
        // The first click claims the free course, and the button turns into 进入学习. The second click
        // opens the detail page.
        driver.click(guide, R.id.btn_buy);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("进入学习")));
        assertTrue(user.virtualGoods.getJSONArray("course").contains("c101"));

        driver.click(guide, R.id.btn_buy);
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserCourseDetailActivity));
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("行测入门精讲", "开课通知", "视频", "练习", "考试"))));

        // the course's own introduction, a page of the server
        View tag = AppDriver.text(driver.top().getWindow().getDecorView(), "课程介绍");
        // Climbs from the label's text view to the first ancestor that has a click listener, the
        // view that opens the introduction.
        while (!tag.hasOnClickListeners()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        // loadedPage returns the content loaded from the server at that path.
        String intro = driver.loadedPage("/course/c101/intro");
        assertTrue(intro.contains("<h1>行测入门精讲</h1>"));
        assertTrue(intro.contains("<p>五大题型的解题思路</p>"));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserCourseDetailActivity));
        // back goes back to the guide, which stays
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == guide));
        // After settling, the guide is still on top.
        assertEquals(guide, driver.settle());
    }

    @Test
    public void theVipCourseIsClaimedWithTheVipBought() {
        Store.Account user = AppDriver.newUser();
        // A VIP valid for seven more days, which turns the VIP course's guide into a free claim.
        user.goods.getJSONObject("identity").put("vip", LocalDate.now().plusDays(7).toString());
        Activity guide = openCourse(user, "行测会员专享课", UserCourseShoppingGuideActivity.class);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("免费领取")));
        driver.click(guide, R.id.btn_buy);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("进入学习")));
        assertTrue(user.virtualGoods.getJSONArray("course").contains("c103"));
    }

    @Test
    public void aPricedCourseShowsItsCasesAndStaysBehindTheGuide() {
        Store.Account user = AppDriver.newUser();
        Activity guide = openCourse(user, "行测系统提高班", UserCourseShoppingGuideActivity.class);
        assertTrue(driver.visibleTexts().containsAll(List.of("¥199  单科", "立即购买")));
        driver.click(guide, R.id.ll_area_buy_left);
        // The case popup lives in a private field, read by reflection.
        View cases = ((PopupWindow) field(guide, "popupWindow")).getContentView();
        // Choosing the 套餐班 case changes the guide's price label to the package price.
        driver.waitFor(() -> AppDriver.row(cases, "套餐班")).performClick();
        driver.settle();
        assertTrue(driver.visibleTexts().contains("¥349  套餐"));

        driver.click(guide, R.id.btn_buy);
        // Buying opens the transaction unit for the chosen case; the recorded openUnit parameter
        // must name both.
        assertTrue(last("openUnit").contains("\"unitKey\":\"user_transaction\"") && last("openUnit").contains("\"case\":\"c102_b\""));
        driver.waitFor(() -> driver.visibleTexts().contains("确认订单"));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == guide));
        // the claim the guide offers free courses is refused for a priced one
        Pdu.cmd.run(guide, "callMethod", "{\"unitKey\":\"user_course\",\"action\":\"submit_user_virtual_goods\"}");
        // The refusal comes back as a toast, and the course is not added.
        assertEquals("购买后才能学习", driver.waitFor(() -> ShadowToast.getTextOfLatestToast()));
        assertFalse(user.virtualGoods.getJSONArray("course").contains("c102"));
        assertEquals(guide, driver.settle());
    }

    @Test
    public void aBoughtCourseAndTheVipsCourseEndWithTheirTime() {
        Store.Account user = AppDriver.newUser();
        // Both the purchase and the VIP end yesterday, although both courses are still listed in
        // virtualGoods.
        String yesterday = LocalDate.now().minusDays(1).toString();
        user.virtualGoods.getJSONArray("course").addAll(List.of("c102", "c103"));
        user.goods.getJSONObject("course").put("c102", yesterday);
        user.goods.getJSONObject("identity").put("vip", yesterday);
        Activity guide = openCourse(user, "行测系统提高班", UserCourseShoppingGuideActivity.class);
        assertTrue(driver.visibleTexts().contains("立即购买"));
        // Opening one of its lessons directly is refused with a toast.
        UserCourseVodTest.open(guide, "user_course_vod", "{\"id\":\"1021\",\"is_cache\":\"1\",\"open\":\"\"}");
        assertTrue(driver.waitFor(() -> "请先获得课程".equals(ShadowToast.getTextOfLatestToast())));
        guide.onBackPressed();
        // Back from the guide shows the main page. Tapping the VIP course there also opens a
        // guide, a new one, so that course has ended with the VIP.
        Activity main = driver.waitFor(() -> driver.top() != guide ? driver.top() : null);
        driver.clickRow(main, "行测会员专享课");
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserCourseShoppingGuideActivity && driver.top() != guide));
    }

    @Test
    public void theVideoAndLiveTabsListTheLessonsAndAnswerByTheirTimes() {
        Store.Account user = AppDriver.newUser();
        user.virtualGoods.getJSONArray("course").add("c102");
        // Bought for 30 more days, so the course opens its detail page.
        user.goods.getJSONObject("course").put("c102", LocalDate.now().plusDays(30).toString());
        // A progress record for lesson 1021, which the video tab shows as 已学25%.
        user.vodProgress.put("1021", JSONObject.parseObject("{\"look_time\": 5, \"process\": 25, \"count\": 1}"));
        Activity detail = openCourse(user, "行测系统提高班", UserCourseDetailActivity.class);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("第一讲 判断推理", "00:20  已学25%", "开班导学", "直播中"))));

        // Live lessons answer by their time: one not started yet, one ended.
        driver.clickRow(detail, "数量关系专题");
        assertEquals("直播未开始", ShadowToast.getTextOfLatestToast());
        driver.clickRow(detail, "言语理解专题");
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        // an ended lesson with a replay plays it in the lesson player
        UserCourseVodTest.mediaOf20Seconds();
        driver.clickRow(detail, "开班导学");
        // The lesson player opens and plays the media given by mediaOf20Seconds.
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserCourseVodActivity && UserCourseVodTest.player.isPlaying()));
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("行测系统提高班", "开班导学", "00:30  未观看"))));
    }

    @Test
    public void theExerciseTabResetsAVolumeAfterItsConfirmAndTheExamTabOpensAnExam() {
        Store.Account user = AppDriver.newUser();
        user.virtualGoods.getJSONArray("course").add("c101");
        // One stored answer in this course's exercise, shown as 1 of 4 done.
        user.records.put("q_xc_v1", JSONObject.parseObject("{\"answer\": {\"a\": \"A\", \"r\": \"1\"}, \"favorite\": false, \"wstatus\": 0}"));
        Activity detail = openCourse(user, "行测入门精讲", UserCourseDetailActivity.class);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("已练：1/4")));

        // The options popup is taken from a private field; clickListRow on the exercise row shows
        // it.
        View options = ((PopupWindow) field(detail, "popupWindow")).getContentView();
        driver.clickListRow(detail, "入门练习");
        driver.waitFor(() -> AppDriver.row(options, "开始练习")).performClick();
        assertTrue(last("openUnit").contains("\"unitKey\":\"exer_doexercise\"") && last("openUnit").contains("\"qvid\":\"qv_xc_2023_1\""));
        ExerDoexerciseActivity exer = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity ? (ExerDoexerciseActivity) driver.top() : null);
        driver.waitFor(() -> driver.visibleTexts().contains("不会"));
        // Jumps to page 3 and taps answer A there.
        exer.vpContent.setCurrentItem(3);
        driver.settle();
        ExerPages.tap(driver, exer, "（2023国考）数列", R.id.linear_answer_a);
        // Closing the unit returns to the detail page.
        Pdu.cmd.run(exer, "closeUnit", null);
        // the answer in the submit queue is stored before the tab reloads
        assertTrue(driver.waitFor(() -> driver.top() == detail && driver.visibleTexts().contains("已练：2/4")));
        driver.clickListRow(detail, "入门练习");
        driver.waitFor(() -> AppDriver.row(options, "重置进度")).performClick();
        driver.settle();
        // Confirms the reset dialog. The server record is then removed and the count drops to 0 of
        // 4.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("已重置「第一套」的练习进度", driver.waitFor(() -> ShadowToast.getTextOfLatestToast()));
        assertFalse(user.records.containsKey("q_xc_v1"));
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("已练：0/4")));

        View exam = AppDriver.listRow(detail.getWindow().getDecorView(), "入门测验");
        // The exam row's fl_exercise frame opens the exam unit for the course's paper.
        exam.findViewById(R.id.fl_exercise).performClick();
        assertTrue(last("openUnit").contains("\"unitKey\":\"exam_doexam\"") && last("openUnit").contains("\"qv_no\":\"qv_c101_exam\""));
        // a paper handed in shows its score on the exam tab when the cover is left
        ExamCoverActivity cover = driver.waitFor(() -> driver.top() instanceof ExamCoverActivity ? (ExamCoverActivity) driver.top() : null);
        driver.waitFor(() -> driver.visibleTexts().contains("开始考试"));
        driver.click(cover, R.id.tv_right_bottom);
        ExamDoexamActivity paper = driver.waitFor(() -> driver.top() instanceof ExamDoexamActivity ? (ExamDoexamActivity) driver.top() : null);
        driver.waitFor(() -> driver.visibleTexts().contains("共2题，每题5分"));
        // Hands in the paper with no answers, so the score shown below is 0.0.
        driver.click(paper, R.id.ll_topbar_right);
        driver.click(paper, R.id.tv_submit);
        assertTrue(driver.waitFor(() -> driver.top() == cover && driver.visibleTexts().contains("重新考试")));
        cover.onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == detail && driver.visibleTexts().contains("得分：0.0分")));
    }

    /** Logs the user in, records the commands run, taps the course tab and the course; returns the page it opens. */
    private Activity openCourse(Store.Account user, String name, Class<? extends Activity> page) {
        // Replaces the global runner for the rest of the test; super.run keeps each command's
        // normal effect after it is recorded.
        Pdu.cmd = new CmdRunner() {
            @Override
            public void run(Context context, String cmdType, String param) {
                commands.add(cmdType + " " + param);
                super.run(context, cmdType, param);
            }
        };
        // AppDriver logs in, taps the course tab and the course's row, and returns the page that
        // opened.
        Activity opened = driver.openCourse(user, name);
        assertTrue(page.isInstance(opened));
        return opened;
    }

    /** The last command run of the type. */
    private String last(String cmdType) {
        // Scans from newest to oldest. The trailing space in the prefix stops a longer type name
        // starting with the same letters from matching. Returns "" when nothing matches, so the
        // contains checks then fail.
        for (int i = commands.size() - 1; i >= 0; i--) {
            if (commands.get(i).startsWith(cmdType + " ")) {
                return commands.get(i);
            }
        }
        return "";
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField looks only in the runtime class itself, not its superclasses.
            // setAccessible opens private fields, and reflection failures are rethrown unchecked
            // so they fail the test.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
