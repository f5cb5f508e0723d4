/*
 * Drives the question-set flow that starts from the home screen's question-set block. It covers
 * the subject's list, the shopping guide of a set the user does not own, and paying for it from
 * the wallet through the transaction page. It also covers the detail page of an owned set with
 * each volume's progress, the popup of volume actions, and the exam cover and paper. logIn
 * replaces Pdu.cmd with a runner that logs every command before running it, so last can show which
 * unit and parameters a tap opened. Account state is set on the Store.Account before logging in,
 * then asserted on it afterwards to see what the server stored.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.sylera.shikaotong.futures.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.sylera.shikaotong.futures.units.user_question_set_list.page.UserQuestionSetListActivity;
import cn.net.sylera.shikaotong.futures.units.user_transaction.page.UserTransactionActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Question sets from home: the list of the subject's sets, the guide of a set not owned (claim
 * when free), the detail of an owned one with its volumes' progress, exercise, reset and exams.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class UserQuestionSetTest {
    @Rule
    public final AppDriver driver = new AppDriver();
    /** The commands the app ran, as "cmdType param". */
    private final List<String> commands = new ArrayList<>();

    @Test
    public void aFreeSetOfTheListIsClaimedFromItsGuideAndOpensItsDetail() {
        Store.Account user = AppDriver.newUser();
        Activity list = openList(user);
        // This title must be absent from the list, while openList has already seen the two sets
        // this test expects.
        assertFalse(driver.visibleTexts().contains("2023年注会会计真题"));
        driver.clickRow(list, "2023年国考行测真题");
        Activity guide = driver.waitFor(() -> driver.top() instanceof UserQuestionSetShoppingGuideActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("免费题库")));
        // For a free set, the first tap on this button claims it: the button text turns to 开始练习
        // and the server's account now holds the set.
        driver.click(guide, R.id.btn_buy);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("开始练习")));
        assertTrue(user.virtualGoods.getJSONArray("question_set").contains("qs_xc_2023"));

        // The same button, tapped on an owned set, opens the set's detail instead.
        driver.click(guide, R.id.btn_buy);
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserQuestionSetDetailActivity));
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("2023年国考行测真题", "更新通知", "练习", "考试"))));
        // back goes back: to the guide, then to the list
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == guide));
        // settle returns the activity on top once pending work has run, so this also checks that
        // nothing run during settling replaced the guide.
        assertEquals(guide, driver.settle());
        guide.onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == list));
    }

    @Test
    public void aPricedSetShowsItsCaseAndStaysBehindTheGuideUntilPaidFromTheBalance() {
        Store.Account user = AppDriver.newUser();
        Activity list = openList(user);
        // The list shows the 购买 label for the priced set, beside the 免费 label of the free one
        // checked in openList.
        assertTrue(driver.visibleTexts().contains("购买"));
        driver.clickRow(list, "行测全真模考卷");
        Activity guide = driver.waitFor(() -> driver.top() instanceof UserQuestionSetShoppingGuideActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("¥39.00  一年", "立即购买"))));
        driver.click(guide, R.id.btn_buy);
        // The guide's buy button does not buy by itself. It opens user_transaction with the set's
        // case, which the command log shows.
        assertTrue(last("openUnit").contains("\"unitKey\":\"user_transaction\"") && last("openUnit").contains("\"case\":\"qs_xc_mk_y\""));
        driver.waitFor(() -> driver.visibleTexts().contains("确认订单"));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == guide));
        // Runs the claim action directly on the guide while the priced set is unpaid. The app must
        // answer with this toast and the account must stay without the set.
        Pdu.cmd.run(guide, "callMethod", "{\"unitKey\":\"user_question_set\",\"action\":\"submit_user_virtual_goods\"}");
        assertEquals("购买后才能学习", driver.waitFor(() -> ShadowToast.getTextOfLatestToast()));
        assertFalse(user.virtualGoods.getJSONArray("question_set").contains("qs_xc_mk"));

        // paid from the balance, the set is the user's: back on the guide its detail opens
        user.wallet.add(JSONObject.parseObject("{\"id\":\"w1\",\"amount\":\"50.00\",\"reason\":\"recharge\"}"));
        // The wallet now holds 50.00, which covers the ¥39.00 price shown on the guide.
        driver.click(guide, R.id.btn_buy);
        Activity order = driver.waitFor(() -> driver.top() instanceof UserTransactionActivity ? driver.top() : null);
        driver.waitFor(() -> driver.visibleTexts().contains("确认订单"));
        driver.click(order, R.id.btn_buy);
        // The latest dialog may at first be a different one, so the wait matches the dialog on its
        // title.
        AlertDialog paid = driver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())) ? ShadowAlertDialog.getLatestAlertDialog() : null);
        // The negative button of the success dialog is the one that opens the bought set's detail.
        paid.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserQuestionSetDetailActivity));
        // A one-year case runs for 365 days from today, as the expiry text shows.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("有效期至：" + LocalDate.now().plusDays(365))));
        driver.top().onBackPressed();
        // Back on the guide, the button must now read 开始练习, because the set is owned.
        assertTrue(driver.waitFor(() -> driver.top() == guide && driver.visibleTexts().contains("开始练习")));
        assertEquals(guide, driver.settle());
    }

    @Test
    public void aBoughtSetEndsWithItsTime() {
        Store.Account user = AppDriver.newUser();
        user.virtualGoods.getJSONArray("question_set").add("qs_xc_mk");
        // The set is in the account, but its expiry was yesterday. The guide must treat it as not
        // owned and offer 立即购买 again.
        user.goods.getJSONObject("question_set").put("qs_xc_mk", LocalDate.now().minusDays(1).toString());
        driver.clickRow(openList(user), "行测全真模考卷");
        Activity guide = driver.waitFor(() -> driver.top() instanceof UserQuestionSetShoppingGuideActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("立即购买")));
        // Opening one of the set's volumes directly, without going through the guide, must still
        // be refused with this toast.
        Pdu.cmd.run(guide, "openUnit", "{\"unitKey\":\"exer_doexercise\",\"action\":\"\",\"options\":{\"constructParam\":{\"qvid\":\"qv_xc_mk_1\"}}}");
        assertTrue(driver.waitFor(() -> "请先获得该题库".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theDetailShowsEachVolumesProgressFromTheAnswersAndOpensItsExerciseAndExam() {
        Store.Account user = AppDriver.newUser();
        // Three of the volume's four questions are answered, two of them wrongly. The header's 75
        // is 3/4, and 巩固：1/2 counts one of the two wrong answers.
        user.records.put("q_xc_v1", record("1", 0));
        user.records.put("q_xc_v2", record("0", 1));
        user.records.put("q_xc_v3", record("0", 3));
        Activity detail = openOwned(user);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("已练：3/4", "巩固：1/2", "75", "/4", "/2"))));

        clickListRow(detail, "第一套");
        // The volume popup is read by reflection from the activity's popupWindow field, because
        // the test has no public way to reach it.
        View options = ((PopupWindow) field(detail, "popupWindow")).getContentView();
        driver.waitFor(() -> AppDriver.row(options, "开始练习")).performClick();
        // Tapping 第一套 and then 开始练习 must open exer_doexercise for volume qv_xc_2023_1.
        assertTrue(last("openUnit").contains("\"unitKey\":\"exer_doexercise\"") && last("openUnit").contains("\"qvid\":\"qv_xc_2023_1\""));
        ExerDoexerciseActivity exer = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity ? (ExerDoexerciseActivity) driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("第一套")));
        // Moves to the fourth question, the one with no record yet. Answering it creates q_xc_v4,
        // which is asserted below.
        exer.vpContent.setCurrentItem(3);
        driver.settle();
        ExerPages.tap(driver, exer, "（2023国考）数列", R.id.linear_answer_a);
        // The unit is closed with the closeUnit command rather than with back, so the answer is
        // still waiting in the submit queue at that moment.
        Pdu.cmd.run(exer, "closeUnit", null);
        assertTrue(driver.waitFor(() -> driver.top() == detail));
        // the answer waiting in the submit queue is stored before the page reloads: the header and the row count it
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("已练：4/4", "100", "/4"))));
        // The server's record for the fourth question exists, so the queued answer was sent.
        assertNotNull(user.records.getJSONObject("q_xc_v4"));

        // The exam row is found by its text anywhere in the page's window. The tap goes to its
        // fl_exercise child, because that child opens exam_doexam with the exam volume.
        View exam = driver.waitFor(() -> listRow(detail.getWindow().getDecorView(), "真题模拟测验"));
        exam.findViewById(R.id.fl_exercise).performClick();
        assertTrue(last("openUnit").contains("\"unitKey\":\"exam_doexam\"") && last("openUnit").contains("\"qv_no\":\"qv_xc_2023_exam\""));
        Activity cover = driver.waitFor(() -> driver.top() instanceof ExamCoverActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("按真题节奏限时作答，共3题，满分30分。", "考试时长：20分钟", "开始考试"))));
        // the paper's first two questions share one material, shown above both
        driver.click(cover, R.id.tv_right_bottom);
        // The paper page counts as shown only once its section header 共2题，每题10分 is visible.
        Activity paper = driver.waitFor(() -> driver.top() instanceof ExamDoexamActivity && driver.visibleTexts().contains("共2题，每题10分") ? driver.top() : null);
        driver.click(paper, R.id.btn_next);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().stream().anyMatch(t -> t.startsWith("近年来，不少城市推出“15分钟生活圈”"))));
        assertTrue(driver.visibleTexts().containsAll(List.of("材料", "（2023国考）根据材料，“15分钟生活圈”的核心是：")));
    }

    @Test
    public void aVolumesProgressIsResetAfterItsConfirmAndItsStarsStay() {
        Store.Account user = AppDriver.newUser();
        user.records.put("q_xc_v1", record("1", 0));
        user.records.put("q_xc_v2", record("0", 1));
        // Only the second question is starred, so the reset must treat the two records
        // differently.
        user.records.getJSONObject("q_xc_v2").put("favorite", true);
        Activity detail = openOwned(user);
        // Two of four questions answered shows 已练：2/4 and a 50 in the header.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("已练：2/4", "50"))));
        clickListRow(detail, "第一套");
        View options = ((PopupWindow) field(detail, "popupWindow")).getContentView();
        driver.waitFor(() -> AppDriver.row(options, "重置进度")).performClick();
        driver.settle();
        // Tapping 重置进度 only opens a confirm dialog, so the records must stay until the positive
        // button is tapped.
        assertTrue(user.records.containsKey("q_xc_v1"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("已重置「第一套」的练习进度", driver.waitFor(() -> ShadowToast.getTextOfLatestToast()));
        // A record without a star is removed entirely.
        assertFalse(user.records.containsKey("q_xc_v1"));
        // A starred record is kept with its star, but its answer is cleared and its wstatus is
        // back to 0.
        JSONObject starred = user.records.getJSONObject("q_xc_v2");
        assertTrue(starred.getBooleanValue("favorite") && starred.get("answer") == null && starred.getIntValue("wstatus") == 0);
        // the header's 50% goes with the row's count
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("已练：0/4") && !driver.visibleTexts().contains("50")));
    }

    /**
     * Builds a stored answer record: an answer object whose r is the given string, favorite false,
     * and the given wstatus.
     */
    private static JSONObject record(String right, int wstatus) {
        return JSONObject.parseObject("{\"answer\": {\"a\": \"A\", \"r\": \"" + right + "\"}, \"favorite\": false, \"wstatus\": " + wstatus + "}");
    }

    /** Logs the user in, records the commands run and taps the home question-set block's 全部: the list. */
    private Activity openList(Store.Account user) {
        MainPage main = logIn(user);
        home(main).tvAll.performClick();
        Activity list = driver.waitFor(() -> driver.top() instanceof UserQuestionSetListActivity ? driver.top() : null);
        // Waits for both sets and the 免费 label, so every test starts from a loaded list.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("2023年国考行测真题", "行测全真模考卷", "免费"))));
        return list;
    }

    /** The user owns qs_xc_2023; taps it in the home block: its detail. */
    private Activity openOwned(Store.Account user) {
        // The set is added before logging in so that the home block lists it. Position 0 is taken
        // to be this set, and the title check below confirms it.
        user.virtualGoods.getJSONArray("question_set").add("qs_xc_2023");
        AdapterView<?> grid = home(logIn(user)).gridView;
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity detail = driver.waitFor(() -> driver.top() instanceof UserQuestionSetDetailActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("2023年国考行测真题")));
        return detail;
    }

    /**
     * Replaces the static Pdu.cmd with a subclass that appends each command to commands and then
     * runs it as usual. It is installed before driver.logIn, so commands run during login are
     * logged too, and so is every later Pdu.cmd.run call in the test.
     */
    private MainPage logIn(Store.Account user) {
        Pdu.cmd = new CmdRunner() {
            @Override
            public void run(Context context, String cmdType, String param) {
                commands.add(cmdType + " " + param);
                super.run(context, cmdType, param);
            }
        };
        return driver.logIn(user);
    }

    /** The home list's question-set block. */
    private HomeHolder.QuestionSetViewHolder home(MainPage main) {
        // Only the RecyclerView's attached children are scanned, so waitFor keeps polling until
        // the question-set block has been laid out and bound.
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.recyclerView);
        return driver.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                Object h = list.getChildViewHolder(list.getChildAt(i));
                if (h instanceof HomeHolder.QuestionSetViewHolder) {
                    return (HomeHolder.QuestionSetViewHolder) h;
                }
            }
            return null;
        });
    }

    /** The last command run of the type. */
    private String last(String cmdType) {
        // Searches from the newest command back. The prefix includes the trailing space, so a type
        // that merely starts with the same letters never matches. When nothing matches it returns
        // an empty string, so the callers' contains checks fail instead of throwing.
        for (int i = commands.size() - 1; i >= 0; i--) {
            if (commands.get(i).startsWith(cmdType + " ")) {
                return commands.get(i);
            }
        }
        return "";
    }

    /** Clicks the row of a list view (an expandable list's group) that shows the text. */
    private void clickListRow(Activity page, String text) {
        // Settling before the search lets the list lay out its rows, and settling after the click
        // lets the click's effects such as the popup appear.
        driver.settle();
        View row = driver.waitFor(() -> listRow(page.getWindow().getDecorView(), text));
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // For an ExpandableListView this is the flat position, and performItemClick turns it into
        // a click on that group.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        driver.settle();
    }

    /**
     * Searches depth-first for a TextView whose text equals the given text exactly, then climbs to
     * the ancestor whose parent is an AdapterView. A matching TextView that sits in no AdapterView
     * yields null, so the search goes on with the later children; this way a title with the same
     * text is skipped.
     */
    private static View listRow(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            return v.getParent() instanceof AdapterView ? v : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = listRow(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, not its superclasses. Any
     * reflection failure is rethrown unchecked, so the test fails at this point.
     */
    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
