/*
 * Describes the find-password unit for the BaseUnit framework: which activity is its main page,
 * how it is built and opened, and how its settings travel through a Parcel. The public constructor
 * fixes the settings. The Parcel constructor and writeToParcel copy the same eight fields in the
 * same order.
 */
package cn.net.sylera.shikaotong.futures.units.user_findpassword;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_findpassword.page.UserFindpasswordActivity;

public class User_findpassword extends BaseUnit implements Parcelable {
    public User_findpassword() {
        //容器
        this.containerKey = null;
        //当前单元是否创建新栈
        this.rootstack = false;
        //返回退出是否使用动画
        this.animat = true;
        //单元建造方式-服务端线程，主线程等
        this.construct = "Server";
        //单元建造方式-同步异步
        this.constructMode = "Sync";
        // Key naming this unit; it is the first field written to and read from a Parcel.
        this.unitKey = "user_findpassword";
    }
    @Override
    public void open(String options, Activity activity){
        super.open(options, activity);
    }
    @Override
    public Class<?> getMainPage() {
        return UserFindpasswordActivity.class;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, since a Parcel is read back
        // by position; each boolean travels as one byte, 1 for true.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
    public static final Creator<User_findpassword> CREATOR = new Creator<User_findpassword>() {
        @Override
        public User_findpassword createFromParcel(Parcel source) {
            return new User_findpassword(source);
        }
        @Override
        public User_findpassword[] newArray(int size) {
            return new User_findpassword[size];
        }
    };
    protected User_findpassword(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
