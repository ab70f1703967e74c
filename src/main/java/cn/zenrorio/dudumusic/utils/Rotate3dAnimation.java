package cn.zenrorio.dudumusic.utils;

public class Rotate3dAnimation {
}
