package cn.zenrorio.dudumusic.ui.widget.indicator;

import java.util.List;

/**
 * The mark under the titles (a line, ...): it learns where each title sits and follows the pager.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
