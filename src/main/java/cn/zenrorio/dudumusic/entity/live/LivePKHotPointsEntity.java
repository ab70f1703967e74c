/*
 * Pairs two LiveHotPointsEntity records, one for the blue team and one for the red team; either
 * side stays null until set, and this pair itself is not Parcelable.
 */
package cn.zenrorio.dudumusic.entity.live;

public class LivePKHotPointsEntity {

    private LiveHotPointsEntity blueTeamUser;
    private LiveHotPointsEntity redTeamUser;

    public LiveHotPointsEntity getBlueTeamUser() {
        return blueTeamUser;
    }

    public void setBlueTeamUser(LiveHotPointsEntity blueTeamUser) {
        this.blueTeamUser = blueTeamUser;
    }

    public LiveHotPointsEntity getRedTeamUser() {
        return redTeamUser;
    }

    public void setRedTeamUser(LiveHotPointsEntity redTeamUser) {
        this.redTeamUser = redTeamUser;
    }


}
