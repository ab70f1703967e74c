/*
 * Renders one chat-room reward message as a single styled line plus an optional quoted remark. The
 * adapter hands the message to setData, and initData then builds the artist label and picks a span
 * builder by content type: normal, PK or multi-person. initData then lays a clickable,
 * role-coloured range over the sender's name. Tapping that name sends a profile request through
 * openUserDialog, and MyNetCallBackListener opens the user dialog when the reply's result code is
 * 1. Every span position is counted from the username length, so the offsets depend on the layout
 * of the referenced format strings.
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
import cn.zenrorio.dudumusic.common.entity.QQIMAwardInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.adapter.ChatRoomAdapter;
import cn.zenrorio.dudumusic.show.iface.ChatRoomSetDataCallBack;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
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

/**
 * 聊天室打赏消息条目
 */
public class ChatRoomAppreciateItemView extends LinearLayout implements
        ChatRoomSetDataCallBack{

    /**
     * nickName carries the whole styled message line, not just the name; contentText carries only
     * the optional remark.
     */
    private MyTextView nickName,//昵称
            contentText;//消息内容
    private RelativeLayout viewBg;
    private UserLevelView levelView;
    /**
     * Stays null until setData is called; initData returns early while it is null.
     */
    private QQIMAwardInfo qqimAwardInfo;
    /**
     * Holds the most recently fetched profile and is overwritten on each successful reply.
     */
    private UserBean userData;
    /**
     * Only the two-argument constructor sets this; the others leave it null, and it is passed to
     * the user dialog unchanged.
     */
    private DialogAtUserListener dialogAtUserListener;

    public ChatRoomAppreciateItemView(Context context,
                                      AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Every constructor calls init, so the child views exist before setData can bind a
        // message.
        init();
    }

    public ChatRoomAppreciateItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    public ChatRoomAppreciateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomAppreciateItemView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        // Inflates with this view as the parent, so the findViewById lookups below resolve against
        // that layout's ids.
        LayoutInflater.from(getContext()).inflate(R.layout.item_real_time_prompt, this);
        viewBg = (RelativeLayout) findViewById(R.id.chat_room_bg);
        nickName = (MyTextView) findViewById(R.id.chat_room_nickname);
        contentText = (MyTextView) findViewById(R.id.chat_room_content);
        levelView = (UserLevelView) findViewById(R.id.chat_room_leve_view);
    }

    private void initData() {
        if (qqimAwardInfo == null)
            return;
        MyNetCallBackListener myNetCallBackListener = new MyNetCallBackListener();
        int colorR = ShowManager.getNameColor(getContext(),qqimAwardInfo.getUserrole());
        SpannableStringBuilder spannableStringBuilder = null;

        String artistName = null;
        // The price and unit are appended only when the tipped artist id equals
        // BaseUtil.getArtistId for this context. For example, artist "Lee" with price 10 becomes
        // "Lee 10" followed by the unit string; any other artist shows the bare name.
        if(qqimAwardInfo.getArtistid().equals(BaseUtil.getArtistId(getContext()))){
            artistName = qqimAwardInfo.getArtistname() + " " + qqimAwardInfo.getPrice() + getContext().getString(R.string.appreciate_other_price_unit);
        }else{
            artistName = qqimAwardInfo.getArtistname();
        }

        // Type 0 is a normal reward, 1 a PK reward and 2 a multi-person reward; any other value
        // falls back to the normal span.
        if(qqimAwardInfo.getContentType() == 0){//普通打赏
            spannableStringBuilder = getNormalSpan(artistName);
        }else if(1 == qqimAwardInfo.getContentType()){//PK赏
            spannableStringBuilder = getPKSpan(artistName);
        }else if(2 == qqimAwardInfo.getContentType()){//多人连赏
            spannableStringBuilder = getPKMultiPersionSpan(artistName);
        }else{
            spannableStringBuilder = getNormalSpan(artistName);
        }
        // The level badge margins are set on every bind to 3dp left and 4dp top.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) levelView.getLayoutParams();
        layoutParams.setMargins(CommonUtil.dip2px(getContext(),3),CommonUtil.dip2px(getContext(),4),0,0);
        levelView.setLayoutParams(layoutParams);
        // Both spans cover [2, username length + 3). For username "Amy" that is [2, 6): four
        // characters starting at index 2, the name length plus one.
        spannableStringBuilder.setSpan(new Clickable(myNetCallBackListener),2,qqimAwardInfo.getUsername().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(colorR),2, qqimAwardInfo.getUsername().length() + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        nickName.setMovementMethod(LinkMovementMethod.getInstance());
        nickName.setText(spannableStringBuilder);
        levelView.setData(qqimAwardInfo.levelRange,qqimAwardInfo.getUserlevel());
        // Hiding the remark view when the content is empty keeps a blank "ta说：" line off the
        // screen; otherwise the content is shown after that prefix.
        if(StringUtil.isEmpty(qqimAwardInfo.getContent())){
            contentText.setVisibility(View.GONE);
        }else{
            contentText.setVisibility(View.VISIBLE);
            contentText.setText("ta说：" + qqimAwardInfo.getContent());
        }

    }

    /**
     * 获取多人连赏的Spann
     */
    private SpannableStringBuilder getPKMultiPersionSpan(String artistName) {
        // Team codes 1 to 3 map to the three team colours; any other code gets qian_lan.
        int colorId = 0;
        if(1 == qqimAwardInfo.getTeamCode()){
            colorId = getResources().getColor(R.color.team_one);
        }else if(2 == qqimAwardInfo.getTeamCode()){
            colorId = getResources().getColor(R.color.team_two);
        }else if(3 == qqimAwardInfo.getTeamCode()){
            colorId = getResources().getColor(R.color.team_three);
        }else{
            colorId = getResources().getColor(R.color.qian_lan);
        }
        // In the V-role string the group icon replaces the character at username length + 3, and
        // the team colour runs from length + 9 to the end. For a 3-character name that is icon [6,
        // 7) and colour from 12. The plain string starts the colour at length + 7, which is 10 for
        // the same name.
        if(ShowManager.isVisibleV(qqimAwardInfo.getUserrole())){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    getResources().getString(R.string.chat_room_appreciate_pk_multi_persion_v,
                            qqimAwardInfo.getUsername(), artistName));
            spannableStringBuilder.setSpan(new MyImageSpan(getContext(), R.drawable.chatroom_group),
                    qqimAwardInfo.getUsername().length() + 3, qqimAwardInfo.getUsername().length() + 4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(colorId), qqimAwardInfo.getUsername().length() + 2 + 3 + 3 + 1, spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
            return spannableStringBuilder;
        }else{
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    getResources().getString(R.string.chat_room_appreciate_pk_multi_persion,
                            qqimAwardInfo.getUsername(),artistName));
            spannableStringBuilder.setSpan(new ForegroundColorSpan(colorId), qqimAwardInfo.getUsername().length() + 2 + 1 + 3 + 1, spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
            return spannableStringBuilder;
        }
    }

    /**
     * 获取PK赏的spann
     */
    private SpannableStringBuilder getPKSpan(String artistName) {
        // Team 1 selects the red icon and head_ranking_one, team 2 the blue icon and pk_blue;
        // other codes keep both values at 0.
        int imgId = 0;
        int colorId = 0;
        if(1 == qqimAwardInfo.getTeamCode()){
            imgId = R.drawable.live_perform_red_icon;
            colorId = getResources().getColor(R.color.head_ranking_one);
        }else if(2 == qqimAwardInfo.getTeamCode()){
            imgId = R.drawable.live_perform_blue_icon;
            colorId = getResources().getColor(R.color.pk_blue);
        }
        MyImageSpan imageSpan = new MyImageSpan(getContext(), imgId);

        // V layout puts the group icon at length + 3, the team icon at length + 9 and the colour
        // from length + 10. For a 4-character name that gives the team icon at [13, 14) and colour
        // from 14. The plain layout puts the icon at length + 7 and the colour from length + 9.
        if(ShowManager.isVisibleV(qqimAwardInfo.getUserrole())){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    getResources().getString(R.string.chat_room_appreciate_pk_v, qqimAwardInfo.getUsername(),
                            qqimAwardInfo.getTeamName(),artistName));
            spannableStringBuilder.setSpan(new MyImageSpan(getContext(), R.drawable.chatroom_group),
                    qqimAwardInfo.getUsername().length() + 3, qqimAwardInfo.getUsername().length() + 4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(imageSpan, qqimAwardInfo.getUsername().length() + 9, qqimAwardInfo.getUsername().length() + 10,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(colorId), qqimAwardInfo.getUsername().length() + 10,
                    spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
            return spannableStringBuilder;
        }else{
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    getResources().getString(R.string.chat_room_appreciate_pk, qqimAwardInfo.getUsername(),
                            qqimAwardInfo.getTeamName(),artistName));
            spannableStringBuilder.setSpan(imageSpan, qqimAwardInfo.getUsername().length() + 7, qqimAwardInfo.getUsername().length() + 8,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(colorId), qqimAwardInfo.getUsername().length() + 9,
                    spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
            return spannableStringBuilder;
        }
    }

    /**
     * 获取普通打赏的Spann
     */
    private SpannableStringBuilder getNormalSpan(String artistName) {
        // Uses the same offsets as the multi-person span: group icon at length + 3 and team_one
        // colour from length + 9 for V roles, or from length + 7 otherwise.
        if(ShowManager.isVisibleV(qqimAwardInfo.getUserrole())){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    getResources().getString(R.string.chat_room_appreciate_normal_v, qqimAwardInfo.getUsername(),artistName));
            spannableStringBuilder.setSpan(new MyImageSpan(getContext(), R.drawable.chatroom_group),
                    qqimAwardInfo.getUsername().length() + 3, qqimAwardInfo.getUsername().length() + 4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.team_one)),
                    qqimAwardInfo.getUsername().length() + 2 + 3 + 3 + 1, spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
            return spannableStringBuilder;
        }else{
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    getResources().getString(R.string.chat_room_appreciate_normal, qqimAwardInfo.getUsername(),artistName));
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.team_one)),
                    qqimAwardInfo.getUsername().length() + 2 + 1 + 3 + 1, spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
            return spannableStringBuilder;
        }
    }

    @Override
    public void setData(QQIMBaseInfo QQIMBaseInfo, QQIMBaseInfo qqimBaseInfoOther, ChatRoomAdapter chatRoomAdapter) {
        // Assumes the adapter passes a QQIMAwardInfo here; a different subtype would throw
        // ClassCastException. The second message and the adapter are not used.
        qqimAwardInfo = (QQIMAwardInfo) QQIMBaseInfo;
        initData();
    }

    private void initListener() {

    }

    @Override
    public void update(int position) {        
    }

    /**
     * Taps that ButtonClickUtils reports as a fast double click are dropped. updateDrawState does
     * not call super, so the span adds no link colour or underline and the ForegroundColorSpan
     * colour shows instead.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener
    {
        private MyNetCallBackListener myNetCallBackListener;
        public Clickable(MyNetCallBackListener myNetCallBackListener)
        {
            this.myNetCallBackListener = myNetCallBackListener;
        }
        @Override
        public void onClick(View view) 
        {
            if(ButtonClickUtils.isFastDoubleClick())
            {
                return;
            }
            openUserDialog(myNetCallBackListener);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(false);
        }
    }


    /**
     * Casts the context to Activity, so the view must be created with an Activity context. The
     * request passes the sender's token and the first entry of SPUtils.getUserInfo.
     */
    private void openUserDialog(MyNetCallBackListener myNetCallBackListener) {
        HttpImpls.getShowInfoV2((Activity) getContext(), getContext(), qqimAwardInfo.getUsertoken(),
                SPUtils.getUserInfo(getContext())[0],myNetCallBackListener);
    }

    private class MyNetCallBackListener implements NetUtils.NetCallBackListener {

        @Override
        public void onSuccess(String url, String json) {
            try
            {
                // Only result code 1 opens the dialog. Other codes, failures and start
                // notifications do nothing, and parse errors are only printed.
                if (JSONParser.getResult(json) == 1) {
                    userData = JSONParser.getData(json,UserBean.class);
                    ShowDialogManager.getInstance().showUserDialog((Activity) getContext(), userData,dialogAtUserListener);
                }
            }catch (JSONException e1)
            {
                e1.printStackTrace();
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {
            
        }

        @Override
        public void onStartRequest() {
            
        }
    }
}
