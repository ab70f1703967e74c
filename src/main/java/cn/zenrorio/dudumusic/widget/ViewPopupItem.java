/*
 * A labelled item inside a filter popup. initData binds the label, the click listener, the item's
 * position, a click type and whether the choice is single-select. The click handler is attached
 * only at that point. A click first clears the selection of every ViewPopupItem sharing this
 * item's parent (when single-select is on), then selects this item. It then reports the click
 * type, the parent view, the item and its position to the bound listener.
 */
package cn.zenrorio.dudumusic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;
import cn.zenrorio.dudumusic.iface.ItemClickListener;

/**
 * 筛选条件中的对话弹窗Item
 */

public class ViewPopupItem extends LinearLayout {

    private TextView tvLabel;                            //标签

    private ItemClickListener<ViewPopupItem> popupItemClickListener;
    private int itemClickType;
    private boolean clickNeedClear;

    private int position;

    /**
     * The order matters: siblings are cleared first, this item is selected after, and the listener
     * is called last so it sees the new selection.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            checkClearAction(v);
            v.setSelected(true);
            // The parent is passed as the group view, so the listener can reach the sibling items.
            popupItemClickListener.onItemClick(itemClickType,(View)getParent(),ViewPopupItem.this,position);
        }
    };

    public ViewPopupItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_popup_item,this);
        tvLabel = (TextView) findViewById(R.id.popup_item_label);
    }

    public void initData(PopupItemInfo itemInfo, ItemClickListener<ViewPopupItem> popupItemClickListener, int position, int itemClickType,boolean clickNeedClear){
        // A null item or listener returns before the click handler is attached, so the item stays
        // unclickable and keeps the label from its layout.
        if(itemInfo == null || popupItemClickListener == null)
            return;
        this.position              = position;
        this.popupItemClickListener= popupItemClickListener;
        this.itemClickType         = itemClickType;
        this.clickNeedClear        = clickNeedClear;
        tvLabel.setText(itemInfo.getBtnName());
        initListener();
    }

    private void initListener() {
        setOnClickListener(onClickListener);
    }

    // 单选时点击时清除其他选项
    private void checkClearAction(View clickView){
        if(clickNeedClear){
            // The loop clears every ViewPopupItem child, including the clicked one, which the
            // click handler selects again right after. Other child types are left alone.
            ViewGroup contentGroup = (ViewGroup)clickView.getParent();
            int childCount = contentGroup.getChildCount();
            for(int i=0;i < childCount;i++){
                if(contentGroup.getChildAt(i) instanceof ViewPopupItem){
                    ((ViewPopupItem) contentGroup.getChildAt(i)).setSelected(false);
                }
            }
        }
    }

    public String getLabel() {
        // Returns the label currently shown, which is the button name set by initData.
        return tvLabel.getText().toString();
    }
}
