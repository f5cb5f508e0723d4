/*
 * Describes the shop cart unit: the constructor fixes its key, flags and construct settings, and
 * open starts ShopCartActivity itself rather than going through the base class. The unit passes
 * itself to that page as a Parcelable extra under the key "unit", so writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package cn.net.sylera.shikaotong.futures.units.shop_cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.shop_cart.page.ShopCartActivity;

public class Shop_cart extends BaseUnit implements Parcelable {


    /**
     * Unlike the portal unit, this one is not a root-stack unit, and it is built "Local" and
     * "Sync".
     */
    public Shop_cart() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "shop_cart";

    }

    @Override
    protected Class<?> getMainPage() {
        return ShopCartActivity.class;
    }

    @Override
    protected void open(String openparam, Activity father) {
        // The result is requested with code 1, so the father activity's onActivityResult sees this
        // page's result under that code.
        Intent intent = new Intent(father, getMainPage());
        Bundle bundle = new Bundle();
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        father.startActivityForResult(intent, 1);
        // The page slides in from the bottom while the father stays in place; this call has to
        // follow startActivityForResult to apply to that transition.
        father.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay); //弹入动画
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    protected Shop_cart(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false, matching writeToParcel.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Shop_cart> CREATOR = new Parcelable.Creator<Shop_cart>() {
        @Override
        public Shop_cart createFromParcel(Parcel source) {
            return new Shop_cart(source);
        }

        @Override
        public Shop_cart[] newArray(int size) {
            return new Shop_cart[size];
        }
    };
}
