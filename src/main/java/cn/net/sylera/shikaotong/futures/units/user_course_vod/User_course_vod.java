/*
 * Describes the video-on-demand course unit for the app's unit framework. The default constructor
 * fills the inherited BaseUnit fields with fixed values, and getMainPage names the activity that
 * opens the unit. The Parcelable methods let the unit travel inside Intents or Bundles.
 * writeToParcel and the Parcel constructor must handle the same eight fields in the same order
 * with the same types, because a Parcel is read back purely by position.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_vod;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_course_vod.page.UserCourseVodActivity;

public class User_course_vod extends BaseUnit implements Parcelable {

    /**
     * Construct an instance of this unit
     */
    public User_course_vod() {
        // constructParam and unitDataUpdatdPack are not set here, so they keep whatever value
        // BaseUnit gives them.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_course_vod";
    }


    @Override
    public Class<?> getMainPage() {
        return UserCourseVodActivity.class;
    }


    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_course_vod(Parcel in) {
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
     * Android looks up this static field, which must be named CREATOR, to rebuild the unit from a
     * Parcel through the protected constructor.
     */
    public static final Creator<User_course_vod> CREATOR = new Creator<User_course_vod>() {
        @Override
        public User_course_vod createFromParcel(Parcel source) {
            return new User_course_vod(source);
        }

        @Override
        public User_course_vod[] newArray(int size) {
            // The array returned here holds only null entries; the system fills it afterwards.
            return new User_course_vod[size];
        }
    };
}
