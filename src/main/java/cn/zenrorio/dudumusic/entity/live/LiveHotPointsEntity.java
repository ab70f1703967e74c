/*
 * Holds one user's profile, level and count values together with nested artist, iron-fans, VIP and
 * fans-club objects, and implements Parcelable so an instance can be flattened into an Android
 * Parcel and rebuilt. writeToParcel emits the fields in one fixed order. Both the protected Parcel
 * constructor (reached through CREATOR) and readFromParcel consume them in that same order.
 * Adding, removing or reordering a field therefore means changing all three methods together, or
 * every later field is read from the wrong position. Getters and setters do no checking or
 * copying.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.entity.IronFansEntity;
import cn.zenrorio.dudumusic.entity.UserVipEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every Parcelable must pair writeToParcel with a public static CREATOR; here the pair is kept
 * field-for-field in step with readFromParcel as well.
 */
public class LiveHotPointsEntity implements Parcelable {

    /**
     * Sent with writeParcelable, which stores the class name before the data, so
     * LiveArtistInfoEntity must itself be Parcelable; a null artist is written as a null marker
     * and comes back as null.
     */
    private LiveArtistInfoEntity artist;
    private IronFansEntity ironFans;
    /**
     * Written with writeTypedList and rebuilt through UserVipEntity.CREATOR; a null list is
     * written as length -1 and read back as null, while an empty list stays empty.
     */
    private List<UserVipEntity> vip;

    public String getAuth_icon() {
        return auth_icon;
    }

    /**
     * Written last in the Parcel, after fans_clubs, so it must also be read last.
     */
    private String auth_icon;

    /**
     * Unlike vip, this list goes through writeList and readList, which tag each element with its
     * type; the readers always start from a new ArrayList, so after unparceling this field is not
     * null even if a null list was written.
     */
    private List<LiveFansClubsEntity> fans_clubs;

    public String getNickname() {
        return nickname;
    }

    public int getPoints() {
        return points;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public int getUserid() {
        return userid;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public int getUsertype() {
        return usertype;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getArtistid() {
        return artistid;
    }

    public int getCannice() {
        return cannice;
    }

    public int getMylike() {
        return mylike;
    }

    public int getNicecount() {
        return nicecount;
    }

    public String getImage() {
        return image;
    }

    public int getSeq() {
        return seq;
    }

    public LiveArtistInfoEntity getArtist() {
        return artist;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public List<LiveFansClubsEntity> getFans_clubs() {
        return fans_clubs;
    }

    /**
     * These seventeen scalar fields are written in declaration order from nickname to seq, ahead
     * of the nested objects; ints default to 0 and strings to null until set.
     */
    private String nickname;
    private int points;
    private int sex;
    private String sign;
    private int userid;
    private String userrole;
    private String usertoken;
    private int usertype;
    private int level;
    private int levelRange;
    private String levelName;
    private String artistid;
    private int cannice;
    private int mylike;
    private int nicecount;
    private String image;
    private int seq;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setMylike(int mylike) {
        this.mylike = mylike;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setArtist(LiveArtistInfoEntity artist) {
        this.artist = artist;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
        this.fans_clubs = fans_clubs;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * Leaves every field at its Java default, so lists and nested objects start as null until a
     * setter fills them.
     */
    public LiveHotPointsEntity() {
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: seventeen scalar values, then artist, ironFans, vip,
        // fans_clubs and finally auth_icon.
        dest.writeString(this.nickname);
        dest.writeInt(this.points);
        dest.writeInt(this.sex);
        dest.writeString(this.sign);
        dest.writeInt(this.userid);
        dest.writeString(this.userrole);
        dest.writeString(this.usertoken);
        dest.writeInt(this.usertype);
        dest.writeInt(this.level);
        dest.writeInt(this.levelRange);
        dest.writeString(this.levelName);
        dest.writeString(this.artistid);
        dest.writeInt(this.cannice);
        dest.writeInt(this.mylike);
        dest.writeInt(this.nicecount);
        dest.writeString(this.image);
        dest.writeInt(this.seq);
        // flags are passed through so the nested objects are written with the same write context
        // as this one.
        dest.writeParcelable(this.artist, flags);
        dest.writeParcelable(this.ironFans, flags);
        dest.writeTypedList(this.vip);
        dest.writeList(this.fans_clubs);
        dest.writeString(this.auth_icon);
    }

    /**
     * Refills an existing instance from a Parcel using the same sequence as the Parcel
     * constructor; the Parcel must be positioned at the start of data produced by writeToParcel,
     * and every field, including both lists, is replaced.
     */
    public void readFromParcel(Parcel source) {
        this.nickname = source.readString();
        this.points = source.readInt();
        this.sex = source.readInt();
        this.sign = source.readString();
        this.userid = source.readInt();
        this.userrole = source.readString();
        this.usertoken = source.readString();
        this.usertype = source.readInt();
        this.level = source.readInt();
        this.levelRange = source.readInt();
        this.levelName = source.readString();
        this.artistid = source.readString();
        this.cannice = source.readInt();
        this.mylike = source.readInt();
        this.nicecount = source.readInt();
        this.image = source.readString();
        this.seq = source.readInt();
        // The class loader lets the Parcel resolve the class name that writeParcelable stored
        // ahead of the nested data.
        this.artist = source.readParcelable(LiveArtistInfoEntity.class.getClassLoader());
        this.ironFans = source.readParcelable(IronFansEntity.class.getClassLoader());
        this.vip = source.createTypedArrayList(UserVipEntity.CREATOR);
        // A fresh list is needed because readList appends into the list it is given; reusing the
        // old one would keep its previous entries in front of the new ones.
        this.fans_clubs = new ArrayList<LiveFansClubsEntity>();
        source.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
        this.auth_icon = source.readString();
    }

    /**
     * Used by CREATOR; it reads the same sequence as readFromParcel, so both must be edited
     * together whenever writeToParcel changes.
     */
    protected LiveHotPointsEntity(Parcel in) {
        this.nickname = in.readString();
        this.points = in.readInt();
        this.sex = in.readInt();
        this.sign = in.readString();
        this.userid = in.readInt();
        this.userrole = in.readString();
        this.usertoken = in.readString();
        this.usertype = in.readInt();
        this.level = in.readInt();
        this.levelRange = in.readInt();
        this.levelName = in.readString();
        this.artistid = in.readString();
        this.cannice = in.readInt();
        this.mylike = in.readInt();
        this.nicecount = in.readInt();
        this.image = in.readString();
        this.seq = in.readInt();
        this.artist = in.readParcelable(LiveArtistInfoEntity.class.getClassLoader());
        this.ironFans = in.readParcelable(IronFansEntity.class.getClassLoader());
        this.vip = in.createTypedArrayList(UserVipEntity.CREATOR);
        this.fans_clubs = new ArrayList<LiveFansClubsEntity>();
        in.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
        this.auth_icon = in.readString();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when rebuilding the
     * object, for example through readParcelable.
     */
    public static final Creator<LiveHotPointsEntity> CREATOR = new Creator<LiveHotPointsEntity>() {
        @Override
        public LiveHotPointsEntity createFromParcel(Parcel source) {
            return new LiveHotPointsEntity(source);
        }

        @Override
        public LiveHotPointsEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new LiveHotPointsEntity[size];
        }
    };
}
