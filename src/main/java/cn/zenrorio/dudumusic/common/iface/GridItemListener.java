/*
 * Grid item callbacks that report the selected id and receive selection changes.
 */
package cn.zenrorio.dudumusic.common.iface;

/**
 * 此接口用于 : 四宫格的监听操作 判断选择了哪一个，那么就改变对应的标志位
 */

public interface GridItemListener {
    public String getSelectedId();
    public void onSelected(boolean hasSelect);
}
