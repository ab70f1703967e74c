/*
 * Renders one chat-room song-request message: a styled line built from the requester's name and
 * the song, a level badge, and an optional note. setData casts the incoming message to song info
 * and rebuilds the line. The name part becomes a clickable span; tapping it fetches that user's
 * profile over HTTP and, when the result is 1, opens a user dialog through ShowDialogManager. The
 * hosting Context must be an Activity, because both the request and the dialog cast it to one.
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
import cn.zenrorio.dudumusic.common.entity.QQIMSongInfo;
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
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.view.MyImageSpan;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/*
聊天室点歌消息视图
 */
public class ChatRoomSongItemView extends LinearLayout implements ChatRoomSetDataCallBack{
    private RelativeLayout viewBg;
    private MyTextView contentText;
    private MyTextView nickName;
    private UserLevelView levelView;
    private QQIMSongInfo qqimSongInfo;
    private UserBean userData;
    private android.view.View.OnClickListener myClickListener;
    /**
     * Passed to the user dialog; only the two-argument constructor sets it, so the other
     * constructors leave it null.
     */
    private DialogAtUserListener dialogAtUserListener;

    public ChatRoomSongItemView(Context context, AttributeSet attrs, int defStyle, int defRes) {
        super(context, attrs, defStyle, defRes);
        init();
    }


    public ChatRoomSongItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    public ChatRoomSongItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomSongItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        initView();
        initListener();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_real_time_prompt, this);
        viewBg = (RelativeLayout) this.findViewById(R.id.chat_room_bg);
        nickName = (MyTextView) this.findViewById(R.id.chat_room_nickname);
        contentText = (MyTextView) this.findViewById(R.id.chat_room_content);
        levelView=(UserLevelView) findViewById(R.id.chat_room_leve_view);

    }

    private void initData(){
        // Nothing is built until setData has stored song info.
        if(qqimSongInfo == null) {
            return;
        }
        MyNetCallBackListener myCallBackListener = new MyNetCallBackListener();

        int nameIndex = 1;
        int nameColor = ShowManager.getNameColor(getContext(), qqimSongInfo.getUserrole());
        SpannableStringBuilder spannableStringBuilder = null;

        // V users get a different string resource, an image span, and a song colour that starts
        // two characters later. Every offset is a fixed count past the name length, so it holds
        // only while the resource text keeps its current shape. For a 4-character name, the image
        // covers index 7 to 8 and the colour runs from 14 to the end.
        boolean isV = ShowManager.isVisibleV(qqimSongInfo.getUserrole());
        if(isV){
            spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_song_v,
                                                                                         qqimSongInfo.getUsername(),
                                                                                         qqimSongInfo.getSongname()));
            spannableStringBuilder.setSpan(new MyImageSpan(getContext(), R.drawable.chatroom_group),
                                           qqimSongInfo.getUsername().length() + nameIndex + 2,
                                           qqimSongInfo.getUsername().length() + nameIndex + 3,
                                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //点歌的颜色
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.head_ranking_one)),
                                           qqimSongInfo.getUsername().length() + nameIndex + 9,
                                           spannableStringBuilder.length(),
                                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_song,
                                                                                         qqimSongInfo.getUsername(),
                                                                                         qqimSongInfo.getSongname()));
            // For a 4-character name, the song colour starts at index 12 (4 + 1 + 7) and runs to
            // the end.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.head_ranking_one)),
                                           qqimSongInfo.getUsername().length() + nameIndex + 7,
                                           spannableStringBuilder.length(),
                                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) levelView.getLayoutParams();
        // The margins of 5 dp left and 6 dp top are converted to pixels and reapplied on every
        // bind.
        lp.setMargins(CommonUtil.dip2px(getContext(), 5),CommonUtil.dip2px(getContext(), 6), 0,0);
        levelView.setLayoutParams(lp);
        //用户名可点击，无下划线
        Clickable chatNickNameClickable=new Clickable(myCallBackListener);
        // Both name spans cover index 2 up to the name length plus 3, for example 2 to 7 for a
        // 4-character name. Clickable's updateDrawState only turns the underline off, so the name
        // colour comes from the ForegroundColorSpan alone, which is picked from the user role.
        spannableStringBuilder.setSpan(chatNickNameClickable,
                                       2,
                                       qqimSongInfo.getUsername().length() + 1 + 2,
                                       Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //用户名的颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(nameColor),
                                       2,
                                       qqimSongInfo.getUsername().length() + 1 + 2,
                                       Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass touches to the clickable span.
        nickName.setMovementMethod(LinkMovementMethod.getInstance());
        nickName.setText(spannableStringBuilder);
        levelView.setData(qqimSongInfo.levelRange,qqimSongInfo.getUserlevel());
        // An empty note hides the content line; otherwise the note is shown after a fixed prefix.
        if(StringUtil.isEmpty(qqimSongInfo.getContent())) {
            contentText.setVisibility(View.GONE);
        }else{
            contentText.setVisibility(View.VISIBLE);
            contentText.setText("ta说："+qqimSongInfo.getContent());
        }
    }

    /**
     * 绑定数据
     */
    @Override
    public void setData(QQIMBaseInfo qqimBaseInfo, QQIMBaseInfo qqimBaseInfo2,
                        ChatRoomAdapter adapter) {
        // Casts the first message to song info, so any other message type throws
        // ClassCastException; only this argument is read.
        qqimSongInfo = (QQIMSongInfo) qqimBaseInfo;
        initData();
    }

    private void openUserDialog(MyNetCallBackListener myCallBackListener){
        // Requests the tapped user's profile with that user's token and the first entry of the
        // stored user info; the answer arrives in MyNetCallBackListener.
        HttpImpls.getShowInfoV2((Activity) getContext(),
                                getContext(),
                                qqimSongInfo.getUsertoken(),
                                SPUtils.getUserInfo(getContext())[0], myCallBackListener);
    }

    private void initListener(){

    }
    @Override
    public void update(int flags) {

    }
    /**
     * Only a result of 1 parses the response into UserBean and opens the dialog. Other results,
     * JSON errors (which are printed) and request failures show nothing.
     */
    private class MyNetCallBackListener implements NetUtils.NetCallBackListener{
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String response) {
            int result;

            try {
                result = JSONParser.getResult(response);
                if(result == 1) {
                    userData = JSONParser.getData(response, UserBean.class);
                    ShowDialogManager.getInstance().showUserDialog((Activity) getContext(),userData,dialogAtUserListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String url, HttpException exception, String errMsg) {
        }
    }
    /**
     * ClickableSpan's abstract onClick(View) has the same signature as View.OnClickListener's, so
     * one method serves both; LinkMovementMethod calls it when the name is tapped.
     */
    class Clickable extends ClickableSpan implements OnClickListener {
        private MyNetCallBackListener myCallBackListener;
        public Clickable(MyNetCallBackListener myCallBackListener) {
            this.myCallBackListener =myCallBackListener;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View v) {
            // Taps that ButtonClickUtils judges too fast are dropped, so one gesture does not send
            // two profile requests.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            //单独为用户栏的view做了点击事件

            openUserDialog(myCallBackListener);
        }

    }
}
