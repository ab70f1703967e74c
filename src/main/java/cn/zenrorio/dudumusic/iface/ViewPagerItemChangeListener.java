package cn.zenrorio.dudumusic.iface;

/**
 * T is whatever tag the pager item carries; comparing it shows whether this is the current item.
 */
public interface ViewPagerItemChangeListener<T> {
    /**
     * 使用示例：
     * sv.setTag(items.get(position));
     * if (mFragment instanceof ViewPagerItemChangeListener) {
     * mFragment.onItemChange(sv);
     * }
     *
     * @param adapterTag 当前的adapter的tag，用来判断是否当前视频
     */
    void onItemChange(T adapterTag);
}
