package cn.net.sylera.shikaotong.futures;

/**
 * App settings.
 */
public class Config {
    /** The backend server's address (see cn.net.liantigou.pdu.api.Api); the system property server.url overrides it. */
    public static String SERVER_URL = System.getProperty("server.url", "http://127.0.0.1:8080/api");

    /** Root folder of the cached videos, ending with "/"; SkbApp sets it under the app's files. */
    public static String VIDEO_URL = "";
}
