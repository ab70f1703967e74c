/*
 * Bottom dialog that shares a local image file to WeChat, scene 0 for a chat and scene 1 for
 * Moments. The file is decoded and compressed only on the first share click and then kept in
 * shareBitMap. After each share it sends a statistics record with shareType, shareKey, the user
 * token and a platform label, and then dismisses. The statistics response and any failure are both
 * ignored.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ShareStatBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.FileUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import rx.functions.Action1;

/**
 * 该类用于图片分享
 */

public class ShareImgDialog extends BottomBaseDialog {
    /**
     * Path of the image on disk; it is not read until a share button is clicked.
     */
    private String shareImgPath;

    private CustomTextView shareWechatFriends, shareCircleOfFriends, cancel;
    private ShareComponentUtil shareComponentUtil;
    private String shareType;
    private String shareKey;
    /**
     * Null until the first share click; later clicks in the same dialog instance reuse it instead
     * of decoding the file again.
     */
    private Bitmap shareBitMap;

    public ShareImgDialog(Context context, String shareImgPath, String shareType, String shareKey) {
        super(context);
        this.shareImgPath = shareImgPath;
        this.shareComponentUtil = ShareComponentUtil.getInstance();
        this.shareType = shareType;
        this.shareKey = shareKey;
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
                if (null == shareBitMap){
                    // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
                    // that result goes straight into compressBitmap.
                    shareBitMap = FileUtils.compressBitmap(BitmapFactory.decodeFile(shareImgPath));
                }
                // Scene 1 goes with the label "weixin_tm", and scene 0 below goes with
                // "weixin_msg"; keep each pair together when editing.
                shareComponentUtil.shareImgWeChat((Activity) mContext, shareBitMap, 1);
                shareStat("weixin_tm");
                dismiss();
            }
        });
        shareWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == shareBitMap){
                    shareBitMap = FileUtils.compressBitmap(BitmapFactory.decodeFile(shareImgPath));
                }
                shareComponentUtil.shareImgWeChat((Activity) mContext, shareBitMap, 0);
                shareStat("weixin_msg");
                dismiss();
            }
        });
    }

    /**
     * Builds the statistics body from the constructor fields plus the given platform label and
     * posts it. The failure action is empty, so a failed request is dropped silently instead of
     * being thrown as unhandled.
     */
    private void shareStat(final  String to_platform){
        ShareStatBody shareStatBody = new ShareStatBody();
        shareStatBody.setShare_key(shareKey);
        shareStatBody.setShare_type(shareType);
        shareStatBody.setShare_user(UserInfoUtils.getUserToken(mContext));
        shareStatBody.setTo_platform(to_platform);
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
