/*
 * Describes one choosable song with its artist, label, type, price, colours, a VIP flag, a choose
 * count, a selection flag and the users attached to it, and makes it Parcelable. writeToParcel and
 * the Parcel constructor share one fixed order of fourteen values, which differs from the
 * declaration order. The user list is nested through LiveChooseSongUserEntity's own parcel code.
 * Instances are themselves written inside LiveChooseSongArtistEntity, so a shift in this order
 * also corrupts every later value in the enclosing parcel.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveChooseSongEntity implements Parcelable {

    private String artistname;
    private String name;
    private String label;
    private int type;
    /**
     * price is a String, so no numeric parsing or formatting happens here.
     */
    private String price;
    private String artistid;
    private String activityId;
    private String font_color;
    private String color_code;
    private String color;
    private boolean is_vip;
    private int chooseCount;

    /**
     * Selection flag kept with the song data and carried through the parcel, so a copy rebuilt
     * from a Parcel keeps its selected state.
     */
    private boolean isSelect;

    private List<LiveChooseSongUserEntity> users;

    public String getActivityId() {
        return activityId;
    }

    public String getArtistname() {
        return artistname;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public List<LiveChooseSongUserEntity> getUsers() {
        return users;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public void setChooseCount(int chooseCount) {
        this.chooseCount = chooseCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsers(List<LiveChooseSongUserEntity> users) {
        this.users = users;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getColor_code() {
        return color_code;
    }

    public String getColor() {
        return color;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is artistname, name, label, type, price, artistid, chooseCount, activityId, users,
     * isSelect, is_vip, color, color_code, font_color, and the constructor must read the same
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artistname);
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeInt(this.type);
        dest.writeString(this.price);
        dest.writeString(this.artistid);
        dest.writeInt(this.chooseCount);
        dest.writeString(this.activityId);
        dest.writeTypedList(this.users);
        // The two booleans are written back to back as bytes, isSelect first and then is_vip;
        // swapping them on one side only would swap the two flags on read without any error.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        // The three colour strings go out as color, color_code, font_color, the reverse of their
        // declaration order; the reader follows this written order, not the declarations.
        dest.writeString(this.color);
        dest.writeString(this.color_code);
        dest.writeString(this.font_color);
    }

    public LiveChooseSongEntity() {
    }

    protected LiveChooseSongEntity(Parcel in) {
        this.artistname = in.readString();
        this.name = in.readString();
        this.label = in.readString();
        this.type = in.readInt();
        this.price = in.readString();
        this.artistid = in.readString();
        this.chooseCount = in.readInt();
        this.activityId = in.readString();
        // Rebuilds the user list with LiveChooseSongUserEntity.CREATOR; a list written as null
        // comes back null.
        this.users = in.createTypedArrayList(LiveChooseSongUserEntity.CREATOR);
        this.isSelect = in.readByte() != 0;
        this.is_vip = in.readByte() != 0;
        this.color = in.readString();
        this.color_code = in.readString();
        this.font_color = in.readString();
    }

    /**
     * LiveChooseSongArtistEntity also passes this CREATOR to createTypedArrayList, so renaming or
     * removing it breaks unparceling of artists as well.
     */
    public static final Parcelable.Creator<LiveChooseSongEntity> CREATOR = new Parcelable.Creator<LiveChooseSongEntity>() {
        @Override
        public LiveChooseSongEntity createFromParcel(Parcel source) {
            return new LiveChooseSongEntity(source);
        }

        @Override
        public LiveChooseSongEntity[] newArray(int size) {
            return new LiveChooseSongEntity[size];
        }
    };
}
