/*
 * Renders one chat-room comment as a styled line holding the sender name followed by the content,
 * optionally on a themed bubble. setData resets the mention state and calls initData, which
 * formats the line and then takes one of two paths. With a theme image, a downloaded image is
 * turned into a nine-patch background and custom font and name colours apply. Otherwise the
 * default bubble and a role-based name colour are used. The name is made clickable, and
 * setAtUserView highlights the current user's name inside the content when the comment mentions
 * them. Tapping the name sends a profile request whose successful reply opens the user dialog.
 */
package cn.zenrorio.dudumusic.show.ChatRoomItemView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.AtUsersInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMCommentInfo;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.adapter.ChatRoomAdapter;
import cn.zenrorio.dudumusic.show.iface.ChatRoomSetDataCallBack;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyImageSpan;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class ChatRoomCommentItemView extends LinearLayout implements
        ChatRoomSetDataCallBack {

    private RelativeLayout viewBg;
    private ImageView imgBg;
    private MyTextView nickNameText;
    private QQIMCommentInfo qqimCommentInfo;
    /**
     * Index in getAtUsers of the entry matching the logged-in user, or -1 when there is none;
     * setData resets it on every bind.
     */
    private int postion;
    /**
     * Reset in setData so a mention in a previous message does not carry over when the view is
     * rebound.
     */
    private boolean isAtMine = false;//是否艾特我
    private UserBean userData;
    private DialogAtUserListener dialogAtUserListener;
    private UserLevelView levelView;

    /**
     * Once the theme image arrives, its bitmap becomes a nine-patch whose stretch insets are the
     * message values doubled, so a left value of 10 gives 20. The image becomes viewBg's
     * background and the ImageView's own background is cleared. A NoSuchMethodError falls back to
     * chat_real_time_bg and any other exception to movie_and_image_bg. onLoadError does nothing.
     */
    private SyncImageLoadListener syncImageLoadListener = new SyncImageLoadListener() {

        @Override
        public void onLoadError(ImageView paramImageView, String paramString) {
        }

        @Override
        public void onLoadComplete(ImageView imageView, final String url) {
            try {

                NinePatchDrawable ninePatchDrawable = BaseUtil.changeBitmapToNinePatch(imageView,getContext(),qqimCommentInfo.getLeftNum() * 2,
                        qqimCommentInfo.getTopNum() * 2,qqimCommentInfo.getRightNum() * 2,qqimCommentInfo.getBottomNum() * 2);
                imageView.setBackgroundDrawable(null);
                viewBg.setBackgroundDrawable(ninePatchDrawable);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
                viewBg
                        .setBackgroundDrawable(InmemoryCache.getInstance()
                                .getDrawable(getContext(),
                                        R.drawable.chat_real_time_bg));
            } catch (Exception e) {
                e.printStackTrace();
                viewBg
                        .setBackgroundDrawable(InmemoryCache.getInstance()
                                .getDrawable(getContext(),
                                        R.drawable.movie_and_image_bg));
            }
        }
    };

    public ChatRoomCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomCommentItemView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChatRoomCommentItemView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ChatRoomCommentItemView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    /**
     * Drops fast repeated taps and overrides updateDrawState without calling super, so the name
     * gets no link colour or underline.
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

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_real_time_comment, this);
        viewBg = (RelativeLayout) findViewById(R.id.chat_room_bg);
        nickNameText = (MyTextView) findViewById(R.id.chat_room_name);
        levelView = (UserLevelView) findViewById(R.id.chat_room_leve_view);
        imgBg = (ImageView) findViewById(R.id.chat_room_img_bg);
    }

    private void initData() {
        if (qqimCommentInfo == null)
            return;
        MyNetCallBackListener myNetCallBackListener = new MyNetCallBackListener();
        SpannableStringBuilder spannableStringBuilder = null;
        // For V roles the group icon replaces the single character at username length + 3 of the
        // formatted string.
        if(ShowManager.isVisibleV(qqimCommentInfo.getUserrole())){
            MyImageSpan imageSpan = new MyImageSpan(getContext(), R.drawable.chatroom_group);
            spannableStringBuilder = new SpannableStringBuilder(
                    getResources().getString(R.string.chat_room_comment_v, qqimCommentInfo.getUsername(),
                            qqimCommentInfo.getContent()));
            spannableStringBuilder.setSpan(imageSpan, qqimCommentInfo.getUsername().length() + 3,
                    qqimCommentInfo.getUsername().length() + 4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannableStringBuilder = new SpannableStringBuilder(
                    getResources().getString(R.string.chat_room_comment, qqimCommentInfo.getUsername(),
                            qqimCommentInfo.getContent()));
        }
        levelView.setData(qqimCommentInfo.levelRange,qqimCommentInfo.getUserlevel());
        // Theme path: 6dp padding on the image, 4dp/6dp level-badge margins and vertical name
        // padding, then an asynchronous load whose result is handled by syncImageLoadListener.
        if (!StringUtil.isEmpty(qqimCommentInfo.getThemeImage())) {
            imgBg.setVisibility(VISIBLE);
            imgBg.setPadding(CommonUtil.dip2px(getContext(),6),
                    CommonUtil.dip2px(getContext(),6),CommonUtil.dip2px(getContext(),6),
                    CommonUtil.dip2px(getContext(),6));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) levelView.getLayoutParams();
            layoutParams.setMargins(CommonUtil.dip2px(getContext(),4),CommonUtil.dip2px(getContext(),6),0,0);
            levelView.setLayoutParams(layoutParams);
            nickNameText.setPadding(0,CommonUtil.dip2px(getContext(),6),0,CommonUtil.dip2px(getContext(),6));
            SyncCommonLocalLoadImage.getInstance().loadNetImage(qqimCommentInfo.getThemeImage(), imgBg, 0, 0, 1,0,
                    syncImageLoadListener);
            // Text defaults to white, and an unparsable getFontColor value is caught so the white
            // stays.
            int fontColor = Color.parseColor("#ffffff");
            if(!StringUtil.isEmpty(qqimCommentInfo.getFontColor())){
                try {
                    fontColor = Color.parseColor(qqimCommentInfo.getFontColor());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            nickNameText.setTextColor(fontColor);
            if(!StringUtil.isEmpty(qqimCommentInfo.getUsernameColor())){
                // This parse has no try block, so an unparsable username colour throws out of
                // initData. The span covers [2, username length + 3).
                int colorR = Color.parseColor(qqimCommentInfo.getUsernameColor());
                spannableStringBuilder.setSpan(new ForegroundColorSpan(colorR),2,
                        qqimCommentInfo.getUsername().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
            }
        } else {
            // Default path: hide the theme image, restore the default bubble with 6dp padding and
            // white text, and colour the name by role only when a username is present.
            imgBg.setVisibility(GONE);
            viewBg.setBackgroundResource(R.drawable.movie_and_image_bg);
            viewBg.setPadding(CommonUtil.dip2px(getContext(),6),
                    CommonUtil.dip2px(getContext(),6),CommonUtil.dip2px(getContext(),6),
                    CommonUtil.dip2px(getContext(),6));
            nickNameText.setTextColor(Color.parseColor("#ffffff"));
            int colorR = ShowManager.getNameColor(getContext(),qqimCommentInfo.getUserrole());
            if(!StringUtil.isEmpty(qqimCommentInfo.getUsername()))
                spannableStringBuilder.setSpan(new ForegroundColorSpan(colorR),2,qqimCommentInfo.getUsername().length() + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
        }

        // The name becomes clickable only when a username exists, so an empty name gets no span.
        if(!StringUtil.isEmpty(qqimCommentInfo.getUsername()))
            spannableStringBuilder.setSpan(new Clickable(myNetCallBackListener),2, qqimCommentInfo.getUsername().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickNameText.setMovementMethod(LinkMovementMethod.getInstance());
        // The mention highlight is added to the same builder before it is handed to setText.
        setAtUserView(spannableStringBuilder);
        nickNameText.setText(spannableStringBuilder);
    }

    /**
     * The loop runs only when there is a mention list and a logged-in token; when several entries
     * match, the last one wins. The highlight starts where the matched name first occurs in the
     * content, shifted by the prefix length, which is the builder length minus the content length.
     * For example, a builder of 20 characters with 12 of content gives a prefix of 8, and a name
     * found at content index 3 is highlighted from 11. Nothing is highlighted if the name is
     * absent from the content.
     */
    private void setAtUserView(SpannableStringBuilder spannableStringBuilder) {
        int atStartNum;
        if(qqimCommentInfo.getAtUsers() != null && !StringUtil.isEmpty(SPUtils.getUserInfo(getContext())[0])){
            int atPostion = 0;
            String userToken = null;
            for(AtUsersInfo data : qqimCommentInfo.getAtUsers()){
                userToken = data.getUsertoken();
                if(SPUtils.getUserInfo(getContext())[0].equals(userToken)){
                    isAtMine = true;
                    postion = atPostion;
                }
                atPostion++;
            }
        }
        if(isAtMine && postion != -1 ){
            atStartNum = qqimCommentInfo.getContent().indexOf(qqimCommentInfo.getAtUsers().get(postion).getUsername());
            String userInfo = spannableStringBuilder.toString();
            String resultText = userInfo.substring(0, userInfo.length() - qqimCommentInfo.getContent().length());
            if(atStartNum >= 0)
                spannableStringBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.ju_huang)), atStartNum + resultText.length(),
                        atStartNum + resultText.length() + qqimCommentInfo.getAtUsers().get(postion).getUsername().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void setData(QQIMBaseInfo QQIMBaseInfo, QQIMBaseInfo qqimBaseInfoOther, ChatRoomAdapter chatRoomAdapter) {
        // Assumes a QQIMCommentInfo is passed. The mention fields are reset before initData,
        // because setAtUserView only ever sets them.
        qqimCommentInfo = (QQIMCommentInfo) QQIMBaseInfo;
        isAtMine = false;
        postion = -1;
        initData();
    }

    private void initListener() {
    }

    @Override
    public void update(int position) {

    }

    /**
     * Casts the context to Activity and sends the commenter's token with the first entry of
     * SPUtils.getUserInfo.
     */
    private void openUserDialog(MyNetCallBackListener myNetCallBackListener) {
        HttpImpls.getShowInfoV2((Activity) getContext(), getContext(), qqimCommentInfo.getUsertoken(),
                SPUtils.getUserInfo(getContext())[0],myNetCallBackListener);
    }
   
    private class MyNetCallBackListener implements NetUtils.NetCallBackListener {

        @Override
        public void onSuccess(String url, String json) {
            try
            { 
                // Only result code 1 parses the profile and opens the dialog. Other codes,
                // failures and start notifications are ignored, and JSON errors are only printed.
                if (JSONParser.getResult(json) == 1) 
                {
                    userData = JSONParser.getData(json,UserBean.class);
                    ShowDialogManager.getInstance().showUserDialog((Activity) getContext(), userData, dialogAtUserListener );
                }
            }catch (JSONException e1) 
            {
                e1.printStackTrace();
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) 
        {
            
        }

        @Override
        public void onStartRequest() 
        {
            
        }
    }
}
