package cn.zenrorio.dudumusic.entity.article;

public class UserBindArtistInfoEntity {
    private String artistId;

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }
}
