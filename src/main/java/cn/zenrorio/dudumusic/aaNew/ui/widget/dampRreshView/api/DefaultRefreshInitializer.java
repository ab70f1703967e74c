/*
 * Callback contract that receives a context and a RefreshLayout to initialize; it returns nothing,
 * so all of its work is done on the layout.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api;

import android.content.Context;
import androidx.annotation.NonNull;

/**
 * 默认的初始化器
 */

public interface DefaultRefreshInitializer {

    void initialize(@NonNull Context context, @NonNull RefreshLayout layout);

}
