/*
 * One selectable label in the artist filter popup; the view's own selected state serves as its
 * selection flag. A click toggles that state and reports it through the LabelClickListener, first
 * clearing sibling labels when the group is single-choice. realSelected keeps a confirmed copy of
 * the state, which recoveryLabel can put back.
 */
package cn.zenrorio.dudumusic.artist.view.general;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.LabelClickListener;
import cn.zenrorio.dudumusic.utils.StringUtil;

/**
 * @详述：歌手标签弹窗的每个标签选项
 */
public class ArtistLabelPopupItemView extends LinearLayout {

    private TextView tvLabel;

    private String labelEntity;
    private LabelClickListener labelClickListener;
    /**
     * When false, tapping a label that is already selected keeps it selected instead of
     * deselecting it.
     */
    private boolean canChooseNone = true;
    /**
     * When true, every click first deselects all ArtistLabelPopupItemView siblings in the parent.
     */
    private boolean clickNeedClear;
    private boolean realSelected = false;

    public ArtistLabelPopupItemView(Context context) {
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

    public void initData(String labelEntity, boolean clickNeedClear, LabelClickListener labelClickListener) {
        // An empty label leaves the item with no text, no stored data and no click listener, so it
        // never responds to taps.
        if (StringUtil.isEmpty(labelEntity)) {return ;}
        this.labelEntity = labelEntity;
        this.clickNeedClear = clickNeedClear;
        this.labelClickListener = labelClickListener;

        tvLabel.setText(labelEntity);

        initListener();
    }

    /**
     * This overload must set canChooseNone before delegating, because the other overload leaves
     * that field as it is.
     */
    public void initData(boolean canChooseNone, String labelEntity, boolean clickNeedClear, LabelClickListener labelClickListener) {
        this.canChooseNone = canChooseNone;
        initData(labelEntity, clickNeedClear, labelClickListener);
    }

    private void initListener() {
        setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (StringUtil.isEmpty(labelEntity)) {return;}

            //检查点击后是否需要清理其他选中的状态
            checkClearAction(view);

            // With clickNeedClear, the clicked view was just deselected along with its siblings,
            // so this test is false and every click ends with this label selected. Tapping the
            // selected label in a single-choice group therefore keeps it selected and fires
            // onSelected again.
            if (view.isSelected()) {//已选中
                //该单选按钮可未选中
                if (canChooseNone) {
                    view.setSelected(false);
                    labelClickListener.onUnSelected(view, labelEntity);
                }
            } else {//未选中
                view.setSelected(true);
                labelClickListener.onSelected(view, labelEntity);
            }
        }
    };

    /**
     * 检查点击后是否需要清理其他选中的状态
     * @param view 触发点击的label
     */
    private void checkClearAction(View view) {
        if (clickNeedClear) {
            ViewGroup container = (ViewGroup) view.getParent();
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof ArtistLabelPopupItemView) {
                    ArtistLabelPopupItemView itemView = (ArtistLabelPopupItemView) container.getChildAt(i);
                    // Siblings are deselected without calling the listener, so no onUnSelected is
                    // reported for them.
                    itemView.setSelected(false);
                }
            }
        }
    }

    public String getLabel() {
        if (!StringUtil.isEmpty(labelEntity)) {
            return labelEntity;
        }
        return "";
    }

    /**设置选中与否*/
    public void setSelect(boolean isSelect) {
        setSelected(isSelect);
    }

    /**得到当前选中与否的状态*/
    public boolean isLabelSelected() {
        return isSelected();
    }

    /**临时记录最终选中的状态*/
    public void setRealSelected(boolean realSelected) {
        this.realSelected = realSelected;
    }

    /**恢复数据*/
    public void recoveryLabel() {
        // Reverts any changes made since the last setRealSelected call, such as labels toggled
        // after the popup's last submit.
        setSelected(realSelected);
    }
}
