/*
 * Bottom sheet that offers to toggle an item's private visibility, delete it, or cancel. The
 * private flag picks the toggle label, first in setUiBeforeShow and later through setPrivate. Each
 * action closes the sheet and then, if a listener was set, calls the matching
 * DynamicMoreBottomClick method, leaving the real work to the caller; cancel only closes.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

/**
 * 动态更多点击弹窗
 */
public class DynamicMoreBottomDialog extends BottomBaseDialog {
    private CustomTextView dynamicPrivateTv;
    private CustomTextView dynamicDelTv;
    private CustomTextView cancelTv;

    private boolean isPrivate;

    public DynamicMoreBottomDialog(Context context, boolean isPrivate) {
        super(context);
        this.isPrivate = isPrivate;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_dynamic_more_bottom, null);
        dynamicPrivateTv = view.findViewById(R.id.dynamic_private_tv);
        dynamicDelTv = view.findViewById(R.id.dynamic_del_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        return view;
    }

    public void setDynamicMoreBottomClick(DynamicMoreBottomClick dynamicMoreBottomClick) {
        this.dynamicMoreBottomClick = dynamicMoreBottomClick;
    }

    private DynamicMoreBottomClick dynamicMoreBottomClick;

    /**
     * Unlike the constructor flag, this rewrites the label at once, so it needs dynamicPrivateTv
     * already bound by onCreateView; called earlier, the view is still null.
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
        if (isPrivate) {
            dynamicPrivateTv.setText("取消仅我可见");
        } else {
            dynamicPrivateTv.setText("仅我自己可见");
        }
    }

    @Override
    public void setUiBeforeShow() {
        if (isPrivate) {
            dynamicPrivateTv.setText("取消仅我可见");
        } else {
            dynamicPrivateTv.setText("仅我自己可见");
        }
        dynamicPrivateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the callback runs, so the listener acts with the
                // sheet already closing.
                dismiss();
                // With no listener set, both actions just close the sheet.
                if (dynamicMoreBottomClick != null) {
                    dynamicMoreBottomClick.dynamicPrivateClick();
                }
            }
        });
        dynamicDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dynamicMoreBottomClick != null) {
                    dynamicMoreBottomClick.dynamicDel();
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 动态点击事件
     */
    public interface DynamicMoreBottomClick {
        /**
         * No argument is passed, so the receiver has to know the current private state on its own.
         */
        void dynamicPrivateClick();

        void dynamicDel();
    }
}
