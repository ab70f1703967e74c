package cn.zenrorio.dudumusic.ui.widget.indicator;

/**
 * What a MagicIndicator shows: it hears the pager's events and builds its own views.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
