/*
 * Bottom sheet for a collected show item that shares a saved image through WeChat or removes the
 * item from the collection. The image path and list position are fixed at construction, and the
 * position is passed back unchanged to the CancelCollectShow listener so the caller can locate the
 * item. The two share buttons decode the image from disk on each tap and leave the sheet open,
 * while cancel-collect and cancel close it.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;

public class UserCollectShowMoreDialog extends BottomBaseDialog {
    private String shareImgPath;
    private ShareComponentUtil shareComponentUtil;
    private CustomTextView shareWechatFriends;
    private CustomTextView shareCircleOfFriends;
    private CustomTextView cancelCollect;
    private CustomTextView cancel;
    private CancelCollectShow cancelCollectShow;
    private int position;

    public UserCollectShowMoreDialog(Context context, String shareImgPath,int position) {
        super(context);
        this.shareImgPath = shareImgPath;
        this.position = position;
        // One shared ShareComponentUtil instance is fetched once and reused by both share buttons.
        shareComponentUtil = ShareComponentUtil.getInstance();
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_user_collect_show, null);
        shareWechatFriends = inflate.findViewById(R.id.share_wechat_friends);
        shareCircleOfFriends = inflate.findViewById(R.id.share_circle_of_friends);
        cancelCollect = inflate.findViewById(R.id.cancel_collect);
        cancel = inflate.findViewById(R.id.cancel);
        return inflate;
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
                // The file is decoded again on every tap; if it cannot be decoded, BitmapFactory
                // returns null and that null is what gets passed on.
                Bitmap bitmap = BitmapFactory.decodeFile(shareImgPath);
                // mContext is cast to Activity, so the dialog must be created with an Activity
                // context or this click throws ClassCastException.
                shareComponentUtil.shareImgWeChat((Activity) mContext, bitmap, 1);
            }
        });
        shareWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeFile(shareImgPath);
                // Same as the circle-of-friends button except that the last argument is 0 instead
                // of 1.
                shareComponentUtil.shareImgWeChat((Activity) mContext, bitmap, 0);
            }
        });
        cancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, nothing is removed but the sheet still closes.
                if(cancelCollectShow != null){
                    cancelCollectShow.cancelCollectShow(position);
                }
                dismiss();
            }
        });
    }

    public void setCancelCollectShow(CancelCollectShow cancelCollectShow) {
        this.cancelCollectShow = cancelCollectShow;
    }

    public interface CancelCollectShow{
        void cancelCollectShow(int position);
    }
}
