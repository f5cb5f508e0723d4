package cn.net.liantigou.pdu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import cn.net.liantigou.pdu.api.Api;
import cn.net.sylera.shikaotong.futures.pdu.utils.AtyManager;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitActivity;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

/**
 * Runs the commands that unit data carries: {@code Pdu.cmd.run(context, cmdType, param)}, where
 * param is {"unitKey", "action", "options"}.
 * <ul>
 * <li>openUnit: opens the unit unitKey; options may carry constructParam, construct and unitData.</li>
 * <li>openWidget: param {"widget":"share_page","options":{title, description, thumbUrl, shareUrl}}.</li>
 * <li>closeUnit: finishes the page on top and calls reload(options) on the page it reveals, once
 * the submit queues are with the server.</li>
 * <li>callMethod: calls {@code public void <action>(Activity)} on the live page of unitKey
 * (the nearest from the top; the page on top when unitKey is empty), passing that page.</li>
 * </ul>
 */
public class CmdRunner {

    public void run(Context context, String cmdType, String param) {
        if (cmdType == null) {
            return;
        }
        JSONObject p = JsonUtil.toJSONObject(param);
        if (p == null) {
            p = new JSONObject();
        }
        Activity activity = context instanceof Activity ? (Activity) context : AtyManager.getInstance().currentActivity();
        String unitKey = p.getString("unitKey");
        String options = p.getString("options");
        switch (cmdType) {
            case "openUnit":
                BaseUnit unit = BaseUnit.create(unitKey);
                if (unit != null && activity != null) {
                    unit.openFrom(options, activity);
                }
                break;
            case "openWidget":
                JSONObject o = JsonUtil.getJSONObject(p, "options");
                if ("share_page".equals(p.getString("widget")) && o != null && activity != null) {
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, o.getString("title"))
                            .putExtra(Intent.EXTRA_TEXT, o.getString("title") + " " + o.getString("shareUrl"));
                    activity.startActivity(Intent.createChooser(send, o.getString("title")));
                }
                break;
            case "closeUnit":
                close(activity, options);
                break;
            case "callMethod":
                callMethod(activity, unitKey, p.getString("action"));
                break;
            default:
                LogUtil.e("unknown cmdType " + cmdType);
        }
    }

    private void close(Activity top, String options) {
        if (top == null) {
            return;
        }
        AtyManager manager = AtyManager.getInstance();
        Activity below = manager.below(top);
        top.finish();
        if (top instanceof BaseUnitActivity) {
            BaseUnit unit = ((BaseUnitActivity) top).unit;
            if (unit == null || !unit.animat) {
                top.overridePendingTransition(0, 0);
            }
        }
        if (below instanceof BaseUnitActivity) {
            final BaseUnitActivity page = (BaseUnitActivity) below;
            final String reloadOptions = options == null ? "" : options;
            // answers still in the submit queues reach the server first: the page reloads with their figures
            Api.afterSubmits(new Runnable() {
                @Override
                public void run() {
                    page.reload(reloadOptions);
                }
            });
        }
    }

    private void callMethod(Activity from, String unitKey, String name) {
        Activity target = unitKey == null || unitKey.isEmpty() ? from : AtyManager.getInstance().find(unitKey);
        if (target == null || name == null) {
            return;
        }
        try {
            Method method = target.getClass().getMethod(name, Activity.class);
            method.invoke(target, target);
        } catch (Exception e) {
            LogUtil.e("callMethod " + name + ": " + e);
        }
    }
}
