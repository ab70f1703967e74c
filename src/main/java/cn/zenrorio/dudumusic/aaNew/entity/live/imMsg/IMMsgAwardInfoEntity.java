/*
 * Holds one award message as plain fields and copies it through an Android Parcel. Getters and
 * setters read or assign the fields directly with no checks. writeToParcel and the protected
 * Parcel constructor walk the fields in one shared order, and that order, not the order of the
 * declarations, is the binary layout. CREATOR is how the framework rebuilds an instance from that
 * layout.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveFansClubsEntity;

import java.util.ArrayList;
import java.util.List;

public class IMMsgAwardInfoEntity implements Parcelable {

    private String content;
    private int userlevel;
    private int levelRange;
    private int contentType;
    private int teamCode;
    private String teamName;
    /**
     * price and totalAmount are separate doubles with no relation enforced between them; each is
     * written and read with its own writeDouble/readDouble.
     */
    private double price;
    private double totalAmount;
    private String userrole;
    private String usertoken;
    private String username;
    private String userimage;
    private int usertype;
    private String artistid;
    private String artistname;
    private String activityid;
    private String awardimage;
    private int count;
    /**
     * Stored as an int, not a boolean, and carried with writeInt, so any int value such as 2 or -1
     * round-trips unchanged.
     */
    private int isSpecial;
    /**
     * Accessed through isFullAnimation and setFullAnimation; in the Parcel it travels as one byte.
     */
    private boolean isFullAnimation;
    private String gifType;
    /**
     * Both lists are kept as the references given to their setters and are null until assigned.
     */
    private List<UserVipEntity> vip;
    private List<LiveFansClubsEntity> fans_clubs;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(int teamCode) {
        this.teamCode = teamCode;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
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

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public String getArtistname() {
        return artistname;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getAwardimage() {
        return awardimage;
    }

    public void setAwardimage(String awardimage) {
        this.awardimage = awardimage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public boolean isFullAnimation() {
        return isFullAnimation;
    }

    public void setFullAnimation(boolean fullAnimation) {
        isFullAnimation = fullAnimation;
    }

    public String getGifType() {
        return gifType;
    }

    public void setGifType(String gifType) {
        this.gifType = gifType;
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

    /**
     * gifType is written before the isFullAnimation byte, the reverse of their declaration order,
     * and the constructor reads them in that same written order; keep the two methods aligned when
     * changing either.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.userlevel);
        dest.writeInt(this.levelRange);
        dest.writeInt(this.contentType);
        dest.writeInt(this.teamCode);
        dest.writeString(this.teamName);
        dest.writeDouble(this.price);
        dest.writeDouble(this.totalAmount);
        dest.writeString(this.userrole);
        dest.writeString(this.usertoken);
        dest.writeString(this.username);
        dest.writeString(this.userimage);
        dest.writeInt(this.usertype);
        dest.writeString(this.artistid);
        dest.writeString(this.artistname);
        dest.writeString(this.activityid);
        dest.writeString(this.awardimage);
        dest.writeInt(this.count);
        dest.writeInt(this.isSpecial);
        dest.writeString(this.gifType);
        // Writes 1 for true and 0 for false.
        dest.writeByte((byte) (this.isFullAnimation ? 1 : 0));
        // Elements are written through UserVipEntity's own writeToParcel with no type tag, so
        // reading needs UserVipEntity.CREATOR.
        dest.writeTypedList(this.vip);
        // Each element is written with its type, so reading needs a class loader that can resolve
        // LiveFansClubsEntity.
        dest.writeList(this.fans_clubs);
    }

    /**
     * Leaves all fields at their Java defaults until setters fill them.
     */
    public IMMsgAwardInfoEntity() {
    }

    /**
     * Reads back each value in the order writeToParcel wrote it; any mismatch in order or type
     * misreads every later field.
     */
    protected IMMsgAwardInfoEntity(Parcel in) {
        this.content = in.readString();
        this.userlevel = in.readInt();
        this.levelRange = in.readInt();
        this.contentType = in.readInt();
        this.teamCode = in.readInt();
        this.teamName = in.readString();
        this.price = in.readDouble();
        this.totalAmount = in.readDouble();
        this.userrole = in.readString();
        this.usertoken = in.readString();
        this.username = in.readString();
        this.userimage = in.readString();
        this.usertype = in.readInt();
        this.artistid = in.readString();
        this.artistname = in.readString();
        this.activityid = in.readString();
        this.awardimage = in.readString();
        this.count = in.readInt();
        this.isSpecial = in.readInt();
        this.gifType = in.readString();
        // A non-zero byte gives true, so the 1 written for true reads back as true.
        this.isFullAnimation = in.readByte() != 0;
        this.vip = in.createTypedArrayList(UserVipEntity.CREATOR);
        // Created before readList because readList only appends, which also means fans_clubs is
        // never null after this constructor.
        this.fans_clubs = new ArrayList<LiveFansClubsEntity>();
        in.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
    }

    /**
     * Looked up by the framework under the name CREATOR, so the field must stay public, static and
     * so named.
     */
    public static final Creator<IMMsgAwardInfoEntity> CREATOR = new Creator<IMMsgAwardInfoEntity>() {
        @Override
        public IMMsgAwardInfoEntity createFromParcel(Parcel source) {
            return new IMMsgAwardInfoEntity(source);
        }

        @Override
        public IMMsgAwardInfoEntity[] newArray(int size) {
            return new IMMsgAwardInfoEntity[size];
        }
    };
}
