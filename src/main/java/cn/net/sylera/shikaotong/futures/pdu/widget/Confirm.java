package cn.net.sylera.shikaotong.futures.pdu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

/**
 * A dialog with a title, a text and up to three buttons. btns is a JSON array of
 * {"label": "...", "cmd_click": {"cmdType": "...", "param": {...}}}, shown as the positive,
 * negative and neutral button in array order; a click closes the dialog and runs the button's
 * command. Without buttons there is one "确定" that only closes.
 */
public class Confirm {

    public static void open(final Activity activity, String title, String text, String btns) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
        if (text != null && !text.isEmpty()) {
            builder.setMessage(text);
        }
        JSONArray buttons = JsonUtil.toJSONArray(btns);
        if (buttons == null || buttons.isEmpty()) {
            builder.setPositiveButton("确定", null);
        } else {
            for (int i = 0; i < buttons.size() && i < 3; i++) {
                JSONObject btn = buttons.getJSONObject(i);
                String label = JsonUtil.getJsonData(btn, "label");
                final String cmdType = JsonUtil.getJsonData(btn, "cmd_click.cmdType");
                final String param = JsonUtil.getJsonData(btn, "cmd_click.param");
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!cmdType.isEmpty()) {
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                    }
                };
                if (i == 0) {
                    builder.setPositiveButton(label, listener);
                } else if (i == 1) {
                    builder.setNegativeButton(label, listener);
                } else {
                    builder.setNeutralButton(label, listener);
                }
            }
        }
        builder.create().show();
    }
}
