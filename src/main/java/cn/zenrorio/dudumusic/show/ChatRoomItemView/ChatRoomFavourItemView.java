/*
 * Renders one chat-room line saying that a user gave a like, with the user's name tappable to open
 * their profile dialog. setData stores the QQIMLikeInfo and calls initData. initData formats the
 * string, adds an optional badge image, the role colour and a click span, then fills the level
 * view. A tap goes through Clickable to openUserDialog, whose network reply reaches
 * MyNetCallBackListener. On a result code of 1, it shows the dialog with the stored
 * DialogAtUserListener.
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
import cn.zenrorio.dudumusic.common.entity.QQIMLikeInfo;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.adapter.ChatRoomAdapter;
import cn.zenrorio.dudumusic.show.iface.ChatRoomSetDataCallBack;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.MyImageSpan;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class ChatRoomFavourItemView extends LinearLayout implements ChatRoomSetDataCallBack {
    private RelativeLayout viewBg;
    private MyTextView nickName;
    private QQIMLikeInfo qqimLikeInfo;
    private UserLevelView levelView;
    private UserBean userData;
    /**
     * Only the (Context, DialogAtUserListener) constructor sets it, so it is null otherwise and is
     * passed as-is to the dialog.
     */
    private DialogAtUserListener dialogAtUserListener;

    public ChatRoomFavourItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ChatRoomFavourItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    public ChatRoomFavourItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomFavourItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        // Uses the same item layout as the entry view, attached as children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.item_real_time_enter, this);
        viewBg = (RelativeLayout) this.findViewById(R.id.chat_room_bg);
        nickName = (MyTextView) this.findViewById(R.id.chat_room_name);
        levelView = (UserLevelView) this.findViewById(R.id.chat_room_leve_view);
    }

    private void initData() {
        if (qqimLikeInfo == null) {
            return;
        }
        MyNetCallBackListener myNetCallBackListener = new MyNetCallBackListener();
        SpannableStringBuilder userChatBuilder;

        // A null username counts as length 0, so the offsets stay defined: the click and colour
        // spans then cover indices 2 up to 3 and the badge covers index 3. For "Ann" they cover 2
        // up to 6, and the badge covers index 6.
        int nameLength = qqimLikeInfo.getUsername() == null ? 0 : qqimLikeInfo.getUsername().length();

        // For roles where isVisibleV is true, the _v string is used and a badge image is placed
        // over the character at name length + 3.
        if (ShowManager.isVisibleV(qqimLikeInfo.getUserrole())) {
            userChatBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_like_v, qqimLikeInfo.getUsername()));
            MyImageSpan contentSpan = new MyImageSpan(getContext(), R.drawable.chatroom_group);
            userChatBuilder.setSpan(contentSpan, nameLength + 3, nameLength + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            userChatBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_like, qqimLikeInfo.getUsername()));
        }


        int color = ShowManager.getNameColor(getContext(), qqimLikeInfo.getUserrole());

        Clickable clickable = new Clickable(myNetCallBackListener);

        // The click and colour spans share one range, so only the name part is tappable and
        // recoloured. Unlike the entry view, no whole-line colour is applied.
        userChatBuilder.setSpan(clickable, 2, nameLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

        userChatBuilder.setSpan(foregroundColorSpan, 2, nameLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Needed so the ClickableSpan receives taps on the text.
        nickName.setMovementMethod(LinkMovementMethod.getInstance());
        nickName.setText(userChatBuilder);

        levelView.setData(qqimLikeInfo.levelRange, qqimLikeInfo.getUserlevel());
    }


    private void initListener() {

    }

    /**
     * Only the first argument is read, and it must be a QQIMLikeInfo or the cast throws. Each call
     * rebuilds the text.
     */
    @Override
    public void setData(QQIMBaseInfo lastQQIMBaseInfo, QQIMBaseInfo qqimEntryInfo, ChatRoomAdapter adapter) {
        this.qqimLikeInfo = (QQIMLikeInfo) lastQQIMBaseInfo;
        initData();
    }

    @Override
    public void update(int state) {

    }


    /**
     * getContext() must be an Activity. The request uses the user token from the message and the
     * first element of the stored user info array, and the reply goes to the listener passed in.
     */
    private void openUserDialog(MyNetCallBackListener myNetCallBackListener) {
        HttpImpls.getShowInfoV2((Activity) getContext(), getContext(), qqimLikeInfo.getUsertoken(), SPUtils.getUserInfo(getContext())[0], myNetCallBackListener);
    }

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
         * Skipping the superclass call keeps the link colour and underline off, so the role colour
         * shows.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    private class MyNetCallBackListener implements NetUtils.NetCallBackListener {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String url, String result) {
            try {
                // Only a result code of 1 stores the parsed UserBean and shows the dialog. Other
                // codes and failed requests do nothing, and a JSONException is only printed.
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
