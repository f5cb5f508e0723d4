/*
 * Seeds four question records, three of them starred, and opens the favourites page from the home
 * grid tile. It checks the per-chapter and per-volume counts and the commands recorded when a
 * volume row or the header is tapped, including the exercise opened with only the starred
 * question. Finally it checks that a star removed inside an exercise reaches the server before the
 * page reloads. Row and count lookups reuse UserNoteTest's helpers, and command parameters come
 * from UserWrongsTest.constructParam.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.sylera.shikaotong.futures.units.user_favorite.page.UserFavoriteActivity;
import server.Call;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** user_favorite: from the home tile, the starred questions per chapter exercise and volume, and practising them. */
@RunWith(RobolectricTestRunner.class)
public class UserFavoriteTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void favouritesShowWhatWasStarredAndPractiseThem() {
        Store.Account user = AppDriver.newUser();
        // q_xc_v3 is stored with favorite false, so only three are starred: q_xc_1 and q_xc_5 give
        // the chapter "收藏 2", and q_xc_v2 alone gives the volume count 1.
        user.records.put("q_xc_1", Call.obj("answer", null, "favorite", true, "wstatus", 0));
        user.records.put("q_xc_5", Call.obj("answer", null, "favorite", true, "wstatus", 0));
        user.records.put("q_xc_v2", Call.obj("answer", null, "favorite", true, "wstatus", 0));
        user.records.put("q_xc_v3", Call.obj("answer", null, "favorite", false, "wstatus", 0));
        MainPage main = driver.logIn(user);
        View tile = driver.waitFor(() -> AppDriver.text(main.getWindow().getDecorView(), "收藏"));
        // performItemClick needs the grid's own child view, so the walk climbs from the text view
        // until its parent is the GridView.
        while (!(tile.getParent() instanceof GridView)) {
            tile = (View) tile.getParent();
        }
        GridView tiles = (GridView) tile.getParent();
        tiles.performItemClick(tile, tiles.getPositionForView(tile), 0);
        Activity favorites = driver.waitFor(() -> driver.top() instanceof UserFavoriteActivity ? driver.top() : null);

        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("我的收藏", "章节练习", "收藏 2"))));
        assertEquals("1", UserNoteTest.count(favorites, "2023年国考行测真题"));
        ((ExpandableListView) favorites.findViewById(R.id.expand_list_view)).expandGroup(0);
        assertTrue(driver.waitFor(() -> AppDriver.text(favorites.getWindow().getDecorView(), "第一套") != null));
        assertEquals("1", UserNoteTest.count(favorites, "第一套"));

        // Recording starts here, so the commands list fills with what the app runs from now on.
        List<JSONObject> commands = AppDriver.recordCommands();
        UserNoteTest.row(favorites, "第一套").findViewById(R.id.ll_note_count_area).performClick();
        // Tapping the volume count opens the exercise restricted to favourites of volume
        // qv_xc_2023_1.
        assertEquals(JSON.parseObject("{\"favorited\":\"1\",\"qvid\":\"qv_xc_2023_1\"}"), UserWrongsTest.constructParam(commands, "exer_doexercise"));
        // the volume's starred question only, alone in the exercise
        Activity exer = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity ? driver.top() : null);
        // "/1" is the total shown in the position label: one starred question in that volume.
        assertEquals("/1", ExerPages.text(driver.waitFor(() -> ExerPages.find(exer.getWindow().getDecorView(),
                v -> v.getId() == R.id.fragment_do_exercise)), R.id.tv_sum_pos));
        assertEquals("（2023国考）12 的 25% 是多少？", ExerPages.text(ExerPages.question(exer, "（2023国考）"), R.id.tv_question_content));
        exer.onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == favorites));
        driver.click(favorites, R.id.ll_header_container);
        // The header tap opens every favourite, so the parameter carries no volume id.
        assertEquals(JSON.parseObject("{\"favorited\":\"1\"}"), UserWrongsTest.constructParam(commands, "exer_doexercise"));

        // a star taken off reaches the server before the page comes back
        Activity chapter = driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity && driver.top() != exer ? driver.top() : null);
        // The return value is unused; the wait only lets the question page load before the star is
        // tapped.
        driver.waitFor(() -> driver.visibleTexts().contains("不会"));
        ExerPages.tap(driver, chapter, "依次填入横线处最恰当的一项是：他做事", R.id.fl_favorite);
        chapter.onBackPressed();
        // The chapter count drops from 2 to 1 once the unstarred question is gone.
        assertTrue(driver.waitFor(() -> driver.top() == favorites && driver.visibleTexts().contains("收藏 1")));
        // The server-side record shows the star was cleared, not only the screen.
        assertFalse(user.records.getJSONObject("q_xc_1").getBooleanValue("favorite"));
    }
}
