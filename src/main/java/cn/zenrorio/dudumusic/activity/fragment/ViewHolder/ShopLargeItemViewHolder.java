/*
 * Binds one ShopBean to the large shop card and handles the card's clicks: opening the activity,
 * show and comment screens, sharing, and liking or unliking the shop over the network.
 * setLargeData must run before these clicks are handled, because it stores the activity and the
 * current bean that doCommentAction and initFollowStatus read. It also attaches MyOnClickListener
 * instances that carry the bound bean. A like stores its bean in likeShopBean and calls HttpImpls
 * with this holder as callback. onSuccess then routes the reply by URL to the follow or unfollow
 * handler. That handler flips the bean's cannice value, redraws the icon if the holder still shows
 * that bean, and posts a FollowRecordEntity on RxBus.
 */
package cn.zenrorio.dudumusic.activity.fragment.ViewHolder;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.activity.shop.CommentListActivity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.ShopBean;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.popup.manager.PopupManager;
import cn.zenrorio.dudumusic.recommend.iface.RecommendItemClickListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class ShopLargeItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,NetUtils.NetCallBackListener{

    public TextView tvLabel;
    public TextView tvShopName;
    public TextView tvAddress;
    public TextView tvDistance;
    public TextView tvActivityName;
    public TextView tvActivityContent;
    public TextView tvActvitiyDate;
    public TextView tvCommentCount;
    public TextView tvShowLookCount;
    public TextView tvShowLookText;
    public ImageView imgShop;
    public ImageView imgActivity;
    public ImageView btnNice;
    public ImageView btnShare;
    public ImageView artistHead;
    public ImageView btnArtistMore;
    public ImageView artistHead02;
    public ImageView btnComment;
    private Activity activity;
    public RelativeLayout rlActivity;
    public RelativeLayout rlShow;
    public RelativeLayout rlArtist02;
    private LinearLayout showLookBlock;
    /**
     * Bean currently bound to this holder; doCommentAction and initFollowStatus read it.
     */
    private ShopBean shopBean;
    /**
     * Bean whose like or cancel request is in flight; it can differ from shopBean once the holder
     * is rebound to another row.
     */
    private ShopBean likeShopBean;

    @Override
    public void onClick(View view) {
        // Card clicks, and share clicks before the first bind, reach the outside listener with the
        // current adapter position, which is RecyclerView.NO_POSITION while the holder is being
        // removed.
        mItemClickListener.onItemClick(view, getAdapterPosition());
    }
    private RecommendItemClickListener mItemClickListener;

    public ShopLargeItemViewHolder(View view,RecommendItemClickListener mItemClickListener) {
        super(view);
        this.mItemClickListener=mItemClickListener;
        tvLabel = (TextView) view.findViewById(R.id.shop_large_label);
        tvShopName = (TextView) view.findViewById(R.id.shop_large_name);
        tvAddress = (TextView) view.findViewById(R.id.shop_large_address_text);
        tvDistance = (TextView) view.findViewById(R.id.shop_large_distance);
        tvActivityName = (TextView) view.findViewById(R.id.shop_large_activity_name);
        tvActivityContent = (TextView) view.findViewById(R.id.shop_large_activity_content);
        tvActvitiyDate = (TextView) view.findViewById(R.id.shop_large_activity_date);
        tvCommentCount = (TextView) view.findViewById(R.id.shop_large_comment_count);
        tvShowLookCount = (TextView) view.findViewById(R.id.shop_large_show_look_count);
        tvShowLookText = (TextView) view.findViewById(R.id.shop_large_show_look_text);
        imgShop = (ImageView) view.findViewById(R.id.shop_large_image);
        imgActivity = (ImageView) view.findViewById(R.id.shop_large_activity_image);
        btnNice = (ImageView) view.findViewById(R.id.shop_large_nice_icon);
        btnShare = (ImageView) view.findViewById(R.id.shop_large_share_icon);
        artistHead = (ImageView) view.findViewById(R.id.shop_large_show_artist_head01);
        btnArtistMore=(ImageView) view.findViewById(R.id.shop_large_show_artist_more);
        artistHead02 = (ImageView) view.findViewById(R.id.shop_large_show_artist_head02);
        btnComment = (ImageView) view.findViewById(R.id.shop_large_comment_icon);
        rlActivity = (RelativeLayout) view.findViewById(R.id.shop_large_activity);
        rlShow = (RelativeLayout) view.findViewById(R.id.shop_large_show);
        rlArtist02 = (RelativeLayout) view.findViewById(R.id.shop_large_show_artist02);
        showLookBlock=(LinearLayout)view.findViewById(R.id.shop_large_show_look);
        view.setOnClickListener(this);
        // setLargeData later replaces this listener with a MyOnClickListener, so once the holder
        // is bound, share runs doShareAction instead of the item listener.
        btnShare.setOnClickListener(this);
    }
    public void setLargeData(Activity activity, double jingDu,double weiDu,List<ShopBean> list,int position){
        shopBean=list.get(position);
        this.activity=activity;
        //店铺名称
        tvShopName.setText(list.get(position).getName());
        //店铺地址
        tvAddress.setText(list.get(position).getAddress());
        //评论数目
        tvCommentCount.setText(""+list.get(position).getCommentcount());
        //店铺标签
        ShopHomeManager.initLabelTextColor(activity,list.get(position).getTagType(),list.get(position).getInfoTag(),tvLabel);
        //店铺背景
        if(list.get(position).getImage()!=null&&list.get(position).getImage().size()>0  &&(imgShop.getTag()==null||!imgShop.getTag().toString().equals(list.get(position).getImage().get(0)))) {
            // Reached only when the first image URL differs from the URL kept in the view tag, so
            // rebinding the same shop does not flash the placeholder; for example, tag a.jpg with
            // first image a.jpg skips the load.
            imgShop.setImageResource(R.drawable.zhanweitu);
            imgShop.setTag(list.get(position).getImage().get(0));
            SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getFirstImage(list.get(position).getImage()), imgShop, 1200, 280, 2, 0);
        }else if(list.get(position).getImage()==null||list.get(position).getImage().size()==0){
            // With no images, the tag is cleared so that a later shop with images always triggers
            // a load.
            imgShop.setImageResource(R.drawable.zhanweitu);
            imgShop.setTag(null);
        }
        //经纬度计算,如果没有获得自己的经纬度时，默认是-1的，这时候应该是不显示距离的
        if(-1.0==jingDu&&-1.0==weiDu){
            // Both coordinates at -1.0 mean the user's location is unknown; INVISIBLE keeps the
            // label's space in the layout.
            tvDistance.setVisibility(View.INVISIBLE);
        }else{
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(ViewUtil.getJuLi(jingDu,weiDu,Double.valueOf(list.get(position).getLocationx()).doubleValue(),Double.valueOf(list.get(position).getLocationy()).doubleValue()));
        }
        //店铺活动
        if(list.get(position).getActivity()!=null&&list.get(position).getActivity().getName()!=null){
            // The activity block shows only for an activity with a non-null name, and its date
            // reads start and end joined by a hyphen.
            rlActivity.setVisibility(View.VISIBLE);
            rlActivity.setOnClickListener(new MyOnClickListener(activity, list.get(position)));
            tvActivityName.setText(list.get(position).getActivity().getName());
            tvActivityContent.setText(list.get(position).getActivity().getIntroduce());
            tvActvitiyDate.setText(list.get(position).getActivity().getStarttime() + "-" + list.get(position).getActivity().getEndtime());
            if (list.get(position).getActivity().getImage() != null && list.get(position).getActivity().getImage().size() > 0) {
                // The activity image is requested at 270 by 180, twice the 135 by 90 base size.
                SyncCommonLocalLoadImage.getInstance().loadNetImage( list.get(position).getActivity().getImage().get(0), imgActivity, 135*2, 90*2, 2, 0);
            }
        }else{
            rlActivity.setVisibility(View.GONE);
        }
        //店铺演出
        if(list.get(position).getShow()!=null&&list.get(position).getShow().getArtistHeadImage()!=null){
            // The show block needs a non-null list of artist head images, and clicks on it go to
            // jumpShowAction.
            rlShow.setVisibility(View.VISIBLE);
            rlShow.setOnClickListener(new MyOnClickListener(activity, list.get(position)));
            //浏览数量
            if(list.get(position).getShow().getPresenceCount()>0) {
                tvShowLookCount.setText("" + list.get(position).getShow().getPresenceCount());
                showLookBlock.setVisibility(View.VISIBLE);
                tvShowLookText.setVisibility(View.VISIBLE);
            }else{
                showLookBlock.setVisibility(View.GONE);
                tvShowLookText.setVisibility(View.GONE);
            }
            // One head hides the second slot and the more button, two heads show both slots, and
            // more than two also show the more button; only the first two heads are loaded, and an
            // empty list changes none of these views.
            if(list.get(position).getShow().getArtistHeadImage().size()==1){
                rlArtist02.setVisibility(View.GONE);
                btnArtistMore.setVisibility(View.GONE);
                SyncCommonLocalLoadImage.getInstance().loadNetImage( list.get(position).getShow().getArtistHeadImage().get(0), artistHead, 99, 99, 2, 0);
            }else if(list.get(position).getShow().getArtistHeadImage().size()==2){
                rlArtist02.setVisibility(View.VISIBLE);
                btnArtistMore.setVisibility(View.GONE);
                SyncCommonLocalLoadImage.getInstance().loadNetImage( list.get(position).getShow().getArtistHeadImage().get(0), artistHead, 99, 99, 2, 0);
                SyncCommonLocalLoadImage.getInstance().loadNetImage( list.get(position).getShow().getArtistHeadImage().get(1), artistHead02, 99, 99, 2, 0);
            }else if(list.get(position).getShow().getArtistHeadImage().size()>2){
                rlArtist02.setVisibility(View.VISIBLE);
                btnArtistMore.setVisibility(View.VISIBLE);
                SyncCommonLocalLoadImage.getInstance().loadNetImage( list.get(position).getShow().getArtistHeadImage().get(0), artistHead, 99, 99, 2, 0);
                SyncCommonLocalLoadImage.getInstance().loadNetImage( list.get(position).getShow().getArtistHeadImage().get(1), artistHead02, 99, 99, 2, 0);
            }
        }else{
            rlShow.setVisibility(View.GONE);
        }
        //分享,点赞,评论
        btnShare.setOnClickListener(new MyOnClickListener(activity,list.get(position)));
        btnNice.setOnClickListener(new MyOnClickListener(activity,list.get(position)));
        // The like icon is redrawn on every bind because holders are reused across rows with
        // different like states.
        initFollowStatus();
        btnComment.setOnClickListener(new MyOnClickListener(activity,list.get(position)));

    }
    /**
     * One class serves all five clickable views, and onClick picks the action by comparing the
     * clicked view with this holder's fields.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private Activity activity;
        private ShopBean shopBean;
        public MyOnClickListener(Activity activity, ShopBean shopBean) {
            this.activity = activity;
            this.shopBean=shopBean;
        }
        @Override
        public void onClick(View view) {
            if(view==rlActivity){
                jumpActivityAction(activity, shopBean);
            }else if(view==rlShow){
                jumpShowAction(activity, shopBean);
            }else if(view==btnShare){
                doShareAction(activity,shopBean);
            }else if(view==btnNice){
                doLikeAction(activity,shopBean);
            }else if(view==btnComment){
                // Comment uses the holder's own activity and shopBean fields rather than this
                // listener's copies.
                doCommentAction();
            }
        }
    }
    /**
     * Opens HuoDongContentActivity with the activity's id under the key activityid; it is reached
     * only from the activity block, which is visible only when getActivity() was non-null at bind
     * time.
     */
    private void  jumpActivityAction(Activity activity,ShopBean shopBean){
        Intent intent=new Intent();
        intent.setClass(activity, HuoDongContentActivity.class);
        intent.putExtra("activityid", shopBean.getActivity().get_id());
        activity.startActivity(intent);
    }
    private void jumpShowAction(Activity activity,ShopBean shopBean){
        // Show type 5 opens ShowPKActivity and every other type opens ShowActivity; both pass the
        // show id as activityid and slide in from the bottom.
        if(shopBean.getShow().getType()!=5){
            Intent intent=new Intent();
            intent.putExtra("activityid", shopBean.getShow().get_id());
            intent.setClass(activity, ShowActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        }else{
            Intent intent=new Intent();
            intent.putExtra("activityid", shopBean.getShow().get_id());
            intent.setClass(activity, ShowPKActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);

        }

    }
    private void doShareAction(Activity activity, ShopBean shopBean){
        if(shopBean==null){
            return;
        }
        String content=shopBean.getContent();
        // The share link is built from the bean's share URL, its id, the fixed type shop and the
        // first element of the stored user info.
        String shareUrl = BaseUtil.getShareUrl(activity,shopBean.getShareurl(), shopBean.get_id(),"shop", SPUtils.getUserInfo(activity)[0]);
        // Content longer than 100 characters is cut to its first 99 and followed by an ellipsis;
        // 150 characters become 99 plus three dots, while exactly 100 is kept whole.
        if(content.length()>100){
            content=content.substring(0,99);
            ShareUtil.getInstance().showShare(activity, shopBean.getName(), shareUrl, content + "..." + shareUrl + " (分享自@示例应用)", shareUrl,shopBean.getOimage());
        }else{
            ShareUtil.getInstance().showShare(activity, shopBean.getName(), shareUrl,content+shareUrl+" (分享自@示例应用)", shareUrl,shopBean.getOimage());
        }
    }
    private void doLikeAction(Activity activity, ShopBean shopBean){
        if(shopBean==null){
            return;
        }
        // Nothing happens when checkLogin reports that the user is not logged in.
        if(BaseUtil.checkLogin(activity)){
            // Remembers which bean the request is for, because the holder may be rebound before
            // the reply arrives.
            likeShopBean=shopBean;
            // A cannice value of -1 means not yet liked, so a like is sent; any other value sends
            // a cancel, and both requests use type 1 with this holder as the callback.
            if ("-1".equals("" + shopBean.getCannice())) {
                HttpImpls.getNice(activity, activity, shopBean.get_id(), "1", SPUtils.getUserInfo(activity)[0], shopBean.getName(), "", "", "", this);
            } else {
                HttpImpls.cancleNice(activity, activity, shopBean.get_id(), "1", SPUtils.getUserInfo(activity)[0], this);
            }

        }
    }
    /**
     * Opens the comment list for the bound shop with type 1, the same type value the like requests
     * use.
     */
    private void doCommentAction(){
        Intent intent = new Intent();
        intent.setClass(activity, CommentListActivity.class);
        intent.putExtra("id", shopBean.get_id());
        intent.putExtra("type", "1");
        activity.startActivity(intent);

    }
    @Override
    public void onStartRequest() {

    }


    @Override
    public void onSuccess(String url, String result) {
        // The request URL is normalized by getGetUrl before matching, so one callback can tell
        // like replies from cancel replies; replies for other URLs are ignored.
        String createUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.NICE_URL.equals(createUrl)) {
            doFollowCallBack(result);
        }else if(ApiConstant.CANCLE_NICE.equals(createUrl)){
            doUnFollowCallBack(result);
        }
    }

    /**
     * On result 1 the bean becomes liked (cannice 0), the icon is redrawn only if this holder
     * still shows that bean, a true record is posted on RxBus under code 13, and a notice pops up;
     * any other result changes nothing.
     */
    private void doFollowCallBack(String result) {
        try {
            int isSuccess = JSONParser.getResult(result);
            if (isSuccess == 1) {
                likeShopBean.setCannice(0);
                if (likeShopBean == shopBean) {
                    initFollowStatus();
                }
                FollowRecordEntity recordEntity = new FollowRecordEntity(likeShopBean.get_id(), true);
                RxBus.getInstance().post(recordEntity, 13);
                PopupManager.showNotice(activity, activity.getResources().getString(R.string.dialog_notice_shop_content), "LIKE");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors doFollowCallBack: on result 1 cannice goes back to -1, the RxBus record carries
     * false, and no notice is shown.
     */
    private void doUnFollowCallBack(String result) {
        try {
            int isSuccess=JSONParser.getResult(result);
            if (isSuccess == 1) {
                likeShopBean.setCannice(-1);
                if (likeShopBean == shopBean) {
                    initFollowStatus();
                }
                FollowRecordEntity recordEntity = new FollowRecordEntity(likeShopBean.get_id(), false);
                RxBus.getInstance().post(recordEntity, 13);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void initFollowStatus(){
        // -1 shows the uncollected icon and any other value shows the collected one, matching the
        // test in doLikeAction.
        if("-1".equals(""+shopBean.getCannice())){
            btnNice.setImageResource(R.drawable.artist_dynamic_item_collect_icon);
        }else{
            btnNice.setImageResource(R.drawable.artist_dynamic_item_collected_icon);
        }
    }
    /**
     * A failed request leaves the bean and the icon unchanged.
     */
    @Override
    public void onFailure(String url, HttpException error, String msg) {

    }
}
