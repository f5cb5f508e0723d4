/*
 * Describes the product page unit: its key, which activity shows it, and how it is built (from the
 * server, synchronously, animated, not as a stack root). The descriptor crosses component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, so any new field has to be added to both at the same position.
 */
package cn.net.sylera.shikaotong.futures.units.shop_product;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.units.shop_product.page.ShopProductActivity;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;

/**
 * Unit descriptor of the product page; constructParam {"no": product key}. The page reads the
 * product from p.store.products and its texts, icons and commands from the unit data.
 */
public class Shop_product extends BaseUnit implements Parcelable {
    /**
     * Sets the fixed settings. constructParam and unitDataUpdatdPack stay null until a caller sets
     * them.
     */
    public Shop_product() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Sync";
        this.unitKey = "shop_product";
    }

    @Override
    public Class getMainPage() {
        return ShopProductActivity.class;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (unitKey, containerKey, two flags, construct, constructParam,
        // constructMode, unitDataUpdatdPack) is the order the Parcel constructor reads back.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte each: 1 for true, 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Shop_product(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any non-zero byte reads as true, matching the 1/0 written above.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * The Parcelable machinery uses this static CREATOR to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<Shop_product> CREATOR = new Parcelable.Creator<Shop_product>() {
        @Override
        public Shop_product createFromParcel(Parcel source) {
            return new Shop_product(source);
        }

        @Override
        public Shop_product[] newArray(int size) {
            return new Shop_product[size];
        }
    };
}
