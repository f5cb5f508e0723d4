/*
 * Exercises the exam cover, the answering page with its answer sheet, and the exam series page
 * against the test server's account store. Results are seeded directly into user.exams through
 * attempt, which replaces the volume's attempt list, so a test can start from a known past result
 * without answering in the UI. openCover grants course c101 and logs in before open runs the
 * openUnit command for volume qv_c101_exam. open can also be called from an existing cover to get
 * a fresh one that reloads the result. sheetGrid and cellColor read the answer sheet's number
 * cells and their text colours.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.net.sylera.shikaotong.futures.units.exam_item.page.ExamItemActivity;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.units.user_identity.page.UserIdentityShoppingGuideActivity;
import server.Call;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Mock exams: the cover of the course's exam volume, answering with the answer sheet and the
 * submit, the review, and the exam series page (exam_item).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ExamTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void theCoverShowsThePaperItsTimeItsParticipantsAndThePastResult() {
        // A separate account's 15-point attempt is stored first, so the volume has a result from
        // someone other than this user.
        attempt(AppDriver.newUser(), 15, "B", "C", "f");
        Store.Account user = AppDriver.newUser();
        openCover(user);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("入门测验", "考试时长：30分钟", "尚未参加", "开始考试"))));
        assertTrue(driver.visibleTexts().containsAll(List.of("第一部分 常识与数量", "-/10")));
        // Read before this user's attempt so that the increase can be measured.
        int participants = participants();

        attempt(user, 10, "B", "C", "f");
        // A new cover is opened so that the stored attempt is fetched again; open waits for an
        // activity other than the current one.
        ExamCoverActivity cover = open(driver.top());
        // The stored used_time of 100 s is displayed as 1 minute 40 seconds.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("用时：1分40秒", "10/10", "0/10", "查看解析"))));
        assertEquals(participants + 1, participants());
        // The rank depends on other accounts' results in the store, so only the prefix is fixed.
        assertTrue(driver.visibleTexts().stream().anyMatch(t -> t.startsWith("得分：10分  排名：")));
        assertEquals(View.VISIBLE, cover.findViewById(R.id.tv_left_bottom).getVisibility());
    }

    @Test
    public void anAnsweredPaperIsSubmittedFromItsSheetAndItsScoreShowsOnTheCover() {
        Store.Account user = AppDriver.newUser();
        ExamCoverActivity cover = openCover(user);
        driver.waitFor(() -> driver.visibleTexts().contains("开始考试"));
        driver.click(cover, R.id.tv_right_bottom);
        ExamDoexamActivity exam = driver.waitFor(() -> driver.top() instanceof ExamDoexamActivity ? (ExamDoexamActivity) driver.top() : null);
        assertNotNull(exam);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("共2题，每题5分")));
        // Page 0 is the intro, and this moves to the first question at page index 1.
        driver.click(exam, R.id.btn_next);
        ExerPages.tap(driver, exam, "（测验）“胸有成竹”", R.id.linear_answer_b);
        // a pick moves on to the next question, and the analysis stays hidden
        assertEquals(2, exam.curPagePos);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("（测验）7 × 8 − 6 = ?")));
        ExerPages.tap(driver, exam, "（测验）7 × 8 − 6 = ?", R.id.linear_answer_a);

        // Opens the answer sheet while the third question is still unanswered.
        driver.click(exam, R.id.ll_topbar_right);
        GridView grid = sheetGrid(exam, 0);
        // Both answered cells of the first group are blue1, while the second group's unanswered
        // cell stays gray2.
        assertEquals(Style.blue1, cellColor(grid, 0));
        assertEquals(Style.blue1, cellColor(grid, 1));
        assertEquals(Style.gray2, cellColor(sheetGrid(exam, 1), 0));
        // Tapping the first cell jumps to page 1, the first question, and hides the sheet.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        driver.settle();
        assertEquals(1, exam.curPagePos);
        assertEquals(View.GONE, exam.findViewById(R.id.ll_answer_sheet).getVisibility());

        driver.click(exam, R.id.ll_topbar_right);
        // Submits with one question unanswered; the page then returns to the same cover instance.
        driver.click(exam, R.id.tv_submit);
        assertTrue(driver.waitFor(() -> driver.top() == cover));
        // Index 0 is this user's only stored attempt, since the account started with none.
        JSONObject last = user.exams.getJSONArray("qv_c101_exam").getJSONObject(0);
        // The score is 5 because, by the scheme in attempt, B is right for e1 and C for e2. The A
        // picked for e2 is stored with r of 0, so only e1 scores, at 5 points per question.
        assertEquals(5, last.getIntValue("score"));
        assertEquals("0", last.getJSONObject("answers").getJSONObject("q_c101_e2").getString("r"));
        // The expected time is built from the stored used_time and assumes that it is under a
        // minute.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("用时：0分" + last.getIntValue("used_time") + "秒", "重新考试"))));
        assertTrue(driver.visibleTexts().stream().anyMatch(t -> t.startsWith("得分：5分  排名：")));
        // The score is also written into Pdu's data under the volume's key.
        assertEquals("5", Pdu.dp.get("p.user.process.exam.question_volume.qv_c101_exam.score"));
    }

    @Test
    public void theReviewColoursTheSheetByTheAnswersAndShowsEachAnalysisToTheVip() {
        Store.Account user = AppDriver.newUser();
        // Seeds an attempt with e1 right, e2 wrong and e3 blank, which the review then colours.
        attempt(user, 5, "B", "A", "");
        ExamCoverActivity cover = openCover(user);
        ExamDoexamActivity review = review(cover);
        // without the VIP the analysis is a link to the VIP's page
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("本题解析为付费内容", "开通解析"))));
        assertFalse(driver.visibleTexts().contains("56 − 6 = 50。"));
        // The purchase link on the second question opens the membership guide.
        ExerPages.tap(driver, review, "（测验）7 × 8 − 6 = ?", R.id.tv_shopping_button);
        Activity guide = driver.waitFor(() -> driver.top() instanceof UserIdentityShoppingGuideActivity ? driver.top() : null);

        // the trial taken, back on the review the analysis shows
        driver.takeVipTrial(guide).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(driver.waitFor(() -> driver.top() == guide));
        driver.settle();
        // Going back must refresh the review so that the analysis replaces the paid-content
        // notice.
        guide.onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == review && driver.visibleTexts().containsAll(List.of("56 − 6 = 50。", "A"))));
        assertFalse(driver.visibleTexts().contains("本题解析为付费内容"));
    }

    /** Opens the review from the cover, checks the sheet's colours and turns to the second question. */
    private ExamDoexamActivity review(ExamCoverActivity cover) {
        // Waits for the review button, which needs the stored attempt to have loaded.
        driver.waitFor(() -> driver.visibleTexts().contains("查看解析"));
        driver.click(cover, R.id.tv_left_bottom);
        ExamDoexamActivity review = driver.waitFor(() -> driver.top() instanceof ExamDoexamActivity ? (ExamDoexamActivity) driver.top() : null);
        assertNotNull(review);
        driver.click(review, R.id.ll_topbar_right);
        GridView grid = sheetGrid(review, 0);
        // Green marks the right answer to e1 and red the wrong answer to e2.
        assertEquals(Style.green1, cellColor(grid, 0));
        assertEquals(Style.red1, cellColor(grid, 1));
        // Tapping cell 1 turns to the second question, where the analysis checks run.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        driver.settle();
        return review;
    }

    @Test
    public void theSeriesPageListsItsExamsWithTheUsersResultAndOpensOne() {
        Store.Account user = AppDriver.newUser();
        // The seeded 15-point attempt with rank 1 is what the series page is expected to show.
        attempt(user, 15, "B", "C", "f");
        MainPage main = driver.logIn(user);
        // the home's special block lists the series
        ListView special = ExerPages.homeBlock(driver, main, HomeHolder.SpecialViewHolder.class).listView;
        // The third row of the home's special block is the series that is opened next.
        assertTrue(driver.waitFor(() -> special.getChildCount() == 3));
        special.performItemClick(special.getChildAt(2), 2, 2);
        assertTrue(driver.waitFor(() -> driver.top() instanceof ExamItemActivity));
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("入门模考系列", "随课开放的入门测验", "入门测验", "行测入门精讲  2024-03-01", "得分：15分  排名：1"))));
        driver.clickRow(driver.top(), "入门测验");
        assertTrue(driver.waitFor(() -> driver.top() instanceof ExamCoverActivity));
        // The cover offers a retake because an attempt is stored.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("重新考试")));
    }

    /** Logs the user (owner of course c101) in and opens the cover of the course's exam volume. */
    private ExamCoverActivity openCover(Store.Account user) {
        user.virtualGoods.getJSONArray("course").add("c101");
        return open(driver.logIn(user));
    }

    private ExamCoverActivity open(Activity from) {
        // The constructParam qv_no selects the volume; the action is empty, and the command runs
        // on the given activity.
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"exam_doexam\",\"action\":\"\",\"options\":{\"constructParam\":{\"qv_no\":\"qv_c101_exam\"}}}");
        // Excluding the activity it was opened from lets a call made from one cover return the
        // newly opened cover instead of the old one.
        ExamCoverActivity cover = driver.waitFor(() -> driver.top() instanceof ExamCoverActivity && driver.top() != from ? (ExamCoverActivity) driver.top() : null);
        assertNotNull(cover);
        return cover;
    }

    /** The participant count the cover shows. */
    private int participants() {
        String text = driver.visibleTexts().stream().filter(t -> t.startsWith("已有")).findFirst().orElse("");
        // All non-digits are stripped, so a text such as 已有12人 gives 12; if no such text is found,
        // the empty string makes parseInt throw.
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    /** Stores an attempt of 100 s at the volume as the server keeps it. */
    private static void attempt(Store.Account user, int score, String a1, String a2, String a3) {
        // An answer counts as right, with r of 1, only when it is B for e1, C for e2 or t for e3;
        // the score passed in is stored as given and is not derived from these.
        JSONObject answers = Call.obj("q_c101_e1", Call.obj("a", a1, "r", "B".equals(a1) ? "1" : "0"),
                "q_c101_e2", Call.obj("a", a2, "r", "C".equals(a2) ? "1" : "0"), "q_c101_e3", Call.obj("a", a3, "r", "t".equals(a3) ? "1" : "0"));
        JSONArray attempts = new JSONArray();
        // The time, the 100 s of used time and rank 1 are fixed for every seeded attempt.
        attempts.add(Call.obj("time", "2024-03-01 10:00", "used_time", 100, "score", score, "ranking", 1, "answers", answers));
        // put replaces any earlier list, so the volume holds exactly this one attempt.
        user.exams.put("qv_c101_exam", attempts);
    }

    private GridView sheetGrid(Activity page, int group) {
        // Settles first so that the sheet's list has laid out its group rows.
        driver.settle();
        RecyclerView list = (RecyclerView) ExerPages.find(page.findViewById(R.id.erv_answer), v -> v instanceof RecyclerView);
        // group indexes the list's current children, so it must refer to a group that is on
        // screen.
        return list.getChildAt(group).findViewById(R.id.grid_question_number);
    }

    private static int cellColor(GridView grid, int i) {
        // The cell's state is read from the current colour of its number text.
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tv_question_num)).getCurrentTextColor();
    }
}
