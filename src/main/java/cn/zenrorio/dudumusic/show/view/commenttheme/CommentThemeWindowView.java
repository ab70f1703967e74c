/*
 * A bottom panel for writing a themed comment in a live show. It inflates its layout and starts
 * hidden. Once setData runs, it requests the theme list and the user's balance, and both replies
 * come back through one shared network callback that routes them by URL. Picking a theme in the
 * grid restyles the edit box and records that theme. Sending checks the theme price against the
 * last fetched balance and posts the comment; the reply then either closes the panel through the
 * listeners or refreshes or restores the balance. setData must come before any send, switch or
 * finish, since the listeners and programId come from it, and setEntryShowInfo must supply a user
 * or sending is skipped.
 */
package cn.zenrorio.dudumusic.show.view.commenttheme;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import cn.zenrorio.dudumusic.show.entity.LiveUserListBean;
import cn.zenrorio.dudumusic.show.entity.PayErrorEntity;
import cn.zenrorio.dudumusic.show.iface.AtUserItemListener;
import cn.zenrorio.dudumusic.show.iface.CommentThemeClickListener;
import cn.zenrorio.dudumusic.show.iface.CommentThemeListener;
import cn.zenrorio.dudumusic.show.iface.SendCommentThemeListener;
import cn.zenrorio.dudumusic.show.manager.IMEntityManager;
import cn.zenrorio.dudumusic.show.manager.SilkBagEffectQueueManager;
import cn.zenrorio.dudumusic.show.view.LiveUserListView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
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

public class CommentThemeWindowView extends LinearLayout implements IBalanceCallBack, ViewInit {

    /**
     * inflate(layout, this) attaches to this view and returns it, so root is this panel itself; a
     * tap that no child consumes lands here and closes the panel.
     */
    private View root;
    private LiveUserListView atUserListView;
    private EditText etComment;
    private ImageView btnSwitch;
    private GridViewSwitcher<CommentThemeEntity> gridViewSwitcher;
    private TextView tvBalance;
    private TextView tvDuCoin;
    private TextView btnSend;
    private View btnRecharge;

    private CheckBoxView cbBalance;
    private CheckBoxView cbTMoney;
    private View blockSwitch;
    private View blockBottom;
    private TextView tvRechargeTip;

    /**
     * Stays null until the first successful theme reply; later replies are merged into this same
     * list so the grid's data object never changes.
     */
    private List<CommentThemeEntity> commentThemeList;

    private String programId;
    /**
     * Background of the last theme picked; it is passed to the send listener when the comment
     * succeeds.
     */
    private NinePatchDrawable selectNinePatchDrawable = null;

    /**
     * Null means a plain comment: no price check, pay type "money" and an empty theme id in the
     * request.
     */
    private CommentThemeEntity currentCommentTheme;
    private CommentThemeListener commentThemeListener;
    private SendCommentThemeListener sendCommentThemeListener;
    private LiveUserListBean liveUserListData;
    private UserEntity userData;
    /**
     * Null until the first successful balance reply; the price check, the pay calls and the
     * listeners all receive this object.
     */
    private BalanceEntity balanceEntity;


    /**
     * The grid builds one CommentThemeItemView per cell and binds each to the shared theme click
     * listener, which is how a tap reaches this panel.
     */
    private AdapterCallBack<CommentThemeEntity> adapterCallBack = new AdapterCallBack<CommentThemeEntity>() {
        @Override
        public View createItemView() {
            CommentThemeItemView item = new CommentThemeItemView(getContext());
            return item;
        }

        @Override
        public void setData(View view, CommentThemeEntity data, int layoutPosition, int dataPosition) {
            CommentThemeItemView item = (CommentThemeItemView)view;
            item.setData(data, commentThemeClickListener);
        }
    };

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int layoutPosition, View view, View innerView, int dataPosition) {
        }
    };

    private CommentThemeClickListener commentThemeClickListener = new CommentThemeClickListener() {
        @Override
        public void onItemClick(CommentThemeEntity data, NinePatchDrawable ninePatchDrawable) {
            // A tap with no drawable is ignored, so the previous theme stays selected. The font
            // color must be a string Color.parseColor accepts, otherwise it throws.
            if (ninePatchDrawable != null) {
                selectNinePatchDrawable = ninePatchDrawable;
                etComment.setBackgroundDrawable(selectNinePatchDrawable);
                etComment.setTextColor(Color.parseColor(data.getFontColor()));
                etComment.setHintTextColor(Color.parseColor(data.getFontColor()));
                // A nine-patch background brings its own padding, so the fixed padding is applied
                // again after the background is swapped.
                setEditPadding();
                currentCommentTheme = data;
            }
        }
    };
    /**
     * Any editor action sends the comment. Returning false leaves the default IME handling in
     * place.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            doSendAction();
            return false;
        }
    };

    /**
     * One listener serves every clickable child and dispatches by comparing view identity; the
     * balance and coin labels behave the same as their checkboxes.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnRecharge || v == tvRechargeTip) {
                doJumpRechargeAction();

            } else if (v == btnSend) {
                doSendAction();

            } else if (v == blockSwitch) {
                doModeSwitchAction();

            } else if (v == root) {
                doFinishAction();

            } else if (v == etComment) {
                doClickCommentEditAction();

            } else if (v == cbBalance || v == tvBalance) {
                doClickBalanceAction();

            } else if (v == cbTMoney || v == tvDuCoin ) {
                doClickTMoneyAction();
            }
        }
    };

    private void doClickCommentEditAction() {

    }

    /**
     * Replies are routed by comparing the URL reduced by BaseUtil.getGetUrl to the API constants.
     * Failures and request starts do nothing, so a failed request leaves the old values on screen.
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {

        @Override
        public void onSuccess(String url, String result) {
            String getUrl = BaseUtil.getGetUrl(url);
            if (ApiConstant.BALANCE_GET.equals(getUrl)) {
                doGetBalanceCallBack(result);

            } else if (ApiConstant.GET_COMMENT_THEME.equals(getUrl)) {
                doGetCommentThemeCallBack(result);

            } else if (ApiConstant.SENDCOMMENT_URL.equals(getUrl)) {
                doSendCommentCallBack(result);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {
        }

        @Override
        public void onStartRequest() {
        }
    };

    private AtUserItemListener atUserItemListener = new AtUserItemListener() {
        @Override
        public void onItemClick(String nickName) {
            if (etComment.getText().length() < 70) {
                String conStr = etComment.getText().toString();
                if (conStr.lastIndexOf("@") != -1) {
                    if (nickName.indexOf(conStr.substring(conStr.lastIndexOf("@"), conStr.length())) == -1) {
                        etComment.setText(conStr + nickName);
                    } else {
                        if (conStr.substring(conStr.lastIndexOf("@"), conStr.length()).equals(nickName.substring(nickName.lastIndexOf("@"), nickName.length()))) {
                            etComment.setText(conStr + nickName);
                        } else {
                            // Only the trailing fragment is swapped for the name.
                            CharSequence sb = conStr.substring(0, conStr.lastIndexOf("@")) + nickName;
                            etComment.setText(sb);
                        }
                    }
                } else {
                    etComment.setText(conStr + nickName);
                }

                // setText moves the cursor, so it is put back at the end to keep typing after the
                // name.
                etComment.setSelection(etComment.getText().length());

                atUserListView.setVisibility(View.VISIBLE);
                atUserListView.initData(liveUserListData.getDefaultUsers());
            }
        }
    };
    /**
     * Note that setText calls in the mention listener also pass through this watcher.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (StringUtil.isEmpty(editable.toString()))
                return;

            // A trailing space ends a mention, so the full default user list is offered again.
            if (editable.toString().substring(editable.length() - 1, editable.length()).equals(" ")) {
                if (liveUserListData != null && liveUserListData.getDefaultUsers() != null && liveUserListData.getDefaultUsers().size() > 0) {
                    atUserListView.setVisibility(View.VISIBLE);
                    atUserListView.initData(liveUserListData.getDefaultUsers());
                }
            } else {
                int end = editable.toString().lastIndexOf("@");
                if (end != -1) {
                    String con = editable.toString().substring(end, editable.length());
                    // A space after the last "@" means that mention is closed; the list is left as
                    // it is.
                    if (con.indexOf(" ") == -1) {
                        // The fragment from the last "@" is the filter: for "hi @ab" the matcher
                        // gets "@ab". The list is shown with the matches, or hidden if nothing
                        // matches.
                        atUserListView.mateAtUserData(editable.toString().substring(end, editable.length()));
                        if (atUserListView.getMateUserList() != null && atUserListView.getMateUserList().size() > 0) {
                            atUserListView.setVisibility(View.VISIBLE);
                            atUserListView.initData(atUserListView.getMateUserList());
                        } else {
                            atUserListView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (liveUserListData != null && liveUserListData.getDefaultUsers() != null && liveUserListData.getDefaultUsers().size() > 0) {
                        atUserListView.setVisibility(View.VISIBLE);
                        // With no "@" in the text, the list is rebuilt with the default users
                        // through setData rather than initData.
                        atUserListView.setData(atUserItemListener, liveUserListData);
                    }
                }
            }
        }
    };

    public CommentThemeWindowView(Context context) {
        super(context);
        init();
    }

    public CommentThemeWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentThemeWindowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CommentThemeWindowView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // The views must be found before initData and initListener touch them.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        root = LayoutInflater.from(getContext()).inflate(R.layout.view_show_comment_theme, this);
        etComment = (EditText) findViewById(R.id.comment_theme_edit);
        btnSwitch = (ImageView) findViewById(R.id.comment_theme_switch);
        gridViewSwitcher = (GridViewSwitcher) findViewById(R.id.comment_theme_switcher);
        tvBalance = (TextView) findViewById(R.id.comment_theme_balance);
        tvDuCoin = (TextView) findViewById(R.id.comment_theme_ducoin);
        btnSend = (TextView) findViewById(R.id.comment_theme__send);
        btnRecharge = findViewById(R.id.comment_theme_go_recharge);
        atUserListView = (LiveUserListView) findViewById(R.id.show_live_user_list);
        blockSwitch = findViewById(R.id.comment_theme_switch_block);
        blockBottom = findViewById(R.id.comment_theme_bottom_block);
        tvRechargeTip = (TextView) findViewById(R.id.comment_theme_recharge_tip);
        cbBalance = (CheckBoxView) findViewById(R.id.comment_theme_balance_checkbox);
        cbTMoney = (CheckBoxView) findViewById(R.id.comment_theme_tmoney_checkbox);
    }

    @Override
    public void initData() {
        // Keeps a 376:222 aspect ratio against the screen width. For example, 1080 px wide gives
        // 1080 / 376 * 222 ≈ 637.7, cast down to 637 px.
        gridViewSwitcher.getLayoutParams().height = (int)(ViewUtil.getScreenWidth(getContext()) / 376f * 222f);
        gridViewSwitcher.requestLayout();
        setEditPadding();

        // Starts hidden; showView is the only way it is made visible here.
        setVisibility(GONE);

        initCheckBox();
    }

    @Override
    public void initListener() {
        blockSwitch.setOnClickListener(onClickListener);
        btnRecharge.setOnClickListener(onClickListener);
        btnSend.setOnClickListener(onClickListener);
        etComment.addTextChangedListener(textWatcher);
        etComment.setOnClickListener(onClickListener);
        root.setOnClickListener(onClickListener);
        etComment.setOnEditorActionListener(onEditorActionListener);

        cbBalance.setOnClickListener(onClickListener);
        cbTMoney.setOnClickListener(onClickListener);
        tvDuCoin.setOnClickListener(onClickListener);
        tvBalance.setOnClickListener(onClickListener);
        tvRechargeTip.setOnClickListener(onClickListener);
    }

    /**
     * Stored pay type 0 or 1 checks the balance box and 2 checks the coin box. Any other value
     * leaves both boxes as they were.
     */
    private void initCheckBox() {
        int giftPayType = SPUtils.getGiftPayType(getContext());
        switch (giftPayType) {
            case 0 : case 1 :
                cbBalance.select();
                cbTMoney.unselect();
                break;
            case 2 :
                cbBalance.unselect();
                cbTMoney.select();
                break;
        }


    }

    @Override
    public void setBalance(double balance) {
        // The recharge tip shows for zero or negative balance. The shown value is cut toward zero,
        // so 12.9 displays as "12".
        if (balance > 0) {
            tvRechargeTip.setVisibility(GONE);
        } else {
            tvRechargeTip.setVisibility(VISIBLE);
        }
        tvBalance.setText("" + (int) balance);
    }

    @Override
    public void setTMoney(double tMoney) {
        tvDuCoin.setText("" + (int) tMoney);
    }

    public void setData(String programId, UserEntity userData,
                        CommentThemeListener commentThemeListener, SendCommentThemeListener sendCommentThemeListener) {
        this.programId = programId;
        this.commentThemeListener = commentThemeListener;
        this.sendCommentThemeListener = sendCommentThemeListener;
        // Both requests share netCallBackListener. The context must be an Activity, or the cast
        // throws ClassCastException.
        ShowManager.requestCommentThemeList((Activity) getContext(), BaseUtil.getUserToken(getContext()), netCallBackListener);

        requestBalance();
    }

    public void showView() {
        setVisibility(VISIBLE);
        // The view is made visible but transparent. The slide is posted so that getHeight() is
        // read in a later main-thread task, after the visibility change rather than within it.
        setAlpha(0);
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                setAlpha(1);
                AnimationUtil.doSlidingInFromBottom(CommentThemeWindowView.this, getHeight(), false);
            }
        }, 0);

    }

    public void dismissView() {
        AnimationUtil.doSlidingOutFromBottom(this, getHeight(), false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility only becomes GONE when the slide ends, so the panel stays drawn while
                // it moves out.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setLiveUserData(LiveUserListBean liveUserData) {
        liveUserListData = liveUserData;

        setAtUserListData(liveUserData);
    }

    /**
     * Without this user every send attempt returns early.
     */
    public void setEntryShowInfo(UserEntity userData) {
        this.userData = userData;
    }

    private void doJumpRechargeAction() {
        if (ButtonClickUtils.isFastDoubleClick())
            return;

        PaymentManager.jumpToRecharge(getContext());
    }

    private void doSendAction() {
        // Sends are throttled to one per 2000 ms, and nothing happens until a user is set.
        if (ButtonClickUtils.isIntervalFastClick(2000L) || userData == null)
            return;

        String conStr = etComment.getText().toString().trim();
        if (StringUtil.isEmpty(conStr))
            return;

        String payType = "money";
        QQIMBaseInfo qqimBaseInfo;
        if (currentCommentTheme != null) {
            // The theme price is checked against the cached balance. On success,
            // ShowManager.reduceBalance is given the price and discount ratio, and its return
            // value becomes the pay type sent with the request.
            if (ShowManager.checkPrice(getContext(), balanceEntity, currentCommentTheme.getPrice())) {
                payType = ShowManager.reduceBalance(getContext(), currentCommentTheme.getPrice(), 0, SilkBagEffectQueueManager.discountRatio, balanceEntity, this);

                qqimBaseInfo = IMEntityManager.setQQCommentInfo(conStr, userData, currentCommentTheme);
            } else {
                BaseViewUtil.openBalanceLackTip((Activity) getContext());
                return;
            }
        } else {
            qqimBaseInfo = IMEntityManager.setQQCommentInfo(conStr, userData);
        }
        // The send reply arrives in doSendCommentCallBack. The edit text is not cleared here, and
        // the keyboard is hidden as soon as the request is issued, whatever the outcome.
        ShowManager.requestSendComment(qqimBaseInfo, (Activity) getContext(), getContext(), programId, "2",
                BaseUtil.getUserToken(getContext()), null, conStr, Constant.SHOPNAME, BaseUtil.getNickName(getContext()),
                "", "false", currentCommentTheme == null ? "" : currentCommentTheme.getThemeId(),
                payType, null, netCallBackListener);

        BaseUtil.hiddenSoftKeybord(etComment);

    }

    private void doFinishAction() {
        // A 500 ms throttle guards against double taps closing twice; commentThemeListener must
        // already be set by setData.
        if (ButtonClickUtils.isIntervalFastClick(500L))
            return;
        commentThemeListener.doFinishAction();
    }

    private void doModeSwitchAction() {
        if (ButtonClickUtils.isIntervalFastClick(500L))
            return;
        if (sendCommentThemeListener != null) {
            // The switch icon slides right by its own width over 300 ms. The switch to normal
            // mode, carrying the current text, is posted with the same 300 ms delay so it follows
            // the animation. The send listener is told at once, with a null drawable.
            AnimationUtil.doSlidingAnim(btnSwitch, 0, btnSwitch.getWidth(), 0, 0, 300, false, null);
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    commentThemeListener.switchToNormal(getEditCon());
                }
            }, 300l);
            sendCommentThemeListener.onSendCommentCallBack(null, balanceEntity, currentCommentTheme);

        }
    }

    public void requestBalance() {
        HttpImpls.getBalance((Activity) getContext(), BaseUtil.getUserToken(getContext()), netCallBackListener);
    }

    /**
     * Re-fetches the balance so the figures reflect changes made while the screen was away, such
     * as a recharge opened from this panel.
     */
    public void onResume() {
        requestBalance();
    }

    public void notifyData() {
        gridViewSwitcher.notifyData();
        // The grid is redrawn now, and the reply is merged into the existing list by
        // doGetCommentThemeCallBack.
        ShowManager.requestCommentThemeList((Activity) getContext(), BaseUtil.getUserToken(getContext()), netCallBackListener);
    }

    private void doGetBalanceCallBack(String result) {
        try {
            // Only result 1 updates the cache and labels; other codes are ignored without a
            // message.
            if (JSONParser.getResult(result) == 1) {
                balanceEntity = JSONParser.getData(result, BalanceEntity.class);
                setBalance(balanceEntity.getMoney());
                setTMoney(balanceEntity.getDuMoney());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doGetCommentThemeCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                List<CommentThemeEntity> list = JSONParser.getDataList(result, new TypeToken<List<CommentThemeEntity>>() {
                }.getType());
                if (commentThemeList != null) {
                    ShowManager.updateCommentThemeListInfo(commentThemeList, list);

                    gridViewSwitcher.notifyData();
                } else {
                    commentThemeList = list;

                    // On the first load the grid takes the list itself; later replies are merged
                    // into it by ShowManager.updateCommentThemeListInfo and only need a redraw.
                    gridViewSwitcher.setData(commentThemeList, itemClickListener, adapterCallBack, 0, false, false, 3, 6);
                }
            } else {
                // Any non-1 result shows the network error toast.
                ViewUtil.showToast(getContext(), getResources().getString(R.string.network_error));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doSendCommentCallBack(String result) {
        try {
            int jResult = JSONParser.getResult(result);

            if (jResult == 1) {
                // Success passes the chosen background, the balance and the theme to the send
                // listener, then closes the panel.
                sendCommentThemeListener.onSendCommentCallBack(selectNinePatchDrawable, balanceEntity, currentCommentTheme);

                commentThemeListener.doFinishAction();

            } else if (jResult == -2) {
                // Result -2 means the balance was not enough: the balance is fetched again and the
                // low-balance tip opens.
                requestBalance();
                ViewUtil.showToast(getContext(), getResources().getString(R.string.gift_balance_lack));
                BaseViewUtil.openBalanceLackTip((Activity) getContext());

            } else if (jResult == -3) {
                // Result -3 adds the money and duMoney amounts from the reply back into
                // balanceEntity through ShowManager.addBalance, countering the earlier
                // reduceBalance. Codes other than 1, -2 and -3 change nothing.
                PayErrorEntity payErrorEntity = JSONParser.getData(result, PayErrorEntity.class);
                ShowManager.addBalance(payErrorEntity.getMoney(), payErrorEntity.getDuMoney(), balanceEntity, this);
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setEditPadding() {
        // dipToPix(context, 1) is the pixel size of one dip. At density 3 the padding becomes 45
        // px left and right and 6 px top and bottom.
        float density = ViewUtil.dipToPix(getContext(), 1);
        etComment.setPadding((int) (15 * density), (int) (2 * density), (int) (15 * density), (int) (2 * density));
    }

    public String getEditCon() {
        return etComment.getText().toString();
    }

    public void setEditCon(String con) {
        etComment.setText(con);

        // A theme pick sets the hint to the theme's font color; this resets only the hint to white
        // and leaves the text color as it was.
        etComment.setHintTextColor(getResources().getColor(R.color.white));
    }

    private void doClickBalanceAction() {
        // The choice is stored first and then re-read by initCheckBox, so the saved preference and
        // the boxes stay in step.
        SPUtils.setGiftPayType(getContext(), 1);
        initCheckBox();
    }

    private void doClickTMoneyAction() {
        SPUtils.setGiftPayType(getContext(), 2);
        initCheckBox();
    }

    private void setAtUserListData(LiveUserListBean liveUserData) {
        if (liveUserData != null && liveUserData.getDefaultUsers() != null && liveUserData.getDefaultUsers().size() > 0) {
            // When the only default user has the same token as the first entry of the stored user
            // info, that user is the viewer, so the list is hidden.
            if (liveUserData.getDefaultUsers().size() == 1
                    && liveUserData.getDefaultUsers().get(0).getUsertoken().equals(SPUtils.getUserInfo(getContext())[0])) {
                atUserListView.setVisibility(View.GONE);
            } else {
                atUserListView.setVisibility(View.VISIBLE);
                atUserListView.setData(atUserItemListener, liveUserData);
            }
        } else {
            atUserListView.setVisibility(View.GONE);
        }
    }
}
