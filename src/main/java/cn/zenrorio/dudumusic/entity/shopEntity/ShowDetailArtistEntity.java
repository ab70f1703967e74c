package cn.zenrorio.dudumusic.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An artist of a show on the shop detail page.
 */
public class ShowDetailArtistEntity implements Parcelable {
    private String name;
    private String image;
    private String introduce;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public ShowDetailArtistEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.introduce);
    }

    /**
     * Reads in exactly the order writeToParcel wrote.
     */
    protected ShowDetailArtistEntity(Parcel in) {
        this.name = in.readString();
        this.image = in.readString();
        this.introduce = in.readString();
    }

    public static final Parcelable.Creator<ShowDetailArtistEntity> CREATOR = new Parcelable.Creator<ShowDetailArtistEntity>() {
        @Override
        public ShowDetailArtistEntity createFromParcel(Parcel source) {
            return new ShowDetailArtistEntity(source);
        }

        @Override
        public ShowDetailArtistEntity[] newArray(int size) {
            return new ShowDetailArtistEntity[size];
        }
    };
}
