/*
 * Static helpers for the artist screens. They play one-shot like and collect GIF animations and
 * keep the shared followed-artist list in ArtistDynamicItemView.artistFollowedList in step with
 * follow actions. They also turn album and dynamic data into display and share data, size and
 * place the show-time views, and start the artist activities with the intent extras those screens
 * read. The class keeps no state of its own: the follow methods read and change that static list,
 * and the image viewer receives its pictures through the static Constant.SHOPPIC. Each
 * detail-opening method stops PlayerManager before it starts the new activity.
 */
package cn.zenrorio.dudumusic.artist;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.artist.entity.ArtistAlbumEntity;
import cn.zenrorio.dudumusic.artist.view.ArtistDynamicDetailActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistDynamicItemView;
import cn.zenrorio.dudumusic.artist.view.ArtistDynamicReleaseActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistDynamicReleaseShowItem;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.artist.view.LatestDynamicFragment;
import cn.zenrorio.dudumusic.artist.view.general.ArtistGeneralListFragment;
import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.HuoDongBean;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.media.PlayerManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.video.entity.SelectedVideoEntity;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageInfo;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Has only static methods and no fields, so callers never create an instance.
 */
public class ArtistViewManager {

    /**
     * Plays the like GIF once: a loop count of 1 makes the drawable stop after one pass, and reset
     * rewinds it so a second tap plays again from the first frame. With clearing true the view is
     * first made visible, then hidden and the animation stopped, so the method ends with the view
     * GONE.
     */
    public static void startLikeGif(GifImageView gifImageView, GifDrawable drawable, boolean clearing) {
        gifImageView.setVisibility(View.VISIBLE);
        drawable.setLoopCount(1);
        if (clearing) {
            gifImageView.setVisibility(View.GONE);
            drawable.stop();
        } else {
            drawable.reset();
            drawable.start();
        }
    }

    /**
     * Shows the collect animation and hides the cancel animation, so only one of the pair is on
     * screen at a time. With clearing true both views end GONE and both drawables are stopped,
     * whichever one was running.
     */
    public static void startCollectGif(GifImageView collectView, GifImageView collectCancelView, GifDrawable collectDrawable,
                                       GifDrawable collectCancelDrawable, boolean clearing) {
        collectView.setVisibility(View.VISIBLE);
        collectCancelView.setVisibility(View.GONE);
        collectDrawable.setLoopCount(1);
        if (clearing) {
            collectView.setVisibility(View.GONE);
            collectCancelView.setVisibility(View.GONE);
            collectCancelDrawable.stop();
            collectDrawable.stop();
        } else {
            collectDrawable.reset();
            collectDrawable.start();
        }

    }

    /**
     * Mirror of startCollectGif: shows the cancel view, hides the collect view and plays the
     * cancel drawable once. The clearing branch is identical in both methods, so either can be
     * used to reset the pair.
     */
    public static void startCollectCancelGif(GifImageView collectView, GifImageView collectCancelView, GifDrawable collectDrawable,
                                             GifDrawable collectCancelDrawable, boolean clearing) {
        collectView.setVisibility(View.GONE);
        collectCancelView.setVisibility(View.VISIBLE);
        collectCancelDrawable.setLoopCount(1);
        if (clearing) {
            collectView.setVisibility(View.GONE);
            collectCancelView.setVisibility(View.GONE);
            collectCancelDrawable.stop();
            collectDrawable.stop();
        } else {
            collectCancelDrawable.reset();
            collectCancelDrawable.start();
        }

    }

    /**
     * 遍历listA，给其中的成员继承showmore
     */

    public static void setInheritance(List<YiRenDongTaiLieBiaoBean> listA, List<YiRenDongTaiLieBiaoBean> listB) {
        // Nested scan with cost listA size times listB size. Only beans whose id appears in listB
        // change; the first matching B wins because of the break. Ids in listA must be non-null
        // because equals is called on them.
        for (YiRenDongTaiLieBiaoBean beanA : listA) {
            for (YiRenDongTaiLieBiaoBean beanB : listB) {
                if (beanA.get_id().equals(beanB.get_id())) {
                    beanA.setNeedShowMore(beanB.isNeedShowMore());
                    break;
                }
            }
        }
    }

    /**
     * Builds a comment locally from the current user's stored profile (head image, nickname, role,
     * token) and stamps it with the current time, so it can be shown before any server reply.
     * replyID is stored as the reply name. The head URL list is an anonymous ArrayList subclass
     * holding exactly one entry.
     */
    public static CommentInfo getCommentInfo(String inputValue, String replyID, String replytoken) {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setComment(inputValue);
        commentInfo.setCreatedate(DateUtils.getNormalNow());
        commentInfo.setTop(false);
        commentInfo.setCannice("-1");
        commentInfo.setHeadurl(new ArrayList<String>() {
            {
                add(BaseUtil.getUserHeadImage(DNApplication.getMainApplication()));
            }
        });
        commentInfo.setImage(BaseUtil.getUserHeadImage(DNApplication.getMainApplication()));
        commentInfo.setNickname(BaseUtil.getNickName(DNApplication.getMainApplication()));
        commentInfo.setReplyname(replyID);
        commentInfo.setReplytoken(replytoken);
        commentInfo.setUserrole(BaseUtil.getUserRole(DNApplication.getMainApplication()));
        commentInfo.setUsertoken(BaseUtil.getUserToken(DNApplication.getMainApplication()));
        return commentInfo;
    }

    public static void initAlbumShowList(List<ArtistAlbumEntity> artistAlbumEntityList, ArrayList<AlbumShowEntity> albumShowList) {
        // A null or empty source returns before albumShowList is cleared, so the caller's list
        // keeps its previous contents in that case.
        if (artistAlbumEntityList == null || artistAlbumEntityList.size() == 0) {
            return;
        }
        albumShowList.clear();
        for (ArtistAlbumEntity tempEntity : artistAlbumEntityList) {
            AlbumShowEntity albumShowEntity = new AlbumShowEntity();
            // The video flag is copied into msgType, so a value of 1 marks the entry as a video
            // for the viewer.
            albumShowEntity.setMsgType(tempEntity.getIsVideo());//如果是视频,这儿使用上原图
            albumShowEntity.setOriginImageEntity(new ImageEntity(tempEntity.getOriginUrl()));
            // For a video (isVideo 1) the thumbnail is the original URL with the "!m640" suffix
            // appended; every other entry uses its own thumbnail URL unchanged.
            albumShowEntity.setThumbImageEntity(tempEntity.getIsVideo() == 1 ? new ImageEntity(tempEntity.getOriginUrl() +
                    "!m640") : new ImageEntity(tempEntity.getThumbUrl()));
            albumShowEntity.setResourceId(tempEntity.getResourceId());
            // Both id and dynamicId take the dynamic id, so an album entry points back to the
            // dynamic it came from.
            albumShowEntity.setId(tempEntity.getDynamicId());
            albumShowEntity.setDynamicId(tempEntity.getDynamicId());
            albumShowEntity.setAlbum(true);
            albumShowEntity.setMovieUrl(tempEntity.getVideoUrl());
            albumShowList.add(albumShowEntity);
        }
    }

    /**
     * Removes the first followed artist with the same id and returns at once, so the loop never
     * continues over the list after the removal.
     */
    public static void removeTempArtist(YiRenXinXiBean artistInfoFormMessageEntity) {
        if (artistInfoFormMessageEntity == null) {
            return;
        }
        for (YiRenXinXiBean temp : ArtistDynamicItemView.artistFollowedList) {
            if (artistInfoFormMessageEntity.get_id().equals(temp.get_id())) {
                ArtistDynamicItemView.artistFollowedList.remove(temp);
                return;
            }
        }
    }

    /**
     * Linear search of the shared followed list; yirenid must be non-null because equals is called
     * on it.
     */
    public static boolean isFollow(String yirenid) {
        for (YiRenXinXiBean temp : ArtistDynamicItemView.artistFollowedList) {
            if (yirenid.equals(temp.get_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only for an empty id. Any other id returns true, whether or not a matching
     * artist was found and removed.
     */
    public static boolean cancelFollow(String id) {
        if (StringUtil.isEmpty(id)) {
            return false;
        }
        for (YiRenXinXiBean temp : ArtistDynamicItemView.artistFollowedList) {
            if (id.equals(temp.get_id())) {
                ArtistDynamicItemView.artistFollowedList.remove(temp);
                break;
            }
        }
        return true;
    }

    /**
     * Pads the list to exactly 18 entries, all of them the same blank ArtistAlbumEntity instance.
     * For example, 5 items gain 13 references to one object; a list of 18 or more is left
     * unchanged.
     */
    public static void setNormalHeightForAlbum(List<ArtistAlbumEntity> artistAlbumEntityList) {
        if (artistAlbumEntityList.size() <= 18) {
            ArtistAlbumEntity tempArtistAlbumEntity = new ArtistAlbumEntity();
            for (int i = artistAlbumEntityList.size(); i < 18; i++) {
                artistAlbumEntityList.add(tempArtistAlbumEntity);
            }
        }
    }

    /**
     * Collects the texts and images for the artist share sheet. The artist image is the first of
     * the artist's images, or the message's artistimage when that list is null or empty. The share
     * URL is built with the "message" type and the current user's token and is passed twice, once
     * for each URL slot of showShareForArtist. message.getArtist() must be non-null.
     */
    public static void artistDynamicShare(YiRenDongTaiLieBiaoBean message, Context context, String artistName) {
        String artistImageUrl = message.getArtist().getImage() != null && message.getArtist().getImage().size() >
                0 ? message.getArtist().getImage().get(0) : message.getArtistimage();
        String shareImageUrl = getImgUrl2(message);
        String shareUrl = BaseUtil.getShareUrl(context, message.getShareurl(), message.get_id(), "message",
                BaseUtil.getUserToken(context));
        ShareUtil.getInstance().showShareForArtist(context, message.getArtistname(),
                shareUrl,
                getShareContent(message, artistName),
                shareUrl,
                artistImageUrl,
                shareImageUrl, "yiren");
    }

    /**
     * Resource types 2 and 3 share their title, falling back to the content when the title is
     * empty. A message with at least one linked activity gets a show prefix: for artistName "A"
     * and content "hi" the text becomes "【A演出】hi". All other messages share the plain content.
     */
    private static String getShareContent(YiRenDongTaiLieBiaoBean message, String artistName) {
        String shareContent;
        if (message.getResourcetype() == 2 || message.getResourcetype() == 3) {
            shareContent = StringUtil.isEmpty(message.getTitle()) ? message.getContent() : message.getTitle();
        } else if (message.getActivity() != null && message.getActivity().size() != 0) {
            shareContent = "【" + artistName + "演出】" + message.getContent();
        } else {
            shareContent = message.getContent();
        }
        return shareContent;
    }

    /**
     * 获取分享图片2
     */
    private static String getImgUrl2(YiRenDongTaiLieBiaoBean message) {
        String imgUrl2;
        if (message.getResourcetype() == 2 || message.getResourcetype() == 3) {
            imgUrl2 = message.getArtist().getImage() != null && message.getArtist().getImage().size() > 1 ? message.getArtist().getImage().get(1) : message.getArtistimage();
        } else if (message.getResource().size() > 0) {
            imgUrl2 = message.getResource().get(0);
        } else {
            imgUrl2 = message.getArtist().getImage() != null && message.getArtist().getImage().size() > 1 ? message.getArtist().getImage().get(1) : message.getArtistimage();
        }
        return imgUrl2;
    }

    /**
     * Video variant of artistDynamicShare: the entity's artistimage serves as both the artist
     * image and the share image, and its title is the share text.
     */
    public static void artistVideoDynamicShare(SelectedVideoEntity entity, Context context) {
        String artistImageUrl = entity.getArtistimage();
        String shareImageUrl = getVidepImgUrl2(entity);
        String shareUrl = BaseUtil.getShareUrl(context, entity.getShareurl(), entity.getId(), "message",
                BaseUtil.getUserToken(context));
        ShareUtil.getInstance().showShareForArtist(context, entity.getArtistname(),
                shareUrl,
                getVideoShareContent(entity),
                shareUrl,
                artistImageUrl,
                shareImageUrl, "yiren");
    }

    private static String getVideoShareContent(SelectedVideoEntity entity) {
        String shareContent = entity.getTitle();
        return shareContent;
    }

    private static String getVidepImgUrl2(SelectedVideoEntity entity) {
        String imgUrl2 = entity.getArtistimage();
        return imgUrl2;
    }

    /**
     * Fills in the artist only on beans that lack one; beans that already carry an artist keep it.
     * A null or empty list, or a null artist, changes nothing.
     */
    public static void addArtistInfoToList(List<YiRenDongTaiLieBiaoBean> yiRenDongTaiLieBiaoBeanList, YiRenXinXiBean yiRenXinXiBean) {
        if (yiRenDongTaiLieBiaoBeanList == null || yiRenDongTaiLieBiaoBeanList.size() == 0 || yiRenXinXiBean == null) {
            return;
        }
        for (YiRenDongTaiLieBiaoBean tempYiRenDongTaiLieBiaoBean : yiRenDongTaiLieBiaoBeanList) {
            if (tempYiRenDongTaiLieBiaoBean.getArtist() == null) {
                tempYiRenDongTaiLieBiaoBean.setArtist(yiRenXinXiBean);
            }
        }
    }

    /**
     * Needs all three arguments. If any is null the method only logs an error and adds no tabs.
     */
    public static void setGeneralAdapter(Context context, ViewPageFragmentAdapter fragmentAdapter, PagerSlidingTabStrip pagerSlidingTabStrip) {
        if (context == null || fragmentAdapter == null || pagerSlidingTabStrip == null) {
            MyLogUtil.e("ArtistGeneralFragment", "in setGeneralAdapter has null datalikeIcon.setImageResource(R.drawable.show_liked);,or tabList's size is zero");
        } else {
            pagerSlidingTabStrip.setAllowWidthFull(false);
            pagerSlidingTabStrip.setSlidingBlockDrawable(InmemoryCache.getInstance().getDrawable(context, R.drawable
                    .image_sliding_block));
            // Tabs get 13 dp of horizontal padding in the adapter and 23 dp in the strip; neither
            // adds vertical padding.
            fragmentAdapter.setTabPadding(ViewUtil.dipToPix(context, 13), 0, ViewUtil.dipToPix(context, 13), 0);
            pagerSlidingTabStrip.setTabPadding(ViewUtil.dipToPix(context, 23), 0, ViewUtil.dipToPix(context, 23), 0);

            ArrayList<ViewPageInfo> infos = new ArrayList<>();
            Bundle bundle = new Bundle();
            // Only the first tab gets these flags; the artist-list tab is built with an empty
            // Bundle.
            bundle.putBoolean("dynamicIsGolobal", true);
            bundle.putBoolean("isFirstTab", true);
            infos.add(new ViewPageInfo(0, context.getString(R.string.artist_dynamic),
                    "PLATFORMDYNAMIC", LatestDynamicFragment.class, bundle));
            infos.add(new ViewPageInfo(0, context.getString(R.string.artist_title_text), "ARTISTLIST",
                    ArtistGeneralListFragment.class, new Bundle()));
            fragmentAdapter.addAllTab(infos, "");
        }
    }

    /**
     * Compares the second-to-last entry of the application's activity stack with
     * ArtistHomeActivity by class name. For a stack of [main, ArtistHomeActivity, detail] it
     * returns true. A null stack, or one with fewer than two entries, returns false.
     */
    public static boolean isJumpFromArtistHome() {
        if (DNApplication.getInstance().getActivityStack() != null && DNApplication.getInstance
                ().getActivityStack().size() > 1) {
            Activity activity = DNApplication.getInstance().getActivityStack().get(DNApplication.getInstance()
                    .getActivityStack().size() - 2);
            if (activity.getClass().getName().equals(ArtistHomeActivity.class.getName())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void setShowTimeData(YiRenDongTaiLieBiaoBean bean, HuoDongBean huoDongBean, View showTimeContainer,
                                       TextView showTimeTV, TextView showTimeStartTV, ImageView showTimeImageView,
                                       TextView showTimeTitle) {
        // A null huoDongBean hides the whole show-time block; otherwise the block is shown and
        // filled in.
        if (huoDongBean != null) {
            showTimeContainer.setVisibility(View.VISIBLE);
            //处理默认显示文字
            showTimeStartTV.setText(huoDongBean.getShopname());
            // The label ends up as the shop name for type 1 and as the event name for every other
            // type; the line above sets the shop name first, and only this branch decides the
            // final text.
            if (huoDongBean.getType() != 1) {
                showTimeStartTV.setText(huoDongBean.getName());
            } else {
                showTimeStartTV.setText(huoDongBean.getShopname());
            }
            if (bean != null && showTimeTitle != null) {
                showTimeTitle.setText(bean.getArtistname() + "的演出");
            }
            showTimeTV.setText(DateUtils.getDateForArtistShowTime(huoDongBean.getStarttime()));
            //处理图片，避免重复加载
            if (showTimeImageView != null && (showTimeImageView.getTag() == null || !showTimeImageView
                    .getTag().toString().equals(huoDongBean.getShopImage()))) {
                showTimeImageView.setTag(huoDongBean.getShopImage());
                SyncCommonLocalLoadImage.getInstance().loadNetImage(huoDongBean.getShopImage(), showTimeImageView,
                        ViewUtil.dipToPix(showTimeImageView.getContext(), 100),
                        ViewUtil.dipToPix(showTimeImageView.getContext(), 100), 2, 0);
            }
        } else {
            showTimeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * overridePendingTransition must come after startActivity so the fade-in applies to this
     * launch; 0 means no exit animation for the current screen.
     */
    public static void jumpToReleaseActivity(Activity activity, String yirenid, int systemReleaseType) {
        Intent intent = new Intent(activity, ArtistDynamicReleaseActivity.class);
        intent.putExtra("yirenid", yirenid);
        intent.putExtra("artistReleaseType", systemReleaseType);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_enter, 0);
    }

    /**
     * Takes the artist id from the stored user data rather than from a parameter, and passes the
     * video as "video_temp_url" with no upload started.
     */
    public static void jumpToReleaseActivityByVideo(Context context, int systemReleaseType, String videoUrl) {
        Intent intent = new Intent(context, ArtistDynamicReleaseActivity.class);
        intent.putExtra("artistReleaseType", systemReleaseType);
        intent.putExtra("yirenid", BaseUtil.getArtistId(context));
        intent.putExtra("video_temp_url", videoUrl);
        context.startActivity(intent);
    }

    /**
     * Unlike jumpToReleaseActivityByVideo, this one passes the video as "video_url" together with
     * the "video_shoot_key" marker. It then queues the upload at once, so the upload runs while
     * the release screen opens.
     */
    public static void jumpToReleaseActivityByVideoAndUpload(Context context, int systemReleaseType, String videoUrl) {
        Intent intent = new Intent(context, ArtistDynamicReleaseActivity.class);
        intent.putExtra("artistReleaseType", systemReleaseType);
        intent.putExtra("yirenid", BaseUtil.getArtistId(context));
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_shoot_key", "video_shoot");
        context.startActivity(intent);

        //上传视频
        ImageEntity imageEntity = new ImageEntity();
        imageEntity.setType(1);
        imageEntity.setCategoryType("live");
        imageEntity.setUrl(videoUrl);
        imageEntity.setRxActionType(25);
        SendUploadManager.getInstance().uploadFile(imageEntity);
    }

    public static void jumpToReleaseActivityForInclude(Activity activity, String yirenid, int includeMode,
                                                       String artistName,
                                                       String showTitle, String imageUrl, String msgId, String
                                                               actitiyid) {
        // An empty msgId stops here with a toast, and no activity is started.
        if (StringUtil.isEmpty(msgId)) {
            ViewUtil.showToast(activity, activity.getString(R.string.artist_include_no_msgid));
            return;
        }
        Intent intent = new Intent(activity, ArtistDynamicReleaseActivity.class);
        intent.putExtra("yirenid", yirenid);
        // Include mode always uses release type 1 and marks the source as "LIVE_IM"; the show
        // title travels under the "shopName" key.
        intent.putExtra("artistReleaseType", 1);
        intent.putExtra("isIncludeMode", true);
        intent.putExtra("artistName", artistName);
        intent.putExtra("shopName", showTitle);
        intent.putExtra("includeMode", includeMode);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("msgId", msgId);
        intent.putExtra("msgFrom", "LIVE_IM");
        intent.putExtra("activityid", actitiyid);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_enter, 0);
    }

    /**
     * If the tapped item is not selected yet, every child is hidden, each release-show item is
     * unselected and the tapped one is selected, which leaves it as the only visible child. If it
     * is already selected, every child's visibility flips. That expands a collapsed list, or
     * collapses an expanded one, and the tapped item is then forced back to visible. Returns the
     * tapped item's activity id.
     */
    public static String doSelectActivityAction(ViewGroup showTimeContainer, ArtistDynamicReleaseShowItem view) {
        int size = showTimeContainer.getChildCount();
        if (!view.isSelected()) {
            for (int i = 0; i < size; i++) {
                showTimeContainer.getChildAt(i).setVisibility(View.GONE);
                if (showTimeContainer.getChildAt(i) instanceof ArtistDynamicReleaseShowItem) {
                    ((ArtistDynamicReleaseShowItem) showTimeContainer.getChildAt(i)).setStatusUnSelected();
                }
            }
            view.setStatusSelected();
        } else {
            for (int i = 0; i < size; i++) {
                if (showTimeContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
                    showTimeContainer.getChildAt(i).setVisibility(View.GONE);
                } else {
                    showTimeContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }
        view.setVisibility(View.VISIBLE);
        return view.getActivityId();
    }

    /**
     * Type 1 opens ShowActivity, type 5 opens ShowPKActivity, and every other type opens
     * HuoDongContentActivity. Each of them gets the same "activityid" extra.
     */
    public static void doShowTimeClickAction(Context context, int type, String activityId) {
        Intent intent;
        if (context == null) {
            return;
        }
        switch (type) {
            case 1:
                intent = new Intent(context, ShowActivity.class);
                break;
            case 5:
                intent = new Intent(context, ShowPKActivity.class);
                break;
            default:
                intent = new Intent(context, HuoDongContentActivity.class);
                break;
        }
        intent.putExtra("activityid", activityId);
        context.startActivity(intent);
    }

    /**
     * showTimeTV must sit in a RelativeLayout, because its layout params are cast to
     * RelativeLayout.LayoutParams. The margin and width usually come from getShowTimeY and
     * getShowTimeWidth.
     */
    public static void reSetShowTimeView(View showTimeContainer, View showTimeTV, View contentTV, Context context,
                                         int
                                                 showTimeWidth, int showTimeMarginTop) {
        if (showTimeContainer == null || showTimeTV == null || context == null || contentTV == null) {
            return;
        }
        showTimeContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showTimeTV.getLayoutParams();
        showTimeTV.setVisibility(View.VISIBLE);
        // With the content view hidden, the top margin is 2 dp less than the given value. The
        // width is always 8 dp more than showTimeWidth. requestLayout makes the changed params
        // take effect.
        params.topMargin = contentTV.getVisibility() != View.VISIBLE ? (showTimeMarginTop - ViewUtil.dipToPix
                (context, 2)) : showTimeMarginTop;
        params.width = showTimeWidth + ViewUtil.dipToPix(context, 8);
        showTimeTV.requestLayout();
    }

    /**
     * Width is the app width minus 20 dp. The one exception is a three-line layout without text,
     * where 70 dp is subtracted.
     */
    public static int getShowTimeWidth(boolean threeLine, boolean showText, Activity activity) {
        if (threeLine) {
            return showText ? ViewUtil.getAppWidth(activity) - ViewUtil.dipToPix(activity, 20) : ViewUtil
                    .getAppWidth(activity) - ViewUtil.dipToPix(activity, 70);
        } else {
            return ViewUtil.getAppWidth(activity) - ViewUtil.dipToPix(activity, 20);
        }
    }

    public static int getShowTimeY(boolean threeLine, boolean showText, Activity activity, View contentTV) {
        int showTimeMarginTop = 0;
        if (threeLine) {
            // The top offset used by reSetShowTimeView. For three lines it is 350dp with text and
            // visible content, 50dp with text only, 300dp with visible content only, and 0
            // otherwise. For other layouts it is 340dp when content is visible, else 0.
            showTimeMarginTop = showText ? contentTV.getVisibility() == View.VISIBLE ? ViewUtil.dipToPix(activity,
                    350) : ViewUtil.dipToPix(activity, 50) : contentTV.getVisibility() == View.VISIBLE ? ViewUtil
                    .dipToPix(activity, 300) : 0;
        } else {
            showTimeMarginTop = contentTV.getVisibility() == View.VISIBLE ? ViewUtil.dipToPix(activity, 340) : 0;
        }
        return showTimeMarginTop;
    }

    /**
     * An empty id or a null context opens nothing.
     */
    public static void jumpToArtistHome(Context context, String yirenid) {
        if (StringUtil.isEmpty(yirenid) || context == null) {
            return;
        }
        Intent intent = new Intent(context, ArtistHomeActivity.class);
        intent.putExtra("yirenid", yirenid);
        context.startActivity(intent);
    }

    /**
     * Stops playback before leaving so audio or video does not keep playing behind the detail
     * screen. isMovie is true only for resource type 3.
     */
    public static void jumpIntoDetail(YiRenDongTaiLieBiaoBean yiRenDongTaiLieBiaoBean, Context context, boolean
            dynamicIsGlobal, boolean scrollToCommentList) {
        PlayerManager.getInstance().stop();

        Intent intent = new Intent();
        intent.setClass(context, ArtistDynamicDetailActivity.class);
        intent.putExtra("dongtaiid", yiRenDongTaiLieBiaoBean.get_id());
        intent.putExtra("dynamicIsGolobal", dynamicIsGlobal);
        intent.putExtra("jumpToComment", scrollToCommentList);
        intent.putExtra("isMovie", yiRenDongTaiLieBiaoBean.getResourcetype() == 3);
        context.startActivity(intent);
    }

    /**
     * Same as jumpIntoDetail, but takes the id directly and always marks the target as a movie.
     */
    public static void jumpIntoVideoDetail(String speicalId, Context context, boolean dynamicIsGlobal, boolean
            scrollToCommentList) {
        PlayerManager.getInstance().stop();

        Intent intent = new Intent();
        intent.setClass(context, ArtistDynamicDetailActivity.class);
        intent.putExtra("dongtaiid", speicalId);
        intent.putExtra("dynamicIsGolobal", dynamicIsGlobal);
        intent.putExtra("jumpToComment", scrollToCommentList);
        intent.putExtra("isMovie", true);
        context.startActivity(intent);
    }

    /**
     * Adds the seek position, fullscreen and continue-play flags for the player on the detail
     * screen. On Lollipop and later, context must be an Activity because of the cast. view becomes
     * the shared element named "movieEmbed", so the detail layout needs a view with that
     * transition name for the animation to match.
     */
    public static void jumpIntoVideoDetailWithSeek(String speicalId, Context context, boolean dynamicIsGlobal,
                                                   boolean scrollToCommentList, int to, boolean fullscreen, View
                                                           view, boolean needContinuePlay) {
        PlayerManager.getInstance().stop();

        Intent intent = new Intent();
        intent.setClass(context, ArtistDynamicDetailActivity.class);
        intent.putExtra("dongtaiid", speicalId);
        intent.putExtra("dynamicIsGolobal", dynamicIsGlobal);
        intent.putExtra("jumpToComment", scrollToCommentList);
        intent.putExtra("seekToPosition", to);
        intent.putExtra("needFullScreen", fullscreen);
        intent.putExtra("isMovie", true);
        intent.putExtra("needShareAnim", true);
        intent.putExtra("needContinuePlay", needContinuePlay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, view,
                    "movieEmbed");
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Convenience overload that opens the detail without scrolling to the comment list.
     */
    public static void jumpIntoDetail(YiRenDongTaiLieBiaoBean yiRenDongTaiLieBiaoBean, Context context, boolean
            dynamicIsGlobal) {
        jumpIntoDetail(yiRenDongTaiLieBiaoBean, context, dynamicIsGlobal, false);
    }

    /**
     * The pictures are handed over through the static Constant.SHOPPIC, not the intent, and that
     * field stays set after the call. The viewer always starts at index 0. context must be an
     * Activity because of the cast used for the zoom-in transition.
     */
    public static void jumpImageListBigShow(Context context, List<String> picList) {
        Constant.SHOPPIC = picList;
        Intent intent = new Intent(context, ShopHomePagerActivity.class);
        intent.putExtra("position", 0);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoom_enter, 0);
    }
}
