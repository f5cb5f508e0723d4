package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.units.exer_chapter.page.ExerChapterActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerParseActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerSummaryActivity;
import server.Call;
import server.Store;

import static cn.net.sylera.shikaotong.futures.ExerPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** exer_doexercise: answering, the summary and submit, the review, favourites and consolidation. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void answersShowTheirMarksTheCorrectAnswerYoursAndTheAnalysis() {
        ExerDoexerciseActivity exer = practise(driver, openChapterList(driver, newUser()), "言语理解与表达", "逻辑填空");
        tap(driver, exer, "依次填入", R.id.linear_answer_b);
        View single = question(exer, "依次填入");
        assertEquals(R.drawable.r_1, mark(single, R.id.answer_a));
        assertEquals(R.drawable.w_2, mark(single, R.id.answer_b));
        assertEquals("A", text(single, R.id.tv_correct_answer));
        assertEquals("B", text(single, R.id.tv_your_answer));
        assertEquals(View.VISIBLE, single.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertEquals("“坚持不懈”与“从不轻言放弃”语义一致，其余三项均与语境相反。", text(single, R.id.tv_parseman_content));
        assertFalse(single.findViewById(R.id.linear_answer_c).isEnabled());
        assertEquals("下一题", exer.btnNext.getText().toString());

        driver.click(exer, R.id.btn_next);
        tap(driver, exer, "下列词语中", R.id.linear_answer_c);
        tap(driver, exer, "下列词语中", R.id.linear_answer_a);
        assertEquals("选择完成", exer.btnNext.getText().toString());
        driver.click(exer, R.id.btn_next);
        driver.settle();
        View multiple = question(exer, "下列词语中");
        assertEquals("A、C", text(multiple, R.id.tv_your_answer));
        assertEquals(R.drawable.dr_3, mark(multiple, R.id.answer_c));
        assertEquals("a right answer moves on", 2, exer.vpContent.getCurrentItem());

        tap(driver, exer, "“差强人意”", R.id.linear_answer_no);
        View judge = question(exer, "“差强人意”");
        assertEquals("不会", text(judge, R.id.tv_your_answer));
        assertEquals("对", text(judge, R.id.tv_correct_answer));
        assertEquals("下一步", exer.btnNext.getText().toString());
    }

    @Test
    public void finishingShowsTheSummaryAndTheServerRecomputesTheFigures() {
        Store.Account user = newUser();
        ExerChapterActivity chapter = openChapterList(driver, user);
        ExerDoexerciseActivity exer = practise(driver, chapter, null, "判断推理");
        tap(driver, exer, "所有的金属", R.id.linear_answer_true);
        assertEquals("查看解析", exer.btnNext.getText().toString());
        driver.click(exer, R.id.btn_next);
        assertEquals("不会", text(question(exer, "下列属于演绎推理"), R.id.tv_your_answer));
        driver.click(exer, R.id.btn_next);
        driver.settle();
        assertTrue(driver.visibleTexts().contains("完成全部练习"));
        assertEquals("50", text(exer.getWindow().getDecorView(), R.id.tv_correct));
        driver.click(exer, R.id.btn_next);

        Activity summary = driver.waitFor(() -> driver.top() instanceof ExerSummaryActivity ? driver.top() : null);
        assertNotNull(summary);
        assertEquals("1", text(summary.getWindow().getDecorView(), R.id.tv_correct_num));
        assertEquals("道/2道", text(summary.getWindow().getDecorView(), R.id.tv_question_sum));
        assertTrue(driver.waitFor(() -> user.exercise.answers.size() == 2));
        assertEquals(1, user.exercise.answers.get("q301").getIntValue("r"));
        assertEquals("?", user.exercise.answers.get("q302").getString("a"));
        assertEquals(0, user.exercise.answers.get("q302").getIntValue("r"));
        assertEquals(1, (int) user.exercise.wstatus.get("q302"));
        assertEquals("xc_pd", user.exercise.chapterRecord.getJSONObject("gwy_xc").getString("point"));

        driver.waitFor(() -> !Pdu.dp.get("p.user.record.exercise.chapter.gwy_xc").isEmpty());
        driver.click(summary, R.id.ll_back_container);
        assertTrue(driver.waitFor(() -> driver.top() == chapter));
        assertEquals("已练：2/2", text(pointRow(chapter, "判断推理"), R.id.tv_done));
        assertEquals("巩固：0/1", text(pointRow(chapter, "判断推理"), R.id.tv_consolidate));
        assertTrue(text(chapter.findViewById(R.id.ll_header_container), R.id.chapter_sublabel).startsWith("判断推理"));
        assertEquals("2", Pdu.dp.get("p.user.process.exercise.chapter.subject.gwy_xc.done"));
    }

    @Test
    public void theSummaryOpensAGroupsAnalysisAndItsWrongQuestionsOnly() {
        ExerDoexerciseActivity exer = practise(driver, openChapterList(driver, newUser()), "言语理解与表达", "逻辑填空");
        tap(driver, exer, "依次填入", R.id.linear_answer_b);
        driver.click(exer, R.id.btn_next);
        tap(driver, exer, "下列词语中", R.id.linear_answer_a);
        tap(driver, exer, "下列词语中", R.id.linear_answer_c);
        driver.click(exer, R.id.btn_next);
        tap(driver, exer, "“差强人意”", R.id.linear_answer_no);
        driver.click(exer, R.id.btn_next);
        driver.click(exer, R.id.btn_next);
        Activity summary = driver.waitFor(() -> driver.top() instanceof ExerSummaryActivity ? driver.top() : null);

        GridView grid = driver.waitFor(() -> summary.findViewById(R.id.grid_question_number));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ExerParseActivity all = driver.waitFor(() -> driver.top() instanceof ExerParseActivity ? (ExerParseActivity) driver.top() : null);
        assertNotNull(all);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("全部解析")));
        assertEquals("A、C", text(question(all, "下列词语中"), R.id.tv_your_answer));
        driver.click(all, R.id.ll_topbar_Left);

        driver.waitFor(() -> driver.top() == summary);
        driver.click(summary, R.id.tv_wrong_parse);
        ExerParseActivity wrong = driver.waitFor(() -> driver.top() instanceof ExerParseActivity ? (ExerParseActivity) driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("错题解析")));
        assertEquals("B", text(question(wrong, "依次填入"), R.id.tv_your_answer));
        assertEquals("下一题", text(wrong.getWindow().getDecorView(), R.id.btn_next));
    }

    @Test
    public void starringAndConsolidatingReachTheServerAndTheCounts() {
        Store.Account user = newUser();
        user.exercise.answers.put("q101", Call.obj("a", "B", "r", 0));
        user.exercise.wstatus.put("q101", 1);
        ExerChapterActivity chapter = openChapterList(driver, user);
        ExerDoexerciseActivity exer = practise(driver, chapter, "言语理解与表达", "逻辑填空");
        View wrongBefore = question(exer, "依次填入");
        assertEquals("未巩固", text(wrongBefore, R.id.tv_consolidate));
        tap(driver, exer, "依次填入", R.id.fl_consolidate);
        assertEquals("已巩固", text(wrongBefore, R.id.tv_consolidate));
        tap(driver, exer, "依次填入", R.id.linear_answer_a);

        tap(driver, exer, "下列词语中", R.id.fl_favorite);
        tap(driver, exer, "下列词语中", R.id.linear_answer_a);
        tap(driver, exer, "下列词语中", R.id.linear_answer_c);
        driver.click(exer, R.id.btn_next);
        tap(driver, exer, "“差强人意”", R.id.linear_answer_true);
        driver.click(exer, R.id.btn_next);
        driver.waitFor(() -> driver.top() instanceof ExerSummaryActivity);

        assertTrue(driver.waitFor(() -> user.exercise.answers.size() == 3));
        assertEquals(3, (int) user.exercise.wstatus.get("q101"));
        assertTrue("the star stays on through the multiple choice", user.exercise.favorites.contains("q102"));
        driver.waitFor(() -> "1".equals(Pdu.dp.get("p.point.gwy_xc.0.comprehensive.allFavorited")));
        driver.click(driver.top(), R.id.ll_back_container);
        driver.waitFor(() -> driver.top() == chapter);
        assertEquals("巩固：1/1", text(pointRow(chapter, "言语理解与表达"), R.id.tv_consolidate));
    }
}
