/*
 * Bottom sheet that shares a web link, with its title, description and thumbnail, to WeChat,
 * either to a chat or to Moments. It then reports the share to the server for statistics. Each
 * share button calls ShareComponentUtil.shareToWX, posts a share record tagged with the target
 * platform, and dismisses the sheet; cancel only dismisses it. The report is fire-and-forget, and
 * both its result and any error are ignored.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ShareStatBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 微信分享弹框
 */
public class ShareUrlDialog extends BottomBaseDialog {

    private CustomTextView shareWechatFriends, shareCircleOfFriends, cancel;

    /**
     * All are set once by the constructor. shareFrom is empty when the shorter constructor is
     * used.
     */
    private String shareUrl,shareTitle,shareContent,transaction,shareType,shareKey,shareFrom;

    private Bitmap shareThumb;

    public ShareUrlDialog(Context context,String shareUrl,String shareTitle,String shareContent,Bitmap shareThumb,String transaction,String shareType,String shareKey) {
        // Delegates with an empty shareFrom, which shareStat then leaves out of the request body.
        this(context,shareUrl,shareTitle,shareContent,shareThumb,transaction,shareType,shareKey,"");
    }

    public ShareUrlDialog(Context context,String shareUrl,String shareTitle,String shareContent,Bitmap shareThumb,String transaction,String shareType,String shareKey,String shareFrom) {
        super(context);
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.transaction = transaction;
        this.shareThumb = shareThumb;
        this.shareType = shareType;
        this.shareKey = shareKey;
        this.shareFrom = shareFrom;
        shareComponentUtil = ShareComponentUtil.getInstance();

    }

    /**
     * Taken from the singleton in the constructor, so it is already set before any click can use
     * it.
     */
    private ShareComponentUtil shareComponentUtil;

    /**
     * share_key and share_from are set only when non-empty, while the type, the current user token
     * and the platform are always set. For example, with the short constructor and key "k1", a
     * chat share sends key k1, the type, the token and weixin_msg, but no share_from.
     */
    private void shareStat(String platform) {
        ShareStatBody shareStatBody = new ShareStatBody();
        if(!TextUtils.isEmpty(shareKey)){
            shareStatBody.setShare_key(shareKey);
        }
        if(!TextUtils.isEmpty(shareFrom)){
            shareStatBody.setShare_from(shareFrom);
        }
        shareStatBody.setShare_type(shareType);
        shareStatBody.setShare_user(UserInfoUtils.getUserToken());
        shareStatBody.setTo_platform(platform);
        // Both consumers are empty, so a failed report stays silent and never blocks or undoes the
        // share.
        HttpRetrofit.getPrefixServer().postShareStat(shareStatBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_share, null);
        shareWechatFriends = inflate.findViewById(R.id.share_wechat_friends);
        shareCircleOfFriends = inflate.findViewById(R.id.share_circle_of_friends);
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
                // The share call runs before the stat call and before dismiss, so the stat records
                // the tap, not whether WeChat finished the share. The 1 here and the 0 below
                // select the target and match weixin_tm and weixin_msg. mContext must be an
                // Activity for the cast to succeed.
                shareComponentUtil.shareToWX((Activity) mContext, 1, shareUrl, shareTitle, shareContent, shareThumb, transaction);
                shareStat("weixin_tm");
                dismiss();
            }
        });
        shareWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareComponentUtil.shareToWX((Activity) mContext, 0, shareUrl, shareTitle, shareContent, shareThumb, transaction);
                shareStat("weixin_msg");
                dismiss();
            }
        });
    }
}
