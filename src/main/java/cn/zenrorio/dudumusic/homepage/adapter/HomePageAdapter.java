/*
 * Drives the home page RecyclerView from one list of entities, in which each entity's home page
 * item type picks the row view. onCreateViewHolder turns that type into a view and gives every
 * view it builds full width and wrapped height. onBindViewHolder hands each view its entity, its
 * position and this adapter through the HomePageCommonAction interface, which every view built
 * here must implement. removeData deletes an entry from the held list and tells the view which
 * position went away.
 */
package cn.zenrorio.dudumusic.homepage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.artist.view.ArtistDynamicItemView;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.view.follow.FollowAdvertView;
import cn.zenrorio.dudumusic.homepage.view.follow.FollowGuessYLikeView;
import cn.zenrorio.dudumusic.homepage.view.performance.HomePageAttentionShowItemView;
import cn.zenrorio.dudumusic.homepage.view.select.ActivityItemView;
import cn.zenrorio.dudumusic.homepage.view.select.GoOverView;
import cn.zenrorio.dudumusic.homepage.view.select.SelectActivityRecommendView;
import cn.zenrorio.dudumusic.homepage.view.select.SelectArtistRecommendView;
import cn.zenrorio.dudumusic.homepage.view.select.SelectLiveView;
import cn.zenrorio.dudumusic.homepage.view.select.SelectRecommendView;
import cn.zenrorio.dudumusic.homepage.view.select.SelectShopItemView;
import cn.zenrorio.dudumusic.homepage.view.select.SelectVideoView;

import java.util.List;

/**
 *  首页条目适配器，按条目类型创建对应视图，并集中处理条目的移除。
 */
public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * This is the caller's own list, kept by reference, so removals here change it too. It may be
     * null, which getItemCount treats as empty.
     */
    private List<HomePageBaseEntity> showInfoList;


    /**
     * These fields hold the views for types 1, 2, 6, 3 and 15 between calls to onCreateViewHolder.
     * Each stays null until its type is first created.
     */
    private SelectRecommendView selectRecommendView;
    private SelectLiveView selectLiveView;
    private SelectVideoView videoView;
    private SelectArtistRecommendView artistRecommendView;
    private FollowAdvertView advertView;


    public HomePageAdapter(List<HomePageBaseEntity> showInfoList, Context context) {
        this.showInfoList = showInfoList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView asks for no view types and no bindings.
        if (null == showInfoList)
            return 0;
        return showInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value must match one of the cases in onCreateViewHolder. Any other value leaves the
        // holder there null, and null is what gets returned.
        return showInfoList.get(position).getHomePageItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomePageViewHolder holder = null;
        // Types 1, 2, 3, 6 and 15 build their view once and keep it in a field, and a holder of
        // that type wraps that same instance while it is not in the list already; a second holder
        // gets a view of its own. All other types build a new view for each holder.
        switch (viewType) {
            //精选 推荐
            case 1:
                // getParent() is non-null once the stored view sits in the list, for example when
                // a second type-1 entry needs a holder while the first is on screen. The new view
                // then replaces the old one in the field.
                if (selectRecommendView == null || selectRecommendView.getParent() != null)
                    selectRecommendView = new SelectRecommendView(context);
                holder = new HomePageViewHolder(selectRecommendView);
                break;
            // 精选 直播
            case 2:
                if (selectLiveView == null || selectLiveView.getParent() != null)
                    selectLiveView = new SelectLiveView(context);
                holder = new HomePageViewHolder(selectLiveView);
                break;
            // 精选 推荐艺人
            case 3:
                if (artistRecommendView == null || artistRecommendView.getParent() != null)
                    artistRecommendView = new SelectArtistRecommendView(context);
                holder = new HomePageViewHolder(artistRecommendView);
                break;
            // 精选 推荐店铺
            case 4:
                holder = new HomePageViewHolder(new SelectShopItemView(context));
                break;
            // 精选 艺人活动
            case 5:
                holder = new HomePageViewHolder(new SelectActivityRecommendView(context));
                break;
            // 精选 视频
            case 6:
                if (videoView == null || videoView.getParent() != null)
                    videoView = new SelectVideoView(context);
                holder = new HomePageViewHolder(videoView);
                break;
            // 关注 演出实体
            case 10:
                // Types 10 and 11 share one view class, and the type number passed in is what
                // tells them apart.
                holder = new HomePageViewHolder(new HomePageAttentionShowItemView(context, 10));
                break;
            // 关注 演出实体
            case 11:
                holder = new HomePageViewHolder(new HomePageAttentionShowItemView(context, 11));
                break;
            // 关注 艺人动态
            case 12:
                holder = new HomePageViewHolder(new ArtistDynamicItemView(context));
                break;
            // 关注 活动
            case 13:
                holder = new HomePageViewHolder(new ActivityItemView(context));
                break;
            // 关注 猜你喜欢
            case 14:
                holder = new HomePageViewHolder(new FollowGuessYLikeView(context));
                break;
            // 关注 广告
            case 15:
                if (advertView == null || advertView.getParent() != null)
                    advertView = new FollowAdvertView(context);
                holder = new HomePageViewHolder(advertView);
                break;
            // 到底了
            case 16:
                holder = new HomePageViewHolder(new GoOverView(context));
                break;
        }
        // The same layout values apply to every type: the row fills the list's width and its
        // height follows its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Skips the unknown types, for which no holder was built.
        if (holder != null) {
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    /**
     * The cast requires every row view to implement HomePageCommonAction. Passing this adapter
     * gives the row a reference whose removeData it can call.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HomePageCommonAction)holder.itemView).setData(showInfoList.get(position), position, this);
    }

    /**
     * Unlike the two item adapters, this one tells no listener about the removal. An index outside
     * the list throws from remove before any notification.
     */
    public void  removeData(int position){
        showInfoList.remove(position);
        notifyItemRemoved(position);
    }

    public void  removeData(HomePageBaseEntity item){
         // Removes the first entry equal to item. If nothing matches, indexOf gives -1 and the
         // removal throws.
         removeData(showInfoList.indexOf(item));
    }

    /**
     * A concrete holder that adds nothing to RecyclerView.ViewHolder. It exists so that holders
     * can be created directly.
     */
    public class HomePageViewHolder extends RecyclerView.ViewHolder{
        public HomePageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
