/*
 * Holds one launch page ad entry, with its id, type, link, remote resource URL and resource type,
 * a local resource path, an md5 string and two timing values. Every accessor passes values
 * straight through, so nothing here downloads, hashes or checks the resource against md5.
 */
package cn.zenrorio.dudumusic.entity;

public class LaunchPageADEntity {
    private String url;
    /**
     * time and show_time are doubles stored exactly as given; their unit is not fixed by this
     * class.
     */
    private double time;
    private double show_time;
    private String _id;
    private String type;
    private String resource_url;
    /**
     * localResourceUrl is set independently of resource_url; nothing here links or updates one
     * from the other.
     */
    private String localResourceUrl;
    /**
     * Stored as the String it is given; no hash is computed or compared in this class.
     */
    private String md5;
    private int resource_type;

    public String getLocalResourceUrl() {
        return localResourceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public int getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url;
    }

    public double getShow_time() {
        return show_time;
    }

    public double getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String get_id() {
        return _id;
    }

    public void setLocalResourceUrl(String localResourceUrl) {
        this.localResourceUrl = localResourceUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public void setShow_time(double show_time) {
        this.show_time = show_time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
