package cn.zenrorio.dudumusic.utils;

public class MD5 {
}
