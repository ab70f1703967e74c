/*
 * Describes one media item, with a temporary and a final path, a data type, a category, width,
 * height, time, a retry flag and an action type, and lets it cross Android Parcel boundaries.
 * writeToParcel writes the nine fields in one fixed order, and both the Parcel constructor and
 * readFromParcel read them back in that same order. The three must stay in step: adding, removing
 * or reordering a field in one but not the others makes values land in the wrong fields or reads
 * run past the data. The retry flag travels as a byte.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageEntity implements Parcelable {
    /**
     * Android calls CREATOR to rebuild instances; createFromParcel hands off to the protected
     * Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
    // 临时路径
    private String tempUrl;
    // 最终路径
    private String url;
    //数据类型
    private int type;
    //分类类型
    private String categoryType;
    //宽度
    private int width;
    private int height;
    //媒体文件所属时间
    private String time;
    // 是否是重试
    private boolean isRetry = false;
    //要处理的操作
    private int rxActionType;

    /**
     * Leaves every field at its default: null paths, zero numbers, and isRetry false.
     */
    public ImageEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: tempUrl, url, type,
     * categoryType, width, height, time, the retry byte, then rxActionType.
     */
    protected ImageEntity(Parcel in) {
        tempUrl = in.readString();
        url = in.readString();
        type = in.readInt();
        categoryType = in.readString();
        width = in.readInt();
        height = in.readInt();
        time = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true and the 0 written for false
        // round-trip correctly.
        isRetry = in.readByte() != 0;
        rxActionType = in.readInt();
    }

    /**
     * Sets only url; tempUrl, categoryType and time stay null and the numbers stay zero.
     */
    public ImageEntity(String filePath) {
        this.url = filePath;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tempUrl);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeString(categoryType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(time);
        // The boolean is written as one byte, 1 for true and 0 for false, which the readers turn
        // back with a nonzero test.
        dest.writeByte((byte) (isRetry ? 1 : 0));
        dest.writeInt(rxActionType);
    }

    public String getCategoryType() {
        return categoryType;
    }

    public int getHeight() {
        return height;
    }

    public int getRxActionType() {
        return rxActionType;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isRetry() {
        return isRetry;
    }

    /**
     * Overwrites every field of an existing instance from the parcel in the same order as
     * writeToParcel; CREATOR does not call it, since it builds new instances through the
     * constructor instead.
     */
    public void readFromParcel(Parcel src) {
        tempUrl = src.readString();
        url = src.readString();
        type = src.readInt();
        categoryType = src.readString();
        width = src.readInt();
        height = src.readInt();
        time = src.readString();
        isRetry = src.readByte() != 0;
        rxActionType = src.readInt();
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The setter is setRetry while the getter is isRetry; both act on the isRetry field.
     */
    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    public void setRxActionType(int rxActionType) {
        this.rxActionType = rxActionType;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
