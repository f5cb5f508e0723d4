package cn.net.liantigou.pdu.api;

/**
 * Answer of an {@link Api} request, on the main thread.
 */
public interface ApiCallBack {
    /** Any HTTP answer; the pool updates it carried are merged first, and dp_isupdated tells whether there were any. */
    void onResponse(String result, boolean dp_isupdated);

    /** The server could not be reached; the message is shown to the user. */
    void onError(String error);
}
