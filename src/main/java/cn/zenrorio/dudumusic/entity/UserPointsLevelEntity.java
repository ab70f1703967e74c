/*
 * Holds one points level, made of a level number, a levelRange, a name and a float points value,
 * and lets it travel between Android components as a Parcelable. writeToParcel writes the four
 * fields in the order level, levelRange, name, points, and the constructor and readFromParcel read
 * them back in that same order.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <b>功能描述：</b>用户积分等级的信息<br>
 */

public class UserPointsLevelEntity implements Parcelable {
    /**
     * Android uses this field to rebuild instances; createFromParcel hands the parcel to the
     * protected constructor.
     */
    public static final Creator<UserPointsLevelEntity> CREATOR = new Creator<UserPointsLevelEntity>() {

        @Override
        public UserPointsLevelEntity[] newArray(int size) {
            return new UserPointsLevelEntity[size];
        }

        @Override
        public UserPointsLevelEntity createFromParcel(Parcel source) {
            return new UserPointsLevelEntity(source);
        }
    };

    /*
    *等级说明
    *level:用户的等级
    *levelRange:区间
    *name:用户等级的名称
    *points 积分数
    * */

    private int level;
    private int levelRange;
    private String name;
    /**
     * A float, unlike the int points in the personal-center entity, and parceled with
     * writeFloat/readFloat.
     */
    private float points;

    public UserPointsLevelEntity() {

    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match both readers exactly, because Parcel stores the values without
        // names.
        dest.writeInt(this.level);
        dest.writeInt(this.levelRange);
        dest.writeString(this.name);
        dest.writeFloat(this.points);
    }

    /**
     * Overwrites all four fields of an existing instance, reading them in the same order as the
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.level = source.readInt();
        this.levelRange = source.readInt();
        this.name = source.readString();
        this.points = source.readFloat();
    }

    protected UserPointsLevelEntity(Parcel in) {
        this.level = in.readInt();
        this.levelRange = in.readInt();
        this.name = in.readString();
        this.points = in.readFloat();
    }
}
