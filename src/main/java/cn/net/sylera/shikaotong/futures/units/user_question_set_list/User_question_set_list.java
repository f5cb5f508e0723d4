/*
 * Describes a unit that opens UserQuestionSetListActivity and can be sent through a Parcel. The
 * no-argument constructor sets its default settings. getMainPage tells the base class which
 * activity to show. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order.
 */
package cn.net.sylera.shikaotong.futures.units.user_question_set_list;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_question_set_list.page.UserQuestionSetListActivity;

public class User_question_set_list extends BaseUnit implements Parcelable {

    //常量配置参数默认值
    public User_question_set_list() {
        // The defaults are no container key, not a root stack, with animation, local construction
        // in async mode, and this unit's key.
        containerKey = null;
        rootstack = false;
        animat    = true;

        construct    = "Local";
        constructMode= "Async";

        unitKey = "user_question_set_list";
    }

    @Override
    public void open(String options, Activity activity) {
        // Adds nothing of its own; all of the opening is done by the base class.
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserQuestionSetListActivity.class;
    }

    /**
     * Parcelable requires this static field to rebuild instances and typed arrays on the receiving
     * side.
     */
    public static final Creator<User_question_set_list> CREATOR = new Creator<User_question_set_list>() {
        @Override
        public User_question_set_list createFromParcel(Parcel in) {
            return new User_question_set_list(in);
        }

        @Override
        public User_question_set_list[] newArray(int size) {
            return new User_question_set_list[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; swapping
        // unitKey and containerKey on one side only would swap their values.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(this.animat ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
    /**
     * Does not call the no-argument constructor, so no defaults apply; each field takes exactly
     * what was written, nulls included.
     */
    protected User_question_set_list(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any non-zero byte reads back as true.
        this.rootstack = in.readByte() != 0x00;
        this.animat = in.readByte() != 0x00;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack= in.readString();
    }

}
