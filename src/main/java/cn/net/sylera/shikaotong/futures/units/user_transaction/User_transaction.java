/*
 * Describes the user_transaction unit to the BaseUnit framework. The constructor fills in its key,
 * container, stack, animation and construction settings. getMainPage names UserTransactionActivity
 * as the screen it opens, and Parcelable support lets the description pass between components.
 * writeToParcel and the Parcel constructor handle the same eight fields in the same order, so a
 * field added to one must be added to the other at the same position.
 */
package cn.net.sylera.shikaotong.futures.units.user_transaction;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_transaction.page.UserTransactionActivity;

public class User_transaction extends BaseUnit implements Parcelable {
    public User_transaction(){
        /****************************
         * section1 ：UnitIdentifier
         */
        unitKey = "user_transaction";		// 请保持与元件包的元件名称完全一致
        /******************************
         * section2：Container and Stack
         */
        containerKey = null;			// 指定所属容器的名称
        rootstack = false;		// 指定是否为根 stack
        animat = true;
        /******************************
         * section3：Construct
         */
        construct = "Server";
        constructMode = "Sync";
    }

    @Override
    public Class<?> getMainPage() {
        return UserTransactionActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // constructParam and unitDataUpdatdPack are not set by the public constructor, so they are
        // written as whatever BaseUnit holds. writeString accepts null.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Used only by CREATOR. Every field is overwritten from the parcel, so the defaults from the
     * public constructor do not apply to a rebuilt object.
     */
    protected User_transaction(Parcel in) {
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
     * Parcelable requires this static CREATOR field. The platform finds it by name to rebuild
     * single User_transaction objects and arrays of them.
     */
    public static final Creator<User_transaction> CREATOR = new Creator<User_transaction>() {
        @Override
        public User_transaction createFromParcel(Parcel source) {
            return new User_transaction(source);
        }

        @Override
        public User_transaction[] newArray(int size) {
            return new User_transaction[size];
        }
    };
}
