/*
 * Describes the exer_doexercise unit. The no-argument constructor fills BaseUnit's settings, and
 * getMainPage names ExerDoexerciseActivity as the screen to open. The Parcelable members carry the
 * unit's eight fields through a Parcel so it can be passed between Android components.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnit;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.page.ExerDoexerciseActivity;

public class Exer_doexercise extends BaseUnit implements Parcelable{
	public Exer_doexercise(){
		containerKey = null;
		rootstack = false;
		animat = true;
		construct = "Server";
		constructMode = "Sync";
		unitKey = "exer_doexercise";
	}
	
	public Class<?> getMainPage(){
		return ExerDoexerciseActivity.class;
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

	/**
	 * Must read the fields in exactly the order writeToParcel writes them: four strings, two flag
	 * bytes, then three strings. A flag byte of 1 means true, and any nonzero byte reads back as
	 * true.
	 */
	protected Exer_doexercise(Parcel in) {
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
	 * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of them.
	 */
	public static final Creator<Exer_doexercise> CREATOR = new Creator<Exer_doexercise>() {
		@Override
		public Exer_doexercise createFromParcel(Parcel source) {
			return new Exer_doexercise(source);
		}

		@Override
		public Exer_doexercise[] newArray(int size) {
			return new Exer_doexercise[size];
		}
	};
}
