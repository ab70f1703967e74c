/*
 * Runs the comment panel of a live show: an edit box, a grid of paid comment themes that slides in
 * to replace an attachment panel, and a user list for @-mentions. show() stores the show id, user
 * and entry data, then starts three requests (live users, balance, theme list). All three, and the
 * later send request, reply through the one netCallBackListener, which routes each reply by URL to
 * its own handler. Sending needs the balance reply first. A themed comment is price-checked and
 * deducted from the local balance before the send request, and the send reply code then decides
 * whether to close the panel, re-fetch the balance or pass refund amounts on.
 */
package cn.zenrorio.dudumusic.show.view.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.AtUsersInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.IBalanceCallBack;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.entity.CommentThemeEntity;
import cn.zenrorio.dudumusic.show.entity.EntryShowEntity;
import cn.zenrorio.dudumusic.show.entity.LiveUserListBean;
import cn.zenrorio.dudumusic.show.entity.PayErrorEntity;
import cn.zenrorio.dudumusic.show.iface.AtUserItemListener;
import cn.zenrorio.dudumusic.show.iface.ChatAttachListener;
import cn.zenrorio.dudumusic.show.iface.CommentThemeClickListener;
import cn.zenrorio.dudumusic.show.manager.IMEntityManager;
import cn.zenrorio.dudumusic.show.manager.SilkBagEffectQueueManager;
import cn.zenrorio.dudumusic.show.view.LiveUserListView;
import cn.zenrorio.dudumusic.show.view.attach.ChatAttachDialogView;
import cn.zenrorio.dudumusic.show.view.commenttheme.CommentThemeItemView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.GridViewSwitcher;
import cn.zenrorio.dudumusic.widget.checkbox.CheckBoxView;
import cn.zenrorio.dudumusic.widget.iface.AdapterCallBack;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

/**
 * Implements IBalanceCallBack so ShowManager.reduceBalance and addBalance, which receive this
 * view, can push updated figures back through setBalance and setTMoney.
 */
public class CommentWindowView extends LinearLayout implements IBalanceCallBack, ViewInit {
    private ChatAttachDialogView chatAttachDialogView;
    private View blockComment;
    private View maskComment;
    private TextView tvDuCoin, tvBalance;
    private ImageView ivSwitchIcon;

    private LiveUserListView liveUserListView;

    private UserEntity userData;
    private GridViewSwitcher<CommentThemeEntity> gridViewSwitcher;
    private EditText etComment;

    private EntryShowEntity entryShowEntity;

    private View btnSend, btnAdd, btnRecharge;
    /**
     * Stays null until show() accepts its arguments; it is then sent with every live-user and
     * comment request.
     */
    private String showProgramId;

    private View blockThemeBottom;

    /**
     * Null until the first successful theme reply. Later replies are merged into this same list
     * object, so the grid's adapter keeps pointing at valid data.
     */
    private List<CommentThemeEntity> commentThemeList;
    /**
     * Null means a plain comment with no charge; non-null makes sendCommentAction check the theme
     * price and deduct it before sending.
     */
    private CommentThemeEntity currentCommentTheme;
    private View blockSwitch;

    /**
     * Filled only by a successful balance reply. While it is null, sendCommentAction refuses to
     * send, even a plain comment.
     */
    private BalanceEntity balanceEntity;
    private TextView tvRechargeTip;
    private View blockGoRecharge;
    private CheckBoxView cbBalance, cbTMoney;

    /**
     * 直播间用户列表
     */
    private LiveUserListBean liveUserList;

    /**
     * Each constructor ends in init(), so the layout is inflated and wired the same way whether
     * the view is built in code or from XML.
     */
    public CommentWindowView(Context context) {
        super(context);
        init();
    }

    public CommentWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CommentWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // Order matters: initData and initListener use the fields that initView looks up, and
        // calling them first would dereference null views.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_comment_window, this);
        liveUserListView = (LiveUserListView) findViewById(R.id.show_comment_user_list);
        chatAttachDialogView = (ChatAttachDialogView) findViewById(R.id.show_chat_attach_view);

        gridViewSwitcher = (GridViewSwitcher<CommentThemeEntity>) findViewById(R.id.show_comment_theme_switcher);
        btnAdd = findViewById(R.id.show_comment_add_btn);
        btnSend = findViewById(R.id.show_comment_theme_send);
        blockSwitch = findViewById(R.id.show_comment_theme_switch_block);
        blockThemeBottom = findViewById(R.id.show_comment_theme_bottom_block);

        blockGoRecharge = findViewById(R.id.show_comment_theme_go_recharge);

        maskComment = findViewById(R.id.show_comment_mask);
        blockComment = findViewById(R.id.show_comment_block);

        // Looks up the same id as blockGoRecharge, so both fields hold one view, and its clicks
        // are matched through btnRecharge.
        btnRecharge = findViewById(R.id.show_comment_theme_go_recharge);

        etComment = (EditText) findViewById(R.id.show_comment_edit);

        ivSwitchIcon = (ImageView) findViewById(R.id.show_comment_theme_switch);

        tvDuCoin = (TextView) findViewById(R.id.show_comment_theme_ducoin);
        tvBalance = (TextView) findViewById(R.id.show_comment_theme_balance);

        cbBalance = (CheckBoxView) findViewById(R.id.show_comment_theme_balance_checkbox);
        cbTMoney = (CheckBoxView) findViewById(R.id.show_comment_theme_tmoney_checkbox);

        tvRechargeTip = (TextView) findViewById(R.id.show_comment_theme_recharge_tip);
    }

    @Override
    public void initData() {
        // Height is screen width scaled by 222/376 plus a 48dp strip. On a 1080px-wide screen,
        // 1080 / 376 × 222 = 637.66, truncated to 637; if dipToPix(48) gives 144, the panel is
        // 781px tall.
        chatAttachDialogView.getLayoutParams().height = (int) (ViewUtil.getScreenWidth(getContext()) / 376f * 222) + ViewUtil.dipToPix(getContext(), 48f);
        chatAttachDialogView.requestLayout();
        // The theme grid copies the attachment panel's height, so switching between them does not
        // change the window's height. Its 48dp bottom padding keeps grid items out of the strip
        // that the bottom block covers.
        gridViewSwitcher.getLayoutParams().height = chatAttachDialogView.getLayoutParams().height;
        gridViewSwitcher.setPadding(gridViewSwitcher.getPaddingLeft(), gridViewSwitcher.getPaddingTop(), gridViewSwitcher.getPaddingRight(), ViewUtil.dipToPix(getContext(), 48f));
        gridViewSwitcher.requestLayout();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blockThemeBottom.getLayoutParams();
        // Uses the same 376:222 ratio without the 48dp, so in the example above the bottom block
        // starts 637px down, where the grid's padded strip begins.
        layoutParams.topMargin = (int) (ViewUtil.getScreenWidth(getContext()) / 376f * 222);
        blockThemeBottom.requestLayout();

        setEditPadding();
        chatAttachDialogView.setChatAttachListener(chatAttachListener);

        // Sets the pay-type checkboxes from the stored preference before any click can change it.
        initCheckBox();
    }

    @Override
    public void initListener() {
        btnAdd.setOnClickListener(onClickListener);
        btnSend.setOnClickListener(onClickListener);
        maskComment.setOnClickListener(onClickListener);
        btnRecharge.setOnClickListener(onClickListener);
        blockSwitch.setOnClickListener(onClickListener);
        etComment.setOnEditorActionListener(myEditorListener);
        etComment.addTextChangedListener(textWatcher);

        cbBalance.setOnClickListener(onClickListener);
        cbTMoney.setOnClickListener(onClickListener);

        tvDuCoin.setOnClickListener(onClickListener);
        tvBalance.setOnClickListener(onClickListener);
        tvRechargeTip.setOnClickListener(onClickListener);
    }

    private void initCheckBox() {
        // Stored value 0 or 1 selects balance and 2 selects TMoney. Any other value matches no
        // case and leaves both checkboxes as they were.
        int giftPayType = SPUtils.getGiftPayType(getContext());
        switch (giftPayType) {
            case 0:
            case 1:
                cbBalance.select();
                cbTMoney.unselect();
                break;
            case 2:
                cbBalance.unselect();
                cbTMoney.select();
                break;
        }
    }

    public void show(String showProgramId, UserEntity userData, EntryShowEntity entryShowEntity) {
        // An empty id or a null user or entry returns silently, so the panel stays hidden and the
        // fields keep their old values.
        if (StringUtil.isEmpty(showProgramId) || userData == null || entryShowEntity == null) {
            return;
        }
        this.userData = userData;
        this.entryShowEntity = entryShowEntity;
        this.showProgramId = showProgramId;

        // The context is cast to Activity here and in the later requests, so this view has to be
        // created with an Activity context. The three replies can arrive in any order because each
        // one is routed by its URL.
        ShowManager.requestLiveUserList((Activity) getContext(), showProgramId,
                BaseUtil.getUserToken(getContext()), netCallBackListener);

        HttpImpls.getBalance((Activity) getContext(),
                BaseUtil.getUserToken(getContext()),
                netCallBackListener);

        // The panel is shown before the theme list arrives. Until then the grid has no data, or
        // the previous list if the panel was opened before.
        ShowManager.showNormalBottomView(this, blockComment, maskComment);
        ShowManager.requestCommentThemeList((Activity) getContext(),
                BaseUtil.getUserToken(getContext()),
                netCallBackListener);
    }

    public void hidden() {
        ShowManager.hiddenNormalBottomView(this, blockComment, maskComment, null);
    }

    /**
     * Adds a non-empty comment to show()'s requirements. Because it goes through show(), it
     * repeats all three requests before prefilling the text.
     */
    public void setEditText(String comment, String showProgramId, UserEntity userData, EntryShowEntity entryShowEntity) {
        if (StringUtil.isEmpty(showProgramId) || StringUtil.isEmpty(comment) || userData == null || entryShowEntity == null) {
            return;
        }
        this.show(showProgramId, userData, entryShowEntity);
        etComment.setText(comment);
        // Puts the cursor after the prefilled text so that typing continues it. For example,
        // prefill "@Lin " leaves the cursor at index 5.
        etComment.setSelection(comment.length());
        etComment.performClick();
    }

    public boolean isShow() {
        // Reflects only this view's own visibility flag, not whether the bottom block has finished
        // animating.
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setBalance(double balance) {
        // A zero or negative balance shows the recharge tip. The label drops the fraction, so 12.9
        // is shown as "12".
        if (balance > 0) {
            tvRechargeTip.setVisibility(View.GONE);
        } else {
            tvRechargeTip.setVisibility(View.VISIBLE);
        }
        tvBalance.setText("" + (int) balance);
    }

    @Override
    public void setTMoney(double money) {
        // Truncated like the balance: 3.7 is shown as "3".
        tvDuCoin.setText("" + (int) money);
    }

    private void doClickMaskAction() {
        // Hides the panel and the keyboard together, so tapping outside leaves no keyboard open
        // over the show.
        hidden();
        BaseUtil.hiddenSoftKeybord(etComment);
    }

    private void doClickAddAction() {
        // Toggles the soft keyboard. The attachment and theme panels are left as they are.
        if (BaseUtil.isShowInputMethod(etComment)) {
            BaseUtil.hiddenSoftKeybord(etComment);
        } else {
            BaseUtil.showSoftKeybord(etComment);
        }
    }

    private void doSwitchAction() {
        // While the keyboard is open, the first tap only closes it; a second tap then switches
        // panels. The direction depends on whether the attachment panel is currently visible.
        if (BaseUtil.isShowInputMethod(etComment)) {
            BaseUtil.hiddenSoftKeybord(etComment);
        } else {
            if (chatAttachDialogView.getVisibility() == View.VISIBLE) {
                doSwitchToTheme();
            } else {
                doSwitchToAttach();
            }
        }
    }

    private void doSwitchToTheme() {
        // The icon slides right by its own width in 300ms. At the end its X is set to that same
        // offset and its image is swapped, so it rests where the slide finished.
        AnimationUtil.doSlidingAnim(ivSwitchIcon, 0, ivSwitchIcon.getWidth(), 0, 0, 300, false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivSwitchIcon.setX(ivSwitchIcon.getWidth());
                ivSwitchIcon.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.comment_theme_switch_use_icon));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The attachment panel slides off to the left and is set GONE only when the slide ends, so
        // it stays drawn while it moves.
        AnimationUtil.doSlidingOutToLeft(chatAttachDialogView, -ViewUtil.getScreenWidth(getContext()), false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chatAttachDialogView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The grid is made visible before its slide-in starts; otherwise the slide-in animation
        // would run on a view that is not drawn.
        gridViewSwitcher.setVisibility(View.VISIBLE);
        AnimationUtil.doSlidingInFromRight(gridViewSwitcher, ViewUtil.getScreenWidth(getContext()), false);

        // The block is made INVISIBLE so it takes part in layout. The posted run then reads
        // getHeight() after layout, when it is no longer the 0 of a GONE view, and uses it as the
        // slide distance.
        blockThemeBottom.setVisibility(View.INVISIBLE);
        blockThemeBottom.post(new Runnable() {
            @Override
            public void run() {
                blockThemeBottom.setVisibility(View.VISIBLE);
                AnimationUtil.doSlidingInFromBottom(blockThemeBottom, blockThemeBottom.getHeight(), false);
            }
        });
    }

    private void doSwitchToAttach() {
        // Mirror of doSwitchToTheme: the icon slides left by its width and ends pinned at X 0,
        // showing the other image.
        AnimationUtil.doSlidingAnim(ivSwitchIcon, 0, -ivSwitchIcon.getWidth(), 0, 0, 300, false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivSwitchIcon.setX(0);
                ivSwitchIcon.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.comment_theme_switch_unuse_icon));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The grid and the bottom block are set GONE only when the grid's slide-out ends, so both
        // stay drawn during the animation.
        AnimationUtil.doSlidingOutToRight(gridViewSwitcher, ViewUtil.getScreenWidth(getContext()), false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gridViewSwitcher.setVisibility(View.GONE);
                blockThemeBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        chatAttachDialogView.setVisibility(View.VISIBLE);
        AnimationUtil.doSlidingInFromLeft(chatAttachDialogView, ViewUtil.getScreenWidth(getContext()), 300, false);
        // The bottom block slides down at the same time as the grid leaves. Its GONE state is
        // applied by the grid's end listener above.
        AnimationUtil.doSlidingOutFromBottom(blockThemeBottom, blockThemeBottom.getHeight(), false, null);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a font color it cannot parse, and that
     * happens before currentCommentTheme is set, so a bad theme is never charged.
     */
    private void setTheme(NinePatchDrawable ninePatchDrawable, CommentThemeEntity entity) {
        this.selectNinePatchDrawable = ninePatchDrawable;
        etComment.setBackgroundDrawable(ninePatchDrawable);
        etComment.setTextColor(Color.parseColor(entity.getFontColor()));
        etComment.setHintTextColor(Color.parseColor(entity.getFontColor()));
        // Padding is set again because a nine-patch background applies its own padding when it
        // becomes the background, which would override the 15dp/2dp insets.
        setEditPadding();
        currentCommentTheme = entity;
    }

    private void closeTheme() {
        // Clearing the theme makes the next send plain and free. The text and hint colors and the
        // background go back to the defaults.
        currentCommentTheme = null;
        etComment.setTextColor(getResources().getColor(R.color.white));
        etComment.setHintTextColor(getResources().getColor(R.color.balance_lack));
        etComment.setBackgroundDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.show_comment_theme_edit_bg));
    }

    private void doJumpRechargeAction() {
        PaymentManager.jumpToRecharge(getContext());
    }

    private void doClickBalanceAction() {
        // Writes pay type 1 and re-reads it through initCheckBox, so the checkboxes show the
        // stored value rather than toggling on their own.
        SPUtils.setGiftPayType(getContext(), 1);
        initCheckBox();
    }

    private void doClickTMoneyAction() {
        // Same as the balance choice, but stores 2, so TMoney becomes the only selected box.
        SPUtils.setGiftPayType(getContext(), 2);
        initCheckBox();
    }

    /**
     * Only a result code of 1 is handled. The list is hidden when there are no default users, or
     * when the only one has the current user's token. The broad catch also absorbs runtime errors
     * such as a null token, leaving the list as it was.
     */
    private void doGetUserListCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                liveUserList = JSONParser
                        .getData(result, LiveUserListBean.class);
                if (liveUserList.getDefaultUsers() != null && liveUserList.getDefaultUsers().size() > 0) {
                    if (liveUserList.getDefaultUsers().size() == 1
                            && liveUserList.getDefaultUsers().get(0).getUsertoken()
                            .equals(BaseUtil.getUserToken(getContext()))) {
                        liveUserListView.setVisibility(View.GONE);
                    } else {
                        liveUserListView.setVisibility(View.VISIBLE);
                        liveUserListView.setData(atUserItemListener, liveUserList);
                    }
                } else {
                    liveUserListView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only result code 1 replaces balanceEntity and refreshes both labels. Any other code keeps
     * the previous entity and figures.
     */
    private void doGetBalanceCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                balanceEntity = JSONParser.getData(result, BalanceEntity.class);
                setBalance(balanceEntity.getMoney());
                setTMoney(balanceEntity.getDuMoney());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first success binds the list to the grid. Later successes merge the new entries into the
     * existing list through ShowManager and only ask the grid to redraw. A result code other than
     * 1 shows the network-error toast.
     */
    private void doGetCommentThemeCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                List<CommentThemeEntity> tempList = JSONParser.getDataList(result, new TypeToken<List<CommentThemeEntity>>() {
                }.getType());
                if (commentThemeList != null) {
                    ShowManager.updateCommentThemeListInfo(commentThemeList, tempList);
                    gridViewSwitcher.notifyData();
                } else {
                    commentThemeList = tempList;
                    gridViewSwitcher.setData(commentThemeList, itemClickListener, adapterCallBack, 0, false, false, 3, 6);
                }
            } else {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.network_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setEditPadding() {
        // Insets are 15dp left and right and 2dp top and bottom, built from one dip. If
        // dipToPix(1) returns 3, the padding is 45, 6, 45, 6 pixels.
        int factor = ViewUtil.dipToPix(getContext(), 1);
        etComment.setPadding(15 * factor, 2 * factor, 15 * factor, 2 * factor);
    }

    /**
     * Code 1 clears the text and closes the keyboard and the panel. Code -2 re-fetches the balance
     * and shows the low-balance toast and tip. Code -3 passes the money and DuMoney from the error
     * reply to ShowManager.addBalance together with the local balance. Any other code does
     * nothing.
     */
    private void doSendCommentCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            if (code == 1) {
                etComment.setText("");
                BaseUtil.hiddenSoftKeybord(etComment);
                hidden();
            } else if (code == -2) {
                HttpImpls.getBalance((Activity) getContext(), BaseUtil.getUserToken(getContext()), netCallBackListener);
                ViewUtil.showToast(getContext(), getResources().getString(R.string.gift_balance_lack));
                BaseViewUtil.openBalanceLackTip((Activity) getContext());
            } else if (code == -3) {
                PayErrorEntity payErrorEntity = JSONParser.getData(result, PayErrorEntity.class);
                ShowManager.addBalance(payErrorEntity.getMoney(), payErrorEntity.getDuMoney(), balanceEntity, CommentWindowView.this);
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is hidden first, even when the comment then turns out to be empty.
     */
    private void sendCommentAction() {
        BaseUtil.hiddenSoftKeybord(etComment);
        String comment = etComment.getText().toString().trim();
        if (StringUtil.isEmpty(comment)) {
            ViewUtil.showToast(getContext(), getResources().getString(R.string.show_comment_can_not_be_null));
        } else {
            // The balance reply has to have arrived even for a plain comment, since balanceEntity
            // is null until then.
            if (userData == null || balanceEntity == null) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
                return;
            }

            // The text is rewritten with the user's register day before it is sent, and the
            // rewritten text goes both into the IM entity and into the request.
            comment = ShowManager.replaceIamInTingGo(comment, userData.getRegisterDay());
            // "money" is the pay type for plain comments. A themed comment replaces it with
            // whatever reduceBalance returns.
            String payType = "money";
            QQIMBaseInfo qqParamsEntity;

            if (currentCommentTheme != null) {
                // When the price check fails, the low-balance tip opens and nothing is deducted or
                // sent.
                if (!ShowManager.checkPrice(getContext(), balanceEntity, currentCommentTheme.getPrice())) {
                    BaseViewUtil.openBalanceLackTip((Activity) getContext());
                    return;
                }
                // The price is deducted from the local balance before the server replies. A -3
                // reply is then handled through addBalance in doSendCommentCallBack.
                payType = ShowManager.reduceBalance(getContext(), currentCommentTheme.getPrice(), 0, SilkBagEffectQueueManager.discountRatio, balanceEntity, this);
                qqParamsEntity = IMEntityManager.setQQCommentInfo(comment, userData, currentCommentTheme);
            } else {
                qqParamsEntity = IMEntityManager.setQQCommentInfo(comment, userData);
            }
            // An unthemed comment sends an empty theme id. currentCommentTheme is read again at
            // this point, so it must not change between the deduction above and this call.
            ShowManager.requestSendComment(qqParamsEntity, (Activity) getContext(),
                    getContext(), showProgramId, "2", BaseUtil.getUserToken(getContext()),
                    null, comment, Constant.SHOPNAME, BaseUtil.getNickName(getContext()),
                    "", "false", currentCommentTheme == null ? "" : currentCommentTheme.getThemeId(), payType, null, netCallBackListener);
        }
    }

    /**
     * A single listener handles every tappable view. A tap reported as a fast double click is
     * dropped before dispatch, so a double tap on send makes one request. Each label acts like its
     * checkbox.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (v == btnAdd) {
                doClickAddAction();
            } else if (v == btnSend) {
                sendCommentAction();
            } else if (v == maskComment) {
                doClickMaskAction();
            } else if (v == blockSwitch) {
                doSwitchAction();
            } else if (v == btnRecharge || v == tvRechargeTip) {
                doJumpRechargeAction();
            } else if (v == cbBalance || v == tvBalance) {
                doClickBalanceAction();
            } else if (v == cbTMoney || v == tvDuCoin) {
                doClickTMoneyAction();
            }
        }
    };
    private AtUserItemListener atUserItemListener = new AtUserItemListener() {
        @Override
        public void onItemClick(String atUserName) {
            // Input of 70 characters or more ignores the pick. If the text holds an '@', the part
            // from the last '@' to the end is compared with the picked name. If that part is not
            // inside the name, the name is appended. If it equals the name's own last '@' part,
            // the name is also appended. Otherwise the partial part is replaced. Example: text "hi
            // @Li" and pick "@Lin " gives "hi @Lin ". Only the last partial part is swapped, not
            // earlier mentions.
            if (etComment.getText().length() < 70) {
                String oldComment = etComment.getText().toString();
                int index = oldComment.lastIndexOf("@");
                if (index != -1) {
                    if (atUserName.indexOf(oldComment
                            .substring(index, oldComment.length())) == -1) {
                        etComment.setText(oldComment + atUserName);
                    } else {
                        if (oldComment.substring(index, oldComment.length()).equals(
                                atUserName.substring(atUserName.lastIndexOf("@"), atUserName.length()))) {
                            etComment.setText(oldComment + atUserName);
                        } else {
                            etComment.setText(oldComment.substring(0, index) + atUserName);
                        }
                    }
                } else {
                    etComment.setText(oldComment + atUserName);
                }
                etComment.setSelection(etComment.getText().length());
                // After a pick, the list is refilled with the full default users. The setText
                // calls above also run the text watcher, which reacts to the new text first.
                liveUserListView.setVisibility(View.VISIBLE);
                liveUserListView.initData(liveUserList.getDefaultUsers());
            }
        }
    };
    /**
     * Left empty because taps on theme items reach commentThemeClickListener, which the adapter
     * hands to each item view.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View v, View view, int viewType) {
        }
    };
    /**
     * Written by setTheme with the drawable of the chosen theme.
     */
    protected NinePatchDrawable selectNinePatchDrawable = null;
    /**
     * Builds one CommentThemeItemView per grid cell and binds each entity to it together with
     * commentThemeClickListener.
     */
    private AdapterCallBack<CommentThemeEntity> adapterCallBack = new AdapterCallBack<CommentThemeEntity>() {
        @Override
        public View createItemView() {
            return new CommentThemeItemView(getContext());
        }

        @Override
        public void setData(View view, CommentThemeEntity entity, int position, int viewType) {
            CommentThemeItemView itemView = (CommentThemeItemView) view;
            itemView.setData(entity, commentThemeClickListener);
        }
    };
    private CommentThemeClickListener commentThemeClickListener = new CommentThemeClickListener() {
        @Override
        public void onItemClick(CommentThemeEntity commentThemeEntity, NinePatchDrawable ninePatchDrawable) {
            // A null drawable from an item turns theming off. Any drawable applies that item's
            // theme and makes the next send paid.
            if (ninePatchDrawable != null) {
                setTheme(ninePatchDrawable, commentThemeEntity);
            } else {
                closeTheme();
            }
        }
    };
    /**
     * One listener for all four requests. Each URL is passed through BaseUtil.getGetUrl before it
     * is compared, and unmatched URLs are ignored.
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String url, String result) {
            url = BaseUtil.getGetUrl(url);
            if (ApiConstant.GET_LIVE_USER_LIST.equals(url)) {
                doGetUserListCallBack(result);
            } else if (ApiConstant.BALANCE_GET.equals(url)) {
                doGetBalanceCallBack(result);
            } else if (ApiConstant.GET_COMMENT_THEME.equals(url)) {
                doGetCommentThemeCallBack(result);
            } else if (ApiConstant.SENDCOMMENT_URL.equals(url)) {
                doSendCommentCallBack(result);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String result) {
        }
    };
    private TextView.OnEditorActionListener myEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Text that is blank, or equal to the hint string, counts as empty and only shows a
            // toast. Returning false lets the input method carry on with its own handling of the
            // action.
            if (actionId == EditorInfo.IME_ACTION_SEND) {

                if (StringUtil.isEmpty(v.getText().toString().trim()) || v.getText().toString().trim().equals(getResources().getString(R.string.show_comment_hint))) {
                    etComment.setHint(getResources().getString(R.string.show_comment_hint));
                    Toast.makeText(getContext(), getResources().getString(R.string.show_comment_can_not_be_null), Toast.LENGTH_SHORT).show();
                } else {
                    sendCommentAction();
                }

            }
            return false;
        }
    };
    private ChatAttachListener chatAttachListener = new ChatAttachListener() {
        @Override
        public void onJumpToOtherPage() {
            hidden();
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // Empty text leaves the user list as it is. Text ending in a space shows the full
            // default list again, for example just after a picked name "@Lin ".
            if (StringUtil.isEmpty(text.toString())) {
            } else {
                if (text.toString().substring(text.length() - 1, text.length()).equals(" ")) {
                    if (liveUserList != null && liveUserList.getDefaultUsers() != null
                            && liveUserList.getDefaultUsers().size() > 0) {
                        liveUserListView.setVisibility(View.VISIBLE);
                        liveUserListView.initData(liveUserList.getDefaultUsers());
                    }
                } else {
                    // Filtering uses the part from the last '@' to the end. For example, "hi @Li"
                    // filters by "@Li"; with no matches the list becomes INVISIBLE and keeps its
                    // space. If that part has a space, as in "hi @Li x", the list is left
                    // unchanged.
                    int index = text.toString().lastIndexOf("@");
                    if (index != -1) {
                        if (text.toString()
                                .substring(index, text.length()).indexOf(" ") == -1) {
                            liveUserListView.mateAtUserData(
                                    text.toString().substring(index, text.length()));
                            if (liveUserListView.getMateUserList() != null
                                    && liveUserListView.getMateUserList().size() > 0) {
                                liveUserListView.setVisibility(View.VISIBLE);
                                liveUserListView.initData(liveUserListView.getMateUserList());
                            } else {
                                liveUserListView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // With no '@' anywhere, the full default list is bound again together with
                        // the pick listener.
                        if (liveUserList != null && liveUserList.getDefaultUsers() != null
                                && liveUserList.getDefaultUsers().size() > 0) {
                            liveUserListView.setVisibility(View.VISIBLE);
                            liveUserListView.setData(atUserItemListener, liveUserList);
                        }
                    }
                }
            }
        }
    };

}
