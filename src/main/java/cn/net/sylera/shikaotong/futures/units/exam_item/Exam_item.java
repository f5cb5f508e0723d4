package cn.net.sylera.shikaotong.futures.units.exam_item;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.exam_item.page.ExamItemActivity;

/**
 * Page-routing unit whose main page is ExamItemActivity; it can be passed between components as a
 * Parcelable.
 */
public class Exam_item extends BaseUnit implements Parcelable{

    /**
     * Defaults for a new unit. constructParam and unitDataUpdatdPack stay null until set
     * elsewhere.
     */
    public Exam_item() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "exam_item";
    }

    @Override
    protected Class<?> getMainPage() {
        return ExamItemActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the read order in the Parcel constructor exactly, or every later
     * field is read misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Exam_item(Parcel in) {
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

    public static final Creator<Exam_item> CREATOR = new Creator<Exam_item>() {
        @Override
        public Exam_item createFromParcel(Parcel source) {
            return new Exam_item(source);
        }

        @Override
        public Exam_item[] newArray(int size) {
            return new Exam_item[size];
        }
    };
}
