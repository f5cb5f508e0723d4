/*
 * Describes the question-set unit and decides which screen opens it. The constructor fixes the
 * unit's launch settings. getMainPage reads the set number from constructParam and checks whether
 * the user qualifies for that virtual good. It writes the result back into constructParam as
 * "type", then returns the detail screen if qualified and the shopping-guide screen otherwise. The
 * unit is Parcelable so it can be passed between components with its state intact.
 */
package cn.net.sylera.shikaotong.futures.units.user_question_set;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.sylera.shikaotong.futures.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_question_set extends BaseUnit implements Parcelable {

    public User_question_set() {

        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";

        constructMode = "Async";

        unitKey = "user_question_set";
    }

    @Override
    public Class<?> getMainPage() {
        boolean isQualified = false;
        // With null or empty constructParam no check runs and the shopping-guide page is returned.
        // Example: {"no":"A1"} for a qualified user becomes {"no":"A1","type":true}, and the
        // detail page is returned.
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(constructParam);
            String no = constructParamJsonObj.getString("no");
            isQualified = CommonUtil.checkVirtualGoods("question_set", no);
            // Stored as a boolean, replacing any existing "type" key, so calling getMainPage again
            // simply rewrites it.
            constructParamJsonObj.put("type", isQualified);
            constructParam = constructParamJsonObj.toJSONString();
        }
        return isQualified ? UserQuestionSetDetailActivity.class : UserQuestionSetShoppingGuideActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, since values are read back by
        // position; booleans are written as one byte, 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Restores every field from the parcel, so the defaults set in the no-argument constructor are
     * not reapplied.
     */
    protected User_question_set(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * CREATOR is the static field Android uses to rebuild this class, or an array of it, from a
     * Parcel.
     */
    public static final Creator<User_question_set> CREATOR = new Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };
}
