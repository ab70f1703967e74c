/*
 * Represents one choosable song with its artist, price, label colors, choice count and attached
 * users, and supports Android parceling. The Parcel constructor reads the fourteen fields in the
 * exact order writeToParcel writes them. The two booleans are stored as bytes, and the users list
 * is handled by LiveChooseSongUserEntity.CREATOR. LiveChooseSongArtistEntity rebuilds its songs
 * list through this class's CREATOR, so changing the field order here also changes the stream of
 * every enclosing artist and list entity.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveChooseSongEntity implements Parcelable {
    private String artistname;

    private String name;

    private String label;

    private int type;

    /**
     * price is kept as a String rather than a number, so any arithmetic on it requires the caller
     * to parse it first.
     */
    private String price;

    private String artistid;

    /**
     * chooseCount is only stored and parceled here; nothing in this class derives it from the size
     * of the users list.
     */
    private int chooseCount;

    private String activityId;

    private List<LiveChooseSongUserEntity> users;

    /**
     * The accessors for isSelect are isSelect() and setSelect(), while is_vip uses isIs_vip() and
     * setIs_vip(). Both flags default to false.
     */
    private boolean isSelect;

    private boolean is_vip;//是否vip专属点歌

    private String color; //新点歌标签背景颜色id

    private String color_code; //新点歌标签背景颜色编码

    private String font_color; //新点歌标签字体和边框颜色编码

    public String getArtistname() {
        return artistname;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public void setChooseCount(int chooseCount) {
        this.chooseCount = chooseCount;
    }

    public List<LiveChooseSongUserEntity> getUsers() {
        return users;
    }

    public void setUsers(List<LiveChooseSongUserEntity> users) {
        this.users = users;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public LiveChooseSongEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields is a file descriptor.
        return 0;
    }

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
        // writeTypedList lets each LiveChooseSongUserEntity write itself, and the constructor
        // reads the users back with the matching CREATOR at this same position.
        dest.writeTypedList(this.users);
        // isSelect is written before is_vip, each as byte 1 or 0. Because both are single bytes,
        // swapping the two reads would not fail; it would silently exchange the flags.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.color);
        dest.writeString(this.color_code);
        dest.writeString(this.font_color);
    }

    /**
     * Reads positionally, so a field added to writeToParcel must be read here at the same index.
     * Otherwise every later field receives a misaligned value.
     */
    protected LiveChooseSongEntity(Parcel in) {
        this.artistname = in.readString();
        this.name = in.readString();
        this.label = in.readString();
        this.type = in.readInt();
        this.price = in.readString();
        this.artistid = in.readString();
        this.chooseCount = in.readInt();
        this.activityId = in.readString();
        this.users = in.createTypedArrayList(LiveChooseSongUserEntity.CREATOR);
        this.isSelect = in.readByte() != 0;
        this.is_vip = in.readByte() != 0;
        this.color = in.readString();
        this.color_code = in.readString();
        this.font_color = in.readString();
    }

    public static final Creator<LiveChooseSongEntity> CREATOR = new Creator<LiveChooseSongEntity>() {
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
