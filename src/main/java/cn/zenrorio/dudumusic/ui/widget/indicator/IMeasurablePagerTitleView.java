package cn.zenrorio.dudumusic.ui.widget.indicator;

/**
 * A title that reports where its content (e.g. the text) sits inside it, so an indicator can
 * match the content's width.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
