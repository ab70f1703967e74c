package cn.zenrorio.dudumusic.widget.viewpager;

/**
 * Base of the fragments that hold a tabbed view pager (the artist home page).
 */
public class BaseViewPagerFragment extends androidx.fragment.app.Fragment {
}
