/*
 * Static view helpers with no state of their own, used from screens across the app.
 * getChildViewWithId walks a view tree, addTvAnim flies a number badge along a curve inside a
 * CoordinatorLayout, and showClearCar shows a styled confirm dialog. Other methods read the status
 * bar height by reflection, inflate several kinds of empty-state placeholder views, and wrap Glide
 * image loading with placeholder, listener or cache options. The level helpers all map a user
 * level to the same set of drawables, and the fans-club helpers look up icon URLs in the app
 * configuration, read from BaseSharedPreferences on every call.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.AppConfigureFansClubEntity;
import cn.zenrorio.dudumusic.aaNew.entity.AppConfigureFansClubInvalidEntity;
import cn.zenrorio.dudumusic.aaNew.entity.IronFansEntity;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.PicturePreviewConfig;
import cn.zenrorio.dudumusic.aaNew.utils.animatorUtil.AnimationListener;
import cn.zenrorio.dudumusic.aaNew.utils.animatorUtil.ViewAnimator;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.request.a.n;
import com.bumptech.glide.request.f;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.c.c;
import rx.e_2;
import rx.g_2;

/**
 * ************************
 * 功    能：View帮助类
 * 文件名：  ViewUtil.java
 * ************************
 */

public class ViewUtil {

    /**
     * Breadth-first walk that returns every descendant with an ID, but not the root itself. A null
     * or non-ViewGroup root gives an empty list. A ViewGroup without an ID is still queued, so its
     * descendants are searched. For example, a root holding A (group, with ID) and B (no ID),
     * where A holds C (with ID), yields [A, C].
     */
    public static List<View> getChildViewWithId(View view) {
        List<View> allChildViews = new ArrayList<>();
        if (view == null || !(view instanceof ViewGroup)) {
            return allChildViews;
        }
        ViewGroup vp = (ViewGroup) view;
        // FIFO queue of groups still to scan; removeFirst and addLast keep the level-by-level
        // order, and children within a level stay in index order.
        LinkedList<ViewGroup> list = new LinkedList<>();
        list.add(vp);
        while (!list.isEmpty()) {
            ViewGroup vg = list.removeFirst();
            for (int i = 0; i < vg.getChildCount(); i++) {
                View childAt = vg.getChildAt(i);
                if (childAt instanceof ViewGroup) {
                    // Re-reads the same child as childAt, so the queued group is the one just
                    // tested.
                    list.addLast((ViewGroup) vg.getChildAt(i));
                }
                if (childAt.getId() != View.NO_ID) {
                    allChildViews.add(childAt);
                }
            }
        }
        return allChildViews;
    }

    /**
     * Builds a quadratic path from flAnimation's window position to endLoc, which must hold at
     * least x and y. The control point sits at endLoc's x, 200 px above the start. For example,
     * start (100, 800) and end (600, 50) give control point (600, 600), so the badge rises before
     * curving in.
     */
    public static void addTvAnim(View flAnimation, int[] endLoc, Context activity, CoordinatorLayout rlRootView) {
        int[] startLoc = new int[2];
        flAnimation.getLocationInWindow(startLoc); // 获取当前点的坐标
        final Path path = new Path();
        path.moveTo(startLoc[0], startLoc[1]);
        path.quadTo(endLoc[0], startLoc[1] - 200, endLoc[0], endLoc[1]);
        // The badge always shows "1" in white on the cart-number background, sized to match
        // flAnimation's current width and height.
        final TextView tvNew = new TextView(activity);
        tvNew.setBackgroundResource(R.drawable.shopping_cart_food_number_bg);
        tvNew.setText(String.valueOf(1));
        tvNew.setTextColor(Color.WHITE);
        tvNew.setGravity(Gravity.CENTER);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(flAnimation.getWidth(), flAnimation.getHeight());
        // The badge is attached to the root before animating so it can be drawn; the onStop
        // listener below detaches it again, so repeated taps don't pile up views.
        rlRootView.addView(tvNew, params);
        // Runs for 400 ms with acceleration along the path built above.
        ViewAnimator.animate(tvNew)
                .path(path)
                .accelerate()
                .duration(400L)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        rlRootView.removeView(tvNew);
                    }
                })
                .start();
    }

    /**
     * Shows a confirm dialog with a custom grey title padded 16 dp on the left and top. Only the
     * positive button gets the caller's listener; the negative button has a null listener, so it
     * just dismisses.
     */
    public static void showClearCar(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        TextView tvTitle = new TextView(context);
        tvTitle.setText("清空购物车?");
        tvTitle.setTextSize(14);
        tvTitle.setPadding(BaseUtils.dp2px(context, 16), BaseUtils.dp2px(context, 16), 0, 0);
        tvTitle.setTextColor(Color.parseColor("#757575"));
        // show() must come before getButton: AlertDialog creates its buttons only once shown, so
        // restyling them earlier would find none.
        AlertDialog alertDialog = b.setNegativeButton("取消", null)
                .setCustomTitle(tvTitle)
                .setPositiveButton("清空", listener)
                .show();
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(context, R.color.color_33C3C2));
        negativeButton.setTypeface(Typeface.DEFAULT_BOLD);
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.color_33C3C2));
        positiveButton.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 通过反射计算status_bar高度
     *
     * @param context
     * @return 高度，失败时为 -1
     */
    public static int calcStatusBarHeight(Context context) {
        // Stays -1 if any reflective step below throws, so callers must treat -1 as "unknown".
        int result = -1;
        try {
            // Loads the platform's internal dimen resource class and reads its status_bar_height
            // field, which holds a resource ID. That ID is converted via toString and parseInt,
            // then resolved to pixels through the caller's resources. Any exception, from a
            // missing class, a missing field or a failed newInstance, is caught and only printed.
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object obj = aClass.newInstance();
            Field statusBarHeight = aClass.getField("status_bar_height");
            Object newObj = statusBarHeight.get(obj);
            int sbHeight = Integer.parseInt(newObj.toString());
            result = context.getResources().getDimensionPixelSize(sbHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * push no data view
     */
    public static View getEmptyView(Context mContext, String content, int imgRes) {
        // Inflates view_empty with no parent, so the caller attaches it. Null or empty content
        // hides the text, and imgRes 0, which is never a valid resource ID, hides the image. With
        // both missing, only the empty layout shell remains.
        View emptyView = View.inflate(mContext, R.layout.view_empty, null);
        ImageView empty_img = (ImageView) emptyView.findViewById(R.id.empty_img);
        CustomTextView empty_tv = (CustomTextView) emptyView.findViewById(R.id.empty_tv);
        if (!TextUtils.isEmpty(content)) {
            empty_tv.setText(content);
        } else {
            empty_tv.setVisibility(View.GONE);
        }
        if (imgRes != 0) {
            empty_img.setImageResource(imgRes);
        } else {
            empty_img.setVisibility(View.GONE);
        }
        return emptyView;
    }

    /**
     * General fill parent no data  view
     */
    public static View getFullEmptyView(Context mContext, String content, int imgRes) {
        // Same content rules as getEmptyView, but the cast requires view_empty's root to be a
        // RelativeLayout. Its children are centred, and it is given MATCH_PARENT in both
        // directions so it fills the parent it is added to.
        RelativeLayout emptyView = (RelativeLayout) View.inflate(mContext, R.layout.view_empty, null);
        CustomTextView empty_tv = (CustomTextView) emptyView.findViewById(R.id.empty_tv);
        ImageView empty_img = (ImageView) emptyView.findViewById(R.id.empty_img);
        if (!TextUtils.isEmpty(content)) {
            empty_tv.setText(content);
        } else {
            empty_tv.setVisibility(View.GONE);
        }
        if (imgRes != 0) {
            empty_img.setImageResource(imgRes);
        } else {
            empty_img.setVisibility(View.GONE);
        }
        // LinearLayout params are set on the view itself, so a parent that accepts them stretches
        // the placeholder to its full size.
        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setLayoutParams(linearParams);
        return emptyView;
    }

    /**
     * push no data view
     */
    public static View getEmptyView(Context mContext, String content, int imgRes, int imgTopTop) {
        // Variant that pushes the image down by imgTopTop, used as a raw pixel top margin with no
        // dp conversion, and paints an opaque white background. The cast below requires empty_img
        // to be a direct child of a RelativeLayout in view_empty.
        View emptyView = View.inflate(mContext, R.layout.view_empty, null);
        ImageView empty_img = (ImageView) emptyView.findViewById(R.id.empty_img);
        CustomTextView empty_tv = (CustomTextView) emptyView.findViewById(R.id.empty_tv);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) empty_img.getLayoutParams();
        layoutParams.topMargin = imgTopTop;
        // Params are set back so the changed margin takes effect on the next layout pass.
        empty_img.setLayoutParams(layoutParams);
        emptyView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        if (!TextUtils.isEmpty(content)) {
            empty_tv.setText(content);
        } else {
            empty_tv.setVisibility(View.GONE);
        }
        if (imgRes != 0) {
            empty_img.setImageResource(imgRes);
        } else {
            empty_img.setVisibility(View.GONE);
        }
        return emptyView;
    }

    /**
     * paging Pure words  noData  view
     */
    public static View getEmptyTextView(Context mContext, String content) {

        // Text-only placeholder from view_text_empty; null or empty content hides the text, which
        // leaves the view blank.
        View emptyView = View.inflate(mContext, R.layout.view_text_empty, null);
        CustomTextView empty_tv = (CustomTextView) emptyView.findViewById(R.id.empty_tv);
        if (!TextUtils.isEmpty(content)) {
            empty_tv.setText(content);
        } else {
            empty_tv.setVisibility(View.GONE);
        }
        return emptyView;
    }

    /**
     * Uses the same view_empty layout as getEmptyView but forces empty_button visible. Unlike
     * content, buttonContent is not checked, so the button shows whatever text is passed, even an
     * empty one.
     */
    public static View getEmptyButtonView(Context mContext, String content, int imgRes, String buttonContent, View.OnClickListener onClickListener) {

        View emptyView = View.inflate(mContext, R.layout.view_empty, null);

        ImageView empty_img = (ImageView) emptyView.findViewById(R.id.empty_img);
        CustomTextView empty_tv = (CustomTextView) emptyView.findViewById(R.id.empty_tv);
        RTextView empty_button = (RTextView) emptyView.findViewById(R.id.empty_button);

        empty_button.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            empty_tv.setText(content);
        } else {
            empty_tv.setVisibility(View.GONE);
        }
        empty_button.setText(buttonContent);
        empty_button.setOnClickListener(onClickListener);
        if (imgRes != 0) {
            empty_img.setImageResource(imgRes);
        } else {
            empty_img.setVisibility(View.GONE);
        }
        return emptyView;
    }

    /**
     * Same wiring as getEmptyButtonView but from view_empty_button. The button's visibility is
     * left as that layout defines it.
     */
    public static View getButtonEmptyView(Context mContext, String content, int imgRes, String buttonContent, View.OnClickListener onClickListener) {

        View emptyView = View.inflate(mContext, R.layout.view_empty_button, null);

        ImageView empty_img = (ImageView) emptyView.findViewById(R.id.empty_img);
        CustomTextView empty_tv = (CustomTextView) emptyView.findViewById(R.id.empty_tv);
        RTextView empty_button = (RTextView) emptyView.findViewById(R.id.empty_button);

        if (!TextUtils.isEmpty(content)) {
            empty_tv.setText(content);
        } else {
            empty_tv.setVisibility(View.GONE);
        }
        empty_button.setText(buttonContent);
        empty_button.setOnClickListener(onClickListener);
        if (imgRes != 0) {
            empty_img.setImageResource(imgRes);
        } else {
            empty_img.setVisibility(View.GONE);
        }
        return emptyView;
    }

    /**
     * Fills view_empty_list's message, button and title with no empty checks, so every field is
     * shown as passed.
     */
    public static View getEmptyListView(Context mContext, String content, String buttonContent, String title, View.OnClickListener onClickListener) {

        View emptyView = View.inflate(mContext, R.layout.view_empty_list, null);

        CustomTextView empty_tv = (CustomTextView) emptyView.findViewById(R.id.empty_tv);
        RTextView empty_button = (RTextView) emptyView.findViewById(R.id.empty_button);
        CustomTextView empty_list_title_tv = (CustomTextView) emptyView.findViewById(R.id.empty_list_title_tv);

        empty_tv.setText(content);
        empty_button.setText(buttonContent);
        empty_button.setOnClickListener(onClickListener);
        empty_list_title_tv.setText(title);
        return emptyView;
    }

    /**
     * Plain Glide load of imgUrl into img, with no placeholder or error image.
     */
    public static void loadImg(Context context, String imgUrl, ImageView img) {
        GlideConfig.with(context)
                .load(imgUrl)
                .into(img);
    }

    /**
     * defaultPhoto serves as both the placeholder and the error image, and requestListener is
     * handed to Glide's listener hook before the load starts.
     */
    public static void loadImg(Context context, String imgUrl, ImageView img, int defaultPhoto, f requestListener) {
        GlideConfig.with(context)
                .placeholder(defaultPhoto)
                .error(defaultPhoto)
                .listener(requestListener)
                .load(imgUrl)
                .into(img);
    }

    /**
     * Same as the overload above but without a request listener.
     */
    public static void loadImg(Context context, String imgUrl, ImageView img, int defaultPhoto) {
        GlideConfig.with(context)
                .placeholder(defaultPhoto)
                .error(defaultPhoto)
                .load(imgUrl)
                .into(img);
    }

    /**
     * Passes the caller's disk cache choice through unchanged, with defaultPhoto as both
     * placeholder and error image.
     */
    public static void loadImg(Context context, String imgUrl, ImageView img, int defaultPhoto, i diskCacheStrategy) {
        GlideConfig.with(context)
                .diskCacheStrategy(diskCacheStrategy)
                .placeholder(defaultPhoto)
                .error(defaultPhoto)
                .load(imgUrl)
                .into(img);
    }

    /**
     * The context must be a BaseNewActivity or the cast throws. The preview starts at position
     * within data, using the given mode, and build() is the call that finishes the configuration.
     */
    public static void OpenBigImg(Context mContext, List<String> data, int position, int mode) {
        new PicturePreviewConfig.Builder((BaseNewActivity) mContext)
                .setPosition(position)
                .setStringImageList(data)
                .setMode(mode)
                .build();
    }

    /**
     * Returns true only when the bottom of the view's global visible rect is at or above y = 0.
     * For example, a bottom of -10 gives true and 300 gives false. The boolean from
     * getGlobalVisibleRect is ignored, so the rect contents alone decide.
     */
    public static boolean isVisibleLocal(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.bottom <= 0;
    }

    /**
     * userRole must not be null, as equals is called on it. The two UserRoleType roles 歌手 and 艺人
     * get the fixed big-V icon. Anyone else shows the fans entity's icon, with icon_fans as
     * placeholder and error image, or has the image hidden when entity is null.
     */
    public static void setUserRoleImg(Context mContext, String userRole, IronFansEntity entity, ImageView ivType) {
        if (userRole.equals(UserRoleType.歌手.toString()) || userRole.equals(UserRoleType.艺人.toString())) {
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.icon_circle_attention_dynamic_big_v);
        } else {
            if (entity != null) {
                ivType.setVisibility(View.VISIBLE);
                loadImg(mContext, entity.getIcon(), ivType, R.drawable.icon_fans);
            } else {
                ivType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Levels 2 to 18 each have their own drawable. Any other value, including 0, 1, negatives or
     * anything above 18, falls to the level-1 icon.
     */
    private void initUserLevel(int level, ImageView ivLevel) {
        switch (level) {
            case 2:
                ivLevel.setImageResource(R.drawable.icon_user_level_2);
                break;
            case 3:
                ivLevel.setImageResource(R.drawable.icon_user_level_3);
                break;
            case 4:
                ivLevel.setImageResource(R.drawable.icon_user_level_4);
                break;
            case 5:
                ivLevel.setImageResource(R.drawable.icon_user_level_5);
                break;
            case 6:
                ivLevel.setImageResource(R.drawable.icon_user_level_6);
                break;
            case 7:
                ivLevel.setImageResource(R.drawable.icon_user_level_7);
                break;
            case 8:
                ivLevel.setImageResource(R.drawable.icon_user_level_8);
                break;
            case 9:
                ivLevel.setImageResource(R.drawable.icon_user_level_9);
                break;
            case 10:
                ivLevel.setImageResource(R.drawable.icon_user_level_10);
                break;
            case 11:
                ivLevel.setImageResource(R.drawable.icon_user_level_11);
                break;
            case 12:
                ivLevel.setImageResource(R.drawable.icon_user_level_12);
                break;
            case 13:
                ivLevel.setImageResource(R.drawable.icon_user_level_13);
                break;
            case 14:
                ivLevel.setImageResource(R.drawable.icon_user_level_14);
                break;
            case 15:
                ivLevel.setImageResource(R.drawable.icon_user_level_15);
                break;
            case 16:
                ivLevel.setImageResource(R.drawable.icon_user_level_16);
                break;
            case 17:
                ivLevel.setImageResource(R.drawable.icon_user_level_17);
                break;
            case 18:
                ivLevel.setImageResource(R.drawable.icon_user_level_18);
                break;
            default:
                ivLevel.setImageResource(R.drawable.icon_user_level_1);
                break;
        }
    }


    /**
     * 获取应援团图标根据等级
     *
     * @param type 1：激活  2：失效
     * @param level 等级
     */
    public static String getFansClubLevelIconUrl(int type, int level) {
        // Non-popup lookup; same result as passing isPopup false.
        return getFansClubLevelIconUrl(type, level, false);
    }

    /**
     * 获取应援团图标根据等级
     *
     * @param type 1：激活  2：失效
     * @param level 等级
     * @param isPopup 是否弹窗
     */
    public static String getFansClubLevelIconUrl(int type, int level, boolean isPopup) {
        // Reads the configuration on every call; getAppAConfigure() is dereferenced here without a
        // check, so it must be non-null. Type 1 searches the activate lists and type 2 the invalid
        // lists, with isPopup picking the popup variant. Any other type returns the unjoin URL
        // whatever the level. The first entry with a matching level wins. For example, type 2,
        // level 3 and isPopup true scans popup_invalid for level 3. A missing fans_club or no
        // match gives "".
        AppConfigureFansClubEntity fans_club = BaseSharedPreferences.getAppAConfigure().getFans_club();
        if (fans_club != null) {
            switch (type) {
                case 1:
                    if (isPopup) {
                        // The for-each dereferences each chosen list, so the configuration must
                        // supply non-null lists.
                        for (AppConfigureFansClubInvalidEntity item : fans_club.getPopup_activate()) {
                            if (item.getLevel() == level) {
                                return item.getUrl();
                            }
                        }
                    } else {
                        for (AppConfigureFansClubInvalidEntity item : fans_club.getActivate()) {
                            if (item.getLevel() == level) {
                                return item.getUrl();
                            }
                        }
                    }
                    return "";
                case 2:
                    if (isPopup) {
                        for (AppConfigureFansClubInvalidEntity item : fans_club.getPopup_invalid()) {
                            if (item.getLevel() == level) {
                                return item.getUrl();
                            }
                        }
                    } else {
                        for (AppConfigureFansClubInvalidEntity item : fans_club.getInvalid()) {
                            if (item.getLevel() == level) {
                                return item.getUrl();
                            }
                        }
                    }
                    return "";
                default:
                    return fans_club.getUnjoin();
            }
        }
        return "";
    }

    /**
     * 是否显示应援团
     */
    public static boolean isShowFansClub() {
        // False when either the configuration or its fans_club section is absent; otherwise the
        // configured enable flag decides.
        if (BaseSharedPreferences.getAppAConfigure() != null && BaseSharedPreferences.getAppAConfigure().getFans_club() != null) {
            return BaseSharedPreferences.getAppAConfigure().getFans_club().isEnable();
        }
        return false;
    }


    /**
     * Places the level icon on the left, the same as position 0.
     */
    public static void initUserLevel(int level, TextView tvGiftSendUserLevel) {
        initUserLevel(level, tvGiftSendUserLevel, 0);
    }

    /**
     * textview 等级
     *
     * @param level
     * @param tvGiftSendUserLevel
     * @param position 0：左  1：上  2：右  3：下
     */
    public static void initUserLevel(int level, TextView tvGiftSendUserLevel, int position) {
        // Same level-to-drawable mapping as getUserLevelImg: levels 2 to 18 each map to their own
        // icon, and anything else maps to level 1.
        int resId;
        switch (level) {
            case 2:
                resId = R.drawable.icon_user_level_2;
                break;
            case 3:
                resId = R.drawable.icon_user_level_3;
                break;
            case 4:
                resId = R.drawable.icon_user_level_4;
                break;
            case 5:
                resId = R.drawable.icon_user_level_5;
                break;
            case 6:
                resId = R.drawable.icon_user_level_6;
                break;
            case 7:
                resId = R.drawable.icon_user_level_7;
                break;
            case 8:
                resId = R.drawable.icon_user_level_8;
                break;
            case 9:
                resId = R.drawable.icon_user_level_9;
                break;
            case 10:
                resId = R.drawable.icon_user_level_10;
                break;
            case 11:
                resId = R.drawable.icon_user_level_11;
                break;
            case 12:
                resId = R.drawable.icon_user_level_12;
                break;
            case 13:
                resId = R.drawable.icon_user_level_13;
                break;
            case 14:
                resId = R.drawable.icon_user_level_14;
                break;
            case 15:
                resId = R.drawable.icon_user_level_15;
                break;
            case 16:
                resId = R.drawable.icon_user_level_16;
                break;
            case 17:
                resId = R.drawable.icon_user_level_17;
                break;
            case 18:
                resId = R.drawable.icon_user_level_18;
                break;
            default:
                resId = R.drawable.icon_user_level_1;
                break;
        }
        // setCompoundDrawablesWithIntrinsicBounds replaces all four sides, so the other three
        // drawables are cleared. A position outside 0 to 3 leaves the TextView untouched.
        switch (position) {
            case 0:
                tvGiftSendUserLevel.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                break;
            case 1:
                tvGiftSendUserLevel.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                break;
            case 2:
                tvGiftSendUserLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
                break;
            case 3:
                tvGiftSendUserLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId);
                break;
        }
    }


    /**
     * 获取图片对象，加载失败时发出 null
     *
     * @param mContext
     * @param imgUrl
     */
    public static g_2<Bitmap> getImgPhoto(Context mContext, String imgUrl) {
        // The returned g_2 starts a Glide bitmap load of imgUrl when its create callback runs.
        // Success emits the bitmap and then completes. Failure emits null and then completes
        // rather than signalling an error, so subscribers must null-check the item.
        return g_2.create(new c<e_2<Bitmap>>() {
            @Override
            public void call(e_2<Bitmap> emitter) {
                // The load goes into a custom target instead of an ImageView, so the bitmap
                // reaches the emitter and not a view.
                GlideConfig
                        .with(mContext)
                        .asBitmap()
                        .diskCacheStrategy(i.a)
                        .load(imgUrl)
                        .into(new n<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, com.bumptech.glide.request.b.f<? super Bitmap> transition) {
                                emitter.onNext(resource);
                                emitter.onCompleted();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // Lets the target's own failure handling run before null is
                                // emitted.
                                super.onLoadFailed(errorDrawable);
                                emitter.onNext(null);
                                emitter.onCompleted();
                            }
                        });
            }
        }, e_2.a_2.DROP);
    }

    /**
     * Returns the drawable ID for a level without touching any view. Levels 2 to 18 map directly,
     * and every other value, such as 0 or 25, returns the level-1 icon.
     */
    public static int getUserLevelImg(int level) {
        int resId;
        switch (level) {
            case 2:
                resId = R.drawable.icon_user_level_2;
                break;
            case 3:
                resId = R.drawable.icon_user_level_3;
                break;
            case 4:
                resId = R.drawable.icon_user_level_4;
                break;
            case 5:
                resId = R.drawable.icon_user_level_5;
                break;
            case 6:
                resId = R.drawable.icon_user_level_6;
                break;
            case 7:
                resId = R.drawable.icon_user_level_7;
                break;
            case 8:
                resId = R.drawable.icon_user_level_8;
                break;
            case 9:
                resId = R.drawable.icon_user_level_9;
                break;
            case 10:
                resId = R.drawable.icon_user_level_10;
                break;
            case 11:
                resId = R.drawable.icon_user_level_11;
                break;
            case 12:
                resId = R.drawable.icon_user_level_12;
                break;
            case 13:
                resId = R.drawable.icon_user_level_13;
                break;
            case 14:
                resId = R.drawable.icon_user_level_14;
                break;
            case 15:
                resId = R.drawable.icon_user_level_15;
                break;
            case 16:
                resId = R.drawable.icon_user_level_16;
                break;
            case 17:
                resId = R.drawable.icon_user_level_17;
                break;
            case 18:
                resId = R.drawable.icon_user_level_18;
                break;
            default:
                resId = R.drawable.icon_user_level_1;
                break;
        }
        return resId;
    }
}
