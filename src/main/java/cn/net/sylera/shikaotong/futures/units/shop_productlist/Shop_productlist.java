/*
 * Describes the store unit to the unit framework. The no-arg constructor sets its unit key,
 * container key and construction settings, and getMainPage names the container activity that hosts
 * it. The Parcelable members carry those settings across an Intent or saved state. They write and
 * read the fields one by one in a single fixed order, so writeToParcel and the Parcel constructor
 * must always change together.
 */
package cn.net.sylera.shikaotong.futures.units.shop_productlist;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.container.MainPage;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;

/**
 * Unit descriptor of the store tab of the main page (ShopProductFragment) and of its search page.
 * The unit data, the store tags and the products come from the server in one request, so the pages
 * build once, after it has answered.
 */
public class Shop_productlist extends BaseUnit implements Parcelable {
    public Shop_productlist() {
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Sync";
        this.unitKey = "shop_productlist";
    }

    @Override
    public void open(String levelKeys, Activity activity) {
        // This override only forwards to BaseUnit and adds no behaviour of its own.
        super.open(levelKeys, activity);
    }

    @Override
    public Class getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean travels as one byte: true is written as 1 and comes back as true through
        // the != 0 test, and false is written as 0.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A mismatch would shift every
     * later value, for example putting the container key into unitKey.
     */
    protected Shop_productlist(Parcel in) {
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
     * Parcelable requires this static field: Android finds it by name to rebuild the unit from a
     * parcel.
     */
    public static final Parcelable.Creator<Shop_productlist> CREATOR = new Parcelable.Creator<Shop_productlist>() {
        @Override
        public Shop_productlist createFromParcel(Parcel source) {
            return new Shop_productlist(source);
        }

        @Override
        public Shop_productlist[] newArray(int size) {
            return new Shop_productlist[size];
        }
    };
}
