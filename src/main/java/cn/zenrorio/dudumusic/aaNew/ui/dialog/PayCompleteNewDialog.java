/*
 * Shows a shorter paid-order confirmation with up to two bottom buttons, a title that turns into a
 * reward sentence when T-coins were awarded, and a promo image. The constructor stores the order
 * type and the optional entity. onCreateView inflates the layout and caches views via initView,
 * and setUiBeforeShow then wires clicks and fills content. The remaining song count is read inside
 * setUiBeforeShow, so setCanChooseSongNumber must be called before that runs, while the callback
 * is read only at click time.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.aaNew.entity.OrderPayCompletePopupEntity;
import cn.zenrorio.dudumusic.aaNew.interfaces.PayCompleteDialogCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveChooseSongActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveChooseSongVipActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.ui.view.RTextView;

/**
 * 描述：支付成功弹窗
 */

public class PayCompleteNewDialog extends BaseDialog {
    private CustomTextView titleTv, tMoneyTv, bottomBottomTv;
    private BabushkaText titleTTv;
    private RatioImageView payCompleteImg;
    private boolean isHide = true;
    private int orderType;
    /**
     * Defaults to 0, which hides the "再点一首" button for type 1 unless a positive count was set
     * first.
     */
    private int canChooseSongNumber;
    private PayCompleteDialogCallBack payCompleteDialogCallBack;
    private OrderPayCompleteEntity orderPayCompleteEntity;
    /**
     * Set to the T-coin or the plain drawable depending on the award; used as the loading fallback
     * and as the image when no popup URL is given.
     */
    private int placeholder;
    private RTextView bottomTopTv;

    public PayCompleteNewDialog(Context context, int orderType, OrderPayCompleteEntity orderPayCompleteEntity) {
        super(context);
        this.orderType = orderType;
        this.orderPayCompleteEntity = orderPayCompleteEntity;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_pay_complete_new, null);
        initView(view);
        return view;
    }

    @Override
    public void onBackPressed() {
        //不给操作
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        // Finishes the hosting activity, so mContext must be an Activity; hideTab runs only when a
        // callback is set and the order type is not 3.
        bottomTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payCompleteDialogCallBack != null && isHide && orderType != 3) {
                    payCompleteDialogCallBack.hideTab();
                }
                ((Activity) mContext).finish();
            }
        });

        // Unlike the top button, this one calls hideTab for type 3 too. For type 1 it also closes
        // both song-picking screens through DNApplication before finishing.
        bottomBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payCompleteDialogCallBack != null && isHide) {
                    payCompleteDialogCallBack.hideTab();
                }
                if (orderType == 1) {
                    DNApplication.getInstance().finishActivity(LiveChooseSongVipActivity.class);
                    DNApplication.getInstance().finishActivity(LiveChooseSongActivity.class);
                }
                ((Activity) mContext).finish();
            }
        });

        // Only titles, button texts and button visibility differ by type; type 2 hides the bottom
        // button and keeps just the top one.
        switch (orderType) {
            case 1://选歌
                titleTv.setText("点歌成功了!");
                bottomTopTv.setText("再点一首");
                bottomBottomTv.setText("知道了");
                // For example, a count of 2 shows the button, while 0 or a negative count hides
                // it.
                if (canChooseSongNumber > 0) {
                    bottomTopTv.setVisibility(View.VISIBLE);
                } else {
                    bottomTopTv.setVisibility(View.GONE);
                }
                break;
            case 2:
                titleTv.setText("支付成功");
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
        if (orderPayCompleteEntity != null) {
            // A non-zero award hides the plain title and shows the rich titleTTv, built from three
            // 18sp pieces with the amount in red. For example, award_dub 10 reads "恭喜您获得了 10
            // T币！".
            if (orderPayCompleteEntity.getAward_dub() != 0) {
                tMoneyTv.setVisibility(View.VISIBLE);
                titleTTv.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.GONE);
                titleTTv.addPiece(BaseUtils.builderPiece("恭喜您获得了 ", Color.parseColor("#CC000000"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_18sp)));
                titleTTv.addPiece(BaseUtils.builderPiece(orderPayCompleteEntity.getAward_dub() + "", Color.parseColor("#FFFF4747"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_18sp)));
                titleTTv.addPiece(BaseUtils.builderPiece("  T币！", Color.parseColor("#CC000000"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_18sp)));
                titleTTv.display();
                placeholder = R.drawable.img_pay_complete_t_placeholder;
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTTv.setVisibility(View.GONE);
                tMoneyTv.setVisibility(View.GONE);
                placeholder = R.drawable.img_pay_complete_placeholder;
            }
            // A popup URL loads with the placeholder as fallback, and an empty URL shows the
            // placeholder itself. A redirect URL makes a tap on the image open that page and
            // finish the activity.
            if (orderPayCompleteEntity.getPopup() != null) {
                OrderPayCompletePopupEntity popupEntity = orderPayCompleteEntity.getPopup();
                if (!TextUtils.isEmpty(popupEntity.getData().getUrl())) {
                    ViewUtil.loadImg(mContext, popupEntity.getData().getUrl(), payCompleteImg, placeholder);
                } else {
                    if (placeholder != -1) {
                        payCompleteImg.setImageResource(placeholder);
                    } else {
                        payCompleteImg.setVisibility(View.GONE);
                    }
                }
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
                if (placeholder != -1) {
                    payCompleteImg.setImageResource(placeholder);
                } else {
                    payCompleteImg.setVisibility(View.GONE);
                }
            }
        } else {
            // Without an entity the plain title is shown, both reward views are hidden and the
            // T-coin placeholder is used as the image.
            titleTv.setVisibility(View.VISIBLE);
            titleTTv.setVisibility(View.GONE);
            tMoneyTv.setVisibility(View.GONE);
            payCompleteImg.setImageResource(R.drawable.img_pay_complete_t_placeholder);
        }
    }


    /**
     * The casts assume the view types declared in dialog_pay_complete_new.
     */
    private void initView(View view) {
        titleTv = (CustomTextView) view.findViewById(R.id.title_tv);
        titleTTv = (BabushkaText) view.findViewById(R.id.title_t_tv);
        tMoneyTv = (CustomTextView) view.findViewById(R.id.t_money_tv);
        payCompleteImg = (RatioImageView) view.findViewById(R.id.pay_complete_img);
        bottomTopTv = (RTextView) view.findViewById(R.id.bottom_top_tv);
        bottomBottomTv = (CustomTextView) view.findViewById(R.id.bottom_bottom_tv);
    }

    /**
     * Read at click time, so it can be set any time before a tap; leaving it null means no hideTab
     * calls.
     */
    public void setPayCompleteDialogCallBack(PayCompleteDialogCallBack payCompleteDialogCallBack) {
        this.payCompleteDialogCallBack = payCompleteDialogCallBack;
    }

    /**
     * Must be called before setUiBeforeShow runs, since that method reads the count once to decide
     * the top button's visibility for type 1.
     */
    public void setCanChooseSongNumber(int canChooseSongNumber) {
        this.canChooseSongNumber = canChooseSongNumber;
    }
}
