/*
 * Renders one chat-room line built from the user's name and the message content through the
 * get-kits string resources, with the name tappable to open a profile dialog. setData casts the
 * message to QQIMSilkBagInfo and calls initData, which builds the spans and sets the text and the
 * level. Clicks pass through Clickable, then openUserDialog, then a network request.
 * MyNetCallBackListener shows the dialog only for a result code of 1. Both the request and the
 * dialog cast getContext() to Activity.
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
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagInfo;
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

/**
 * Every constructor runs init, so the child views exist before binding. Only the (Context,
 * DialogAtUserListener) constructor sets the dialog listener; the others leave it null.
 */
public class ChatRoomGetKitsItemView extends LinearLayout implements ChatRoomSetDataCallBack {
    private RelativeLayout viewBg;
    private MyTextView nickNameText;
    private QQIMSilkBagInfo qqimSilkBagInfo;
    private UserLevelView levelView;
    private UserBean userData;
    private DialogAtUserListener dialogAtUserListener;

    public ChatRoomGetKitsItemView(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ChatRoomGetKitsItemView(Context context) {
        super(context);
        init();
    }

    public ChatRoomGetKitsItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    public ChatRoomGetKitsItemView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        // Uses the same item layout as the entry and like views, attached as children of this
        // view.
        LayoutInflater.from(getContext()).inflate(R.layout.item_real_time_enter, this);
        viewBg = (RelativeLayout) this.findViewById(R.id.chat_room_bg);
        nickNameText = (MyTextView) this.findViewById(R.id.chat_room_name);
        levelView = (UserLevelView) this.findViewById(R.id.chat_room_leve_view);
    }

    private void initData() {
        // Returns before touching any views while no message has been bound.
        if (qqimSilkBagInfo == null) {
            return;
        }

        MyNetCallBackListener myNetCallBackListener = new MyNetCallBackListener();
        SpannableStringBuilder userChatBuilder;

        // Both string variants take the name and the content. For roles where isVisibleV is true,
        // the _v variant also gets a badge image span at index name length + 3.
        if (ShowManager.isVisibleV(qqimSilkBagInfo.getUserrole())) {
            userChatBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_get_kits_v, qqimSilkBagInfo.getUsername(), qqimSilkBagInfo.getContent()));
            MyImageSpan contentSpan = new MyImageSpan(getContext(), R.drawable.chatroom_group);
            userChatBuilder.setSpan(contentSpan, qqimSilkBagInfo.getUsername().length()
                            + 3,
                    qqimSilkBagInfo.getUsername().length() + 4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            userChatBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_get_kits, qqimSilkBagInfo.getUsername(), qqimSilkBagInfo.getContent()));
        }

        int color = ShowManager.getNameColor(getContext(), qqimSilkBagInfo.getUserrole());

        Clickable clickable = new Clickable(myNetCallBackListener);

        // The offsets assume the name starts at index 2. For a 4-character name, the click and
        // colour spans cover indices 2 up to 7 (end exclusive), and the badge covers index 7.
        userChatBuilder.setSpan(clickable, 2, qqimSilkBagInfo.getUsername().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        userChatBuilder.setSpan(new ForegroundColorSpan(color), 2, qqimSilkBagInfo.getUsername()
                        .length() + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the ClickableSpan receive taps on the text.
        nickNameText.setMovementMethod(LinkMovementMethod.getInstance());
        nickNameText.setText(userChatBuilder);

        // The level range and user level come straight from the bound message.
        levelView.setData(qqimSilkBagInfo.levelRange, qqimSilkBagInfo.getUserlevel());
    }


    private void initListener() {

    }

    /**
     * Reads only the first argument; anything other than a QQIMSilkBagInfo makes the cast throw.
     * Rebinding replaces the message and rebuilds the line.
     */
    @Override
    public void setData(QQIMBaseInfo lastQQIMBaseInfo, QQIMBaseInfo qqimEntryInfo, ChatRoomAdapter adapter) {
        this.qqimSilkBagInfo = (QQIMSilkBagInfo) lastQQIMBaseInfo;
        initData();
    }

    @Override
    public void update(int state) {

    }

    /**
     * Looks up the tapped user's profile by their user token and the first element of the stored
     * user info array, and the reply goes to the given listener.
     */
    private void openUserDialog(MyNetCallBackListener myNetCallBackListener) {
        HttpImpls.getShowInfoV2((Activity) getContext(), getContext(), qqimSilkBagInfo.getUsertoken(), SPUtils.getUserInfo(getContext())[0], myNetCallBackListener);
    }

    class Clickable extends ClickableSpan implements View.OnClickListener {

        private MyNetCallBackListener myNetCallBackListener;

        public Clickable(MyNetCallBackListener myNetCallBackListener) {
            this.myNetCallBackListener = myNetCallBackListener;
        }

        @Override
        public void onClick(View v) {
            // Returns without starting a request when ButtonClickUtils reports a fast double
            // click.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            openUserDialog(myNetCallBackListener);
        }

        /**
         * Leaves out ClickableSpan's default link colour and underline, so the name keeps its role
         * colour.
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
                // A result code of 1 stores the parsed UserBean and opens the dialog. Other codes,
                // failed requests and JSON errors show nothing, and JSON errors are only printed.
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
