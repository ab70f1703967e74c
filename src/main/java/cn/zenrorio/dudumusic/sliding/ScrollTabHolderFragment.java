package cn.zenrorio.dudumusic.sliding;

import androidx.fragment.app.Fragment;

import cn.zenrorio.dudumusic.iface.ScrollTabHolder;

/**
 * A page under a shared, scrolling header. The page reports its list scrolling to the holder set
 * here (the screen that owns the header), and is told through adjustScroll how much of the header
 * is still visible when it is shown.
 */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

    protected ScrollTabHolder scrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }
}
