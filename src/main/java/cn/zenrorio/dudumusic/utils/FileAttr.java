/*
 * Holds one mutable etag string, set by the constructor and replaceable through its setter.
 */
package cn.zenrorio.dudumusic.utils;

public class FileAttr {
    private String etag;

    public FileAttr(String etag) {
        this.etag = etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getEtag() {
        return etag;
    }
}
