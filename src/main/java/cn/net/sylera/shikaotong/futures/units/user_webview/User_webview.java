/*
 * Sets the unit's BaseUnit fields to fixed defaults in the public constructor and leaves opening
 * to BaseUnit; writeToParcel writes eight fields, which the Parcel constructor, reached through
 * CREATOR, reads back in that same sequence.
 */
package cn.net.sylera.shikaotong.futures.units.user_webview;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_webview.page.UserWebviewActivity;

/**
 * Unit descriptor whose main page is UserWebviewActivity. It is Parcelable so it can travel
 * inside an Intent.
 */
public class User_webview extends BaseUnit implements Parcelable {

    public User_webview() {
        this.unitKey = "user_webview";
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
    }

    @Override
    public void open(String options, Activity from) {
        super.open(options, from);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWebviewActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read each field with the same type and position as written
        // here, or every later field comes back shifted.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_webview(Parcel in) {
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
     * Android calls createFromParcel to rebuild a unit from an Intent's extras; newArray gives a
     * typed array of the asked size.
     */
    public static final Creator<User_webview> CREATOR = new Creator<User_webview>() {
        @Override
        public User_webview createFromParcel(Parcel source) {
            return new User_webview(source);
        }

        @Override
        public User_webview[] newArray(int size) {
            return new User_webview[size];
        }
    };
}
