/*
 * Describes the startup unit for the unit framework. The no-arg constructor sets its fixed
 * settings: launch stack, animation, local construction, async mode and the key "startup".
 * getMainPage ties the unit to StartupActivity. Parcelable support lets the unit be passed between
 * Android components, with writeToParcel and the Parcel constructor handling the same eight
 * fields.
 */
package cn.net.sylera.shikaotong.futures.units.startup;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.startup.page.StartupActivity;

public class Startup extends BaseUnit implements Parcelable {
    public Startup() {
        containerKey = null;
        rootstack = true;  /*是否放啟動堆棧*/
        animat = true;
        construct = "Local"; /*構建方式*/
        constructMode = "Async";
        unitKey = "startup";
    }

    @Override
    public Class<?> getMainPage() {
        return StartupActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one,
        // so adding, removing or reordering a field here needs the same change there.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Startup(Parcel in) {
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
     * Android finds this creator by the static field name CREATOR when rebuilding a Startup from a
     * Parcel.
     */
    public static final Parcelable.Creator<Startup> CREATOR = new Parcelable.Creator<Startup>() {
        @Override
        public Startup createFromParcel(Parcel source) {
            return new Startup(source);
        }

        @Override
        public Startup[] newArray(int size) {
            return new Startup[size];
        }
    };
}
