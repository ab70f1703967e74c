package cn.zenrorio.dudumusic.ui.widget.dampRreshView.impl;

import android.annotation.SuppressLint;
import android.view.View;

import cn.zenrorio.dudumusic.ui.widget.dampRreshView.api.RefreshFooter;
import cn.zenrorio.dudumusic.ui.widget.dampRreshView.internal.InternalAbstract;

/**
 * 底部组件包装
 */
@SuppressLint("ViewConstructor")
public class RefreshFooterWrapper extends InternalAbstract implements RefreshFooter {

    /**
     * This class has no standard View constructors, so it can only be created in code. All its
     * footer behaviour is inherited from InternalAbstract.
     */
    public RefreshFooterWrapper(View wrapper) {
        super(wrapper);
    }
}
