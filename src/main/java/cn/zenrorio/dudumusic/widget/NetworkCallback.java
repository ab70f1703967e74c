package cn.zenrorio.dudumusic.widget;

public class NetworkCallback {
}
