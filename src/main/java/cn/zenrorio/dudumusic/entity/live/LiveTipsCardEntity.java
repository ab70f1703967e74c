/*
 * Represents one selectable card with a name, type, prize, two images and two local flags. It can
 * be passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * move the ten fields in the same fixed sequence, with the nested prize travelling as its own
 * Parcelable. CREATOR exposes that constructor to the framework.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveTipsCardEntity implements Parcelable {
    private String _id;
    private String name;
    private String type;         
    /**
     * This nested entity must itself be Parcelable, because writeToParcel passes it to
     * writeParcelable.
     */
    private LiveTipsCardPrizeEntity prize;
    private String kit_card_id;
    private int created;
    private String pros_image;
    private String cons_image; 
    //Android use
    private boolean isSelect;
    private boolean isNoData;
    
    public String getCons_image() {
        return cons_image;
    }
    
    public void setCons_image(String cons_image) {
        this.cons_image = cons_image;
    }
    
    public String get_id() {
        return _id;
    }
    
    public void set_id(String _id) {
        this._id = _id;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public LiveTipsCardPrizeEntity getPrize() {
        return prize;
    }
    
    public void setPrize(LiveTipsCardPrizeEntity prize) {
        this.prize = prize;
    }
    
    public String getKit_card_id() {
        return kit_card_id;
    }
    
    public void setKit_card_id(String kit_card_id) {
        this.kit_card_id = kit_card_id;
    }
    
    public int getCreated() {
        return created;
    }
    
    public void setCreated(int created) {
        this.created = created;
    }
    
    public String getPros_image() {
        return pros_image;
    }
    
    public void setPros_image(String pros_image) {
        this.pros_image = pros_image;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        // writeParcelable stores the prize's class name ahead of its data. A null prize is
        // therefore written without error and read back as null.
        dest.writeParcelable(this.prize, flags);
        dest.writeString(this.kit_card_id);
        dest.writeInt(this.created);
        dest.writeString(this.pros_image);
        dest.writeString(this.cons_image);
        // Each flag is written as one byte, 1 for true and 0 for false, matching the != 0 test
        // used when reading.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNoData ? (byte) 1 : (byte) 0);
    }

    public LiveTipsCardEntity() {
    }

    protected LiveTipsCardEntity(Parcel in) {
        this._id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        // The prize class's own class loader is passed so that readParcelable can find and
        // instantiate that type.
        this.prize = in.readParcelable(LiveTipsCardPrizeEntity.class.getClassLoader());
        this.kit_card_id = in.readString();
        this.created = in.readInt();
        this.pros_image = in.readString();
        this.cons_image = in.readString();
        // Any nonzero byte reads as true; with the writer above, only 1 or 0 appear.
        this.isSelect = in.readByte() != 0;
        this.isNoData = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls.
     */
    public static final Creator<LiveTipsCardEntity> CREATOR = new Creator<LiveTipsCardEntity>() {
        @Override
        public LiveTipsCardEntity createFromParcel(Parcel source) {
            return new LiveTipsCardEntity(source);
        }

        @Override
        public LiveTipsCardEntity[] newArray(int size) {
            return new LiveTipsCardEntity[size];
        }
    };
}
