package cn.zenrorio.dudumusic.widget.viewpager;

public class BaseViewPagerFragment {
}
