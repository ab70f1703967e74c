package cn.zenrorio.dudumusic.ui.widget.mediaSelect.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image or video on the device, as LocalMediaLoader reads it from the media store (type 0 =
 * image, else video; duration in ms; size in bytes), plus the picker's selection state. Parcelable
 * so the chosen list travels in an Intent.
 */
public class LocalMedia implements Parcelable {
    private String path;
    private int type;
    private String mimeType;
    private int width;
    private int height;
    private long duration;
    private long size;
    private int orientation;
    private boolean checked;
    private int position;
    private String coverImagePath;

    public LocalMedia() {
    }

    public LocalMedia(String path, int type, String mimeType, int width, int height, long duration, long size, int orientation) {
        this.path = path;
        this.type = type;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.size = size;
        this.orientation = orientation;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        type = in.readInt();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        size = in.readLong();
        orientation = in.readInt();
        checked = in.readByte() != 0;
        position = in.readInt();
        coverImagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeInt(orientation);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(position);
        dest.writeString(coverImagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getDuration() { return duration; }
    public long getSize() { return size; }
    public int getOrientation() { return orientation; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getCoverImagePath() { return coverImagePath; }
    public void setCoverImagePath(String coverImagePath) { this.coverImagePath = coverImagePath; }
}
