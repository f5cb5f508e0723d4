/*
 * Checks that the chapter tree shows the counts the server derives from seeded answer records, and
 * that the header resumes the last practised point. The records and the chapter record are put
 * into the account before openChapterList logs in, so the first load already reflects them. The
 * final steps depend on the server saving the new position after the answer.
 */
package cn.net.sylera.shikaotong.futures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.net.sylera.shikaotong.futures.units.exer_chapter.page.ExerChapterActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;
import server.Call;
import server.Store;

import static cn.net.sylera.shikaotong.futures.ExerPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** exer_chapter: the subject's point tree with the progress the server computes from the user's answers. */
@RunWith(RobolectricTestRunner.class)
public class ExerChapterTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void treeShowsProgressFromAnswersAndTheHeaderContinuesTheLastPoint() {
        Store.Account user = AppDriver.newUser();
        // Three records are seeded: q_xc_1 is right, while q_xc_2 and q_xc_4 are wrong, each with
        // its own wstatus.
        user.records.put("q_xc_1", record("A", "1", false, 0));
        user.records.put("q_xc_2", record("A", "0", false, 1));
        user.records.put("q_xc_4", record("A", "0", false, 3));
        user.chapterRecord.put("gwy_xc", Call.obj("point", "xc_sl_js", "time", "2024-03-01 08:00"));
        ExerChapterActivity page = openChapterList(driver, user);

        // Two of the first point's three questions have records, which gives 2/3.
        assertEquals("已练：2/3", text(pointRow(page, "言语理解与表达"), R.id.tv_done));
        assertEquals("巩固：0/1", text(pointRow(page, "言语理解与表达"), R.id.tv_consolidate));
        assertEquals("巩固：1/1", text(pointRow(page, "数量关系"), R.id.tv_consolidate));
        // The header shows the title of the chapter record's last point, followed by its time.
        assertEquals("数学运算  2024-03-01 08:00", text(page.findViewById(R.id.ll_header_container), R.id.chapter_sublabel));

        // a point with sub-points: a cover, then one group per sub-point with its own cover
        pointRow(page, "言语理解与表达").findViewById(R.id.fl_exercise).performClick();
        ExerDoexerciseActivity covers = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity ? (ExerDoexerciseActivity) driver.top() : null);
        assertNotNull(driver.waitFor(() -> driver.visibleTexts().contains("共3题") ? covers : null));
        // Past the point's cover comes the first sub-point's own cover, with its 2 questions.
        driver.click(covers, R.id.btn_next);
        driver.settle();
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("逻辑填空", "共2题")));
        covers.onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == page));

        driver.click(page, R.id.ll_header_container);
        ExerDoexerciseActivity exer = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity ? (ExerDoexerciseActivity) driver.top() : null);
        assertNotNull(exer);
        assertNotNull(driver.waitFor(() -> driver.visibleTexts().contains("3 + 5 × 2 = ?") ? exer : null));
        // The resumed point has two questions, and the pager starts at index 0.
        assertEquals("/2", text(question(exer, "3 + 5"), R.id.tv_sum_pos));
        assertEquals(0, exer.vpContent.getCurrentItem());

        // the server keeps where the user stopped: the header continues after the question answered
        tap(driver, exer, "3 + 5", R.id.linear_answer_b);
        exer.onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == page));
        driver.click(page, R.id.ll_header_container);
        ExerDoexerciseActivity again = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity && driver.top() != exer ? (ExerDoexerciseActivity) driver.top() : null);
        // Reopening loads three pages and resumes at index 1, after the answered question.
        assertNotNull(driver.waitFor(() -> again.uiData.size() == 3 && again.vpContent.getCurrentItem() == 1 ? again : null));
        // The server now records q_xc_5 as the position to resume from.
        assertEquals("q_xc_5", user.chapterRecord.getJSONObject("gwy_xc").getString("locate"));
    }
}
