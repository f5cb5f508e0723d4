/*
 * Turns a message into a short toast built with the application context from SkbApp, so showing it
 * needs no activity, and hands the work to the main looper whenever the caller is on another
 * thread.
 */
package cn.net.sylera.shikaotong.futures.pdu.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.net.sylera.shikaotong.futures.SkbApp;

/**
 * A short message (toast); callable from any thread. An empty message shows nothing.
 */
public class Alert {

    public static void open(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // On the main thread the toast is shown at once. From any other thread it is posted to a
        // handler on the main looper, because toasts must be shown from a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
        }
    }

    private static void show(String message) {
        Toast.makeText(SkbApp.getmContext(), message, Toast.LENGTH_SHORT).show();
    }
}
