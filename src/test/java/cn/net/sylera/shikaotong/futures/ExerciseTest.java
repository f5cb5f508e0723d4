/*
 * Drives the exercise pages end to end under Robolectric, tapping answers and buttons as a user
 * would, then checking the marks, texts and button labels the pages draw. Several tests then
 * follow the answers further: what the server's Store.Account has recorded, what values appear
 * under Pdu.dp, and what the home dial and the chapter list show on return. Each test starts from
 * a user made by AppDriver.newUser. Pages load and submit in the background, so steps that depend
 * on a new page or a server write are wrapped in driver.waitFor before the next tap.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.exer_chapter.page.ExerChapterActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerParseActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerSummaryActivity;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import server.Store;

import static cn.net.sylera.shikaotong.futures.ExerPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** exer_doexercise: answering, the summary and submit, the review, favourites and consolidation. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    /**
     * The one driver every test uses to click, settle and wait; it is also passed to each
     * ExerPages helper.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Covers the three question kinds: a single choice answered wrong, a multiple choice answered
     * right, and a true-or-false question from a second point of the chapter list.
     */
    @Test
    public void answersShowTheirMarksTheCorrectAnswerYoursAndTheAnalysis() {
        ExerChapterActivity chapter = openChapterList(driver, AppDriver.newUser());
        ExerDoexerciseActivity exer = practise(driver, chapter, "数量关系", "数学运算");
        // A is a wrong pick here, since the correct answer is B. One tap must reveal the correct
        // answer and the analysis, and lock the remaining options.
        tap(driver, exer, "3 + 5", R.id.linear_answer_a);
        View single = question(exer, "3 + 5");
        assertEquals(R.drawable.r_2, mark(single, R.id.answer_b));
        assertEquals(R.drawable.w_1, mark(single, R.id.answer_a));
        assertEquals("B", text(single, R.id.tv_correct_answer));
        assertEquals("A", text(single, R.id.tv_your_answer));
        assertEquals(View.VISIBLE, single.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertEquals("先乘后加，3 + 10 = 13。", text(single, R.id.tv_parseman_content));
        assertFalse(single.findViewById(R.id.linear_answer_c).isEnabled());
        // After a wrong single choice the page stays where it is, and the next button reads "下一题"
        // (next question), so the user has to click to move on.
        assertEquals("下一题", exer.btnNext.getText().toString());

        // The multiple-choice taps go C first, then A. The answer row still shows "A、C", so picks
        // are listed in letter order, not tap order.
        driver.click(exer, R.id.btn_next);
        tap(driver, exer, "下列数中是质数", R.id.linear_answer_c);
        tap(driver, exer, "下列数中是质数", R.id.linear_answer_a);
        // Two picks on a multiple choice only turn the button into "选择完成". The answer row and
        // marks are checked after the click that follows.
        assertEquals("选择完成", exer.btnNext.getText().toString());
        driver.click(exer, R.id.btn_next);
        View multiple = question(exer, "下列数中是质数");
        assertEquals("A、C", text(multiple, R.id.tv_your_answer));
        assertEquals(R.drawable.dr_3, mark(multiple, R.id.answer_c));
        // settle lets the automatic page turn after a right answer finish. Index 2 is the third
        // page, one past this question.
        driver.settle();
        assertEquals("a right answer moves on", 2, exer.vpContent.getCurrentItem());

        // The wait keeps the second practise call from running while the exercise page is still on
        // top.
        exer.onBackPressed();
        driver.waitFor(() -> driver.top() == chapter);
        exer = practise(driver, chapter, null, "判断推理");
        // Answering true (正确) where the answer is false (错) puts the true-or-false question's own
        // wrong mark, wpd_1, on the true option.
        tap(driver, exer, "所有的鸟", R.id.linear_answer_true);
        View judge = question(exer, "所有的鸟");
        assertEquals("正确", text(judge, R.id.tv_your_answer));
        assertEquals("错", text(judge, R.id.tv_correct_answer));
        assertEquals(R.drawable.wpd_1, mark(judge, R.id.answer_true));
    }

    /**
     * Starts from the home card rather than the chapter list, and answers one question with "don't
     * know" and one right. The effects are then followed through the summary, the server record,
     * the home dial and the chapter list.
     */
    @Test
    public void finishingFromTheHomeCardShowsTheSummaryAndChangesTheFigures() {
        Store.Account user = AppDriver.newUser();
        MainPage main = driver.logIn(user);
        homeBlock(driver, main, HomeHolder.ExerViewHolder.class).btnStart.performClick();
        ExerDoexerciseActivity exer = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity ? (ExerDoexerciseActivity) driver.top() : null);
        // The lambda yields exer only once the "不会" (don't know) option is on screen, which marks
        // the questions as loaded.
        assertNotNull(driver.waitFor(() -> driver.visibleTexts().contains("不会") ? exer : null));
        tap(driver, exer, "依次填入横线处最恰当的一项是：他做事", R.id.linear_answer_no);
        assertEquals("不会", text(question(exer, "依次填入横线处最恰当的一项是：他做事"), R.id.tv_your_answer));
        driver.click(exer, R.id.btn_next);
        tap(driver, exer, "依次填入横线处最恰当的一项是：这个方案", R.id.linear_answer_b);
        // Answering the last question shows the finish notice and the rate so far: 1 right of 2
        // answered gives 50.
        assertTrue(driver.visibleTexts().contains("完成全部练习"));
        assertEquals("50", text(exer.getWindow().getDecorView(), R.id.tv_correct));
        assertEquals("完成练习", exer.btnNext.getText().toString());
        driver.click(exer, R.id.btn_next);

        Activity summary = driver.waitFor(() -> driver.top() instanceof ExerSummaryActivity ? driver.top() : null);
        assertNotNull(summary);
        assertEquals("1", text(summary.getWindow().getDecorView(), R.id.tv_correct_num));
        assertEquals("道/2道", text(summary.getWindow().getDecorView(), R.id.tv_question_sum));
        // Submission reaches the server in the background, so the store is polled until both
        // answers and a chapter record are there.
        assertTrue(driver.waitFor(() -> user.records.size() == 2 && !user.chapterRecord.isEmpty()));
        // The don't-know answer is stored as "?" with r "0" and wstatus 1. That is the same
        // wstatus the consolidation test seeds for a wrong question.
        assertEquals("?", user.records.getJSONObject("q_xc_1").getJSONObject("answer").getString("a"));
        assertEquals("0", user.records.getJSONObject("q_xc_1").getJSONObject("answer").getString("r"));
        assertEquals(1, user.records.getJSONObject("q_xc_1").getIntValue("wstatus"));
        assertEquals("1", user.records.getJSONObject("q_xc_2").getJSONObject("answer").getString("r"));
        // The chapter record keeps the point just practised, xc_yy_lj, under the subject key
        // gwy_xc.
        assertEquals("xc_yy_lj", user.chapterRecord.getJSONObject("gwy_xc").getString("point"));

        // Home is only revisited once the done count for gwy_xc reads 2 under Pdu.dp, so the dial
        // checked below has the new count to show.
        driver.waitFor(() -> "2".equals(Pdu.dp.get("p.user.process.exercise.chapter.subject.gwy_xc.done")));
        driver.click(summary, R.id.ll_back_container);
        assertTrue(driver.waitFor(() -> driver.top() == main));
        // the home dial: 2 done of the subject's 6 chapter questions and the free set's 4
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("20%")));
        // Opens the chapter list with the same openUnit command form the app uses, with an empty
        // action and null options.
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"exer_chapter\",\"action\":\"\",\"options\":null}");
        ExerChapterActivity chapter = driver.waitFor(() -> driver.top() instanceof ExerChapterActivity ? (ExerChapterActivity) driver.top() : null);
        assertNotNull(driver.waitFor(() -> driver.visibleTexts().contains("言语理解与表达") ? chapter : null));
        // 2 of the 3 questions under 言语理解与表达 are done. The don't-know answer is their one wrong
        // question and is not yet consolidated, hence 0/1.
        assertEquals("已练：2/3", text(pointRow(chapter, "言语理解与表达"), R.id.tv_done));
        assertEquals("巩固：0/1", text(pointRow(chapter, "言语理解与表达"), R.id.tv_consolidate));
    }

    /**
     * Leaving after a single answer, without reaching the summary, must still count that answer on
     * the home dial.
     */
    @Test
    public void leavingTheHomeCardsExerciseMidwayChangesTheHomeFigures() {
        MainPage main = driver.logIn(AppDriver.newUser());
        homeBlock(driver, main, HomeHolder.ExerViewHolder.class).btnStart.performClick();
        ExerDoexerciseActivity exer = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity ? (ExerDoexerciseActivity) driver.top() : null);
        assertNotNull(driver.waitFor(() -> driver.visibleTexts().contains("不会") ? exer : null));
        tap(driver, exer, "依次填入横线处最恰当的一项是：他做事", R.id.linear_answer_a);
        // Back is pressed straight after the tap, with no next or finish click in between.
        exer.onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == main));
        // the answer went with the submit queue; the home shows it once the server has it: 1 done of 10
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("10%")));
    }

    /**
     * Answers B to both questions of 逻辑填空. The later checks show the first is wrong and the second
     * right, so the full analysis holds both and the wrong analysis only the first.
     */
    @Test
    public void theSummaryOpensAGroupsAnalysisAndItsWrongQuestionsOnly() {
        ExerDoexerciseActivity exer = practise(driver, openChapterList(driver, AppDriver.newUser()), "言语理解与表达", "逻辑填空");
        tap(driver, exer, "依次填入横线处最恰当的一项是：他做事", R.id.linear_answer_b);
        driver.click(exer, R.id.btn_next);
        tap(driver, exer, "依次填入横线处最恰当的一项是：这个方案", R.id.linear_answer_b);
        driver.click(exer, R.id.btn_next);
        Activity summary = driver.waitFor(() -> driver.top() instanceof ExerSummaryActivity ? driver.top() : null);

        GridView grid = driver.waitFor(() -> summary.findViewById(R.id.grid_question_number));
        // Grid cell 1 stands for the second question; tapping it opens the full analysis (全部解析).
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ExerParseActivity all = driver.waitFor(() -> driver.top() instanceof ExerParseActivity ? (ExerParseActivity) driver.top() : null);
        assertNotNull(all);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("全部解析")));
        assertEquals("B", text(question(all, "依次填入横线处最恰当的一项是：这个方案"), R.id.tv_your_answer));
        // The top bar's left button returns to the summary, which must be on top again before the
        // wrong-analysis link is clicked.
        driver.click(all, R.id.ll_topbar_Left);

        driver.waitFor(() -> driver.top() == summary);
        driver.click(summary, R.id.tv_wrong_parse);
        ExerParseActivity wrong = driver.waitFor(() -> driver.top() instanceof ExerParseActivity ? (ExerParseActivity) driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("错题解析")));
        assertEquals("B", text(question(wrong, "依次填入横线处最恰当的一项是：他做事"), R.id.tv_your_answer));
        assertEquals("the one wrong question", "返回", text(wrong.getWindow().getDecorView(), R.id.btn_next));
    }

    /**
     * Picks A and B where the answer is A and C, as the first test shows. So A is a right pick, B
     * a wrong pick and C a missed option, and each gets its own mark in the wrong analysis.
     */
    @Test
    public void theWrongAnalysisMarksTheRightAndWrongPicksOfAMultipleChoice() {
        ExerDoexerciseActivity exer = practise(driver, openChapterList(driver, AppDriver.newUser()), "数量关系", "数学运算");
        tap(driver, exer, "3 + 5", R.id.linear_answer_b);
        tap(driver, exer, "下列数中是质数", R.id.linear_answer_a);
        tap(driver, exer, "下列数中是质数", R.id.linear_answer_b);
        // The first click submits the multiple choice. The wrong answer leaves the page in place,
        // and the two clicks after it carry the exercise on to the summary.
        driver.click(exer, R.id.btn_next);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("A、B")));
        driver.click(exer, R.id.btn_next);
        driver.click(exer, R.id.btn_next);
        Activity summary = driver.waitFor(() -> driver.top() instanceof ExerSummaryActivity ? driver.top() : null);
        driver.click(summary, R.id.tv_wrong_parse);
        ExerParseActivity wrong = driver.waitFor(() -> driver.top() instanceof ExerParseActivity ? (ExerParseActivity) driver.top() : null);
        // Waited for, because the analysis page fills its questions after the activity appears.
        View page = driver.waitFor(() -> question(wrong, "下列数中是质数"));
        assertEquals(R.drawable.ddc_1, mark(page, R.id.answer_a));
        assertEquals(R.drawable.dc_2, mark(page, R.id.answer_b));
        assertEquals(R.drawable.dr_3, mark(page, R.id.answer_c));
    }

    /**
     * Seeds a stored record for q_xc_4, the "3 + 5" question, which the page shows as 未巩固 (not
     * consolidated). The test consolidates it, stars the multiple choice, and checks that both
     * reach the server and the chapter's consolidation count.
     */
    @Test
    public void starringAndConsolidatingReachTheServerAndTheCounts() {
        Store.Account user = AppDriver.newUser();
        user.records.put("q_xc_4", record("A", "0", false, 1));
        ExerChapterActivity chapter = openChapterList(driver, user);
        ExerDoexerciseActivity exer = practise(driver, chapter, "数量关系", "数学运算");
        View wrongBefore = question(exer, "3 + 5");
        assertEquals("未巩固", text(wrongBefore, R.id.tv_consolidate));
        // The consolidate toggle flips the label at once. The stored wstatus moving from 1 to 3 is
        // checked later, once the summary is reached.
        tap(driver, exer, "3 + 5", R.id.fl_consolidate);
        assertEquals("已巩固", text(wrongBefore, R.id.tv_consolidate));
        tap(driver, exer, "3 + 5", R.id.linear_answer_b);

        // The star is set before answering, so the later submission of A and C must not clear it.
        tap(driver, exer, "下列数中是质数", R.id.fl_favorite);
        tap(driver, exer, "下列数中是质数", R.id.linear_answer_a);
        tap(driver, exer, "下列数中是质数", R.id.linear_answer_c);
        // Submit the picks, let the right answer's page turn settle, then finish into the summary.
        driver.click(exer, R.id.btn_next);
        driver.settle();
        driver.click(exer, R.id.btn_next);
        driver.waitFor(() -> driver.top() instanceof ExerSummaryActivity);

        // Two records in all: q_xc_4 was already there, and q_xc_5 is new. The wait also needs
        // q_xc_5 to carry an answer, not only the star.
        assertTrue(driver.waitFor(() -> user.records.size() == 2 && user.records.getJSONObject("q_xc_5").get("answer") != null));
        assertEquals(3, user.records.getJSONObject("q_xc_4").getIntValue("wstatus"));
        assertTrue("the star stays on through the multiple choice", user.records.getJSONObject("q_xc_5").getBooleanValue("favorite"));
        // The favourited count under Pdu.dp for gwy_xc goes to 1 for the one star.
        assertTrue(driver.waitFor(() -> "1".equals(Pdu.dp.get("p.user.process.exercise.chapter.subject.gwy_xc.favorited"))));
        // the summary's back command comes with the answer it shows once loaded
        Activity summary = driver.top();
        assertTrue(driver.waitFor(() -> !((ExerSummaryActivity) summary).loading.isShow()));
        driver.click(summary, R.id.ll_back_container);
        driver.waitFor(() -> driver.top() == chapter);
        // the page reloads its rows when it comes back: wait for the count, then check it
        driver.waitFor(() -> "巩固：1/1".equals(text(pointRow(chapter, "数量关系"), R.id.tv_consolidate)));
        assertEquals("巩固：1/1", text(pointRow(chapter, "数量关系"), R.id.tv_consolidate));
    }
}
