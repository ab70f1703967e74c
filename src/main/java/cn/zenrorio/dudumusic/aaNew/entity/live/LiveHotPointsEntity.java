/*
 * Describes one contributor in a live hot ranking: identity, contribution points, level data, like
 * state, VIP entries, an iron-fans record, fan clubs and an attached artist. LiveHotEntity holds a
 * list of these, and LivePKHotPointsEntity pairs two of them. writeToParcel writes the fields in
 * its own order, not the declaration order, and the Parcel constructor reads them in exactly that
 * order. Nested objects go last, each through its own parcel method. Keep both sides aligned
 * whenever a field is added.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.aaNew.entity.IronFansEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * points
 */
public class LiveHotPointsEntity implements Parcelable {
    /**
     * 用户id
     */
    private int userid;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 用户结构
     */
    private String userrole;
    /**
     * 贡献值
     */
    private int points;
    /**
     * Token string, parceled as plain text among the other string fields.
     */
    private String usertoken;
    /**
     * 用户vip
     */
    private List<UserVipEntity> vip;
    /**
     * Level value; levelRange and then levelName follow it in the parcel.
     */
    private int level;
    private int cannice;
    private int levelRange;

    private int sex;
    private String sign;

    private String levelName;
    private String artistid;
    private int mylike;
    private int nicecount;
    private String image;
    /**
     * Int parceled last among the plain fields, just before the nested objects.
     */
    private int seq;
    /**
     * 铁杆粉丝
     */
    private IronFansEntity ironFans;

    /**
     * 粉丝团
     */
    private List<LiveFansClubsEntity> fans_clubs;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Declared here among the accessors, yet parceled in the middle of the field block, right
     * after usertoken.
     */
    private int usertype;
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public int getMylike() {
        return mylike;
    }

    public void setMylike(int mylike) {
        this.mylike = mylike;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public LiveArtistInfoEntity getArtist() {
        return artist;
    }

    public void setArtist(LiveArtistInfoEntity artist) {
        this.artist = artist;
    }

    /**
     * Nested artist record declared after its accessors. It is parceled with writeParcelable, so
     * its class name travels with it.
     */
    private LiveArtistInfoEntity artist;

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    public List<LiveFansClubsEntity> getFans_clubs() {
        return fans_clubs;
    }

    public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
        this.fans_clubs = fans_clubs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Start of the write sequence. The constructor reads nickname, then points, sex and so on,
        // so an insertion must be made at the same spot on both sides.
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
        // writeParcelable records the class name before the contents. A null artist or ironFans is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.artist, flags);
        dest.writeParcelable(this.ironFans, flags);
        // vip goes as a typed list, so reading needs UserVipEntity.CREATOR; a null list stays
        // null.
        dest.writeTypedList(this.vip);
        // writeList writes each element by value with a type tag; a null fans_clubs is written as
        // a count of -1.
        dest.writeList(this.fans_clubs);
    }

    public LiveHotPointsEntity() {
    }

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
        // The class loaders let readParcelable resolve LiveArtistInfoEntity and IronFansEntity
        // from the recorded class names.
        this.artist = in.readParcelable(LiveArtistInfoEntity.class.getClassLoader());
        this.ironFans = in.readParcelable(IronFansEntity.class.getClassLoader());
        this.vip = in.createTypedArrayList(UserVipEntity.CREATOR);
        // readList appends into an existing list, so one is created first. When -1 was written
        // nothing is added, so a null fans_clubs comes back as an empty list, not null.
        this.fans_clubs = new ArrayList<LiveFansClubsEntity>();
        in.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
    }

    /**
     * LiveHotEntity rebuilds its points list through this creator.
     */
    public static final Parcelable.Creator<LiveHotPointsEntity> CREATOR = new Parcelable.Creator<LiveHotPointsEntity>() {
        @Override
        public LiveHotPointsEntity createFromParcel(Parcel source) {
            return new LiveHotPointsEntity(source);
        }

        @Override
        public LiveHotPointsEntity[] newArray(int size) {
            return new LiveHotPointsEntity[size];
        }
    };
}
