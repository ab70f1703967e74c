/*
 * Holds one gift message as plain fields and copies it through an Android Parcel so it can move
 * between components. Each field has a getter and setter that read or assign it directly, with no
 * checks and no derived values. writeToParcel and the protected Parcel constructor must handle the
 * fields in exactly the same order and with matching types, because a Parcel holds no field names.
 * The static CREATOR lets the framework rebuild instances, and it is the only path back from a
 * Parcel.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveFansClubsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are mutable and unsynchronized, so an object handed to several threads needs outside
 * coordination.
 */
public class IMGiftMsgEntity implements Parcelable {

    private String content;
    private int meetcount;
    private int usertype;
    private int userlevel;
    private String usertoken;
    private int levelRange;
    private String userrole;
    private String username;
    private int giftType;
    private String userimage;
    private int count;
    private String vpname;
    private String vpid;
    /**
     * Kept as a double and carried with writeDouble/readDouble, so fractional values survive a
     * Parcel round trip unchanged.
     */
    private double price;
    private int paytype;
    private int gifCount;
    private String gifImage;
    /**
     * This String is a separate field from the int giftType above, and each is written and read on
     * its own.
     */
    private String gifType;
    /**
     * Two accessor pairs reach this one field, isIsComboAnimation/setIsComboAnimation and
     * isComboAnimation/setComboAnimation, so a value set through either pair is seen by both.
     */
    private boolean isComboAnimation;
    private int comboCount;
    private int vpimagecount;
    /**
     * Like isComboAnimation, this flag has two accessor pairs,
     * isIsFullAnimation/setIsFullAnimation and isFullAnimation/setFullAnimation, that share the
     * field.
     */
    private boolean isFullAnimation;
    private String vpimage;
    private int contentType;
    private int hotPoints;
    private String pktype;
    private int teamCode;
    private String teamName;
    /**
     * The three list fields hold whatever list their setter was given, and they stay null until a
     * setter or the Parcel constructor assigns them.
     */
    private List<String> artists;
    private List<UserVipEntity> vip;
    private List<LiveFansClubsEntity> fans_clubs;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMeetcount() {
        return meetcount;
    }

    public void setMeetcount(int meetcount) {
        this.meetcount = meetcount;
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

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getVpname() {
        return vpname;
    }

    public void setVpname(String vpname) {
        this.vpname = vpname;
    }

    public String getVpid() {
        return vpid;
    }

    public void setVpid(String vpid) {
        this.vpid = vpid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getGifCount() {
        return gifCount;
    }

    public void setGifCount(int gifCount) {
        this.gifCount = gifCount;
    }

    public String getGifImage() {
        return gifImage;
    }

    public void setGifImage(String gifImage) {
        this.gifImage = gifImage;
    }

    public String getGifType() {
        return gifType;
    }

    public void setGifType(String gifType) {
        this.gifType = gifType;
    }

    public boolean isIsComboAnimation() {
        return isComboAnimation;
    }

    public void setIsComboAnimation(boolean isComboAnimation) {
        this.isComboAnimation = isComboAnimation;
    }

    public int getComboCount() {
        return comboCount;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public int getVpimagecount() {
        return vpimagecount;
    }

    public void setVpimagecount(int vpimagecount) {
        this.vpimagecount = vpimagecount;
    }

    public boolean isIsFullAnimation() {
        return isFullAnimation;
    }

    public void setIsFullAnimation(boolean isFullAnimation) {
        this.isFullAnimation = isFullAnimation;
    }

    public String getVpimage() {
        return vpimage;
    }

    public void setVpimage(String vpimage) {
        this.vpimage = vpimage;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getHotPoints() {
        return hotPoints;
    }

    public void setHotPoints(int hotPoints) {
        this.hotPoints = hotPoints;
    }

    public List<String> getArtists() {
        return artists;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getArtists.
     */
    public void setArtists(List<String> artists) {
        this.artists = artists;
    }

    public String getPktype() {
        return pktype;
    }

    public void setPktype(String pktype) {
        this.pktype = pktype;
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

    public boolean isComboAnimation() {
        return isComboAnimation;
    }

    public void setComboAnimation(boolean comboAnimation) {
        isComboAnimation = comboAnimation;
    }

    public boolean isFullAnimation() {
        return isFullAnimation;
    }

    public void setFullAnimation(boolean fullAnimation) {
        isFullAnimation = fullAnimation;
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
     * Returning 0 declares that nothing in the flattened form is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes here is the wire layout. Inserting, removing or reordering a line
     * without the same change in the Parcel constructor shifts every later read onto the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.meetcount);
        dest.writeInt(this.usertype);
        dest.writeInt(this.userlevel);
        dest.writeString(this.usertoken);
        dest.writeInt(this.levelRange);
        dest.writeString(this.userrole);
        dest.writeString(this.username);
        dest.writeInt(this.giftType);
        dest.writeString(this.userimage);
        dest.writeInt(this.count);
        dest.writeString(this.vpname);
        dest.writeString(this.vpid);
        dest.writeDouble(this.price);
        dest.writeInt(this.paytype);
        dest.writeInt(this.gifCount);
        dest.writeString(this.gifImage);
        dest.writeString(this.gifType);
        // Parcel code here writes a boolean as one byte, 1 for true and 0 for false, and the
        // constructor turns it back into a boolean.
        dest.writeByte(this.isComboAnimation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.comboCount);
        dest.writeInt(this.vpimagecount);
        dest.writeByte(this.isFullAnimation ? (byte) 1 : (byte) 0);
        dest.writeString(this.vpimage);
        dest.writeInt(this.contentType);
        dest.writeInt(this.hotPoints);
        // writeStringList pairs with createStringArrayList in the constructor, which builds a new
        // ArrayList of the strings.
        dest.writeStringList(this.artists);
        dest.writeString(this.pktype);
        dest.writeInt(this.teamCode);
        dest.writeString(this.teamName);
        // writeTypedList writes each element through its own writeToParcel without a class name,
        // so the reader must know the type; the constructor supplies UserVipEntity.CREATOR for
        // that.
        dest.writeTypedList(this.vip);
        // writeList records each element's type along with its data, which is why the reading side
        // needs a class loader that can find LiveFansClubsEntity.
        dest.writeList(this.fans_clubs);
    }

    /**
     * Leaves every field at its Java default (0, 0.0, false or null) for callers to fill through
     * the setters.
     */
    public IMGiftMsgEntity() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. It is protected, so outside code
     * in other packages is expected to go through CREATOR.
     */
    protected IMGiftMsgEntity(Parcel in) {
        this.content = in.readString();
        this.meetcount = in.readInt();
        this.usertype = in.readInt();
        this.userlevel = in.readInt();
        this.usertoken = in.readString();
        this.levelRange = in.readInt();
        this.userrole = in.readString();
        this.username = in.readString();
        this.giftType = in.readInt();
        this.userimage = in.readString();
        this.count = in.readInt();
        this.vpname = in.readString();
        this.vpid = in.readString();
        this.price = in.readDouble();
        this.paytype = in.readInt();
        this.gifCount = in.readInt();
        this.gifImage = in.readString();
        this.gifType = in.readString();
        // Any non-zero byte counts as true; a written 1 reads back as true and a 0 as false.
        this.isComboAnimation = in.readByte() != 0;
        this.comboCount = in.readInt();
        this.vpimagecount = in.readInt();
        this.isFullAnimation = in.readByte() != 0;
        this.vpimage = in.readString();
        this.contentType = in.readInt();
        this.hotPoints = in.readInt();
        // The artists value is whatever list createStringArrayList returns, not the list object
        // that was written.
        this.artists = in.createStringArrayList();
        this.pktype = in.readString();
        this.teamCode = in.readInt();
        this.teamName = in.readString();
        this.vip = in.createTypedArrayList(UserVipEntity.CREATOR);
        // readList adds into an existing list rather than returning one, so the list is created
        // first; after this constructor fans_clubs is never null.
        this.fans_clubs = new ArrayList<LiveFansClubsEntity>();
        in.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, so it must keep
     * that name and type.
     */
    public static final Creator<IMGiftMsgEntity> CREATOR = new Creator<IMGiftMsgEntity>() {
        @Override
        public IMGiftMsgEntity createFromParcel(Parcel source) {
            return new IMGiftMsgEntity(source);
        }

        @Override
        public IMGiftMsgEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new IMGiftMsgEntity[size];
        }
    };
}
