/*
 * Bottom sheet that shares a single image to WeChat, either to a chat or to Moments. The picture
 * arrives as a file path or as a ready bitmap. Each share button hands the bitmap to the
 * ShareComponentUtil singleton and closes the sheet, and cancel only closes it. With the path
 * constructor, the file is decoded and compressed on the first share tap, and the result is kept
 * for later taps.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ShareStatBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 微信分享弹框
 */
public class ShareImgDialog extends BottomBaseDialog {

    private CustomTextView shareWechatFriends, shareCircleOfFriends, cancel;

    /**
     * Either passed in by the bitmap constructor or filled lazily from shareImgPath. Once it is
     * non-null it is reused, so the path is read at most once per dialog.
     */
    private Bitmap shareBitMap;
    private String shareImgPath;

    private ShareComponentUtil shareComponentUtil;

    private String shareType;
    private String shareKey;

    /**
     * Path variant: shareBitMap stays null until a share button is tapped.
     */
    public ShareImgDialog(Context context, String shareImgPath, String shareType, String shareKey) {
        super(context);
        this.shareImgPath = shareImgPath;
        shareComponentUtil = ShareComponentUtil.getInstance();
        this.shareType = shareType;
        this.shareKey = shareKey;
    }


    private void shareStat(String platform) {
        ShareStatBody shareStatBody = new ShareStatBody();
        shareStatBody.setShare_key(shareKey);
        shareStatBody.setShare_type(shareType);
        shareStatBody.setShare_user(UserInfoUtils.getUserToken());
        shareStatBody.setTo_platform(platform);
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
                // The file is decoded only when no bitmap is cached yet. BitmapFactory.decodeFile
                // returns null for a path it cannot decode, and that null is passed on to
                // compressBitmap.
                if (shareBitMap == null) {
                    shareBitMap = FileUtils.compressBitmap(BitmapFactory.decodeFile(shareImgPath));
                }
                // The Moments button passes 1 here and the chat button passes 0 below. mContext
                // must be an Activity, or this cast throws ClassCastException.
                shareComponentUtil.shareImgWeChat((Activity)mContext,shareBitMap,1);
                dismiss();
            }
        });
        shareWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBitMap == null) {
                    shareBitMap = FileUtils.compressBitmap(BitmapFactory.decodeFile(shareImgPath));
                }
                shareComponentUtil.shareImgWeChat((Activity)mContext,shareBitMap,0);
                dismiss();
            }
        });
    }

    /**
     * Bitmap variant: the given bitmap is used as is by both buttons and shareImgPath stays null.
     * The null check in the click handlers then skips decoding entirely.
     */
    public ShareImgDialog(Context context, Bitmap shareBitMap, String shareType, String shareKey) {
        super(context);
        this.shareBitMap = shareBitMap;
        shareComponentUtil = ShareComponentUtil.getInstance();
        this.shareType = shareType;
        this.shareKey = shareKey;
    }
}
