/*
 * Describes the user news unit: the constructor fixes its keys and flags, open defers to the base
 * unit, getMainPage names MainPage as the host page, and the Parcelable methods let the unit be
 * passed between Android components. writeToParcel and the Parcel constructor handle the same
 * eight fields in the same order, so a unit rebuilt from a parcel carries the values it was
 * written with.
 */
package cn.net.sylera.shikaotong.futures.units.user_news;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;

public class User_news extends BaseUnit implements Parcelable {
    public User_news() {
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_news";
    }

    @Override
    public void open(String levelKeys, Activity activity) {
        super.open(levelKeys, activity);
    }

    @Override
    public Class getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is a contract with the Parcel constructor below; adding, removing or
        // reordering a write without the matching read shifts every later field. Each boolean goes
        // out as one byte, 1 or 0.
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
     * Reads the fields back in exactly the order writeToParcel wrote them; any nonzero byte reads
     * as true.
     */
    protected User_news(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_news> CREATOR = new Parcelable.Creator<User_news>() {
        @Override
        public User_news createFromParcel(Parcel source) {
            return new User_news(source);
        }

        @Override
        public User_news[] newArray(int size) {
            return new User_news[size];
        }
    };
}
