/*
 * Renders one gift-list row for a song message: the avatar, the song image, a styled line with the
 * user name and the song name, an optional leave-message block, the user level and the role badge.
 * setData stores the message and position in inherited fields and then runs initImage,
 * setLeaveMsg, initSongInfo and finally initStatus. initStatus has to run after setLeaveMsg,
 * because on the highlighted first row it hides the message block that setLeaveMsg may have just
 * shown. Tapping the avatar passes the sender's user token and the constructor's listener to the
 * base view's head-image action.
 */
package cn.zenrorio.dudumusic.show.view.gift;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMSongInfo;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.adapter.GiftShowAdapter;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class GiftShowSongView extends GiftShowBaseView implements ViewInit{
    private ImageView ivUser;
    private ImageView ivSongImg;
    private GifImageView ivIconV;
    private ImageView ivDownArrow;
    private View leaveMsgBlock;
    private View rootView;
    private UserLevelView userLevelView;
    private TextView tvSongInfo;
    private TextView tvLeaveMsg;
    private GifDrawable userVDrawable;

    /**
     * Only the (Context, DialogAtUserListener) constructor assigns this; the AttributeSet
     * constructors leave it null.
     */
    private DialogAtUserListener dialogAtUserListener;

    public GiftShowSongView(Context context,DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    public GiftShowSongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftShowSongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GiftShowSongView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // initView must come first because initListener attaches to ivUser, which initView looks
        // up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_gift_show_song_v2,this);
        ivUser =  (ImageView) findViewById(R.id.gift_show_song_headimg);
        ivSongImg =  (ImageView) findViewById(R.id.gift_show_song_mac);
        ivIconV = (GifImageView) findViewById(R.id.gift_show_song_v);
        ivDownArrow = (ImageView) findViewById(R.id.gift_show_song_downarrow);
        tvSongInfo = (TextView) findViewById(R.id.gift_show_song_songinfo);
        tvLeaveMsg = (TextView) findViewById(R.id.gift_show_song_leavemsg);
        userLevelView = (UserLevelView) findViewById(R.id.gift_show_song_level);
        leaveMsgBlock = findViewById(R.id.gift_show_song_leavemsg_block);
        rootView = findViewById(R.id.gift_show_song_root);
    }

    @Override
    public void initListener() {
        ivUser.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(QQIMBaseInfo qqimBaseInfo, GiftShowAdapter adapter, int position) {
        this.qqimBaseInfo = qqimBaseInfo;
        this.position = position;
        // The message must be a QQIMSongInfo, or this cast throws ClassCastException.
        QQIMSongInfo info = (QQIMSongInfo) qqimBaseInfo;

        initImage(info);
        setLeaveMsg();
        initSongInfo(info);
        userLevelView.setData(info.getLevelRange(),info.getUserlevel());
        BaseViewUtil.initUserVandName(getContext(),qqimBaseInfo.getUserrole(),null,ivIconV,userVDrawable);

        // Runs last so it can override the leave-message visibility set by setLeaveMsg above.
        initStatus(position,adapter.isShowArrow());
    }

    @Override
    public ImageView getGiftImg() {
        return ivSongImg;
    }

    /**
     * 第一条且需要显示箭头时，显示下拉箭头与选中背景，并隐藏留言，
     * 否则隐藏箭头并使用普通背景
     *
     * @param position
     * @param isShowArrow
     */
    private void initStatus(int position, boolean isShowArrow) {
        // The highlighted case shows a 14dp arrow with a 21dp margin and gives the song image a
        // 15dp right margin; otherwise the arrow collapses to 0 and the margin becomes 10dp.
        if(position == 0 && isShowArrow){
            ivDownArrow.getLayoutParams().width = ViewUtil.dipToPix(getContext(),14);
            ((RelativeLayout.LayoutParams)ivDownArrow.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(),21);
            ((RelativeLayout.LayoutParams)ivSongImg.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(),15);
            tvSongInfo.setMaxLines(2);
            rootView.setBackgroundResource(R.drawable.gift_show_item_bg);
            // Only the highlighted branch touches leaveMsgBlock; the plain branch keeps whatever
            // setLeaveMsg decided for this message.
            leaveMsgBlock.setVisibility(View.GONE);
        } else {
            ivDownArrow.getLayoutParams().width = ViewUtil.dipToPix(getContext(),0);
            ((RelativeLayout.LayoutParams)ivDownArrow.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(),0);
            ((RelativeLayout.LayoutParams)ivSongImg.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(),10);
            tvSongInfo.setMaxLines(10);
            rootView.setBackgroundResource(R.drawable.gift_show_list_item);
        }
    }


    /**
     * 设置用户头像与歌曲图片
     *
     * @param qqimSongInfo
     */
    private void initImage(QQIMSongInfo qqimSongInfo) {
        // The URL is kept in the tag, so rebinding the same avatar skips the reload; a new URL
        // shows the placeholder first and then loads at 100dp.
        if (ivUser.getTag() == null
                || !ivUser.getTag().toString().equals(qqimSongInfo.getUserimage())) {
            ivUser.setTag(qqimSongInfo.getUserimage());
            ivUser.setImageDrawable(getUserDefDraw());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    qqimSongInfo.getUserimage(), ivUser,
                    ViewUtil.dipToPix(getContext(), 100),
                    ViewUtil.dipToPix(getContext(), 100), 3, 0);
        }
        // Same tag check for the song image, loaded at 60dp over the gift placeholder.
        if (ivSongImg.getTag() == null
                || !ivSongImg.getTag().toString().equals(qqimSongInfo.getSongimage())) {
            ivSongImg.setTag(qqimSongInfo.getSongimage());
            ivSongImg.setImageDrawable(getGiftDefDraw());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    qqimSongInfo.getSongimage(), ivSongImg,
                    ViewUtil.dipToPix(getContext(), 60),
                    ViewUtil.dipToPix(getContext(), 60), 2, 0);
        }
    }

    private void initSongInfo(QQIMSongInfo qqimSongInfo) {
        String songStr = getResources().getString(R.string.show_item_song_info,qqimSongInfo.getUsername(),qqimSongInfo.getSongname());
        SpannableStringBuilder style = new SpannableStringBuilder(songStr);
        // The user-name color starts at fixed index 3 and covers the name's length; the song-name
        // color starts 6 characters after the name ends and runs to the end of the text. For a
        // name of length 3, the spans are [3, 6) and [12, end).
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dan_huhang)),3,qqimSongInfo.getUsername().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dan_huhang)), qqimSongInfo.getUsername().length() + 3+6, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSongInfo.setText(style);
    }

    private void setLeaveMsg(){
        // Content that is empty, or only whitespace once trimmed, hides the block and stops there;
        // otherwise the trimmed text goes into the leave-message format.
        if(StringUtil.isEmpty(qqimBaseInfo.getContent()) || StringUtil.isEmpty(qqimBaseInfo.getContent().trim())){
            leaveMsgBlock.setVisibility(View.GONE);
            return;
        }
        leaveMsgBlock.setVisibility(View.VISIBLE);
        tvLeaveMsg.setText(getResources().getString(R.string.giftshow_song_leave_msg,qqimBaseInfo.getContent().trim()));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // ivUser is the only view registered with this listener.
            if(v == ivUser){
                doHeadImgClickAction(qqimBaseInfo.getUsertoken(), dialogAtUserListener);
            }
        }
    };

    @Override
    public View getHeadImg() {
        return ivUser;
    }

    @Override
    public TextView getCountView() {
        // Song rows have no count view, so callers get null.
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void update(boolean refresh) {
    }

}
