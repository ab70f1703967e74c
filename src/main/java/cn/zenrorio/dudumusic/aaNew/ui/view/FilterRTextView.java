/*
 * A selectable text chip that holds one filter item; a click reports that item, the view's current
 * selected state and the position given at binding to a FilterTypeClick listener.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrorio.dudumusic.ui.view.RTextView;

public class FilterRTextView<T> extends RTextView {

    private T filterTypeData;
    private FilterTypeClick<T> filterTypeClick;
    /**
     * Mirrors setSelected so the click callback receives the state at the moment of the click.
     */
    private boolean isSelect;

    public FilterRTextView(Context context) {
        super(context);
    }

    public FilterRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        isSelect = selected;
    }

    /**
     * Each call replaces the click listener; the callback field is read at click time, so
     * setFilterTypeClick may be called before or after binding.
     */
    public void setFilteTypeData(final int position, final T filterTypeData) {
        this.filterTypeData = filterTypeData;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterTypeClick != null) {
                    filterTypeClick.optionClick(filterTypeData, isSelect,position);
                }
            }
        });
    }

    public T getFilteTypeData() {
        return filterTypeData;
    }

    public void setFilterTypeClick(FilterTypeClick<T> filterTypeClick) {
        this.filterTypeClick = filterTypeClick;
    }

    public interface FilterTypeClick<T> {
        public void optionClick(T data, boolean isSelect,int position);
    }
}
