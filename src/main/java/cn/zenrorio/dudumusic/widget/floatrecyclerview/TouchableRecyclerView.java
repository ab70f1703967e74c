package cn.zenrorio.dudumusic.widget.floatrecyclerview;

public class TouchableRecyclerView {
}
