package cn.zenrorio.dudumusic.api;

public class ShopApi {
}
