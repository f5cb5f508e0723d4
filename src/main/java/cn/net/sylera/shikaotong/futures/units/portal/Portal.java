/*
 * Describes the portal unit for the unit framework: the constructor fixes its unit key, flags and
 * construct settings, getMainPage names PortalActivity as the page to show, and open passes
 * straight through to the BaseUnit logic. The Parcelable members let the unit travel inside an
 * Intent by writing eight fields and reading them back in the same order, so the write list and
 * the read list must always change together.
 */
package cn.net.sylera.shikaotong.futures.units.portal;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.portal.page.PortalActivity;

public class Portal extends BaseUnit implements Parcelable {

    /**
     * Defaults are no container key, the root-stack and animation flags on, and construct settings
     * "Server" and "Async"; constructParam and unitDataUpdatdPack keep whatever BaseUnit gives
     * them.
     */
    public Portal() {
        this.containerKey = null;
        this.rootstack = true;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "portal";
    }

    @Override
    public void open(String openparam, Activity fatherAty) {
        super.open(openparam, fatherAty);
    }

    @Override
    public Class<?> getMainPage() {
        return PortalActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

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
     * Reads in exactly the order writeToParcel wrote: two strings, then two bytes turned back into
     * booleans (any nonzero byte reads as true), then four strings.
     */
    protected Portal(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Portal> CREATOR = new Parcelable.Creator<Portal>() {
        @Override
        public Portal createFromParcel(Parcel source) {
            return new Portal(source);
        }

        @Override
        public Portal[] newArray(int size) {
            return new Portal[size];
        }
    };
}
