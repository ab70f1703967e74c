package cn.zenrorio.dudumusic.entity.messageCenter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so that MessageCenterActivity can hand it to NoticeMessageFragment under "system".
 */
public class UnreadMessageSystemEntity implements Parcelable {
    private String name;
    private String content;
    private int notice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public UnreadMessageSystemEntity() {
    }

    protected UnreadMessageSystemEntity(Parcel in) {
        this.name = in.readString();
        this.content = in.readString();
        this.notice = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeInt(this.notice);
    }

    public static final Creator<UnreadMessageSystemEntity> CREATOR = new Creator<UnreadMessageSystemEntity>() {
        @Override
        public UnreadMessageSystemEntity createFromParcel(Parcel source) {
            return new UnreadMessageSystemEntity(source);
        }

        @Override
        public UnreadMessageSystemEntity[] newArray(int size) {
            return new UnreadMessageSystemEntity[size];
        }
    };
}
