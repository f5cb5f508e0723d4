/*
 * Describes the user_order unit. The no-argument constructor fills the BaseUnit settings that lead
 * to UserOrderActivity, and the Parcelable methods carry those settings through a Parcel by
 * writing and reading eight fields in one fixed order.
 */
package cn.net.sylera.shikaotong.futures.units.user_order;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_order.page.UserOrderActivity;

public class User_order extends BaseUnit implements Parcelable {

    public User_order() {
        // constructParam and unitDataUpdatdPack are not set here, so they are parceled as null
        // unless something assigns them later.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_order";
    }

    @Override
    protected Class<?> getMainPage() {
        return UserOrderActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in User_order(Parcel) exactly; swapping two
        // strings would silently swap their values when the unit is rebuilt.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_order(Parcel in) {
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
     * Parcel readers look up this static CREATOR to rebuild a User_order through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<User_order> CREATOR = new Parcelable.Creator<User_order>() {
        @Override
        public User_order createFromParcel(Parcel source) {
            return new User_order(source);
        }

        @Override
        public User_order[] newArray(int size) {
            return new User_order[size];
        }
    };
}
