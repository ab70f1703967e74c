package cn.zenrorio.dudumusic.common.utils;

public class ZeroSubject<T> {
}
