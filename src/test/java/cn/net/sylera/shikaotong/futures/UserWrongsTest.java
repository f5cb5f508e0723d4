/*
 * Gives a user five answer records and a VIP identity, then opens 错题本 from the fifth tab. It
 * checks the counts the page shows: 1 consolidated of 3 wrong overall, 1/2 for 言语理解与表达, 0/1 for
 * 数量关系 and 1 for the 2023 paper. A chapter with no count, such as 判断推理, gets no row. Each chapter
 * is then tapped in two ways, and the test reads the command each tap records. Tapping the name
 * asks for review with analysis (parse "1"). Tapping the count area asks for practice only.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.user_wrongs.page.UserWrongsActivity;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import server.Call;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** user_wrongs: the wrong and consolidated counts of the user's answers, and practising or reviewing a chapter's wrong questions. */
@RunWith(RobolectricTestRunner.class)
public class UserWrongsTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void wrongBookCountsTheAnswersAndPractisesAChaptersWrongQuestions() {
        Store.Account user = AppDriver.newUser();
        user.records.put("q_xc_1", record("0", 1));
        user.records.put("q_xc_2", record("1", 0));
        user.records.put("q_xc_3", record("0", 3));
        user.records.put("q_xc_4", record("0", 1));
        user.records.put("q_xc_v1", record("0", 1));
        // the VIP's, to whom the analysis shows
        user.goods.getJSONObject("identity").put("vip", "2099-12-31");
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear5);
        driver.clickRow(main, "错题本");
        // Waits until the top activity is the wrong book and keeps it, so later steps can look
        // rows up in it and compare it after going back.
        Activity wrongs = driver.waitFor(() -> driver.top() instanceof UserWrongsActivity ? driver.top() : null);

        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(java.util.Arrays.asList("错题本", "章节练习", "已巩固/错题 1/3"))));
        assertEquals("1/2", UserNoteTest.count(wrongs, "言语理解与表达"));
        assertEquals("0/1", UserNoteTest.count(wrongs, "数量关系"));
        assertNull(AppDriver.text(wrongs.getWindow().getDecorView(), "判断推理"));
        assertEquals("1", UserNoteTest.count(wrongs, "2023年国考行测真题"));

        // The list is taken before the clicks and read after each one; its last entry must be the
        // command that click issued.
        List<JSONObject> commands = AppDriver.recordCommands();
        AppDriver.text(wrongs.getWindow().getDecorView(), "言语理解与表达").performClick();
        // Expected: wrong "1", parse "1", point xc_yy.
        assertEquals(JSON.parseObject("{\"wrong\":\"1\",\"parse\":\"1\",\"point\":\"xc_yy\"}"), constructParam(commands, "exer_doexercise"));
        // the review opens the chapter's wrong questions answered, with their analysis
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(java.util.Arrays.asList("言语理解与表达", "语境强调不敷衍，选认真。"))));
        driver.top().onBackPressed();
        // Back from the review must land on this same instance, since the next row is looked up in
        // it.
        assertTrue(driver.waitFor(() -> driver.top() == wrongs));
        UserNoteTest.row(wrongs, "数量关系").findViewById(R.id.ll_note_count_area).performClick();
        // The same command without parse, which the review above has.
        assertEquals(JSON.parseObject("{\"wrong\":\"1\",\"point\":\"xc_sl\"}"), constructParam(commands, "exer_doexercise"));
    }

    static JSONObject record(String right, int wstatus) {
        // Each record holds the chosen answer "A", its rightness flag r ("0" for four of the
        // records here, "1" for q_xc_2), not favourited, and the given wstatus.
        return Call.obj("answer", Call.obj("a", "A", "r", right), "favorite", false, "wstatus", wstatus);
    }

    /** The constructParam of the last command, which opens the unit. */
    static JSONObject constructParam(List<JSONObject> commands, String unitKey) {
        // Only the last command is read; an empty list makes get(-1) throw.
        JSONObject cmd = commands.get(commands.size() - 1);
        assertEquals(unitKey, JsonUtil.getJsonData(cmd, "param.unitKey"));
        return JsonUtil.toJSONObject(JsonUtil.getJsonData(cmd, "param.options.constructParam"));
    }
}
