/*
 * Carries a live hot-ranking snapshot: a total, like and watch counts, a PK team code, and the
 * contributor list of LiveHotPointsEntity. The list is parceled first and the four ints after it,
 * and the Parcel constructor mirrors that order exactly.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 直播热度榜
 */
public class LiveHotEntity implements Parcelable {
    /**
     * Aggregate total as delivered; nothing here derives it from the points list.
     */
    private int total;
    /**
     * 点赞数
     */
    private int like_count;
    /**
     * 观看数
     */
    private int watch_count;
    /**
     * 1:第一支队伍,2:第二支队伍,-1:还未进入pk阶段或pk已经结束
     */
    private int team_code;

    /**
     * Contributor entries, each parceled through its own writeToParcel.
     */
    private List<LiveHotPointsEntity> points;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<LiveHotPointsEntity> getPoints() {
        return points;
    }

    public void setPoints(List<LiveHotPointsEntity> points) {
        this.points = points;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getWatch_count() {
        return watch_count;
    }

    public void setWatch_count(int watch_count) {
        this.watch_count = watch_count;
    }

    public int getTeam_code() {
        return team_code;
    }

    public void setTeam_code(int team_code) {
        this.team_code = team_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores no class names, so reading needs LiveHotPointsEntity.CREATOR; a
        // null list is written as a count of -1 and read back as null.
        dest.writeTypedList(this.points);
        dest.writeInt(this.total);
        dest.writeInt(this.like_count);
        dest.writeInt(this.watch_count);
        dest.writeInt(this.team_code);
    }

    public LiveHotEntity() {
    }

    protected LiveHotEntity(Parcel in) {
        // Read first because writeToParcel wrote the list before the ints; reading an int first
        // would consume the list count instead.
        this.points = in.createTypedArrayList(LiveHotPointsEntity.CREATOR);
        this.total = in.readInt();
        this.like_count = in.readInt();
        this.watch_count = in.readInt();
        this.team_code = in.readInt();
    }

    public static final Parcelable.Creator<LiveHotEntity> CREATOR = new Parcelable.Creator<LiveHotEntity>() {
        @Override
        public LiveHotEntity createFromParcel(Parcel source) {
            return new LiveHotEntity(source);
        }

        @Override
        public LiveHotEntity[] newArray(int size) {
            return new LiveHotEntity[size];
        }
    };
}
