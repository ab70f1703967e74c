/*
 * Static helpers that build and decorate Android views: placeholder "empty" layouts inflated from
 * resources, Glide image loading, level and fan-club badges, a confirmation dialog, search-term
 * highlighting and screen measurements. Nothing is stored between calls; each method works only on
 * its arguments, on resources, or on the app configuration read through BaseSharedPreferences.
 * Image work goes through GlideConfig, either straight into an ImageView or, in getImgPhoto,
 * wrapped in an RxJava Observable whose Glide request starts only on subscription. Methods that
 * touch views follow the usual Android rule of running on the UI thread.
 */
package cn.zenrorio.dudumusic.util;

import android.app.AlertDialog;
import android.content.Context;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.AppConfigureFansClubEntity;
import cn.zenrorio.dudumusic.entity.AppConfigureFansClubInvalidEntity;
import cn.zenrorio.dudumusic.entity.IronFansEntity;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PicturePreviewConfig;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.animatorUtil.AnimationListener;
import cn.zenrorio.dudumusic.util.animatorUtil.ViewAnimator;
import cn.zenrorio.dudumusic.util.download.DownloadIO;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;


import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * View工具类  所有操作view的操作都可以在这里进行
 */
public class ViewUtil {

    /**
     * 查看大图
     */
    public static void LookBigImg(Context context, List<LocalMedia> list, int position, int startPosition) {
        // Opens the preview for LocalMedia items. The context is cast to BaseActivity, so any
        // other Context type throws ClassCastException here. position selects the first item
        // shown, while startPosition is passed to setMode and is not used as an index.
        new PicturePreviewConfig.Builder((BaseActivity) context).setPosition(position).setPreViewImageList(list).setMode(startPosition).build();
    }

    /**
     * 查看大图
     */
    public static void OpenBigImg(Context context, List<String> list, int position, int startPosition) {
        // Same builder flow as LookBigImg, but the items are plain URL or path strings passed
        // through setStringImageList.
        new PicturePreviewConfig.Builder((BaseActivity) context).setPosition(position).setStringImageList(list).setMode(startPosition).build();
    }

    /**
     * 查看大图
     */
    public static void OpenBigImg(Context context, List<String> list, int position, boolean isShowDownload, int startPosition) {
        // Adds two options to the string-list preview: the download control follows
        // isShowDownload, and this overload always applies setShowHead(false).
        new PicturePreviewConfig.Builder((BaseActivity) context).setPosition(position).setStringImageList(list).setIsShowDownload(isShowDownload).setShowHead(false).setMode(startPosition).build();
    }

    //吧Url转换成Bitmap
    public static Observable<Bitmap> getImgPhoto(Context mContext, String imgUrl) {
        // Observable.create is lazy, so the Glide request starts only when something subscribes,
        // and each subscription starts its own request.
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull final ObservableEmitter<Bitmap> emitter) throws Throwable {
                // DiskCacheStrategy.ALL keeps both the original download and the decoded result on
                // disk, so repeat calls for the same URL can be served without the network.
                GlideConfig.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(imgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        emitter.onNext(null);
                        emitter.onComplete();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        // On success one bitmap is emitted and the stream then completes; a failed
                        // load goes through onLoadFailed instead.
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }
                });
            }
        });
    }


    /**
     * 空布局
     *
     * @param context
     * @param tvDes
     * @param id
     * @return
     */
    public static View getEmptyView(Context context, String tvDes, int id) {

        // The layout is inflated with a null parent, so the returned view has no layout params
        // until the caller adds it to a container.
        View view = View.inflate(context, R.layout.view_empty, null);
        ImageView iv = (ImageView) view.findViewById(R.id.empty_img);
        CustomTextView tv = (CustomTextView) view.findViewById(R.id.empty_tv);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the label instead of
        // showing blank text.
        if (!TextUtils.isEmpty(tvDes)) {
            tv.setText(tvDes);
        } else {
            tv.setVisibility(View.GONE);
        }

        // 0 is never a valid resource id, so it stands for "no image" and hides the ImageView.
        if (id != 0) {
            iv.setImageResource(id);
        } else {
            iv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 空布局
     *
     * @param context
     * @param tvDes
     * @param id
     * @return
     */
    public static View getEmptyView(Context context, String tvDes, int id, int topDistance) {

        View view = View.inflate(context, R.layout.view_empty, null);
        ImageView iv = (ImageView) view.findViewById(R.id.empty_img);
        CustomTextView tv = (CustomTextView) view.findViewById(R.id.empty_tv);

        // The cast assumes the image's parent in view_empty is a RelativeLayout; otherwise it
        // throws ClassCastException. topDistance is applied in raw pixels, so 120 means 120 px,
        // not 120 dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.topMargin = topDistance;
        iv.setLayoutParams(layoutParams);

        // Unlike the three-argument version, this one paints an opaque white background over
        // whatever sits behind the placeholder.
        view.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        if (!TextUtils.isEmpty(tvDes)) {
            tv.setText(tvDes);
        } else {
            tv.setVisibility(View.GONE);
        }

        if (id != 0) {
            iv.setImageResource(id);
        } else {
            iv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 空布局
     *
     * @param context
     * @param tvDes
     * @return
     */
    public static View getEmptyTextView(Context context, String tvDes) {

        // Text-only variant built on view_text_empty; a null or empty tvDes returns a layout with
        // no visible label.
        View view = View.inflate(context, R.layout.view_text_empty, null);
        CustomTextView tv = (CustomTextView) view.findViewById(R.id.empty_tv);
        if (!TextUtils.isEmpty(tvDes)) {
            tv.setText(tvDes);
        } else {
            tv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 带按钮的空布局
     *
     * @param context
     * @param tvDes
     * @param id
     * @return
     */
    public static View getEmptyButtonView(Context context, String tvDes, int id,
                                          String btDes, View.OnClickListener onClickListener) {

        View view = View.inflate(context, R.layout.view_empty, null);
        ImageView iv = (ImageView) view.findViewById(R.id.empty_img);
        CustomTextView tv = (CustomTextView) view.findViewById(R.id.empty_tv);
        RTextView bt = (RTextView) view.findViewById(R.id.empty_button);
        // view_empty is shared with the image-only helpers, which never change this button's
        // visibility, so this method has to make it visible explicitly.
        bt.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tvDes)) {
            tv.setText(tvDes);
        } else {
            tv.setVisibility(View.GONE);
        }

        // The button label and listener are set even when btDes or onClickListener is null, unlike
        // the description text, which is hidden when empty.
        bt.setText(btDes);
        bt.setOnClickListener(onClickListener);

        if (id != 0) {
            iv.setImageResource(id);
        } else {
            iv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 带按钮的空布局
     *
     * @param context
     * @param tvDes
     * @param id
     * @return
     */
    public static View getButtonEmptyView(Context context, String tvDes, int id,
                                          String btDes, View.OnClickListener onClickListener) {

        // Same contract as getEmptyButtonView, but it inflates view_empty_button, so the button's
        // visibility is whatever that layout defines.
        View view = View.inflate(context, R.layout.view_empty_button, null);
        ImageView iv = (ImageView) view.findViewById(R.id.empty_img);
        CustomTextView tv = (CustomTextView) view.findViewById(R.id.empty_tv);
        RTextView bt = (RTextView) view.findViewById(R.id.empty_button);
        if (!TextUtils.isEmpty(tvDes)) {
            tv.setText(tvDes);
        } else {
            tv.setVisibility(View.GONE);
        }

        bt.setText(btDes);
        bt.setOnClickListener(onClickListener);

        if (id != 0) {
            iv.setImageResource(id);
        } else {
            iv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 无数据视图
     *
     * @param context
     * @param tvDes
     * @param title
     * @param btDes
     * @param onClickListener
     * @return
     */
    public static View getEmptyListView(Context context, String tvDes, String title,
                                        String btDes, View.OnClickListener onClickListener) {

        View view = View.inflate(context, R.layout.view_empty_list, null);
        CustomTextView tv = (CustomTextView) view.findViewById(R.id.empty_tv);
        RTextView bt = (RTextView) view.findViewById(R.id.empty_button);
        CustomTextView titleTv = (CustomTextView) view.findViewById(R.id.empty_list_title_tv);
        // All three texts are set as given, with no hiding on empty input, so a null title leaves
        // an empty title view in place.
        tv.setText(tvDes);
        bt.setText(btDes);
        bt.setOnClickListener(onClickListener);
        titleTv.setText(title);

        return view;
    }

    /**
     * 看演出列表无数据视图
     *
     * @param context
     * @param onClickListener
     * @return
     */
    public static View getBookEmptyView(Context context, View.OnClickListener onClickListener) {

        View view = View.inflate(context, R.layout.view_booking_empty, null);

        // Only the empty_info_layout area gets the listener; taps elsewhere on the returned view
        // do not reach it.
        view.findViewById(R.id.empty_info_layout).setOnClickListener(onClickListener);

        return view;
    }

    /**
     * 全填充空布局
     *
     * @param context
     * @param tvDes
     * @param id
     * @return
     */
    public static View getFullEmptyView(Context context, String tvDes, int id) {

        // The root of view_empty is cast to RelativeLayout so that setGravity can be called on it;
        // a different root type in that layout would throw ClassCastException.
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.view_empty, null);
        CustomTextView tv = (CustomTextView) view.findViewById(R.id.empty_tv);
        ImageView iv = (ImageView) view.findViewById(R.id.empty_img);

        if (!TextUtils.isEmpty(tvDes)) {
            tv.setText(tvDes);
        } else {
            tv.setVisibility(View.GONE);
        }

        if (id != 0) {
            iv.setImageResource(id);
        } else {
            iv.setVisibility(View.GONE);
        }

        // MATCH_PARENT in both directions plus centre gravity makes the placeholder fill its
        // container with its content centred. The other view_empty helpers leave the root without
        // params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(params);

        return view;
    }

    /**
     * 加载图片
     *
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultImg
     */
    public static void loadImg(Context context, String imgUrl, ImageView imageView, int defaultImg) {
        // The same drawable is shown while loading and when loading fails, so a failed request
        // leaves defaultImg visible.
        GlideConfig.with(context)
                .placeholder(defaultImg)
                .error(defaultImg)
                .load(imgUrl)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultImg
     * @param requestListener
     */
    public static void loadImg(Context context, String imgUrl, ImageView imageView, int defaultImg, RequestListener requestListener) {
        // Same as the four-argument overload, with requestListener added so the caller is told
        // when the load succeeds or fails.
        GlideConfig.with(context)
                .placeholder(defaultImg)
                .error(defaultImg)
                .listener(requestListener)
                .load(imgUrl)
                .into(imageView);
    }

    /**
     * Minimal overload with no placeholder or error drawable set here, so only what GlideConfig
     * configures applies.
     */
    public static void loadImg(Context context, String imgUrl, ImageView imageView) {
        GlideConfig.with(context)
                .load(imgUrl)
                .into(imageView);
    }

    /**
     * Applies the caller's BitmapTransformation, such as a crop or rounding, to the decoded image
     * before display, with no placeholder or error drawable.
     */
    public static void loadImg(Context context, String imgUrl, BitmapTransformation transformation, ImageView imageView) {
        GlideConfig.with(context).transform(transformation)
                .load(imgUrl).into(imageView);
    }

    /**
     * Lets the caller choose the disk cache strategy. For example, DiskCacheStrategy.NONE skips
     * the disk cache for an image whose URL stays the same while its content changes.
     */
    public static void loadImg(Context context, String imgUrl, ImageView imageView, int defaultImg, DiskCacheStrategy diskCacheStrategy) {
        GlideConfig.with(context)
                .diskCacheStrategy(diskCacheStrategy)
                .placeholder(defaultImg)
                .error(defaultImg)
                .load(imgUrl)
                .into(imageView);
    }

    /**
     * Shortcut that puts the level badge on the left side (position 0).
     */
    public static void initUserLevel(int level, TextView textView) {
        initUserLevel(level, textView, 0);
    }

    public static void initUserLevel(int level, TextView textView, int position) {
        // Levels outside 1 to 18, including 0 and negative values, match no case and keep this
        // level-1 icon.
        int imgRes = R.drawable.icon_user_level_1;
        switch (level) {
            case 1:
                imgRes = R.drawable.icon_user_level_1;
                break;
            case 2:
                imgRes = R.drawable.icon_user_level_2;
                break;
            case 3:
                imgRes = R.drawable.icon_user_level_3;
                break;
            case 4:
                imgRes = R.drawable.icon_user_level_4;
                break;
            case 5:
                imgRes = R.drawable.icon_user_level_5;
                break;
            case 6:
                imgRes = R.drawable.icon_user_level_6;
                break;
            case 7:
                imgRes = R.drawable.icon_user_level_7;
                break;
            case 8:
                imgRes = R.drawable.icon_user_level_8;
                break;
            case 9:
                imgRes = R.drawable.icon_user_level_9;
                break;
            case 10:
                imgRes = R.drawable.icon_user_level_10;
                break;
            case 11:
                imgRes = R.drawable.icon_user_level_11;
                break;
            case 12:
                imgRes = R.drawable.icon_user_level_12;
                break;
            case 13:
                imgRes = R.drawable.icon_user_level_13;
                break;
            case 14:
                imgRes = R.drawable.icon_user_level_14;
                break;
            case 15:
                imgRes = R.drawable.icon_user_level_15;
                break;
            case 16:
                imgRes = R.drawable.icon_user_level_16;
                break;
            case 17:
                imgRes = R.drawable.icon_user_level_17;
                break;
            case 18:
                imgRes = R.drawable.icon_user_level_18;
                break;
        }


        // position picks the side: 0 left, 1 top, 2 right, 3 bottom. Each call sets all four
        // sides, so any other compound drawables on the TextView are cleared, and a position
        // outside 0 to 3 changes nothing. Example: level 20 with position 2 puts the level-1 icon
        // on the right and clears the other sides.
        switch (position) {

            case 0:
                textView.setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0);
                break;
            case 1:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, imgRes, 0, 0);
                break;
            case 2:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgRes, 0);
                break;
            case 3:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, imgRes);
                break;
        }
    }

    /**
     * Returns the drawable id without touching any view, using the same mapping as initUserLevel:
     * 1 to 18 map to their own icon and any other value yields the level-1 icon, so 25 gives
     * icon_user_level_1.
     */
    public static int getUserLevelImg(int level) {
        int imgRes = R.drawable.icon_user_level_1;
        switch (level) {
            case 1:
                imgRes = R.drawable.icon_user_level_1;
                break;
            case 2:
                imgRes = R.drawable.icon_user_level_2;
                break;
            case 3:
                imgRes = R.drawable.icon_user_level_3;
                break;
            case 4:
                imgRes = R.drawable.icon_user_level_4;
                break;
            case 5:
                imgRes = R.drawable.icon_user_level_5;
                break;
            case 6:
                imgRes = R.drawable.icon_user_level_6;
                break;
            case 7:
                imgRes = R.drawable.icon_user_level_7;
                break;
            case 8:
                imgRes = R.drawable.icon_user_level_8;
                break;
            case 9:
                imgRes = R.drawable.icon_user_level_9;
                break;
            case 10:
                imgRes = R.drawable.icon_user_level_10;
                break;
            case 11:
                imgRes = R.drawable.icon_user_level_11;
                break;
            case 12:
                imgRes = R.drawable.icon_user_level_12;
                break;
            case 13:
                imgRes = R.drawable.icon_user_level_13;
                break;
            case 14:
                imgRes = R.drawable.icon_user_level_14;
                break;
            case 15:
                imgRes = R.drawable.icon_user_level_15;
                break;
            case 16:
                imgRes = R.drawable.icon_user_level_16;
                break;
            case 17:
                imgRes = R.drawable.icon_user_level_17;
                break;
            case 18:
                imgRes = R.drawable.icon_user_level_18;
                break;
        }
        return imgRes;
    }

    /**
     * The default branch covers level 1 and every value outside 2 to 18 with the level-1 icon.
     * This overload is an instance method, so it needs a ViewUtil object, unlike the static
     * overloads.
     */
    private void initUserLevel(int level, ImageView imageView) {
        switch (level) {
            default:
                imageView.setImageResource(R.drawable.icon_user_level_1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_user_level_2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_user_level_3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_user_level_4);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_user_level_5);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_user_level_6);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_user_level_7);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_user_level_8);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_user_level_9);
                break;
            case 10:
                imageView.setImageResource(R.drawable.icon_user_level_10);
                break;
            case 11:
                imageView.setImageResource(R.drawable.icon_user_level_11);
                break;
            case 12:
                imageView.setImageResource(R.drawable.icon_user_level_12);
                break;
            case 13:
                imageView.setImageResource(R.drawable.icon_user_level_13);
                break;
            case 14:
                imageView.setImageResource(R.drawable.icon_user_level_14);
                break;
            case 15:
                imageView.setImageResource(R.drawable.icon_user_level_15);
                break;
            case 16:
                imageView.setImageResource(R.drawable.icon_user_level_16);
                break;
            case 17:
                imageView.setImageResource(R.drawable.icon_user_level_17);
                break;
            case 18:
                imageView.setImageResource(R.drawable.icon_user_level_18);
                break;
        }
    }

    /**
     * @param context
     * @param role       角色标志
     * @param fansEntity 当前最铁粉丝
     * @param ivMy
     */
    public static void setUserRoleImg(Context context, String role, IronFansEntity fansEntity, ImageView ivMy) {
        // The UserRoleType constants 歌手 and 艺人 are compared by their toString text, so role must
        // hold exactly that text. A null role throws NullPointerException on equals.
        if (role.equals(UserRoleType.歌手.toString()) || role.equals(UserRoleType.艺人.toString())) {
            ivMy.setVisibility(View.VISIBLE);
            // These two roles always get the fixed badge, and fansEntity is ignored for them.
            ivMy.setImageResource(R.drawable.icon_circle_attention_dynamic_big_v);

        } else {
            if (fansEntity != null) {
                ivMy.setVisibility(View.VISIBLE);
                // For any other role the fan's icon URL is loaded, with icon_fans shown while
                // loading or on failure. Without a fan entity the badge is hidden.
                ViewUtil.loadImg(context, fansEntity.getIcon(), ivMy, R.drawable.icon_fans);
            } else {
                ivMy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断view是否已移出屏幕上方
     *
     * @param view
     * @return
     */
    public static boolean isVisibleLocal(final View view) {
        // Only rect.bottom decides the result; the boolean returned by getGlobalVisibleRect is not
        // consulted.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // A bottom edge at or above the top of the screen (0) means the view has moved fully past
        // the top. For example, bottom -12 returns true and bottom 40 returns false.
        return rect.bottom <= 0;
    }

    public static int calcStatusBarHeight(Context context) {
        try {
            // Reads the platform's internal status_bar_height dimension through reflection. The
            // static field holds a resource id, which is then resolved to pixels for this
            // context's display.
            Class<?> myObjectClass = Class.forName("com.android.internal.R$dimen");
            Object myObject = myObjectClass.newInstance();

            Field height = myObjectClass.getField("status_bar_height");
            Object fieldGet = height.get(myObject);
            // The field value is turned into an int through its string form and then used as a
            // resource id.
            int h = Integer.parseInt(fieldGet.toString());
// 获取状态栏高度
            int result = context.getResources().getDimensionPixelSize(h);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure along the way, such as the class or field being absent or inaccessible,
            // makes callers receive -1 instead of a height.
            return -1;
        }
    }

    public static void addTvAnim(View view, int[] end_location, Context context, CoordinatorLayout rootView) {
        // Builds a flying "1" badge that travels from the view's position to end_location and is
        // removed when the animation stops. end_location is read as [x, y] in the same window
        // coordinates that getLocationInWindow produces.
        int[] start_location = new int[2];
        view.getLocationInWindow(start_location);
        Path path = new Path();
        path.moveTo(start_location[0], start_location[1]);
        // Quadratic curve whose control point sits 200 px above the start, at the target's x, so
        // the badge rises and then drops. Example: start (100, 800) and end (600, 100) give the
        // control point (600, 600).
        path.quadTo(end_location[0], start_location[1] - 200, end_location[0], end_location[1]);

        final TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.shopping_cart_food_number_bg);
        textView.setText("1");
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // The badge takes the source view's current width and height, so a view that has not been
        // laid out yet yields a 0 by 0 badge.
        rootView.addView(textView, new CoordinatorLayout.LayoutParams(view.getWidth(), view.getHeight()));

        // accelerate() speeds the badge up along the path over 400 ms. Removing it in onStop keeps
        // repeated calls from leaving finished badges in rootView.
        ViewAnimator.animate(textView).path(path).accelerate().duration(400).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                rootView.removeView(textView);
            }
        }).start();
    }

    public static List<View> getChildViewWithId(View v) {
        //逐层遍历当前view下所有带id的子view
        List<View> viewList = new ArrayList<>();
        // A null or non-group view returns an empty list. The root itself is never added; only its
        // descendants are.
        if (v != null && v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            LinkedList<ViewGroup> queue = new LinkedList<>();
            queue.add(vg);
            ViewGroup node = null;
            // Breadth-first walk: groups are queued and expanded in order, so all direct children
            // are listed before any grandchildren. Example: a root with children A (a group
            // holding C) and B yields A, B, C when all three have ids.
            while (!queue.isEmpty()) {
                node = queue.removeFirst();
                for (int i = 0; i < node.getChildCount(); i++) {
                    View cv = node.getChildAt(i);
                    if (cv instanceof ViewGroup) {
                        queue.addLast((ViewGroup) node.getChildAt(i));
                    }
                    // -1 is View.NO_ID, so only views with an assigned id are collected. Groups
                    // without an id are still walked.
                    if (cv.getId() != -1) {
                        viewList.add(cv);
                    }
                }
            }
        }

        return viewList;
    }

    /**
     * * 让View重新获取大小
     *
     * @param view
     */
    public static void measureView(View view) {
        // Without layout params there is nothing to build a measure spec from, so the view is left
        // unmeasured.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            return;
        }
        int width = p.width;
        int height = p.height;
        int widthSpec = 0;
        int heightSpec = 0;
        // Only a positive fixed size is measured exactly. MATCH_PARENT (-1), WRAP_CONTENT (-2) and
        // 0 all become UNSPECIFIED, so the view reports its natural size. A width of 300 px, by
        // contrast, measures as exactly 300.
        if (width > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }

        if (height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(height,
                    View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        // Afterwards getMeasuredWidth and getMeasuredHeight hold the result; this neither lays out
        // nor attaches the view.
        view.measure(widthSpec, heightSpec);
    }

    /**
     * 读取本地资源的图片
     *
     * @param context
     * @param resId
     * @return
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and no alpha, where ARGB_8888 stores 4. A 100 by 100
        // image therefore takes 20,000 bytes instead of 40,000, and transparent areas are lost.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // decodeStream returns null if the resource cannot be decoded. The stream is passed to
        // DownloadIO.closeAll after decoding in both cases.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        DownloadIO.closeAll(is);
        return bitmap;
    }

    public static SpannableString findSearch(int idColor, String source, String... strings) {
        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString(source);
        //设置高亮样式一
        for (int i = 0; i < strings.length; i++) {
            // Each search string is compiled as a regular expression, so characters like '.', '('
            // or '+' act as pattern syntax. For example, "a.b" also highlights "axb", and text that
            // is not a valid pattern, such as an unbalanced '(', is matched literally. Every
            // non-empty match of every string gets its own span, and overlapping matches simply stack.
            Matcher isNum = compileSearch(strings[i]).matcher(sp);
            while (isNum.find()) {
                if (isNum.end() > isNum.start()) {
                    // idColor goes straight into ForegroundColorSpan as an ARGB color value, so a
                    // color resource id must be resolved first, for example with
                    // ContextCompat.getColor.
                    sp.setSpan(new ForegroundColorSpan(idColor), isNum.start(), isNum.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sp;
    }

    /**
     * Single-pattern form of findSearch, using the same compileSearch handling of the search text.
     */
    public static SpannableString findSearch(int idColor, String source, String strings) {
        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString(source);
        //设置高亮样式一
        Matcher isNum = compileSearch(strings).matcher(sp);
        while (isNum.find()) {
            // Zero-length matches are skipped. For example, the pattern "a*" on "bab" matches
            // empty text at 0, "a" at 1 and empty text at 2 and 3, so only index 1 is coloured.
            if (isNum.end() > isNum.start()) {
                sp.setSpan(new ForegroundColorSpan(idColor), isNum.start(), isNum.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    private static Pattern compileSearch(String regex) {
        try {
            // The text is first tried as a regular expression.
            return Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            // When the text is not a valid regex, it falls back to a literal pattern, so "("
            // becomes a search for the single character "(".
            return Pattern.compile(Pattern.quote(regex));
        }
    }

    /**
     * 清空购物车
     *
     * @param context
     */
    public static void showClearCar(Context context, DialogInterface.OnClickListener onClickListener) {
        // The title is a custom TextView so that its 14 sp size, grey color and 16 dp left and top
        // padding can be set; BaseUtils.dp2px converts those dp values.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        TextView title = new TextView(context);
        title.setText("清空购物车?");
        title.setTextSize(14);
        title.setPadding(BaseUtils.dp2px(context, 16), BaseUtils.dp2px(context, 16), 0, 0);
        title.setTextColor(Color.parseColor("#757575"));
        // Cancel has a null listener, so it only dismisses the dialog; the positive button calls
        // onClickListener.
        AlertDialog dialog = mBuilder
                .setNegativeButton("取消", null)
                .setCustomTitle(title)
                .setPositiveButton("清空", onClickListener)
                .show();
        // AlertDialog creates its buttons when shown, so they can only be fetched after show().
        // Both buttons get the same color and bold typeface.
        Button btn_cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn_cancel.setTextColor(ContextCompat.getColor(context, R.color.color_33C3C2));
        btn_cancel.setTypeface(Typeface.DEFAULT_BOLD);
        Button btn_cancel1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn_cancel1.setTextColor(ContextCompat.getColor(context, R.color.color_33C3C2));
        btn_cancel1.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 粉丝团等级图标Url
     *
     * @param status
     * @param level
     * @return
     */
    public static String getFansClubLevelIconUrl(int status, int level) {
        return getFansClubLevelIconUrl(status, level, false);
    }

    /**
     * 粉丝团等级图标Url
     *
     * @param status
     * @param level
     * @return
     */
    public static String getFansClubLevelIconUrl(int status, int level, boolean isPopup) {
        // Reads the fans_club section of the cached app configuration; if that section is missing,
        // the method returns "".
        AppConfigureFansClubEntity AppAConfigureFansClubEntity = BaseSharedPreferences.getAppAConfigure().getFans_club();
        if (AppAConfigureFansClubEntity != null) {
            // status 1 searches the activate lists and status 2 the invalid lists. Any other
            // status returns the unjoin URL whatever the level. isPopup switches to the popup_
            // versions of the two lists.
            switch (status) {
                case 1:
                    if (isPopup) {
                        for (AppConfigureFansClubInvalidEntity entity : AppAConfigureFansClubEntity.getPopup_activate()) {
                            // The first entry with a matching level wins. Example: status 2,
                            // isPopup true and level 3 return the URL of the first popup_invalid
                            // entry with level 3.
                            if (entity.getLevel() == level) {
                                return entity.getUrl();
                            }
                        }
                    } else {
                        for (AppConfigureFansClubInvalidEntity entity : AppAConfigureFansClubEntity.getActivate()) {
                            if (entity.getLevel() == level) {
                                return entity.getUrl();
                            }
                        }
                    }
                    // If no entry matches the level, the loop breaks out to the empty-string
                    // result, so callers get "" rather than null.
                    break;
                case 2:
                    if (isPopup) {
                        for (AppConfigureFansClubInvalidEntity entity : AppAConfigureFansClubEntity.getPopup_invalid()) {
                            if (entity.getLevel() == level) {
                                return entity.getUrl();
                            }
                        }
                    } else {
                        for (AppConfigureFansClubInvalidEntity entity : AppAConfigureFansClubEntity.getInvalid()) {
                            if (entity.getLevel() == level) {
                                return entity.getUrl();
                            }
                        }
                    }
                    break;
                default:
                    return AppAConfigureFansClubEntity.getUnjoin();
            }

        }

        return "";
    }

    public static boolean isShowFansClub() {
        // Returns false when either the configuration or its fans_club section is missing;
        // otherwise it returns the section's enable flag.
        if (BaseSharedPreferences.getAppAConfigure() != null && BaseSharedPreferences.getAppAConfigure().getFans_club() != null) {
            return BaseSharedPreferences.getAppAConfigure().getFans_club().isEnable();
        }
        return false;
    }

    /** dp -> px (older callers) */
    public static int dipToPix(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px, where plain truncation would give 27.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp -> px, unrounded (older callers) */
    public static float dipToPixAsFloat(Context context, float dip) {
        // Keeps the fraction, so 10 dp at density 2.75 gives 27.5f, for drawing code that works in
        // float pixels.
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        // Full display width in pixels from the context's resources, not the size of the app
        // window.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** width of the app's window */
    public static int getAppWidth(Activity activity) {
        // The visible display frame leaves out system decorations that overlap the window, such as
        // the status bar.
        android.graphics.Rect rect = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // If the frame is empty, the method falls back to the full screen width.
        return rect.width() > 0 ? rect.width() : getScreenWidth(activity);
    }

    /** height of the app's window, without the status bar */
    public static int getAppHeight(Activity activity) {
        android.graphics.Rect rect = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // If the frame is empty, the method falls back to the screen height minus the reflected
        // status-bar height.
        return rect.height() > 0 ? rect.height() : getScreenHeight(activity) - calcStatusBarHeight(activity);
    }

    public static int getSystemVersionCode() {
        // API level of the running device; for example, it is 29 on Android 10.
        return android.os.Build.VERSION.SDK_INT;
    }

    public static void showToast(Context context, String text) {
        // Shows a short-duration toast; like other Toast calls, it belongs on a thread with a
        // Looper, normally the main thread.
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
