// Stand-in for the woblog downloader (cn.woblog.android.downloader): a small working replacement with only the members this app calls.
package cn.woblog.android.downloader.config;

/** The downloader's settings: thread counts and network timeouts (ms). */
public class Config {
    private int downloadThread = 2;
    private int eachDownloadThread = 1;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    /** How many files download at once. */
    public void setDownloadThread(int downloadThread) {
        this.downloadThread = downloadThread;
    }

    /** How many threads share one file. */
    public void setEachDownloadThread(int eachDownloadThread) {
        this.eachDownloadThread = eachDownloadThread;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getDownloadThread() {
        return downloadThread;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
