/*
 * Presents a bottom sheet of actions for one collected item: sharing an image read from a file
 * path to either of two WeChat targets, removing the item from the collection, or closing. The
 * path and list position come from the constructor and are held for the click handlers. Those
 * handlers are set in setUiBeforeShow, which reads the views that onCreateView stored.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;

public class UserCollectShowMoreDialog extends BottomBaseDialog {

    private CustomTextView shareWechatFriends;
    private CustomTextView shareCircleOfFriends;
    private CustomTextView cancelCollect;
    private CustomTextView cancel;
    private String shareImgPath;
    private ShareComponentUtil shareComponentUtil;
    private CancelCollectShow cancelCollectShow;
    /**
     * Index handed back unchanged to CancelCollectShow so the caller can tell which entry to
     * remove.
     */
    private int position;

    public interface CancelCollectShow {
        void cancelCollectShow(int position);
    }

    public UserCollectShowMoreDialog(Context context, String shareImgPath, int position) {
        super(context);
        this.shareImgPath = shareImgPath;
        this.position = position;
        shareComponentUtil = ShareComponentUtil.getInstance();
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_user_collect_show, null);
        shareWechatFriends = (CustomTextView) view.findViewById(R.id.share_wechat_friends);
        shareCircleOfFriends = (CustomTextView) view.findViewById(R.id.share_circle_of_friends);
        cancelCollect = (CustomTextView) view.findViewById(R.id.cancel_collect);
        cancel = (CustomTextView) view.findViewById(R.id.cancel);


        return view;
    }

    public void setCancelCollectShow(CancelCollectShow cancelCollectShow) {
        this.cancelCollectShow = cancelCollectShow;
    }

    @Override
    public void setUiBeforeShow() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareCircleOfFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is decoded again on every click. mContext is cast to Activity, so the
                // dialog must be built with an Activity context or this throws ClassCastException.
                // The two share buttons differ only in the final argument, 1 here and 0 below, and
                // neither one dismisses the sheet.
                shareComponentUtil.shareImgWeChat((Activity) mContext, BitmapFactory.decodeFile(shareImgPath), 1);
            }
        });
        shareWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareComponentUtil.shareImgWeChat((Activity) mContext, BitmapFactory.decodeFile(shareImgPath), 0);
            }
        });
        cancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is reported only when a listener was set, but the sheet closes either
                // way.
                if (cancelCollectShow != null) {
                    cancelCollectShow.cancelCollectShow(position);
                }
                dismiss();
            }
        });
    }
}
