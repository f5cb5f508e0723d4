/*
 * Wraps a single Android MediaPlayer and drives it from a path to playback. play() throws away any
 * earlier player, sets the source and display, and prepares asynchronously. On prepared it seeks
 * to the start second and starts. The prepared flag gates every query, so callers get -1, 0 or
 * false until playback is ready. Directories are deleted recursively in the same class.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_vod.util;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * 视频播放（Android 的 MediaPlayer）与缓存目录的删除
 */
public class VideoPlayerUtil {
    private MediaPlayer player;
    /**
     * True only between onPrepared and the next release(); getPosition, getDuration and isPlaying
     * give fallback values while it is false.
     */
    private boolean prepared;

    /** 播放状态的回调 */
    public interface PlayListener {
        void onCompletion();

        void onError();
    }

    /**
     * 播放 path（网址或本地文件），准备好后从 seconds 秒处开始
     */
    public void play(String path, final int seconds, SurfaceHolder holder, final PlayListener listener) {
        // The old player is freed first, so a new source never plays on top of an old one.
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            release();
            listener.onError();
            return;
        }
        // With no surface yet the video plays without a picture until setDisplay is called.
        if (holder != null) {
            player.setDisplay(holder);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (seconds > 0) {
                    // Seconds become milliseconds: 90 gives seekTo(90000). A value of 0 or less
                    // starts from the beginning.
                    mp.seekTo(seconds * 1000);
                }
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError();
                // Returning true tells MediaPlayer the error was handled, so the completion
                // listener is not called as well.
                return true;
            }
        });
        player.prepareAsync();
    }

    /** 视频画面（画面建好后才有） */
    public void setDisplay(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    /** 已播放到的秒数；未准备好时为 -1 */
    public int getPosition() {
        // Integer division truncates: 125400 ms gives 125.
        return player != null && prepared ? player.getCurrentPosition() / 1000 : -1;
    }

    /** 视频总秒数；未准备好时为 0 */
    public int getDuration() {
        return player != null && prepared ? player.getDuration() / 1000 : 0;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when there was no player, so a fresh instance and a released one report the
        // same way.
        prepared = false;
    }

    /**
     * 删除目录及其中的一切
     */
    public boolean deleteDir(String path) {
        return deleteDir(new File(path));
    }

    /**
     * Depth first: children go before their parent, because File.delete fails on a non-empty
     * directory. A plain file has no listing and is deleted directly. The result only tells
     * whether the top entry was deleted.
     */
    private boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        return dir.delete();
    }
}
