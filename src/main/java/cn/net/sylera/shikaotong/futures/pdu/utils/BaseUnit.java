package cn.net.sylera.shikaotong.futures.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.sylera.shikaotong.futures.ui.base.BaseMainActivity;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.utils.LogUtil;

/**
 * Descriptor of a unit: units.&lt;unitKey&gt;.&lt;UnitKey&gt; says how its data is built and which page shows it.
 */
public abstract class BaseUnit implements Parcelable {
    public String unitKey;
    /** "main": shown as a tab of the main page; null: a page of its own. */
    public String containerKey;
    /** The page becomes the root of the back stack. */
    public boolean rootstack;
    public boolean animat;
    /** "Local" or "Server". */
    public String construct;
    public String constructParam;
    /** "Sync" or "Async". */
    public String constructMode;
    /** The unitData patches of the open command: [{"k": "data.path", "v": value}]. */
    public String unitDataUpdatdPack;

    public BaseUnit() {
    }

    protected BaseUnit(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected abstract Class<?> getMainPage();

    /** The descriptor of a unit key, or null when there is none. */
    public static BaseUnit create(String unitKey) {
        try {
            String name = Character.toUpperCase(unitKey.charAt(0)) + unitKey.substring(1);
            return (BaseUnit) Class.forName(BaseUnit.class.getPackage().getName().replace(".pdu.utils", ".units.")
                    + unitKey + "." + name).newInstance();
        } catch (Exception e) {
            LogUtil.e("no unit " + unitKey + ": " + e);
            return null;
        }
    }

    /** Opens the unit from the given page, as the command openUnit does. */
    public void openFrom(String options, Activity father) {
        open(options, father);
    }

    protected void open(String options, Activity father) {
        JSONObject o = JsonUtil.toJSONObject(options);
        if (o != null) {
            constructParam = o.containsKey("constructParam") ? o.getString("constructParam") : constructParam;
            construct = o.containsKey("construct") ? o.getString("construct") : construct;
            constructMode = o.containsKey("constructMode") ? o.getString("constructMode") : constructMode;
            JSONArray unitData = o.getJSONArray("unitData");
            unitDataUpdatdPack = unitData == null ? null : unitData.toJSONString();
        }
        AtyManager manager = AtyManager.getInstance();
        BaseMainActivity main = "main".equals(containerKey) ? manager.find(BaseMainActivity.class) : null;
        if (main != null) {
            manager.finishAbove(main);
            main.changeFragment(this);
            return;
        }
        Intent intent = new Intent(father, getMainPage());
        intent.putExtra("unit", this);
        if ("main".equals(containerKey)) {
            intent.putExtra("container_config", Pdu.dp.get("c.container_config"));
        }
        father.startActivity(intent);
        if (!animat) {
            father.overridePendingTransition(0, 0);
        }
        if (rootstack) {
            manager.finishAllActivity();
        }
    }

    /** The unit data kept in the pool at u.&lt;unitKey&gt;, with the open command's patches applied. */
    public String getUnitData() {
        String data = Pdu.dp.get("u." + unitKey);
        JSONArray patches = JsonUtil.toJSONArray(unitDataUpdatdPack);
        if (patches != null) {
            for (int i = 0; i < patches.size(); i++) {
                JSONObject patch = patches.getJSONObject(i);
                data = Pdu.dp.updateNode(data, patch.getString("k"), patch.get("v"));
            }
        }
        return data;
    }

    /**
     * Builds the unit data for a page: LOCAL delivers the pool's unit data, SERVER asks the server
     * (action "") and delivers what it merged into the pool; DEFAULT follows construct and
     * constructMode (Async delivers the local data first, Sync shows loading while it asks).
     */
    public void construct(int mode, final Page page, final BaseUnitActivity host) {
        boolean server = mode == Page.SERVER || mode == Page.DEFAULT && "Server".equals(construct);
        final boolean sync = "Sync".equals(constructMode);
        if (mode == Page.LOCAL || mode == Page.DEFAULT && !(server && sync)) {
            Runnable local = new Runnable() {
                @Override
                public void run() {
                    page.onConstructUnitData(getUnitData(), false, "");
                }
            };
            if (sync) {
                local.run();
            } else {
                new Handler(Looper.getMainLooper()).post(local);
            }
        }
        if (!server) {
            return;
        }
        if (sync) {
            host.loading.start();
        }
        new Api(unitKey, "", constructParam == null ? "" : constructParam, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dp_isupdated) {
                if (sync) {
                    host.loading.finish();
                }
                page.onConstructUnitData(getUnitData(), true, result);
            }

            @Override
            public void onError(String error) {
                host.loading.finish();
                page.failInfo(error);
            }
        }).request();
    }

    /** A page that builds itself from unit data. */
    public interface Page {
        int DEFAULT = 0;
        int LOCAL = 1;
        int SERVER = 2;

        void onConstructUnitData(String unitData, boolean isServer, String serverResData);

        void failInfo(String info);
    }
}
