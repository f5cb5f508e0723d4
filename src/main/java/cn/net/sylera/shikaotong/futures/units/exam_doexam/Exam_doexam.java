/*
 * Describes the exam-taking unit as a BaseUnit whose main page is ExamCoverActivity, and lets it
 * pass between Android components as a Parcelable. The public constructor sets fixed defaults. The
 * Parcel constructor rebuilds an instance from the eight values writeToParcel writes, so both must
 * keep the same field order.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.exam_doexam.page.activity.ExamCoverActivity;

public class Exam_doexam extends BaseUnit implements Parcelable{

    /**
     * Fixed defaults are no container key, not a root stack, animated, and built locally and
     * synchronously. constructParam and unitDataUpdatdPack stay as inherited.
     */
    public Exam_doexam() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "exam_doexam";
    }

    @Override
    protected Class<?> getMainPage() {
        return ExamCoverActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 for true and 0 for false, to match readByte on
        // the way back.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Reordering either side shifts
     * every later field.
     */
    protected Exam_doexam(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Exam_doexam> CREATOR = new Creator<Exam_doexam>() {
        @Override
        public Exam_doexam createFromParcel(Parcel source) {
            return new Exam_doexam(source);
        }

        @Override
        public Exam_doexam[] newArray(int size) {
            return new Exam_doexam[size];
        }
    };
}
