/*
 * Carries the notice that a song requested by a user has started playing, with the requester's
 * identity and levels, the song name and image, a left count, and lists of artists, VIP entries
 * and fans-club badges. It implements Android's Parcelable so it can be put in an Intent or
 * Bundle: writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveFansClubsEntity;

import java.util.ArrayList;
import java.util.List;

public class IMMsgSongEntity implements Parcelable {

    /**
     * content : 点的歌曲播放啦
     * songimage :
     * songname : 果敢的送
     * usertype : 10
     * userlevel : 0
     * levelRange : 0
     * userrole : P1
     * left : 0
     */

    private String content;
    private String songimage;
    private String songname;
    private int usertype; //总等级
    private int userlevel;
    private String usertoken;
    private int levelRange;
    private String userrole;
    private String username;
    private String userimage;
    private int left;
    private List<SongArtistEntity> artists;
    private List<UserVipEntity> vip;
    private List<LiveFansClubsEntity> fans_clubs;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSongimage() {
        return songimage;
    }

    public void setSongimage(String songimage) {
        this.songimage = songimage;
    }

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public List<SongArtistEntity> getArtists() {
        return artists;
    }

    public void setArtists(List<SongArtistEntity> artists) {
        this.artists = artists;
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


    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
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
        // artists and vip are written as typed lists, so each element writes only its own fields
        // with no class name, and they are read back through the matching CREATOR.
        dest.writeTypedList(this.artists);
        dest.writeTypedList(this.vip);
        // fans_clubs uses the generic writeList, which tags each element with its type, so its
        // elements must be values Parcel can write, such as Parcelable objects.
        dest.writeList(this.fans_clubs);
    }

    /**
     * Lets the entity be built empty and filled through setters, alongside the Parcel constructor.
     */
    public IMMsgSongEntity() {
    }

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
        // readList fills an existing list instead of returning one, so a fresh list is made first;
        // the class loader of LiveFansClubsEntity lets Parcel instantiate the written element
        // class.
        this.fans_clubs = new ArrayList<LiveFansClubsEntity>();
        in.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: Android looks up this static field by name to rebuild
     * instances, and newArray supplies arrays of the right element type.
     */
    public static final Parcelable.Creator<IMMsgSongEntity> CREATOR = new Parcelable.Creator<IMMsgSongEntity>() {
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
