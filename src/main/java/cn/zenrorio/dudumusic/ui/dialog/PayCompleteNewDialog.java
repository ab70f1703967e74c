/*
 * Success dialog shown after an order completes. Its title, buttons and image depend on orderType,
 * the song count set from outside, and the OrderPayCompleteEntity passed in. onCreateView inflates
 * the layout and binds the views. setUiBeforeShow then wires the buttons, picks texts per
 * orderType, and chooses between a plain title and a coloured award title. The back key and
 * outside touches are ignored, so the user leaves only through a button or the image, and each of
 * these finishes the host Activity.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompletePopupEntity;
import cn.zenrorio.dudumusic.interfaces.PayCompleteDialogCallBack;
import cn.zenrorio.dudumusic.ui.activity.LiveChooseSongActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveChooseSongVipActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.util.AppManager;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * 支付成功弹窗
 */
public class PayCompleteNewDialog extends BaseDialog {

    /**
     * Title built from coloured pieces, shown instead of titleTv when the award amount is
     * non-zero.
     */
    private BabushkaText titleTTv;
    private CustomTextView titleTv;
    private CustomTextView tMoneyTv;
    private RatioImageView payCompleteImg;
    private RTextView bottomTopTv;
    private RTextView backLiveTv;
    private CustomTextView bottomBottomTv;
    private PayCompleteDialogCallBack payCompleteDialogCallBack;
    /**
     * Songs the user could pick when this dialog opens. Only the orderType 1 branch reads it, so
     * set it before the dialog is shown.
     */
    private int canChooseSongNumber;
    /**
     * Gates every hideTab call. It starts true and nothing in this class changes it.
     */
    private boolean isHide = true;
    /**
     * Selects the texts and button behaviour in setUiBeforeShow; any value other than 1, 2 and 3
     * falls to the default case.
     */
    private int orderType;
    private OrderPayCompleteEntity orderPayCompleteEntity;
    /**
     * Drawable id for the fallback image, chosen from the award amount in setUiBeforeShow before
     * the popup image is handled.
     */
    private int placeholder;

    public PayCompleteNewDialog(Context context, int orderType, OrderPayCompleteEntity orderPayCompleteEntity) {
        super(context);
        this.orderType = orderType;
        this.orderPayCompleteEntity = orderPayCompleteEntity;
    }

    private void initView(View view) {
        titleTv = (CustomTextView) view.findViewById(R.id.title_tv);
        titleTTv = (BabushkaText) view.findViewById(R.id.title_t_tv);
        tMoneyTv = (CustomTextView) view.findViewById(R.id.t_money_tv);
        payCompleteImg = (RatioImageView) view.findViewById(R.id.pay_complete_img);
        bottomTopTv = (RTextView) view.findViewById(R.id.bottom_top_tv);
        backLiveTv = (RTextView) view.findViewById(R.id.back_live_tv);
        bottomBottomTv = (CustomTextView) view.findViewById(R.id.bottom_bottom_tv);
    }

    @Override
    public View onCreateView() {
        View customView = View.inflate(mContext, R.layout.dialog_pay_complete_new, null);
        initView(customView);
        return customView;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * 可点歌曲数
     */
    public void setCanChooseSongNumber(int canChooseSongNumber) {
        this.canChooseSongNumber = canChooseSongNumber;
    }

    public void setPayCompleteDialogCallBack(PayCompleteDialogCallBack payCompleteDialogCallBack) {
        this.payCompleteDialogCallBack = payCompleteDialogCallBack;
    }

    @Override
    public void setUiBeforeShow() {
        this.setCanceledOnTouchOutside(false);
        // Finishes the host Activity, so mContext must be an Activity or the cast throws
        // ClassCastException; hideTab is skipped for orderType 3.
        bottomTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payCompleteDialogCallBack != null && isHide && orderType != 3) {
                    payCompleteDialogCallBack.hideTab();
                }
                ((Activity) mContext).finish();
            }
        });
        // Unlike the top button, it also calls hideTab for orderType 3. For orderType 1 it closes
        // both song picking activities through AppManager before finishing the host.
        bottomBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payCompleteDialogCallBack != null && isHide) {
                    payCompleteDialogCallBack.hideTab();
                }
                if (orderType == 1) {
                    AppManager.getAppManager().finishActivity(LiveChooseSongActivity.class);
                    AppManager.getAppManager().finishActivity(LiveChooseSongVipActivity.class);
                }
                ((Activity) mContext).finish();
            }
        });
        // Runs the same steps as bottomBottomTv. In orderType 1 it replaces both other buttons
        // when no further song can be picked.
        backLiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payCompleteDialogCallBack != null && isHide) {
                    payCompleteDialogCallBack.hideTab();
                }
                if (orderType == 1) {
                    AppManager.getAppManager().finishActivity(LiveChooseSongActivity.class);
                    AppManager.getAppManager().finishActivity(LiveChooseSongVipActivity.class);
                }
                ((Activity) mContext).finish();
            }
        });

        switch (orderType) {
            case 1:
                titleTv.setText("点歌成功了!");
                bottomTopTv.setText("再点一首");
                bottomBottomTv.setText("知道了");
                // Subtracts the song just picked. With 2 available, 2 - 1 = 1 > 0 shows the two
                // bottom buttons; with 1, 1 - 1 = 0 shows only backLiveTv.
                if (canChooseSongNumber - 1 > 0) {
                    bottomTopTv.setVisibility(View.VISIBLE);
                    bottomBottomTv.setVisibility(View.VISIBLE);
                    backLiveTv.setVisibility(View.GONE);
                } else {
                    bottomTopTv.setVisibility(View.GONE);
                    bottomBottomTv.setVisibility(View.GONE);
                    backLiveTv.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                titleTv.setText("支付成功");
                // Only the top button is hidden or relabelled here; backLiveTv keeps the
                // visibility the layout gives it.
                bottomBottomTv.setVisibility(View.GONE);
                bottomTopTv.setText("回到活动");
                break;
            case 3:
                titleTv.setText("下单成功了!");
                bottomTopTv.setText("继续点单");
                bottomBottomTv.setText("知道了");
                break;
            default:
                titleTv.setText("下单成功了!");
                bottomTopTv.setText("继续");
                bottomBottomTv.setText("知道了");
                break;
        }

        // The award amount decides the title style and the fallback image. A null entity skips the
        // popup entirely and uses the plain title with the coin placeholder.
        if (orderPayCompleteEntity != null) {
            if (orderPayCompleteEntity.getAward_dub() != 0) {
                tMoneyTv.setVisibility(View.VISIBLE);
                titleTTv.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.GONE);
                // Builds the title from three pieces of the same size: dark text, the amount in
                // red, then the coin suffix. The pixel size from getDimension is truncated to int.
                // An award of 5 shows the prefix, a red 5, then the suffix.
                titleTTv.addPiece(BaseUtils.builderPiece("恭喜您获得了 ", Color.parseColor("#CC000000"), (int) mContext.getResources().getDimension(R.dimen.text_size_18sp)));
                titleTTv.addPiece(BaseUtils.builderPiece(orderPayCompleteEntity.getAward_dub() + "", Color.parseColor("#FFFF4747"), (int) mContext.getResources().getDimension(R.dimen.text_size_18sp)));
                titleTTv.addPiece(BaseUtils.builderPiece("  T币！", Color.parseColor("#CC000000"), (int) mContext.getResources().getDimension(R.dimen.text_size_18sp)));
                titleTTv.display();
                placeholder = R.drawable.img_pay_complete_t_placeholder;
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTTv.setVisibility(View.GONE);
                tMoneyTv.setVisibility(View.GONE);
                placeholder = R.drawable.img_pay_complete_placeholder;
            }

            if (orderPayCompleteEntity.getPopup() != null) {
                OrderPayCompletePopupEntity popupEntity = orderPayCompleteEntity.getPopup();
                // getData() is dereferenced without a null check, so a popup must carry data. A
                // non-empty URL is loaded with the placeholder passed along; otherwise the
                // placeholder is set directly, or the image is hidden if it is -1.
                if (!TextUtils.isEmpty(popupEntity.getData().getUrl())) {
                    ViewUtil.loadImg(mContext, popupEntity.getData().getUrl(), payCompleteImg, placeholder);
                } else {
                    if (placeholder != -1) {
                        payCompleteImg.setImageResource(placeholder);
                    } else {
                        payCompleteImg.setVisibility(View.GONE);
                    }
                }

                // Only a non-empty redirect URL makes the image clickable; tapping it opens that
                // URL and finishes the host Activity.
                if (!TextUtils.isEmpty(popupEntity.getRedirect_url())) {
                    payCompleteImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpPageManager.jumpUrlPage(mContext, popupEntity.getRedirect_url());
                            ((Activity) mContext).finish();
                        }
                    });
                }
            } else {
                // No popup, so the image shows the placeholder picked above by the same -1 rule.
                if (placeholder != -1) {
                    payCompleteImg.setImageResource(placeholder);
                } else {
                    payCompleteImg.setVisibility(View.GONE);
                }
            }
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTTv.setVisibility(View.GONE);
            tMoneyTv.setVisibility(View.GONE);
            payCompleteImg.setImageResource(R.drawable.img_pay_complete_t_placeholder);
        }
    }
}
