// Stand-in for XG push (com.tencent.android.tpush): a plain stand-in for a push service, with only the members this app calls.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Push registration without a push server: registering always succeeds, on the main thread,
 * with a device token made on this machine (one per process) and flag 0. No push ever arrives.
 */
public class XGPushManager {
    private static final String TOKEN = UUID.randomUUID().toString();

    private XGPushManager() {
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(TOKEN, 0);
            }
        });
    }

    /** Nothing to do: no push session is kept. */
    public static void onActivityStoped(Activity activity) {
    }
}
