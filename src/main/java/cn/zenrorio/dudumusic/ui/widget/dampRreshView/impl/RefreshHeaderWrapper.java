package cn.zenrorio.dudumusic.ui.widget.dampRreshView.impl;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 顶部组件包装
 */
@SuppressLint("ViewConstructor")
public class RefreshHeaderWrapper extends SimpleComponent implements RefreshHeader {

    /**
     * This class has no standard View constructors, so it can only be created in code. All its
     * header behaviour is inherited from SimpleComponent.
     */
    public RefreshHeaderWrapper(View wrapper) {
        super(wrapper);
    }

}
