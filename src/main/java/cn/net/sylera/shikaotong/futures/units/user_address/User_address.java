/*
 * Describes the user address unit: the constructor fixes its settings, and getMainPage opens the
 * edit page when constructParam's "type" is 1 and the list otherwise. The fields travel through a
 * Parcel in one fixed order.
 */
package cn.net.sylera.shikaotong.futures.units.user_address;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.user_address.page.AddressEditActivity;
import cn.net.sylera.shikaotong.futures.units.user_address.page.AddressListActivity;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

public class User_address extends BaseUnit {
	@Override
	protected Class<?> getMainPage() {
		JSONObject object = JsonUtil.toJSONObject(constructParam);

		// getIntValue yields 0 when "type" is absent, so a missing key opens the address list.
		int type = object.getIntValue("type");

		return type==1? AddressEditActivity.class : AddressListActivity.class;
	}

	public User_address() {
		containerKey = null;
		rootstack = false;
		animat = true;
		construct = "Local";
		constructMode = "Async";

		unitKey = "user_address";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the fields after the base class's data, in exactly the order the Parcel
		// constructor reads them; changing only one side misaligns every later value.
		super.writeToParcel(dest, flags);
		dest.writeString(this.unitKey);
		dest.writeString(this.containerKey);
		// Booleans travel as one byte, 1 for true; any nonzero byte reads back as true.
		dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
		dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
		dest.writeString(this.construct);
		dest.writeString(this.constructParam);
		dest.writeString(this.constructMode);
		dest.writeString(this.unitDataUpdatdPack);
	}

	protected User_address(Parcel in) {
		super(in);
		this.unitKey = in.readString();
		this.containerKey = in.readString();
		this.rootstack = in.readByte() != 0;
		this.animat = in.readByte() != 0;
		this.construct = in.readString();
		this.constructParam = in.readString();
		this.constructMode = in.readString();
		this.unitDataUpdatdPack = in.readString();
	}

	public static final Parcelable.Creator<User_address> CREATOR = new Parcelable.Creator<User_address>() {
		@Override
		public User_address createFromParcel(Parcel source) {
			return new User_address(source);
		}

		@Override
		public User_address[] newArray(int size) {
			return new User_address[size];
		}
	};
}
