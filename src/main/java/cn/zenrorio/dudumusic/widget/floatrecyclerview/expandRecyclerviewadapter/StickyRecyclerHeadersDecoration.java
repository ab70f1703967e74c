package cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter;

public class StickyRecyclerHeadersDecoration {
}
