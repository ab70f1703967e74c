/*
 * Lists city names, and the name equal to the value given through setCurrentCity is drawn
 * selected. setCurrentCity does not notify the adapter, so rows already bound keep their old state
 * until they are rebound.
 */
package cn.zenrorio.dudumusic.adapter.findAdapter;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CitySelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String currentCity;
    public CitySelectAdapter(List<String> data) {
        super(R.layout.item_city_select,data);
    }
    public void setCurrentCity(String currentCity){
        this.currentCity = currentCity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item layout's root view is itself the RTextView, so the convert view is cast
        // directly.
        RTextView cityTv = (RTextView) helper.getConvertView();
        cityTv.setText(item);
        // Both branches set the state because a recycled view may still carry the selection from
        // another city.
        if(currentCity.equals(item)) {
            cityTv.setSelected(true);
        } else {
            cityTv.setSelected(false);
        }
    }
}
