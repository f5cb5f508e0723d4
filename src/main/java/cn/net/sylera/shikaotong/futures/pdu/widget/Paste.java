/*
 * Puts a text on the system clipboard as plain text under the label "text", then confirms the copy
 * with a toast through Alert.
 */
package cn.net.sylera.shikaotong.futures.pdu.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies a text to the clipboard and says so.
 */
public class Paste {
    private final Activity activity;

    public Paste(Activity activity) {
        this.activity = activity;
    }

    public void open(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, both the copy and the toast are skipped.
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        Alert.open("已复制");
    }
}
