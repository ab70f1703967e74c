/*
 * Pairs a contributor's usertoken with an image string; both start null and are stored and
 * returned unchanged.
 */
package cn.zenrorio.dudumusic.entity.artist;

public class ArtistFansClubContributorsEntity {
    private String usertoken, image;

    public String getImage() {
        return image;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
