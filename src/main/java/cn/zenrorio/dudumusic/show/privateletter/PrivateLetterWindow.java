/*
 * Hosts a bottom sheet that holds a conversation list view and a chat view, with only one of the
 * two visible at a time. The inner PrivateLetterListener drives every switch between them: it
 * slides the list and chat views past each other, and it closes the sheet. show opens the sheet on
 * the list, while showChat opens it straight into one conversation. Incoming messages arrive
 * through receiveMsg. That method compares the user token against the one captured in setData, so
 * setData must run before the first message is delivered.
 */
package cn.zenrorio.dudumusic.show.privateletter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMPrivateLetterInfo;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.domain.SiXinListBean;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.iface.PrivateLetterListener;
import cn.zenrorio.dudumusic.show.iface.ViewHiddenCallBack;
import cn.zenrorio.dudumusic.show.manager.PrivateLetterQueueManager;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.PostManager;

public class PrivateLetterWindow extends LinearLayout implements ViewInit {
    // view
    private View blockMask;
    /**
     * The content panel that ShowManager animates in and out, as opposed to the mask behind it.
     */
    private View blockContent;
    private PrivateLetterListView privateLetterListView;
    private PrivateLetterChatView privateLetterChatView;

    // data
    private UserEntity userEntity;
    /**
     * Set by show or showChat and handed to the chat view each time a conversation is opened.
     */
    private String activityId;
    /**
     * Token of the user logged in when setData last ran; receiveMsg compares it against the
     * current token.
     */
    private String userToken;
    private DialogAtUserListener dialogAtUserListener;

    // listener
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that come too fast in a row are dropped, so a double tap on the mask cannot
            // start two hide animations.
            if (ButtonClickUtils.isFastDoubleClick()) return;
            if (v == blockMask) hidden(null);
        }
    };

    private PrivateLetterListener privateLetterListener = new PrivateLetterListener() {
        @Override
        public void onClose() {
            // After the hide finishes, the sheet is reset to the list, so the next show does not
            // reopen the last chat.
            hidden(new ViewHiddenCallBack() {
                @Override
                public void afterHidden() {
                    privateLetterListView.setVisibility(VISIBLE);
                    privateLetterChatView.setVisibility(GONE);
                }
            });
        }

        @Override
        public void onSwitchList() {
            privateLetterListView.setVisibility(VISIBLE);
            // The list enters from the left by its own width for 300 ms while the chat leaves to
            // the right; the chat is set to GONE only when its animation ends, so it stays drawn
            // while it slides out.
            AnimationUtil.doSlidingInFromLeft(privateLetterListView, privateLetterListView.getWidth(), 300, false);
            AnimationUtil.doSlidingOutToRight(privateLetterChatView, privateLetterChatView.getWidth(), false, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    privateLetterChatView.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        @Override
        public void onSwitchChat(final SiXinListBean sixinListData) {
            // INVISIBLE rather than GONE keeps the chat view in layout, so its getWidth inside the
            // posted runnable gives a real slide distance instead of zero.
            privateLetterChatView.setVisibility(INVISIBLE);
            privateLetterChatView.post(new Runnable() {
                @Override
                public void run() {
                    // The chat is filled before it becomes visible, and it receives this same
                    // listener so its own controls can switch back or close.
                    privateLetterChatView.setData(sixinListData, userEntity, activityId, privateLetterListener, dialogAtUserListener);
                    privateLetterChatView.setVisibility(VISIBLE);
                    AnimationUtil.doSlidingOutToLeftReal(privateLetterListView, privateLetterListView.getWidth(), false);
                    AnimationUtil.doSlidingInFromRight(privateLetterChatView, privateLetterChatView.getWidth(), false, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The list is removed from layout only after the chat has fully slid
                            // in, so the two views never leave a gap during the transition.
                            privateLetterListView.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
        }

        @Override
        public void onClickHeadImage(final String userToken) {
            // The user card is opened 250 ms later on the main thread, while the onClose call
            // below starts hiding the sheet right away.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    BaseViewUtil.openUserCard((Activity) getContext(), userToken, dialogAtUserListener);
                }
            }, 250);
            privateLetterListener.onClose();
        }
    };


    public PrivateLetterWindow(Context context) {
        super(context);
        init();
    }

    public PrivateLetterWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrivateLetterWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PrivateLetterWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // initView must run first, because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_private_letter_window, this);
        blockMask = findViewById(R.id.show_private_letter_window_mask);
        blockContent = findViewById(R.id.show_private_letter_window_content);
        privateLetterListView = (PrivateLetterListView) findViewById(R.id.show_private_letter_window_listview);
        privateLetterChatView = (PrivateLetterChatView) findViewById(R.id.show_private_letter_window_chatview);
    }

    @Override
    public void initData() {
        privateLetterListView.setData(privateLetterListener);
        // Hands this window to the queue manager, which is where the window gets registered for
        // incoming letters.
        PrivateLetterQueueManager.getInstance().setPrivateLetterView(this);
    }

    @Override
    public void initListener() {
        blockMask.setOnClickListener(onClickListener);
    }

    /**
     * Opens the sheet on whichever of the list or chat is currently visible, which is the list
     * after setData or after onClose.
     */
    public void show(String activityId, DialogAtUserListener dialogAtUserListener) {
        this.activityId = activityId;
        this.dialogAtUserListener = dialogAtUserListener;
        ShowManager.showNormalBottomView(PrivateLetterWindow.this, blockContent, blockMask);
    }

    /**
     * Opens the sheet directly into one conversation; the list is GONE and the chat is INVISIBLE
     * until the posted runnable fills it, and only then is the sheet shown.
     */
    public void showChat(final SiXinListBean privateLetterListEntity, final String activityId, final DialogAtUserListener dialogAtUserListener) {
        this.activityId = activityId;
        this.dialogAtUserListener = dialogAtUserListener;
        privateLetterChatView.setVisibility(INVISIBLE);
        privateLetterListView.setVisibility(GONE);
        privateLetterChatView.post(new Runnable() {
            @Override
            public void run() {
                privateLetterChatView.setData(privateLetterListEntity, userEntity, activityId, privateLetterListener, dialogAtUserListener);
                privateLetterChatView.setVisibility(VISIBLE);
                ShowManager.showNormalBottomView(PrivateLetterWindow.this, blockContent, blockMask);
            }
        });
    }

    /**
     * The callback may be null, as it is when the mask is tapped; otherwise ShowManager is given
     * it to run after hiding.
     */
    public void hidden(ViewHiddenCallBack viewHiddenCallBack) {
        ShowManager.hiddenNormalBottomView(PrivateLetterWindow.this, blockContent, blockMask, viewHiddenCallBack);
    }

    public void receiveMsg(QQIMPrivateLetterInfo qqimPrivateLetterInfo) {
        // A message is handled only if the logged-in user is still the one captured in setData;
        // otherwise it is ignored.
        if (userToken.equals(BaseUtil.getUserToken(getContext()))) {
            int isRead = 0;
            // A message is marked read (1) only when the chat is on screen and the message belongs
            // to the conversation it shows; every other message reaches the list as unread (0).
            if (privateLetterChatView.getVisibility() == VISIBLE && PrivateLetterManager.relateTo(privateLetterChatView.getCurrentUserToken(), qqimPrivateLetterInfo)) {
                privateLetterChatView.onReceiveData(qqimPrivateLetterInfo);
                isRead = 1;
            }
            qqimPrivateLetterInfo.setIsread(isRead);
            privateLetterListView.onReceiveData(qqimPrivateLetterInfo);
        }
    }

    /**
     * Resets the sheet to the list, refreshes that list and captures the current user token for
     * receiveMsg.
     */
    public void setData(UserEntity userEntity) {
        this.userEntity = userEntity;
        privateLetterListView.setVisibility(VISIBLE);
        privateLetterChatView.setVisibility(GONE);
        privateLetterListView.refresh();
        userToken = BaseUtil.getUserToken(getContext());
    }

    /**
     * Reports only this view's own visibility flag, the one that ShowManager changes when showing
     * or hiding.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
