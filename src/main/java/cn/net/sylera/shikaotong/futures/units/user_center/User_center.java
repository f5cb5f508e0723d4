/*
 * Describes the user-centre unit for the BaseUnit container system and makes it Parcelable so it
 * can be passed between components. The no-argument constructor fills the defaults: the main
 * container, root stack, animation on, and Local construction in Async mode. writeToParcel and the
 * Parcel constructor must keep the same field order, because the fields are read back by position.
 */
package cn.net.sylera.shikaotong.futures.units.user_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;

public class User_center extends BaseUnit implements Parcelable {
    public User_center() {
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_center";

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
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as a single byte, 1 for true and 0 for false; on reading, any nonzero
        // byte counts as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_center(Parcel in) {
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
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel, here
     * through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<User_center> CREATOR = new Parcelable.Creator<User_center>() {
        @Override
        public User_center createFromParcel(Parcel source) {
            return new User_center(source);
        }

        @Override
        public User_center[] newArray(int size) {
            return new User_center[size];
        }
    };
}
