/*
 * Shows the user's located city in a dialog and lets them switch to it or cancel. The constructor
 * stores the city, and onCreateView inflates the layout and finds the three text views.
 * setUiBeforeShow then fills in the city and wires both buttons. Cancel only closes the dialog.
 * Switch passes the stored city to the listener registered through setSelectOnclick, then closes.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.interfaces.CitySelectOnclick;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;

public class CitySwitchDialog extends BaseDialog {
    /**
     * The same string is both displayed and handed to the callback, so the listener receives
     * exactly the text the user saw.
     */
    private String currentCity;//当前定位城市
    private CustomTextView currentCityTv;//当前定位城市
    private CustomTextView cancel;//取消
    private CustomTextView switchTv;//切换
    /**
     * Must be registered before the switch button is tapped, because the click handler calls it
     * directly.
     */
    private CitySelectOnclick selectOnclick;

    public CitySwitchDialog(Context context, String currentCity) {
        super(context);
        this.currentCity = currentCity;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_city_switch, null);
        currentCityTv = inflate.findViewById(R.id.current_city_tv);
        cancel = inflate.findViewById(R.id.cancel);
        switchTv = inflate.findViewById(R.id.switch_tv);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        //当前定位城市
        currentCityTv.setText(currentCity);
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //切换
        switchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so the listener acts while the dialog is still
                // showing.
                selectOnclick.citySelect(currentCity);
                dismiss();
            }
        });
    }

    public void setSelectOnclick(CitySelectOnclick selectOnclick) {
        this.selectOnclick = selectOnclick;
    }
}
