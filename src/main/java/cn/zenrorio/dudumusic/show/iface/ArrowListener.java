/*
 * Five no-argument callbacks that pair show and hide events with their end events.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * Desc：聊天区域箭头监听
 */
public interface ArrowListener {

    void startHiddenChart();

    void onShowChart();

    void onHiddenChart();

    void onShowChartEnd();

    void onHiddenChartEnd();

}
