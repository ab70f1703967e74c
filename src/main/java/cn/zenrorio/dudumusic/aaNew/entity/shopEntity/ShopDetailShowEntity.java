/*
 * Describes one show entry through ids, times, titles, content, an image, counters, two display
 * flags and a list of ShowDetailArtistEntity, and can be passed through an Android Parcel.
 * writeToParcel writes all eighteen fields in a fixed order, and the protected Parcel constructor
 * reads them back in exactly that order. Nothing marks where a field starts, so adding, removing
 * or moving a field on only one side shifts every later value. CREATOR builds instances through
 * that constructor, and newArray returns a null-filled array of the requested size.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopDetailShowEntity implements Parcelable {
    private String _id;
    private String activityid;
    private int favorited;
    private String activityType;
    private String endtime;
    private String starttime;
    private String playbilldateShow;
    private boolean is_online;
    private int type;
    private String sub_title;
    private String title;
    private String pktype;
    private String content;
    private String cimage;
    private int presenceCount;
    private boolean isShowCollect;//是否显示收藏
    private boolean isShowLine;
    private List<ShowDetailArtistEntity> artist;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public int getFavorited() {
        return favorited;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getPlaybilldateShow() {
        return playbilldateShow;
    }

    public void setPlaybilldateShow(String playbilldateShow) {
        this.playbilldateShow = playbilldateShow;
    }

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPktype() {
        return pktype;
    }

    public void setPktype(String pktype) {
        this.pktype = pktype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCimage() {
        return cimage;
    }

    public void setCimage(String cimage) {
        this.cimage = cimage;
    }

    public int getPresenceCount() {
        return presenceCount;
    }

    public void setPresenceCount(int presenceCount) {
        this.presenceCount = presenceCount;
    }

    public List<ShowDetailArtistEntity> getArtist() {
        return artist;
    }

    public void setArtist(List<ShowDetailArtistEntity> artist) {
        this.artist = artist;
    }

    /**
     * The accessors drop the field's "is" prefix, so the flag is read with isShowCollect() and
     * written with setShowCollect(); isShowLine follows the same pattern.
     */
    public boolean isShowCollect() {
        return isShowCollect;
    }

    public void setShowCollect(boolean showCollect) {
        isShowCollect = showCollect;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.activityid);
        dest.writeInt(this.favorited);
        dest.writeString(this.activityType);
        dest.writeString(this.endtime);
        dest.writeString(this.starttime);
        dest.writeString(this.playbilldateShow);
        // A boolean goes into the parcel as one byte, 1 for true and 0 for false; the reader
        // treats any non-zero byte as true.
        dest.writeByte(this.is_online ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.sub_title);
        dest.writeString(this.title);
        dest.writeString(this.pktype);
        dest.writeString(this.content);
        dest.writeString(this.cimage);
        dest.writeInt(this.presenceCount);
        // artist is written between presenceCount and the two display flags, so the constructor
        // must call createTypedArrayList at the same point; a null list is written as -1 and read
        // back as null.
        dest.writeTypedList(this.artist);
        // The two display flags are the last values written, so any field added after them must
        // also be read after them.
        dest.writeByte((byte) (isShowCollect ? 1 : 0));
        dest.writeByte((byte) (isShowLine ? 1 : 0));
    }

    public ShopDetailShowEntity() {
    }

    /**
     * Reads the values in the same order writeToParcel writes them; Parcel reads are positional,
     * so any mismatch puts later values into the wrong fields.
     */
    protected ShopDetailShowEntity(Parcel in) {
        this._id = in.readString();
        this.activityid = in.readString();
        this.favorited = in.readInt();
        this.activityType = in.readString();
        this.endtime = in.readString();
        this.starttime = in.readString();
        this.playbilldateShow = in.readString();
        // Any non-zero byte becomes true, which matches the 1 that the writer uses for true.
        this.is_online = in.readByte() != 0;
        this.type = in.readInt();
        this.sub_title = in.readString();
        this.title = in.readString();
        this.pktype = in.readString();
        this.content = in.readString();
        this.cimage = in.readString();
        this.presenceCount = in.readInt();
        // Each element is built by ShowDetailArtistEntity.CREATOR, so that class's write and read
        // code must match for this list to come back intact.
        this.artist = in.createTypedArrayList(ShowDetailArtistEntity.CREATOR);
        this.isShowCollect = in.readByte() != 0;
        this.isShowLine = in.readByte() != 0;
    }

    public static final Creator<ShopDetailShowEntity> CREATOR = new Creator<ShopDetailShowEntity>() {
        @Override
        public ShopDetailShowEntity createFromParcel(Parcel source) {
            return new ShopDetailShowEntity(source);
        }

        @Override
        public ShopDetailShowEntity[] newArray(int size) {
            return new ShopDetailShowEntity[size];
        }
    };
}
