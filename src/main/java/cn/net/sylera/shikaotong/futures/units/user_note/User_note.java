/*
 * Describes the user-note unit to the BaseUnit framework. The default constructor fixes its
 * settings, getMainPage names UserNoteActivity as the screen to show, and open hands off to
 * BaseUnit. As a Parcelable the unit can be passed between components. writeToParcel and the
 * Parcel constructor must handle the same eight fields in the same order, or the values shift on
 * read.
 */
package cn.net.sylera.shikaotong.futures.units.user_note;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_note.page.UserNoteActivity;

public class User_note extends BaseUnit implements Parcelable {

    /**
     * Sets unit key user_note, built Local in Sync mode, animated, with no container key and not a
     * root stack. constructParam and unitDataUpdatdPack keep whatever BaseUnit gives them.
     */
    public User_note() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "user_note";
    }

    @Override
    public Class<?> getMainPage() {
        return UserNoteActivity.class;
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity); //开启单元
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to make typed arrays.
     */
    public static final Creator<User_note> CREATOR = new Creator<User_note>() {
        @Override
        public User_note createFromParcel(Parcel source) {
            return new User_note(source);
        }

        @Override
        public User_note[] newArray(int size) {
            return new User_note[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean goes out as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_note(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
