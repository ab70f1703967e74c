/*
 * A holder for a url with its file size and play mode, all kept as strings. There is no parsing,
 * so file_size is never checked or turned into a number here.
 */
package cn.zenrorio.dudumusic.entity;

public class VideoUrlEntity {
    private String url;
    private String file_size;
    private String play_mode;

    public String getFile_size() {
        return file_size;
    }

    public String getPlay_mode() {
        return play_mode;
    }

    public String getUrl() {
        return url;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setPlay_mode(String play_mode) {
        this.play_mode = play_mode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
