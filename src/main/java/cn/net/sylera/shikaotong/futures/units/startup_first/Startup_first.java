/*
 * Describes the startup_first unit, whose key StartupActivity passes in its first-launch openUnit
 * command. Its settings match the startup unit except that construct is "Server" and the key is
 * "startup_first". getMainPage ties the unit to StartupFirstActivity. The open override only
 * defers to BaseUnit. Parcelable support writes and reads the same eight fields in matching order.
 */
package cn.net.sylera.shikaotong.futures.units.startup_first;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.startup_first.page.StartupFirstActivity;

public class Startup_first extends BaseUnit implements Parcelable {
    public Startup_first() {
        containerKey = null;
        rootstack = true;  /*是否放啟動堆棧*/
        animat = true;
        // Unlike the startup unit's "Local", this unit's construction is marked "Server".
        construct = "Server"; /*構建方式*/
        constructMode = "Async";
        unitKey = "startup_first";
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }


    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field; a
        // mismatch would shift every later value.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as a single byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Startup_first(Parcel in) {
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
     * Android looks up this static CREATOR field by name to rebuild a Startup_first, or an array
     * of them, from a Parcel.
     */
    public static final Parcelable.Creator<Startup_first> CREATOR = new Parcelable.Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel source) {
            return new Startup_first(source);
        }

        @Override
        public Startup_first[] newArray(int size) {
            return new Startup_first[size];
        }
    };
}
