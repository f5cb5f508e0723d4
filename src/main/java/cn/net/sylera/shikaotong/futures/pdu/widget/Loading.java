package cn.net.sylera.shikaotong.futures.pdu.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The page's loading dialog. start() while one is shown does nothing; finish(key) closes only a
 * dialog started with that key; finish() closes any. Neither finish ever throws.
 */
public class Loading {
    private final Activity activity;
    private ProgressDialog dialog;
    private String key;

    public Loading(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        start(null, "加载中…");
    }

    public void start(String key, String text) {
        if (isShow() || activity.isFinishing()) {
            return;
        }
        try {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(text);
            dialog.setCancelable(false);
            dialog.show();
            this.key = key;
        } catch (Exception e) {
            dialog = null;
        }
    }

    public void finish() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        dialog = null;
        key = null;
    }

    public void finish(String key) {
        if (dialog != null && key != null && key.equals(this.key)) {
            finish();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
