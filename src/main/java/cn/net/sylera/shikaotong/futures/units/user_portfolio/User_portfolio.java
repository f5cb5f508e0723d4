/*
 * Entry marker for the user_portfolio unit. The constructor sets its unit settings, and
 * getMainPage names UserPortfolioActivity as its screen. The Parcelable members write and read the
 * same eight fields in the same order, so the unit can travel in a Parcel.
 */
package cn.net.sylera.shikaotong.futures.units.user_portfolio;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_portfolio.page.UserPortfolioActivity;

///我的关注 -单元入口标记

public class User_portfolio extends BaseUnit  implements Parcelable {
    //重写构造方法 指定 construct constructMode
    public User_portfolio(){
        // Built locally and asynchronously, kept off the root stack and shown with a transition
        // animation.
        containerKey = null;
        rootstack    = false;//不放入栈
        animat       = true;//是否启用转场动画
        construct     = "Local";
        constructMode  = "Async";
        unitKey      = "user_portfolio";
    }
    @Override
    public Class<?> getMainPage() {
        return UserPortfolioActivity.class;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must also be made in the Parcel constructor, or fields read
        // back shifted; booleans go in as bytes 1 or 0.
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
     * Reads in exactly the order writeToParcel writes, turning any non-zero byte back into true.
     */
    protected User_portfolio(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_portfolio> CREATOR = new Parcelable.Creator<User_portfolio>() {
        @Override
        public User_portfolio createFromParcel(Parcel source) {
            return new User_portfolio(source);
        }

        @Override
        public User_portfolio[] newArray(int size) {
            return new User_portfolio[size];
        }
    };
}
