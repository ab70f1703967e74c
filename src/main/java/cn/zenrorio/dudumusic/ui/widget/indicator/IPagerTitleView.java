package cn.zenrorio.dudumusic.ui.widget.indicator;

/**
 * One tab title: told when it is selected or deselected, and how far the pager has moved
 * towards it (enter) or away from it (leave), 0..1.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
