/*
 * Holds one dated group of desk listings and can be flattened into an Android Parcel.
 * writeToParcel writes the three strings and then the list, and the Parcel constructor reads them
 * back in that same order. The list goes through DesksInfoListEntity's own writeToParcel and
 * CREATOR. Changing the order on only one side would make fields read each other's bytes.
 */
package cn.zenrorio.dudumusic.entity.seat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DesksInfoEntity implements Parcelable{

	private String date;
	private String date_title;
	private String week_title;
	private List<DesksInfoListEntity> list;

	public String getDate() {
		return date;
	}

	public String getDate_title() {
		return date_title;
	}

	public List<DesksInfoListEntity> getList() {
		return list;
	}

	public String getWeek_title() {
		return week_title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDate_title(String date_title) {
		this.date_title = date_title;
	}

	public void setList(List<DesksInfoListEntity> list) {
		this.list = list;
	}

	public void setWeek_title(String week_title) {
		this.week_title = week_title;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.date);
		dest.writeString(this.date_title);
		dest.writeString(this.week_title);
		// Writes the list as a count followed by each element, and marks a null list so that
		// createTypedArrayList below returns null again.
		dest.writeTypedList(this.list);
	}

	public DesksInfoEntity() {
	}

	protected DesksInfoEntity(Parcel in) {
		this.date = in.readString();
		this.date_title = in.readString();
		this.week_title = in.readString();
		this.list = in.createTypedArrayList(DesksInfoListEntity.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DesksInfoEntity> CREATOR = new Parcelable.Creator<DesksInfoEntity>() {
		@Override
		public DesksInfoEntity createFromParcel(Parcel source) {
			return new DesksInfoEntity(source);
		}

		@Override
		public DesksInfoEntity[] newArray(int size) {
			return new DesksInfoEntity[size];
		}
	};
}
