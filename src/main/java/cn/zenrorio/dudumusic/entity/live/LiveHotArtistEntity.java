/*
 * Describes a popular artist (id, user token and id, name, introduction, signature, image keys,
 * position tags, flower count and whether flowers can be sent) and implements Parcelable.
 * writeToParcel writes eight scalar fields and then the two string lists. The Parcel constructor
 * reads them back in the same sequence, which differs from declaration order, and CREATOR rebuilds
 * instances through that constructor.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/*人气艺人*/
public class LiveHotArtistEntity implements Parcelable{

    private String _id; // 艺人id
    private String usertoken; // 用户id标识
    private List<String> image; // 图片的key数组
    private String introduce; // 艺人介绍
    private String name; // 艺人名称
    private String sign; // 个性签名
    private List<String> postiontag; // 职位标签
    private int nicecount; // 送花数量
    private String userid; // 用户数字id标识
    /**
     * An int flag rather than a boolean, so the Parcel carries it with writeInt and readInt.
     */
    private int cannice; // 是否可以送花

    public int getCannice() {
        return cannice;
    }

    public List<String> getImage() {
        return image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public int getNicecount() {
        return nicecount;
    }

    public List<String> getPostiontag() {
        return postiontag;
    }

    public String getSign() {
        return sign;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String get_id() {
        return _id;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setPostiontag(List<String> postiontag) {
        this.postiontag = postiontag;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is _id, introduce, name, nicecount, sign, userid, usertoken, cannice, image,
        // postiontag. The constructor must read the same order, so a new field has to be added at
        // the same position in both places.
        dest.writeString(this._id);
        dest.writeString(this.introduce);
        dest.writeString(this.name);
        dest.writeInt(this.nicecount);
        dest.writeString(this.sign);
        dest.writeString(this.userid);
        dest.writeString(this.usertoken);
        dest.writeInt(this.cannice);
        // writeStringList writes a length of -1 for a null list, which createStringArrayList reads
        // back as null, so null lists survive the round trip.
        dest.writeStringList(this.image);
        dest.writeStringList(this.postiontag);
    }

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
        // createStringArrayList builds a new ArrayList, so the rebuilt object holds fresh lists of
        // that type whatever kind of list was written.
        this.image = in.createStringArrayList();
        this.postiontag = in.createStringArrayList();
    }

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
