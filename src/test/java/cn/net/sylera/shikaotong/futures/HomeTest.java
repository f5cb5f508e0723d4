/*
 * Checks the home tab of MainPage after a login through AppDriver. One part covers the progress
 * dial, counts and suggestion worked out from the answers, chapter record and goods seeded on a
 * Store.Account. The other covers the commands each home block issues when tapped. Blocks are
 * found by their HomeHolder view-holder type among the home RecyclerView's attached children, and
 * list rows and grid tiles are tapped through AdapterView.performItemClick. To see which command a
 * tap issues, one test swaps Pdu.cmd for a CmdRunner that records each call into commands and then
 * runs it as usual; assertRan and last read the newest entry.
 */
package cn.net.sylera.shikaotong.futures;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.net.liantigou.pdu.CmdRunner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.sylera.shikaotong.futures.units.home.viewholder.HomeHolder;
import cn.net.sylera.shikaotong.futures.units.shop_product.page.ShopProductActivity;
import cn.net.sylera.shikaotong.futures.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.sylera.shikaotong.futures.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.sylera.shikaotong.futures.units.user_news.page.UserNewsFragment;
import cn.net.sylera.shikaotong.futures.units.user_subject.page.UserSubjectActivity;
import cn.net.sylera.shikaotong.futures.units.user_webview.page.UserWebviewActivity;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import server.Call;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home tab: figures from the user's stored answers, the suggestion, and the blocks' commands. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final AppDriver driver = new AppDriver();
    /**
     * Filled only by the recording CmdRunner installed in
     * aTapOnABlockRunsItsCommandAndOpensItsUnit. Each entry holds cmdType and the parsed param.
     */
    private final List<JSONObject> commands = new ArrayList<>();

    /**
     * Seeds a user with a bought question set valid for 30 days from today, four answer records
     * and a chapter record. It then checks the home figures and the course block's learner count,
     * and the empty-state texts for a second user in beijing.
     */
    @Test
    public void figuresComeFromTheUsersAnswersAndTheSuggestionFromTheServer() {
        Store.Account user = AppDriver.newUser();
        user.virtualGoods.getJSONArray("question_set").add("qs_xc_mk");
        user.goods.getJSONObject("question_set").put("qs_xc_mk", LocalDate.now().plusDays(30).toString());
        // q_xc_1 is right and starred; q_xc_m1 is right. q_xc_2 and q_xc_v1 are wrong, but only
        // q_xc_2 is still at wstatus 1, which gives the line about 1 wrong question awaiting
        // consolidation.
        user.records.put("q_xc_1", record("1", true, 0));
        user.records.put("q_xc_2", record("0", false, 1));
        user.records.put("q_xc_v1", record("0", false, 3));
        user.records.put("q_xc_m1", record("1", false, 0));
        // The chapter record's point and time appear on the card next to the continue button
        // (继续练习).
        user.chapterRecord.put("gwy_xc", Call.obj("point", "xc_yy_yd", "time", "2024-10-01 08:00"));
        MainPage main = driver.logIn(user);

        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("还有 1 道错题待巩固")));
        // 4 done of 12 (chapters 6, the free set 4 and the bought set 2); 2 wrong, 1 favourite, 2 sets
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("33%", "2道", "1道", "2套", "巩固错题",
                "言语理解与表达", "片段阅读", "2024-10-01 08:00", "继续练习", "待巩固\t", "1")));
        // the course tab's catalogue keeps the counted totals; the course block counts the owners, as that tab does
        driver.click(main, R.id.home_buttom_linear2);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("行测系统提高班")));
        driver.click(main, R.id.home_buttom_linear1);
        driver.settle();
        // The expected learner count is read from the server store instead of being fixed, so it
        // follows whatever owner count the store holds for c101.
        String learners = AppDriver.server().store().courseOwners("c101") + "人已学习";
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("33%", learners))));

        // Clearing l.session before the second logIn starts the beijing user without the first
        // user's session.
        Pdu.dp.set("l.session", "");
        Store.Account beijing = AppDriver.newUser();
        beijing.setting.put("area", "beijing");
        MainPage home = driver.logIn(beijing);
        // A user with no answers gets a first-practice suggestion, a 0% dial, no done questions, a
        // single set and no wrong-question block.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("从「逻辑填空」开始第一次练习")));
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("0%", "0道", "1套", "开始练习")));
        assertFalse(driver.visibleTexts().contains("错题巩固"));

        // a subject of the area without chapters: its own empty chapter card and suggestion, nothing of the subject before
        block(home, HomeHolder.MenuViewHolder.class).recyclerView.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ll_container).performClick();
        driver.clickRow(driver.waitFor(() -> driver.top() instanceof UserSubjectActivity ? driver.top() : null), "北京市考行测");
        assertTrue(driver.waitFor(() -> driver.top() == home && driver.visibleTexts().contains("「北京市考行测」还没有章节题目，可以先换个科目")));
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("北京市考行测", "暂无章节练习", "该科目暂无章节练习", "0%")));
        assertFalse(driver.visibleTexts().contains("逻辑填空"));
        assertFalse(driver.visibleTexts().contains("开始练习"));
    }

    /**
     * Records every command, then taps each kind of block. For each tap it checks the last
     * openUnit's unit key and key parameter, then returns to home before the next block.
     */
    @Test
    public void aTapOnABlockRunsItsCommandAndOpensItsUnit() {
        MainPage main = driver.logIn(AppDriver.newUser());
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("开始练习")));
        // The wrapper calls super.run after recording, so the taps still open their pages.
        Pdu.cmd = new CmdRunner() {
            @Override
            public void run(Context context, String cmdType, String param) {
                commands.add(Call.obj("cmdType", cmdType, "param", JsonUtil.toJSONObject(param)));
                super.run(context, cmdType, param);
            }
        };

        // the switch button shows its icon and word, each set tile and menu tile its picture
        HomeHolder.ProcessViewHolder process = block(main, HomeHolder.ProcessViewHolder.class);
        assertNotNull(AppDriver.text(process.llReplace, "切换科目"));
        // Images load in the background, hence the wait on each drawable instead of a direct
        // check.
        assertNotNull(driver.waitFor(process.ivReplace::getDrawable));
        AdapterView<?> sets = block(main, HomeHolder.QuestionSetViewHolder.class).gridView;
        for (int i = 0; i < sets.getChildCount(); i++) {
            ImageView tile = sets.getChildAt(i).findViewById(R.id.iv);
            assertNotNull(driver.waitFor(tile::getDrawable));
        }
        RecyclerView menu = block(main, HomeHolder.MenuViewHolder.class).recyclerView;
        for (int i = 0; i < menu.getChildCount(); i++) {
            ImageView icon = menu.getChildAt(i).findViewById(R.id.img_item);
            assertNotNull(driver.waitFor(icon::getDrawable));
        }

        // Set tile 0 must open the set's shopping guide with constructParam.no set to qs_xc_2023.
        // assertRan only reads the last command, so it is checked right after the tap.
        tapItem(block(main, HomeHolder.QuestionSetViewHolder.class).gridView, 0);
        assertRan("user_question_set", "options.constructParam.no", "qs_xc_2023");
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserQuestionSetShoppingGuideActivity));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == main));
        tapItem(block(main, HomeHolder.CourseViewHolder.class).listView, 1);
        assertRan("user_course", "options.constructParam.no", "c102");
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserCourseShoppingGuideActivity));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == main));
        block(main, HomeHolder.ExerViewHolder.class).btnStart.performClick();
        assertRan("exer_doexercise", "options.constructParam.point", "xc_yy_lj");
        assertNotNull(driver.waitFor(() -> driver.top() instanceof ExerDoexerciseActivity ? driver.top() : null));
        Pdu.cmd.run(driver.top(), "closeUnit", null);
        assertTrue(driver.waitFor(() -> driver.top() == main));
        tapItem(block(main, HomeHolder.NewsViewHolder.class).listView, 0);
        // A news row carries a URL rather than a number: the server address, then /news/n107 and
        // its query parameters.
        assertTrue(last("options.constructParam.wv.url").startsWith(AppDriver.address() + "/news/n107?from=app&appkey="));
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserWebviewActivity));
        driver.top().onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == main));

        // The store block is a RecyclerView, so its first card is clicked directly, not through
        // tapItem.
        block(main, HomeHolder.StoreViewHolder.class).recyclerView.getChildAt(0).performClick();
        assertRan("shop_product", "options.constructParam.no", "sp1001");
        ShopProductActivity product = driver.waitFor(() -> driver.top() instanceof ShopProductActivity ? (ShopProductActivity) driver.top() : null);
        assertNotNull(product);
        // its back button's command comes with its unit data
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("国考行测冲刺讲义")));
        product.onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == main));

        // menu is the holder's RecyclerView captured earlier; tile 4 again opens the subject
        // picker, which is then closed by command.
        menu.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ll_container).performClick();
        assertNotNull(driver.waitFor(() -> driver.top() instanceof UserSubjectActivity ? driver.top() : null));
        Pdu.cmd.run(driver.top(), "closeUnit", null);
        assertTrue(driver.waitFor(() -> driver.top() == main));

        // The news block's "all" link switches tabs inside MainPage instead of opening a unit, so
        // the check is for a visible UserNewsFragment.
        block(main, HomeHolder.NewsViewHolder.class).tvAll.performClick();
        assertTrue(driver.waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UserNewsFragment && !f.isHidden())));
    }

    /**
     * Claims the course in the first row, whose count is c101's, from its guide page. After coming
     * back, the home's learner line must grow by one.
     */
    @Test
    public void aCourseClaimedFromTheHomeCountsItsLearnerOnReturn() {
        MainPage main = driver.logIn(AppDriver.newUser());
        int before = AppDriver.server().store().courseOwners("c101");
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains(before + "人已学习")));
        tapItem(block(main, HomeHolder.CourseViewHolder.class).listView, 0);
        UserCourseShoppingGuideActivity guide = driver.waitFor(() -> driver.top() instanceof UserCourseShoppingGuideActivity
                && driver.visibleTexts().contains("免费课程") ? (UserCourseShoppingGuideActivity) driver.top() : null);
        // btn_buy claims the free course; "进入学习" (start learning) showing up means the claim went
        // through.
        driver.click(guide, R.id.btn_buy);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("进入学习")));
        guide.onBackPressed();
        assertTrue(driver.waitFor(() -> driver.top() == main && driver.visibleTexts().contains((before + 1) + "人已学习")));
    }

    /**
     * Every record gets answer letter A. right goes under r, and favorite and wstatus sit beside
     * the answer.
     */
    private static JSONObject record(String right, boolean favorite, int wstatus) {
        return Call.obj("answer", Call.obj("a", "A", "r", right), "favorite", favorite, "wstatus", wstatus);
    }

    /** The bound holder of the block type in the home list. */
    private <T extends RecyclerView.ViewHolder> T block(MainPage main, Class<T> type) {
        // Only children currently attached are scanned, so a block scrolled out of view is not
        // found. assertNotNull then names the missing type.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        T holder = driver.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                if (type.isInstance(h)) {
                    return type.cast(h);
                }
            }
            return null;
        });
        assertNotNull(type.getSimpleName(), holder);
        return holder;
    }

    /** A tap on the row or tile at the position of a list or grid. */
    private void tapItem(AdapterView<?> view, int position) {
        // getChildAt takes a child index, which equals the adapter position only while the list is
        // unscrolled; position also serves as the item id. settle lets the command and any page
        // start run before the caller checks them.
        view.performItemClick(view.getChildAt(position), position, position);
        driver.settle();
    }

    private void assertRan(String unitKey, String path, String value) {
        // Only the newest command is checked, so call this right after the tap under test.
        JSONObject cmd = commands.get(commands.size() - 1);
        assertEquals("openUnit", cmd.getString("cmdType"));
        assertEquals(unitKey, JsonUtil.getJsonData(cmd, "param.unitKey"));
        assertEquals(value, last(path));
    }

    private String last(String path) {
        // The recorded entry nests the command's JSON under param, hence the prefix.
        return JsonUtil.getJsonData(commands.get(commands.size() - 1), "param." + path);
    }
}
