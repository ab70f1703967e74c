/*
 * Holds eighteen fields and makes them Parcelable. They cover identifiers, an activity type, start
 * and end times, a display date, an online flag, an int type, title text, content, an image, a
 * presence count, a list of ShowDetailArtistEntity, an int favorited and two boolean flags.
 * writeToParcel and the protected constructor form a fixed-order pair that differs from the
 * declaration order: each value is written and read back at the same position.
 * ShopDetailShowBaseEntity rebuilds its list of these objects through CREATOR and
 * createTypedArrayList.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopDetailShowEntity implements Parcelable {

    private String _id;
    private String activityid;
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
    /**
     * These two flags are reached through isShowCollect()/setShowCollect and
     * isShowLine()/setShowLine, whose setter names drop the field's "is" prefix.
     */
    private boolean isShowCollect;
    private boolean isShowLine;
    private List<ShowDetailArtistEntity> artist;
    /**
     * favorited is an int rather than a boolean, and the class places no limit on its values.
     */
    private int favorited;

    public int getFavorited() {
        return favorited;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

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

    public List<ShowDetailArtistEntity> getArtist() {
        return artist;
    }

    public void setArtist(List<ShowDetailArtistEntity> artist) {
        this.artist = artist;
    }

    public ShopDetailShowEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the layout in the Parcel: the constructor below reads the same eighteen
        // values in the same order. Any field that is added, removed or moved must be changed in
        // both methods identically.
        dest.writeString(this._id);
        dest.writeString(this.activityid);
        // favorited is written third, right after activityid, instead of in declaration order, and
        // the constructor reads it at the same position.
        dest.writeInt(this.favorited);
        dest.writeString(this.activityType);
        dest.writeString(this.endtime);
        dest.writeString(this.starttime);
        dest.writeString(this.playbilldateShow);
        // The flag is encoded as one byte, 1 for true and 0 for false; the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.is_online ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.sub_title);
        dest.writeString(this.title);
        dest.writeString(this.pktype);
        dest.writeString(this.content);
        dest.writeString(this.cimage);
        dest.writeInt(this.presenceCount);
        // writeTypedList writes the list size and then each element through the element's own
        // writeToParcel. A null list is written as a marker that createTypedArrayList turns back
        // into null.
        dest.writeTypedList(this.artist);
        dest.writeByte(this.isShowCollect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowLine ? (byte) 1 : (byte) 0);
    }

    protected ShopDetailShowEntity(Parcel in) {
        this._id = in.readString();
        this.activityid = in.readString();
        this.favorited = in.readInt();
        this.activityType = in.readString();
        this.endtime = in.readString();
        this.starttime = in.readString();
        this.playbilldateShow = in.readString();
        // Any non-zero byte reads as true, so only an exact 0 gives false.
        this.is_online = in.readByte() != 0;
        this.type = in.readInt();
        this.sub_title = in.readString();
        this.title = in.readString();
        this.pktype = in.readString();
        this.content = in.readString();
        this.cimage = in.readString();
        this.presenceCount = in.readInt();
        // Each artist is rebuilt through ShowDetailArtistEntity.CREATOR, so that class's write
        // order and read order must also stay in step.
        this.artist = in.createTypedArrayList(ShowDetailArtistEntity.CREATOR);
        this.isShowCollect = in.readByte() != 0;
        this.isShowLine = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShopDetailShowEntity> CREATOR = new Parcelable.Creator<ShopDetailShowEntity>() {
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
