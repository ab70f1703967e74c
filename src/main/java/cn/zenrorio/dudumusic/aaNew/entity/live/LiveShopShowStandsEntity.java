/*
 * Describes one stand as a bean with string fields for ids, names and stream addresses, two int
 * fields and plain accessors, and lets it travel in an Android Parcel. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, and CREATOR is the entry point
 * Android uses to rebuild an instance through that constructor. Nothing is validated; null strings
 * are written and read back as null by the Parcel string methods.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveShopShowStandsEntity implements Parcelable {
    private String _id;
    private String name;
    private String type;
    private String stream_id;
    private String push_rtmp;
    private String live_rtmp;
    private String live_hdl;
    private String live_hls;
    private String live_snapshot;
    private int status;
    private int screen_orient;
    private String live_preview_video;
    private String live_type;
    private String background;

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

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getPush_rtmp() {
        return push_rtmp;
    }

    public void setPush_rtmp(String push_rtmp) {
        this.push_rtmp = push_rtmp;
    }

    public String getLive_rtmp() {
        return live_rtmp;
    }

    public void setLive_rtmp(String live_rtmp) {
        this.live_rtmp = live_rtmp;
    }

    public String getLive_hdl() {
        return live_hdl;
    }

    public void setLive_hdl(String live_hdl) {
        this.live_hdl = live_hdl;
    }

    public String getLive_hls() {
        return live_hls;
    }

    public void setLive_hls(String live_hls) {
        this.live_hls = live_hls;
    }

    public String getLive_snapshot() {
        return live_snapshot;
    }

    public void setLive_snapshot(String live_snapshot) {
        this.live_snapshot = live_snapshot;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScreen_orient() {
        return screen_orient;
    }

    public void setScreen_orient(int screen_orient) {
        this.screen_orient = screen_orient;
    }

    public String getLive_preview_video() {
        return live_preview_video;
    }

    public void setLive_preview_video(String live_preview_video) {
        this.live_preview_video = live_preview_video;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes all fourteen fields in one fixed order; a Parcel stores no field names, so this
        // order alone decides which value lands in which field on the reading side.
        parcel.writeString(this._id);
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        parcel.writeString(this.stream_id);
        parcel.writeString(this.push_rtmp);
        parcel.writeString(this.live_rtmp);
        parcel.writeString(this.live_hdl);
        parcel.writeString(this.live_hls);
        parcel.writeString(this.live_snapshot);
        // screen_orient is written before status, the reverse of their declaration order; the
        // constructor reads them in this same order, and swapping only one side would put each int
        // into the other field with no error.
        parcel.writeInt(this.screen_orient);
        parcel.writeInt(this.status);
        parcel.writeString(this.live_preview_video);
        parcel.writeString(this.live_type);
        parcel.writeString(this.background);
    }

    /**
     * The no-argument constructor leaves every string null and both ints at 0, for code that fills
     * the fields through the setters.
     */
    public LiveShopShowStandsEntity() {
    }

    /**
     * Rebuilds a stand by reading values in exactly the order writeToParcel wrote them, so adding
     * a field means adding a write there and a read here at the same position.
     */
    protected LiveShopShowStandsEntity(Parcel parcel) {
        this._id = parcel.readString();
        this.name = parcel.readString();
        this.type = parcel.readString();
        this.stream_id = parcel.readString();
        this.push_rtmp = parcel.readString();
        this.live_rtmp = parcel.readString();
        this.live_hdl = parcel.readString();
        this.live_hls = parcel.readString();
        this.live_snapshot = parcel.readString();
        this.screen_orient = parcel.readInt();
        this.status = parcel.readInt();
        this.live_preview_video = parcel.readString();
        this.live_type = parcel.readString();
        this.background = parcel.readString();
    }

    /**
     * Lets Android rebuild stands from a Parcel, one at a time through createFromParcel, or as an
     * array from newArray whose slots all start null.
     */
    public static final Creator<LiveShopShowStandsEntity> CREATOR = new Creator<LiveShopShowStandsEntity>() {
        @Override
        public LiveShopShowStandsEntity createFromParcel(Parcel parcel) {
            return new LiveShopShowStandsEntity(parcel);
        }

        @Override
        public LiveShopShowStandsEntity[] newArray(int i) {
            return new LiveShopShowStandsEntity[i];
        }
    };
}
