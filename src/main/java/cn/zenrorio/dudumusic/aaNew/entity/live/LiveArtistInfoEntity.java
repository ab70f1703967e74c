/*
 * Holds one artist's profile as a mutable bean with a no-argument constructor, accessors for every
 * field, and Android Parcelable support so instances can be passed in a Parcel. writeToParcel and
 * the Parcel constructor must visit all twenty-one fields in exactly the same order and with
 * matching types. That order follows neither the field declarations nor the accessors, so a new
 * field has to be added at the same position in both methods. The CREATOR field is what Parcel
 * uses to rebuild single instances and arrays of them.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveArtistInfoEntity implements Parcelable {
    private String _id;
    private String name; // 艺人名称
    private String introduce;
    private String personality;
    private String sign;
    private String usertoken;
    /**
     * The four List<String> fields (image, musictag, tag, postiontag) are parceled with
     * writeStringList and rebuilt with createStringArrayList, so a null list comes back null and a
     * non-null one comes back as a new ArrayList.
     */
    private List<String> image;
    private List<String> musictag;
    private String showImage;
    
    private String oimage;
    /**
     * The int fields sex, cannice, nicecount and the two fans club ints have no initializer, so
     * they read 0 until a setter or the Parcel constructor assigns them.
     */
    private int sex;
    private int cannice;
    private String userid;
    private List<String> tag;
    private String constellation;
    private String fans_club_name;
    private int fans_club_user_level;
    private int fans_club_user_status;
    
    private int nicecount;
    private List<String> postiontag;
    /**
     * The accessors for this flag are isSelect() and setSelect(). It defaults to false and travels
     * through the Parcel as a single byte.
     */
    private boolean isSelect;

    /**
     * Leaves every reference field null, every int 0 and isSelect false; values come only from the
     * setters or from the Parcel constructor.
     */
    public LiveArtistInfoEntity() {
    }

    // ========== Getter/Setter ==========
    
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getOimage() {
        return oimage;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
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

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public List<String> getMusictag() {
        return musictag;
    }

    public void setMusictag(List<String> musictag) {
        this.musictag = musictag;
    }

    public String getShowImage() {
        return showImage;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getPostiontag() {
        return postiontag;
    }

    public void setPostiontag(List<String> postiontag) {
        this.postiontag = postiontag;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getFans_club_name() {
        return fans_club_name;
    }

    public void setFans_club_name(String fans_club_name) {
        this.fans_club_name = fans_club_name;
    }

    public int getFans_club_user_level() {
        return fans_club_user_level;
    }

    public void setFans_club_user_level(int fans_club_user_level) {
        this.fans_club_user_level = fans_club_user_level;
    }

    public int getFans_club_user_status() {
        return fans_club_user_status;
    }

    public void setFans_club_user_status(int fans_club_user_status) {
        this.fans_club_user_status = fans_club_user_status;
    }

    // ========== Parcelable 实现 ==========
    
    @Override
    public int describeContents() {
        // Returns 0 because no field written by writeToParcel is a file descriptor, so no special
        // content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // For example, oimage is second here and must stay second there, or every later read would
        // pick up the wrong value.
        dest.writeString(this._id);
        dest.writeString(this.oimage);
        dest.writeString(this.introduce);
        dest.writeString(this.name);
        dest.writeInt(this.nicecount);
        dest.writeString(this.personality);
        dest.writeInt(this.sex);
        dest.writeInt(this.cannice);
        dest.writeStringList(this.image);
        dest.writeStringList(this.musictag);
        dest.writeString(this.showImage);
        dest.writeStringList(this.tag);
        dest.writeStringList(this.postiontag);
        // The boolean is stored as byte 1 or 0, and the constructor reads any non-zero byte back
        // as true.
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
     * Reads values positionally, in the same order writeToParcel wrote them. It is protected, so
     * code outside the package and subclasses gets instances from a Parcel through CREATOR.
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
        // createStringArrayList returns null when a null list was written, so the list getters can
        // still return null after unparceling.
        this.image = in.createStringArrayList();
        this.musictag = in.createStringArrayList();
        this.showImage = in.readString();
        this.tag = in.createStringArrayList();
        this.postiontag = in.createStringArrayList();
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
     * Parcel calls createFromParcel for each instance, including each element of a typed list, and
     * calls newArray when it needs an array of this type.
     */
    public static final Creator<LiveArtistInfoEntity> CREATOR = new Creator<LiveArtistInfoEntity>() {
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
