/*
 * Holds a live room's hot status: viewer and like counts, a room status code, the current request
 * count and the queued request entries. It is Parcelable. writeToParcel writes the entry list
 * first and then total, like_count, watch_count and team_code, and both the Parcel constructor and
 * readFromParcel read that same order.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveHotEntity implements Parcelable{

    private int watch_count; // 观看人数
    private List<LiveHotPointsEntity> points; // 点歌队列
    private int team_code; // 房间状态的业务状态码
    /**
     * total is stored separately from points, so it need not equal points.size().
     */
    private int total; // 当前点歌数量
    private int like_count; // 房间点赞人数

    public int getLike_count() {
        return like_count;
    }

    public List<LiveHotPointsEntity> getPoints() {
        return points;
    }

    public int getTeam_code() {
        return team_code;
    }

    public int getTotal() {
        return total;
    }

    public int getWatch_count() {
        return watch_count;
    }

    /**
     * Refills an existing instance from a Parcel, overwriting all five fields. It must stay in
     * step with the constructor below and with writeToParcel, or values land in the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        // Entries are rebuilt through LiveHotPointsEntity.CREATOR, and a null list written by
        // writeTypedList comes back as null.
        this.points= source.createTypedArrayList(LiveHotPointsEntity.CREATOR);
        this.total = source.readInt();
        this.like_count = source.readInt();
        this.watch_count = source.readInt();
        this.team_code = source.readInt();
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setPoints(List<LiveHotPointsEntity> points) {
        this.points = points;
    }

    public void setTeam_code(int team_code) {
        this.team_code = team_code;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWatch_count(int watch_count) {
        this.watch_count = watch_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.points);
        dest.writeInt(this.total);
        dest.writeInt(this.like_count);
        dest.writeInt(this.watch_count);
        dest.writeInt(this.team_code);
    }

    public LiveHotEntity() {
    }

    protected LiveHotEntity(Parcel in) {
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
