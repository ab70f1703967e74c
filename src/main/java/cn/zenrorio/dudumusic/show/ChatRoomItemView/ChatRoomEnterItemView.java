/*
 * Renders one chat-room line saying that a user entered the room or went full screen, with the
 * user's name as a tappable span that opens a profile dialog. The adapter calls setData, which
 * stores the message and runs initData. initData builds a styled SpannableStringBuilder, puts it
 * in the name text view and passes level data to the level view. Tapping the name calls
 * openUserDialog, which starts a network request; MyNetCallBackListener parses the reply and shows
 * the dialog. The hosting Context has to be an Activity, because both the request and the dialog
 * cast it.
 */
package cn.zenrorio.dudumusic.show.ChatRoomItemView;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMEntryInfo;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.adapter.ChatRoomAdapter;
import cn.zenrorio.dudumusic.show.iface.ChatRoomSetDataCallBack;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.MyImageSpan;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * Implements ChatRoomSetDataCallBack so a ChatRoomAdapter can hand it messages. Every constructor
 * runs init, so the child views exist before setData is called.
 */
public class ChatRoomEnterItemView extends LinearLayout implements ChatRoomSetDataCallBack {
    private RelativeLayout viewBg;
    private MyTextView nickNameText;
    /**
     * Holds the message currently shown. It is null until setData runs, and initData returns early
     * while it is null.
     */
    private QQIMEntryInfo qqimEntryInfo;
    private UserLevelView levelView;
    /**
     * Holds the profile parsed from the latest successful lookup; each successful reply overwrites
     * it.
     */
    private UserBean userData;
    /**
     * Passed as-is to the profile dialog. Only the (Context, DialogAtUserListener) constructor
     * sets it, so it is null when the view is built through the other constructors.
     */
    private DialogAtUserListener dialogAtUserListener;

    public ChatRoomEnterItemView(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ChatRoomEnterItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    public ChatRoomEnterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomEnterItemView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        // Attaches the item layout as children of this view; the three lookups below depend on its
        // ids.
        LayoutInflater.from(getContext()).inflate(R.layout.item_real_time_enter, this);
        viewBg = (RelativeLayout) this.findViewById(R.id.chat_room_bg);
        nickNameText = (MyTextView) this.findViewById(R.id.chat_room_name);
        levelView = (UserLevelView) this.findViewById(R.id.chat_room_leve_view);
    }

    /**
     * Picks the string by message type and user role, then styles it. The span offsets assume the
     * formatted string puts the name at index 2. For the name "Ann" (length 3), the name colour
     * and click spans cover indices 2 up to 6 (end exclusive), and the badge image covers index 6.
     */
    private void initData() {
        if (qqimEntryInfo == null) {
            return;
        }
        SpannableStringBuilder userChatBuilder = null;
        MyNetCallBackListener myNetCallBackListener = new MyNetCallBackListener();
        if ("ENTRY".equals(qqimEntryInfo.getMsgType())) {
            // For roles where isVisibleV is true, the _v string variant is used and a badge image
            // span is drawn over one character.
            if (ShowManager.isVisibleV(qqimEntryInfo.getUserrole())) {
                MyImageSpan contentSpan = new MyImageSpan(getContext(), R.drawable.chatroom_group);
                userChatBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_enter_v, qqimEntryInfo.getUsername()));
                userChatBuilder.setSpan(contentSpan, qqimEntryInfo.getUsername().length()
                        + 3, qqimEntryInfo.getUsername().length() + 4,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int color = ShowManager.getNameColor(getContext(), qqimEntryInfo.getUserrole());
                // The whole line takes one fixed colour first. The role-colour span on indices 2
                // up to name length + 3 is added after it, so the name range shows the role
                // colour.
                userChatBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.head_ranking_three)), 0, userChatBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                userChatBuilder.setSpan(new ForegroundColorSpan(color), 2, qqimEntryInfo.getUsername()
                                .length() + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                userChatBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_enter, qqimEntryInfo.getUsername()));
                userChatBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.head_ranking_three)), 0, userChatBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if ("FUL_SCR".equals(qqimEntryInfo.getMsgType())) {
            if (ShowManager.isVisibleV(qqimEntryInfo.getUserrole())) {
                MyImageSpan contentSpan = new MyImageSpan(getContext(), R.drawable.chatroom_group);
                userChatBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_full_screen_v, qqimEntryInfo.getUsername()));
                userChatBuilder.setSpan(contentSpan, qqimEntryInfo.getUsername().length()
                        + 3, qqimEntryInfo.getUsername().length() + 4,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int color = ShowManager.getNameColor(getContext(), qqimEntryInfo.getUserrole());
                userChatBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.head_ranking_three)), 0, userChatBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                userChatBuilder.setSpan(new ForegroundColorSpan(color), 2, qqimEntryInfo.getUsername()
                                .length() + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                userChatBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_full_screen, qqimEntryInfo.getUsername()));
                userChatBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.head_ranking_three)), 0, userChatBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Sets a 4 dp left margin on the level view, converted to pixels for the device density,
        // each time data is bound.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) levelView.getLayoutParams();
        layoutParams.setMargins(CommonUtil.dip2px(getContext(), 4), 0, 0, 0);
        levelView.setLayoutParams(layoutParams);

        // The click span covers the same range as the name colour, so only the name part reacts to
        // taps.
        userChatBuilder.setSpan(new Clickable(myNetCallBackListener), 2, qqimEntryInfo.getUsername().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes touches on the text to the ClickableSpan; without it the name
        // would not respond.
        nickNameText.setMovementMethod(LinkMovementMethod.getInstance());
        nickNameText.setText(userChatBuilder);
        levelView.setData(qqimEntryInfo.levelRange, qqimEntryInfo.getUserlevel());
    }


    private void initListener() {

    }

    /**
     * Reads only the first argument, which must be a QQIMEntryInfo or the cast throws
     * ClassCastException. Binding again replaces the stored message and rebuilds the text.
     */
    @Override
    public void setData(QQIMBaseInfo lastQQIMBaseInfo, QQIMBaseInfo qqimEntryInfo, ChatRoomAdapter adapter) {
        this.qqimEntryInfo = (QQIMEntryInfo) lastQQIMBaseInfo;
        initData();
    }

    @Override
    public void update(int state) {

    }


    /**
     * Requests the tapped user's show info using their user token and the first element of the
     * stored user info array, and the reply arrives in the given listener. getContext() must be an
     * Activity for the cast.
     */
    private void openUserDialog(MyNetCallBackListener myNetCallBackListener) {
        HttpImpls.getShowInfoV2((Activity) getContext(), getContext(), qqimEntryInfo.getUsertoken(), SPUtils.getUserInfo(getContext())[0], myNetCallBackListener);
    }

    /**
     * Span over the name: taps that ButtonClickUtils reports as a fast double click are dropped,
     * and any other tap starts the profile request.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {

        private MyNetCallBackListener myNetCallBackListener;

        public Clickable(MyNetCallBackListener myNetCallBackListener) {
            this.myNetCallBackListener = myNetCallBackListener;
        }

        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            openUserDialog(myNetCallBackListener);
        }

        /**
         * Replaces ClickableSpan's default drawing, which underlines the text and applies the link
         * colour, so the name keeps its ForegroundColorSpan colour and shows no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Handles the reply to the profile lookup; the request start and failures cause no visible
     * change.
     */
    private class MyNetCallBackListener implements NetUtils.NetCallBackListener {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String url, String result) {
            try {
                // Only a result code of 1 leads to parsing the body into a UserBean and showing
                // the dialog. Other codes are dropped silently, and a JSONException is only
                // printed.
                if (JSONParser.getResult(result) == 1) {
                    userData = JSONParser
                            .getData(result, UserBean.class);
                    ShowDialogManager.getInstance().showUserDialog((Activity) getContext(), userData, dialogAtUserListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String requestUrl, HttpException e, String error) {
        }
    }
}
