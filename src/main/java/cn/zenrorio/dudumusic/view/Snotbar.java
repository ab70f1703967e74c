package cn.zenrorio.dudumusic.view;

public class Snotbar {
}
