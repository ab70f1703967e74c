/*
 * Renders shareable poster images for activities, articles, songs, shows, shops, topics, artists
 * and user posts. Each public builder first makes a QR code bitmap. It then loads one or two
 * remote bitmaps through Glide, inflates a card layout off-screen, fills and sizes it, and hands
 * it to viewToBitmapUtil, whose returned string reaches shareAction on the main thread.
 * Single-image builders go through getImgPhoto, which marks a failed load with the NO_IMG
 * sentinel, while two-image builders go through getPhoto, which waits for both loads and marks
 * failures with null map entries. Errors thrown inside the mapping step go to shareThrowable,
 * while those from the synchronous URL and QR steps propagate to the caller; the two consumers and
 * viewToBitmapUtil are shared by every call on an instance, but load state lives per subscription.
 */
package cn.zenrorio.dudumusic.util.shareUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.activity.ActivityDetailEntity;
import cn.zenrorio.dudumusic.entity.article.ArticleDetailsEntity;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.ResizableImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.QRCodeUtil;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.WindowsUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;


import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShareImgUtil {

    /**
     * Receives the string returned by createShareFile for each finished card; it always runs on
     * the main thread because every chain ends in observeOn(AndroidSchedulers.mainThread()).
     */
    private Consumer<String> shareAction;
    /**
     * The onError handler of every subscribe call: it receives anything thrown while a card is
     * filled, laid out or written, for example a ClassCastException when an image view's parent is
     * not a LinearLayout.
     */
    private Consumer<Throwable> shareThrowable;

    /**
     * What getImgPhoto emits when the image can't be loaded (RxJava carries no null); the builders
     * then hide the image view.
     */
    private static final Bitmap NO_IMG = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);

    /**
     * One converter reused by every builder on this instance; each call passes it a freshly
     * inflated view, so no view object is shared between calls.
     */
    private ViewToBitmapUtil viewToBitmapUtil = new ViewToBitmapUtil();

    /**
     * Both consumers are stored as given and later passed straight to subscribe, which in RxJava
     * rejects null consumers, so both must be non-null.
     */
    public ShareImgUtil(Consumer<String> shareAction, Consumer<Throwable> shareThrowable){
        this.shareAction = shareAction;
        this.shareThrowable = shareThrowable;
    }

    /**
     * Wraps one Glide bitmap load as a cold Observable: nothing is requested until subscribe, and
     * each subscription starts its own load. It emits exactly one item and then completes, either
     * the loaded bitmap or NO_IMG, so the downstream map runs once and never sees an error coming
     * from the load itself.
     */
    private Observable<Bitmap> getImgPhoto(Context mContext, String imgUrl){
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Bitmap> emitter) throws Throwable {
                // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk,
                // so sharing the same item again can skip the network; a SimpleTarget created
                // without a size asks Glide for the image at its original size.
                GlideConfig.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(imgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failure becomes the sentinel instead of onError because the card
                        // should still be drawn without the image; builders test it by reference,
                        // as in bitmap != NO_IMG.
                        emitter.onNext(NO_IMG);
                        emitter.onComplete();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // Glide delivers target callbacks on the main thread, and the chain has no
                        // subscribeOn, so the downstream map inflates and lays out the card on
                        // that thread as well.
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Loads the content image and the avatar side by side and emits one map once both have
     * finished, keyed "img" and "userPhoto". A failed load leaves a null value under its key, and
     * like getImgPhoto it emits one item and completes, never an error from the loads.
     */
    private Observable<HashMap<String, Bitmap>> getPhoto(Context mContext, String imgUrl, String avatarImg){
        return Observable.create(new ObservableOnSubscribe<HashMap<String, Bitmap>>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<HashMap<String, Bitmap>> emitter) throws Throwable {

                // Each subscription has its own pair of flags, which track which of the two loads
                // has finished, so two shares on one instance do not mix.
                final AtomicBoolean isLoadImg = new AtomicBoolean(false);
                // Each subscription has its own flags and map, so two shares started on one
                // instance never see each other's results.
                final AtomicBoolean isLoadUserPhoto = new AtomicBoolean(false);

                // Both callbacks write into this one map, and it is only emitted after both keys
                // have been put, so the consumer always finds both "img" and "userPhoto" present,
                // with either value possibly null.
                HashMap<String, Bitmap> imgBitMap = new HashMap<>();

                // The avatar request starts first, but completion order is free; whichever target
                // finishes second is the one that emits.
                GlideConfig.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(avatarImg).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // A null value marks the missing avatar; builders test
                        // map.get("userPhoto") != null and hide the avatar view when it fails.
                        imgBitMap.put("userPhoto", null);

                        // The own flag is set before the other one is read, so the second finisher
                        // always sees the first. Example: the image finishes first, sets
                        // isLoadImg, finds isLoadUserPhoto false and waits; the avatar then sets
                        // isLoadUserPhoto, finds isLoadImg true and emits the full map.
                        isLoadUserPhoto.set(true);

                        // Only the second finisher emits; emitting here unconditionally would hand
                        // the map out before the "img" key was put.
                        if (isLoadImg.get()){
                            emitter.onNext(imgBitMap);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                        // Same handshake as the failure branch above, but storing the loaded
                        // avatar.
                        imgBitMap.put("userPhoto", resource);

                        isLoadUserPhoto.set(true);

                        if (isLoadImg.get()){
                            emitter.onNext(imgBitMap);
                            emitter.onComplete();
                        }
                    }
                });

                GlideConfig.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(imgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // A null under "img" makes the builders hide the main image view.
                        imgBitMap.put("img", null);

                        isLoadImg.set(true);

                        // Mirror of the avatar side: emits only if the avatar has already
                        // finished.
                        if (isLoadUserPhoto.get()){
                            emitter.onNext(imgBitMap);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // Stores the loaded content image and joins the same completion handshake.
                        imgBitMap.put("img", resource);

                        isLoadImg.set(true);

                        if (isLoadUserPhoto.get()){
                            emitter.onNext(imgBitMap);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * 配置分类
     * @param view
     * @param topicName 分类名称
     */
    private void initTopic(View view, String topicName){
        // Every layout passed here must contain a view with id topic_tv, because the result is
        // used without a null check.
        CustomTextView topicTv = view.findViewById(R.id.topic_tv);

        // TextUtils.isEmpty treats null and "" alike, so both hide the view; GONE rather than
        // INVISIBLE means it takes no space in the rendered card.
        if (!TextUtils.isEmpty(topicName)){
            topicTv.setVisibility(View.VISIBLE);
            topicTv.setText(topicName);
        }else {
            topicTv.setVisibility(View.GONE);
        }
    }

    /**
     * 绘制View
     * @param view
     * @param mWidth
     * @param mHeight
     */
    private void layoutView(View view ,int mWidth ,int mHeight){
        // 整个View的大小
        view.layout(0, 0, mWidth, mHeight);
        // The width is measured EXACTLY at the given pixel width, so text wraps as it would on a
        // screen of that width.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY);
        View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY);
        view.measure(measuredWidth, mHeight);
        // Laying out again at the measured size gives the view its final bounds once measuring has
        // sized it around its content; drawing it to a bitmap depends on these bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 分享活动
     * @param mContext
     * @param activityEntity
     */
    public void getShareActivityImg(BaseActivity mContext, ActivityDetailEntity activityEntity){

        // The share URL is built from the kind "activity", the item id and the current user token,
        // on the calling thread before any image is requested.
        String qrcode = ShareComponentUtil.getInstance().getShareUrlString("activity", activityEntity.get_id(), UserInfoUtils.getUserToken());

        // The QR code is made synchronously up front and captured by the map closure; a null
        // result is handled below by hiding the QR view.
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrcode, mContext);

        // Only the first entry of the image list is used; an empty list throws
        // IndexOutOfBoundsException here on the caller's thread, before the Observable exists.
        getImgPhoto(mContext, activityEntity.getImage().get(0)).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Throwable {
                // Screen width and height are read inside map, once per emitted item, and set both
                // the card width and the values passed to layoutView.
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // Inflated with a null parent, so the root starts without layout params; the next
                // two lines give it params and then replace MATCH_PARENT with the pixel width,
                // because there is no parent to match.
                View view = View.inflate(mContext, R.layout.view_share_article, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.getLayoutParams().width = mWidth;

                View headInfo = view.findViewById(R.id.share_head_info);
                // Activity cards hide the header block of the shared article layout.
                headInfo.setVisibility(View.GONE);

                ResizableImageView shareImg = view.findViewById(R.id.share_img);
                // The cast requires share_img's parent in this layout to be a LinearLayout,
                // otherwise a ClassCastException reaches shareThrowable; the image is then
                // stretched to the full card width.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                params.width = mWidth;
                shareImg.setLayoutParams(params);

                TextView shareTitle = view.findViewById(R.id.share_title);
                TextView shareContent = view.findViewById(R.id.share_content);

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                shareTitle.setText(activityEntity.getName());
                shareContent.setText(activityEntity.getShare_content());

                // A reference check against the sentinel: a failed load hides the image view
                // instead of drawing the 1x1 placeholder.
                if (bitmap != NO_IMG){
                    shareImg.setImageBitmap(bitmap);
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                // A null QR bitmap hides its view, so the card is still produced without the code.
                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                // Must run after every text, image and visibility is set, since measuring is what
                // sizes the card around the content chosen above.
                layoutView(view, mWidth, mHeight);

                // The returned string flows on to shareAction after observeOn switches to the main
                // thread.
                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }
    /**
     * 分享文章
     * @param mContext
     * @param articleEntity
     */
    public void getShareArticleImg(BaseActivity mContext, ArticleDetailsEntity articleEntity){

        // Same URL scheme as activities, with the kind "article" and the article id.
        String qrcode = ShareComponentUtil.getInstance().getShareUrlString("article", articleEntity.get_id(), UserInfoUtils.getUserToken());

        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrcode, mContext);

        // The thumbnail becomes the main image and the author's first image the avatar; the author
        // must be non-null with a non-empty image list, or the call throws before any load starts.
        getPhoto(mContext, articleEntity.getThumbnail(), articleEntity.getAuthor().getImage().get(0)).map(new Function<HashMap<String, Bitmap>, String>() {
            @Override
            public String apply(HashMap<String, Bitmap> map) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View view = View.inflate(mContext, R.layout.view_share_article, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.getLayoutParams().width = mWidth;

                View headInfo = view.findViewById(R.id.share_head_info);
                // The header block is hidden as for activities; the author name, sign and avatar
                // below are still filled.
                headInfo.setVisibility(View.GONE);

                RImageView userPhoto = view.findViewById(R.id.user_photo);
                TextView userName = view.findViewById(R.id.user_name);
                TextView userSign = view.findViewById(R.id.user_sign);

                ResizableImageView shareImg = view.findViewById(R.id.share_img);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                params.width = mWidth;
                shareImg.setLayoutParams(params);

                TextView shareTitle = view.findViewById(R.id.share_title);
                TextView shareContent = view.findViewById(R.id.share_content);

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                shareTitle.setText(articleEntity.getTitle());
                shareContent.setText(articleEntity.getShare_content());

                userName.setText(articleEntity.getAuthor().getNickname());
                userSign.setText(articleEntity.getAuthor().getSign());

                // A failed thumbnail load leaves a null under "img", which hides the image view.
                if (map.get("img") != null){
                    shareImg.setImageBitmap(map.get("img"));
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                // A failed avatar load leaves a null under "userPhoto", which hides the avatar
                // view.
                if (map.get("userPhoto") != null){
                    userPhoto.setImageBitmap(map.get("userPhoto"));
                }else {
                    userPhoto.setVisibility(View.GONE);
                }

                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                layoutView(view, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 分享评论和咨询
     * @param mContext
     * @param shareContentText
     * @param userNameText
     * @param shareSignText
     */
    public void getShareContentDynamicImg(BaseActivity mContext, String imgUrl, String shareContentText, String userNameText, String shareSignText, String qrcode, String topicTv) {
        // The QR content comes straight from the caller here instead of from ShareComponentUtil.
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrcode, mContext);

        // The single loaded image is used as the author's avatar, not as a content image.
        getImgPhoto(mContext, imgUrl).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View view = View.inflate(mContext, R.layout.view_share_content, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.getLayoutParams().width = mWidth;

                RImageView userPhoto = view.findViewById(R.id.user_photo);
                TextView userName = view.findViewById(R.id.user_name);
                CustomTextView userSign = view.findViewById(R.id.user_sign);

                TextView shareContent = view.findViewById(R.id.share_content);

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                shareContent.setText(shareContentText);
                userName.setText(userNameText);

                // The topic view is shown only when topicTv is non-empty.
                initTopic(view, topicTv);

                // equals is called on shareSignText, so it must be non-null; an empty sign hides
                // the sign view.
                if (!shareSignText.equals("")){
                    userSign.setText(shareSignText);
                }else {
                    userSign.setVisibility(View.GONE);
                }

                // A failed avatar load hides the avatar view rather than showing the sentinel.
                if (bitmap != NO_IMG){
                    userPhoto.setImageBitmap(bitmap);
                }else {
                    userPhoto.setVisibility(View.GONE);
                }

                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                layoutView(view, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 分享艺人动态
     * @param mContext
     * @param imgUrl
     * @param shareContentText
     * @param userNameText
     * @param shareSignText
     */
    public void getShareArtistDynamicImg(BaseActivity mContext, String imgUrl, String avatarImg, String shareContentText, String userNameText, String shareSignText, String qrcode, String topicTv){

        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrcode, mContext);

        // Two loads: imgUrl becomes the content image and avatarImg the avatar, both joined by
        // getPhoto.
        getPhoto(mContext, imgUrl, avatarImg).map(new Function<HashMap<String, Bitmap>, String>() {
            @Override
            public String apply(HashMap<String, Bitmap> map) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // Reuses the article card layout but leaves share_head_info at its inflated
                // visibility, unlike the article and activity builders, which hide it.
                View view = View.inflate(mContext, R.layout.view_share_article, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.getLayoutParams().width = mWidth;

                RImageView userPhoto = view.findViewById(R.id.user_photo);
                TextView userName = view.findViewById(R.id.user_name);
                CustomTextView userSign = view.findViewById(R.id.user_sign);

                ResizableImageView shareImg = view.findViewById(R.id.share_img);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                params.width = mWidth;
                shareImg.setLayoutParams(params);

                TextView shareTitle = view.findViewById(R.id.share_title);
                // Dynamic posts have no title, so the title view is removed from the layout.
                shareTitle.setVisibility(View.GONE);
                // The same share_content id is read as a TextView in getShareArticleImg, so the
                // view in this layout must satisfy both types.
                CustomTextView shareContent = view.findViewById(R.id.share_content);

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                shareContent.setText(shareContentText);
                userName.setText(userNameText);

                initTopic(view, topicTv);

                // Same rule as the other dynamic builders: the sign must be non-null, and an empty
                // one is hidden.
                if (!shareSignText.equals("")){
                    userSign.setText(shareSignText);
                }else {
                    userSign.setVisibility(View.GONE);
                }

                // Null entries from getPhoto hide the matching view, here and for the avatar
                // below.
                if (map.get("img") != null){
                    shareImg.setImageBitmap(map.get("img"));
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                if (map.get("userPhoto") != null){
                    userPhoto.setImageBitmap(map.get("userPhoto"));
                }else {
                    userPhoto.setVisibility(View.GONE);
                }

                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                layoutView(view, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 分享演出动态
     * @param mContext
     * @param imgUrl
     * @param shareContentText
     * @param userNameText
     * @param shareSignText
     * @param showTitle
     * @param showAddressText
     * @param showTimeText
     */
    public void getShareShowDynamicImg(BaseActivity mContext, String imgUrl, String avatarImg, String shareContentText, String userNameText, String shareSignText, String showTitle, String showAddressText, String showTimeText, String qrcode, String topicTv){

        // The QR content is taken as given from qrcode.
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrcode, mContext);

        getPhoto(mContext, imgUrl, avatarImg).map(new Function<HashMap<String, Bitmap>, String>() {
            @Override
            public String apply(HashMap<String, Bitmap> map) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // Dedicated layout for show dynamics; its root is named shareView, but it is
                // handled exactly like the other roots.
                View shareView = View.inflate(mContext, R.layout.view_share_show_dynamic, null);
                shareView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                shareView.getLayoutParams().width = mWidth;

                View headInfo = shareView.findViewById(R.id.share_head_info);
                // The header is made visible here, while the other builders that touch it hide it.
                headInfo.setVisibility(View.VISIBLE);

                TextView showNameTv = shareView.findViewById(R.id.show_name);
                TextView showAddressTv = shareView.findViewById(R.id.show_address);
                TextView showTimeTv = shareView.findViewById(R.id.show_time);

                ResizableImageView shareImg = shareView.findViewById(R.id.share_img);
                TextView shareContentTv = shareView.findViewById(R.id.share_content);

                RImageView photoImg = shareView.findViewById(R.id.user_photo);
                TextView userNameTv = shareView.findViewById(R.id.user_name);
                CustomTextView userSignTv = shareView.findViewById(R.id.user_sign);

                RImageView qrcodeImg = shareView.findViewById(R.id.qrcode_img);

                shareContentTv.setText(shareContentText);
                userNameTv.setText(userNameText);

                // TextUtils.isEmpty accepts a null sign and hides it, unlike the equals("") checks
                // in the other dynamic builders, which need a non-null sign.
                if (!TextUtils.isEmpty(shareSignText)){
                    userSignTv.setText(shareSignText);
                }else {
                    userSignTv.setVisibility(View.GONE);
                }

                showNameTv.setText(showTitle);
                showAddressTv.setText(showAddressText);
                showTimeTv.setText(showTimeText);

                // Called after the texts are set; it only changes the topic view, so its position
                // in this sequence does not matter as long as it precedes layoutView.
                initTopic(shareView, topicTv);

                // A missing content image or avatar hides its view; the show name, address and
                // time stay visible either way.
                if (map.get("img") != null){
                    shareImg.setImageBitmap(map.get("img"));
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                if (map.get("userPhoto") != null){
                    photoImg.setImageBitmap(map.get("userPhoto"));
                }else {
                    photoImg.setVisibility(View.GONE);
                }

                if (QRCodeBitmap != null){
                    qrcodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    qrcodeImg.setVisibility(View.GONE);
                }

                layoutView(shareView, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, shareView);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 分享歌曲动态
     * @param mContext
     * @param imgUrl
     * @param shareContentText
     * @param userNameText
     * @param shareSignText
     */
    public void getShareSongDynamicImg(BaseActivity mContext, String imgUrl, String avatarImg, String shareContentText, String userNameText, String shareSignText, String qrcode, String topicTv) {
        // The QR content is taken as given from qrcode.
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrcode, mContext);

        getPhoto(mContext, imgUrl, avatarImg).map(new Function<HashMap<String, Bitmap>, String>() {
            @Override
            public String apply(HashMap<String, Bitmap> map) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // The root gets no layout params here, unlike the other builders; its size comes
                // only from layoutView's exact width measurement.
                View view = View.inflate(mContext, R.layout.view_share_song, null);
                // The song image is an RImageView under share_song_img and keeps its layout size,
                // since no width is forced on it.
                RImageView shareImg = view.findViewById(R.id.share_song_img);

                TextView shareTitle = view.findViewById(R.id.song_name);
                // Dynamic posts hide the song name view instead of filling it.
                shareTitle.setVisibility(View.GONE);
                CustomTextView shareContent = view.findViewById(R.id.share_content);

                RImageView userPhoto = view.findViewById(R.id.user_photo);
                TextView userName = view.findViewById(R.id.user_name);
                CustomTextView userSign = view.findViewById(R.id.user_sign);

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                shareContent.setText(shareContentText);
                userName.setText(userNameText);

                initTopic(view, topicTv);

                // The sign must be non-null; an empty one is hidden.
                if (!shareSignText.equals("")){
                    userSign.setText(shareSignText);
                }else {
                    userSign.setVisibility(View.GONE);
                }

                // getPhoto's null entries hide the song image or the avatar.
                if (map.get("img") != null){
                    shareImg.setImageBitmap(map.get("img"));
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                if (map.get("userPhoto") != null){
                    userPhoto.setImageBitmap(map.get("userPhoto"));
                }else {
                    userPhoto.setVisibility(View.GONE);
                }

                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                layoutView(view, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 分享歌曲
     * @param mContext
     * @param articleEntity
     */
    public void getShareSongImg(BaseActivity mContext, ArticleDetailsEntity articleEntity) {
        // The share URL uses the kind "article" with the article id, the same scheme as
        // getShareArticleImg.
        String qrcode = ShareComponentUtil.getInstance().getShareUrlString("article", articleEntity.get_id(), UserInfoUtils.getUserToken());

        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrcode, mContext);

        // Same image inputs as getShareArticleImg: the thumbnail and the author's first image,
        // which must exist.
        getPhoto(mContext, articleEntity.getThumbnail(), articleEntity.getAuthor().getImage().get(0)).map(new Function<HashMap<String, Bitmap>, String>() {
            @Override
            public String apply(HashMap<String, Bitmap> map) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // Song layout with the header hidden; unlike getShareSongDynamicImg, the song_name
                // view here shows the article title.
                View view = View.inflate(mContext, R.layout.view_share_song, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.getLayoutParams().width = mWidth;

                View headInfo = view.findViewById(R.id.share_head_info);
                headInfo.setVisibility(View.GONE);

                RImageView userPhoto = view.findViewById(R.id.user_photo);
                TextView userName = view.findViewById(R.id.user_name);
                TextView userSign = view.findViewById(R.id.user_sign);

                RImageView shareImg = view.findViewById(R.id.share_song_img);

                TextView shareTitle = view.findViewById(R.id.song_name);
                TextView shareContent = view.findViewById(R.id.share_content);

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                shareTitle.setText(articleEntity.getTitle());
                shareContent.setText(articleEntity.getShare_content());

                userName.setText(articleEntity.getAuthor().getNickname());
                userSign.setText(articleEntity.getAuthor().getSign());

                // A failed thumbnail load hides the song image; a failed avatar load hides the
                // avatar below.
                if (map.get("img") != null){
                    shareImg.setImageBitmap(map.get("img"));
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                if (map.get("userPhoto") != null){
                    userPhoto.setImageBitmap(map.get("userPhoto"));
                }else {
                    userPhoto.setVisibility(View.GONE);
                }

                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                layoutView(view, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 分享话题
     * @param mContext
     * @param imgUrl
     * @param topicNameText
     * @param topicIdText
     * @param userNumber
     * @param shareContent
     * @param qrcodeUrl
     */
    public void getShareTopicImg(BaseActivity mContext, String imgUrl, String topicNameText, String topicIdText, int userNumber, String shareContent, String qrcodeUrl) {
        // The QR content is the caller's qrcodeUrl as given.
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrcodeUrl, mContext);

        getImgPhoto(mContext, imgUrl).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View view = View.inflate(mContext, R.layout.view_share_topic, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.getLayoutParams().width = mWidth;

                ResizableImageView shareImg = view.findViewById(R.id.share_img);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                params.width = mWidth;
                shareImg.setLayoutParams(params);

                TextView topicName = view.findViewById(R.id.topic_name_tv);
                CustomTextView topicIdTv = view.findViewById(R.id.topic_description_tv);
                CustomTextView userNumberTv = view.findViewById(R.id.topic_user_number_tv);
                TextView shareContentTv = view.findViewById(R.id.share_content);

                topicName.setText(topicNameText);
                // On topic cards the description and member-count views are always hidden; only
                // name, content and cover are shown.
                topicIdTv.setVisibility(View.GONE);
                userNumberTv.setVisibility(View.GONE);
                shareContentTv.setText(shareContent);

                // A failed cover load hides the image view.
                if (bitmap != NO_IMG){
                    shareImg.setImageBitmap(bitmap);
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                layoutView(view, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 分享商店
     * @param mContext
     * @param imgUrl
     * @param showShopName
     * @param showAddressText
     * @param showShopSign
     * @param qrCodeUrl
     */
    public void getShareShopImg(BaseActivity mContext, String imgUrl, String showShopName, String showAddressText, String showShopSign, String qrCodeUrl) {
        // The QR content is the caller's qrCodeUrl as given.
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrCodeUrl, mContext);

        getImgPhoto(mContext, imgUrl).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View view = View.inflate(mContext, R.layout.view_share_shop, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.getLayoutParams().width = mWidth;

                RImageView shareImg = view.findViewById(R.id.share_img);
                // share_img is an RImageView in this layout but still needs a LinearLayout parent
                // for this cast.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                params.width = mWidth;
                shareImg.setLayoutParams(params);

                TextView shopName = view.findViewById(R.id.shop_name);
                TextView shopDescription = view.findViewById(R.id.shop_description);
                TextView address = view.findViewById(R.id.shop_address);

                shopName.setText(showShopName);
                // The shop description view shows the sign text passed in.
                shopDescription.setText(showShopSign);
                address.setText(showAddressText);

                // A failed shop image load hides the image view.
                if (bitmap != NO_IMG){
                    shareImg.setImageBitmap(bitmap);
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                layoutView(view, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 分享演出
     * @param mContext
     * @param imgUrl
     * @param showTitle
     * @param showAddressText
     * @param showTimeText
     * @param qrCodeUrl
     */
    public void getShareShowImg(BaseActivity mContext, String imgUrl, String showTitle, String showAddressText, String showTimeText, String qrCodeUrl) {
        // The QR content is the caller's qrCodeUrl as given.
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrCodeUrl, mContext);

        getImgPhoto(mContext, imgUrl).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                // Show-site layout: show name, address and time over a full-width cover image.
                View view = View.inflate(mContext, R.layout.view_share_show_site, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.getLayoutParams().width = mWidth;

                TextView shopName = view.findViewById(R.id.show_name);
                ResizableImageView shareImg = view.findViewById(R.id.share_img);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                params.width = mWidth;
                shareImg.setLayoutParams(params);

                TextView showAddress = view.findViewById(R.id.show_address);
                TextView showTime = view.findViewById(R.id.show_time);

                // Texts are set as passed, with no empty checks, so an empty value leaves an empty
                // line in the card.
                shopName.setText(showTitle);
                showAddress.setText(showAddressText);
                showTime.setText(showTimeText);

                if (bitmap != NO_IMG){
                    shareImg.setImageBitmap(bitmap);
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                layoutView(view, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * 分享演出
     * @param mContext
     * @param imgUrl
     * @param showTitle
     * @param showAddressText
     * @param showTimeText
     * @param qrCodeUrl
     */
    public void getShareShowImg(Activity mContext, String imgUrl, String showTitle, String showAddressText, String showTimeText, String qrCodeUrl) {
        // Builds the same show-site card as the overload above, but accepts an Activity as the
        // context parameter.
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrCodeUrl, mContext);

        getImgPhoto(mContext, imgUrl).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View view = View.inflate(mContext, R.layout.view_share_show_site, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.getLayoutParams().width = mWidth;

                TextView shopName = view.findViewById(R.id.show_name);
                ResizableImageView shareImg = view.findViewById(R.id.share_img);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                params.width = mWidth;
                shareImg.setLayoutParams(params);

                TextView showAddress = view.findViewById(R.id.show_address);
                TextView showTime = view.findViewById(R.id.show_time);

                shopName.setText(showTitle);
                showAddress.setText(showAddressText);
                showTime.setText(showTimeText);

                // A failed cover load hides the image view, as in the other overload.
                if (bitmap != NO_IMG){
                    shareImg.setImageBitmap(bitmap);
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                layoutView(view, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }

    /**
     * Builds the artist card from one cover image, name, description and fan count, with a QR code
     * from qrCodeUrl as given.
     */
    public void getShareArtistImg(BaseActivity mContext, String imgUrl, String artistNameText, String artistDescriptionText, String artistFansCountText, String qrCodeUrl) {
        final Bitmap QRCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrCodeUrl, mContext);

        getImgPhoto(mContext, imgUrl).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Throwable {
                int mWidth = WindowsUtils.getMobileWidth(mContext);
                int mHeight = WindowsUtils.getMobileHeight(mContext);

                View view = View.inflate(mContext, R.layout.view_share_artist, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.getLayoutParams().width = mWidth;

                ResizableImageView shareImg = view.findViewById(R.id.share_img);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
                params.width = mWidth;
                shareImg.setLayoutParams(params);

                TextView artistName = view.findViewById(R.id.artist_name);
                TextView artistDescription = view.findViewById(R.id.artist_description);
                TextView artistFansCount = view.findViewById(R.id.artist_fans_count);

                artistName.setText(artistNameText);
                artistDescription.setText(artistDescriptionText);
                // The count is prefixed with a fixed label and shown exactly as passed, with no
                // number formatting: "1200" becomes "粉丝 1200".
                artistFansCount.setText("粉丝 " + artistFansCountText);

                // A failed cover load hides the image view; the name, description and fan count
                // still render.
                if (bitmap != NO_IMG){
                    shareImg.setImageBitmap(bitmap);
                }else {
                    shareImg.setVisibility(View.GONE);
                }

                RImageView QRCodeImg = view.findViewById(R.id.qrcode_img);

                if (QRCodeBitmap != null){
                    QRCodeImg.setImageBitmap(QRCodeBitmap);
                }else {
                    QRCodeImg.setVisibility(View.GONE);
                }

                // Sizes the card after all content is set, then converts it to the string that
                // shareAction receives.
                layoutView(view, mWidth, mHeight);

                return viewToBitmapUtil.createShareFile(mContext, view);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(shareAction, shareThrowable);
    }
}
