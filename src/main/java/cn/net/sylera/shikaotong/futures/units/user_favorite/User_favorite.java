/*
 * Describes the favourites unit to the page framework: the settings it is built with, and that
 * UserFavoriteActivity is its page. It is Parcelable, so it can travel in Intent extras.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package cn.net.sylera.shikaotong.futures.units.user_favorite;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.units.user_favorite.page.UserFavoriteActivity;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;

/**
 * Unit descriptor of the favourites page (built locally from the pool; no constructParam).
 */
public class User_favorite extends BaseUnit implements Parcelable {
    /**
     * Fixed settings: Local construct in Sync mode under the key user_favorite, animated, not a
     * root stack, with no container.
     */
    public User_favorite() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "user_favorite";
    }

    @Override
    public Class getMainPage() {
        return UserFavoriteActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor exactly; booleans go as
        // one byte each.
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
     * Reads back in the order written above; any byte other than 0 counts as true.
     */
    protected User_favorite(Parcel in) {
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
     * Android requires a public static CREATOR field for every Parcelable; it rebuilds the unit
     * from a Parcel.
     */
    public static final Parcelable.Creator<User_favorite> CREATOR = new Parcelable.Creator<User_favorite>() {
        @Override
        public User_favorite createFromParcel(Parcel source) {
            return new User_favorite(source);
        }

        @Override
        public User_favorite[] newArray(int size) {
            return new User_favorite[size];
        }
    };
}
