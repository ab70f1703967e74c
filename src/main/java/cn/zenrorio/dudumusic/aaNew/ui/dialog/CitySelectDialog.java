/*
 * Top-anchored picker showing the current city and a three-column grid of cities. Tapping a
 * different city updates the current city and reports it through the listener. Any tap closes the
 * dialog.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.findAdapter.CitySelectAdapter;
import cn.zenrorio.dudumusic.aaNew.interfaces.CitySelectOnclick;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.TopBaseDialog;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Describe:城市选择弹窗
 */
public class CitySelectDialog extends TopBaseDialog {

    private MyTextView currentCityTy;
    private RecyclerView allCityRv;
    private String currentCity;
    private List<String> cityList;
    /**
     * Optional. When it is null, a new pick is still stored but not reported.
     */
    private CitySelectOnclick selectOnclick;

    public CitySelectDialog(Context context, String currentCity, List<String> cityList) {
        super(context);
        this.currentCity = currentCity;
        this.cityList = cityList;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_city_select, null);
        currentCityTy = (MyTextView) view.findViewById(R.id.current_city_tv);
        allCityRv = view.findViewById(R.id.all_city_rv);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        currentCityTy.setText(currentCity);

        // The adapter also receives the current city, alongside the header text.
        final CitySelectAdapter adapter = new CitySelectAdapter(R.layout.item_city_select, cityList);
        adapter.setCurrentCity(currentCity);
        allCityRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        allCityRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking the city that is already current fires no callback; for example, tapping
                // "A" again while "A" is current just closes the dialog.
                if (!cityList.get(position).equals(currentCity)) {
                    currentCity = cityList.get(position);
                    if (selectOnclick != null) {
                        selectOnclick.citySelect(currentCity);
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * Only changes the stored value. The header and adapter pick it up the next time
     * setUiBeforeShow runs.
     */
    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public void setSelectOnclick(CitySelectOnclick selectOnclick) {
        this.selectOnclick = selectOnclick;
    }

    @Override
    protected String getTCAgentName() {
        return "城市选择弹窗";
    }
}
