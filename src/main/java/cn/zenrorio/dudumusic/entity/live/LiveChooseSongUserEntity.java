/*
 * Holds one user's image and token attached to a choosable song and makes it Parcelable. The
 * writer puts usertoken before userimage, the opposite of the declaration order, and the Parcel
 * constructor reads in that written order. Both are Strings, so swapping them on one side only
 * would exchange their values without any error.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveChooseSongUserEntity implements Parcelable {
    private String userimage;
    private String usertoken;

    public String getUserimage() {
        return userimage;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.usertoken);
        dest.writeString(this.userimage);
    }

    public LiveChooseSongUserEntity() {
    }

    protected LiveChooseSongUserEntity(Parcel in) {
        this.usertoken = in.readString();
        this.userimage = in.readString();
    }

    /**
     * LiveChooseSongEntity passes this CREATOR to createTypedArrayList to rebuild its users list,
     * so the field must keep this exact name.
     */
    public static final Parcelable.Creator<LiveChooseSongUserEntity> CREATOR = new Parcelable.Creator<LiveChooseSongUserEntity>() {
        @Override
        public LiveChooseSongUserEntity createFromParcel(Parcel source) {
            return new LiveChooseSongUserEntity(source);
        }

        @Override
        public LiveChooseSongUserEntity[] newArray(int size) {
            return new LiveChooseSongUserEntity[size];
        }
    };
}
