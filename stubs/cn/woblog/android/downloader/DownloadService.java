// Stand-in for the woblog downloader (cn.woblog.android.downloader): a small working replacement with only the members this app calls.
package cn.woblog.android.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.woblog.android.downloader.config.Config;

/**
 * The downloader's service, started and stopped by the app, and the keeper of the one download
 * manager of the process. Nothing in the app asks the manager to download yet, so it only holds
 * the settings it was made with.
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

    /** The download manager: the context and settings downloads will use. */
    public static class DownloadManager {
        private final Context context;
        private final Config config;

        DownloadManager(Context context, Config config) {
            this.context = context;
            this.config = config;
        }
    }
}
