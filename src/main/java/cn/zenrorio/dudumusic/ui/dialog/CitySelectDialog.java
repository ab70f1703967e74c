/*
 * Top sheet that lists cities in a three-column grid and reports when the user picks a different
 * one. setUiBeforeShow builds a new CitySelectAdapter from cityList each time and marks the
 * current city in it. The item handler compares the tapped city with currentCity before notifying.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.findAdapter.CitySelectAdapter;
import cn.zenrorio.dudumusic.interfaces.CitySelectOnclick;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.TopBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CitySelectDialog extends TopBaseDialog {


    private String currentCity;
    private List<String> cityList;

    private CustomTextView currentCityTy;
    private RecyclerView allCityRv;
    private CitySelectOnclick selectOnclick;


    public CitySelectDialog(Context context, String currentCity, List<String> cityList) {
        super(context);
        this.currentCity = currentCity;
        this.cityList = cityList;
    }

    /**
     * Supplies the base class with a fixed label for this dialog.
     */
    @Override
    protected String getTCAgentName() {
        return "城市选择弹窗";
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_city_select, null);

        currentCityTy = view.findViewById(R.id.current_city_tv);
        allCityRv = view.findViewById(R.id.all_city_rv);
        return view;
    }

    /**
     * Only affects the next setUiBeforeShow run, where the header text and the adapter's current
     * city are refreshed.
     */
    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public void setSelectOnclick(CitySelectOnclick selectOnclick) {
        this.selectOnclick = selectOnclick;
    }

    @Override
    public void setUiBeforeShow() {
        currentCityTy.setText(currentCity);
        CitySelectAdapter citySelectAdapter = new CitySelectAdapter(cityList);
        citySelectAdapter.setCurrentCity(currentCity);
        allCityRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        allCityRv.setAdapter(citySelectAdapter);
        citySelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the city that is already current only dismisses, with no callback. With
                // currentCity "A" and cityList ["A","B"], position 1 sets currentCity to "B" and
                // reports "B", while position 0 reports nothing. The position indexes cityList
                // directly, which matches the list the adapter was built from.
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


}
