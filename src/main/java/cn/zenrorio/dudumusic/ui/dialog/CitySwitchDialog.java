/*
 * Asks whether to switch to the given city: cancel only dismisses, and switch passes the
 * constructor's city to the CitySelectOnclick and then dismisses.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.interfaces.CitySelectOnclick;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

/*
 * 描述：城市切换弹窗
 */
public class CitySwitchDialog extends BaseDialog {
    private String currentCity;
    private CustomTextView currentCityTv;
    private CustomTextView cancel;
    private CustomTextView switchTv;
    private CitySelectOnclick selectOnclick;

    public CitySwitchDialog(Context context, String currentCity) {
        super(context);
        this.currentCity = currentCity;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_city_switch, null);
        currentCityTv = view.findViewById(R.id.current_city_tv);
        cancel = view.findViewById(R.id.cancel);
        switchTv = view.findViewById(R.id.switch_tv);
        return view;
    }

    public void setSelectOnclick(CitySelectOnclick selectOnclick) {
        this.selectOnclick = selectOnclick;
    }

    @Override
    public void setUiBeforeShow() {
        currentCityTv.setText(currentCity);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        switchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setSelectOnclick before the switch button is
                // tapped. The city reported is always the one passed to the constructor, since
                // nothing here changes it.
                selectOnclick.citySelect(currentCity);
                dismiss();
            }
        });
    }
}
