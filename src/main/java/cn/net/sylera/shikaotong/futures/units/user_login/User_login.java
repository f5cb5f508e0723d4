/*
 * Describes the unit keyed "user_login" as a BaseUnit whose main page is UserLoginActivity; its
 * defaults match the identity unit's apart from the key and construct, which is "Server" here. It
 * is Parcelable, moving the same eight inherited fields out and back in one fixed order.
 */
package cn.net.sylera.shikaotong.futures.units.user_login;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_login.page.UserLoginActivity;

public class User_login extends BaseUnit implements Parcelable {

    {
        // Runs before any constructor body, so when an instance is built through
        // User_login(Parcel) these values are replaced by the parcelled ones.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_login";
    }

    @Override
    public Class<?> getMainPage() {
        return UserLoginActivity.class;
    }

    public static final Parcelable.Creator<User_login> CREATOR = new Parcelable.Creator<User_login>() {
        @Override
        public User_login createFromParcel(Parcel source) {
            return new User_login(source);
        }

        @Override
        public User_login[] newArray(int size) {
            return new User_login[size];
        }
    };

    public User_login() {
    }

    /**
     * 0 means the parcel written below carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: User_login(Parcel) must read in exactly this order
        // or every later field receives the wrong value.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_login(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Booleans travel as a single byte; any nonzero value reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

}
