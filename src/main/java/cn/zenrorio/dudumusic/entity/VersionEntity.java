/*
 * Describes a version record with code, content, size and url kept as strings and an int update
 * status. The forced-update answer is not stored but computed from that status each time it is
 * asked for.
 */
package cn.zenrorio.dudumusic.entity;

public class VersionEntity {
    private String code;
    private String content;
    private String size;
    private String url;
    private int update_status;
    private boolean enforceUpdata;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getSize() {
        return size;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Ignores the enforceUpdata field and derives the answer from update_status instead. For
     * example, 2 gives true while 0, 1 or 3 give false, so calling setUpdate_status changes this
     * result.
     */
    public boolean isEnforceUpdata() {
        return update_status ==2;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
