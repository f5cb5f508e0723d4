package cn.net.sylera.shikaotong.futures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.sylera.shikaotong.futures.units.exer_chapter.page.ExerChapterActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;
import server.Call;
import server.Store;

import static cn.net.sylera.shikaotong.futures.ExerPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** exer_chapter: the subject's point tree with the progress the server computes from the user's answers. */
@RunWith(RobolectricTestRunner.class)
public class ExerChapterTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void treeShowsProgressFromAnswersAndTheHeaderContinuesTheLastPoint() {
        Store.Account user = newUser();
        user.exercise.answers.put("q101", Call.obj("a", "A", "r", 1));
        user.exercise.answers.put("q102", Call.obj("a", "B", "r", 0));
        user.exercise.wstatus.put("q102", 1);
        user.exercise.answers.put("q201", Call.obj("a", "A", "r", 0));
        user.exercise.wstatus.put("q201", 3);
        user.exercise.chapterRecord.put("gwy_xc", Call.obj("point", "xc_sl_ys", "time", "2024-03-01 08:00"));
        ExerChapterActivity page = openChapterList(driver, user);

        assertEquals("已练：2/5", text(pointRow(page, "言语理解与表达"), R.id.tv_done));
        assertEquals("巩固：0/1", text(pointRow(page, "言语理解与表达"), R.id.tv_consolidate));
        assertEquals("巩固：1/1", text(pointRow(page, "数量关系"), R.id.tv_consolidate));
        assertEquals("数学运算  2024-03-01 08:00", text(page.findViewById(R.id.ll_header_container), R.id.chapter_sublabel));

        driver.click(page, R.id.ll_header_container);
        ExerDoexerciseActivity exer = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity ? (ExerDoexerciseActivity) driver.top() : null);
        assertNotNull(exer);
        assertNotNull(driver.waitFor(() -> driver.visibleTexts().contains("数列 1，3，5，7，（ ） 中括号内应填：") ? exer : null));
        assertEquals("/2", text(question(exer, "数列"), R.id.tv_sum_pos));
    }
}
