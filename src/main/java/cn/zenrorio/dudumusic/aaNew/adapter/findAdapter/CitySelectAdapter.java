/*
 * Shows city names as RTextView rows and marks the row whose text equals the current city as
 * selected; setCurrentCity must get a non-null value before rows bind, since convert calls equals
 * on it.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.findAdapter;

import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CitySelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String currentCity;

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public CitySelectAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item layout's root view must itself be an RTextView, or this cast throws.
        RTextView rtv = (RTextView) helper.getConvertView();
        rtv.setText(item);
        // Both branches set the state because recycled views keep the selection from their
        // previous row.
        if (currentCity.equals(item)) {
            rtv.setSelected(true);
        } else {
            rtv.setSelected(false);
        }
    }
}
