/*
 * Describes the "download_my" unit to the BaseUnit machinery. The no-argument constructor fills in
 * fixed defaults, and getMainPage names MyDownLoadActivity as the screen to open. The class is
 * Parcelable so a unit can travel inside an Intent, which means the Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package cn.net.sylera.shikaotong.futures.units.download_my;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.download_my.page.MyDownLoadActivity;

public class Download_my extends BaseUnit implements Parcelable
{
    /**
     * Defaults are no container, not a stack root, animated, built locally and synchronously;
     * constructParam and unitDataUpdatdPack keep whatever BaseUnit gives them.
     */
    public Download_my()
    {
        super();

        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "download_my";
    }
    @Override
    protected Class<?> getMainPage()
    {
        return MyDownLoadActivity.class;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field has to be
     * added at the same position in both methods.
     */
    protected Download_my(Parcel in)
    {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (!this.animat ? 0 : 1));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android uses this static creator to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Download_my> CREATOR = new Parcelable.Creator<Download_my>()
    {
        @Override
        public Download_my createFromParcel(Parcel in)
        {
            return new Download_my(in);
        }
        @Override
        public Download_my[] newArray(int size)
        {
            return new Download_my[size];
        }
    };
}
