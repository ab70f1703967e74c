/*
 * Carries one artist's profile fields and lets the object pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form a pair: they write and read all 21
 * fields in one fixed order, which differs from the declaration order. The Parcel holds no field
 * names, so each read takes whatever value comes next. The platform rebuilds instances through
 * CREATOR, which calls the protected constructor.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveArtistInfoEntity implements Parcelable {

    private int cannice;
    private String constellation;
    private String fans_club_name;
    private int fans_club_user_level;
    private int fans_club_user_status;
    private List<String> image;
    private String introduce;
    private List<String> musictag;
    private String name;
    private int nicecount;
    private String oimage;
    private String personality;
    private String sign;
    private int sex;
    private String showImage;
    private List<String> tag;
    private List<String> postiontag;
    private String userid;
    private String usertoken;

    /**
     * Selection flag held with the profile data; it is written to and read from the parcel as one
     * byte, so a rebuilt copy keeps the selected state.
     */
    private boolean isSelect;

    private String _id;

    public int getCannice() {
        return cannice;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getFans_club_name() {
        return fans_club_name;
    }

    public int getFans_club_user_level() {
        return fans_club_user_level;
    }

    public int getFans_club_user_status() {
        return fans_club_user_status;
    }

    public List<String> getImage() {
        return image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<String> getMusictag() {
        return musictag;
    }

    public String getName() {
        return name;
    }

    public int getNicecount() {
        return nicecount;
    }

    public String getOimage() {
        return oimage;
    }

    public String getPersonality() {
        return personality;
    }

    public List<String> getPostiontag() {
        return postiontag;
    }

    public int getSex() {
        return sex;
    }

    public String getShowImage() {
        return showImage;
    }

    public String getSign() {
        return sign;
    }

    public List<String> getTag() {
        return tag;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setFans_club_name(String fans_club_name) {
        this.fans_club_name = fans_club_name;
    }

    public void setFans_club_user_level(int fans_club_user_level) {
        this.fans_club_user_level = fans_club_user_level;
    }

    public void setFans_club_user_status(int fans_club_user_status) {
        this.fans_club_user_status = fans_club_user_status;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMusictag(List<String> musictag) {
        this.musictag = musictag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public void setPostiontag(List<String> postiontag) {
        this.postiontag = postiontag;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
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

    /**
     * Returns 0 because no field is a file descriptor; the platform uses this bitmask only to flag
     * such special contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor must mirror one for one.
     * Adding, removing or reordering a write without the matching read shifts every later value.
     * For example, writing sex before nicecount would put sex's int into nicecount on the reading
     * side; both are ints, so nothing catches it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.oimage);
        dest.writeString(this.introduce);
        dest.writeString(this.name);
        dest.writeInt(this.nicecount);
        dest.writeString(this.personality);
        dest.writeInt(this.sex);
        dest.writeInt(this.cannice);
        // writeStringList accepts a null list and marks it so that createStringArrayList returns
        // null again, so a null list survives the round trip as null rather than as empty.
        dest.writeStringList(this.image);
        dest.writeStringList(this.musictag);
        dest.writeString(this.showImage);
        dest.writeStringList(this.tag);
        dest.writeStringList(this.postiontag);
        // The flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.userid);
        dest.writeString(this.sign);
        dest.writeString(this.usertoken);
        dest.writeString(this.constellation);
        dest.writeString(this.fans_club_name);
        dest.writeInt(this.fans_club_user_level);
        dest.writeInt(this.fans_club_user_status);
    }

    /**
     * The no-argument constructor leaves every field at its default (null, 0 or false) for code
     * that fills the object with setters.
     */
    public LiveArtistInfoEntity() {
    }

    /**
     * Rebuilds an instance by reading the values back in exactly the order writeToParcel wrote
     * them; the constructor is protected and reached through CREATOR.
     */
    protected LiveArtistInfoEntity(Parcel in) {
        this._id = in.readString();
        this.oimage = in.readString();
        this.introduce = in.readString();
        this.name = in.readString();
        this.nicecount = in.readInt();
        this.personality = in.readString();
        this.sex = in.readInt();
        this.cannice = in.readInt();
        this.image = in.createStringArrayList();
        this.musictag = in.createStringArrayList();
        this.showImage = in.readString();
        this.tag = in.createStringArrayList();
        this.postiontag = in.createStringArrayList();
        // Any nonzero byte reads as true, which matches the 1 written for a selected entry.
        this.isSelect = in.readByte() != 0;
        this.userid = in.readString();
        this.sign = in.readString();
        this.usertoken = in.readString();
        this.constellation = in.readString();
        this.fans_club_name = in.readString();
        this.fans_club_user_level = in.readInt();
        this.fans_club_user_status = in.readInt();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to unparcel the class; without
     * it, reading the object from a Parcel or Bundle fails.
     */
    public static final Parcelable.Creator<LiveArtistInfoEntity> CREATOR = new Parcelable.Creator<LiveArtistInfoEntity>() {
        @Override
        public LiveArtistInfoEntity createFromParcel(Parcel source) {
            return new LiveArtistInfoEntity(source);
        }

        @Override
        public LiveArtistInfoEntity[] newArray(int size) {
            return new LiveArtistInfoEntity[size];
        }
    };
}
