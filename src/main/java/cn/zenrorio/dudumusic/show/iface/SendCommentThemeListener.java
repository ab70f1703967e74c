/*
 * Single callback that hands back a NinePatchDrawable, a BalanceEntity and a CommentThemeEntity in
 * one call.
 */
package cn.zenrorio.dudumusic.show.iface;

import android.graphics.drawable.NinePatchDrawable;

import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.show.entity.CommentThemeEntity;

/**
 * desc：发送评论回调
 */
public interface SendCommentThemeListener {

    void onSendCommentCallBack(NinePatchDrawable ninePatchDrawable, BalanceEntity balanceEntity, CommentThemeEntity commentThemeEntity);

}
