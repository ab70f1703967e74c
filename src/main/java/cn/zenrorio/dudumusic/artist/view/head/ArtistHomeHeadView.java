/*
 * Builds the top header of the artist home screen by inflating its layout into itself, binding the
 * child views at construction and filling them in setData from a YiRenXinXiBean. One shared click
 * listener sends taps on the follow, back, share, avatar, recommended show, message and fan count
 * views to the owning ArtistHomeActivity or to new activities. The host drives scroll effects
 * through setMaskAlpha and the views it gets back, such as blockTopInfoTwo, which starts fully
 * transparent. The activity reference and artistEntity come only from setData, so the click
 * branches that read artistEntity expect setData to have run.
 */
package cn.zenrorio.dudumusic.artist.view.head;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.activity.yiren.MyDuFansListFragment;
import cn.zenrorio.dudumusic.activity.yiren.SiXinContentActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.artist.view.show.ArtistShowListActivity;
import cn.zenrorio.dudumusic.common.iface.IfMaskAlphaChange;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.widget.entity.ImagePathEntity;

import java.util.ArrayList;
import java.util.List;

public class ArtistHomeHeadView extends RelativeLayout implements IfMaskAlphaChange {

    /**
     * Set only in setData; used for follow clicks and for the follow status refresh.
     */
    private ArtistHomeActivity activity;//艺人首页Activity

    private View rootView;//根View

    private ImageView artistHomeBg;//艺人首页大背景

    private View maskView;//蒙板

    private TextView tvName;//艺人名字

    private ImageView ivArtistIcon;//v认证的红色logo

    private ImageView artistHomIcon;//艺人首页有没有照片的标志

    private ImageView btnMessage;//私信按钮

    private RelativeLayout recommentRl;//推荐演出信息

    private TextView recommentShop01;//推荐场所01

    private TextView recommentShop02;//推荐场所02

    private ImageView goArtistShowList;//进入演出列表按钮

    private TextView tvFansCount;//粉丝数

    private RelativeLayout blockTopInfoTwo;//第二个信息块

    private RoundImageView ivHead;//头像缩略图

    private ImageView artistHeadFace;//头像

    private ImageView artistBtnFollowIcon;//关注、取关按钮

    private TextView tvThumbName;//头像小界面名字

    private View blockTopBack;//前一页
    private View blockTopShare;//分享

    /**
     * Holds the month.day text built in setData; for example, month 07 and day 05 become "7.5".
     */
    private String recommentShopName01;
    private String recommentShopName02;//推荐场所02

    /**
     * Kept from setData for image loading, the badge check and the click handlers.
     */
    private YiRenXinXiBean artistEntity;//艺人信息实体

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that ButtonClickUtils counts as a fast double click are dropped before any
            // branch runs.
            if(ButtonClickUtils.isFastDoubleClick()){
                //重复点击
                return;
            }
            if(v == artistBtnFollowIcon){//关注
                // activity is set only by setData, so this click is ignored until setData has run.
                if(activity != null) {
                    activity.onFollowClick();
                }
            }else if(v == artistHeadFace){//点击头像
                // Opens ShopHomePagerActivity at position 0; the zoom transition casts the context
                // to Activity, so the header must live in an Activity context.
                Intent intentDetail = new Intent(getContext(), ShopHomePagerActivity.class);
                intentDetail.putExtra("position", 0);
                getContext().startActivity(intentDetail);
                ((Activity) getContext()).overridePendingTransition(R.anim.zoom_enter, 0);
            }else if(v == recommentRl){//推荐演出
                //跳转艺人show
                if(artistEntity != null) {
                    Intent intent = new Intent(getContext(), ArtistShowListActivity.class);
                    intent.putExtra("artistId", artistEntity.get_id());
                    intent.putExtra("artistName", artistEntity.getName());
                    // NEW_TASK allows the start even when the context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }else if(v == blockTopBack){
                ((ArtistHomeActivity)getContext()).doFinishAction();
            }else if(v == blockTopShare){
                ((ArtistHomeActivity)getContext()).onShareClick();
            } else if (v == btnMessage) {
                // Reads artistEntity with no null check, so setData must have run; setData is also
                // where btnMessage is shown or hidden.
                Intent intentToChat = new Intent();
                intentToChat.putExtra("tousertoken", artistEntity.getUsertoken());
                intentToChat.putExtra("tousername", artistEntity.getNickname());
                intentToChat.setClass(getContext() , SiXinContentActivity.class);
                getContext().startActivity(intentToChat);
            }else if (v == tvFansCount) {
                //进入艺人粉丝列表
                Intent intent = new Intent();
                // Like the message branch, this reads artistEntity unchecked and relies on
                // setData.
                intent.putExtra("usertoken", artistEntity.getUsertoken());
                intent.putExtra("artistId", artistEntity.get_id());
                intent.putExtra("type", "3");//跳转进入艺人粉丝列表
                intent.setClass(getContext(), MyDuFansListFragment.class);
                getContext().startActivity(intent);
            }
        }
    };

    public ArtistHomeHeadView(Context context) {
        super(context);
        init();
    }

    public ArtistHomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArtistHomeHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ArtistHomeHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here; initView must run first because initListener attaches the
     * listener to the views it finds.
     */
    private void init(){
        initView();
        initListener();
    }

    public void setData(ArtistHomeActivity activity, YiRenXinXiBean data){
        this.artistEntity = data;
        this.activity = activity;
        // The message button shows only when the artist has a non-empty user token that differs
        // from the token BaseUtil returns for the current user.
        if(!StringUtil.isEmpty(data.getUsertoken()) && !data.getUsertoken().equals(BaseUtil.getUserToken(getContext()))){
            btnMessage.setVisibility(VISIBLE);
        }else{
            btnMessage.setVisibility(GONE);
        }
        // loadImages may make artistHomIcon visible, but the activity branch below sets its final
        // visibility.
        loadImages();
        goArtistShowList.setVisibility(VISIBLE);
        tvName.setText(data.getName());
        tvThumbName.setText(data.getName());

        if(data.getActivity() != null && data.getActivity().size() > 0){
            artistHomIcon.setVisibility(VISIBLE);
            // Only the first activity is used; its date string needs digits at indexes 5-7 and
            // 8-10, and parseInt drops leading zeros, so month 07 and day 05 give "7.5".
            String time = data.getActivity().get(0).getPlaybilldate_s();
            recommentShopName01 = Integer.parseInt(time.substring(5, 7)) + "." + Integer.parseInt(time.substring(8, 10));
            recommentShop01.setText(recommentShopName01 + " " + data.getActivity().get(0).getShopname());
            // The second shop line is hidden whenever an activity is shown.
            recommentShop02.setVisibility(GONE);
            recommentRl.setVisibility(VISIBLE);
        }else{
            recommentRl.setVisibility(GONE);
            artistHomIcon.setVisibility(GONE);
        }
        // Needs a non-null activity; the follow icon state is left to the activity rather than set
        // here.
        activity.setFollowStatus();
        tvFansCount.setVisibility(VISIBLE);
        // Fills the fans_count format string with getNicecount().
        tvFansCount.setText(String.format(getResources().getString(R.string.fans_count), data.getNicecount()));
        initArtistIcon();
    }

    private void initArtistIcon(){
        if(artistEntity.isArtist()){
            ivArtistIcon.setVisibility(VISIBLE);
        }else{
            ivArtistIcon.setVisibility(GONE);
        }
    }

    private void loadImages(){
        // Nothing is loaded before setData stores artistEntity.
        if(artistEntity == null){
            return;
        }
        if(artistEntity.getImage() != null && artistEntity.getImage().size() > 0){
            List<ImagePathEntity> imageList = new ArrayList<>();
            for(int i = 0; i < artistEntity.getImage().size(); i++){
                ImagePathEntity imageEntity = new ImagePathEntity();
                imageEntity.setImagePath(artistEntity.getImage().get(i));
                imageList.add(imageEntity);
            }
            // Each URL is wrapped in an ImagePathEntity, but only the first is loaded, into the
            // large face view at 500x500.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(imageList.get(0).getImagePath(), artistHeadFace, 500, 500, 2, 0);
            artistHomIcon.setVisibility(View.VISIBLE);
        }

        // The thumbnail gets the first image at 180x180, and the two shared Constant URLs get
        // images 0 and 1; with one image both hold image 0, and with none they keep their earlier
        // values.
        if(artistEntity.getImage() != null && artistEntity.getImage().size() > 1){
            SyncCommonLocalLoadImage.getInstance().loadNetImage(artistEntity.getImage().get(0), ivHead, 180, 180, 2, 0);
            Constant.yirenPhotoUrl = artistEntity.getImage().get(0);
            Constant.yirenPhotoUrlSecond = artistEntity.getImage().get(1);
        } else if(artistEntity.getImage() != null && artistEntity.getImage().size() == 1){
            SyncCommonLocalLoadImage.getInstance().loadNetImage(artistEntity.getImage().get(0), ivHead, 180, 180, 2, 0);
            Constant.yirenPhotoUrl = artistEntity.getImage().get(0);
            Constant.yirenPhotoUrlSecond = artistEntity.getImage().get(0);
        }
    }

    private void initView(){
        // Inflated with this as the parent and attached, so the findViewById calls below search
        // the inflated children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_artist_home_head , this);
        artistHomeBg = (ImageView) findViewById(R.id.artist_big_bg);
        maskView = findViewById(R.id.artist_home_head_mask);
        tvName = (TextView) findViewById(R.id.artist_home_name);
        ivArtistIcon = (ImageView) findViewById(R.id.artist_home_artisticon);
        artistHomIcon = (ImageView) findViewById(R.id.artist_home_live_icon);
        btnMessage = (ImageView) findViewById(R.id.artist_btn_message_icon);
        recommentRl = (RelativeLayout) findViewById(R.id.artist_home_recommend);
        recommentShop01 = (TextView) findViewById(R.id.shop_name_01);
        recommentShop02 = (TextView) findViewById(R.id.shop_name_02);
        goArtistShowList = (ImageView) findViewById(R.id.recommend_go_icon);
        tvFansCount = (TextView) findViewById(R.id.artist_fans_count);
        blockTopInfoTwo = (RelativeLayout) findViewById(R.id.top_layout3);

        ivHead = (RoundImageView) findViewById(R.id.artist_head_thumb);
        tvThumbName = (TextView) findViewById(R.id.artist_thumb_name);
        artistHeadFace = (ImageView) findViewById(R.id.artist_home_head_face);
        artistBtnFollowIcon = (ImageView) findViewById(R.id.artist_btn_follow_icon);
        blockTopBack = findViewById(R.id.artist_home_btn_back_block);
        blockTopShare = findViewById(R.id.artist_home_btn_share_block);

        // The second info block starts invisible; the host can fade it in through
        // getBlockTopInfoTwo.
        blockTopInfoTwo.setAlpha(0);
    }

    private void initListener(){
        // All seven views share one listener, which tells them apart by object identity.
        artistBtnFollowIcon.setOnClickListener(onClickListener);
        blockTopBack.setOnClickListener(onClickListener);
        blockTopShare.setOnClickListener(onClickListener);
        artistHeadFace.setOnClickListener(onClickListener);
        recommentRl.setOnClickListener(onClickListener);
        btnMessage.setOnClickListener(onClickListener);
        tvFansCount.setOnClickListener(onClickListener);
    }

    @Override
    public void setMaskAlpha(float alpha) {
        // Only the mask's alpha changes; the views around it keep their own.
        maskView.setAlpha(alpha);
    }

    public View getBlockTopInfoTwo(){
        return blockTopInfoTwo;
    }

    public ImageView getArtistHomeIcon() {
        return artistHomIcon;
    }

    public ImageView getArtistHeadFace() {
        return artistHeadFace;
    }

    public ImageView getArtistBtnFollowIcon() {
        return artistBtnFollowIcon;
    }

    public TextView getTvFansCount() {
        return tvFansCount;
    }
}
