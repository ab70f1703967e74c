/*
 * Mutable holder of six string fields: a token, dynamic and artist ids, an id, a type and a video
 * url, each with a plain getter and setter. It is built with the default constructor, so any field
 * the caller does not set stays null, and nothing checks that the ids agree or that the url is
 * well formed.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class VideoPlayNumberBody {

    private String usertoken;
    private String dynamic_id;
    private String artist_id;
    private String id;
    private String type;
    private String video_url;

    public String getArtist_id() {
        return artist_id;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
