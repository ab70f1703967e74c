/*
 * Factory contract that builds a non-null default RefreshFooter from a context and the
 * RefreshLayout that will hold it.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api;

import android.content.Context;
import androidx.annotation.NonNull;

/**
 * Footer 默认的创建器
 */

public interface DefaultRefreshFooterCreator {

    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);

}
