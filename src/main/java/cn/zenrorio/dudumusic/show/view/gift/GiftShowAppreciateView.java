/*
 * Renders one row of a gift list for an award message. The layout is inflated once in the
 * constructors. Each setData call then binds a QQIMAwardInfo into the base-class fields and
 * refreshes the avatar, gift icon, text lines, count and level. The row index and the adapter's
 * arrow flag choose between two RelativeLayout arrangements, and the item's team code picks the
 * background and arrow artwork. Tapping the avatar passes the bound item's user token to the base
 * class, which shows a user dialog or fetches the user first.
 */
package cn.zenrorio.dudumusic.show.view.gift;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMAwardInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.adapter.GiftShowAdapter;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/****
 *   送礼物
 */
public class GiftShowAppreciateView extends GiftShowBaseView implements ViewInit {
    private View rootView;
    private ImageView ivUser;
    private ImageView ivIcon;
    /**
     * Badge view handed to BaseViewUtil.initUserVandName together with userVDrawable and the bound
     * item's user role.
     */
    private GifImageView ivIconV;
    private ImageView ivDownArrow;
    private TextView tvAppreciateinfo;
    private TextView tvUserName;
    private TextView tvCount;
    private UserLevelView userLevelView;

    // 用户留言
    private TextView tvLeaveMsg;
    /**
     * Holds the name and info text; in the first-row arrangement it gains a LEFT_OF rule against
     * ivIcon, and the other arrangement removes that rule.
     */
    private View blockTextInfo;
    /**
     * Wraps tvLeaveMsg; setLevaeMsg hides it when the content is empty, and initStatus also forces
     * it hidden on the first row when the arrow is shown.
     */
    private View leaveMsgBlock;

    private GifDrawable userVDrawable;// 用于显示用户加v的动画

    //点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only ivUser is given this listener. qqimBaseInfo is the item from the latest
            // setData, so a click before any binding would have no item to read.
            if(v == ivUser){
                doHeadImgClickAction(qqimBaseInfo.getUsertoken(), dialogAtUserListener);
            }
        }
    };
    /**
     * Set only by the two-argument constructor; the XML constructors leave it null, and it is
     * passed on to the base class as it is.
     */
    private DialogAtUserListener dialogAtUserListener;

    public GiftShowAppreciateView(Context context, DialogAtUserListener dialogAtUserListener) {
        super(context);
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    public GiftShowAppreciateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftShowAppreciateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GiftShowAppreciateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // Order matters: initView must find ivUser before initListener attaches the click listener
        // to it.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Passing this as root attaches the inflated views under this LinearLayout, so the
        // findViewById calls below can search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_gift_show_appreciate,
                this);
        rootView            = findViewById(R.id.gift_show_appreciate_root);
        ivUser              = (ImageView) findViewById(R.id.gift_show_appreciate_headimg);
        ivIcon              = (ImageView) findViewById(R.id.gift_show_appreciate_icon);
        ivIconV             = (GifImageView) findViewById(R.id.gift_show_appreciate_v);
        ivDownArrow             = (ImageView) findViewById(R.id.gift_show_appreciate_downarrow);
        tvAppreciateinfo             = (TextView) findViewById(R.id.gift_show_appreciate_info);
        tvLeaveMsg          = (TextView) findViewById(R.id.gift_show_appreciate_leavemsg);
        tvUserName          = (TextView) findViewById(R.id.gift_show_appreciate_username);
        tvCount             = (TextView) findViewById(R.id.gift_show_appreciate_count);
        userLevelView       = (UserLevelView) findViewById(R.id.gift_show_appreciate_level);
        leaveMsgBlock       = findViewById(R.id.gift_show_appreciate_leavemsg_block);
        blockTextInfo       = findViewById(R.id.gift_show_appreciate_textinfo);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ivUser.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(QQIMBaseInfo baseInfo, GiftShowAdapter giftShowAdapter, int position) {
        // Stored in base-class fields so the click handler, initBackground, setCount and
        // setLevaeMsg all read the same item.
        this.qqimBaseInfo = baseInfo;
        this.position = position;
        // The cast assumes only award messages are bound to this row type; any other QQIMBaseInfo
        // subtype throws ClassCastException here.
        QQIMAwardInfo info = (QQIMAwardInfo)baseInfo;
        initImage(info);
        tvUserName.setText(info.getUsername());
        setAppreciateInfo(info);
        setLevaeMsg();
        setCount();
        userLevelView.setData(info.getLevelRange(), info.getUserlevel());
        BaseViewUtil.initUserVandName(getContext(), baseInfo.getUserrole(), null, ivIconV, userVDrawable);
        // Runs after setLevaeMsg. On the first row with the arrow shown, the GONE it sets on the
        // message block therefore overrides the visibility setLevaeMsg chose.
        initStatus(position, giftShowAdapter.isShowArrow());
    }



    //初始化界面
    private void initStatus(int position, boolean showArrow) {
        // Recycled rows may carry the other arrangement, so each branch removes the rules the
        // other adds. For example, position 0 with showArrow true gives the arrow a 14dp width and
        // chains icon LEFT_OF count LEFT_OF arrow. Every other row shrinks the arrow to 0 width
        // and chains text block, icon and count from left to right with RIGHT_OF.
        if(position == 0 && showArrow){
            //是第一个，且可显示下拉小箭头
            ivDownArrow.getLayoutParams().width = ViewUtil.dipToPix(getContext(),14f);
            ((RelativeLayout.LayoutParams)ivDownArrow.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(),21f);

            ((RelativeLayout.LayoutParams)tvCount.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(),15f);

            ((RelativeLayout.LayoutParams)blockTextInfo.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, ivIcon.getId());

            RelativeLayout.LayoutParams ivIconLayoutParams = (RelativeLayout.LayoutParams)ivIcon.getLayoutParams();
            ivIconLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
            ivIconLayoutParams.addRule(RelativeLayout.LEFT_OF, tvCount.getId());

            RelativeLayout.LayoutParams countLayoutParams = (RelativeLayout.LayoutParams)tvCount.getLayoutParams();
            countLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
            countLayoutParams.addRule(RelativeLayout.LEFT_OF, ivDownArrow.getId());

            // This background is the fallback: initBackground replaces it only when the team code
            // is 3 or less.
            rootView.setBackgroundResource(R.drawable.gift_show_item_bg);

            leaveMsgBlock.setVisibility(View.GONE);

            initBackground(true);
        }else{
            // A width of 0 collapses the arrow, so the count no longer leaves room for it.
            ivDownArrow.getLayoutParams().width = ViewUtil.dipToPix(getContext(),0f);
            ((RelativeLayout.LayoutParams)ivDownArrow.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(),0f);

            ((RelativeLayout.LayoutParams)tvCount.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(),0f);

            ((RelativeLayout.LayoutParams)blockTextInfo.getLayoutParams()).removeRule(RelativeLayout.LEFT_OF);

            RelativeLayout.LayoutParams ivIconLayoutParams = (RelativeLayout.LayoutParams)ivIcon.getLayoutParams();
            ivIconLayoutParams.removeRule(RelativeLayout.LEFT_OF);
            ivIconLayoutParams.addRule(RelativeLayout.RIGHT_OF, blockTextInfo.getId());

            RelativeLayout.LayoutParams countLayoutParams = (RelativeLayout.LayoutParams)tvCount.getLayoutParams();
            countLayoutParams.removeRule(RelativeLayout.LEFT_OF);
            countLayoutParams.addRule(RelativeLayout.RIGHT_OF, ivIcon.getId());

            // As in the first branch, this stays only when initBackground matches no team code,
            // that is, codes above 3.
            rootView.setBackgroundResource(R.drawable.gift_show_list_item);

            initBackground(false);
        }
    }

    private void initImage(QQIMAwardInfo info) {
        // The image URL is kept as the tag, so rebinding the same URL skips the reload and keeps
        // the loaded picture. A new URL shows the placeholder until the load completes. A null URL
        // leaves the tag null, so the image reloads on every bind.
        if(ivUser.getTag() == null || !ivUser.getTag().toString().equals(info.getUserimage())) {
            ivUser.setTag(info.getUserimage());
            ivUser.setImageDrawable(getUserDefDraw());
            // Requests the avatar at 100dp square, converted to pixels for this context.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(info.getUserimage(), ivUser,
                    ViewUtil.dipToPix(getContext(), 100), ViewUtil.dipToPix(getContext(), 100), 3, 0);
        }

        // The gift icon uses the same tag check as the avatar, keyed on the award image URL.
        if(ivIcon.getTag() == null || !ivIcon.getTag().toString().equals(info.getAwardimage())) {
            ivIcon.setTag(info.getAwardimage());
            ivIcon.setImageDrawable(getGiftDefDraw());
            // Requests the gift icon at 60dp square, converted to pixels.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(info.getAwardimage(), ivIcon,
                    ViewUtil.dipToPix(getContext(), 60), ViewUtil.dipToPix(getContext(), 60), 2, 0);
        }
    }

    /**
     * Nothing in this row depends on the active flag, so it is ignored.
     */
    @Override
    public void update(boolean isActive) {

    }

    // 根据分组初始化背景
    private void initBackground(boolean showLightBg) {
        int itemBg = R.drawable.gift_show_list_item;

        // Team codes 0 or below and 1 share the default artwork, and 2 and 3 use the blue and
        // yellow sets. For codes above 3 nothing is set here, so the background from initStatus
        // and whatever arrow image the recycled view already had remain.
        if(((QQIMAwardInfo)qqimBaseInfo).getTeamCode() <= 0){
            rootView.setBackgroundResource(showLightBg?R.drawable.gift_show_item_bg:itemBg);
            ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.show_choosesong_arrow_down));
        }else if(((QQIMAwardInfo)qqimBaseInfo).getTeamCode() == 1){
            rootView.setBackgroundResource(showLightBg?R.drawable.gift_show_item_bg:itemBg);
            ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.show_choosesong_arrow_down));
        }else if(((QQIMAwardInfo)qqimBaseInfo).getTeamCode() == 2){
            rootView.setBackgroundResource(showLightBg?R.drawable.gift_show_item_blue_bg:R.drawable.gift_show_list_item_blue_bg);
            ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.show_choosesong_arrow_down_blue));
        }else if(((QQIMAwardInfo)qqimBaseInfo).getTeamCode() == 3){
            rootView.setBackgroundResource(showLightBg?R.drawable.gift_show_item_yellow_bg:R.drawable.gift_show_list_item_yellow_bg);
            ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.show_choosesong_arrow_down_yellow));
        }
    }

    @Override
    public TextView getCountView() {
        return tvCount;
    }

    @Override
    public ImageView getGiftImg() {
        return ivIcon;
    }

    /***
     * 显示数量
     */
    private void setCount() {
        // Always made visible; the count is turned into a string and formatted through the
        // giftshow_count template.
        tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(getResources().getString(R.string.giftshow_count, "" + qqimBaseInfo.getCount()));
    }


    //设置赞扬信息
    private void setAppreciateInfo(QQIMAwardInfo info){
        String singerName = "";
        // When the award's artist id equals the current local artist id, the name is replaced by
        // the viewer's own label followed by the total amount passed through BaseUtil's conversion
        // and formatting. Otherwise the artist name is used.
        if(info.getArtistid().equals(BaseUtil.getArtistId(getContext()))){
            singerName = getContext().getString(R.string.you) + getContext().getString(R.string.giftshow_appreciate_price, ""+ BaseUtil.removeMantissa(BaseUtil.getNormalDouble(info.getTotalAmount())));
        }else{
            singerName = info.getArtistname();
        }
        // singerName is substituted into the template, and the spans below use fixed character
        // offsets into this formatted text.
        SpannableStringBuilder spannable = new SpannableStringBuilder(getResources().getString(R.string.giftshow_appreciate_singer, singerName));
        // Colours characters 0 to 2 white; the formatted text must be at least three characters
        // long, or setSpan throws.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only content type 2 gets a team colour; team codes outside 1 to 3 fall back to qian_lan.
        if(2 == ((QQIMAwardInfo)qqimBaseInfo).getContentType()){//抢唱
            int color;
            if(1 == ((QQIMAwardInfo)qqimBaseInfo).getTeamCode())//队一
                color = getResources().getColor(R.color.team_one);
            else if(2 == ((QQIMAwardInfo)qqimBaseInfo).getTeamCode())//队二
                color = getResources().getColor(R.color.team_two);
            else if(3 == ((QQIMAwardInfo)qqimBaseInfo).getTeamCode())//队三
                color = getResources().getColor(R.color.team_three);
            else
                color = getResources().getColor(R.color.qian_lan);

            // Assumes singerName starts at index 4 of the formatted text; a five-character name,
            // for example, is coloured from index 4 up to index 9.
            spannable.setSpan(new ForegroundColorSpan(color), 4, 4+singerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 按队伍着色
        }

        tvAppreciateinfo.setText(spannable);
    }


    //设置留言
    private void setLevaeMsg() {
        // Empty content hides the block; otherwise the content is formatted into the
        // giftshow_song_leave_msg template.
        if (StringUtil.isEmpty(qqimBaseInfo.getContent())) {
            leaveMsgBlock.setVisibility(View.GONE);
        } else {
            leaveMsgBlock.setVisibility(View.VISIBLE);
            tvLeaveMsg.setText(getResources().getString(R.string.giftshow_song_leave_msg, qqimBaseInfo.getContent()));
        }
    }


    @Override
    public View getHeadImg() {
        return ivUser;
    }
}
