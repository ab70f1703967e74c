/*
 * A text view that holds one filter option of any type and reports clicks on it, with its position
 * and current selected state, to a FilterTypeClick callback.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * description ： 显示筛选类型的RTextView
 */
public class FilterRTextView<T> extends RTextView {
    private T filterTypeData;
    private FilterTypeClick<T> filterTypeClick;
    /**
     * Mirrors the view's selected state through the setSelected override, so a click reports the
     * state at the moment of the click.
     */
    private boolean isSelect;

    public FilterRTextView(Context context) {
        super(context);
    }

    public FilterRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取筛选类型数据实体
     *
     * @return 数据实体
     */
    public T getFilteTypeData() {
        return filterTypeData;
    }


    /**
     * 设置当前筛选类型的数据
     *
     * @param position       点击位置
     * @param filterTypeData 筛选类型数据
     */
    public void setFilteTypeData(int position, T filterTypeData) {
        this.filterTypeData = filterTypeData;
        // The listener keeps this position and data, and reads filterTypeClick only when clicked,
        // so the callback may be set before or after this call; a null callback makes clicks do
        // nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterTypeClick != null) {
                    filterTypeClick.optionClick(filterTypeData, isSelect, position);
                }
            }
        });
    }

    /**
     * 设置筛选回调监听
     *
     * @param filterTypeClick 回调监听
     */
    public void setFilterTypeClick(FilterTypeClick<T> filterTypeClick) {
        this.filterTypeClick = filterTypeClick;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Updated after the platform call, so isSelect always matches the last value passed in.
        isSelect = selected;
    }

    /**
     * 筛选类型监听接口
     */
    public interface FilterTypeClick<T> {
        /**
         * 点击筛选类型监听
         *
         * @param filterTypeData 选中的数据
         * @param isSelect       是否选中
         * @param position       点击位置
         */
        void optionClick(T filterTypeData, boolean isSelect, int position);
    }
}
