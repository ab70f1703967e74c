/*
 * Load-more footer for the adapter library's LoadMoreView: it supplies the layout to inflate and
 * the IDs of the views shown while loading, on failure and at the end.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.footer;

import cn.zenrorio.dudumusic.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class AdapterLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_adapter_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.pull_to_refresh_footer_gif;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.fail_footer_tv;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.pull_to_refresh_footer_empty;
    }
}
