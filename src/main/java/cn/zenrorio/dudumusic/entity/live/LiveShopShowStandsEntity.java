/*
 * Describes one stand of a live show: stream id, push and playback addresses, snapshot and preview
 * media, orientation and status. It can travel between Android components as a Parcelable.
 * writeToParcel flattens the fourteen fields in a fixed sequence, and the Parcel constructor reads
 * them back in that same sequence. CREATOR hands that constructor to the framework when a Parcel
 * is unpacked.
 */
package cn.zenrorio.dudumusic.entity.live;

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
    private int screen_orient;
    private int status;
    private String live_preview_video;
    private String live_type;
    private String background;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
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


    public int getScreen_orient() {
        return screen_orient;
    }

    public void setScreen_orient(int screen_orient) {
        this.screen_orient = screen_orient;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format, and the Parcel constructor must read in exactly
        // this sequence. For example, writing live_type before live_preview_video while still
        // reading live_preview_video first would silently swap the two values. Both are read as
        // Strings, so no error is raised.
        dest.writeString(this._id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.stream_id);
        dest.writeString(this.push_rtmp);
        dest.writeString(this.live_rtmp);
        dest.writeString(this.live_hdl);
        dest.writeString(this.live_hls);
        dest.writeString(this.live_snapshot);
        // The two ints sit between the ninth and tenth strings. Moving them on only one side would
        // misalign every later read.
        dest.writeInt(this.screen_orient);
        dest.writeInt(this.status);
        dest.writeString(this.live_preview_video);
        dest.writeString(this.live_type);
        // A new field must be added here and in the Parcel constructor at the same position.
        dest.writeString(this.background);
    }

    /**
     * Leaves every String null and both ints 0, so a stand can be built up through the setters.
     */
    public LiveShopShowStandsEntity() {
    }

    /**
     * Rebuilds a stand from a Parcel written by writeToParcel. A null String written there comes
     * back as null from readString.
     */
    protected LiveShopShowStandsEntity(Parcel in) {
        this._id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.stream_id = in.readString();
        this.push_rtmp = in.readString();
        this.live_rtmp = in.readString();
        this.live_hdl = in.readString();
        this.live_hls = in.readString();
        this.live_snapshot = in.readString();
        this.screen_orient = in.readInt();
        this.status = in.readInt();
        this.live_preview_video = in.readString();
        this.live_type = in.readString();
        this.background = in.readString();
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the protected constructor, and
     * newArray allocates an array of nulls of the requested size.
     */
    public static final Creator<LiveShopShowStandsEntity> CREATOR = new Creator<LiveShopShowStandsEntity>() {
        @Override
        public LiveShopShowStandsEntity createFromParcel(Parcel source) {
            return new LiveShopShowStandsEntity(source);
        }

        @Override
        public LiveShopShowStandsEntity[] newArray(int size) {
            return new LiveShopShowStandsEntity[size];
        }
    };
}
