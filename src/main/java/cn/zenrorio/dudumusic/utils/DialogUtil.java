/*
 * Builds and shows the app's dialogs and a toast from one lazily created shared instance: a
 * loading spinner, a camera-or-album chooser, a plain notice, a payment-complete popup,
 * shop-suggestion dialogs, an invitation dialog, a promotion popup and a notification prompt. Each
 * dialog is kept in an instance field so that the click listeners created inside its show method
 * can dismiss it later. Calling a show method again replaces that field. The loading dialog has a
 * lifecycle of its own: showLoadingDialog builds one only when none is showing, and
 * dismissLoadingDialog or its dismiss listener set the field back to null so the next call starts
 * fresh. Buttons report the user's choice by posting on RxBus, and popup impressions and clicks
 * are reported through HttpImpls. The payment, camera and notice dialogs are shown here, while the
 * suggestion, invitation, promotion and notification methods return their dialog unshown, so the
 * caller must call show().
 */
package cn.zenrorio.dudumusic.utils;

import cn.zenrorio.dudumusic.util.ViewUtil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.MultiImgActivity;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.activity.scan.MipcaActivityCapture;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PageJumpManager;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.ShouYeDianPuBean;
import cn.zenrorio.dudumusic.homepage.entity.PopupsInfoEntity;
import cn.zenrorio.dudumusic.homepage.view.DuDuGuessManyView;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.invitation.InvitationManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.payment.MainPaymentActivity2;
import cn.zenrorio.dudumusic.payment.entity.PaymentCompleteEntity;
import cn.zenrorio.dudumusic.ui.activity.NotificationSettingsActivity;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.view.FilletImageView;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Created on the first getInstance call; every caller then shares this object and therefore
     * all the dialog fields below.
     */
    private static DialogUtil instance;

    public static DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * Null whenever no loading dialog is in use. It is cleared on dismiss, on cancel, and when the
     * activity that owns it is finishing.
     */
    public Dialog loadingDialog;
    /**
     * These three views are rebuilt from a new layout on every showLoadingDialog call.
     * dismissLoadingDialog stops and recycles the GIF through them.
     */
    private TextView tvDialogTip;
    private GifDrawable gifDrawable;
    private GifImageView loadingView;

    /**
     * Returns false when no loading dialog exists yet or after one has been cleared.
     */
    public boolean isLoadingDialogShow() {
        if (loadingDialog == null) {
            return false;
        }
        return loadingDialog.isShowing();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showLoadingDialog(Activity activity) {
        showLoadingDialog(activity, null);
    }

    /**
     * Returns early while a loading dialog is already on screen, so repeated calls during one load
     * do not stack dialogs. A null or finishing activity is skipped because a window cannot be
     * shown on it.
     */
    public void showLoadingDialog(final Activity activity, String tip) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                return;
            }
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 当activity关闭的时候，什么都不做
        if (activity.isFinishing()) {
            return;
        }
        // A Dialog object that exists but is not showing is reused; only its content view is
        // replaced below.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(activity, R.style.loading_dialog);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_circle_loading, null);
        loadingView = (GifImageView) view.findViewById(R.id.loading_view);
        gifDrawable = (GifDrawable) loadingView.getDrawable();
        tvDialogTip = (TextView) view.findViewById(R.id.loading_view_tip);
        // When StringUtil.isEmpty reports the tip empty (including the null passed by the
        // one-argument overload), the text row is hidden and only the animation shows.
        if (StringUtil.isEmpty(tip)) {
            tvDialogTip.setVisibility(View.GONE);
        } else {
            tvDialogTip.setVisibility(View.VISIBLE);
            tvDialogTip.setText(tip);
        }
        // In the android-gif-drawable library, a loop count of 0 makes the animation repeat
        // endlessly until dismissLoadingDialog stops it.
        gifDrawable.setLoopCount(0);
        // Outside taps do nothing; only a cancel (the back key) closes the dialog. That cancel is
        // routed through dismissLoadingDialog so the GIF is stopped and recycled as well.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoadingDialog();
            }
        });
        // Showing a window can throw, for example when the activity's window token is no longer
        // valid; the failure is only logged and the field keeps the unshown dialog.
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the field after any dismissal, so the next showLoadingDialog builds a new Dialog
        // instead of reusing this one.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                loadingDialog = null;
            }
        });
    }

    /**
     * If the dialog's activity is already finishing, the reference is simply dropped, with no
     * dismiss and no GIF cleanup. Otherwise the GIF is stopped, detached from its view, and only
     * then recycled, so the view never draws a recycled drawable; the dialog is dismissed last.
     * Calling this with no dialog just leaves the field null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.getContext() instanceof Activity) {
                if (((Activity) loadingDialog.getContext()).isFinishing()) {
                    loadingDialog = null;
                    return;
                }
            }
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    gifDrawable.stop();
                    loadingView.setImageDrawable(null);
                    gifDrawable.recycle();
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        loadingDialog = null;
    }


    /**
     * Creates the target folder and an empty image file up front, then returns that file's path
     * right away, before the user picks anything. The caller keeps the path so it can read the
     * photo once the camera result with request code 11 arrives. Album picks come back with
     * request code 10.
     */
    public String showCameraDialog(final Activity activity, Context context, String title, final boolean isIntent) {
        File file;
        // Uses a dudumusic/img folder under the external storage root when it is mounted;
        // otherwise it uses the same subpath under the app's own pictures directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory() + "/dudumusic/img");
        } else {
            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dudumusic/img");
        }
        final File tempFile = new File(file.getPath(), ImageUtils.getPhotoFileName());
        // Failures from mkdirs or createNewFile are only logged; the path is still returned and
        // the dialog still appears.
        try {
            file.mkdirs();
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // EXTRA_OUTPUT makes the camera app write the full-size photo into
                        // tempFile instead of returning a thumbnail in the result.
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        activity.startActivityForResult(intent, 11);
                    }
                })
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Intent intent = new Intent();
                        // isIntent chooses between the app's own MultiImgActivity and the system
                        // image picker; both deliver their result under request code 10.
                        if (isIntent) {
                            intent.setClass(activity, MultiImgActivity.class);
                        } else {
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setType("image/*");
                        }
                        activity.startActivityForResult(intent, 10);
                    }
                })
                .show();
        return tempFile.getPath();
    }

    public void showPermissionDialog(final Activity activity, String message) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * One Toast is reused, so rapid calls replace the text instead of queuing. It is built with
     * the application context of the first context passed; later calls only change the text.
     */
    private static Toast toast;

    public void makeToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * Holds the row container of the most recent multi-shop suggestion dialog.
     */
    private LinearLayout container;
    /**
     * Click listeners read these fields when a click happens, so they always act on the most
     * recently built dialog of each kind.
     */
    private Dialog payDialog, noticeDialog, invitingFriendsDialog, customDialog, duduGuessDialog;
    /**
     * Shared by showDialogPay and jumpOrderList. Extras put on it earlier stay on it until
     * showDialogPay replaces it with a new Intent.
     */
    private Intent intent;

    /**
     * 支付完成弹框
     *
     * @param activity
     * @param type          消息类型
     * @param orderType     跳转到那个页面的标识
     * @param drinkJumpType 为空时返回首页,不然finish当前页
     */
    public void showDialogPay(final Activity activity, final String id, final int orderType,
                              final String type, final String drinkJumpType, final PaymentCompleteEntity data) {

        // A new Intent per payment dialog drops extras left over from an earlier order-list jump.
        intent = new Intent();
        payDialog = new Dialog(activity, R.style.CustomDialog);
        payDialog.setContentView(R.layout.dialog_pay);
        payDialog.setCanceledOnTouchOutside(false);
        //弹框背景透明度
        payDialog.getWindow().setDimAmount((float) 0.8);
        ImageView image_pay = (ImageView) payDialog.findViewById(R.id.dialog_pay_iv);
        TextView tvOrder = (TextView) payDialog.findViewById(R.id.dialog_pay_order);
        TextView tvReturn = (TextView) payDialog.findViewById(R.id.dialog_pay_back);

        // The popup advert is optional. When present, its image is loaded at 301×220 dp and a
        // "display" stat is sent straight away.
        if (data.getPopup() != null) {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getPopup().getData().getUrl(), image_pay,
                    ViewUtil.dipToPix(activity, 301), ViewUtil.dipToPix(activity, 220), 2, 0);

            HttpImpls.getAppPopupsStat(activity, data.getPopup().getPopId(), data.getPopup().getPopType(), "display", BaseUtil.getUserToken(activity), null);

        }
        tvOrder.setText(activity.getResources().getString(R.string.see_order));
        // orderType 3 shows the "back" label on the second button; every other value shows
        // "continue shopping".
        if (3 == orderType) {
            tvReturn.setText(activity.getResources().getString(R.string.back_show));
        } else {
            tvReturn.setText(activity.getResources().getString(R.string.continue_stroll));
        }
        payDialog.show();

        //点击广告
        if (data.getPopup() != null) {
            // Tapping the advert opens its redirect with source "web" and reports a "click" stat;
            // the payment dialog stays open.
            image_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageJumpManager.getInstance().jump(activity,
                            data.getPopup().getRedirectUrl(), data.getPopup().getPopName(),
                            "web", data.getPopup().getData().getUrl(), data.getPopup().getPopId());

                    HttpImpls.getAppPopupsStat(activity, data.getPopup().getPopId(), data.getPopup().getPopType(), "click", BaseUtil.getUserToken(activity), null);
                }
            });
        }


        // Opens the order list without dismissing this dialog.
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpOrderList(activity);
            }
        });

        // The activity-closing and routing steps run only when type is "PAY_SUCCESS". For any
        // other type the button just dismisses the dialog.
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("PAY_SUCCESS".equals(type)) {//支付成功消息
                    DNApplication.getInstance().finishActivity(MainPaymentActivity2.class);
                    DNApplication.getInstance().finishActivity(MipcaActivityCapture.class);
                    jumpManager(activity, orderType, id, drinkJumpType);
                }
                payDialog.dismiss();
            }
        });
    }

    /**
     * Routes by orderType after a successful payment. For 0 with an empty drinkJumpType, it posts
     * true under code 39; with a non-empty one, it finishes the activity. For 1, it opens the
     * order list. For 2, it only applies a slide transition. Any other value, including 3 from the
     * payment dialog, does nothing here.
     */
    private void jumpManager(final Activity activity, int orderType, String id, String drinkJumpType) {
        switch (orderType) {
            case 0://返回首页
                if (StringUtil.isEmpty(drinkJumpType)) {
                    RxBus.getInstance().post(true, 39);
                } else {
                    activity.finish();
                }
                break;
            case 1://跳转订单列表
                jumpOrderList(activity);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
                break;
        }
    }

    /**
     * Asks DNApplication to finish the scan and payment activities, then opens MineManagerActivity
     * with extra type 4 on the shared intent. A new intent is created if no payment dialog has run
     * yet.
     */
    public void jumpOrderList(Activity activity) {
        DNApplication.getInstance().finishActivity(MipcaActivityCapture.class);
        DNApplication.getInstance().finishActivity(MainPaymentActivity2.class);
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("type", 4);
        intent.setClass(activity, MineManagerActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }


    /**
     * Chooses a layout by list size: null or empty gives null and no dialog; exactly 1 uses the
     * single-shop dialog; 2 or more use the multi-shop dialog.
     */
    public Dialog showDuDuGuessDialog(Activity activity, List<ShouYeDianPuBean> entities) {
        if (entities == null || entities.size() == 0) {
            return null;
        } else if (entities.size() == 1) {
            return showDuDuGuessSingleDialog(activity, entities.get(0));
        } else {
            return showDuduGuessMultiDialog(activity, entities);
        }
    }

    /**
     * Two entries get a dedicated two-shop layout and three or more get the general one. The title
     * is formatted with the count, so 3 entries give the string with "3" in it.
     */
    public Dialog showDuduGuessMultiDialog(final Activity activity, List<ShouYeDianPuBean> entities) {
        duduGuessDialog = new Dialog(activity, R.style.DuDuGuessDialog);
        if (2 == entities.size()) {
            duduGuessDialog.setContentView(R.layout.dialog_dudu_guess_two_shop);
        } else {
            duduGuessDialog.setContentView(R.layout.dialog_dudu_guess);
        }
        duduGuessDialog.setCanceledOnTouchOutside(true);
        container = (LinearLayout) duduGuessDialog.findViewById(R.id.guess_multi_container);
        TextView tvTitle = (TextView) duduGuessDialog.findViewById(R.id.guess_multi_title);
        final TextView tvAction = (TextView) duduGuessDialog.findViewById(R.id.guess_multi_go_stroll);
        final ImageView ivClose = (ImageView) duduGuessDialog.findViewById(R.id.guess_multi_close);
        tvTitle.setText(activity.getResources().getString(R.string.dudu_guess_find_multi, "" + entities.size()));
        // The close icon and the action button both post false under code 28 and dismiss. Back or
        // outside taps cancel the dialog, and the cancel listener posts the same false.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == ivClose || v == tvAction) {
                    RxBus.getInstance().post(false, 28);
                    duduGuessDialog.dismiss();
                }
            }
        };
        duduGuessDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RxBus.getInstance().post(false, 28);
            }
        });
        tvAction.setOnClickListener(onClickListener);
        ivClose.setOnClickListener(onClickListener);
        // Clears the container so only the rows added below appear.
        container.removeAllViews();
        int count = 0;
        for (ShouYeDianPuBean duduGuessEntity : entities) {
            // Each row is handed the dialog itself, so a row can act on the dialog it sits in.
            DuDuGuessManyView duDuGuessView = new DuDuGuessManyView(activity);
            duDuGuessView.initData(activity, duduGuessDialog, duduGuessEntity);
            container.addView(duDuGuessView);
            // count reaches the list size only on the final row, whose divider is hidden. With 3
            // entries, that happens on the third pass.
            if (++count == entities.size()) {
                duDuGuessView.setLineVisiable(View.GONE);
            }
        }
        return duduGuessDialog;
    }

    /**
     * Shows one shop with its image at 240×120 dp with rounded top corners. "Go stroll" posts
     * false under code 28 and "go to buy" posts true and opens the shop home by the entity's id.
     * The close icon only dismisses, and dismiss does not fire the cancel listener, so it posts
     * nothing.
     */
    public Dialog showDuDuGuessSingleDialog(final Activity activity, final ShouYeDianPuBean duduGuessEntity) {
        duduGuessDialog = new Dialog(activity, R.style.DuDuGuessDialog);
        duduGuessDialog.setContentView(R.layout.dialog_dudu_guess_single);
        duduGuessDialog.setCanceledOnTouchOutside(true);
        final ImageView ivClose = (ImageView) duduGuessDialog.findViewById(R.id.guess_single_close);
        FilletImageView ivShopImg = (FilletImageView) duduGuessDialog.findViewById(R.id.guess_single_shopimg);
        TextView tvContent = (TextView) duduGuessDialog.findViewById(R.id.guess_single_title);
        final TextView tvGoToBuy = (TextView) duduGuessDialog.findViewById(R.id.guess_single_right);
        final TextView tvGoToStroll = (TextView) duduGuessDialog.findViewById(R.id.guess_single_go_stroll);
        ivShopImg.setCorner(FilletImageView.CORNER_TOP, ViewUtil.dipToPix(activity, 5));
        SyncCommonLocalLoadImage.getInstance().loadNetImage(duduGuessEntity.getImage(), ivShopImg,
                ViewUtil.dipToPix(activity, 240), ViewUtil.dipToPix(activity, 120), 2, 0);
        tvContent.setText(duduGuessEntity.getName());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == ivClose) {
                    duduGuessDialog.dismiss();
                } else if (v == tvGoToStroll) {
                    RxBus.getInstance().post(false, 28);
                    duduGuessDialog.dismiss();
                } else if (v == tvGoToBuy) {
                    RxBus.getInstance().post(true, 28);
                    ShopHomeManager.jumpToShopHome(activity, duduGuessEntity.get_id());
                    duduGuessDialog.dismiss();
                }
            }
        };
        // Back or outside taps cancel the dialog, which posts false under code 28.
        duduGuessDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RxBus.getInstance().post(false, 28);
            }
        });
        ivClose.setOnClickListener(onClickListener);
        tvGoToBuy.setOnClickListener(onClickListener);
        tvGoToStroll.setOnClickListener(onClickListener);
        return duduGuessDialog;
    }

    /**
     * The close icon posts false under code 28. The other button first checks the contacts
     * permission group. If it is missing, the button requests it with code 10010 and leaves the
     * dialog open, so a second tap after the grant continues to the friend finder. Outside taps
     * close the dialog without posting anything, since no cancel listener is set.
     */
    public Dialog showInvitingFriendsDialog(final Activity activity) {
        invitingFriendsDialog = new Dialog(activity, R.style.DuDuGuessDialog);
        invitingFriendsDialog.setContentView(R.layout.dialog_inviting_friends);
        invitingFriendsDialog.setCanceledOnTouchOutside(true);
        final ImageView ivClose = (ImageView) invitingFriendsDialog.findViewById(R.id.inviting_friends_close);
        final TextView tvGoToSee = (TextView) invitingFriendsDialog.findViewById(R.id.inviting_friends_btn);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == ivClose) {
                    RxBus.getInstance().post(false, 28);
                    invitingFriendsDialog.dismiss();
                } else if (v == tvGoToSee) {
                    if (!PermissionManager.checkPermission(activity, PermissionGroupConstants.PERMS_CONTRACT)) {
                        PermissionManager.requestContract(activity, 10010);
                        return;
                    }
                    InvitationManager.jumpFindFriends(activity);
                    invitingFriendsDialog.dismiss();
                }
            }
        };
        ivClose.setOnClickListener(onClickListener);
        tvGoToSee.setOnClickListener(onClickListener);
        return invitingFriendsDialog;
    }

    /**
     * Loads the popup image at 275×350 dp; popupsInfo and its getData() must be non-null. Tapping
     * the image opens the redirect with source "popup" and reports a "click" stat using the
     * pop_type argument, not one read from popupsInfo, then dismisses. The close icon posts false
     * under code 28.
     */
    public Dialog showCustomDialog(final Activity activity, final PopupsInfoEntity popupsInfo, final String pop_type) {
        customDialog = new Dialog(activity, R.style.DuDuGuessDialog);
        customDialog.setContentView(R.layout.dialog_custom_activity);
        customDialog.setCanceledOnTouchOutside(true);
        final ImageView ivClose = (ImageView) customDialog.findViewById(R.id.custom_activity_close);
        final ImageView ivImage = (ImageView) customDialog.findViewById(R.id.custom_activity_image);
        SyncCommonLocalLoadImage.getInstance().loadNetImage(popupsInfo.getData().getUrl(), ivImage,
                ViewUtil.dipToPix(activity, 275), ViewUtil.dipToPix(activity, 350), 2, 0);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == ivClose) {
                    RxBus.getInstance().post(false, 28);
                    customDialog.dismiss();
                } else if (v == ivImage) {
                    PageJumpManager.getInstance().jump(activity,
                            popupsInfo.getRedirectUrl(), popupsInfo.getPopName(),
                            "popup", popupsInfo.getData().getUrl(), popupsInfo.getPopId());

                    HttpImpls.getAppPopupsStat(activity, popupsInfo.getPopId(), pop_type, "click", BaseUtil.getUserToken(activity), null);

                    customDialog.dismiss();
                }
            }
        };
        ivClose.setOnClickListener(onClickListener);
        ivImage.setOnClickListener(onClickListener);
        return customDialog;
    }

    //开启通知提示
    public Dialog showNoticeDialog(final Activity activity, String content){
        // The left button only dismisses. The right button opens NotificationSettingsActivity and
        // then dismisses. Outside taps also close the dialog.
        noticeDialog = new Dialog(activity, R.style.DuDuGuessDialog);
        noticeDialog.setContentView(R.layout.notice_dialog_layout);
        noticeDialog.setCanceledOnTouchOutside(true);
        TextView contentTextView = (TextView) noticeDialog.findViewById(R.id.dialog_notice_content);
        final TextView leftView = (TextView) noticeDialog.findViewById(R.id.dialog_notice_left_btn);
        final TextView rightView = (TextView) noticeDialog.findViewById(R.id.dialog_notice_right_btn);
        contentTextView.setText(content);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == leftView) {
                    noticeDialog.dismiss();
                }else if (v == rightView){
                    Intent intent = new Intent();
                    intent.setClass(activity, NotificationSettingsActivity.class);
                    activity.startActivity(intent);
                    noticeDialog.dismiss();
                }
            }
        };
        leftView.setOnClickListener(onClickListener);
        rightView.setOnClickListener(onClickListener);
        return noticeDialog;
    }
}
