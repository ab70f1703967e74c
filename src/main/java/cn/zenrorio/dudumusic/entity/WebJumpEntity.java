/*
 * A pair of strings, jumpType and jumpId, kept with plain getters and setters and no checks on
 * either value.
 */
package cn.zenrorio.dudumusic.entity;

public class WebJumpEntity {
    private String jumpType;
    private String jumpId ;

    public String getJumpId() {
        return jumpId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }
}
