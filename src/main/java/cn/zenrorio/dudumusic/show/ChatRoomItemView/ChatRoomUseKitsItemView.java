/*
 * Renders one chat-room line announcing that a user applied a kit effect during a PK match, and
 * lets a tap on the user's name open that user's profile. setData stores the message, and initData
 * fills the level badge and picks a text builder by PK type ("2-3" or "3-1"), by whether the role
 * counts as V, and by kit type. Each builder formats a string resource and places color and icon
 * spans at offsets computed from the lengths of the username, team name and content. The caller
 * then lays a click span and a name color over the name and installs LinkMovementMethod. A tap,
 * after a double-tap filter, requests the user's details over HTTP, and a successful reply opens
 * the user dialog.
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
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagEffectInfo;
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
 * 聊天室中使用锦囊道具的消息item
 */
public class ChatRoomUseKitsItemView extends LinearLayout implements ChatRoomSetDataCallBack {
    /**
     * Profile of the user whose name was last tapped, parsed from a successful HTTP reply; it is
     * written only in MyNetCallBackListener.onSuccess.
     */
    private UserBean userData;

    /**
     * Message bound by setData; every builder and the click handler read from it, so it must be
     * set before initData runs or a name is tapped.
     */
    private QQIMSilkBagEffectInfo qqimSilkBagEffectInfo;
    private RelativeLayout viewBg;
    private MyTextView nickNameText;
    private UserLevelView levelView;

    /**
     * Handed on to the user dialog; only the two-argument constructor sets it, so views built
     * through the XML constructors pass null.
     */
    private DialogAtUserListener dialogAtUserListener;

    public ChatRoomUseKitsItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    public ChatRoomUseKitsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomUseKitsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChatRoomUseKitsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflation must come first, since the builders write into nickNameText and levelView, which
     * are looked up here.
     */
    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        // Passing this as root attaches the layout as this view's child, so the findViewById calls
        // below search the inflated tree.
        LayoutInflater.from(getContext()).inflate(R.layout.item_real_time_comment, this);

        viewBg = findViewById(R.id.chat_room_bg);
        nickNameText = findViewById(R.id.chat_room_name);
        levelView = findViewById(R.id.chat_room_leve_view);
    }

    /**
     * A null message leaves the view as it was. The level badge is set for every PK type,
     * including types that initPKInfo ignores.
     */
    private void initData() {
        if (qqimSilkBagEffectInfo == null) return;

        initPKInfo();

        levelView.setData(qqimSilkBagEffectInfo.levelRange, qqimSilkBagEffectInfo.getUserlevel());

    }

    private void initPKInfo() {

        // Only "2-3" and "3-1" produce text; any other type, or null, leaves nickNameText
        // unchanged. Calling equals on the literal keeps a null type from throwing.
        if ("2-3".equals(qqimSilkBagEffectInfo.getPkType())) {
            initPKNormalInfo();
        } else if ("3-1".equals(qqimSilkBagEffectInfo.getPkType())) {
            initPKMultiPersionInfo();
        }
    }

    /**
     * Builds the line for PK type "2-3". Team code 1 gives the red icon and head_ranking_one
     * color, and 2 gives the blue icon and pk_blue; any other code keeps both at 0. The builder is
     * chosen by whether ShowManager treats the role as V.
     */
    private void initPKNormalInfo() {
        MyNetCallBackListener myNetCallBackListener = new MyNetCallBackListener();

        int highlightColor = getResources().getColor(R.color.head_ranking_one);
        int nameColor = ShowManager.getNameColor(getContext(), qqimSilkBagEffectInfo.getUserrole());

        int imageResId = 0;
        int teamColor = 0;
        if (1 == qqimSilkBagEffectInfo.getTeamCode()) {
            imageResId = R.drawable.live_perform_red_icon;
            teamColor = getResources().getColor(R.color.head_ranking_one);
        } else if (2 == qqimSilkBagEffectInfo.getTeamCode()) {
            imageResId = R.drawable.live_perform_blue_icon;
            teamColor = getResources().getColor(R.color.pk_blue);
        }

        MyImageSpan imageSpan = new MyImageSpan(getContext(), imageResId);
        SpannableStringBuilder stringBuilder = null;
        if (ShowManager.isVisibleV(qqimSilkBagEffectInfo.getUserrole())) {
            stringBuilder = getVUserSpan(stringBuilder, imageSpan, teamColor, highlightColor);
        } else {
            stringBuilder = getNormalUserSpan(stringBuilder, imageSpan, teamColor, highlightColor);
        }
        // Kit types other than 1 and 2 yield null, and the text is then left as it was.
        if (stringBuilder == null) return;

        /** 名字点击 */
        Clickable clickable = new Clickable(myNetCallBackListener);
        // The click and name-color spans cover [2, username length + 3); with username "ab" that
        // is [2, 5). The range is the same for the V and non-V strings, so it holds only while
        // every format starts the name at index 2.
        stringBuilder.setSpan(clickable, 2,
                qqimSilkBagEffectInfo.getUsername().length() + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        /** 名字颜色 */
        stringBuilder.setSpan(new ForegroundColorSpan(nameColor), 2,
                qqimSilkBagEffectInfo.getUsername().length() + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the text to the Clickable span; without it the name
        // would not respond.
        nickNameText.setMovementMethod(LinkMovementMethod.getInstance());
        nickNameText.setText(stringBuilder);
    }

    /**
     * Builds the line for PK type "3-1". Team codes 1, 2 and 3 map to team_one, team_two and
     * team_three; this layout draws no team icon, only a colored team name.
     */
    private void initPKMultiPersionInfo() {
        MyNetCallBackListener myNetCallBackListener = new MyNetCallBackListener();

        int highlightColor = getResources().getColor(R.color.head_ranking_one);
        int nameColor = ShowManager.getNameColor(getContext(), qqimSilkBagEffectInfo.getUserrole());

        int teamColor = 0;
        if (1 == qqimSilkBagEffectInfo.getTeamCode()) {
            teamColor = getResources().getColor(R.color.team_one);
        } else if (2 == qqimSilkBagEffectInfo.getTeamCode()) {
            teamColor = getResources().getColor(R.color.team_two);
        } else if (3 == qqimSilkBagEffectInfo.getTeamCode()) {
            teamColor = getResources().getColor(R.color.team_three);
        }

        SpannableStringBuilder stringBuilder = null;

        if (ShowManager.isVisibleV(qqimSilkBagEffectInfo.getUserrole())) {
            stringBuilder = getMultiPersionVUserSpan(stringBuilder, teamColor, highlightColor);
        } else {
            stringBuilder = getMultiPersionNormalUserSpan(stringBuilder, teamColor, highlightColor);
        }
        if (stringBuilder == null) return;

        /** 名字点击 */
        Clickable clickable = new Clickable(myNetCallBackListener);
        // Same name range as the two-team line: [2, username length + 3).
        stringBuilder.setSpan(clickable, 2,
                qqimSilkBagEffectInfo.getUsername().length() + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        /** 名字颜色 */
        stringBuilder.setSpan(new ForegroundColorSpan(nameColor), 2,
                qqimSilkBagEffectInfo.getUsername().length() + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        nickNameText.setMovementMethod(LinkMovementMethod.getInstance());
        nickNameText.setText(stringBuilder);
    }

    /**
     * Non-V two-team text. Kit type 2 formats the self message, and kit type 1 formats the team
     * message with an icon; any other kit type returns the incoming builder, which callers pass as
     * null. Offsets are the username length plus constants, so they stay correct only while the
     * format string keeps the same fixed characters around its placeholders. With "ab", team "T"
     * and content "xyz", kit type 2 colors content [5, 9); kit type 1 puts the icon at [7, 8),
     * content color at [5, 15) and team color at [9, 11).
     */
    private SpannableStringBuilder getNormalUserSpan(SpannableStringBuilder stringBuilder,
                                                     MyImageSpan imageSpan,
                                                     int teamColor, int highlightColor) {

        if (2 == qqimSilkBagEffectInfo.getKittype()) {
            /** 使用者本人 */
            stringBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_use_kits_myself,
                    qqimSilkBagEffectInfo.getUsername(),
                    qqimSilkBagEffectInfo.getContent() + qqimSilkBagEffectInfo.getSuffix()));

            /** 内容颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(highlightColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 3,
                    qqimSilkBagEffectInfo.getUsername().length() + 4 + qqimSilkBagEffectInfo.getContent().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (1 == qqimSilkBagEffectInfo.getKittype()) {
            /** 对队伍使用 */
            stringBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_use_kits,
                    qqimSilkBagEffectInfo.getUsername(),
                    qqimSilkBagEffectInfo.getTeamName(),
                    qqimSilkBagEffectInfo.getContent() + qqimSilkBagEffectInfo.getSuffix()));

            /** 队伍图标 */
            stringBuilder.setSpan(imageSpan,
                    qqimSilkBagEffectInfo.getUsername().length() + 5,
                    qqimSilkBagEffectInfo.getUsername().length() + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            /** 内容颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(highlightColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 3,
                    qqimSilkBagEffectInfo.getUsername().length()
                            + qqimSilkBagEffectInfo.getTeamName().length() + 9
                            + qqimSilkBagEffectInfo.getContent().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            /** 队伍名称颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(teamColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 7,
                    qqimSilkBagEffectInfo.getUsername().length()
                            + 8 + qqimSilkBagEffectInfo.getTeamName().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * Non-V multi-team text. Kit type 2 matches getNormalUserSpan. Kit type 1 uses its own format
     * with no icon, so the team name starts two characters earlier than in the two-team line. With
     * "ab", team "T" and content "xyz", kit type 1 colors content [5, 12) and team [7, 8).
     */
    private SpannableStringBuilder getMultiPersionNormalUserSpan(SpannableStringBuilder stringBuilder, int teamColor, int highlightColor) {
        if (2 == qqimSilkBagEffectInfo.getKittype()) {
            /** 使用者本人 */
            stringBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_use_kits_myself,
                    qqimSilkBagEffectInfo.getUsername(),
                    qqimSilkBagEffectInfo.getContent() + qqimSilkBagEffectInfo.getSuffix()));
            /** 内容颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(highlightColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 3,
                    qqimSilkBagEffectInfo.getUsername().length() + 4 + qqimSilkBagEffectInfo.getContent().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (1 == qqimSilkBagEffectInfo.getKittype()) {
            /** 对队伍使用 */
            stringBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_use_kits_multi_persion,
                    qqimSilkBagEffectInfo.getUsername(),
                    qqimSilkBagEffectInfo.getTeamName(),
                    qqimSilkBagEffectInfo.getContent() + qqimSilkBagEffectInfo.getSuffix()));
            /** 内容颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(highlightColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 2 + 1,
                    qqimSilkBagEffectInfo.getUsername().length()
                            + 2 + 1 + 1 + 1 + qqimSilkBagEffectInfo.getTeamName().length() + 1
                            + qqimSilkBagEffectInfo.getContent().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            /** 组队名称颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(teamColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 2 + 1 + 1 + 1,
                    qqimSilkBagEffectInfo.getUsername().length()
                            + 2 + 1 + 1 + 1 + qqimSilkBagEffectInfo.getTeamName().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return stringBuilder;
    }

    /**
     * V variant. After a kit-type branch that builds the text it puts the V icon at [len + 3, len + 4), so
     * offsets past it are 2 larger than in getNormalUserSpan. With username "ab", team "T" and
     * content "xyz", kit type 1 gives the team icon [9, 10), content [5, 17) and team color [11,
     * 13). Kit type 2 gives content [7, 12).
     */
    private SpannableStringBuilder getVUserSpan(SpannableStringBuilder stringBuilder,
                                                MyImageSpan imageSpan, int teamColor, int highlightColor) {
        if (2 == qqimSilkBagEffectInfo.getKittype()) {
            /** 使用者本人 */
            stringBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_use_kits_myself_v,
                    qqimSilkBagEffectInfo.getUsername(),
                    qqimSilkBagEffectInfo.getContent() + qqimSilkBagEffectInfo.getSuffix()));

            /** 内容颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(highlightColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 5,
                    qqimSilkBagEffectInfo.getUsername().length() + 7 + qqimSilkBagEffectInfo.getContent().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (1 == qqimSilkBagEffectInfo.getKittype()) {
            /** 对队伍使用 */
            stringBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_use_kits_v,
                    qqimSilkBagEffectInfo.getUsername(),
                    qqimSilkBagEffectInfo.getTeamName(),
                    qqimSilkBagEffectInfo.getContent() + qqimSilkBagEffectInfo.getSuffix()));

            /** 队伍图标 */
            stringBuilder.setSpan(imageSpan,
                    qqimSilkBagEffectInfo.getUsername().length() + 7,
                    qqimSilkBagEffectInfo.getUsername().length() + 8,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            /** 内容颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(highlightColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 3,
                    qqimSilkBagEffectInfo.getUsername().length()
                            + qqimSilkBagEffectInfo.getTeamName().length() + 11
                            + qqimSilkBagEffectInfo.getContent().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            /** 队伍名称颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(teamColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 9,
                    qqimSilkBagEffectInfo.getUsername().length()
                            + 10 + qqimSilkBagEffectInfo.getTeamName().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A kit type other than 1 or 2 leaves the builder null, and returning here keeps the V
        // icon span from being set on null.
        if (stringBuilder == null) return null;
        /** V用户小图标 */
        stringBuilder.setSpan(new MyImageSpan(getContext(), R.drawable.chatroom_group),
                qqimSilkBagEffectInfo.getUsername().length() + 3,
                qqimSilkBagEffectInfo.getUsername().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * V multi-team text, like getMultiPersionNormalUserSpan but with the V icon placed at
     * [username length + 3, + 4) after the kit branch. With "ab", team "T" and content "xyz", kit
     * type 1 colors content [7, 15) and team [9, 10), kit type 2 colors content [7, 12), and the
     * icon sits at [5, 6).
     */
    private SpannableStringBuilder getMultiPersionVUserSpan(SpannableStringBuilder stringBuilder, int teamColor, int highlightColor) {
        if (2 == qqimSilkBagEffectInfo.getKittype()) {
            /** 使用者本人 */
            stringBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_use_kits_myself_v,
                    qqimSilkBagEffectInfo.getUsername(),
                    qqimSilkBagEffectInfo.getContent() + qqimSilkBagEffectInfo.getSuffix()));

            /** 内容颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(highlightColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 5,
                    qqimSilkBagEffectInfo.getUsername().length() + 7 + qqimSilkBagEffectInfo.getContent().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (1 == qqimSilkBagEffectInfo.getKittype()) {
            /** 对队伍使用 */
            stringBuilder = new SpannableStringBuilder(getResources().getString(R.string.chat_room_use_kits_v_multi_persion,
                    qqimSilkBagEffectInfo.getUsername(),
                    qqimSilkBagEffectInfo.getTeamName(),
                    qqimSilkBagEffectInfo.getContent() + qqimSilkBagEffectInfo.getSuffix()));

            /** 内容颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(highlightColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 2 + 3,
                    qqimSilkBagEffectInfo.getUsername().length() + 2 + 3 + 1 + 1 + 1 + qqimSilkBagEffectInfo.getTeamName().length() + 1 + qqimSilkBagEffectInfo.getContent().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            /** 组队名称颜色 */
            stringBuilder.setSpan(new ForegroundColorSpan(teamColor),
                    qqimSilkBagEffectInfo.getUsername().length() + 2 + 3 + 1 + 1,
                    qqimSilkBagEffectInfo.getUsername().length() + 2 + 3 + 1 + 1 + qqimSilkBagEffectInfo.getTeamName().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // Same null guard as in getVUserSpan, for kit types other than 1 and 2.
        if (stringBuilder == null) return null;
        /** V用户小图标 */
        stringBuilder.setSpan(new MyImageSpan(getContext(), R.drawable.chatroom_group),
                qqimSilkBagEffectInfo.getUsername().length() + 3,
                qqimSilkBagEffectInfo.getUsername().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * The cast requires the adapter to bind this view only to QQIMSilkBagEffectInfo messages; any
     * other subtype throws ClassCastException, while null passes the cast and initData returns
     * early.
     */
    @Override
    public void setData(QQIMBaseInfo qqimBaseInfo,  QQIMBaseInfo oldQQIM, ChatRoomAdapter adapter) {
        qqimSilkBagEffectInfo = (QQIMSilkBagEffectInfo) qqimBaseInfo;

        initData();
    }

    /**
     * 获取用户详细信息
     */
    private void openUserDialog(MyNetCallBackListener netCallBackListener) {
        // The cast of getContext() to Activity needs the view to be created with an Activity
        // context. The request sends the user token carried by the message along with the first
        // entry of SPUtils.getUserInfo, and its reply goes to netCallBackListener.
        HttpImpls.getShowInfoV2((Activity) getContext(),
                getContext(),
                qqimSilkBagEffectInfo.getUsertoken(),
                SPUtils.getUserInfo(getContext())[0], netCallBackListener);
    }


    private void initListener() {

    }

    @Override
    public void update(int position) {

    }

    /**
     * Handles the profile request started by a name tap. Only onSuccess acts; failures and the
     * request start are ignored, so a failed lookup shows nothing.
     */
    private class MyNetCallBackListener implements NetUtils.NetCallBackListener {

        @Override
        public void onSuccess(String url, String res) {
            try {
                // Only a result code of 1 opens the dialog; other codes are dropped, and a reply
                // that fails to parse is only logged.
                if (JSONParser.getResult(res) == 1) {
                    userData = JSONParser.getData(res, UserBean.class);
                    ShowDialogManager.getInstance().showUserDialog((Activity) getContext(), userData,  ChatRoomUseKitsItemView.this.dialogAtUserListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String url, HttpException e, String info) {

        }

        @Override
        public void onStartRequest() {

        }
    }

    /**
     * Click span over the user's name. Each built line gets its own instance, holding the callback
     * created in the same build call.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {

        private MyNetCallBackListener myNetCallBackListener;

        public Clickable(MyNetCallBackListener myNetCallBackListener) {

            this.myNetCallBackListener = myNetCallBackListener;
        }

        @Override
        public void onClick(View v) {
            // Debounces rapid taps so one quick double touch does not send two profile requests.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            openUserDialog(myNetCallBackListener);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default link color and underline, so the
            // name keeps the ForegroundColorSpan color applied over the same range.
            ds.setUnderlineText(false);
        }
    }

}
