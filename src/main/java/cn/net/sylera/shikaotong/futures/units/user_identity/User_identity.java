/*
 * Describes the unit keyed "user_identity" as a BaseUnit whose main page is
 * UserIdentityShoppingGuideActivity, with its defaults set by an instance initializer. It is
 * Parcelable: writeToParcel and the Parcel constructor move the same eight inherited fields in the
 * same order, so an instance can be sent through an Android Parcel and rebuilt on the other side.
 */
package cn.net.sylera.shikaotong.futures.units.user_identity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_identity.page.UserIdentityShoppingGuideActivity;

public class User_identity extends BaseUnit implements Parcelable {

    {
        // Runs before any constructor body, so the Parcel constructor below overwrites these
        // defaults with the parcelled values; constructParam and unitDataUpdatdPack are not set
        // here and keep whatever BaseUnit gives them.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_identity";
    }

    @Override
    public Class<?> getMainPage() {
        return UserIdentityShoppingGuideActivity.class;
    }

    /**
     * Android finds this public static final field by its name when rebuilding a User_identity
     * from a Parcel.
     */
    public static final Parcelable.Creator<User_identity> CREATOR = new Parcelable.Creator<User_identity>() {
        @Override
        public User_identity createFromParcel(Parcel source) {
            return new User_identity(source);
        }

        @Override
        public User_identity[] newArray(int size) {
            return new User_identity[size];
        }
    };

    public User_identity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format and must match the reads in
        // User_identity(Parcel); each boolean goes out as one byte, 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_identity(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }


}
