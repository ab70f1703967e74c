package cn.zenrorio.dudumusic.iface;

public class FilterSelectListener {
}
