/*
 * Tests the tools on an exercise question page; each test starts from the first 逻辑填空 question,
 * answered through answeredFirstQuestion. Failures are provoked by closing the server session
 * stored in Pdu's l.session entry. A new session is then opened and stored there before retrying,
 * so a test can check both the refused and the accepted request. Views are located by text through
 * withText, count and noteRow, and server state is checked through the store that AppDriver.server
 * exposes.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.sylera.shikaotong.futures.units.user_identity.page.UserIdentityShoppingGuideActivity;
import server.Call;
import server.Store;

import static cn.net.sylera.shikaotong.futures.ExerPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tools of a question page: notes and likes, error reports, the large image. */
@RunWith(RobolectricTestRunner.class)
public class ExerQuestionPageTest {
    /**
     * Start of the first question's stem, used to find its page among the built question pages.
     */
    private static final String FIRST = "依次填入横线处最恰当的一项是：他做事";
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The first question of 逻辑填空, answered (wrongly, so that the page stays) to show its notes. */
    private ExerDoexerciseActivity answeredFirstQuestion(Store.Account user) {
        // practise expands 言语理解与表达 and taps the practise icon of 逻辑填空.
        ExerDoexerciseActivity exer = practise(driver, openChapterList(driver, user), "言语理解与表达", "逻辑填空");
        tap(driver, exer, FIRST, R.id.linear_answer_b);
        return exer;
    }

    private static View withText(View root, String text) {
        // The search is depth-first, so the first text view with exactly this text wins; if none
        // is found, the test fails with the text as its message.
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull(text, view);
        return view;
    }

    @Test
    public void aRefusedNoteStaysInTheEditorAndASavedOneShowsOnTheQuestion() {
        Store.Account user = AppDriver.newUser();
        ExerDoexerciseActivity exer = answeredFirstQuestion(user);
        View page = question(exer, FIRST);
        // A note already shown on the question page, checked before one is added.
        withText(page, "词语题多积累。");
        withText(page, "点击添加我的笔记").performClick();
        WriteNoteActivity write = driver.waitFor(() -> driver.top() instanceof WriteNoteActivity ? (WriteNoteActivity) driver.top() : null);
        assertNotNull(write);
        ((EditText) write.findViewById(R.id.et_note)).setText("先找提示词");

        // Closing the session makes the save fail on the server side.
        AppDriver.server().store().closeSession(Pdu.dp.get("l.session"));
        driver.click(write, R.id.ll_topbar_right);
        driver.settle();
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // The failed save keeps the editor open.
        assertTrue(driver.top() == write);

        // The reopened session is written back so that the next request carries it.
        Pdu.dp.set("l.session", AppDriver.server().store().openSession(user));
        driver.click(write, R.id.ll_topbar_right);
        assertTrue(driver.waitFor(() -> driver.top() == exer));
        // The server keeps the note under the question id, in field c.
        assertEquals("先找提示词", user.notes.getJSONObject("q_xc_1").getString("c"));
        driver.settle();
        withText(question(exer, FIRST), "先找提示词");
        // The subject's noted flag is set in Pdu's data.
        assertEquals("1", Pdu.dp.get("p.user.process.exercise.chapter.subject.gwy_xc.noted"));
    }

    @Test
    public void anOwnNoteShowsOnceUnderItsQuestionAndAnEditReplacesIt() {
        Store.Account user = AppDriver.newUser();
        // An existing note for q_xc_1, so that editing must replace it.
        user.notes.put("q_xc_1", Call.obj("c", "旧笔记", "time", Store.now()));
        ExerDoexerciseActivity exer = answeredFirstQuestion(user);
        // The note is shown exactly once under its question.
        assertEquals(1, count(question(exer, FIRST), "旧笔记"));
        tap(driver, exer, FIRST, R.id.iv_write_note);
        WriteNoteActivity write = driver.waitFor(() -> driver.top() instanceof WriteNoteActivity ? (WriteNoteActivity) driver.top() : null);
        ((EditText) write.findViewById(R.id.et_note)).setText("新笔记");
        driver.click(write, R.id.ll_topbar_right);
        assertTrue(driver.waitFor(() -> driver.top() == exer));
        driver.settle();
        assertEquals(1, count(question(exer, FIRST), "新笔记"));
        // The old text is gone, so the edit replaced the note rather than adding a second one.
        assertEquals(0, count(question(exer, FIRST), "旧笔记"));
    }

    /** The number of text views under the view that show the text. */
    private static int count(View view, String text) {
        // Counts this view, then adds the counts of all its descendants; a view that is not a
        // group adds none.
        int n = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void allNotesPageThroughAndAnotherUsersNoteIsLiked() {
        Store.Account user = AppDriver.newUser();
        ExerDoexerciseActivity exer = answeredFirstQuestion(user);
        tap(driver, exer, FIRST, R.id.view_note_footer);
        ExerMoreNoteActivity more = driver.waitFor(() -> driver.top() instanceof ExerMoreNoteActivity ? (ExerMoreNoteActivity) driver.top() : null);
        assertNotNull(more);
        // The two section titles and a note from the first page must be shown.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(List.of("精华笔记", "最新笔记", "抓住“从不敷衍”这个提示词。"))));

        RecyclerView list = (RecyclerView) find(more.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        // the user scrolls down: each time the end shows, the next page is asked for, until none is left
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            driver.settle();
        }
        assertTrue(driver.visibleTexts().contains("没有更多了"));
        // the 2 titles and every note of the question (the server is shared: other tests' users may have written some)
        List<Store.Note> notes = AppDriver.server().store().notes("q_xc_1");
        // The adapter holds 2 titles plus every note, so for example 3 notes would give a count of
        // 5.
        assertEquals(2 + notes.size(), ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount());

        noteRow(list, "做逻辑填空先找对应关系。").findViewById(R.id.ll_thumbsup_container).performClick();
        // The like count for that note reads 1 after the tap.
        assertTrue(driver.waitFor(() -> "1".equals(text(noteRow(list, "做逻辑填空先找对应关系。"), R.id.tv_thumbsup_sum))));
        // The store's note lists this user's uid among its likes.
        assertTrue(notes.stream().anyMatch(n -> n.content.equals("做逻辑填空先找对应关系。") && n.likes.contains(user.uid)));
    }

    /** The row of the note list that shows the text. */
    private static View noteRow(RecyclerView list, String text) {
        View row = withText(list, text);
        // Climbs until the parent is the list itself, which gives the row view that holds the
        // text.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void anErrorReportNeedsATypeOrTextAndShowsTheServersMessage() {
        Store.Account user = AppDriver.newUser();
        ExerDoexerciseActivity exer = answeredFirstQuestion(user);
        tap(driver, exer, FIRST, R.id.iv_question);
        ErrorCorrectionActivity report = driver.waitFor(() -> driver.top() instanceof ErrorCorrectionActivity ? (ErrorCorrectionActivity) driver.top() : null);
        assertNotNull(driver.waitFor(() -> driver.visibleTexts().contains("答案有误") ? report : null));
        View submit = report.findViewById(R.id.ll_topbar_right);
        // Submit starts disabled, with no type checked and no text.
        assertFalse(submit.isEnabled());
        CheckBox wrongAnswer = (CheckBox) withText(report.getWindow().getDecorView(), "答案有误");
        wrongAnswer.performClick();
        assertTrue(submit.isEnabled());
        wrongAnswer.performClick();
        // Unchecking the only type while the text is empty disables submit again.
        assertFalse(submit.isEnabled());
        ((EditText) report.findViewById(R.id.et_feedback)).setText("选项 B 也说得通");
        // The text alone enables submit.
        assertTrue(submit.isEnabled());
        wrongAnswer.performClick();
        // a checked type keeps it enabled while the text is cleared and typed again
        ((EditText) report.findViewById(R.id.et_feedback)).setText("");
        assertTrue(submit.isEnabled());
        ((EditText) report.findViewById(R.id.et_feedback)).setText("选项 B 也说得通");

        AppDriver.server().store().closeSession(Pdu.dp.get("l.session"));
        driver.click(report, R.id.ll_topbar_right);
        driver.settle();
        // With the session closed, the server answers with its login message, which is shown as a
        // toast, and the report stays open.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.top() == report);

        Pdu.dp.set("l.session", AppDriver.server().store().openSession(user));
        driver.click(report, R.id.ll_topbar_right);
        assertTrue(driver.waitFor(() -> driver.top() == exer));
        assertEquals("感谢您的反馈，我们会尽快核实", ShadowToast.getTextOfLatestToast());
        List<com.alibaba.fastjson.JSONObject> reports = AppDriver.server().store().corrections();
        // The latest stored correction is the one just sent.
        assertEquals("q_xc_1", reports.get(reports.size() - 1).getString("qid"));
        // The checked box is sent as type 2, together with the typed text.
        assertEquals("2", reports.get(reports.size() - 1).getString("type"));
        assertEquals("选项 B 也说得通", reports.get(reports.size() - 1).getString("content"));
    }

    @Test
    public void withoutTheVipTheAnalysisIsALinkToTheVipsPageAndShowsOnReturnOnceItIsTaken() {
        ExerDoexerciseActivity exer = answeredFirstQuestion(AppDriver.newUser());
        View page = question(exer, FIRST);
        // Without membership, the analysis text is hidden and the shopping link is shown.
        assertEquals(View.GONE, page.findViewById(R.id.tv_parseman_content).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_shopping_link).getVisibility());
        withText(page, "本题解析为付费内容");
        withText(page, "开通解析").performClick();
        Activity guide = driver.waitFor(() -> driver.top() instanceof UserIdentityShoppingGuideActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("开通会员")));

        // The trial is taken and its dialog is dismissed with the negative button, after which the
        // guide must still be on top.
        driver.takeVipTrial(guide).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(driver.waitFor(() -> driver.top() == guide));
        driver.settle();
        guide.onBackPressed();
        // Returning to the question must reveal the analysis.
        assertTrue(driver.waitFor(() -> driver.top() == exer && question(exer, FIRST).findViewById(R.id.tv_parseman_content).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, question(exer, FIRST).findViewById(R.id.ll_shopping_link).getVisibility());
    }

    @Test
    public void aQuestionsImageOpensLargeAndATapOutsideClosesItAndItsShareLinkIsAPage() {
        ExerDoexerciseActivity exer = practise(driver, openChapterList(driver, AppDriver.newUser()), "言语理解与表达", "片段阅读");
        // The share button starts a chooser whose EXTRA_INTENT carries the shared text.
        question(exer, "[img]").findViewById(R.id.fl_share).performClick();
        Intent share = shadowOf(exer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = AppDriver.address() + "/share/question?no=q_xc_3";
        assertEquals("一起来做这道题 " + link, share.getStringExtra(Intent.EXTRA_TEXT));
        // The shared link serves a page containing the question's analysis and option C.
        assertTrue(AppDriver.fetch(link).contains("这段文字意在说明：阅读能拓宽视野，也能涵养心性。"));
        assertTrue(AppDriver.fetch(link).contains("<p>C. 阅读有益</p>"));
        TextView stem = (TextView) question(exer, "[img]").findViewById(R.id.tv_question_content);
        // A point 2 px inside the stem's text area, where its text begins with the image marker.
        float x = stem.getTotalPaddingLeft() + 2;
        float y = stem.getTotalPaddingTop() + 2;
        long now = SystemClock.uptimeMillis();
        // A down event and, 50 ms later, an up event at the same point form a tap on the stem.
        stem.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stem.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        BigImagePreviewActivity preview = driver.waitFor(() -> driver.top() instanceof BigImagePreviewActivity ? (BigImagePreviewActivity) driver.top() : null);
        assertNotNull(preview);
        // The preview receives the question's image address on the test server.
        assertEquals(AppDriver.address() + "/files/q_xc_3.png", preview.getIntent().getStringExtra("imageUrl"));
        // The start matches a PNG signature, whose first byte is not valid text on its own and so
        // reads as the replacement character.
        assertTrue(AppDriver.fetch(preview.getIntent().getStringExtra("imageUrl")).startsWith("\uFFFDPNG"));

        // Tapping the picture closes the preview.
        preview.findViewById(R.id.iv_pic).performClick();
        assertTrue(driver.waitFor(() -> driver.top() == exer));
    }
}
