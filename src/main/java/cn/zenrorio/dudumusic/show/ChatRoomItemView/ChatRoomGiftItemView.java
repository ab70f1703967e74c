/*
 * Renders one chat-room gift broadcast row: a coloured, clickable sentence about who sent what,
 * plus the sender's level badge and an optional message. setData stores the incoming record as
 * QQIMVPInfo and calls initData, which picks one of three span builders by content type. Each
 * builder formats a string resource from the record's fields and places image and colour spans at
 * offsets counted from the username and team-name lengths. Tapping the name requests that user's
 * profile over HTTP, and MyNetCallBackListener opens the user dialog when the reply succeeds.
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
import cn.zenrorio.dudumusic.common.entity.QQIMVPInfo;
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

/**
 * 功能：礼物信息
 */
public class ChatRoomGiftItemView extends LinearLayout implements ChatRoomSetDataCallBack {

    private MyTextView nickName;
    private MyTextView contentText;
    private UserLevelView levelView;
    /**
     * Passed to the user dialog; only the two-argument constructor sets it, so with the other
     * constructors the dialog receives null.
     */
    private DialogAtUserListener dialogAtUserListener;
    /**
     * Holds the profile parsed from the last successful request, overwritten on each success.
     */
    private UserBean userData;

    public ChatRoomGiftItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Constructor for building the row in code; the context must be an Activity, because
     * openUserDialog and the success callback cast it to one.
     */
    public ChatRoomGiftItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    public ChatRoomGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomGiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so the findViewById lookups below
        // search that inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.item_real_time_prompt, this);
        viewBg = (RelativeLayout) findViewById(R.id.chat_room_bg);
        nickName = (MyTextView) findViewById(R.id.chat_room_nickname);
        contentText = (MyTextView) findViewById(R.id.chat_room_content);
        levelView = (UserLevelView) findViewById(R.id.chat_room_leve_view);
    }

    /**
     * Record currently shown; set by setData before initData reads it, and read again later when
     * the name is tapped.
     */
    private QQIMVPInfo qqimvpInfo;
    private RelativeLayout viewBg;

    /**
     * Rebuilds every part of the row from qqimvpInfo, so a reused row takes on the new record's
     * text; returns without change when no record is set.
     */
    private void initData() {
        if (qqimvpInfo==null){
            return;
        }
        SpannableStringBuilder span = null;
        // One listener instance per bind, shared by the clickable span and the HTTP request it
        // starts.
        MyNetCallBackListener myNetCallBackListener = new MyNetCallBackListener();
        int nameColor = ShowManager.getNameColor(getContext(), qqimvpInfo.getUserrole());
        // Content type 0 gives a plain gift line, 1 a two-team PK line, 2 a multi-team line; any
        // other value leaves span null.
        if (qqimvpInfo.getContentType() == 0) {
            span = getNormalShowSpan(span);
        } else if (1 == qqimvpInfo.getContentType()) {
            span = getPKShowSpan(span, 0);
        } else if (2 == qqimvpInfo.getContentType()) {
            span = getPKMultiPersionShowSpan(span);
        }
        // Margins of 3dp left and 4dp top are reapplied on every bind, whatever the layout file
        // sets.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) levelView.getLayoutParams();
        layoutParams.setMargins(CommonUtil.dip2px(getContext(), 3), CommonUtil.dip2px(getContext(), 4), 0, 0);
        levelView.setLayoutParams(layoutParams);
        // With no span, the nickname view is not updated and keeps whatever text it showed before.
        if (span != null) {
            // The click and name colour run from index 2 to one past the name's length: for "Tom"
            // that is 2 to 6, covering the name and one following character, so the builders'
            // strings must put the username at index 2.
            span.setSpan(new Clickable(myNetCallBackListener), 2, qqimvpInfo.getUsername().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(nameColor), 2, qqimvpInfo.getUsername().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nickName.setMovementMethod(LinkMovementMethod.getInstance());
            nickName.setText(span);
        }
        // The level badge is set even when the sentence is not rebuilt.
        levelView.setData(qqimvpInfo.levelRange, qqimvpInfo.getUserlevel());
        // An empty message hides the line entirely instead of showing just the "ta说：" prefix.
        if (StringUtil.isEmpty(qqimvpInfo.getContent())) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText("ta说：" + qqimvpInfo.getContent());
        }
    }

    /**
     * 组装PK :__张三__ 在派场送给 __熊出没__ 全村的希望【特效】等排行榜变化
     */
    private SpannableStringBuilder getPKMultiPersionShowSpan(SpannableStringBuilder span) {
        // Team codes 1, 2 and 3 map to their own team colours; any other code falls back to the
        // first team's colour.
        int color = 0;
        if (1 == qqimvpInfo.getTeamCode()) {
            color = getResources().getColor(R.color.team_one);
        } else if (2 == qqimvpInfo.getTeamCode()) {
            color = getResources().getColor(R.color.team_two);
        } else if (3 == qqimvpInfo.getTeamCode()) {
            color = getResources().getColor(R.color.team_three);
        } else {
            color = getResources().getColor(R.color.team_one);
        }
        // Roles passing isVisibleV use the "_v" resources and get an extra group icon, which
        // shifts every later offset.
        if (ShowManager.isVisibleV(qqimvpInfo.getUserrole())) {
            // Gift types 0, 1 and 2 share one message; types 3 and 4 add the hot-points value as a
            // fourth format argument.
            if (1 == qqimvpInfo.getGiftType() || 2 == qqimvpInfo.getGiftType() || qqimvpInfo.getGiftType() == 0) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk_multi_persion_v, qqimvpInfo.getUsername(), qqimvpInfo.getTeamName(), qqimvpInfo.getVpname()));
            } else if (3 == qqimvpInfo.getGiftType()) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk_multi_persion_add_v, qqimvpInfo.getUsername(), qqimvpInfo.getTeamName(), qqimvpInfo.getVpname(), qqimvpInfo.getHotPoints()));
            } else if (4 == qqimvpInfo.getGiftType()) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk_multi_persion_reduce_v, qqimvpInfo.getUsername(), qqimvpInfo.getTeamName(), qqimvpInfo.getVpname(), qqimvpInfo.getHotPoints()));
            }
            // The group icon replaces one character at username length + 3; for "Tom" that is
            // index 6 to 7.
            span.setSpan(new MyImageSpan(getContext(), R.drawable.chatroom_group), qqimvpInfo.getUsername().length() + 2 + 1, qqimvpInfo.getUsername().length() + 2 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Team name colour starts 7 past the username's length; with "Tom" and team "Red" it
            // covers 10 to 13.
            span.setSpan(new ForegroundColorSpan(color), qqimvpInfo.getUsername().length() + 2 + 3 + 1 + 1, qqimvpInfo.getUsername().length() + 2 + 3 + 1 + 1 + qqimvpInfo.getTeamName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Everything from 4 characters after the team name to the end takes the ranking
            // colour; with "Tom" and "Red" it starts at 17.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.head_ranking_one)), qqimvpInfo.getUsername().length() + 2 + 3 + 1 + 1 + qqimvpInfo.getTeamName().length() + 1 + 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (1 == qqimvpInfo.getGiftType() || 2 == qqimvpInfo.getGiftType() || qqimvpInfo.getGiftType() == 0) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_multi_persion_pk, qqimvpInfo.getUsername(), qqimvpInfo.getTeamName(), qqimvpInfo.getVpname()));
            } else if (3 == qqimvpInfo.getGiftType()) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk_multi_persion_add, qqimvpInfo.getUsername(), qqimvpInfo.getTeamName(), qqimvpInfo.getVpname(), qqimvpInfo.getHotPoints()));
            } else if (4 == qqimvpInfo.getGiftType()) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk_multi_persion_reduce, qqimvpInfo.getUsername(), qqimvpInfo.getTeamName(), qqimvpInfo.getVpname(), qqimvpInfo.getHotPoints()));
            }
            // Without the group icon, the team name starts 5 past the username's length; with
            // "Tom" and "Red" it covers 8 to 11.
            span.setSpan(new ForegroundColorSpan(color), qqimvpInfo.getUsername().length() + 5, qqimvpInfo.getUsername().length() + 5 + qqimvpInfo.getTeamName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Ranking colour starts 4 characters after the team name; with "Tom" and "Red" it
            // starts at 15.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.head_ranking_one)), qqimvpInfo.getUsername().length() + 5 + qqimvpInfo.getTeamName().length() + 1 + 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 组装PK :__张三__ 在派场送给    节目【特效】等排行榜变化
     */
    private SpannableStringBuilder getPKShowSpan(SpannableStringBuilder span, int teamOne) {
        // Team code 1 picks the red icon and ranking colour, 2 the blue icon and blue colour; for
        // any other code the passed-in icon id and a colour of 0 stay in place.
        int color = 0;
        if (1 == qqimvpInfo.getTeamCode()) {
            teamOne = R.drawable.live_perform_red_icon;
            color = getResources().getColor(R.color.head_ranking_one);
        } else if (2 == qqimvpInfo.getTeamCode()) {
            teamOne = R.drawable.live_perform_blue_icon;
            color = getResources().getColor(R.color.pk_blue);
        }
        // One team-icon span is built up front and placed in whichever branch runs below.
        MyImageSpan myImageSpan = new MyImageSpan(getContext(), teamOne);
        if (ShowManager.isVisibleV(qqimvpInfo.getUserrole())) {
            if (1 == qqimvpInfo.getGiftType() || 2 == qqimvpInfo.getGiftType() || qqimvpInfo.getGiftType() == 0) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk_v, qqimvpInfo.getUsername(),
                        qqimvpInfo.getTeamName(), qqimvpInfo.getVpname()));
            } else if (3 == qqimvpInfo.getGiftType()) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk_add_v, qqimvpInfo.getUsername(),
                        qqimvpInfo.getTeamName(), qqimvpInfo.getVpname(), qqimvpInfo.getHotPoints()));
            } else if (4 == qqimvpInfo.getGiftType()) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk_reduce_v, qqimvpInfo.getUsername(),
                        qqimvpInfo.getTeamName(), qqimvpInfo.getVpname(), qqimvpInfo.getHotPoints()));
            }
            // Group icon at username length + 3, as in the multi-team line; for "Tom" it sits at
            // index 6.
            span.setSpan(new MyImageSpan(getContext(), R.drawable.chatroom_group), qqimvpInfo.getUsername().length() + 3, qqimvpInfo.getUsername().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The team icon comes 4 characters after the group icon; for "Tom" it sits at index
            // 10.
            span.setSpan(myImageSpan, qqimvpInfo.getUsername().length() + 7, qqimvpInfo.getUsername().length() + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colour covers the team name plus one more character; with "Tom" and "Red" it runs
            // from 11 to 15.
            span.setSpan(new ForegroundColorSpan(color), qqimvpInfo.getUsername().length() + 8, qqimvpInfo.getUsername().length() + 9 + qqimvpInfo.getTeamName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.head_ranking_one)), qqimvpInfo.getUsername().length() + 9 + qqimvpInfo.getTeamName().length() + 1 + 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (1 == qqimvpInfo.getGiftType() || 2 == qqimvpInfo.getGiftType() || qqimvpInfo.getGiftType() == 0) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk, qqimvpInfo.getUsername(),
                        qqimvpInfo.getTeamName(), qqimvpInfo.getVpname()));
            } else if (3 == qqimvpInfo.getGiftType()) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk_add, qqimvpInfo.getUsername(),
                        qqimvpInfo.getTeamName(), qqimvpInfo.getVpname(), qqimvpInfo.getHotPoints()));
            } else if (4 == qqimvpInfo.getGiftType()) {
                span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_pk_reduce, qqimvpInfo.getUsername(),
                        qqimvpInfo.getTeamName(), qqimvpInfo.getVpname(), qqimvpInfo.getHotPoints()));
            }
            // Without the group icon, the team icon moves 2 places earlier, to username length +
            // 5; for "Tom" that is index 8.
            span.setSpan(myImageSpan, qqimvpInfo.getUsername().length() + 5, qqimvpInfo.getUsername().length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With "Tom" and "Red" the team colour runs from 9 to 13.
            span.setSpan(new ForegroundColorSpan(color), qqimvpInfo.getUsername().length() + 6, qqimvpInfo.getUsername().length() + 7 + qqimvpInfo.getTeamName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.head_ranking_one)), qqimvpInfo.getUsername().length() + 7 + qqimvpInfo.getTeamName().length() + 1 + 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 普通广播 None :__张三__ 在派场送给 __熊出没__
     */
    private SpannableStringBuilder getNormalShowSpan(SpannableStringBuilder span) {
        // Only the ranking-coloured tail and, for these roles, the group icon are styled here; the
        // name styling is added by initData.
        if (ShowManager.isVisibleV(qqimvpInfo.getUserrole())) {
            span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_normal_v, qqimvpInfo.getUsername(), qqimvpInfo.getVpname()));
            // For "Tom" the group icon replaces index 6 to 7.
            span.setSpan(new MyImageSpan(getContext(), R.drawable.chatroom_group), qqimvpInfo.getUsername().length() + 3, qqimvpInfo.getUsername().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The tail after the icon and 4 more characters takes the ranking colour; for "Tom" it
            // starts at 11.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.head_ranking_one)), qqimvpInfo.getUsername().length() + 8, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span = new SpannableStringBuilder(getResources().getString(R.string.chat_room_gift_normal, qqimvpInfo.getUsername(), qqimvpInfo.getVpname()));
            // Without the icon the coloured tail starts 2 places earlier, at username length + 6.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.head_ranking_one)), qqimvpInfo.getUsername().length() + 6, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    private void initListener() {
    }

    /**
     * Does nothing; the row does not react to index updates.
     */
    @Override
    public void update(int index) {

    }

    @Override
    public void setData(QQIMBaseInfo baseInfo0, QQIMBaseInfo baseInfo1, ChatRoomAdapter chatRoomAdapter) {
        // Only the first record is used and cast to QQIMVPInfo; the second record and the adapter
        // are ignored.
        qqimvpInfo = (QQIMVPInfo) baseInfo0;
        initData();
    }

    /**
     * 打开用户dialog
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * The listener that receives the profile request's reply once the name is tapped.
         */
        private MyNetCallBackListener myNetCallBackListener;

        public Clickable(MyNetCallBackListener myNetCallBackListener) {
            this.myNetCallBackListener = myNetCallBackListener;
        }

        @Override
        public void onClick(View v) {
            // Taps that come too soon after the last one are dropped, so a double tap does not
            // send two requests.
            if (ButtonClickUtils.isFastDoubleClick())
                return;
            openUserDialog(myNetCallBackListener);
        }

        /**
         * super is not called, so the default link colour and underline are never applied and the
         * name keeps its ForegroundColorSpan colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }

    private void openUserDialog(MyNetCallBackListener myNetCallBackListener) {
        // Looks up the tapped sender by their user token, together with the first entry of the
        // stored local user info; the reply arrives in the given listener.
        HttpImpls.getShowInfoV2((Activity) getContext(), getContext(),
                qqimvpInfo.getUsertoken(), SPUtils.getUserInfo(getContext())[0], myNetCallBackListener);
    }

    /**
     * Turns the profile reply into a user dialog; both other callbacks do nothing, so a failed
     * request leaves no visible trace.
     */
    private class MyNetCallBackListener implements NetUtils.NetCallBackListener {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String tag, String t) {
            try {
                int result = JSONParser.getResult(t);
                // Only a result code of 1 parses the data and opens the dialog; any other code is
                // ignored.
                if (result == 1) {
                    userData = JSONParser.getData(t, UserBean.class);
                    ShowDialogManager.getInstance().showUserDialog((Activity) getContext(), userData, dialogAtUserListener);
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, and no dialog is shown.
                e.printStackTrace();
            }
        }

        /**
         * Network failures are ignored, so a tap that fails does nothing.
         */
        @Override
        public void onFailure(String tag, HttpException httpException, String errormsg) {

        }
    }
}
