package cn.zenrorio.dudumusic.common.iface;

/**
 * 此接口用于 : 控制影片控制器
 */

public interface IMovieEmbedController {
}
