package cn.zenrorio.dudumusic.utils;

public class AppInstallChecker {
}
