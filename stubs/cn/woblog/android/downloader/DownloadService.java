// Stand-in for the woblog downloader (cn.woblog.android.downloader): a small working replacement with only the members this app calls.
package cn.woblog.android.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.woblog.android.downloader.config.Config;

/**
 * The downloader's service, started and stopped by the app, and the keeper of the one download
 * manager of the process.
 */
public class DownloadService extends Service {
    private static DownloadManager downloadManager;

    /** The process's download manager, made with the config on the first call. */
    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context.getApplicationContext(), config);
        }
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** What a download reports, on the main thread. */
    public interface DownloadListener {
        void onDownloadSuccess(File file);

        void onDownloadFailed(String error);
    }

    /** The download manager: downloads files over HTTP, config.downloadThread at a time. */
    public static class DownloadManager {
        private final Context context;
        private final Config config;
        private final ExecutorService pool;
        private final Handler main = new Handler(Looper.getMainLooper());

        DownloadManager(Context context, Config config) {
            this.context = context;
            this.config = config;
            this.pool = Executors.newFixedThreadPool(Math.max(1, config.getDownloadThread()));
        }

        /** Downloads url into the file (its folders are made); the listener hears the end. */
        public void download(final String url, final File file, final DownloadListener listener) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    File part = new File(file.getPath() + ".part");
                    try {
                        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                        c.setConnectTimeout(config.getConnectTimeout());
                        c.setReadTimeout(config.getReadTimeout());
                        if (c.getResponseCode() != 200) {
                            throw new IOException("HTTP " + c.getResponseCode());
                        }
                        file.getParentFile().mkdirs();
                        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                        }
                        if (!part.renameTo(file)) {
                            throw new IOException("cannot write " + file);
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadSuccess(file);
                            }
                        });
                    } catch (final IOException e) {
                        part.delete();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadFailed(e.getMessage());
                            }
                        });
                    }
                }
            });
        }
    }
}
