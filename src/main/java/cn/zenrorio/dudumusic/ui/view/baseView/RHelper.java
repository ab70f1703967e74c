package cn.zenrorio.dudumusic.ui.view.baseView;

/**
 * Lets a view expose its helper, typed as an RBaseHelper subtype.
 */
public interface RHelper<T extends RBaseHelper> {
    T getHelper();
}
