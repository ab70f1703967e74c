package cn.zenrorio.dudumusic.entity.artist;

public class BaseArtistInfo {
}
