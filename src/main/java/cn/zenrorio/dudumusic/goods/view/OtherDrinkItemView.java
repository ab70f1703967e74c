/*
 * Shows one gift as a tappable text label and reports taps to a GoodsLabelClickListener. initData
 * binds the gift, the single-choice flag and the listener, and only then attaches the click
 * handler. Selection is the View's own selected state. realSelected holds a separate saved value
 * that recoveryLabel copies back onto the view, so a caller can change the selection and later
 * restore it.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.view.general.ArtistLabelPopupItemView;
import cn.zenrorio.dudumusic.domain.Gift;
import cn.zenrorio.dudumusic.goods.iface.GoodsLabelClickListener;

public class OtherDrinkItemView extends LinearLayout {

    private TextView tvLabel;
    private GoodsLabelClickListener labelClickListener;
    private Gift gift;

    private boolean canChooseNone = true;
    private boolean clickNeedClear;


    private boolean realSelected = false;

    public OtherDrinkItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_popup_item, this);
        tvLabel = (TextView) findViewById(R.id.popup_item_label);
    }

    /**
     * @param gift           标签内容
     * @param clickNeedClear True表示单选，False表示多选
     */
    public void initData(Gift gift, boolean clickNeedClear, GoodsLabelClickListener labelClickListener) {

        // With a null gift nothing is stored and no click handler is attached here, so the label
        // keeps its current text.
        if (gift == null) {
            return;
        }

        this.gift = gift;
        this.clickNeedClear = clickNeedClear;
        this.labelClickListener = labelClickListener;

        tvLabel.setText(gift.getName());

        initListener();
    }

    public void initData(boolean canChooseNone, Gift gift, boolean clickNeedClear,
                         GoodsLabelClickListener labelClickListener) {
        // canChooseNone is stored before delegating, so it is set even when the gift is null.
        this.canChooseNone = canChooseNone;
        initData(gift, clickNeedClear, labelClickListener);
    }

    private void initListener() {
        this.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores clicks when no gift is bound. Each tap calls onSelected with the tapped view
            // and never calls onUnSelected, so any toggling is left to the listener.
            if (gift == null) {
                return;
            }
            labelClickListener.onSelected(v, gift);
        }
    };

    private void checkClearAction(View view) {
        //单选需要依次取消全部标签的选中
        if (clickNeedClear) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (parent.getChildAt(i) instanceof ArtistLabelPopupItemView) {
                    ArtistLabelPopupItemView iv = (ArtistLabelPopupItemView) parent.getChildAt(i);
                    iv.setSelected(false);
                }
            }
        }
    }

    public String getLabel() {
        // Returns an empty string when no gift has been bound.
        if (gift != null) {
            return gift.getName();
        }
        return "";
    }

    public void setSelect(boolean isSelect) {
        setSelected(isSelect);
    }

    public boolean isLabelSelected() {
        return isSelected();
    }

    public void setRealSelected(boolean realSelected) {
        this.realSelected = realSelected;
    }


    /**
     * Restores the selected state saved by setRealSelected; until that is called, the saved value
     * is false.
     */
    public void recoveryLabel() {
        setSelected(realSelected);
    }

}
