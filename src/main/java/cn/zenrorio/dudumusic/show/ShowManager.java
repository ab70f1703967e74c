/*
 * Static helpers for the live show screens. They animate panels, gift-bag cards and the
 * choose-song blocks, and they compare and merge lists of IM messages, gifts and comment themes.
 * They also work out the show status from its start and end times, build share text and wrap
 * HttpImpls requests. The balance helpers form one flow: checkPrice decides whether a
 * BalanceEntity can cover a cost, reduceBalance or reduceBalanceForOut deduct it locally before
 * the request, and addBalance or addBalanceForOut put it back when the server refuses or the
 * request fails, as doSendThemeComment shows. The only shared state is the two static fields that
 * jumpToCamera writes.
 */
package cn.zenrorio.dudumusic.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.common.entity.QQIMAwardInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMCommentInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMImageInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMLikeInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMMovieInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMVPInfo;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.common.iface.ShareListener;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.domain.Title;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.IBalanceCallBack;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.show.entity.CommentThemeEntity;
import cn.zenrorio.dudumusic.show.entity.PayErrorEntity;
import cn.zenrorio.dudumusic.show.entity.VirtualGiftEntity;
import cn.zenrorio.dudumusic.show.iface.CommentThemeListener;
import cn.zenrorio.dudumusic.show.iface.ViewHiddenCallBack;
import cn.zenrorio.dudumusic.show.manager.IMEntityManager;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.show.manager.SilkBagEffectQueueManager;
import cn.zenrorio.dudumusic.show.media.MediaShootActivity;
import cn.zenrorio.dudumusic.show.view.ShowHeadView;
import cn.zenrorio.dudumusic.show.view.attach.utils.CheckPermission;
import cn.zenrorio.dudumusic.show.view.share.ShowShareView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.widget.explosion.ExplosionField;

import com.lidroid.xutils.exception.HttpException;
import com.zero.zerolib.util.LogUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Show相关的管理类
 */
public class ShowManager {
    /**
     * Pass-through of the caller's "from" value, written by jumpToCamera on each call; no other
     * method here reads it.
     */
    private static String fromType;
    /**
     * Holds the application context rather than the passed Context, so this static field does not
     * keep an Activity alive after it is destroyed.
     */
    private static Context mContext;

    /**
     * 将包含“我在听果”的文本替换为带天数的文本
     *
     * @param text
     * @param currDay
     */
    public static String replaceIamInTingGo(String text, int currDay) {
        // Empty text and a day count of 0 come back unchanged; any other day count, negative ones
        // included, can trigger the replacement.
        if (StringUtil.isEmpty(text) || currDay == 0) return text;
        // The phrase may appear anywhere in the text, but a match replaces the whole text, not
        // just the phrase; with currDay 3 any matching text becomes "我在听果3天啦~".
        int index = text.indexOf("我在听果");
        if (index > -1) {
            text = "我在听果" + currDay + "天啦~";
        }
        return text;
    }

    /**
     * 普通评论底部显示动画
     *
     * @param rootView
     * @param showView
     * @param maskView
     */
    public static void showNormalBottomView(View rootView, final View showView, final View maskView) {
        // The root container becomes visible at once while the sliding panel stays invisible, so
        // the panel does not flash at its final position before the animation starts.
        rootView.setVisibility(View.VISIBLE);
        showView.setVisibility(View.INVISIBLE);
        // Posting defers the slide until the panel has been laid out; before that, getHeight can
        // still be 0 and the slide-in distance would be zero.
        showView.post(new Runnable() {
            @Override
            public void run() {
                showView.setVisibility(View.VISIBLE);
                AnimationUtil.doSlidingInFromBottom(showView, showView.getHeight(), false, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The mask appears only after the panel has finished sliding in, so it
                        // never covers the panel while the panel is still moving.
                        maskView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    /**
     * 普通发送消息隐藏动画
     *
     * @param rootView
     * @param showView
     * @param maskView
     * @param viewHiddenCallBack
     */
    public static void hiddenNormalBottomView(final View rootView, final View showView, View maskView, final ViewHiddenCallBack viewHiddenCallBack) {
        // The mask goes away first, right away, while the root and the panel stay visible until
        // the slide-out ends.
        maskView.setVisibility(View.GONE);
        AnimationUtil.doSlidingOutFromBottom(showView, showView.getHeight(), false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel returns to INVISIBLE rather than GONE, which matches the state
                // showNormalBottomView expects before it posts its next slide-in.
                showView.setVisibility(View.INVISIBLE);
                rootView.setVisibility(View.GONE);
                if (viewHiddenCallBack != null) {
                    // The callback is optional and runs only after both views are hidden, so
                    // callers can chain work that needs the panel gone.
                    viewHiddenCallBack.afterHidden();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 获取内容类型
     *
     * @param contentType
     * @param onlyType
     * @return
     */
    public static int getContentType(int contentType, String onlyType) {
        // A content type of 0 and a null onlyType both pass through unchanged, as does any
        // onlyType other than the two handled codes.
        if (contentType == 0 || onlyType == null) return contentType;
        // Maps "2-3" to 1 and "3-1" to 2, the same mapping as getPKIntType; for example
        // contentType 7 with "3-1" returns 2.
        switch (onlyType) {
            case "2-3":
                contentType = 1;
                break;
            case "3-1":
                contentType = 2;
                break;
        }
        return contentType;
    }

    /**
     * 获取PK类型
     *
     * @param onlyType
     * @return
     */
    public static int getPKIntType(String onlyType) {
        // Inverse of getPKType: "2-3" gives 1 and "3-1" gives 2, while empty or unknown codes give
        // 0.
        if (StringUtil.isEmpty(onlyType)) return 0;
        int pkType = 0;
        switch (onlyType) {
            case "2-3":
                pkType = 1;
                break;
            case "3-1":
                pkType = 2;
                break;
        }
        return pkType;
    }

    /**
     * 跳转拍照页面
     *
     * @param cameraType
     */
    public static void jumpToCamera(Context context, String from, String cameraType, String topicId) {
        // Only the application context is kept statically; the passed context is still used below
        // to start the activity.
        mContext = context.getApplicationContext();
        fromType = from;
        // Three checks run in order, each with its own toast: the camera must be usable, then the
        // permission must be granted, then the upload manager must accept another image or video.
        if (BaseUtil.cameraIsCanUse()) {
            if (CheckPermission.isHasPermission(context)) {
                if (!ShowUploadManager.getInstance().canSendImgOrVideo()) {
                    ViewUtil.showToast(context, context.getResources().getString(R.string.album_stack_too_more));
                    return;
                }
                // The extras use the keys "useType", "CAMERA_TYPE_KEY" and "topicId", and the
                // shoot screen reads them under exactly those names.
                Intent intent = new Intent(context, MediaShootActivity.class);
                intent.putExtra("useType", from);
                intent.putExtra("CAMERA_TYPE_KEY", cameraType);
                // The topic id is added only when it is non-empty, so the two-argument overload,
                // which passes "", sends no topicId extra at all.
                if (!TextUtils.isEmpty(topicId)) {
                    intent.putExtra("topicId", topicId);
                }
                // The context must be an Activity, because the transition call that follows casts
                // it; an application context would fail that cast after the activity has already
                // been started.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
            } else {
                ViewUtil.showToast(context, context.getResources().getString(R.string.show_auto_permision));
            }
        } else {
            ViewUtil.showToast(context, context.getResources().getString(R.string.show_camera_permision));
        }
    }

    /**
     * Convenience overload for callers without a topic; it passes an empty topic id, which the
     * main method skips.
     */
    public static void jumpToCamera(Context context, String from, String cameraType) {
        jumpToCamera(context, from, cameraType, "");
    }

    /**
     * 结束RxJava接收
     */
    public static void finishRxJava() {
        // Drops the main-thread RxBus registrations for codes 14, 15 and 16, so events posted
        // under those codes are no longer delivered on the main thread.
        RxBus.getInstance().unregisterMain(14);
        RxBus.getInstance().unregisterMain(15);
        RxBus.getInstance().unregisterMain(16);
    }

    /**
     * 是否是同一个人
     *
     * @param lastInfo
     * @param currInfo
     * @return
     */
    public static boolean isSameUser(QQIMBaseInfo lastInfo, QQIMBaseInfo currInfo) {
        // A null on either side counts as a different user; otherwise the two user tokens are
        // compared, so the previous message's token must not be null.
        if (lastInfo == null || currInfo == null) return false;
        String lastUser = lastInfo.getUsertoken();
        String currUser = currInfo.getUsertoken();
        return lastUser.equals(currUser);
    }

    /**
     * 更新礼物列表中的价格
     *
     * @param needUpdateList
     * @param copyList
     */
    public static void updateGiftListPrice(List<VirtualGiftEntity> needUpdateList, List<VirtualGiftEntity> copyList) {
        // Nothing happens when either list is null or empty; the lists are matched pairwise by id,
        // which costs n×m comparisons.
        if (needUpdateList == null || needUpdateList.size() == 0 || copyList == null || copyList.size() == 0)
            return;
        for (VirtualGiftEntity needUpdateEntity : needUpdateList) {
            for (VirtualGiftEntity copyEntity : copyList) {
                if (needUpdateEntity.getId().equals(copyEntity.getId())) {
                    // Every match in copyList overwrites the price, so if copyList holds the same
                    // id twice, the later entry's price is the one kept.
                    needUpdateEntity.setPrice(copyEntity.getPrice());
                }
            }
        }
    }

    /**
     * 将礼物列表的支付类型切换为指定类型
     *
     * @param type
     * @param virtualGiftList
     */
    public static void switchVitualGiftPayType(int type, List<VirtualGiftEntity> virtualGiftList) {
        // Only a null list is logged and skipped; an empty list just makes the loop do nothing.
        if (virtualGiftList == null) {
            LogUtil.e("DevUser", "in switchToPayType giftList is empty.");
            return;
        }
        for (VirtualGiftEntity entity : virtualGiftList) {
            // Each gift in the list is changed in place, so every other holder of the same list
            // objects sees the new pay type.
            entity.setPayType(type);
        }
    }

    /**
     * 更新主题评论列表
     *
     * @param needUpdateList
     * @param copyList
     */
    public static void updateCommentThemeListInfo(List<CommentThemeEntity> needUpdateList, List<CommentThemeEntity> copyList) {
        // Same pairwise update as updateGiftListPrice, but keyed by theme id and copying both the
        // price and the enabled flag.
        if (needUpdateList == null || needUpdateList.size() == 0 || copyList == null || copyList.size() == 0)
            return;
        for (CommentThemeEntity needUpdateEntity : needUpdateList) {
            for (CommentThemeEntity copyEntity : copyList) {
                if (needUpdateEntity.getThemeId().equals(copyEntity.getThemeId())) {
                    needUpdateEntity.setPrice(copyEntity.getPrice());
                    needUpdateEntity.setEnable(copyEntity.isEnable());
                }
            }
        }
    }

    /**
     * 跳转到下一场
     *
     * @param context
     * @param currInfo
     */
    public static void jumpToNextShow(Context context, JinQiHuoDong currInfo) {
        Intent intent = new Intent();
        // Type 5 opens the PK screen and any other type the normal show screen. Unlike jumpToShowPage, no
        // transition is applied, so any Context works.
        if (currInfo.getNextType() == 5) {
            intent.setClass(context, ShowPKActivity.class);
        } else {
            intent.setClass(context, ShowActivity.class);
        }
        intent.putExtra("activityid", currInfo.getNextActivityId());
        context.startActivity(intent);
    }

    /**
     * 获得礼包后获得OK的过渡动画
     *
     * @param context
     * @param directChooseBlock
     * @param silkBagReceiveOKBlock
     */
    public static void doSilkBagReceiveIncreateSwitch(Context context, final View directChooseBlock, View silkBagReceiveOKBlock) {
        // Moves the choose block out to the left by a full screen width, and hides it as GONE only
        // when that slide ends, so it stays visible while it moves.
        AnimationUtil.doSlidingOutToLeft(directChooseBlock, -ViewUtil.getScreenWidth(context), false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                directChooseBlock.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The success block is made visible and slid in from the right at the same moment the
        // other block starts leaving, so the two transitions overlap.
        silkBagReceiveOKBlock.setVisibility(View.VISIBLE);
        AnimationUtil.doSlidingInFromRight(silkBagReceiveOKBlock, ViewUtil.getScreenWidth(context), false);
    }

    /**
     * 放入礼包动画
     *
     * @param context
     * @param ivSilkBagCard
     * @param silkBagIcon
     * @param dinDanRoot
     */
    public static void doPutIntoSilkBagAnim(Context context, final ImageView ivSilkBagCard, ImageView silkBagIcon, View dinDanRoot) {
        // Resets the scale so a card left at 0.01 by the previous run starts from full size again.
        ivSilkBagCard.setScaleX(1);
        ivSilkBagCard.setScaleY(1);
        ((RelativeLayout.LayoutParams) ivSilkBagCard.getLayoutParams()).topMargin = (int) BaseUtil.getViewAbsY(silkBagIcon);
        ((RelativeLayout.LayoutParams) ivSilkBagCard.getLayoutParams()).leftMargin = (int) silkBagIcon.getX();
        // The card is placed over the icon using the icon's absolute Y and its X, then given the
        // icon's drawable, so it looks like the icon lifting off.
        ivSilkBagCard.setImageDrawable(silkBagIcon.getDrawable());
        ivSilkBagCard.setVisibility(View.VISIBLE);
        // requestLayout applies the new margins before the animation starts from that spot.
        ivSilkBagCard.requestLayout();
        ivSilkBagCard.invalidate();
        // Shrinks to 1% while moving horizontally by dinDanRoot's centre X minus the icon's centre
        // X, and vertically by screen height minus icon absolute Y minus half its height minus
        // dinDanRoot's height. For example, with a 1920 screen, icon Y 400 and height 100, and a
        // root 150 high, the card moves down 1920 − 400 − 50 − 150 = 1320.
        AnimationUtil.doScaleAndTrans(ivSilkBagCard, 1, 0.01f, 1, 0.01f, 0, dinDanRoot.getX() + (dinDanRoot.getWidth() / 2)
                - silkBagIcon.getX() - (silkBagIcon.getWidth() / 2), 0, ViewUtil.getScreenHeight(context) - BaseUtil.getViewAbsY(silkBagIcon)
                - (silkBagIcon.getHeight() / 2) - dinDanRoot.getHeight(), 800, 800, null, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The card is hidden once it arrives, so the flying copy never stays on screen.
                ivSilkBagCard.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 直接使用礼包的动画
     *
     * @param context
     * @param ivSilkBagCard
     * @param silkBagIcon
     * @param silkBagInfo
     */
    public static void doUseToRightAnim(Context context, final ImageView ivSilkBagCard, ImageView silkBagIcon, QQIMSilkBagInfo silkBagInfo) {
        // Only bags of kit type 1 animate; a null bag or any other type returns before the card is
        // touched.
        if (silkBagInfo == null || silkBagInfo.getKittype() != 1) return;
        ivSilkBagCard.setScaleX(1);
        ivSilkBagCard.setScaleY(1);
        ((RelativeLayout.LayoutParams) ivSilkBagCard.getLayoutParams()).topMargin = (int) BaseUtil.getViewAbsY(silkBagIcon);
        ((RelativeLayout.LayoutParams) ivSilkBagCard.getLayoutParams()).leftMargin = (int) silkBagIcon.getX();
        ivSilkBagCard.setImageDrawable(silkBagIcon.getDrawable());
        ivSilkBagCard.setVisibility(View.VISIBLE);
        // Translates only along X, by screen width minus the icon's centre X, so the card shrinks
        // as it moves toward the right edge at the icon's height.
        AnimationUtil.doScaleAndTrans(ivSilkBagCard, 1, 0.01f, 1, 0.01f, 0, ViewUtil.getScreenWidth(context) - silkBagIcon.getX() - (silkBagIcon.getWidth() / 2), 0, 0, 800, 800, null, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivSilkBagCard.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 根据不同类型去除评论中的相同内容
     *
     * @param sourceList
     * @param needRemoveList
     */
    public static void removeSameComment(List<QQIMBaseInfo> sourceList, List<QQIMBaseInfo> needRemoveList) {
        // Returns early when the source list is null or empty or the removal list is null; an
        // empty removal list just leaves nothing to match.
        if (sourceList == null || sourceList.size() == 0 || needRemoveList == null || sourceList.size() == 0)
            return;
        // For each source message, at most one matching entry is removed, thanks to the break; a
        // source that appears twice therefore removes two duplicates.
        for (QQIMBaseInfo sourceInfo : sourceList) {
            Iterator it = needRemoveList.iterator();
            while (it.hasNext()) {
                QQIMBaseInfo info = (QQIMBaseInfo) it.next();
                // Only the four listed message classes are compared, and only against the same
                // class; any other message type is never removed here.
                if (sourceInfo instanceof QQIMCommentInfo && info instanceof QQIMCommentInfo
                        || sourceInfo instanceof QQIMImageInfo && info instanceof QQIMImageInfo
                        || sourceInfo instanceof QQIMMovieInfo && info instanceof QQIMMovieInfo
                        || sourceInfo instanceof QQIMLikeInfo && info instanceof QQIMLikeInfo) {
                    // A match needs the same user token and the same content, and both getters
                    // must return non-null values on the entries being compared.
                    if (info.getUsertoken().equals(sourceInfo.getUsertoken())
                            && info.getContent().equals(sourceInfo.getContent())) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 移除相同的消息
     *
     * @param sourceList
     * @param needRemoveList
     */
    public static void removeSameInfo(List<QQIMBaseInfo> sourceList, List<QQIMBaseInfo> needRemoveList) {
        if (sourceList == null || needRemoveList == null || needRemoveList.size() == 0)
            return;
        // Walks backwards so that removing index i does not shift the entries at indices not yet
        // visited.
        for (int i = needRemoveList.size() - 1; i >= 0; i--) {
            for (QQIMBaseInfo info : sourceList) {
                // Any source message that getSameIMInfo treats as the same message removes this
                // entry; the source list itself is never changed.
                if (getSameIMInfo(needRemoveList.get(i), info) != null) {
                    needRemoveList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 根据不同类型获取相同的信息
     *
     * @param targetInfo
     * @param sourceInfo
     * @return
     */
    public static QQIMBaseInfo getSameIMInfo(QQIMBaseInfo targetInfo, QQIMBaseInfo sourceInfo) {
        // The target's msgType must be non-null for the switch; when it is "AWARD" or "VP", the
        // target must really be a QQIMAwardInfo or QQIMVPInfo, because it is cast without a check.
        switch (targetInfo.getMsgType()) {
            case "AWARD":
                // AWARD messages match on artist id plus user token; the target, not the source,
                // is returned to show that a match was found.
                if (sourceInfo instanceof QQIMAwardInfo
                        && ((QQIMAwardInfo) targetInfo).getArtistid().equals(((QQIMAwardInfo) sourceInfo).getArtistid())
                        && targetInfo.getUsertoken().equals(sourceInfo.getUsertoken())) {
                    return targetInfo;
                }
                break;
            case "VP":
                if (sourceInfo instanceof QQIMVPInfo
                        && ((QQIMVPInfo) targetInfo).getVpid().equals(((QQIMVPInfo) sourceInfo).getVpid())
                        && targetInfo.getUsertoken().equals(sourceInfo.getUsertoken())) {
                    // VP messages additionally need the same team code, so the same vote for a
                    // different team counts as a different message.
                    if (((QQIMVPInfo) targetInfo).getTeamCode() == ((QQIMVPInfo) sourceInfo).getTeamCode()) {
                        return targetInfo;
                    }
                }
                break;
            // SONG, and any type not listed, never matches, so removeSameInfo keeps those entries.
            case "SONG":
                break;
        }
        return null;
    }

    /**
     * 获取选择的礼物
     *
     * @param selectedId
     * @param virtualGiftList
     * @return
     */
    public static VirtualGiftEntity getSelectedGift(String selectedId, List<VirtualGiftEntity> virtualGiftList) {
        // Returns null for an empty id or an empty list; otherwise returns the first gift whose id
        // equals selectedId, or null if there is none.
        if (StringUtil.isEmpty(selectedId) || virtualGiftList == null || virtualGiftList.size() == 0)
            return null;
        for (VirtualGiftEntity entity : virtualGiftList) {
            if (entity.getId().equals(selectedId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 隐藏选歌返回动画--head,tab以及歌曲列表
     */
    public static void doHiddenChooseSongAcion(Context context, View rightTab, View leftTab, View rightList, View leftList, final View blockHiddenChooseSong) {
        // All four views become visible before their slide-in starts, so each animation runs on a
        // view that is already shown.
        rightTab.setVisibility(View.VISIBLE);
        leftTab.setVisibility(View.VISIBLE);
        rightList.setVisibility(View.VISIBLE);
        leftList.setVisibility(View.VISIBLE);
        // Only the blocking view's slide-out gets this listener, so the block is set to GONE after
        // its own animation ends.
        Animation.AnimationListener recoverAnimListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blockHiddenChooseSong.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // Every slide-in uses the distance measured from rightTab's Y, so all four views move
        // together by the same amount.
        AnimationUtil.doSlidingInFromBottom(rightTab, ViewUtil.getScreenHeight(context) - rightTab.getY(), true);
        AnimationUtil.doSlidingInFromBottom(leftTab, ViewUtil.getScreenHeight(context) - rightTab.getY(), true);
        AnimationUtil.doSlidingInFromBottom(rightList, ViewUtil.getScreenHeight(context) - rightTab.getY(), true);
        AnimationUtil.doSlidingInFromBottom(leftList, ViewUtil.getScreenHeight(context) - rightTab.getY(), true);
        AnimationUtil.doSlidingOutToTop(blockHiddenChooseSong, ViewUtil.getScreenHeight(context) - blockHiddenChooseSong.getY(), false, recoverAnimListener);
    }

    /**
     * 显示选歌动画--head,tab以及歌曲列表
     */
    public static void doShowChooseSongAction(Context context, final View blockShowChooseSong, final View headView, final View pullRefreshView, final View blockSeparateBg, View chooseBoxRv) {
        // The choose box must be visible before it slides in from the bottom at the end of this
        // method.
        chooseBoxRv.setVisibility(View.VISIBLE);
        // Attached only to blockSeparateBg's slide-out, this listener hides all four views
        // together once that last slide ends.
        Animation.AnimationListener upBlockAnimListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blockShowChooseSong.setVisibility(View.GONE);
                headView.setVisibility(View.GONE);
                pullRefreshView.setVisibility(View.GONE);
                blockSeparateBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // Each of the four slide-outs uses the distance taken from blockShowChooseSong's Y, so
        // they leave in step.
        AnimationUtil.doSlidingOutToTop(blockShowChooseSong, ViewUtil.getScreenHeight(context) - blockShowChooseSong.getY(), false);
        AnimationUtil.doSlidingOutToTop(headView, ViewUtil.getScreenHeight(context) - blockShowChooseSong.getY(), false);
        AnimationUtil.doSlidingOutToTop(pullRefreshView, ViewUtil.getScreenHeight(context) - blockShowChooseSong.getY(), false);
        AnimationUtil.doSlidingOutToTop(blockSeparateBg, ViewUtil.getScreenHeight(context) - blockShowChooseSong.getY(), false, upBlockAnimListener);
        AnimationUtil.doSlidingInFromBottom(chooseBoxRv, ViewUtil.getScreenHeight(context) - chooseBoxRv.getY(), false);
    }

    /**
     * 清除爆炸动画
     *
     * @param explosionField
     */
    public static void clear(ExplosionField explosionField) {
        // Null means no explosion field was ever attached, so there is nothing to clear.
        if (explosionField != null) {
            explosionField.clear();
        }
    }

    /**
     * 开启爆炸动画
     *
     * @param activity
     * @param explosionField
     * @param ivLikeExplosion
     */
    public static ExplosionField startLikeExplosionAnim(Activity activity, ExplosionField explosionField, final View ivLikeExplosion) {
        // The field is attached to the window lazily and returned, so callers should keep the
        // result and pass it back in to reuse one field.
        if (explosionField == null) {
            explosionField = ExplosionField.attach2Window(activity);
        }
        explosionField.explode(ivLikeExplosion);
        // Puts the source view back to full opacity 100 ms after the explosion starts.
        ivLikeExplosion.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivLikeExplosion.setAlpha(1);
            }
        }, 100);
        return explosionField;
    }

    /**
     * 解析Show相关信息
     *
     * @param activity
     * @return
     */
    public static JinQiHuoDong requestShowProgramInfo(Activity activity, String result) {
        // Returns null when the JSON cannot be parsed; the exception is only printed.
        JinQiHuoDong activityObj = null;
        try {
            activityObj = JSONParser.getData(result, JinQiHuoDong.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return activityObj;
    }

    /**
     * Updates the cover image, the current-info text and the grab-song button from a response, but
     * only when the result code is 1. Any other code, or a JSON error, returns the activityObj
     * that was passed in unchanged.
     */
    public static JinQiHuoDong setPageData(final Activity activity, String result, JinQiHuoDong activityObj, ImageView ivCover, RelativeLayout songButtonRL, MyTextView currInfly, String cannice, final TextView tvSongNumber, View showSongRedPointIv) {
        try {
            LogUtil.e("DevUser", "result:" + result);
            String responseStatus = result;
            if (JSONParser.getResult(responseStatus) == 1) {
                activityObj = JSONParser.getData(result, JinQiHuoDong.class);
                // Three button states: if the button is not offered, it and the red dot are GONE;
                // if songs can be grabbed and some are left, the can-song background shows along
                // with the red dot and the remaining count; in every other case the no-song
                // background shows with no dot.
                if (activityObj.isShowGrabSongButton()) {
                    if (activityObj.isCanGrabSong()) {
                        songButtonRL.setBackground(activity.getResources().getDrawable(R.drawable.show_can_song_icon));
                        if (activityObj.getLeft() > 0) {
                            showSongRedPointIv.setVisibility(View.VISIBLE);
                            // The count is turned into a string by concatenation, so setText gets
                            // text and not an int resource id.
                            tvSongNumber.setText(activityObj.getLeft() + "");
                        } else {
                            songButtonRL.setBackground(activity.getResources().getDrawable(R.drawable.show_no_song));
                            showSongRedPointIv.setVisibility(View.GONE);
                        }
                    } else {
                        songButtonRL.setBackground(activity.getResources().getDrawable(R.drawable.show_no_song));
                        showSongRedPointIv.setVisibility(View.GONE);
                    }
                } else {
                    songButtonRL.setVisibility(View.GONE);
                    showSongRedPointIv.setVisibility(View.GONE);
                }
                currInfly.setText(activityObj.getCurrentInfo());
                // The cover image is loaded from the network into ivCover using the show's image
                // URL.
                SyncCommonLocalLoadImage.getInstance().loadNetImage(activityObj.getShowImage(), ivCover, 720, 1280, 2, 0);
                activityObj.getCannice();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return activityObj;
    }

    /**
     * 设置选歌不使能
     */
    public static void setSongStatusUnEnable(Activity activity, RelativeLayout songButtonRL, View showSongRedPointIv) {
        // Same disabled state as the no-song branch of setPageData, but the button stays visible.
        songButtonRL.setBackground(activity.getResources().getDrawable(R.drawable.show_no_song));
        showSongRedPointIv.setVisibility(View.GONE);
    }

    /**
     * 获取选歌Title
     *
     * @param context
     * @param item
     * @return
     */
    public static SpannableStringBuilder getChooseSongTitle(Context context, CommentInfo item) {
        // Returns null unless the item has at least one title.
        if (item == null || item.getTitle() == null || item.getTitle().size() == 0) return null;
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(StringUtil.isEmpty(item.getNickname()) ? "" : item.getNickname());
        // Only the nickname is coloured yellow, because the span covers indices 0 to its current
        // length before anything else is appended.
        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.normal_yellow)), 0, spannableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "$" is a one-character placeholder that the ImageSpan below draws as the note icon, so
        // the text needs no real image character.
        spannableBuilder.append("$");
        Drawable drawable = context.getResources().getDrawable(R.drawable.show_choosesong_note);
        // Without explicit bounds the drawable would not render in the ImageSpan; it is set to 15
        // dp square.
        drawable.setBounds(0, 0, ViewUtil.dipToPix(context, 15), ViewUtil.dipToPix(context, 15));
        spannableBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spannableBuilder.length() - 1, spannableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append("点到好听的");
        // Each song name is wrapped in 《》 with no separator; nickname A with songs X and Y gives
        // "A$点到好听的《X》《Y》", where $ shows as the icon.
        for (Title tItem : item.getTitle()) {
            spannableBuilder.append("《").append(StringUtil.isEmpty(tItem.getSongname()) ? "" : tItem.getSongname()).append("》");
        }
        return spannableBuilder;
    }

    /**
     * 演出状态
     *
     * @return
     */
    public static String getShowStatus(String startDate, String endDate) {
        // Both times are parsed to minute precision, and the parse must give non-null dates
        // because getTime is called on them.
        Date startTime = DateUtils.ConverToDateToMinute(startDate);
        Date endTime = DateUtils.ConverToDateToMinute(endDate);
        Date currDate = new Date();
        String status = "";
        // Checked in order: after the end means ended, before the start means not started, and
        // strictly between means in progress. When the current time equals the start or end
        // exactly, no branch matches and "" is returned, which the updateProgress switches do not
        // handle.
        if (currDate.getTime() > endTime.getTime()) {
            status = "本节演出已结束";
        } else if (currDate.getTime() < startTime.getTime()) {
            status = "演出未开始";
        } else if (currDate.getTime() > startTime.getTime() && currDate.getTime() < endTime.getTime()) {
            status = "演出中";
        }
        return status;
    }

    /**
     * 更新演出进度条
     *
     * @param info
     * @param pbPrepare
     * @param tvStatus
     * @param prepareTime
     */
    public static void updateProgress(JinQiHuoDong info, SeekBar pbPrepare, TextView tvStatus, int prepareTime, String cannice) {
        // The switch compares the literal strings returned by getShowStatus, so those strings must
        // stay identical in both places.
        String showStatus = getShowStatus(info.getStarttime(), info.getEndtime());
        switch (showStatus) {
            case "演出未开始":
                pbPrepare.setProgress(0);
                tvStatus.setText(showStatus);
                break;
            case "演出中":
                // While the show is live, the progress is the number of milliseconds since the
                // parsed start time, cast to int; ten minutes in gives 600000.
                pbPrepare.setProgress((int) ((new Date().getTime()) - DateUtils.ConverToDateToMinute(info.getStarttime()).getTime()));
                // The custom cannice text replaces the status when it is present, but only while
                // the show is live.
                tvStatus.setText(StringUtil.isEmpty(cannice) ? showStatus : cannice);
                break;
            case "本节演出已结束":
                // An ended show is filled to the caller's prepareTime value.
                pbPrepare.setProgress(prepareTime);
                tvStatus.setText(showStatus);
                break;
        }
    }

    /**
     * 更新Gif进度条
     *
     * @param info
     * @param pbPrepare
     * @param tvStatus
     */
    public static void updateProgress(JinQiHuoDong info, GifImageView pbPrepare, TextView tvStatus, String cannice) {
        // The view's drawable must be a GifDrawable, because it is cast without a check.
        String showStatus = getShowStatus(info.getStarttime(), info.getEndtime());
        switch (showStatus) {
            case "演出未开始":
                // The GIF is stopped and hidden only when it is currently visible, so repeated
                // calls before the start do not touch it again; the status text turns grey at the
                // same time.
                if (pbPrepare.getVisibility() == View.VISIBLE) {
                    ((GifDrawable) pbPrepare.getDrawable()).stop();
                    pbPrepare.setVisibility(View.GONE);
                    tvStatus.setTextColor(pbPrepare.getResources().getColor(R.color.pinkish_grey));
                }
                tvStatus.setText(showStatus);
                tvStatus.setVisibility(View.VISIBLE);
                break;
            case "演出中":
                // The animation is started only when the GIF is not yet visible, so a timer
                // calling this repeatedly does not restart it; a loop count of 0 makes it loop
                // indefinitely and the text turns pink-red.
                if (pbPrepare.getVisibility() != View.VISIBLE) {
                    ((GifDrawable) pbPrepare.getDrawable()).setLoopCount(0);
                    ((GifDrawable) pbPrepare.getDrawable()).start();
                    pbPrepare.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(pbPrepare.getResources().getColor(R.color.mei_hong));
                }
                tvStatus.setText(StringUtil.isEmpty(cannice) ? showStatus : cannice);
                break;
            case "本节演出已结束":
                // Same handling as the not-started case: stop and hide the GIF once and turn the
                // text grey.
                if (pbPrepare.getVisibility() == View.VISIBLE) {
                    ((GifDrawable) pbPrepare.getDrawable()).stop();
                    pbPrepare.setVisibility(View.GONE);
                    tvStatus.setTextColor(pbPrepare.getResources().getColor(R.color.pinkish_grey));
                }
                tvStatus.setText(showStatus);
                tvStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 更新StatusTv
     *
     * @param info
     * @param tvStatus
     * @param cannice
     */
    public static void updateProgress(JinQiHuoDong info, TextView tvStatus, String cannice) {
        // Text-only version of the same status switch: cannice replaces the text only while the
        // show is live.
        String showStatus = getShowStatus(info.getStarttime(), info.getEndtime());
        switch (showStatus) {
            case "演出未开始":
                tvStatus.setText(showStatus);
                break;
            case "演出中":
                tvStatus.setText(StringUtil.isEmpty(cannice) ? showStatus : cannice);
                break;
            case "本节演出已结束":
                tvStatus.setText(showStatus);
                break;
        }
    }

    /**
     * 设置下一场信息是否可见（结束前10分钟内且有下一场时显示）
     *
     * @param currInfo
     * @param llShowCounts
     */
    public static void setNextInfoVisiable(JinQiHuoDong currInfo, View llShowCounts) {
        // The end time must parse to a non-null date.
        Date endTime = DateUtils.ConverToDateToMinute(currInfo.getEndtime());
        // Visible once the current time is past 10 minutes (600000 ms) before the end, which
        // includes any time after the end, and only when a next activity id exists. For an end at
        // 20:00 it shows from just after 19:50 onward.
        boolean isVisiable = new Date().getTime() > endTime.getTime() - (1000 * 60 * 10l) && !StringUtil.isEmpty(currInfo.getNextActivityId());
        llShowCounts.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }

    /**
     * 分享
     */
    public static void doShareAction(final Activity context, final JinQiHuoDong showInfo, ShowHeadView showHeadView, final ShowShareView showShareView, final boolean isCoverImage) {
        // Returns without opening the share view unless the first artist has at least one image,
        // even when isCoverImage means that image will not be used.
        if (showHeadView.getAllArtist() == null || showHeadView.getAllArtist().size() <= 0) return;
        if (showHeadView.getAllArtist().get(0).getImage() == null || showHeadView.getAllArtist().get(0).getImage().size() <= 0)
            return;
        String shareUrlHttp = showInfo.getShareurl();
        final String titleName = showInfo.getShopname() + "演出";
        final String shareContent = getShareContent(showInfo);
        // The real share URL is built from the raw URL, the show id, the "playbill" tag and the
        // first element of the stored user info.
        final String realShareUrl = BaseUtil.getShareUrl(context, shareUrlHttp, showInfo.get_id(), "playbill", SPUtils.getUserInfo(context)[0]);
        // The cover image is shared when isCoverImage is true; otherwise the first image of the
        // first artist is used.
        final String imageUrl = isCoverImage ? showInfo.getCimage() : showHeadView.getAllArtist().get(0).getImage().get(0);
        // All four channels share the same title, link, text and image and differ only in the
        // platform name passed to ShareUtil.
        showShareView.openShareView(new ShareListener() {
            @Override
            public void onShareWechat() {
                ShareUtil.getInstance().showShareCommon(context, titleName, realShareUrl, shareContent, realShareUrl
                        , imageUrl, "show", Wechat.NAME);
            }

            @Override
            public void onShareWechatMoments() {
                ShareUtil.getInstance().showShareCommon(context, titleName, realShareUrl, shareContent, realShareUrl
                        , imageUrl, "show", WechatMoments.NAME);
            }

            @Override
            public void onShareQQ() {
                ShareUtil.getInstance().showShareCommon(context, titleName, realShareUrl, shareContent, realShareUrl
                        , imageUrl, "show", QQ.NAME);
            }

            @Override
            public void onShareSina() {
                ShareUtil.getInstance().showShareCommon(context, titleName, realShareUrl, shareContent, realShareUrl
                        , imageUrl, "show", SinaWeibo.NAME);
            }
        });
    }

    /**
     * 分享（微信渠道分享本地图片）
     */
    public static void doShareAction(final Activity context, final JinQiHuoDong showInfo, ShowHeadView showHeadView, final ShowShareView showShareView, final boolean isCoverImage, final String shareImg) {
        // Same preconditions as the other overload: the first artist must have at least one image.
        if (showHeadView.getAllArtist() == null || showHeadView.getAllArtist().size() <= 0) return;
        if (showHeadView.getAllArtist().get(0).getImage() == null || showHeadView.getAllArtist().get(0).getImage().size() <= 0)
            return;
        String shareUrlHttp = showInfo.getShareurl();
        final String titleName = showInfo.getShopname() + "演出";
        final String shareContent = getShareContent(showInfo);
        final String realShareUrl = BaseUtil.getShareUrl(context, shareUrlHttp, showInfo.get_id(), "playbill", SPUtils.getUserInfo(context)[0]);
        final String imageUrl = isCoverImage ? showInfo.getCimage() : showHeadView.getAllArtist().get(0).getImage().get(0);
        // Only the two WeChat channels share the local image file; QQ and Weibo still share the
        // link card, like the other overload.
        showShareView.openShareView(new ShareListener() {
            @Override
            public void onShareWechat() {
                // 0: 微信会话
                ShareComponentUtil.getInstance().shareImgWeChat(context, BitmapFactory.decodeFile(shareImg), 0);
            }

            @Override
            public void onShareWechatMoments() {
                // 1: 朋友圈
                ShareComponentUtil.getInstance().shareImgWeChat(context, BitmapFactory.decodeFile(shareImg), 1);
            }

            @Override
            public void onShareQQ() {
                ShareUtil.getInstance().showShareCommon(context, titleName, realShareUrl, shareContent, realShareUrl
                        , imageUrl, "show", QQ.NAME);
            }

            @Override
            public void onShareSina() {
                ShareUtil.getInstance().showShareCommon(context, titleName, realShareUrl, shareContent, realShareUrl
                        , imageUrl, "show", SinaWeibo.NAME);
            }
        });
    }

    /**
     * Builds the show name, month and year, start and end times, then the joined artist names; a
     * null show gives "".
     */
    public static String getShareContent(JinQiHuoDong info){
        if(info==null) return "";
        return info.getShopname() + DateUtils.getMandY(info.getStarttime()) + DateUtils.getTime(info.getStarttime()) +
                "-" + DateUtils.getTime(info.getEndtime())
                + "演出 参演艺人"+getAllArtistName(info.getArtist());
    }

    /**
     * Joins the artist names with commas; a null or empty list gives "".
     */
    public static String getAllArtistName(List<ArtistDomain> artist) {
        if(artist==null||artist.size()==0) return "";
        StringBuilder sb = new StringBuilder();
        for(ArtistDomain name:artist){
            sb.append(name.getName());
            sb.append(",");
        }
        // Cuts the trailing comma: for names A and B the builder holds "A,B," and the result is
        // "A,B".
        return sb.substring(0, sb.length() - 1 );
    }

    /**
     * 根据用户角色判断是否显示V标识
     *
     * @param userBean
     * @return
     */
    public static boolean isVisibleV(String userBean) {
        // The V badge shows only for the INTERNAL and SINGER roles; null, the three ordinary roles
        // and any unknown role return false.
        if (userBean != null) {
            if ("NORMAL".equals(userBean) || "INSHOP".equals(userBean) || "SHOP_STAFF".equals(userBean))
                return false;
            if ("INTERNAL".equals(userBean) || "SINGER".equals(userBean)) return true;
        }
        return false;
    }

    /**
     * 昵称颜色
     *
     * @return
     */
    public static int getNameColor(Context context, String userBean) {
        // An empty or null role returns 0; any role other than INTERNAL or SINGER gets the same
        // colour as the ordinary roles.
        int userColor = 0;
        if (!StringUtil.isEmpty(userBean)) {
            if ("NORMAL".equals(userBean) || "INSHOP".equals(userBean) || "SHOP_STAFF".equals(userBean)) {
                userColor = context.getResources().getColor(R.color.head_ranking_three);
            } else if ("INTERNAL".equals(userBean)) {
                userColor = context.getResources().getColor(R.color.ju_huang);
            } else if ("SINGER".equals(userBean)) {
                userColor = context.getResources().getColor(R.color.lan);
            } else {
                userColor = context.getResources().getColor(R.color.head_ranking_three);
            }
        }
        return userColor;
    }

    /**
     * 请求
     */
    public static void requestShowProgramInfo(Activity activity, String activityId, NetUtils.NetCallBackListener netCallBackListener) {
        // Sends the user token with the activity id, so the response can reflect the current user.
        HttpImpls.getShowActivityInfo(activity, activityId, BaseUtil.getUserToken(activity), netCallBackListener);
    }

    /**
     * 网络请求获得评论列表
     *
     * @param activity
     * @param activityId
     * @param pageNo
     * @param pageSize
     * @param netCallBackListener
     */
    public static void requestShowProgramComment(Activity activity, String activityId, int pageNo, int pageSize, NetUtils.NetCallBackListener netCallBackListener) {
        // The activity is passed both as Activity and as Context; the comment type is fixed to "2"
        // and the first element of the stored user info is sent along.
        HttpImpls.getNewCommentList(activity, activity, pageSize, pageNo, activityId, "2", SPUtils.getUserInfo(activity)[0], netCallBackListener);
    }

    /**
     * 网络请求礼物列表
     *
     * @param activity
     * @param pageNo
     * @param pageSize
     * @param netCallBackListener
     */
    public static void requestVirtualGift(Activity activity, String pageNo, String pageSize, NetUtils.NetCallBackListener netCallBackListener) {
        // Page number and size are forwarded as strings without change.
        HttpImpls.getVirtualGiftList(activity, pageNo, pageSize, netCallBackListener);
    }

    /**
     * 跳转到Show页面
     *
     * @param activity
     * @param activityId
     * @param nextType
     */
    public static void jumpToShowPage(Context activity, String activityId, int nextType) {
        // Type 5 opens the PK screen and any other type the normal screen, the same rule as
        // jumpToNextShow.
        Intent intent = new Intent();
        if (nextType == 5) {
            intent.setClass(activity, ShowPKActivity.class);
        } else {
            intent.setClass(activity, ShowActivity.class);
        }
        // The activity must be an Activity despite the parameter type, because the transition call
        // after startActivity casts it.
        intent.putExtra("activityid", activityId);
        activity.startActivity(intent);
        ((Activity) activity).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * 网络请求发送评论
     *
     * @param activity
     * @param context
     * @param activityId
     * @param type
     * @param userToken
     * @param showId
     * @param comment
     * @param shop_name
     * @param nickname
     * @param uploadImage
     * @param boyuan
     * @param themeId
     * @param payType
     * @param extra
     * @param netCallBackListener
     */
    public static void requestSendComment(QQIMBaseInfo qqiAwardInfo, Activity activity, Context context, String activityId, String type, String userToken,
                                          String showId, String comment, String shop_name, String nickname, String uploadImage, String boyuan,
                                          String themeId, String payType, String extra, NetUtils.NetCallBackListener netCallBackListener) {
        // The message is shown locally through IMManager before the HTTP request is sent, so it
        // appears whether or not the server accepts it.
        IMManager.getInstance().doDispatchQQIMInfo(qqiAwardInfo, true);
        HttpImpls.sendComment(activity, context, activityId, type, userToken, showId, comment, shop_name, nickname, uploadImage, boyuan, themeId, payType, extra, netCallBackListener);
    }

    /**
     * 网络请求发送评论
     *
     * @param activity
     * @param context
     * @param activityId
     * @param type
     * @param userToken
     * @param showId
     * @param comment
     * @param shop_name
     * @param nickname
     * @param uploadImage
     * @param boyuan
     * @param themeId
     * @param payType
     * @param extra
     * @param netCallBackListener
     */
    public static void requestSendMediaComment(Activity activity, Context context, String activityId, String type, String userToken,
                                               String showId, String comment, String shop_name, String nickname, String uploadImage, String boyuan,
                                               String themeId, String payType, String extra, NetUtils.NetCallBackListener netCallBackListener) {
        // Unlike requestSendComment, this sends no local IM message first; it only forwards to
        // sendComment.
        HttpImpls.sendComment(activity, context, activityId, type, userToken, showId, comment, shop_name, nickname, uploadImage, boyuan, themeId, payType, extra, netCallBackListener);
    }

    /**
     * 请求进入Show
     *
     * @param activity
     * @param activityid
     * @param netCallBackListener
     */
    public static void requestEnterShow(Activity activity, String activityid, NetUtils.NetCallBackListener netCallBackListener, boolean isForceFinish) {
        // The token comes from IMManager's logged-in user, not from BaseUtil as in the other
        // requests.
        HttpImpls.entryShowProgram_New(activity, activityid, IMManager.getInstance().getLoginUserToken(), netCallBackListener);
    }

    /**
     * 网络请求发送礼物
     *
     * @param activity
     * @param activityId
     * @param showId
     * @param qqimBaseInfo
     * @param giftCount
     * @param giftEntity
     * @param payType
     * @param netCallBackListener
     */
    public static void requestSendGift(Activity activity, String activityId, String showId, QQIMBaseInfo qqimBaseInfo, int giftCount, VirtualGiftEntity giftEntity, int payType, NetUtils.NetCallBackListener netCallBackListener) {
        // In pay types 1 and 2, qqimBaseInfo must be a QQIMVPInfo, because it is cast without a
        // check.
        QQIMVPInfo qqiVpInfo;
        int hotPoints = 0;
        switch (payType) {
            case 0:
                // Pay type 0 sends empty count and hot values, and the gift entity and message are
                // not read for it.
                HttpImpls.sendVirtualGiftCom(activity, BaseUtil.getUserToken(activity), activityId, showId, "", "", SPUtils.getGiftPayType(activity), netCallBackListener);
                break;
            case 1:
                // Only gift types 3 and 4 get random hot points; any other gift sends 0.
                if (giftEntity.getGiftType() == 3 || giftEntity.getGiftType() == 4) {
                    hotPoints = BaseUtil.getRandomHot();
                }
                qqiVpInfo = (QQIMVPInfo) qqimBaseInfo;
                // The message carries the hot value after any team boost, while the request below
                // sends the unboosted hotPoints.
                qqiVpInfo.setHotPoints(getIncreateHot(hotPoints, qqiVpInfo));
                HttpImpls.sendVirtualGiftCom(activity, BaseUtil.getUserToken(activity), activityId, showId, giftCount + "", hotPoints + "", SPUtils.getGiftPayType(activity), netCallBackListener);
                break;
            case 2:
                if (giftEntity.getGiftType() == 3 || giftEntity.getGiftType() == 4) {
                    hotPoints = BaseUtil.getRandomHot();
                }
                qqiVpInfo = (QQIMVPInfo) qqimBaseInfo;
                qqiVpInfo.setHotPoints(getIncreateHot(hotPoints, qqiVpInfo));
                HttpImpls.sendVirtualGiftCom(activity, BaseUtil.getUserToken(activity), activityId, showId, giftCount + "", hotPoints + "", SPUtils.getGiftPayType(activity), netCallBackListener);
                break;
        }
        // The IM message is dispatched locally for every pay type, including values with no case,
        // after any request has been started.
        IMManager.getInstance().doDispatchQQIMInfo(qqimBaseInfo, true);
    }

    /**
     * 获取加成后的热度
     *
     * @param hotPoints
     * @param qqiVpInfo
     * @return
     */
    private static int getIncreateHot(int hotPoints, QQIMVPInfo qqiVpInfo) {
        // Doubles the points when the message's team has its boost flag set in
        // SilkBagEffectQueueManager; for example, 5 points for team 2 with isIncreaseTwo set gives
        // 10. Teams other than 1 to 3 are never doubled.
        return (qqiVpInfo.getTeamCode() == 1 && SilkBagEffectQueueManager.isIncreaseOne
                || qqiVpInfo.getTeamCode() == 2 && SilkBagEffectQueueManager.isIncreaseTwo
                || qqiVpInfo.getTeamCode() == 3 && SilkBagEffectQueueManager.isIncreaseThree) ? hotPoints * 2 : hotPoints;
    }

    /**
     * 网络请求余额
     *
     * @param activity
     * @param netCallBackListener
     */
    public static void requestBalance(Activity activity, NetUtils.NetCallBackListener netCallBackListener) {
        // Looks up the balance for the current user token; the result comes back through the
        // listener.
        HttpImpls.getBalance(activity, BaseUtil.getUserToken(activity), netCallBackListener);
    }

    /**
     * 发送网络请求
     *
     * @param activity
     * @param activityId
     * @param lastId
     * @param peroid
     * @param pageSize
     */
    public static void requsetHistoryMessage(Activity activity, String activityId, String lastId, int peroid, int pageSize, NetUtils.NetCallBackListener netCallBackListener) {
        // Forwards the last id, period and page size unchanged to fetch older messages.
        HttpImpls.getHistoryMessage(activity, activityId, lastId, peroid, pageSize, netCallBackListener);
    }

    /**
     * 请求当前Show能领取的礼包列表
     *
     * @param activity
     * @param activityId
     * @param netCallBackListener
     */
    public static void requestSilkBag(Activity activity, String activityId, String pageNumber, NetUtils.NetCallBackListener netCallBackListener) {
        // Forwards the activity id and page number to load the gift bags the show offers.
        HttpImpls.getSilkBagList(activity, activityId, pageNumber, netCallBackListener);
    }

    /**
     * 获取当前主题评论列表
     *
     * @param activity
     * @param activityId
     * @param netCallBackListener
     */
    public static void requestCommentThemeList(Activity activity, String activityId, NetUtils.NetCallBackListener netCallBackListener) {
        // Forwards only the activity id; callers can then merge the result with
        // updateCommentThemeListInfo.
        HttpImpls.getCommentTheme(activity, activityId, netCallBackListener);
    }

    /**
     * 获取直播间人员列表
     *
     * @param activity
     * @param activityId
     * @param pageNumber
     * @param netCallBackListener
     */
    public static void requestLiveUserList(Activity activity, String activityId, String pageNumber, NetUtils.NetCallBackListener netCallBackListener) {
        // Fetches one page of the viewers in the live room for the given activity.
        HttpImpls.getLiveUserList(activity, activityId, pageNumber, netCallBackListener);
    }

    /**
     * 检查礼物价格
     *
     * @param payType
     * @param currBanlance
     * @param giftEntity
     * @param giftCount
     * @return
     */
    public static boolean checkPrice(int payType, BalanceEntity currBanlance, VirtualGiftEntity giftEntity, double giftCount) {
        double totalPrice;
        switch (payType) {
            case 1:
                // Pay type 1 checks money against price × count, and pay type 2 checks duMoney
                // against tPrice × count; the product goes through addMantissa and is parsed back,
                // so the comparison uses that formatted value. Any other pay type returns false.
                totalPrice = Double.parseDouble(BaseUtil.addMantissa((giftEntity.getPrice() * giftCount)));
                // Equal amounts pass: a balance of 10 against a total of 10 returns true.
                return !(currBanlance.getMoney() < totalPrice);
            case 2:
                totalPrice = Double.parseDouble(BaseUtil.addMantissa((giftEntity.getTPrice() * giftCount)));
                return !(currBanlance.getDuMoney() < totalPrice);
            default:
                return false;
        }
    }

    /**
     * 检查余额
     *
     * @param context
     * @param currBanlance
     * @param price
     * @return
     */
    public static boolean checkPrice(Context context, BalanceEntity currBanlance, double price) {
        double totalPrice = Double.parseDouble(BaseUtil.addMantissa((price)));
        // Uses the stored gift pay type. Type 1 needs enough money, type 2 enough duMoney, and
        // type 0 or any other value needs either one. For example, type 2 with duMoney 10, money 5
        // and price 8 passes.
        switch (SPUtils.getGiftPayType(context)) {
            case 0:
                if (currBanlance.getMoney() < totalPrice && currBanlance.getDuMoney() < totalPrice) {
                    return false;
                }
                break;
            case 1:
                if (currBanlance.getMoney() < totalPrice) {
                    return false;
                }
                break;
            case 2:
                if (currBanlance.getDuMoney() < totalPrice) {
                    return false;
                }
                break;
        }
        // After the pay-type checks, this final test only fails when both balances are below the
        // total.
        return !(currBanlance.getDuMoney() < totalPrice && currBanlance.getMoney() < totalPrice);
    }

    /**
     * 检查都币的价格
     *
     * @param currBanlance
     * @param price
     * @return
     */
    public static boolean checkDuCoinPrice(BalanceEntity currBanlance, double price) {
        double totalPrice = Double.parseDouble(BaseUtil.addMantissa((price)));
        // Only duMoney is checked; money is ignored, and an equal amount passes.
        if (currBanlance.getDuMoney() < totalPrice) {
            return false;
        }
        return true;
    }

    /**
     * 余额赋值
     *
     * @param activity
     * @param price
     * @param tPrice
     * @param giftCount
     * @param currBanlance
     * @param iBalanceCallBack
     */
    public static String reduceBalance(Context activity, double price, double tPrice, double giftCount, BalanceEntity currBanlance, IBalanceCallBack iBalanceCallBack) {
        // Deducts locally and tells the callback which balance changed. Pay type 0, or any value
        // with no case, changes nothing and returns "".
        switch (SPUtils.getGiftPayType(activity)) {
            case 0:
                break;
            case 1:
                // For example, price 2.5 with count 4 on money 20 leaves 10 and returns "money".
                currBanlance.setMoney(BaseUtil.getDublueByStr(currBanlance.getMoney() - price * giftCount + ""));
                iBalanceCallBack.setBalance(currBanlance.getMoney());
                return "money";
            case 2:
                currBanlance.setDuMoney(BaseUtil.getDublueByStr(currBanlance.getDuMoney() - tPrice * giftCount + ""));
                iBalanceCallBack.setTMoney(currBanlance.getDuMoney());
                return "duMoney";
        }
        return "";
    }

    /**
     * 余额赋值
     *
     * @param cost
     * @param currBanlance
     */
    public static String reduceBalanceForOut(double cost, BalanceEntity currBanlance) {
        // duMoney is used first whenever it covers the whole cost; otherwise the whole cost comes
        // out of money, and money is not checked here. Cost 3 with duMoney 2 and money 10 leaves
        // money at 7 and returns "money".
        if (currBanlance.getDuMoney() >= cost) {
            currBanlance.setDuMoney(BaseUtil.getDublueByStr(currBanlance.getDuMoney() - cost + ""));
            return "duMoney";
        } else {
            currBanlance.setMoney(BaseUtil.getDublueByStr(currBanlance.getMoney() - cost + ""));
            return "money";
        }
    }

    /**
     * 发送主题评论通用方法
     *
     * @param activity
     * @param activityId
     * @param userEntity
     * @param selectedTheme
     * @param balance
     * @param showId
     */
    public static void doSendThemeComment(final Activity activity, String activityId, UserEntity userEntity, CommentThemeEntity selectedTheme
            , BalanceEntity balance, String showId, final CommentThemeListener commentThemeListener) {
        // An empty activity id or a missing user makes this do nothing, with no message sent and
        // no balance change.
        if (StringUtil.isEmpty(activityId) || userEntity == null) {
            return;
        }
        // Without a theme, nothing is charged and "money" is sent as the pay type.
        String payType = "money";
        QQIMBaseInfo qqiCommentInfo;
        if (selectedTheme != null) {
            // Themed comments are charged before the request: the balance is checked, deducted
            // locally by reduceBalanceForOut, and the returned balance name becomes the pay type.
            if (!checkPrice(activity, balance, selectedTheme.getPrice())) {
                BaseViewUtil.openBalanceLackTip(activity);
                return;
            }
            double cost = Double.parseDouble(BaseUtil.addMantissa(selectedTheme.getPrice()));
            payType = reduceBalanceForOut(cost, balance);
            qqiCommentInfo = IMEntityManager.setQQCommentInfo(activityId, userEntity, selectedTheme);
        } else {
            qqiCommentInfo = IMEntityManager.setQQCommentInfo(activityId, userEntity);
        }
        // The final copies let the callback refund exactly the amount and balance that were
        // deducted.
        final String paidType = payType;
        final double paidCost = selectedTheme == null ? 0 : Double.parseDouble(BaseUtil.addMantissa(selectedTheme.getPrice()));
        // Goes through requestSendComment, so the comment is also dispatched locally before the
        // HTTP call, with comment type "2".
        requestSendComment(qqiCommentInfo, activity, activity, showId, "2", BaseUtil.getUserToken(activity), null
                , activityId, Constant.SHOPNAME, BaseUtil.getNickName(activity), "", "false", selectedTheme == null ? "" : selectedTheme.getThemeId(), payType, null, new NetUtils.NetCallBackListener() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    public void onSuccess(String urlStr, String result) {
                        try {
                            int responseStats = JSONParser.getResult(result);
                            if (responseStats == 1) {
                                // A result code of 1 means the comment was accepted, and the
                                // listener finishes the flow; the local deduction stays in place.
                                commentThemeListener.doFinishAction();
                            } else if (responseStats == -2) {
                                // Code -2 means the balance is too low: the local deduction is put
                                // back on the balance it came from, and the low-balance tip opens.
                                ShowManager.addBalanceForOut("money".equals(paidType) ? paidCost : 0, "duMoney".equals(paidType) ? paidCost : 0, balance);
                                ViewUtil.showToast(activity, activity.getResources().getString(R.string.gift_balance_lack));
                                BaseViewUtil.openBalanceLackTip(activity);
                            } else if (responseStats == -3) {
                                // Code -3 refunds the money and duMoney amounts that the server
                                // response carries, not the locally computed cost.
                                PayErrorEntity paySuccessEntity = JSONParser.getData(result, PayErrorEntity.class);
                                ShowManager.addBalanceForOut(paySuccessEntity.getMoney(), paySuccessEntity.getDuMoney(), balance);
                                ViewUtil.showToast(activity, activity.getResources().getString(R.string.request_normal_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String urlStr, HttpException e, String strMsg) {
                        // A failed request refunds the local deduction in the same way as code -2.
                        ShowManager.addBalanceForOut("money".equals(paidType) ? paidCost : 0, "duMoney".equals(paidType) ? paidCost : 0, balance);
                        ViewUtil.showToast(activity, activity.getResources().getString(R.string.request_normal_error));
                    }
                });
    }

    /**
     * 添加余额
     *
     * @param totalPriceMon
     * @param totalPriceTmon
     * @param currBanlance
     * @param iBalanceCallBack
     */
    public static void addBalance(double totalPriceMon, double totalPriceTmon, BalanceEntity currBanlance, IBalanceCallBack iBalanceCallBack) {
        // Adds both amounts, passes each new value to the callback as it is set, and formats each
        // through getDublueByStr.
        currBanlance.setMoney(BaseUtil.getDublueByStr((currBanlance.getMoney() + totalPriceMon + "")));
        iBalanceCallBack.setBalance(currBanlance.getMoney());
        currBanlance.setDuMoney(BaseUtil.getDublueByStr((currBanlance.getDuMoney() + totalPriceTmon + "")));
        iBalanceCallBack.setTMoney(currBanlance.getDuMoney());
    }

    /**
     * 添加余额
     *
     * @param totalPriceMon
     * @param totalPriceTmon
     * @param currBanlance
     */
    public static void addBalanceForOut(double totalPriceMon, double totalPriceTmon, BalanceEntity currBanlance) {
        // Same refund as addBalance but without a callback, for callers such as doSendThemeComment
        // that hold only the entity.
        currBanlance.setMoney(BaseUtil.getDublueByStr((currBanlance.getMoney() + totalPriceMon + "")));
        currBanlance.setDuMoney(BaseUtil.getDublueByStr((currBanlance.getDuMoney() + totalPriceTmon + "")));
    }

    /**
     * 请求总排行
     *
     * @param activity
     * @param netCallBackListener
     */
    public static void requestShowRanking(Activity activity, String activityId, NetUtils.NetCallBackListener netCallBackListener) {
        // Requests the total hot-point ranking for the activity.
        HttpImpls.getNewShowHotPoints(activity, activityId, netCallBackListener);
    }

    /**
     * 获取PK类型
     *
     * @param nextType
     * @return
     */
    public static String getPKType(int nextType) {
        // Inverse of getPKIntType: 1 gives "2-3", 2 gives "3-1", and any other value gives "".
        String pkType = "";
        switch (nextType) {
            case 1:
                pkType = "2-3";
                break;
            case 2:
                pkType = "3-1";
                break;
        }
        return pkType;
    }
}
