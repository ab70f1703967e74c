/*
 * Holds a replay's name and token, both given at construction and replaceable later through the
 * setters.
 */
package cn.zenrorio.dudumusic.artist.entity;

public class ReplayEntity {

    private String replayName;
    private String replayToken;

    /**
     * Stores both arguments as given, without checks.
     */
    public ReplayEntity(String replayName, String replayToken) {
        this.replayName = replayName;
        this.replayToken = replayToken;
    }

    public String getReplayName() {
        return replayName;
    }

    public void setReplayName(String replayName) {
        this.replayName = replayName;
    }

    public String getReplayToken() {
        return replayToken;
    }

    public void setReplayToken(String replayToken) {
        this.replayToken = replayToken;
    }
}
