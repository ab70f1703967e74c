/*
 * Gson model for one requested song: its name, singer, supporter count, submitter name and whether
 * the current user supports it. The JSON keys use snake_case and are mapped explicitly onto
 * camelCase fields.
 */
package cn.zenrorio.dudumusic.activity.qiangge.wantsing;

import com.google.gson.annotations.SerializedName;

public class AlterSongEntity {
    @SerializedName("song_name")
    private String songName;
    @SerializedName("song_singer")
    private String songSinger;
    /**
     * The JSON key is supporter_count while the field is supportCount, so renaming either side
     * breaks the mapping.
     */
    @SerializedName("supporter_count")
    private int supportCount;
    @SerializedName("submiter_name")
    private String submiterName;
    /**
     * Kept as an int flag, as received, rather than a boolean.
     */
    @SerializedName("is_supported")
    private int isSupported;

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongSinger() {
        return songSinger;
    }

    public void setSongSinger(String songSinger) {
        this.songSinger = songSinger;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public String getSubmiterName() {
        return submiterName;
    }

    public void setSubmiterName(String submiterName) {
        this.submiterName = submiterName;
    }

    public int getIsSupported() {
        return isSupported;
    }

    public void setIsSupported(int isSupported) {
        this.isSupported = isSupported;
    }
}
