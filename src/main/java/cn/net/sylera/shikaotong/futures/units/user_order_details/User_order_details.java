/*
 * Describes the order details unit: its default construct settings, the activity that shows it,
 * and how it is written to and read from a Parcel so it can be passed between components.
 */
package cn.net.sylera.shikaotong.futures.units.user_order_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_order_details.page.UserOrderDetailsActivity;

public class User_order_details extends BaseUnit implements Parcelable {

    /**
     * Defaults are no container, not a stack root, animated, built from the server asynchronously,
     * and keyed user_order_details.
     */
    public User_order_details() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey="user_order_details";
    }

    @Override
    protected Class<?> getMainPage() {
        return UserOrderDetailsActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, and each boolean goes as one
     * byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_order_details(Parcel in) {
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

    public static final Parcelable.Creator<User_order_details> CREATOR = new Parcelable.Creator<User_order_details>() {
        @Override
        public User_order_details createFromParcel(Parcel source) {
            return new User_order_details(source);
        }

        @Override
        public User_order_details[] newArray(int size) {
            return new User_order_details[size];
        }
    };
}
