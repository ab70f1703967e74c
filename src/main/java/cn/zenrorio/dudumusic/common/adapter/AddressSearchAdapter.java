package cn.zenrorio.dudumusic.common.adapter;

public class AddressSearchAdapter {
}
