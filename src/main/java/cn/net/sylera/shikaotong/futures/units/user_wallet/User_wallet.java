/*
 * Describes the user_wallet unit and lets it be passed through a Parcel. The constructor fixes the
 * unit's settings, and getMainPage names UserWalletActivity as the page for this unit.
 * writeToParcel, the Parcel constructor and CREATOR work together, so a unit written out is
 * rebuilt with the same field values.
 */
package cn.net.sylera.shikaotong.futures.units.user_wallet;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_wallet.page.UserWalletActivity;

public class User_wallet extends BaseUnit implements Parcelable {


    /**
     * Every new instance gets the same fixed settings; constructParam and unitDataUpdatdPack are
     * not set here but are still written to and read from the parcel.
     */
    public User_wallet() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_wallet";
    }


    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return (Class<?>) UserWalletActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight values whose order must match the Parcel constructor exactly, because Parcel
     * reads are positional; each boolean goes as one byte, 1 for true and 0 for false.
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

    /**
     * Reads in the same order as writeToParcel; any byte other than 0 reads as true.
     */
    protected User_wallet(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_wallet> CREATOR = new Parcelable.Creator<User_wallet>() {
        @Override
        public User_wallet createFromParcel(Parcel source) {
            return new User_wallet(source);
        }

        @Override
        public User_wallet[] newArray(int size) {
            return new User_wallet[size];
        }
    };
}
