/*
 * Shows one artist row in the home page artist section: head image, sex logo, artist badge, name,
 * fan count and a follow toggle. A parent calls setData with the entity, a click listener and the
 * row index. setData stores them, seeds the fan count from the size of the nice list and then
 * fills every sub-view. The follow button either opens the login page or sends a follow or
 * unfollow request through HttpImpls. The shared netCallBackListener routes the reply by URL,
 * changes the count and cannice on the same entity object in place, and redraws the button.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.entity.HomePageArtistEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * Built only in code, and the constructor inflates and wires the views. setData must be called
 * before a tap reaches the listeners, because onClick reads itemClickListener and artistInfo.
 */
public class HomePageArtistItemView extends LinearLayout {
    private ImageView ivHead;
    private ImageView ivSexLogo;//歌手性别
    private ImageView ivArtistIcon;
    private TextView tvName;
    private TextView tvFansCount;
    private TextView btnFollow;
    private ItemClickListener<View> itemClickListener;
    private HomePageArtistEntity artistInfo;
    /**
     * Row index handed back to itemClickListener when the head image is tapped.
     */
    private int position;

    public HomePageArtistItemView(Context context) {
        super(context);
        init();
    }

    /**
     * 公共部分初始化
     */
    private void init(){
        initView();
        initData();
        initListener();
    }
    /**
     * 初始化所有view对象
     */
    private void initView(){
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_artist_item,this);

        ivHead = (ImageView)findViewById(R.id.homepage_artist_item_img);
        ivSexLogo = (ImageView)findViewById(R.id.homepage_artist_item_artistlogo);
        ivArtistIcon = (ImageView)findViewById(R.id.homepage_artist_item_artisticon);
        tvName = (TextView)findViewById(R.id.homepage_artist_item_artistname);
        tvFansCount = (TextView)findViewById(R.id.homepage_artist_item_fanscount);
        btnFollow = (TextView)findViewById(R.id.homepage_artist_item_follow);

    }
    /**
     *初始化变量
     */
    private void initData(){

    }
    /**
     * 初始化监听器
     */
    private void initListener() {
        // Both views share one listener, which tells them apart by object identity.
        btnFollow.setOnClickListener(onClickListener);
        ivHead.setOnClickListener(onClickListener);
    }
    /**
     * 填充数据
     */
    public void setData(HomePageArtistEntity artistInfo, ItemClickListener<View> itemClickListener, int position){
        this.itemClickListener = itemClickListener;
        this.artistInfo = artistInfo;
        this.position = position;
        // Seeds niceCount from the size of the nice list, or 0 when that list is null. The follow
        // callbacks then add or subtract one instead of recounting. Example: a nice list of 3
        // entries gives niceCount 3, and a follow makes it 4.
        this.artistInfo.getInfo().setNiceCount(this.artistInfo.getInfo().getNice() != null ?
                this.artistInfo.getInfo().getNice().size() : 0);
        // The row's tag is the entity itself, so outside code can read it back from the view.
        setTag(this.artistInfo);
        initOtherView();
    }

    /**
     * 初始化余下的view
     */
    private void initOtherView(){
        if (artistInfo == null){
            return;
        }
        if(ivHead.getTag() == null
                || !ivHead.getTag().toString().equals(artistInfo.getImage())){
            ivHead.setTag(artistInfo.getImage());
            // Shows the placeholder before loading the first image URL, so a reused row does not
            // keep the previous artist's picture while the load runs.
            ivHead.setImageResource(R.drawable.test);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(artistInfo.getImage().get(0)
                    ,ivHead, 200, 300, 2, 0);
        }
        initSex();
        tvName.setText(artistInfo.getTitle());
        // Here the fan count is the size of the nice list, or an empty string when info or the
        // list is null. After a follow or unfollow the text comes from niceCount instead.
        tvFansCount.setText(String.format(getResources().getString(R.string.fans_count),
                artistInfo.getInfo() == null || artistInfo.getInfo().getNice() == null
                ?"" : ""+artistInfo.getInfo().getNice().size()));
        initFollowStatus();
        initArtistIcon();
    }

    /**
     * 是否显示歌手佩花
     */
    private void initArtistIcon(){
        // Shows the badge only when the info reports isArtist.
        if(artistInfo.getInfo().isArtist()){
            ivArtistIcon.setVisibility(VISIBLE);
        }else{
            ivArtistIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置歌手的性别
     */
    private void initSex(){
        if(artistInfo == null || artistInfo.getInfo() == null){
            return;
        }
        // Values 0 and 1 share one logo. Any other value clears the image.
        switch (artistInfo.getInfo().getSex()){
            case 0:
            case 1:
                ivSexLogo.setImageResource(R.drawable.singerlogo);
                break;
            case 2:
                ivSexLogo.setImageResource(R.drawable.singerlogogirl);
                break;
            default:
                ivSexLogo.setImageDrawable(null);
                break;
        }
    }

    /**
     * 处理关注状态
     */
    private void initFollowStatus(){
        if(artistInfo == null){
            return;
        }
        // A cannice of "-1" means not followed: the button is unselected and shows the follow
        // text. Any other value, including a count string set after a follow, gives the selected
        // followed state.
        if("-1".equals(artistInfo.getCannice())){
            btnFollow.setSelected(false);
            btnFollow.setText(getResources().getString(R.string.guanzhu_btn_text));
        }else{
            btnFollow.setSelected(true);
            btnFollow.setText(getResources().getString(R.string.guanzhued_btn_text));
        }
    }

    //点击事件监听器。
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == btnFollow){
                doClickFollowAction();
            }else if(view == ivHead){
                // Reports the head tap to the parent with the fixed code 4, the tapped view twice
                // and the row index.
                itemClickListener.onItemClick(4, view, view, position);
            }
        }
    };

    /**
     * 关注按钮点击事件。
     */
    private void doClickFollowAction(){
        // When not logged in, opens the login/register page and sends no request. getContext() is
        // cast to Activity, so the row must be created with an Activity context.
        if(!SPUtils.isLogin(getContext())){
            JumpScrubManager.jumpLoginRegistPage((Activity)getContext(), false);
            return;
        }
        // The same "-1" test as initFollowStatus chooses between follow and unfollow. The user id
        // sent is the first element of SPUtils.getUserInfo.
        if("-1".equals(artistInfo.getCannice())){
            HttpImpls.getNice((Activity)getContext(),getContext(), artistInfo.getId(), FOLLOW_TYPE,
                    SPUtils.getUserInfo(getContext())[0], artistInfo.getTitle(), "", "", "", netCallBackListener);
        }else{
            HttpImpls.cancleNice((Activity)getContext(),getContext(), artistInfo.getId(), FOLLOW_TYPE,
                    SPUtils.getUserInfo(getContext())[0], netCallBackListener);
        }
    }
    /**
     * Type code sent with both requests and appended to the endpoint when replies are matched.
     */
    private final String FOLLOW_TYPE="5";
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String entity) {
            // Replies are told apart by exact URL; for example, the follow reply must equal
            // ApiConstant.NICE_URL followed by "?5". Other URLs and all failures are ignored, so
            // the button keeps its state when a request fails.
            if((ApiConstant.NICE_URL + "?" +FOLLOW_TYPE).equals(url)){
                doAddFollowCallBack(entity);
            }else if((ApiConstant.CANCLE_NICE + "?" +FOLLOW_TYPE).equals(url)){
                doCancelFollowCallBack(entity);
            }
        }
        @Override
        public void onFailure(String url, HttpException error, String msg) {

        }
    };

    /**
     * 添加关注回调
     */
    private void doAddFollowCallBack(String entity){
        try {
            // Only a result of 1 changes state. Any other result or a JSON parse error leaves the
            // count and the button as they were.
            if(JSONParser.getResult(entity) == 1) {
                artistInfo.getInfo().setNiceCount(artistInfo.getInfo().getNiceCount() + 1);
                // Stores the new count as cannice. Example: count 5 becomes 6 and cannice becomes
                // "6", which initFollowStatus treats as followed.
                artistInfo.setCannice("" + artistInfo.getInfo().getNiceCount());
                tvFansCount.setText(String.format(
                        getResources().getString(R.string.fans_count), "" + artistInfo.getInfo().getNiceCount()));
                initFollowStatus();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消关注回调
     */
    private void doCancelFollowCallBack(String entity){
        try {
            if(JSONParser.getResult(entity) == 1) {
                // Example: count 6 becomes 5 and cannice goes back to "-1", so the button returns
                // to the unfollowed look.
                artistInfo.getInfo().setNiceCount(artistInfo.getInfo().getNiceCount() - 1);
                artistInfo.setCannice("-1");
                tvFansCount.setText(String.format(
                        getResources().getString(R.string.fans_count), "" + artistInfo.getInfo().getNiceCount()));
                initFollowStatus();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
