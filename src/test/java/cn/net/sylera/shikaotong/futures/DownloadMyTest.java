/*
 * Drives the download flow through the UI and checks each screen against the files on disk and
 * CacheVideoUtil's records. The single test downloads two lessons with the download helper. It
 * then goes from the course page's cache button to the per-course list and plays one lesson with
 * the server out of reach. Finally it deletes one lesson by its row and the rest after the confirm
 * dialog. Later steps check the files returned by the earlier downloads, so the steps must run in
 * this order.
 */
package cn.net.sylera.shikaotong.futures;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

import cn.net.sylera.shikaotong.futures.units.download_my.page.DownLoadActivity;
import cn.net.sylera.shikaotong.futures.units.download_my.page.MyDownLoadActivity;
import cn.net.sylera.shikaotong.futures.units.download_my.util.CacheVideoUtil;
import cn.net.sylera.shikaotong.futures.units.user_course_vod.page.UserCourseVodActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** download_my: lessons downloaded from the lesson page (opened from the course page) show as cached there and, from its cache button, are listed by course; play offline, and are deleted one by one or all after the Confirm. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
public class DownloadMyTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void downloadedLessonsAreListedPlayedOfflineAndDeleted() {
        UserCourseVodTest.mediaOf20Seconds();
        Store.Account user = AppDriver.newUser();
        user.virtualGoods.getJSONArray("course").add("c101");
        Activity detail = driver.openCourse(user, "行测入门精讲");
        File first = download(detail, "第一讲 行测概述", "1011");
        // The expected size works out to 44 + 160000 = 160044 bytes, and it depends on the media
        // prepared by mediaOf20Seconds at the start.
        assertEquals(44 + 20 * 8000, first.length());
        // Opens the second chapter's row so that its lesson row is present when the download
        // helper plays it.
        driver.clickListRow(detail, "第二章 言语理解");
        File second = download(detail, "第二讲 逻辑填空", "1012");
        // The course page's own row for the second lesson must reach the cached label, which shows
        // that the page picked up the finished download.
        assertTrue(driver.waitFor(() -> AppDriver.listRow(detail.getWindow().getDecorView(), "第二讲 逻辑填空")
                .findViewById(R.id.tv_cache) instanceof TextView tv && "已缓存".contentEquals(tv.getText())));

        driver.click(detail, R.id.ll_cache);
        Activity mine = driver.waitFor(() -> driver.top() instanceof MyDownLoadActivity ? driver.top() : null);
        // The count on the course entry reflects both downloads.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList("我的下载", "行测入门精讲", "已缓存2个视频"))));
        driver.clickRow(mine, "行测入门精讲");
        Activity course = driver.waitFor(() -> driver.top() instanceof DownLoadActivity ? driver.top() : null);
        // The course holds three lessons, two of which are cached.
        assertTrue(driver.waitFor(() -> driver.visibleTexts().containsAll(Arrays.asList(
                "行测入门精讲", "第一讲 行测概述", "第二讲 逻辑填空", "本视频共3个视频，已缓存2个"))));

        // played offline: the server is out of reach, the file plays
        String server = Config.SERVER_URL;
        // Nothing answers on port 1 of the local host, so any network request fails; the finally
        // block puts the real address back for the rest of the test.
        Config.SERVER_URL = "http://127.0.0.1:1/api";
        try {
            driver.clickRow(course, "第一讲 行测概述");
            assertTrue(driver.waitFor(() -> driver.top() instanceof UserCourseVodActivity && UserCourseVodTest.player.isPlaying()));
            // The player's source must be the cached file's path rather than a network address.
            assertEquals(DataSource.toDataSource(first.getPath()), UserCourseVodTest.shadow.getDataSource());
            driver.top().onBackPressed();
            // settle returns the top activity, which must be the per-course list again.
            assertEquals(course, driver.settle());
        } finally {
            Config.SERVER_URL = server;
        }

        // one deleted by its row's delete button
        View row = AppDriver.row(course.getWindow().getDecorView(), "第二讲 逻辑填空");
        row.findViewById(R.id.tv_delete).performClick();
        driver.settle();
        assertTrue(driver.visibleTexts().contains("本视频共3个视频，已缓存1个"));
        assertFalse(second.exists());
        // Besides the file, the cache record for lesson 1012 is cleared.
        assertEquals(0, CacheVideoUtil.getInstance().checkVideoCache("1012"));

        // all of the course after the Confirm
        driver.click(course, R.id.ll_clear);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定删除本课程的全部缓存视频吗？", shadowOf(confirm).getMessage());
        // Tapping the positive button is what deletes; without it nothing is removed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertTrue(driver.visibleTexts().contains("本视频共3个视频，已缓存0个"));
        assertFalse(first.exists());
        // An empty list from getVideoStatus(2) shows that no cache records remain.
        assertEquals(0, CacheVideoUtil.getInstance().getVideoStatus(2).size());
    }

    /** Plays the course page's lesson, taps its cache button and waits for the download; returns the file. */
    private File download(Activity detail, String name, String id) {
        // Each call goes through the lesson page: its cache button starts the download, and the
        // page's label changes to the cached text when the download completes.
        driver.playLesson(detail, name);
        Activity vod = driver.waitFor(() -> driver.top() instanceof UserCourseVodActivity ? driver.top() : null);
        // Waits for the cache button's label so that the click lands after the page has loaded.
        driver.waitFor(() -> driver.visibleTexts().contains("缓存"));
        driver.click(vod, R.id.ll_cache);
        assertTrue(driver.waitFor(() -> driver.visibleTexts().contains("已缓存")));
        vod.onBackPressed();
        driver.settle();
        // The path comes from the record CacheVideoUtil keeps under the lesson id, so the caller
        // can later check the file's size and whether it still exists.
        return new File(CacheVideoUtil.getInstance().getVideoById(id).getString("path"));
    }
}
