package cn.net.sylera.shikaotong.futures.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.SubjectBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;

/**
 * Shared helpers of the pages: tinted icons, command params, ownership checks on the pool,
 * the current subject, empty views and small device checks.
 */
public class CommonUtil {

    /** Loads the image at url, tints it with color and shows it in each view; a null or empty url does nothing. */
    public static void bindImgWithColor(String url, final int color, final ImageView... views) {
        if (TextUtils.isEmpty(url) || views == null) {
            return;
        }
        Glide.with(SkbApp.getmContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                for (ImageView iv : views) {
                    if (iv != null) {
                        iv.setImageDrawable(DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), color));
                    }
                }
            }
        });
    }

    /** The param of an openUnit-style command: {"unitKey", "action", "options"}; null options are left out. */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        JSONObject param = new JSONObject(true);
        param.put("unitKey", unitKey);
        param.put("action", action);
        param.put("options", options);
        return param.toJSONString();
    }

    /** Whether the user owns the goods: p.user.virtual_goods.&lt;type&gt; contains no. */
    public static boolean checkVirtualGoods(String type, String no) {
        JSONArray owned = Pdu.dp.getJsonArray("p.user.virtual_goods." + type);
        return owned != null && owned.contains(no);
    }

    /**
     * Whether the user may use p.&lt;type&gt;.&lt;no&gt; by its usability: free yes; product when
     * p.user.qualification.&lt;type&gt; contains no; identity and course follow associated_no.
     */
    public static boolean checkQualification(String type, String no) {
        // The depth bound only guards against a cycle in the data.
        for (int depth = 0; depth < 10 && type != null && no != null; depth++) {
            JSONObject item = Pdu.dp.getJsonObject("p." + type + "." + no);
            String usability = JsonUtil.getJsonData(item, "usability");
            switch (usability) {
                case "free":
                    return true;
                case "product":
                    JSONArray qualified = Pdu.dp.getJsonArray("p.user.qualification." + type);
                    return qualified != null && qualified.contains(no);
                case "identity":
                case "course":
                    type = usability;
                    no = JsonUtil.getJsonData(item, "associated_no");
                    break;
                default:
                    return false;
            }
        }
        return false;
    }

    /** The user's subject p.user.setting.subject, looked up in p.subject.&lt;subjectgroup&gt; and its children; null when missing. */
    public static SubjectBean getSubject() {
        String key = Pdu.dp.get("p.user.setting.subject");
        String group = Pdu.dp.get("p.user.setting.subjectgroup");
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(group)) {
            return null;
        }
        return findSubject(JsonUtil.toJSONArray(Pdu.dp.get("p.subject." + group), SubjectBean.class), key);
    }

    private static SubjectBean findSubject(List<SubjectBean> subjects, String key) {
        if (subjects == null) {
            return null;
        }
        for (SubjectBean subject : subjects) {
            if (subject == null) {
                continue;
            }
            if (key.equals(subject.key)) {
                return subject;
            }
            SubjectBean found = findSubject(subject.child, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A centred text for empty lists. */
    public static View getEmptyView(String noitemText) {
        TextView tv = new TextView(SkbApp.getmContext());
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(SkbApp.getmContext(), 20);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(Style.gray3);
        tv.setTextSize(SkbApp.style == null ? 14 : SkbApp.style.fontsize(28, false));
        tv.setText(noitemText == null ? "" : noitemText);
        return tv;
    }

    /** Shows the container, or collapses it (GONE). */
    public static void setRvVisibility(boolean visible, View container) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Detaches the view from its parent so that it can be added elsewhere. */
    public static void removewSelfFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** The device's ANDROID_ID, "" when there is none. */
    public static String getclientcode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The share url with the item's no added as the query parameter "no". */
    public static String spellShareUrl(Activity activity, String url, String no) {
        if (url == null) {
            url = "";
        }
        return url + (url.contains("?") ? "&" : "?") + "no=" + no;
    }
}
