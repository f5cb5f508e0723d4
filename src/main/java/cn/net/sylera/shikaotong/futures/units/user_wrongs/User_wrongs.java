/*
 * Describes the wrong-questions unit with fixed settings, names UserWrongsActivity as its main
 * page, and carries eight unit fields through a Parcel. writeToParcel and the Parcel constructor
 * must handle those fields in the same order. CREATOR is how Android rebuilds the unit from a
 * Parcel.
 */
package cn.net.sylera.shikaotong.futures.units.user_wrongs;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_wrongs.page.UserWrongsActivity;

public class User_wrongs extends BaseUnit implements Parcelable{

    /**
     * Fixed defaults: no container key, not a stack root, animated, built locally and
     * synchronously. constructParam and unitDataUpdatdPack keep whatever BaseUnit gives them.
     */
    public User_wrongs() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";   //同步获取数据

        unitKey = "user_wrongs";
    }

    @Override
    public Class<?> getMainPage() {
        return UserWrongsActivity.class;
    }

    @Override
    public void open(String constructParam, Activity context) {
        // Adds nothing to the base behaviour.
        super.open(constructParam,context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor exactly; a swapped pair
        // would load one field's value into another.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_wrongs(Parcel in) {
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
     * Parcelable needs a public static field named CREATOR to recreate instances.
     */
    public static final Creator<User_wrongs> CREATOR = new Creator<User_wrongs>() {
        @Override
        public User_wrongs createFromParcel(Parcel source) {
            return new User_wrongs(source);
        }

        @Override
        public User_wrongs[] newArray(int size) {
            return new User_wrongs[size];
        }
    };
}
