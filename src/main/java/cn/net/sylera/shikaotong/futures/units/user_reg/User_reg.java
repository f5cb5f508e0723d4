package cn.net.sylera.shikaotong.futures.units.user_reg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_reg.page.UserRegActivity;

/**
 * Describes the register unit, whose main page is UserRegActivity. Its unit data comes from the
 * server, and the page waits for it.
 */
public class User_reg extends BaseUnit implements Parcelable {
    public User_reg() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Sync";
        this.unitKey = "user_reg";
    }

    @Override
    public Class<?> getMainPage() {
        return UserRegActivity.class;
    }

    protected User_reg(Parcel in) {
        super(in);
    }

    public static final Creator<User_reg> CREATOR = new Creator<User_reg>() {
        @Override
        public User_reg createFromParcel(Parcel source) {
            return new User_reg(source);
        }

        @Override
        public User_reg[] newArray(int size) {
            return new User_reg[size];
        }
    };
}
