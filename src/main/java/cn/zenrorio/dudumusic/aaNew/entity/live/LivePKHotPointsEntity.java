/*
 * Pairs one LiveHotPointsEntity for the red team with one for the blue team; each side stays null
 * until its setter is called.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

public class LivePKHotPointsEntity {
    private LiveHotPointsEntity redTeamUser;
    private LiveHotPointsEntity blueTeamUser;

    public LiveHotPointsEntity getRedTeamUser() {
        return redTeamUser;
    }

    public void setRedTeamUser(LiveHotPointsEntity redTeamUser) {
        this.redTeamUser = redTeamUser;
    }

    public LiveHotPointsEntity getBlueTeamUser() {
        return blueTeamUser;
    }

    public void setBlueTeamUser(LiveHotPointsEntity blueTeamUser) {
        this.blueTeamUser = blueTeamUser;
    }
}
