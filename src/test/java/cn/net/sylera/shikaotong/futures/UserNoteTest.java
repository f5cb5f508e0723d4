/*
 * Seeds notes on chapter and volume questions and checks the note counts per chapter and question
 * set in the UI. It pages through the set's note list and checks that tapping a note records an
 * exer_doexercise command with its question. A second test calls the note-list action on the
 * server directly, with sessions opened in the store, to check paging by last_id, privacy between
 * users, praise counts and each error message. The static row, count and first helpers are shared
 * with other tests.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.user_note.page.UserNoteActivity;
import cn.net.sylera.shikaotong.futures.units.user_note.page.UserNoteListActivity;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import server.Call;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** user_note: my notes per chapter and question set, the paged note list, a note opens its question. */
@RunWith(RobolectricTestRunner.class)
public class UserNoteTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void myNotesPerChapterAndSetPageThroughAndOpenTheQuestion() {
        Store.Account user = AppDriver.newUser();
        for (String qid : new String[]{"q_xc_1", "q_xc_2", "q_xc_4", "q_xc_v1", "q_xc_v2", "q_xc_v3", "q_xc_v4"}) {
            // Seven notes: q_xc_1 and q_xc_2 under 言语理解与表达, q_xc_4 under 数量关系, and q_xc_v1 to
            // q_xc_v4 in the 2023 set, which gives the counts 2, 1 and 4 below.
            user.notes.put(qid, Call.obj("c", "笔记 " + qid, "time", Store.now()));
        }
        MainPage main = driver.logIn(user);
        driver.click(main, R.id.home_buttom_linear5);
        driver.clickRow(main, "我的笔记");
        Activity notes = driver.waitFor(() -> driver.top() instanceof UserNoteActivity ? driver.top() : null);
        // The 数量关系 row appearing is the sign that the counts have loaded.
        assertTrue(driver.waitFor(() -> AppDriver.text(notes.getWindow().getDecorView(), "数量关系") != null));
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("我的笔记", "待更新", "行政职业能力测验  切换科目", "章节练习", "试卷")));
        assertEquals("2", count(notes, "言语理解与表达"));
        assertEquals("1", count(notes, "数量关系"));
        assertEquals("4", count(notes, "2023年国考行测真题"));

        // Recording starts before the tap, so the last command below comes from this page.
        List<JSONObject> commands = AppDriver.recordCommands();
        row(notes, "2023年国考行测真题").findViewById(R.id.ll_note_count_area).performClick();
        Activity list = driver.waitFor(() -> driver.top() instanceof UserNoteListActivity ? driver.top() : null);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("2023年国考行测真题",
                "（2023国考）依次填入横线处最恰当的一项是：创新需要____的勇气。", "笔记 q_xc_v1", user.nickname))));
        // three a page: scrolled down, the fourth note comes with the second page, then the list ends
        RecyclerView notesList = first(list.findViewById(R.id.erv_note_list), RecyclerView.class);
        // a user without a picture of its own shows the empty portrait
        ImageView head = notesList.getChildAt(0).findViewById(R.id.iv_user_head);
        // The wait returns once the portrait view has been given a drawable.
        assertNotNull(driver.waitFor(head::getDrawable));
        // The scroll is repeated on each poll, so every newly loaded page is scrolled through
        // until the end footer shows.
        assertTrue(driver.waitFor(() -> {
            notesList.scrollToPosition(notesList.getAdapter().getItemCount() - 1);
            return driver.visibleTexts().contains("没有更多了");
        }));
        assertEquals(4, ((RecyclerArrayAdapter<?>) notesList.getAdapter()).getCount());

        driver.clickRow(list, "笔记 q_xc_v4");
        // The note tap's command is the last one recorded.
        JSONObject cmd = commands.get(commands.size() - 1);
        assertEquals("exer_doexercise", JsonUtil.getJsonData(cmd, "param.unitKey"));
        // The command names the question, marks it as opened from a note, and carries the set id
        // qs_xc_2023.
        assertEquals(JSON.parseObject("{\"qid\":\"q_xc_v4\",\"noted\":\"1\",\"qsid\":\"qs_xc_2023\"}"),
                JsonUtil.toJSONObject(JsonUtil.getJsonData(cmd, "param.options.constructParam")));
    }

    @Test
    public void noteListPagesOnlyTheCallersNotesAndRefusesBadRequests() {
        Store.Account user = AppDriver.newUser();
        user.notes.put("q_xc_1", Call.obj("c", "一", "time", Store.now()));
        user.notes.put("q_xc_3", Call.obj("c", "三", "time", Store.now()));
        Store.Account other = AppDriver.newUser();
        other.notes.put("q_xc_2", Call.obj("c", "别人的", "time", Store.now()));
        // The session is opened directly in the store, so the requests below bypass the UI.
        String session = AppDriver.server().store().openSession(user);
        // The other user praises the note on q_xc_3, whose id is "u" + owner uid + "_" + question
        // id; this gives the praise count "1" checked below.
        AppDriver.server().answer(JSON.toJSONString(Call.obj("unitKey", "exer_doexercise", "action", "submit_praise",
                "param", "{\"q_id\":\"q_xc_3\",\"n_id\":\"u" + user.uid + "_q_xc_3\"}", "session", AppDriver.server().store().openSession(other))));

        // Only the caller's notes under xc_yy come back: q_xc_1 and q_xc_3, not the other user's
        // q_xc_2.
        JSONObject rt = noteList(session, "{\"class\":\"mynote\",\"point_key\":\"xc_yy\"}");
        assertEquals("言语理解与表达", JsonUtil.getJsonData(rt, "d.title"));
        JSONArray page = rt.getJSONObject("d").getJSONArray("list_data");
        assertEquals(2, page.size());
        // Index 1 is q_xc_3, so q_xc_1 is first.
        assertEquals("q_xc_3", page.getJSONObject(1).getString("qid"));
        assertEquals("三", JsonUtil.getJsonData(page.getJSONObject(1), "notes.0.nc"));
        assertEquals("1", JsonUtil.getJsonData(page.getJSONObject(1), "notes.0.up"));
        // the page after the last keeps its cursor, so the list can't start over
        rt = noteList(session, "{\"class\":\"mynote\",\"point_key\":\"xc_yy\",\"last_id\":\"q_xc_3\"}");
        assertEquals("[]", JsonUtil.getJsonData(rt, "d.list_data"));
        assertEquals("q_xc_3", JsonUtil.getJsonData(rt, "d.last_id"));
        // No notes are listed for the updnote class on this volume.
        assertEquals("[]", JsonUtil.getJsonData(noteList(session, "{\"class\":\"updnote\",\"qv_key\":\"qv_xc_2023_1\"}"), "d.list_data"));

        // An empty session is answered with the login message instead of a list.
        assertEquals("请先登录", JsonUtil.getJsonData(noteList("", "{\"class\":\"mynote\",\"point_key\":\"xc_yy\"}"), "d.msg"));
        assertEquals("未知笔记类别: x", JsonUtil.getJsonData(noteList(session, "{\"class\":\"x\",\"point_key\":\"xc_yy\"}"), "d.msg"));
        assertEquals("缺少笔记范围", JsonUtil.getJsonData(noteList(session, "{\"class\":\"mynote\"}"), "d.msg"));
        assertEquals("笔记范围不存在", JsonUtil.getJsonData(noteList(session, "{\"class\":\"mynote\",\"qs_key\":\"nope\"}"), "d.msg"));
        // q_xc_2 is not in this caller's list, so paging after it is refused and the list must be
        // reopened.
        assertEquals("笔记列表已更新，请重新进入", JsonUtil.getJsonData(noteList(session,
                "{\"class\":\"mynote\",\"point_key\":\"xc_yy\",\"last_id\":\"q_xc_2\"}"), "d.msg"));
    }

    private static JSONObject noteList(String session, String param) {
        String body = JSON.toJSONString(Call.obj("unitKey", "user_note", "action", "get_note_list", "param", param, "session", session));
        // The server's reply is wrapped; only its rt object is returned.
        return JSON.parseObject(AppDriver.server().answer(body)).getJSONObject("rt");
    }

    /**
     * A depth-first search that returns the first view of the type, the view itself included, or
     * null if none matches.
     */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row (chapter, set or volume) that shows the title. */
    static View row(Activity page, String title) {
        // The row is taken to be the direct parent of the title's text view, which must also hold
        // the tv_count view.
        return (View) AppDriver.text(page.getWindow().getDecorView(), title).getParent();
    }

    /** The count shown on the row of the title. */
    static String count(Activity page, String title) {
        return ((TextView) row(page, title).findViewById(R.id.tv_count)).getText().toString();
    }
}
