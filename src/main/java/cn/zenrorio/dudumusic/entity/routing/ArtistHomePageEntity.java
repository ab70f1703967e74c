package cn.zenrorio.dudumusic.entity.routing;

public class ArtistHomePageEntity {
    private String artistId;

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }
}
