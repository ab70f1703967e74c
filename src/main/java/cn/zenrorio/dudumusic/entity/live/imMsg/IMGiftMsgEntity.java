/*
 * Carries one gift message's data: the sender's name, image, level, role and token, the gift type,
 * count, price and animation flags, team fields, and the VIP and fan-club lists. It is Parcelable,
 * so Android can move it between components. writeToParcel writes every field in one fixed order.
 * The Parcel constructor (reached through CREATOR) and readFromParcel read the fields back in that
 * same order, so all three must be edited together. The no-arg constructor plus setters build an
 * instance by hand instead.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.entity.live.LiveFansClubsEntity;

import java.util.ArrayList;
import java.util.List;

public class IMGiftMsgEntity implements Parcelable {

    /**
     * Crosses the parcel as an int written directly after the combo flag byte and before
     * vpimagecount.
     */
    private int comboCount;

    public int getComboCount() {
        return comboCount;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    /**
     * Reads the same field as isIsComboAnimation, so the two getter names can never disagree.
     */
    public boolean isComboAnimation() {
        return isComboAnimation;
    }

    /**
     * Writes the same field as setIsComboAnimation; either setter changes what both combo getters
     * return.
     */
    public void setComboAnimation(boolean comboAnimation) {
        isComboAnimation = comboAnimation;
    }

    /**
     * Parcelled as one byte, 1 for true and 0 for false; on reading, any nonzero byte becomes
     * true.
     */
    private boolean isComboAnimation;


    public String getUsertoken() {
        return usertoken;
    }


    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    /**
     * Fifth value in the parcel order, between userlevel and levelRange, even though it is
     * declared apart from the other user fields.
     */
    private String usertoken;

    private String pktype;
    private int teamCode;
    private String teamName;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so the receiver gets a
     * new ArrayList of the same strings, and a null list comes back as null.
     */
    private List<String> artists;
    private String content;
    private int meetcount;
    private int usertype;
    private int userlevel;
    private int levelRange;
    //用户角色
    private String userrole;

    private String userimage;//用户图像
    private String username;//用户名
    private int giftType; //礼物类型
    private int count; //礼物连送数量
    private String vpid; //歌唱才艺id
    private String vpname;  //歌唱才艺的名称
    private String vpimage; //歌唱才艺图片
    private int vpimagecount;//歌唱才艺图片数量
    /**
     * The only double in the parcel; it sits between vpid and paytype, so moving it shifts every
     * later read by the wrong width.
     */
    private double price;
    private int paytype; //支付类型

    private int hotPoints;//麦点数

    private int contentType;
    private int gifCount;

    private String gifImage;
    private String gifType;
    /**
     * Parcelled as a byte like the combo flag; isFullAnimation and isIsFullAnimation both return
     * it, and setFullAnimation and setIsFullAnimation both assign it.
     */
    private boolean isFullAnimation; //是否需要全服动画
    /**
     * Written with writeTypedList and read back through UserVipEntity.CREATOR, so elements are
     * rebuilt without class names in the stream; a null list is restored as null.
     */
    private List<UserVipEntity> vip;
    /**
     * Written with writeList, which tags each element with its type, and read into a fresh
     * ArrayList; a null list on the sending side arrives as an empty list, not null.
     */
    private List<LiveFansClubsEntity> fans_clubs;
    private String auth_icon;

    public List<String> getArtists() {
        return artists;
    }

    public String getAuth_icon() {
        return auth_icon;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getCount() {
        return count;
    }

    public List<LiveFansClubsEntity> getFans_clubs() {
        return fans_clubs;
    }

    public int getGifCount() {
        return gifCount;
    }

    public String getGifImage() {
        return gifImage;
    }

    public String getGifType() {
        return gifType;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getHotPoints() {
        return hotPoints;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public int getMeetcount() {
        return meetcount;
    }

    public int getPaytype() {
        return paytype;
    }

    public String getPktype() {
        return pktype;
    }

    public double getPrice() {
        return price;
    }

    public int getTeamCode() {
        return teamCode;
    }

    public String getTeamName() {
        return teamName;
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

    public int getUsertype() {
        return usertype;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public String getVpid() {
        return vpid;
    }

    public String getVpimage() {
        return vpimage;
    }

    public int getVpimagecount() {
        return vpimagecount;
    }

    public String getVpname() {
        return vpname;
    }

    public boolean isFullAnimation() {
        return isFullAnimation;
    }

    /**
     * Alias of isComboAnimation; both return the same field.
     */
    public boolean isIsComboAnimation() {
        return isComboAnimation;
    }

    /**
     * Alias of isFullAnimation; both return the same field.
     */
    public boolean isIsFullAnimation() {
        return isFullAnimation;
    }

    public void setArtists(List<String> artists) {
        this.artists = artists;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
        this.fans_clubs = fans_clubs;
    }

    public void setFullAnimation(boolean fullAnimation) {
        isFullAnimation = fullAnimation;
    }

    public void setGifCount(int gifCount) {
        this.gifCount = gifCount;
    }

    public void setGifImage(String gifImage) {
        this.gifImage = gifImage;
    }

    public void setGifType(String gifType) {
        this.gifType = gifType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setHotPoints(int hotPoints) {
        this.hotPoints = hotPoints;
    }

    /**
     * Alias of setComboAnimation; both assign the same field.
     */
    public void setIsComboAnimation(boolean comboAnimation) {
        isComboAnimation = comboAnimation;
    }

    /**
     * Alias of setFullAnimation; both assign the same field.
     */
    public void setIsFullAnimation(boolean fullAnimation) {
        isFullAnimation = fullAnimation;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public void setMeetcount(int meetcount) {
        this.meetcount = meetcount;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setPktype(String pktype) {
        this.pktype = pktype;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTeamCode(int teamCode) {
        this.teamCode = teamCode;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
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

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    public void setVpid(String vpid) {
        this.vpid = vpid;
    }

    public void setVpimage(String vpimage) {
        this.vpimage = vpimage;
    }

    public void setVpimagecount(int vpimagecount) {
        this.vpimagecount = vpimagecount;
    }

    public void setVpname(String vpname) {
        this.vpname = vpname;
    }

    /**
     * Leaves numbers at 0, both flags false and all strings and lists null until setters fill
     * them.
     */
    public IMGiftMsgEntity() {

    }

    /**
     * Android looks up this public static field by name when unparcelling; createFromParcel
     * delegates to the protected Parcel constructor, and newArray supplies arrays of the requested
     * size.
     */
    public static final Creator<IMGiftMsgEntity> CREATOR = new Creator<IMGiftMsgEntity>() {
        @Override
        public IMGiftMsgEntity createFromParcel(Parcel source) {
            return new IMGiftMsgEntity(source);
        }

        @Override
        public IMGiftMsgEntity[] newArray(int size) {
            return new IMGiftMsgEntity[size];
        }
    };

    /**
     * Overwrites every field of an existing instance from the parcel, in exactly the order
     * writeToParcel uses. Reading a parcel written in any other order assigns values to the wrong
     * fields or fails on a type mismatch, for example a double read where an int was written.
     */
    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.meetcount = source.readInt();
        this.usertype = source.readInt();
        this.userlevel = source.readInt();
        this.usertoken = source.readString();
        this.levelRange = source.readInt();
        this.userrole = source.readString();
        this.username = source.readString();
        this.giftType = source.readInt();
        this.userimage = source.readString();
        this.count = source.readInt();
        this.vpname = source.readString();
        this.vpid = source.readString();
        this.price = source.readDouble();
        this.paytype = source.readInt();
        this.gifCount = source.readInt();
        this.gifImage = source.readString();
        this.gifType = source.readString();
        // Decodes the byte written by writeToParcel: 1 gives true, 0 gives false.
        this.isComboAnimation = source.readByte() != 0;
        this.comboCount = source.readInt();
        this.vpimagecount = source.readInt();
        this.isFullAnimation = source.readByte() != 0;
        this.vpimage = source.readString();
        this.contentType = source.readInt();
        this.hotPoints = source.readInt();
        this.artists = source.createStringArrayList();
        this.pktype = source.readString();
        this.teamCode = source.readInt();
        this.teamName = source.readString();
        this.vip = source.createTypedArrayList(UserVipEntity.CREATOR);
        // A new list is made because readList appends into the list it is given; reusing the old
        // list would keep stale clubs ahead of the new ones.
        this.fans_clubs = new ArrayList<LiveFansClubsEntity>();
        source.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
        this.auth_icon = source.readString();

    }

    /**
     * Mirrors readFromParcel step for step; any change to the read order must be copied here and
     * into writeToParcel.
     */
    protected IMGiftMsgEntity(Parcel source) {
        content = source.readString();
        meetcount = source.readInt();
        usertype = source.readInt();
        userlevel = source.readInt();
        usertoken = source.readString();
        levelRange = source.readInt();
        userrole = source.readString();
        username = source.readString();
        giftType = source.readInt();
        userimage = source.readString();
        count = source.readInt();
        vpname = source.readString();
        vpid = source.readString();
        price = source.readDouble();
        paytype = source.readInt();
        gifCount = source.readInt();
        gifImage = source.readString();
        gifType = source.readString();
        this.isComboAnimation = source.readByte() != 0;
        comboCount = source.readInt();
        vpimagecount = source.readInt();
        this.isFullAnimation = source.readByte() != 0;
        vpimage = source.readString();
        contentType = source.readInt();
        hotPoints = source.readInt();
        artists = source.createStringArrayList();
        pktype = source.readString();
        teamCode = source.readInt();
        teamName = source.readString();
        vip = source.createTypedArrayList(UserVipEntity.CREATOR);
        this.fans_clubs = new ArrayList<LiveFansClubsEntity>();
        source.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
        this.auth_icon = source.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout that both read paths follow; flags are not consulted, so every
     * write happens the same way regardless of context.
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
        // Booleans go out as a single byte, 1 or 0, because this Parcel code writes no boolean
        // type of its own.
        dest.writeByte(this.isComboAnimation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.comboCount);
        dest.writeInt(this.vpimagecount);
        dest.writeByte(this.isFullAnimation ? (byte) 1 : (byte) 0);
        dest.writeString(this.vpimage);
        dest.writeInt(this.contentType);
        dest.writeInt(this.hotPoints);
        dest.writeStringList(this.artists);
        dest.writeString(this.pktype);
        dest.writeInt(this.teamCode);
        dest.writeString(this.teamName);
        dest.writeTypedList(this.vip);
        // Element type tags are written here, which is why the read side passes the class loader
        // of LiveFansClubsEntity.
        dest.writeList(this.fans_clubs);
        dest.writeString(this.auth_icon);
    }
}
