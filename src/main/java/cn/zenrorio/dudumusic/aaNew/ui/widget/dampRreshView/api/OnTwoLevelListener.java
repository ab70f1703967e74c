package cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api;

import androidx.annotation.NonNull;

/**
 * 二级刷新监听
 */
public interface OnTwoLevelListener {

    /**
     * 完全打开二级的状态时触发 return false 不打开二级
     */
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);

}
