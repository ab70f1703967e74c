/*
 * Records a song under vote: its name, singer, a user_name string and a supporter count, stored
 * and returned unchanged by plain accessors. The artist detail record holds it as a single nested
 * object, and supporter_count reads 0 until set.
 */
package cn.zenrorio.dudumusic.entity.artist;

public class ArtistVotingSong {
    private String song_name, song_singer, user_name;
    private int supporter_count;

    public String getSong_name() {
        return song_name;
    }

    public String getSong_singer() {
        return song_singer;
    }

    public int getSupporter_count() {
        return supporter_count;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setSong_singer(String song_singer) {
        this.song_singer = song_singer;
    }

    public void setSupporter_count(int supporter_count) {
        this.supporter_count = supporter_count;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
