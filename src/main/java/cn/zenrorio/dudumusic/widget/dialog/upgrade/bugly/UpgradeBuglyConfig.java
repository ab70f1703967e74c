package cn.zenrorio.dudumusic.widget.dialog.upgrade.bugly;

public class UpgradeBuglyConfig {
}
