package cn.zenrorio.dudumusic.ui.widget.dampRreshView.impl;

import android.annotation.SuppressLint;
import android.view.View;

import cn.zenrorio.dudumusic.ui.widget.dampRreshView.api.RefreshHeader;
import cn.zenrorio.dudumusic.ui.widget.dampRreshView.internal.InternalAbstract;

/**
 * 顶部组件包装
 */
@SuppressLint("ViewConstructor")
public class RefreshHeaderWrapper extends InternalAbstract implements RefreshHeader {

    /**
     * This class has no standard View constructors, so it can only be created in code. All its
     * header behaviour is inherited from InternalAbstract.
     */
    public RefreshHeaderWrapper(View wrapper) {
        super(wrapper);
    }

}
