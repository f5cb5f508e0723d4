/*
 * Describes the subject-selection unit: the default constructor sets fixed settings, and
 * getMainPage maps the unit to UserSubjectActivity. Parceling writes eight fields in a fixed
 * order, and the protected constructor reads them back in that same order.
 */
package cn.net.sylera.shikaotong.futures.units.user_subject;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_subject.page.UserSubjectActivity;

public class User_subject extends BaseUnit implements Parcelable {

    /**
     * ContainerKey is null and rootstack false, while animat is true. Construct is "Server" and
     * constructMode is "Sync". ConstructParam and unitDataUpdatdPack are not assigned, so they
     * keep whatever BaseUnit gives them.
     */
    public User_subject()
    {
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Sync";
        this.unitKey = "user_subject";
    }

    @Override
    public Class<?> getMainPage() { return UserSubjectActivity.class; }

    @Override
    public int describeContents() { return 0; }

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
     * This mirrors writeToParcel field for field. Any nonzero byte counts as true. Adding a field
     * means updating both methods at the same position.
     */
    protected User_subject(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_subject> CREATOR = new Parcelable.Creator<User_subject>() {
        @Override
        public User_subject createFromParcel(Parcel source) {
            return new User_subject(source);
        }

        @Override
        public User_subject[] newArray(int size) {
            return new User_subject[size];
        }
    };
}
