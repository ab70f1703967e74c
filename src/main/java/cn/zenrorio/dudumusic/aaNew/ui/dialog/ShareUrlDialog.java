/*
 * Bottom dialog that shares a web link card (URL, title, content, thumbnail and transaction value)
 * to WeChat, scene 0 for a chat and scene 1 for Moments. After each share it posts a statistics
 * record and dismisses. The shorter constructor passes an empty shareFrom, which shareStat leaves
 * out of the request. The statistics result and any error are ignored.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ShareStatBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import rx.functions.Action1;

public class ShareUrlDialog extends BottomBaseDialog {
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * Passed unchanged to shareToWX with each share and not used otherwise.
     */
    private String transaction;
    private Bitmap shareThumb;
    private String shareType;
    private String shareKey;
    /**
     * Optional source label; it is sent only when non-empty.
     */
    private String shareFrom;

    private CustomTextView shareWechatFriends, shareCircleOfFriends, cancel;
    private ShareComponentUtil shareComponentUtil;

    public ShareUrlDialog(Context context, String shareUrl, String shareTitle, String shareContent, Bitmap shareThumb, String transaction, String shareType, String shareKey){
        // Delegates with shareFrom = "", so statistics from this constructor never carry
        // share_from.
        this(context,shareUrl,shareTitle,shareContent,shareThumb,transaction,shareType,shareKey,"");
    }

    public ShareUrlDialog(Context context, String shareUrl, String shareTitle, String shareContent, Bitmap shareThumb, String transaction, String shareType, String shareKey,String shareFrom){
        super(context);
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.transaction = transaction;
        this.shareThumb = shareThumb;
        this.shareType = shareType;
        this.shareKey = shareKey;
        this.shareFrom = shareFrom;
        this.shareComponentUtil = ShareComponentUtil.getInstance();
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
                // Scene 1 pairs with the label "weixin_tm", and scene 0 below with "weixin_msg".
                // The share call, then the statistics call, then dismiss, in that order.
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

    private void shareStat(final  String to_platform){
        ShareStatBody shareStatBody = new ShareStatBody();
        // share_key and share_from are set only when non-null and non-empty and stay unset
        // otherwise; type, user token and platform are set every time.
        if (!TextUtils.isEmpty(shareKey)){
            shareStatBody.setShare_key(shareKey);
        }
        if (!TextUtils.isEmpty(shareFrom)){
            shareStatBody.setShare_from(shareFrom);
        }
        shareStatBody.setShare_type(shareType);
        shareStatBody.setShare_user(UserInfoUtils.getUserToken(mContext));
        shareStatBody.setTo_platform(to_platform);
        // Both callbacks are empty, so the server reply is discarded and a network failure is
        // swallowed without a toast.
        HttpRetrofit.getPrefixServer().postShareStat(shareStatBody)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
