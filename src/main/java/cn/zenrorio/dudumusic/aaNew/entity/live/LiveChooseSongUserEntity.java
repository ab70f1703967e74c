/*
 * Holds a usertoken and userimage string pair and can be parceled. It is the innermost level of
 * the nested parcel and is rebuilt through CREATOR as elements of LiveChooseSongEntity's users
 * list.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveChooseSongUserEntity implements Parcelable {
    private String usertoken;

    private String userimage;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public LiveChooseSongUserEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // usertoken is written before userimage, and the constructor reads them in that order.
        // Because both are Strings, swapping them would not fail but would exchange the two
        // values.
        dest.writeString(this.usertoken);
        dest.writeString(this.userimage);
    }

    protected LiveChooseSongUserEntity(Parcel in) {
        this.usertoken = in.readString();
        this.userimage = in.readString();
    }

    /**
     * Used by createTypedArrayList in LiveChooseSongEntity to rebuild each user.
     */
    public static final Creator<LiveChooseSongUserEntity> CREATOR = new Creator<LiveChooseSongUserEntity>() {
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
