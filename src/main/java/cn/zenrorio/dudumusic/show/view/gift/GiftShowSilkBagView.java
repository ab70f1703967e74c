/*
 * Renders one gift-list row for a silk-bag effect message: the sender's avatar, the gift image,
 * the gift text, the user level, the role badge and a styled name line. The adapter calls setData,
 * which stores the message and position in inherited fields and then runs initImage, initPkInfo
 * and initStatus; those methods read the stored message rather than a parameter. initStatus picks
 * between the highlighted first-row look with a down arrow and the plain look, and initBackground
 * picks team-colored resources from the team code. Tapping the avatar passes the sender's user
 * token and the listener given at construction to the base view's head-image action.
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
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagEffectInfo;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.adapter.GiftShowAdapter;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyImageSpan;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class GiftShowSilkBagView extends GiftShowBaseView implements ViewInit{
    private ImageView ivUser;
    private ImageView ivSilkBag;
    private GifImageView ivIconV;
    private ImageView ivDownArrow;
    private TextView tvSendMsg;
    private TextView tvUserName;
    private UserLevelView userLevelView;
    private View rootView;
    private GifDrawable userVDrawable;

    /**
     * Only the (Context, DialogAtUserListener) constructor assigns this; rows built through the
     * AttributeSet constructors keep null and pass null on avatar clicks.
     */
    private DialogAtUserListener dialogAtUserListener;

    public GiftShowSilkBagView(Context context,DialogAtUserListener dialogAtUserListener) {
        super(context);
        // Assigned before init(), although only the click handler reads it, and only when a click
        // happens.
        this.dialogAtUserListener = dialogAtUserListener;
        init();
    }

    public GiftShowSilkBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftShowSilkBagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GiftShowSilkBagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // initView must come first: initListener attaches to ivUser, which stays null until the
        // layout is inflated and looked up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_gift_show_silkbag,this);
        rootView = findViewById(R.id.gift_show_silkbag_root);
        ivUser =  (ImageView) findViewById(R.id.gift_show_silkbag_headimg);
        ivSilkBag =  (ImageView) findViewById(R.id.gift_show_silkbag_giftimg);
        ivIconV = (GifImageView) findViewById(R.id.gift_show_silkbag_v);
        ivDownArrow = (ImageView) findViewById(R.id.gift_show_silkbag_downarrow);
        tvSendMsg = (TextView) findViewById(R.id.gift_show_silkbag_sendmsg);
        tvUserName = (TextView) findViewById(R.id.gift_show_silkbag_username);
        userLevelView = (UserLevelView) findViewById(R.id.gift_show_silkbag_level);
    }

    @Override
    public void initListener() {
        ivUser.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(QQIMBaseInfo qqimBaseInfo, GiftShowAdapter adapter, int position) {
        // These fields must be set before the helpers below, because initBackground, initPkInfo
        // and the click handler all read qqimBaseInfo.
        this.qqimBaseInfo = qqimBaseInfo;
        this.position = position;
        // The message must be a QQIMSilkBagEffectInfo; any other subtype throws ClassCastException
        // here.
        QQIMSilkBagEffectInfo silkBagInfo = (QQIMSilkBagEffectInfo) qqimBaseInfo;
        initImage(silkBagInfo);
        tvSendMsg.setText(silkBagInfo.getGiftContent());
        userLevelView.setData(silkBagInfo.getLevelRange(),silkBagInfo.getUserlevel());
        // The name argument is null here because the name text is set separately by initPkInfo.
        BaseViewUtil.initUserVandName(getContext(),qqimBaseInfo.getUserrole(),null,ivIconV,userVDrawable);
        // Runs before initStatus. When the PK type matches neither branch, tvUserName shows the
        // plain user name.
        initPkInfo();

        // Runs last, so the background chosen by initBackground depends on the team code of the
        // message just stored.
        initStatus(position,adapter.isShowArrow());
    }

    /**
     * 第一条且需要显示箭头时，显示下拉箭头与选中背景并限制行数，
     * 否则隐藏箭头并使用普通背景
     *
     * @param position
     * @param isShowArrow
     */
    private void initStatus(int position, boolean isShowArrow) {
        // Every property is set in both branches, so a row bound again for another position drops
        // the previous look: the arrow is 14dp wide with a 21dp right margin in the highlighted
        // case and collapsed to 0 otherwise.
        if(position == 0 && isShowArrow){
            ivDownArrow.getLayoutParams().width = ViewUtil.dipToPix(getContext(),14);
            ((RelativeLayout.LayoutParams)ivDownArrow.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(),21);
            initBackground(true);
            // The highlighted row clamps the gift text to 1 line and the name to 2; the plain
            // branch allows up to 10 lines each.
            tvSendMsg.setMaxLines(1);
            tvUserName.setMaxLines(2);


        } else {
            ivDownArrow.getLayoutParams().width = ViewUtil.dipToPix(getContext(),0);
            ((RelativeLayout.LayoutParams)ivDownArrow.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(),0);
            initBackground(false);
            tvSendMsg.setMaxLines(10);
            tvUserName.setMaxLines(10);
        }
    }


    /**
     * 设置用户头像与礼物图片
     *
     * @param qqimSilkBagEffectInfo
     */
    private void initImage(QQIMSilkBagEffectInfo qqimSilkBagEffectInfo) {
        // The URL is stored in the tag, so binding the same avatar again skips both the
        // placeholder and the reload. A changed URL shows the default drawable first and then
        // loads at 100dp square.
        if (ivUser.getTag() == null
                || !ivUser.getTag().toString().equals(qqimSilkBagEffectInfo.getUserimage())) {
            ivUser.setTag(qqimSilkBagEffectInfo.getUserimage());
            ivUser.setImageDrawable(getUserDefDraw());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    qqimSilkBagEffectInfo.getUserimage(), ivUser,
                    ViewUtil.dipToPix(getContext(), 100),
                    ViewUtil.dipToPix(getContext(), 100), 3, 0);
        }
        // Same tag check for the gift image, which is loaded at 60dp square over the gift
        // placeholder.
        if (ivSilkBag.getTag() == null
                || !ivSilkBag.getTag().toString().equals(qqimSilkBagEffectInfo.getLkitimage())) {
            ivSilkBag.setTag(qqimSilkBagEffectInfo.getLkitimage());
            ivSilkBag.setImageDrawable(getGiftDefDraw());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    qqimSilkBagEffectInfo.getLkitimage(), ivSilkBag,
                    ViewUtil.dipToPix(getContext(), 60),
                    ViewUtil.dipToPix(getContext(), 60), 2, 0);
        }
    }

    /**
     *
     * @param isSelect 是否被选中
     */
    private void initBackground(boolean isSelect){
        // Team codes of 0 or less and team code 1 use the same default resources; 2 uses the blue
        // set and 3 the yellow set. Any code above 3 matches no branch and leaves the background
        // and arrow from the previous bind.
        if(((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamCode() <=0){
            rootView.setBackgroundResource(isSelect ?R.drawable.gift_show_item_bg : R.drawable.gift_show_list_item);
            ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.show_choosesong_arrow_down));
        } else if(((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamCode() == 1){
            rootView.setBackgroundResource(isSelect ?R.drawable.gift_show_item_bg : R.drawable.gift_show_list_item);
            ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.show_choosesong_arrow_down));
        } else if(((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamCode() == 2){
            rootView.setBackgroundResource(isSelect ?R.drawable.gift_show_item_blue_bg : R.drawable.gift_show_list_item_blue_bg);
            ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.show_choosesong_arrow_down_blue));
        } else if(((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamCode() ==3){
            rootView.setBackgroundResource(isSelect ? R.drawable.gift_show_item_yellow_bg : R.drawable.gift_show_list_item_yellow_bg);
            ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.show_choosesong_arrow_down_yellow));
        }

    }

    private void initPkInfo() {
        // The constant is the receiver of equals, so a null PK type falls through to the
        // plain-name branch instead of throwing.
        if ("2-3".equals(((QQIMSilkBagEffectInfo) qqimBaseInfo).getPkType()) ) {
            initNormalPkSilkBagName();
        } else if ("3-1".equals(((QQIMSilkBagEffectInfo) qqimBaseInfo).getPkType())) {
            initMultiPkSilkBagName();
        } else {
            tvUserName.setText(qqimBaseInfo.getUsername());
        }
    }

    /**
     * 普通PK和加强礼包的名称显示
     */
    private void initNormalPkSilkBagName() {
        String giftContent;
        // Kit type 1 uses the "increate" format with the kit name as a third argument; every other
        // kit type uses the two-argument normal format.
        if (((QQIMSilkBagEffectInfo) qqimBaseInfo).getKittype() == 1) {
            giftContent = getResources().getString(R.string.silk_bg_effect_increate_name, qqimBaseInfo.getUsername()
                    , ((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamName(), ((QQIMSilkBagEffectInfo) qqimBaseInfo).getKitname());
        } else {
            giftContent = getResources().getString(R.string.silk_bg_effect_normal_name, qqimBaseInfo.getUsername()
                    , ((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamName());
        }

        SpannableStringBuilder style = new SpannableStringBuilder(giftContent);
        // Colors the first occurrence of the user name in the formatted text.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dan_huhang)), giftContent.indexOf(qqimBaseInfo.getUsername()), giftContent.indexOf(qqimBaseInfo.getUsername()) + qqimBaseInfo.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color;
        MyImageSpan span;

        // Team 2 gets the blue icon and blue color; team 1 and every other code get the red icon
        // and head_ranking_one.
        if (((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamCode() == 1) {
            span = new MyImageSpan(getContext(),R.drawable.live_perform_red_shadow_icon);
            color = getResources().getColor(R.color.head_ranking_one);
        } else if (((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamCode() == 2) {
            span = new MyImageSpan(getContext(),R.drawable.live_perform_blue_shadow_icon);
            color = getResources().getColor(R.color.pk_blue);
        } else {
            span = new MyImageSpan(getContext(),R.drawable.live_perform_red_shadow_icon);
            color = getResources().getColor(R.color.head_ranking_one);
        }
        // The team-name color starts 4 characters after the end of the user name's first
        // occurrence and covers the team name's length. With the name at index 0, a name of length
        // 5 and a team name of length 2, the span is [9, 11).
        style.setSpan(new ForegroundColorSpan(color), giftContent.indexOf(qqimBaseInfo.getUsername()) + qqimBaseInfo.getUsername().length() + 1 + 3, giftContent.indexOf(qqimBaseInfo.getUsername()) + qqimBaseInfo.getUsername().length() + 1 + 3 + ((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The icon replaces exactly one character at username length + 10, counted from the start
        // of the text rather than from where the name was found; a name of length 5 gives [15,
        // 16).
        style.setSpan(span, qqimBaseInfo.getUsername().length()+8+1 + 1, qqimBaseInfo.getUsername().length()+8+1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserName.setText(style);

    }

    /**
     * 多人PK与加强礼包的名称显示
     */
    private void initMultiPkSilkBagName() {
        String giftContent;
        if (((QQIMSilkBagEffectInfo) qqimBaseInfo).getKittype() == 1) {
            giftContent = getResources().getString(R.string.silk_bg_multi_persion_effect_increate_name, qqimBaseInfo.getUsername()
                    , ((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamName(), ((QQIMSilkBagEffectInfo) qqimBaseInfo).getKitname());
        } else {
            giftContent = getResources().getString(R.string.silk_bg_multi_persion_effect_normal_name, qqimBaseInfo.getUsername()
                    , ((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamName());
        }
        SpannableStringBuilder style1 = new SpannableStringBuilder(giftContent);
        // Colors the first occurrence of the user name, as in the two-team version; this variant
        // adds no icon span.
        style1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dan_huhang)), giftContent.indexOf(qqimBaseInfo.getUsername()), giftContent.indexOf(qqimBaseInfo.getUsername()) + qqimBaseInfo.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color;
        // Teams 1, 2 and 3 each get their own color, and any other code falls back to qian_lan.
        if (((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamCode() == 1) {
            color = getResources().getColor(R.color.team_one);
        } else if (((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamCode() == 2) {
            color = getResources().getColor(R.color.team_two);
        } else if (((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamCode() == 3) {
            color = getResources().getColor(R.color.team_three);
        } else {
            color = getResources().getColor(R.color.qian_lan);
        }
        // The team-name color starts 3 characters after the end of the user name. With the name at
        // index 0, a name of length 4 and a team name of length 3, the span is [7, 10).
        style1.setSpan(new ForegroundColorSpan(color), giftContent.indexOf(qqimBaseInfo.getUsername()) + qqimBaseInfo.getUsername().length() + 1 + 1 + 1, giftContent.indexOf(qqimBaseInfo.getUsername()) + qqimBaseInfo.getUsername().length() + 1 + 1 + 1 + ((QQIMSilkBagEffectInfo) qqimBaseInfo).getTeamName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserName.setText(style1);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ivUser is the only view given this listener, and the identity check keeps other
            // sources from triggering the head-image action.
            if(v == ivUser){
                doHeadImgClickAction(qqimBaseInfo.getUsertoken(), dialogAtUserListener);
            }
        }
    };

    @Override
    public ImageView getGiftImg() {
        return ivSilkBag;
    }

    @Override
    public View getHeadImg() {
        return ivUser;
    }

    @Override
    public TextView getCountView() {
        // This row has no count view, so callers get null.
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void update(boolean refresh) {
    }

}
