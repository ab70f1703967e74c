/*
 * Represents a card with an id, name, type, nested prize, two image strings and two boolean flags,
 * and lets it travel in an Android Parcel. The flags isSelect and isNoData are not derived from
 * the other fields; callers set them through setSelect and setNoData. writeToParcel and the Parcel
 * constructor must list the ten fields in the same order, and CREATOR builds instances through
 * that constructor.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveTipsCardEntity implements Parcelable {
    private String _id;
    private String name;
    private String type;
    /**
     * The prize is written with writeParcelable, so its type must implement Parcelable; a null
     * prize is allowed and comes back as null.
     */
    private LiveTipsCardPrizeEntity prize;
    private String kit_card_id;
    private int created;

    private String pros_image;
    private String cons_image;
    private boolean isSelect;

    /**
     * isNoData starts false and is packed with the other fields, so its value survives a Parcel
     * round trip.
     */
    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    private boolean isNoData;

    public String getPros_image() {
        return pros_image;
    }

    public void setPros_image(String pros_image) {
        this.pros_image = pros_image;
    }

    public String getCons_image() {
        return cons_image;
    }

    public void setCons_image(String cons_image) {
        this.cons_image = cons_image;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this._id);
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        // The flags argument is handed on to the prize so the nested object is written under the
        // same flags as this card.
        parcel.writeParcelable(this.prize, i);
        parcel.writeString(this.kit_card_id);
        parcel.writeInt(this.created);
        parcel.writeString(this.pros_image);
        parcel.writeString(this.cons_image);
        // Each boolean goes in as one byte, 1 for true and 0 for false; the reader maps any
        // nonzero byte back to true.
        parcel.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isNoData ? (byte) 1 : (byte) 0);
    }

    public LiveTipsCardEntity() {
    }

    protected LiveTipsCardEntity(Parcel parcel) {
        this._id = parcel.readString();
        this.name = parcel.readString();
        this.type = parcel.readString();
        // readParcelable uses the class loader of LiveTipsCardPrizeEntity to find that class when
        // rebuilding the nested prize.
        this.prize = parcel.readParcelable(LiveTipsCardPrizeEntity.class.getClassLoader());
        this.kit_card_id = parcel.readString();
        this.created = parcel.readInt();
        this.pros_image = parcel.readString();
        this.cons_image = parcel.readString();
        this.isSelect = parcel.readByte() != 0;
        this.isNoData = parcel.readByte() != 0;
    }

    public static final Creator<LiveTipsCardEntity> CREATOR = new Creator<LiveTipsCardEntity>() {
        @Override
        public LiveTipsCardEntity createFromParcel(Parcel parcel) {
            return new LiveTipsCardEntity(parcel);
        }

        @Override
        public LiveTipsCardEntity[] newArray(int i) {
            return new LiveTipsCardEntity[i];
        }
    };
}
