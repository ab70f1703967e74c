/*
 * Holds a song message's fields and lets Android pass the object between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and both the Parcel constructor
 * used by CREATOR and readFromParcel read them back in that same order, so all three must change
 * together or values land in the wrong fields. The artists and vip lists use typed-list calls with
 * their element CREATORs, while fans_clubs uses the generic list calls with a class loader.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.entity.live.LiveFansClubsEntity;

import java.util.ArrayList;
import java.util.List;

public class IMMsgSongEntity implements Parcelable {

    private String content;
    private String songimage;
    private String songname;
    private int usertype;
    private int userlevel;
    private String usertoken;
    private int levelRange;
    private String userrole;
    private String username;
    private String userimage;
    /**
     * auth_icon is declared before left but is written and read last, after the lists; the parcel
     * order, not the declaration order, is what must match.
     */
    private String auth_icon;
    private int left;
    private List<SongArtistEntity> artists;
    private List<UserVipEntity> vip;
    private List<LiveFansClubsEntity> fans_clubs;

    public List<SongArtistEntity> getArtists() {
        return artists;
    }

    public String getAuth_icon() {
        return auth_icon;
    }

    public String getContent() {
        return content;
    }

    public List<LiveFansClubsEntity> getFans_clubs() {
        return fans_clubs;
    }

    public int getLeft() {
        return left;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public String getSongimage() {
        return songimage;
    }

    public String getSongname() {
        return songname;
    }

    public String getUserimage() {
        return userimage;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public String getUsername() {
        return username;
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

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setArtists(List<SongArtistEntity> artists) {
        this.artists = artists;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
        this.fans_clubs = fans_clubs;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public void setSongimage(String songimage) {
        this.songimage = songimage;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }


    @Override
    public int describeContents() {
        // Returns 0, reporting no special contents such as file descriptors.
        return 0;
    }

    /**
     * Leaves every field at its default (ints 0, strings and lists null) until its setter is
     * called.
     */
    public IMMsgSongEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.songimage);
        dest.writeString(this.songname);
        dest.writeInt(this.usertype);
        dest.writeInt(this.userlevel);
        dest.writeString(this.usertoken);
        dest.writeInt(this.levelRange);
        dest.writeString(this.userrole);
        dest.writeString(this.username);
        dest.writeString(this.userimage);
        dest.writeInt(this.left);
        // writeTypedList writes a null marker for a null list, so createTypedArrayList on the
        // reading side returns null rather than an empty list.
        dest.writeTypedList(this.artists);
        dest.writeTypedList(this.vip);
        // writeList writes each element together with its type so that readList can rebuild it,
        // and the reader needs LiveFansClubsEntity's class loader to resolve that type.
        dest.writeList(this.fans_clubs);
        dest.writeString(this.auth_icon);
    }

    /**
     * Refills this existing object from a parcel using the same read sequence as the Parcel
     * constructor, so any change to writeToParcel must be mirrored in both places.
     */
    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.songimage = source.readString();
        this.songname = source.readString();
        this.usertype = source.readInt();
        this.userlevel = source.readInt();
        this.usertoken = source.readString();
        this.levelRange = source.readInt();
        this.userrole = source.readString();
        this.username = source.readString();
        this.userimage = source.readString();
        this.left = source.readInt();
        this.artists = source.createTypedArrayList(SongArtistEntity.CREATOR);
        this.vip = source.createTypedArrayList(UserVipEntity.CREATOR);
        // A fresh list is created first because readList adds into the list it is given; as a
        // result fans_clubs is an empty list, not null, after reading a list that was written as
        // null.
        this.fans_clubs = new ArrayList<LiveFansClubsEntity>();
        source.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
        this.auth_icon = source.readString();
    }

    /**
     * CREATOR calls this constructor to build a new instance directly from a parcel.
     */
    protected IMMsgSongEntity(Parcel in) {
        this.content = in.readString();
        this.songimage = in.readString();
        this.songname = in.readString();
        this.usertype = in.readInt();
        this.userlevel = in.readInt();
        this.usertoken = in.readString();
        this.levelRange = in.readInt();
        this.userrole = in.readString();
        this.username = in.readString();
        this.userimage = in.readString();
        this.left = in.readInt();
        this.artists = in.createTypedArrayList(SongArtistEntity.CREATOR);
        this.vip = in.createTypedArrayList(UserVipEntity.CREATOR);
        this.fans_clubs = new ArrayList<LiveFansClubsEntity>();
        in.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
        this.auth_icon = in.readString();
    }

    /**
     * Android's Parcel machinery looks up CREATOR to rebuild instances; createFromParcel calls the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<IMMsgSongEntity> CREATOR = new Creator<IMMsgSongEntity>() {
        @Override
        public IMMsgSongEntity createFromParcel(Parcel source) {
            return new IMMsgSongEntity(source);
        }

        @Override
        public IMMsgSongEntity[] newArray(int size) {
            return new IMMsgSongEntity[size];
        }
    };
}
