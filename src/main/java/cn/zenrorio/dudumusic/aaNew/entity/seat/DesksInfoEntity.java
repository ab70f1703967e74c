/*
 * Groups desk entries under date, date_title and week_title strings and a list of
 * DesksInfoListEntity, and can travel through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order. The nested list is written by each
 * element's own writeToParcel and rebuilt through DesksInfoListEntity's CREATOR.
 */
package cn.zenrorio.dudumusic.aaNew.entity.seat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DesksInfoEntity implements Parcelable {
    private String date;
    private String date_title;
    private String week_title;
    private List<DesksInfoListEntity> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate_title() {
        return date_title;
    }

    public void setDate_title(String date_title) {
        this.date_title = date_title;
    }

    public String getWeek_title() {
        return week_title;
    }

    public void setWeek_title(String week_title) {
        this.week_title = week_title;
    }

    public List<DesksInfoListEntity> getList() {
        return list;
    }

    public void setList(List<DesksInfoListEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.date_title);
        dest.writeString(this.week_title);
        // writeTypedList records the size and then calls writeToParcel on each element; a null
        // list is written as a marker and comes back as null from createTypedArrayList.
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

    /**
     * Required by Parcelable; the platform uses it to rebuild single instances and arrays of this
     * type from a Parcel.
     */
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
