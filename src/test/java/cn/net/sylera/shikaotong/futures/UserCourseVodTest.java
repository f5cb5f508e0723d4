/*
 * Drives the app under Robolectric against the in-process server store. A learner who owns course
 * c101 plays a lesson, leaves after ten simulated seconds, and sees the saved 50% progress both on
 * the course page and when the lesson resumes. A learner without the course is stopped by a toast.
 * The live room shows its chat and participant count, and an ended room is refused. Before each
 * test, static ShadowMediaPlayer hooks make every media source 20 s long and copy each new player
 * into the static fields that the assertions read.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.units.user_course_live.page.UserCourseLiveActivity;
import cn.net.sylera.shikaotong.futures.units.user_course_vod.page.UserCourseVodActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** user_course_vod and user_course_live: a lesson plays and its progress is kept; the live room opens with its chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class UserCourseVodTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    /** The last media player the app made, and its shadow. */
    static MediaPlayer player;
    static ShadowMediaPlayer shadow;

    @Before
    public void media() {
        // This runs before each test, so the hooks are in place before any activity creates a
        // player.
        mediaOf20Seconds();
    }

    /** Every media source lasts 20 s (the seed's lesson 1011); the test sees each player the app makes. */
    static void mediaOf20Seconds() {
        // MediaInfo takes the duration and the preparation delay: 20000 ms long, prepared with no
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Each new player overwrites the static fields, so they always hold the most recently
        // created player.
        ShadowMediaPlayer.setCreateListener((p, s) -> {
            player = p;
            shadow = s;
        });
    }

    @Test
    public void aLessonPlaysFromTheServerAndItsProgressIsKept() {
        Store.Account user = AppDriver.newUser();
        // Adding the course id to the account's virtual goods is what lets the server open its
        // lessons; the not-owned test omits it.
        user.virtualGoods.getJSONArray("course").add("c101");
        Activity detail = driver.openCourse(user, "行测入门精讲");
        driver.playLesson(detail, "第一讲 行测概述");
        // The wait also needs a created player that is already playing, not only the vod page on
        // top.
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserCourseVodActivity && player != null && player.isPlaying()));
        // The player's source is the store's media base plus the lesson id 1011 and ".wav".
        assertEquals(DataSource.toDataSource(AppDriver.server().store().mediaBase + "1011.wav"), shadow.getDataSource());
        // "00:20" comes from the 20 s media info, and "未观看" because the lesson has no progress
        // yet.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("行测入门精讲", "第一讲 行测概述", "00:20  未观看", "讲义"))));

        // Advancing the main looper's clock by 10 s moves playback to 10000 of 20000 ms, which is
        // the 50% asserted below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        driver.top().onBackPressed();
        assertEquals(detail, driver.settle());
        // the course page's video tab, reloaded on the way back, has the position
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("00:20  已学50%")));
        // The poll returns null until the server has stored progress under lesson id 1011 on the
        // account.
        JSONObject progress = driver.waitFor(() -> user.vodProgress.getJSONObject("1011"));
        // Mapping any other value to null keeps the poll going until the saved process reaches 10
        // / 20 s = 50.
        assertEquals(50, driver.waitFor(() -> progress.getIntValue("process") == 50 ? 50 : null).intValue());
        // look_time is in seconds: the ten seconds the looper was advanced.
        assertEquals(10, progress.getIntValue("look_time"));

        // opened again it resumes where it stopped and lists the lesson as half watched
        player = null;
        driver.playLesson(detail, "第一讲 行测概述");
        assertTrue(driver.waitFor(() -> player != null && player.isPlaying()));
        // Resuming means starting at the stored 10 s or later, not at zero.
        assertTrue(player.getCurrentPosition() >= 10000);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("00:20  :已观看50%")));
    }

    @Test
    public void aLessonOfACourseNotOwnedDoesNotOpen() {
        MainPage main = driver.logIn(AppDriver.newUser());
        // Lesson 1011 belongs to c101, which this fresh user does not own.
        open(main, "user_course_vod", "{\"id\":\"1011\",\"is_cache\":\"1\",\"open\":\"\"}");
        assertTrue(driver.waitFor(() -> "请先获得课程".equals(ShadowToast.getTextOfLatestToast())));
        // The refused unit leaves the main page on top.
        assertEquals(main, driver.settle());
    }

    @Test
    public void theLiveRoomOpensWithItsChatOnlyWhileTheLessonIsOn() {
        Store.Account user = AppDriver.newUser();
        user.virtualGoods.getJSONArray("course").add("c102");
        // Unlike the vod test, this course is also given an expiry 30 days ahead in the account's
        // goods.
        user.goods.getJSONObject("course").put("c102", LocalDate.now().plusDays(30).toString());
        // The owner count is read from the store first, so the expected "N人在学" label matches what
        // the room shows.
        int owners = AppDriver.server().store().courseOwners("c102");
        Activity detail = driver.openCourse(user, "行测系统提高班");

        driver.clickRow(detail, "每日答疑直播间");
        assertTrue(driver.waitFor(() -> driver.top() instanceof UserCourseLiveActivity));
        String participants = owners + "人在学";
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList(
                "每日答疑直播间", participants, "聊天", "王老师", "同学们好，今晚讲言语理解"))));
        // The live room created its own player through the create hook, and that player is
        // playing.
        assertTrue(player.isPlaying());
        driver.top().onBackPressed();
        assertEquals(detail, driver.settle());

        // the seed's l1021 is over: the server refuses its room too
        open(detail, "user_course_live", "{\"id\":\"l1021\"}");
        // Refused rooms show a toast and leave the course detail on top.
        assertTrue(driver.waitFor(() -> "直播已结束".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(detail, driver.settle());
    }

    /** Opens the unit as the course detail's commands do. */
    static void open(Activity main, String unitKey, String constructParam) {
        // The construct parameter is spliced in as raw JSON text, so callers must pass a valid
        // JSON object literal.
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"options\":{\"constructParam\":" + constructParam + "}}");
    }
}
