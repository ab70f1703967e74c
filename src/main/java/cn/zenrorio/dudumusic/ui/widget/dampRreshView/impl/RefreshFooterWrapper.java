package cn.zenrorio.dudumusic.ui.widget.dampRreshView.impl;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 底部组件包装
 */
@SuppressLint("ViewConstructor")
public class RefreshFooterWrapper extends SimpleComponent implements RefreshFooter {

    /**
     * This class has no standard View constructors, so it can only be created in code. All its
     * footer behaviour is inherited from SimpleComponent.
     */
    public RefreshFooterWrapper(View wrapper) {
        super(wrapper);
    }
}
