/*
 * Shows a modal confirmation after a paid order and picks the title, bottom buttons, T-coin reward
 * line and promo image from an integer order type and an optional pay-result entity. The
 * constructor only stores those two values. onCreateView inflates the layout and caches its views
 * through initView. setUiBeforeShow then wires every button and sets texts and visibility, so it
 * relies on initView having run. The buttons finish the hosting activity, sometimes after closing
 * a song-picking screen or calling the HideTab callback, while type 8 leaves the activity open on
 * every button but the left one.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompletePopupEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveChooseSongActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.activity.qiangge.ChooseSongActivity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.ui.view.RTextView;

/**
 * 描述：支付成功弹窗
 */

public class PayCompleteDialog extends BaseDialog {
    private CustomTextView titleTv, bottomBottomTv;
    private BabushkaText tMoneyTv, bookSeatTipTv;
    private AppCompatImageView payCompleteImg, payCompleteTopImg;
    private RTextView leftBtnTv, rightBtnTv, bookSeatTv, bottomTopTv;
    private LinearLayout bookSeatTipLayout, bottomLayout, bottomControlLayout;
    /**
     * Cleared only for order type 3, which stops the right, top, bottom and seat buttons from
     * calling hideTab; the left button does not read it.
     */
    private boolean isHide = true;
    /**
     * Optional callback; each listener checks it for null at click time, so setHideTab may be
     * called any time before a tap.
     */
    private HideTab hideTab;
    /**
     * Values handled specially are 1, 2, 3 and 8; any other value gets the default ordering
     * layout, and 3 also ends in that default case after its own steps.
     */
    private int orderType;
    private OrderPayCompleteEntity orderPayCompleteEntity;
    /**
     * Fallback drawable for the promo image; -1 means no fallback, and then the image view is
     * hidden instead of showing a drawable.
     */
    private int placeholder;

    /**
     * The entity may be null; setUiBeforeShow null-checks it before every read.
     */
    public PayCompleteDialog(Context context, int orderType, OrderPayCompleteEntity orderPayCompleteEntity) {
        super(context);
        this.orderType = orderType;
        this.orderPayCompleteEntity = orderPayCompleteEntity;
    }

    @Override
    public View onCreateView() {
        // setUiBeforeShow dereferences the fields that initView fills, so it must run after this.
        View view = View.inflate(mContext, R.layout.dialog_pay_complete, null);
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
        // Type 1 also closes ChooseSongActivity through DNApplication, and type 3 calls hideTab
        // without looking at isHide. Every type then finishes the hosting activity, which requires
        // mContext to be an Activity.
        leftBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType == 1) {
                    DNApplication.getInstance().finishActivity(ChooseSongActivity.class);
                } else if (orderType == 3) {
                    if (hideTab != null) {
                        hideTab.hideTab();
                    }
                }
                ((Activity) mContext).finish();
            }
        });
        // Calls hideTab only while isHide is true, so type 3 skips it. For type 8 nothing else
        // happens; otherwise the activity is finished, and type 1 first clears the static
        // Constant.ISBACKKEY flag.
        rightBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideTab != null && isHide) {
                    hideTab.hideTab();
                }
                if (orderType != 8) {
                    if (orderType == 1) {
                        Constant.ISBACKKEY = false;
                    }
                    ((Activity) mContext).finish();
                }
            }
        });
        // Same steps as the right button.
        bottomTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideTab != null && isHide) {
                    hideTab.hideTab();
                }
                if (orderType != 8) {
                    if (orderType == 1) {
                        Constant.ISBACKKEY = false;
                    }
                    ((Activity) mContext).finish();
                }
            }
        });
        // Same as the right button, but before finishing it also closes LiveChooseSongActivity
        // through DNApplication.
        bottomBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideTab != null && isHide) {
                    hideTab.hideTab();
                }
                if (orderType != 8) {
                    if (orderType == 1) {
                        Constant.ISBACKKEY = false;
                    }
                    DNApplication.getInstance().finishActivity(LiveChooseSongActivity.class);
                    ((Activity) mContext).finish();
                }
            }
        });
        // Made visible only in case 8, and with orderType 8 the check below skips finishing, so a
        // tap there only calls hideTab.
        bookSeatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideTab != null && isHide) {
                    hideTab.hideTab();
                }
                if (orderType != 8) {
                    if (orderType == 1) {
                        Constant.ISBACKKEY = false;
                    }
                    ((Activity) mContext).finish();
                }
            }
        });
        // Type 1 shows bottomLayout; types 2, 3 and default show bottomControlLayout; type 8 hides
        // both and shows bookSeatTv.
        switch (orderType) {
            case 1://选歌
                titleTv.setText("点歌成功了!");
                bottomBottomTv.setText("知道了");
                bottomTopTv.setText("再点一首");
                payCompleteTopImg.setVisibility(View.GONE);
                if (orderPayCompleteEntity != null) {
                    // The "再点一首" button appears only when remain_count is above zero, e.g. 1 shows
                    // it and 0 hides it; with a null entity its visibility from the layout is left
                    // as is.
                    if (orderPayCompleteEntity.getRemain_count() > 0) {
                        bottomTopTv.setVisibility(View.VISIBLE);
                    } else {
                        bottomTopTv.setVisibility(View.GONE);
                    }
                }
                bottomLayout.setVisibility(View.VISIBLE);
                bottomControlLayout.setVisibility(View.GONE);
                bookSeatTv.setVisibility(View.GONE);
                break;
            case 2:
                titleTv.setText("购票成功了!");
                leftBtnTv.setVisibility(View.GONE);
                // With the left button gone the right button stands alone, so it gets a
                // bottom-left corner radius of 16dp converted to pixels.
                rightBtnTv.getHelper().setCornerRadiusBottomLeft(BaseUtils.dp2px(mContext, 16.0f));
                rightBtnTv.setText("回到活动");
                bottomLayout.setVisibility(View.GONE);
                bottomControlLayout.setVisibility(View.VISIBLE);
                bookSeatTv.setVisibility(View.GONE);
                break;
            case 8:
                titleTv.setText("您的订位正在等待商家确认！");
                payCompleteTopImg.setBackgroundResource(R.drawable.icon_booking_seat_pay_complete);
                // Cleared first so the two pieces are not appended to earlier text; the first
                // piece is red and the second dark grey, both 14sp.
                bookSeatTipTv.reset();
                bookSeatTipTv.addPiece(BaseUtils.builderPiece("请务必打开听果音乐App推送开关", Color.parseColor("#FFFF4747"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bookSeatTipTv.addPiece(BaseUtils.builderPiece("，商家确认结果将会第一时间通过推送通知您。", Color.parseColor("#FF333333"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bookSeatTipTv.display();
                bookSeatTipLayout.setVisibility(View.VISIBLE);
                tMoneyTv.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomControlLayout.setVisibility(View.GONE);
                bookSeatTv.setVisibility(View.VISIBLE);
                break;
            case 3:
                // No break: type 3 runs these steps and then falls into the default case, which
                // sets the title and both button texts.
                isHide = false;
                bottomLayout.setVisibility(View.GONE);
                bottomControlLayout.setVisibility(View.VISIBLE);
                bookSeatTv.setVisibility(View.GONE);
                //之后同点单处理
            default://点餐
                titleTv.setText("下单成功了!");
                leftBtnTv.setText("回到现场");
                rightBtnTv.setText("继续点单");
                bottomLayout.setVisibility(View.GONE);
                bottomControlLayout.setVisibility(View.VISIBLE);
                bookSeatTv.setVisibility(View.GONE);
                break;
        }
        // In the type 1 branch placeholder is always one of the two drawables, so with no popup or
        // an empty image URL the image shows that drawable.
        if (orderType == 1) {//选歌特殊处理
            // Any non-zero award, negative too, builds the reward line from three 16sp pieces with
            // the amount in red. For example, award_dub 20 reads "真棒！您获得了 20  T币！快用它…". It also
            // switches the fallback to the T-coin placeholder.
            if (orderPayCompleteEntity != null && orderPayCompleteEntity.getAward_dub() != 0) {
                tMoneyTv.setVisibility(View.VISIBLE);
                tMoneyTv.addPiece(BaseUtils.builderPiece("真棒！您获得了 ", Color.parseColor("#CC000000"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_16sp)));
                tMoneyTv.addPiece(BaseUtils.builderPiece(orderPayCompleteEntity.getAward_dub() + "", Color.parseColor("#FFFF4747"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_16sp)));
                tMoneyTv.addPiece(BaseUtils.builderPiece("  T币！快用它来给你喜欢的歌手赠送小礼物发弹幕吧！", Color.parseColor("#CC000000"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_16sp)));
                tMoneyTv.display();
                placeholder = R.drawable.img_pay_complete_t_placeholder;
            } else {
                tMoneyTv.setVisibility(View.GONE);
                placeholder = R.drawable.img_pay_complete_placeholder;
            }
            // A popup image URL is loaded with the placeholder as fallback, and an empty URL shows
            // the placeholder directly. The click listener is attached only when a redirect URL
            // exists; a tap opens it through JumpPageManager and then finishes the activity.
            if (orderPayCompleteEntity != null && orderPayCompleteEntity.getPopup() != null) {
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
        } else {//其他类型
            // Without a reward, other types set placeholder to -1, so a missing popup or an empty
            // image URL hides the image. For example, type 2 with award_dub 0 and a null popup
            // ends with payCompleteImg GONE.
            if (orderPayCompleteEntity != null && orderPayCompleteEntity.getAward_dub() != 0) {
                tMoneyTv.setVisibility(View.VISIBLE);
                tMoneyTv.addPiece(BaseUtils.builderPiece("真棒！您获得了 ", Color.parseColor("#CC000000"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_16sp)));
                tMoneyTv.addPiece(BaseUtils.builderPiece(orderPayCompleteEntity.getAward_dub() + "", Color.parseColor("#FFFF4747"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_16sp)));
                tMoneyTv.addPiece(BaseUtils.builderPiece("  T币！快用它来给你喜欢的歌手赠送小礼物发弹幕吧！", Color.parseColor("#CC000000"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_16sp)));
                tMoneyTv.display();
                placeholder = R.drawable.img_pay_complete_t_placeholder;
            } else {
                // Type 8 already hid tMoneyTv in the switch, so it is skipped here.
                if (orderType != 8) {
                    tMoneyTv.setVisibility(View.GONE);
                }
                placeholder = -1;
            }
            if (orderPayCompleteEntity != null && orderPayCompleteEntity.getPopup() != null) {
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
                // Same redirect handling as in the type 1 branch.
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
        }

    }


    /**
     * The casts assume the view types declared in dialog_pay_complete; a different type in the
     * layout throws ClassCastException here.
     */
    private void initView(View view) {
        titleTv = (CustomTextView) view.findViewById(R.id.title_tv);
        tMoneyTv = (BabushkaText) view.findViewById(R.id.t_money_tv);
        payCompleteImg = (AppCompatImageView) view.findViewById(R.id.pay_complete_img);
        leftBtnTv = (RTextView) view.findViewById(R.id.left_btn_tv);
        rightBtnTv = (RTextView) view.findViewById(R.id.right_btn_tv);
        bookSeatTipLayout = (LinearLayout) view.findViewById(R.id.book_seat_tip_layout);
        bookSeatTipTv = (BabushkaText) view.findViewById(R.id.book_seat_tip_tv);
        payCompleteTopImg = (AppCompatImageView) view.findViewById(R.id.pay_complete_top_img);
        bookSeatTv = (RTextView) view.findViewById(R.id.book_seat_tv);
        bottomTopTv = (RTextView) view.findViewById(R.id.bottom_top_tv);
        bottomBottomTv = (CustomTextView) view.findViewById(R.id.bottom_bottom_tv);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        bottomControlLayout = (LinearLayout) view.findViewById(R.id.bottom_control_layout);
    }

    public void setHideTab(HideTab hideTab) {
        this.hideTab = hideTab;
    }

    /**
     * Implemented by the caller; the button handlers above invoke it under the isHide and
     * orderType rules described there.
     */
    public interface HideTab {
        void hideTab();
    }

}
