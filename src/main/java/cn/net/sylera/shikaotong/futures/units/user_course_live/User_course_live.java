/*
 * Describes the user_course_live unit for the BaseUnit framework. The constructor fixes its
 * settings, and getMainPage names UserCourseLiveActivity as the screen to show. The Parcelable
 * methods write and read eight inherited fields so the unit can travel in a Parcel. open adds
 * nothing to the inherited behaviour.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_live;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_course_live.page.UserCourseLiveActivity;

public class User_course_live extends BaseUnit implements Parcelable {
    /**
     * Fixed defaults for this unit: containerKey stays null, while constructParam and
     * unitDataUpdatdPack are not set here.
     */
    public User_course_live() {
        containerKey =null;
        rootstack = false;
        animat=true;
        construct="Server";
        constructMode ="Sync";
        unitKey="user_course_live";
    }
    @Override
    public void open(String options, Activity activity) {
        super.open(options,activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserCourseLiveActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reading constructor exactly, because a Parcel is read
        // back in the order it was written. Booleans go out as one byte, 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_course_live(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any non-zero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<User_course_live> CREATOR = new Creator<User_course_live>() {
        @Override
        public User_course_live createFromParcel(Parcel source) {
            return new User_course_live(source);
        }

        @Override
        public User_course_live[] newArray(int size) {
            return new User_course_live[size];
        }
    };
}
