/*
 * Factory contract that builds a non-null default RefreshHeader from a context and the
 * RefreshLayout that will hold it.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api;

import android.content.Context;
import androidx.annotation.NonNull;

/**
 * Header 默认的创建器
 */

public interface DefaultRefreshHeaderCreator {

    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);

}
