/*
 * Builds share poster images by inflating a layout for the given content, filling its texts and
 * pictures, and handing the result to the two callbacks given at construction. Every public method
 * takes the same path: it creates a QR bitmap on the calling thread, starts Glide loads wrapped in
 * an Observable by getImgPhoto or getPhoto, and in map inflates the layout, fills it, hides each
 * image slot whose bitmap is null, sizes it with layoutView and passes it to
 * viewToBitmapUtil.createShareFile. The String that call returns is observed on the main thread
 * and given to shareAction, while anything thrown inside the chain reaches shareThrowable. The
 * callbacks and the converter are shared by every call made on one instance.
 */
package cn.zenrorio.dudumusic.aaNew.utils.shareUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.activity.ActivityDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.article.ArticleDetailsEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.QRCodeUtil;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.WindowsUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.ResizableImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Emitter;
import rx.Observable;

/**
 * Each share call starts its own chain and does not keep the Subscription that subscribe returns,
 * so results come back only through the two constructor callbacks and cannot be cancelled from
 * here.
 */
public class ShareImgUtil {
    /**
     * Receives the String that createShareFile returns at the end of every map step, delivered on
     * the main thread because each chain ends with observeOn(AndroidSchedulers.mainThread()).
     */
    private Action1<String> shareAction;
    /**
     * Receives any Throwable raised inside the map step, for example a NullPointerException from a
     * null sign text in the dynamic cards; exceptions thrown before the Observable is built, such
     * as indexing an empty image list, go to the caller instead.
     */
    private Action1<Throwable> shareThrowable;

    /**
     * A single converter reused by every share method on this instance, so all rendered cards go
     * through the same createShareFile call.
     */
    private ViewToBitmapUtil viewToBitmapUtil = new ViewToBitmapUtil();

    /**
     * Both callbacks are stored as given and are passed unchanged to every subscribe call below.
     */
    public ShareImgUtil(Action1<String> shareAction, Action1<Throwable> shareThrowable) {
        this.shareAction = shareAction;
        this.shareThrowable = shareThrowable;
    }

    /**
     * 活动
     */
    public void getShareActivityImg(final BaseNewActivity mContext, final ActivityDetailEntity activityEntity) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(ShareComponentUtil.getInstance().getShareUrlString("activity", activityEntity.get_id(), UserInfoUtils.getUserToken(mContext)), mContext);

        // Only the first entry of the image list is loaded; get(0) runs here on the caller's
        // thread before subscription, so an empty list throws to the caller and shareThrowable
        // never hears of it. getImgPhoto turns a failed load into a null emission rather than an
        // error, so the card is still produced.
        getImgPhoto(mContext, activityEntity.getImage().get(0)).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap imgBitmap) {
                // Glide delivers its target callbacks on the main thread and map runs where the
                // value is emitted, so inflation, measuring and rendering all happen on the main
                // thread. The width fixes both the card and its header image; the height is used
                // only by layoutView.
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // Inflating with a null root leaves the root view without layout params, which is
                // why new params are built and set on the following lines before measuring.
                View shareView = View.inflate(mContext, R.layout.view_share_article, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);


                // The header block of this shared layout is removed with GONE for activity cards,
                // so it takes no height in the measured card.
                shareView.findViewById(R.id.share_head_info).setVisibility(View.GONE);


                ResizableImageView shareImg = (ResizableImageView) shareView.findViewById(R.id.share_img);
                // The cast relies on the image's parent in the layout being a LinearLayout,
                // because inflation gives each child the params type of its parent; another parent
                // type would throw ClassCastException inside map and end at shareThrowable.
                LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                shareLayoutParams.width = mWidth;
                shareImg.setLayoutParams(shareLayoutParams);
                CustomTextView shareTitle = (CustomTextView) shareView.findViewById(R.id.share_title);
                CustomTextView shareContent = (CustomTextView) shareView.findViewById(R.id.share_content);
                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);

                // 赋值
                shareTitle.setText(activityEntity.getName());
                shareContent.setText(activityEntity.getShare_content());
                // A failed load arrives as null; GONE rather than INVISIBLE removes the slot's
                // space, so the rendered card has no blank area where the picture would be.
                if (imgBitmap != null) {
                    shareImg.setImageBitmap(imgBitmap);
                } else {
                    shareImg.setVisibility(View.GONE);
                }
                // The QR bitmap was created before loading started and is captured by this
                // closure; a null result hides the QR slot the same way as a missing picture.
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                // 布局
                layoutView(shareView, mWidth, mHeight);

                // layoutView must run before this call so the view has a measured size; the
                // returned String becomes the value passed to shareAction.
                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 文章
     */
    public void getShareArticleImg(final BaseNewActivity mContext, final ArticleDetailsEntity articleEntity) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(ShareComponentUtil.getInstance().getShareUrlString("article", articleEntity.get_id(), UserInfoUtils.getUserToken(mContext)), mContext);

        // getPhoto loads the thumbnail and the author's first image at the same time and emits one
        // map after both have finished or failed. getAuthor().getImage().get(0) is evaluated
        // before subscription, so a null author or an empty image list throws on the caller's
        // thread.
        getPhoto(mContext, articleEntity.getThumbnail(), articleEntity.getAuthor().getImage().get(0)).map(new Func1<HashMap<String, Bitmap>, String>() {
            @Override
            public String call(HashMap<String, Bitmap> imgBitmapMap) {
                // Same sizing as the activity card: the width drives the card and image width, the
                // height only feeds layoutView.
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // The same layout as the activity card is used, but here the author row is filled
                // as well while share_head_info stays hidden.
                View shareView = View.inflate(mContext, R.layout.view_share_article, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);

                shareView.findViewById(R.id.share_head_info).setVisibility(View.GONE);

                // These author views exist in the article layout; the activity card leaves them at
                // their inflated defaults, while this card fills them from the entity's author.
                RImageView userPhoto = (RImageView) shareView.findViewById(R.id.user_photo);
                CustomTextView userName = (CustomTextView) shareView.findViewById(R.id.user_name);
                CustomTextView userSign = (CustomTextView) shareView.findViewById(R.id.user_sign);
                ResizableImageView shareImg = (ResizableImageView) shareView.findViewById(R.id.share_img);
                LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                shareLayoutParams.width = mWidth;
                shareImg.setLayoutParams(shareLayoutParams);
                CustomTextView shareTitle = (CustomTextView) shareView.findViewById(R.id.share_title);
                CustomTextView shareContent = (CustomTextView) shareView.findViewById(R.id.share_content);
                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);

                // 赋值
                shareTitle.setText(articleEntity.getTitle());
                // Text is set before the images; the order does not matter because nothing is
                // measured until layoutView near the end.
                shareContent.setText(articleEntity.getShare_content());
                // getAuthor is called again for each field; it cannot be null here, since a null
                // author would already have thrown when the avatar URL was read before
                // subscription.
                userName.setText(articleEntity.getAuthor().getNickname());
                userSign.setText(articleEntity.getAuthor().getSign());

                // The keys "img" and "userPhoto" must match the ones getPhoto writes. A failed
                // load stores null under the key, so get returns null both for a failed and for a
                // missing image, and either way the slot is hidden.
                if (imgBitmapMap.get("img") != null) {
                    shareImg.setImageBitmap(imgBitmapMap.get("img"));
                } else {
                    shareImg.setVisibility(View.GONE);
                }
                // The avatar slot follows the same rule: with a failed avatar load only the photo
                // disappears, and the user name and sign still render.
                if (imgBitmapMap.get("userPhoto") != null) {
                    userPhoto.setImageBitmap(imgBitmapMap.get("userPhoto"));
                } else {
                    userPhoto.setVisibility(View.GONE);
                }
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                // layoutView measures at the fixed width and takes the height from the measured
                // content, so longer share_content text produces a taller card.
                layoutView(shareView, mWidth, mHeight);
                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 歌曲
     */
    public void getShareSongImg(final BaseNewActivity mContext, final ArticleDetailsEntity articleEntity) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(ShareComponentUtil.getInstance().getShareUrlString("article", articleEntity.get_id(), UserInfoUtils.getUserToken(mContext)), mContext);

        // Loading is the same as for the article card, and the QR content is built with the
        // "article" type and the entity id, but the result fills the song layout.
        getPhoto(mContext, articleEntity.getThumbnail(), articleEntity.getAuthor().getImage().get(0)).map(new Func1<HashMap<String, Bitmap>, String>() {
            @Override
            public String call(HashMap<String, Bitmap> imgBitmapMap) {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // The song layout's cover is an RImageView that is not resized here, unlike the
                // ResizableImageView of the article layout, whose width is forced to the screen
                // width.
                View shareView = View.inflate(mContext, R.layout.view_share_song, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);

                shareView.findViewById(R.id.share_head_info).setVisibility(View.GONE);

                RImageView userPhoto = (RImageView) shareView.findViewById(R.id.user_photo);
                CustomTextView userName = (CustomTextView) shareView.findViewById(R.id.user_name);
                CustomTextView userSign = (CustomTextView) shareView.findViewById(R.id.user_sign);
                RImageView shareSongImg = (RImageView) shareView.findViewById(R.id.share_song_img);
                CustomTextView songName = (CustomTextView) shareView.findViewById(R.id.song_name);
                CustomTextView shareContent = (CustomTextView) shareView.findViewById(R.id.share_content);
                RImageView qrImgTv = (RImageView) shareView.findViewById(R.id.qrcode_img);

                // 赋值
                songName.setText(articleEntity.getTitle());
                // The entity title goes into song_name, and the share text and author fields are
                // filled as in the article card.
                shareContent.setText(articleEntity.getShare_content());
                userName.setText(articleEntity.getAuthor().getNickname());
                userSign.setText(articleEntity.getAuthor().getSign());


                // The thumbnail becomes the song cover; if it fails, only the cover is hidden
                // while the user row and QR slot still render.
                if (imgBitmapMap.get("img") != null) {
                    shareSongImg.setImageBitmap(imgBitmapMap.get("img"));
                } else {
                    shareSongImg.setVisibility(View.GONE);
                }
                if (imgBitmapMap.get("userPhoto") != null) {
                    userPhoto.setImageBitmap(imgBitmapMap.get("userPhoto"));
                } else {
                    userPhoto.setVisibility(View.GONE);
                }
                if (QRCodeBitmap != null) {
                    qrImgTv.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImgTv.setVisibility(View.GONE);
                }

                layoutView(shareView, mWidth, mHeight);
                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 艺术家
     */
    public void getShareArtistDynamicImg(final BaseNewActivity mContext, final String img, String userPhotoStr, final String shareContentText, final String userNameText, final String shareSignText, String QRCodeContent, final String topicName) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(QRCodeContent, mContext);

        // The caller supplies URLs, texts and QR content directly instead of an entity, so nothing
        // is indexed before subscription and the QR encodes QRCodeContent exactly as given.
        getPhoto(mContext, img, userPhotoStr).map(new Func1<HashMap<String, Bitmap>, String>() {
            @Override
            public String call(HashMap<String, Bitmap> imgBitmapMap) {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // The article layout is reused without touching share_head_info's visibility, and
                // share_title is hidden below, so the user row, topic tag and content carry the
                // card.
                View shareView = View.inflate(mContext, R.layout.view_share_article, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);

                RImageView userPhoto = (RImageView) shareView.findViewById(R.id.user_photo);
                CustomTextView userName = (CustomTextView) shareView.findViewById(R.id.user_name);


                CustomTextView userSign = (CustomTextView) shareView.findViewById(R.id.user_sign);
                ResizableImageView shareImg = (ResizableImageView) shareView.findViewById(R.id.share_img);
                LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                shareLayoutParams.width = mWidth;
                shareImg.setLayoutParams(shareLayoutParams);
                CustomTextView shareTitle = (CustomTextView) shareView.findViewById(R.id.share_title);
                // No title is passed to this method, so the title view is hidden to avoid an empty
                // line in the measured card.
                shareTitle.setVisibility(View.GONE);
                CustomTextView shareContent = (CustomTextView) shareView.findViewById(R.id.share_content);
                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);

                // 赋值
                shareContent.setText(shareContentText);
                // The user name is set without a check, while the sign below is hidden when empty.
                userName.setText(userNameText);
                // initTopic shows the topic tag for a non-empty name and hides it for null or
                // empty.
                initTopic(shareView, topicName);

                // equals("") is called on the sign itself, so an empty sign hides the line while a
                // null sign throws NullPointerException inside map, which RxJava routes to
                // shareThrowable.
                if (!shareSignText.equals("")) {
                    userSign.setText(shareSignText);
                } else {
                    userSign.setVisibility(View.GONE);
                }

                // The main picture and the avatar come from the one map that getPhoto emits, and
                // each is hidden independently when its value is null.
                if (imgBitmapMap.get("img") != null) {
                    shareImg.setImageBitmap(imgBitmapMap.get("img"));
                } else {
                    shareImg.setVisibility(View.GONE);
                }
                if (imgBitmapMap.get("userPhoto") != null) {
                    userPhoto.setImageBitmap(imgBitmapMap.get("userPhoto"));
                } else {
                    userPhoto.setVisibility(View.GONE);
                }
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                layoutView(shareView, mWidth, mHeight);
                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }


    /**
     * 文字动态
     */
    public void getShareContentDynamicImg(final BaseNewActivity mContext, final String img, final String shareContentText, final String userNameText, final String shareSignText, String QRCodeContent, final String topicName) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(QRCodeContent, mContext);

        // Only one URL is loaded here, and the bitmap is shown as the user photo; this layout has
        // no large content picture.
        getImgPhoto(mContext, img).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap userPhotoBitmap) {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // No image width is forced for this layout, because it has no ResizableImageView;
                // the card width is set only through the root params and layoutView.
                View shareView = View.inflate(mContext, R.layout.view_share_content, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);

                RImageView userPhoto = (RImageView) shareView.findViewById(R.id.user_photo);
                CustomTextView userName = (CustomTextView) shareView.findViewById(R.id.user_name);
                CustomTextView userSign = (CustomTextView) shareView.findViewById(R.id.user_sign);
                CustomTextView shareContent = (CustomTextView) shareView.findViewById(R.id.share_content);
                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);

                // 赋值
                shareContent.setText(shareContentText);
                // As in the artist dynamic card, the name is set as given and the topic tag
                // depends on initTopic.
                userName.setText(userNameText);
                initTopic(shareView, topicName);

                // The same sign rule applies: an empty sign hides the line, and a null one makes
                // map fail and reach shareThrowable.
                if (!shareSignText.equals("")) {
                    userSign.setText(shareSignText);
                } else {
                    userSign.setVisibility(View.GONE);
                }
                // A failed avatar load hides the photo slot, leaving name, sign, content and QR.
                if (userPhotoBitmap != null) {
                    userPhoto.setImageBitmap(userPhotoBitmap);
                } else {
                    userPhoto.setVisibility(View.GONE);
                }
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                layoutView(shareView, mWidth, mHeight);
                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 演出
     */
    public void getShareShowDynamicImg(final BaseNewActivity mContext, final String imgUrl, String userPhotoStr, final String shareContent, final String userName, final String shareSign
            , final String showTitleText, final String showAddressText, final String showTimeText, String QRCodeContent, final String topicName) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(QRCodeContent, mContext);
        // Combines the dynamic user row with show details; both URLs and the QR content come
        // straight from the caller.
        getPhoto(mContext, imgUrl, userPhotoStr).map(new Func1<HashMap<String, Bitmap>, String>() {
            @Override
            public String call(HashMap<String, Bitmap> imgBitmapMap) {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View shareView = View.inflate(mContext, R.layout.view_share_show_dynamic, null);

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);

                // Here the header block is made VISIBLE, the opposite of the activity and article
                // cards, which set it to GONE.
                shareView.findViewById(R.id.share_head_info).setVisibility(View.VISIBLE);
                CustomTextView showName = (CustomTextView) shareView.findViewById(R.id.show_name);
                CustomTextView showAddress = (CustomTextView) shareView.findViewById(R.id.show_address);
                CustomTextView showTime = (CustomTextView) shareView.findViewById(R.id.show_time);
                // The show image's width is not changed here, unlike the article-based cards, so
                // it keeps the params it got from inflation.
                ResizableImageView shareImg = (ResizableImageView) shareView.findViewById(R.id.share_img);
                CustomTextView shareContentTV = (CustomTextView) shareView.findViewById(R.id.share_content);
                RImageView userPhoto = (RImageView) shareView.findViewById(R.id.user_photo);
                CustomTextView userNameTV = (CustomTextView) shareView.findViewById(R.id.user_name);
                CustomTextView userSignTV = (CustomTextView) shareView.findViewById(R.id.user_sign);
                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);

                shareContentTV.setText(shareContent);
                userNameTV.setText(userName);
                // TextUtils.isEmpty treats null and empty alike, so unlike the other dynamic cards
                // a null sign just hides the line instead of failing the chain.
                if (!TextUtils.isEmpty(shareSign)) {
                    userSignTV.setText(shareSign);
                } else {
                    userSignTV.setVisibility(View.GONE);
                }
                showName.setText(showTitleText);
                showAddress.setText(showAddressText);
                showTime.setText(showTimeText);

                // The topic tag is handled after the show texts; initTopic needs topic_tv in
                // view_share_show_dynamic.
                initTopic(shareView, topicName);

                if (imgBitmapMap.get("img") != null) {
                    shareImg.setImageBitmap(imgBitmapMap.get("img"));
                } else {
                    shareImg.setVisibility(View.GONE);
                }
                if (imgBitmapMap.get("userPhoto") != null) {
                    userPhoto.setImageBitmap(imgBitmapMap.get("userPhoto"));
                } else {
                    userPhoto.setVisibility(View.GONE);
                }
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                layoutView(shareView, mWidth, mHeight);
                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 歌曲
     */
    public void getShareSongDynamicImg(final BaseNewActivity mContext, final String img, String userPhotoStr, final String shareContentText, final String userNameText, final String shareSignText, String QRCodeContent, final String topicName) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(QRCodeContent, mContext);

        // Same inputs and loading as the artist dynamic card, rendered into the song layout
        // instead of the article layout.
        getPhoto(mContext, img, userPhotoStr).map(new Func1<HashMap<String, Bitmap>, String>() {
            @Override
            public String call(HashMap<String, Bitmap> imgBitmapMap) {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // No layout params are set on this root; layoutView still fixes the card width
                // because the root is measured directly with an EXACTLY width spec.
                View shareView = View.inflate(mContext, R.layout.view_share_song, null);

                RImageView shareSongImg = (RImageView) shareView.findViewById(R.id.share_song_img);
                CustomTextView songName = (CustomTextView) shareView.findViewById(R.id.song_name);
                // The song name is hidden, so the cover, content, user row and topic tag form the
                // card.
                songName.setVisibility(View.GONE);
                CustomTextView shareContent = (CustomTextView) shareView.findViewById(R.id.share_content);
                RImageView userPhoto = (RImageView) shareView.findViewById(R.id.user_photo);
                CustomTextView userName = (CustomTextView) shareView.findViewById(R.id.user_name);
                CustomTextView userSign = (CustomTextView) shareView.findViewById(R.id.user_sign);
                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);

                // 赋值
                shareContent.setText(shareContentText);
                // Name and content are set as given; only the sign and the images have empty or
                // missing cases below.
                userName.setText(userNameText);
                initTopic(shareView, topicName);

                // Same sign rule as the other equals("") cards: an empty sign hides the line and a
                // null sign fails the map step.
                if (!shareSignText.equals("")) {
                    userSign.setText(shareSignText);
                } else {
                    userSign.setVisibility(View.GONE);
                }

                if (imgBitmapMap.get("img") != null) {
                    shareSongImg.setImageBitmap(imgBitmapMap.get("img"));
                } else {
                    shareSongImg.setVisibility(View.GONE);
                }
                if (imgBitmapMap.get("userPhoto") != null) {
                    userPhoto.setImageBitmap(imgBitmapMap.get("userPhoto"));
                } else {
                    userPhoto.setVisibility(View.GONE);
                }
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                layoutView(shareView, mWidth, mHeight);
                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 演出站点
     */
    public void getShareShowImg(final BaseNewActivity mContext, final String imgUrl, final String showTitleText, final String showAddressText, final String showTimeText, String QRCodeContent) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(QRCodeContent, mContext);

        // Show site card: one picture, three text fields and the caller's QR content; no user row
        // and no topic tag.
        getImgPhoto(mContext, imgUrl).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap imgBitmap) {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // The show site layout is used; its large image is widened to the screen width
                // below, like the article-based cards.
                View shareView = View.inflate(mContext, R.layout.view_share_show_site, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);

                CustomTextView showName = (CustomTextView) shareView.findViewById(R.id.show_name);
                ResizableImageView shareImg = (ResizableImageView) shareView.findViewById(R.id.share_img);
                LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                shareLayoutParams.width = mWidth;
                shareImg.setLayoutParams(shareLayoutParams);
                CustomTextView showAddress = (CustomTextView) shareView.findViewById(R.id.show_address);
                CustomTextView showTime = (CustomTextView) shareView.findViewById(R.id.show_time);

                // 赋值
                showName.setText(showTitleText);
                // Address and time are set as given, with no hiding for empty values, so an empty
                // string leaves an empty line in the card.
                showAddress.setText(showAddressText);
                showTime.setText(showTimeText);
                if (imgBitmap != null) {
                    shareImg.setImageBitmap(imgBitmap);
                } else {
                    shareImg.setVisibility(View.GONE);
                }

                // The QR view is looked up after the texts; any order works as long as it is
                // filled before layoutView measures the card.
                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                // 布局
                layoutView(shareView, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * Same steps and layout as the overload above, but it takes a plain Activity and passes it to
     * QRCodeUtil, Glide, WindowsUtils, inflation and createShareFile; a change to one show site
     * card has to be repeated in the other to keep them alike.
     */
    public void getShareShowImg(final Activity mContext, final String imgUrl, final String showTitleText, final String showAddressText, final String showTimeText, String QRCodeContent) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(QRCodeContent, mContext);

        getImgPhoto(mContext, imgUrl).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap imgBitmap) {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View shareView = View.inflate(mContext, R.layout.view_share_show_site, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);

                CustomTextView showName = (CustomTextView) shareView.findViewById(R.id.show_name);
                ResizableImageView shareImg = (ResizableImageView) shareView.findViewById(R.id.share_img);
                LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                shareLayoutParams.width = mWidth;
                shareImg.setLayoutParams(shareLayoutParams);
                CustomTextView showAddress = (CustomTextView) shareView.findViewById(R.id.show_address);
                CustomTextView showTime = (CustomTextView) shareView.findViewById(R.id.show_time);

                // 赋值
                showName.setText(showTitleText);
                showAddress.setText(showAddressText);
                showTime.setText(showTimeText);
                if (imgBitmap != null) {
                    shareImg.setImageBitmap(imgBitmap);
                } else {
                    shareImg.setVisibility(View.GONE);
                }

                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                // 布局
                layoutView(shareView, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }


    /**
     * 商店
     */
    public void getShareShopImg(final BaseNewActivity mContext, final String imgUrl, final String showShopName, final String showAddressText, final String showShopSign, String QRCodeContent) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(QRCodeContent, mContext);

        // Shop card: one picture plus name, description and address, with the caller's QR content
        // encoded as given.
        getImgPhoto(mContext, imgUrl).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap imgBitmap) {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View shareView = View.inflate(mContext, R.layout.view_share_shop, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);

                ResizableImageView shareImg = (ResizableImageView) shareView.findViewById(R.id.share_img);
                LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                shareLayoutParams.width = mWidth;
                shareImg.setLayoutParams(shareLayoutParams);

                CustomTextView shopName = (CustomTextView) shareView.findViewById(R.id.shop_name);
                CustomTextView shopDescribe = (CustomTextView) shareView.findViewById(R.id.shop_description);
                CustomTextView shopAddress = (CustomTextView) shareView.findViewById(R.id.shop_address);

                // 赋值
                shopName.setText(showShopName);
                // The value passed as showShopSign fills shop_description, and the address goes
                // into shop_address; none of the three texts is hidden when empty.
                shopDescribe.setText(showShopSign);
                shopAddress.setText(showAddressText);

                if (imgBitmap != null) {
                    shareImg.setImageBitmap(imgBitmap);
                } else {
                    shareImg.setVisibility(View.GONE);
                }

                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                // 布局
                layoutView(shareView, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 艺术家
     */
    public void getShareArtistImg(final BaseNewActivity mContext, final String imgUrl, final String artistNameText, final String artistDescriptionText, final String artistFansCountText, final String shareCode) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(shareCode, mContext);
        // shareCode is encoded straight into the QR bitmap, unlike the entity-based cards, which
        // build their QR content through ShareComponentUtil with the user token.
        getImgPhoto(mContext, imgUrl).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap imgBitmap) {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View shareView = View.inflate(mContext, R.layout.view_share_artist, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);

                ResizableImageView shareImg = (ResizableImageView) shareView.findViewById(R.id.share_img);
                LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                shareLayoutParams.width = mWidth;
                shareImg.setLayoutParams(shareLayoutParams);

                CustomTextView artistName = (CustomTextView) shareView.findViewById(R.id.artist_name);
                CustomTextView artistDescription = (CustomTextView) shareView.findViewById(R.id.artist_description);
                CustomTextView artistFansCount = (CustomTextView) shareView.findViewById(R.id.artist_fans_count);

                // 赋值
                artistName.setText(artistNameText);
                artistDescription.setText(artistDescriptionText);
                // The count is appended after a fixed label and a space, so "1200" becomes "粉丝
                // 1200"; a null count shows as "粉丝 null", since string concatenation does not
                // throw.
                artistFansCount.setText("粉丝 " + artistFansCountText);

                if (imgBitmap != null) {
                    shareImg.setImageBitmap(imgBitmap);
                } else {
                    shareImg.setVisibility(View.GONE);
                }

                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                // 布局
                layoutView(shareView, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 话题
     */
    public void getShareTopicImg(final BaseNewActivity mContext, final String imgUrl, final String topicNameText, final String topicDescriptionText, int topicUserNumber, final String shareContent, final String shareCode) {
        // 获取二维码
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(shareCode, mContext);
        // Topic card: name, share content, picture and QR; the description and user count passed
        // in are not shown.
        getImgPhoto(mContext, imgUrl).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap imgBitmap) {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View shareView = View.inflate(mContext, R.layout.view_share_topic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = mWidth;
                shareView.setLayoutParams(layoutParams);

                ResizableImageView shareImg = (ResizableImageView) shareView.findViewById(R.id.share_img);
                LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                shareLayoutParams.width = mWidth;
                shareImg.setLayoutParams(shareLayoutParams);

                CustomTextView topicName = (CustomTextView) shareView.findViewById(R.id.topic_name_tv);
                CustomTextView topicDescription = (CustomTextView) shareView.findViewById(R.id.topic_description_tv);
                CustomTextView topicUserNumber = (CustomTextView) shareView.findViewById(R.id.topic_user_number_tv);
                CustomTextView shareContentView = (CustomTextView) shareView.findViewById(R.id.share_content);
                // 赋值
                topicName.setText(topicNameText);
                // Description and user number views are hidden whatever the caller passes, so the
                // measured card holds only the name, content, image and QR.
                topicDescription.setVisibility(View.GONE);
                topicUserNumber.setVisibility(View.GONE);
                shareContentView.setText(shareContent);

                if (imgBitmap != null) {
                    shareImg.setImageBitmap(imgBitmap);
                } else {
                    shareImg.setVisibility(View.GONE);
                }

                RImageView qrImg = (RImageView) shareView.findViewById(R.id.qrcode_img);
                if (QRCodeBitmap != null) {
                    qrImg.setImageBitmap(QRCodeBitmap);
                } else {
                    qrImg.setVisibility(View.GONE);
                }

                // 布局
                layoutView(shareView, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 获取图片img
     */
    private Observable<Bitmap> getImgPhoto(final Context mContext, final String imgUrl) {
        // Wraps one Glide bitmap load: success emits the bitmap and completes, failure emits null
        // and completes, so a failed download never becomes onError and the card is still built
        // without that picture.
        return Observable.create(new Action1<Emitter<Bitmap>>() {
            @Override
            public void call(final Emitter<Bitmap> emitter) {
                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded resource in
                // Glide's disk cache, so sharing the same picture again can skip the network.
                GlideConfig.with(mContext).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(imgUrl)
                        .into(new SimpleTarget<Bitmap>() {

                            // Glide calls target methods on the main thread, which is where the
                            // downstream map then inflates and renders the card.
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                emitter.onNext(resource);
                                emitter.onCompleted();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // RxJava 1 allows null values in onNext; every caller reads null
                                // as "no picture" and hides that slot.
                                emitter.onNext(null);
                                emitter.onCompleted();
                            }
                        });
            }
        }, Emitter.BackpressureMode.DROP);
    }

    /**
     * 获取图片和用户头像
     */
    private Observable<HashMap<String, Bitmap>> getPhoto(final Context mContext, final String imgUrl, final String avatarImg) {
        // Runs two Glide loads at once and joins them: each callback stores its bitmap or null in
        // a shared map, sets its own flag, and emits only if the other flag is already set, so
        // whichever finishes second emits the complete map and completes.
        return Observable.create(new Action1<Emitter<HashMap<String, Bitmap>>>() {
            @Override
            public void call(final Emitter<HashMap<String, Bitmap>> emitter) {
                // The map and both flags are created per subscription, so two share calls never
                // mix their results.
                final HashMap<String, Bitmap> imgBitMap = new HashMap<>();
                // Both flags start false; Glide delivers the two callbacks one after another on
                // the main thread, so the second one always sees the first one's flag.
                final AtomicBoolean isLoadImg = new AtomicBoolean(false);
                final AtomicBoolean isLoadUserPhoto = new AtomicBoolean(false);

                // 获取头像
                GlideConfig.with(mContext).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(avatarImg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                // The avatar is stored under "userPhoto", the key every caller
                                // reads for the user photo slot.
                                imgBitMap.put("userPhoto", resource);
                                isLoadUserPhoto.set(true);
                                // If the main image is still loading, nothing is emitted here; the
                                // image callback emits later once it sees this flag set.
                                if (isLoadImg.get()) {
                                    emitter.onNext(imgBitMap);
                                    emitter.onCompleted();
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // A null value stays in the map under the key, and readers treat
                                // it exactly like a missing entry.
                                imgBitMap.put("userPhoto", null);
                                isLoadUserPhoto.set(true);
                                if (isLoadImg.get()) {
                                    emitter.onNext(imgBitMap);
                                    emitter.onCompleted();
                                }
                            }
                        });

                // 获取图片
                GlideConfig.with(mContext).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(imgUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                // Trace: avatar done first sets userPhoto true with img still
                                // false, so no emit; the image then finishes, sets img true, sees
                                // userPhoto true and emits the map holding both keys.
                                imgBitMap.put("img", resource);
                                isLoadImg.set(true);
                                // If the avatar is not done yet, this callback only records the
                                // image and leaves the emit to the avatar callback.
                                if (isLoadUserPhoto.get()) {
                                    emitter.onNext(imgBitMap);
                                    emitter.onCompleted();
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                imgBitMap.put("img", null);
                                isLoadImg.set(true);
                                if (isLoadUserPhoto.get()) {
                                    emitter.onNext(imgBitMap);
                                    emitter.onCompleted();
                                }
                            }
                        });
            }
        }, Emitter.BackpressureMode.DROP);
    }

    /**
     * 布局View
     */
    private void layoutView(View v, int width, int height) {
        // The first layout at the full target size gives the detached view bounds before it is
        // measured.
        v.layout(0, 0, width, height);
        // For a width of 1080 this gives an EXACTLY spec of 1080, so the card and every
        // match_parent child wrap their text at that width.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        // the raw height carries no mode bits, so the height is measured unconstrained
        v.measure(measuredWidth, height);
        // The final layout uses the measured size, so the view rendered afterwards takes its
        // height from its content rather than from the screen height passed in.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 话题标签
     */
    private void initTopic(View shareView, String topicName) {
        // topic_tv must exist in every layout passed here; the artist, text, show and song dynamic
        // cards all call this method.
        CustomTextView topicTv = (CustomTextView) shareView.findViewById(R.id.topic_tv);
        // Null and empty names both hide the tag, so callers without a topic can pass either one.
        if (!TextUtils.isEmpty(topicName)) {
            topicTv.setVisibility(View.VISIBLE);
            topicTv.setText(topicName);
        } else {
            topicTv.setVisibility(View.GONE);
        }
    }

}
