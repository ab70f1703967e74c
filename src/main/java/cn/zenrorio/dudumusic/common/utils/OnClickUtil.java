/*
 * Wraps a click callback so that taps close together are dropped before it runs.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.view.View;

import java.io.Serializable;

/**
 * 防抖动的点击事件
 */
public class OnClickUtil {

    public static View.OnClickListener createOnClickListener(final CustomOnClickListener listener) {

        // Uses DoubleClick.check, shared with its other callers, so a tap within 300 ms of any
        // such check is dropped.
        View.OnClickListener onClickListener = view -> {
            //防抖动
            if (DoubleClick.check())
                return;

            if (listener != null)
                listener.onClick(view);

        };
        return onClickListener;

    }

    public interface CustomOnClickListener extends Serializable {
        void onClick(View view);
    }
}
