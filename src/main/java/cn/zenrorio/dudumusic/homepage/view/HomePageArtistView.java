/*
 * Builds the home page artist section: a title, a "more" entry and a container of artist rows.
 * setData stores the section entity and the click listener, sets the title and rebuilds the rows.
 * Row views are cached in artistItemViewList by index and reused across setData calls. Each
 * rebuild clears the container, refills the first n cached views, creating any that are missing,
 * and adds them back in order. A tap on "more" goes to the listener given to setListener.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.entity.HomePageArtistEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageSubBaseEntity;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;

import java.util.ArrayList;

public class HomePageArtistView extends LinearLayout {
    private RelativeLayout rlMore;
    private TextView tvtitle;
    private ViewGroup containerItem;
    private HomePageSubBaseEntity<HomePageArtistEntity> artistAllInfo;
    /**
     * Cache of row views indexed by position. It grows on demand and is passed to
     * BaseUtil.clearNoUseCache after each rebuild.
     */
    private ArrayList<HomePageArtistItemView> artistItemViewList = new ArrayList<HomePageArtistItemView>();
    private ItemClickListener<View> itemClickListener;
    /**
     * Receives the "more" tap. It must be set through setListener before rlMore is tapped.
     */
    private MineCollectionClickListener myMineCollectionClickListener;
    public HomePageArtistView(Context context) {
        super(context);
        init();
    }

    /**
     * 更多监听器
     */
    public void setListener(MineCollectionClickListener listener) {
        this.myMineCollectionClickListener = listener;
    }

    public HomePageArtistView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_artist,this);

        tvtitle = (TextView) findViewById(R.id.homepage_artist_title);
        containerItem = (ViewGroup) findViewById(R.id.homepage_artist_container);
        rlMore = (RelativeLayout) findViewById(R.id.homepage_artist_more);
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
        rlMore.setOnClickListener(onClickListener);

    }
    /**
     * 填充数据
     */
    public void setData(HomePageSubBaseEntity<HomePageArtistEntity> subBaseEntity, ItemClickListener<View> itemClickListener){
        artistAllInfo = subBaseEntity;
        this.itemClickListener = itemClickListener;
        tvtitle.setText(subBaseEntity.getName());
        initItemListView();
    }
    /**
     * 填充歌手信息。
     */
    private void initItemListView(){
        // When there are no ids, the previous rows are removed and the method returns.
        if(artistAllInfo == null || artistAllInfo.getIds() == null || artistAllInfo.getIds().size() == 0){
            // Removing the rows here stops a section with no ids from still showing rows from an
            // earlier entity.
            containerItem.removeAllViews();
            return;
        }
        // Views are detached before reuse, so the same cached view is not added to the container
        // twice.
        containerItem.removeAllViews();
        int i=0;
        for (HomePageArtistEntity item : artistAllInfo.getIds()) {
            // Position i is both the cache index and the row index passed to setData.
            HomePageArtistItemView itemView = getArtistItemView(i);
            itemView.setData(item,itemClickListener, i);
            containerItem.addView(itemView);
            i++;
        }
        // After the loop, i equals the number of rows, so --i passes the last used index. Example:
        // three artists leave i at 3, and 2 is passed.
        BaseUtil.clearNoUseCache(--i, artistItemViewList);
    }
    /**
     * 获取view集合中的相应对象
     */
    private HomePageArtistItemView getArtistItemView(int position){
        HomePageArtistItemView itemView;
        // Creates a new row when the position is past the end of the cache. Positions arrive in
        // order 0, 1, 2…, so the new view lands at that same index.
        if(artistItemViewList.size() <= position){
            itemView = new HomePageArtistItemView(getContext());
            artistItemViewList.add(itemView);
        }else{
            itemView = artistItemViewList.get(position);
        }
        return itemView;
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == rlMore){
                // Reports the "more" tap with the key "ARTIST" and an empty second argument.
                myMineCollectionClickListener.onClickListener("ARTIST","");
            }
        }
    };
}
