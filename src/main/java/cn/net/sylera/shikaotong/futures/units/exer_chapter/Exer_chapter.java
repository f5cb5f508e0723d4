/*
 * Describes the "exer_chapter" unit: its settings and the page that opens for it,
 * ExerChapterActivity. It also writes its eight fields to a Parcel and restores them from one.
 */
package cn.net.sylera.shikaotong.futures.units.exer_chapter;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.exer_chapter.page.ExerChapterActivity;

public class Exer_chapter extends BaseUnit implements Parcelable {
    /**
     * Defaults for a new unit: no container, not a stack root, animated, built with "Local" in
     * "Async" mode.
     */
    public Exer_chapter() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "exer_chapter";
    }

    @Override
    public Class<?> getMainPage() {
        return ExerChapterActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor below, or
        // fields would be read into the wrong places.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Exer_chapter(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Exer_chapter> CREATOR = new Parcelable.Creator<Exer_chapter>() {
        @Override
        public Exer_chapter createFromParcel(Parcel source) {
            return new Exer_chapter(source);
        }

        @Override
        public Exer_chapter[] newArray(int size) {
            return new Exer_chapter[size];
        }
    };
}
