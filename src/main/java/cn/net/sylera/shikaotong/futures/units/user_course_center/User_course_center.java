/*
 * A BaseUnit that describes the "user_course_center" unit: it uses the "main" container, shows
 * MainPage, and loads from the server in async mode. It is a Parcelable, so it can travel in a
 * Bundle or an Intent. writeToParcel writes eight fields, and the Parcel constructor reads them
 * back in the same order, so the two lists must stay in step.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;

public class User_course_center  extends BaseUnit implements Parcelable {
    /**
     * Fixed settings for this unit; constructParam and unitDataUpdatdPack keep whatever BaseUnit
     * gives them.
     */
    public User_course_center(){
        containerKey = "main";
        rootstack   = true;
        animat      = true;
        construct   = "Server";
        constructMode = "Async";
        unitKey     = "user_course_center";
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor exactly; moving one
        // write shifts every later read.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte each, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_course_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_course_center> CREATOR = new Parcelable.Creator<User_course_center>() {
        @Override
        public User_course_center createFromParcel(Parcel source) {
            // Builds the object through the Parcel constructor, so the default constructor's fixed
            // values are not applied on this path.
            return new User_course_center(source);
        }

        @Override
        public User_course_center[] newArray(int size) {
            return new User_course_center[size];
        }
    };
}
