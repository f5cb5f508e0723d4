/*
 * Picks the screen that opens a course: the detail page when the user already owns the course
 * whose number is in constructParam, and the shopping guide otherwise. getMainPage also writes the
 * ownership result back into constructParam as a type flag, so the chosen page receives it with
 * the rest of its parameters. The unit's fields travel between components as a Parcelable, written
 * and read in one fixed order.
 */
package cn.net.sylera.shikaotong.futures.units.user_course;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_course.page.UserCourseDetailActivity;
import cn.net.sylera.shikaotong.futures.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_course extends BaseUnit implements Parcelable {

    /**
     * Defaults for a fresh unit: no container, not a stack root, animated, built locally and
     * asynchronously; constructParam and unitDataUpdatdPack are not set here.
     */
    public User_course() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_course";
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {
        /**
         * 已拥有该课程时返回 UserCourseDetailActivity
         * 否则返回 UserCourseShoppingGuideActivity
         */
        boolean isQualified = false;
        // With a null or empty constructParam the ownership check is skipped, isQualified stays
        // false and the shopping guide is chosen.
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(constructParam);
            // The course number is read from the no key and checked under the course kind of
            // virtual goods.
            String no = constructParamJsonObj.getString("no");
            //把检查结果写回 constructParam 的 type 字段
            isQualified = CommonUtil.checkVirtualGoods("course", no);
            constructParamJsonObj.put("type", isQualified);
            constructParam = constructParamJsonObj.toJSONString();

        }
        return isQualified ? UserCourseDetailActivity.class : UserCourseShoppingGuideActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight values by position, so the order must match the Parcel constructor below; each
     * boolean goes as one byte, 1 or 0.
     */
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

    /**
     * Reads back in exactly the order writeToParcel wrote; any nonzero byte counts as true.
     */
    protected User_course(Parcel in) {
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
     * Lets Android rebuild a User_course from a Parcel through the protected constructor and size
     * arrays of it.
     */
    public static final Creator<User_course> CREATOR = new Creator<User_course>() {
        @Override
        public User_course createFromParcel(Parcel source) {
            return new User_course(source);
        }

        @Override
        public User_course[] newArray(int size) {
            return new User_course[size];
        }
    };
}
