/*
 * Holds one artist entry of a live hot list (identity, profile text, a like count and flag, and
 * two string lists) and lets it cross Android component boundaries as a Parcelable. writeToParcel
 * flattens the fields in a fixed sequence, and the Parcel constructor reads them back in that same
 * sequence when the framework unparcels through CREATOR. A field added or moved must be changed in
 * both places at once, or every value after it lands in the wrong field.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveHotArtistEntity implements Parcelable {
    /**
     * Identifier string, kept apart from userid; both travel through the parcel.
     */
    private String _id;
    /**
     * 简介
     */
    private String introduce;
    /**
     * 昵称
     */
    private String name;
    /**
     * 点赞数
     */
    private int nicecount;
    /**
     * 签名
     */
    private String sign;
    /**
     * 用户id
     */
    private String userid;
    /**
     * 用户token
     */
    private String usertoken;
    /**
     * 是否能点赞
     */
    private int cannice;

    /**
     * Image strings, parceled with writeStringList, so a null list comes back null and an empty
     * one comes back empty.
     */
    private List<String> image;
    /**
     * Tag strings, parceled the same way as image, directly after it.
     */
    private List<String> postiontag;

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getPostiontag() {
        return postiontag;
    }

    public void setPostiontag(List<String> postiontag) {
        this.postiontag = postiontag;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that no file descriptors are inside.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor: strings and ints
        // alternate, and pairing a writeString with a readInt would shift every later field.
        dest.writeString(this._id);
        dest.writeString(this.introduce);
        dest.writeString(this.name);
        dest.writeInt(this.nicecount);
        dest.writeString(this.sign);
        dest.writeString(this.userid);
        dest.writeString(this.usertoken);
        dest.writeInt(this.cannice);
        dest.writeStringList(this.image);
        dest.writeStringList(this.postiontag);
    }

    /**
     * The no-argument constructor leaves every field null or zero until the setters fill it.
     */
    public LiveHotArtistEntity() {
    }

    protected LiveHotArtistEntity(Parcel in) {
        this._id = in.readString();
        this.introduce = in.readString();
        this.name = in.readString();
        this.nicecount = in.readInt();
        this.sign = in.readString();
        this.userid = in.readString();
        this.usertoken = in.readString();
        this.cannice = in.readInt();
        // createStringArrayList returns a new ArrayList, or null when a null list was written.
        this.image = in.createStringArrayList();
        this.postiontag = in.createStringArrayList();
    }

    /**
     * Required static field; the framework looks it up by name to rebuild single instances and
     * arrays of this type.
     */
    public static final Parcelable.Creator<LiveHotArtistEntity> CREATOR = new Parcelable.Creator<LiveHotArtistEntity>() {
        @Override
        public LiveHotArtistEntity createFromParcel(Parcel source) {
            return new LiveHotArtistEntity(source);
        }

        @Override
        public LiveHotArtistEntity[] newArray(int size) {
            return new LiveHotArtistEntity[size];
        }
    };
}
