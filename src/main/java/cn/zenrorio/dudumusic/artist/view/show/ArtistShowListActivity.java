/*
 * Shows an artist's performance schedule as a paged list. initData reads artistId, artistName and
 * jumpType from the launching intent, builds the pull-to-refresh list and its adapter, and
 * requests page 0 through HttpImpls, with this activity as the callback. Replies arrive in
 * processNetData, which sends show-list responses to doSetDataAction; that method flattens the day
 * groups, flags the first entry of each day, and appends the rows to artistShowData, the same list
 * the adapter holds. Pulling up from the end requests the next page. Tapping a row opens the
 * shop's home page, and jumpType "ARTIST" changes the back icon and the exit animation.
 */
package cn.zenrorio.dudumusic.artist.view.show;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.entity.artist.ArtistShowListEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.OnRecyclerViewItemClickListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 *
 * 艺人演出安排 列表
 */
public class ArtistShowListActivity extends BaseActivity {
    /**
     * 标题文字
     */
    private MyTextView titleText;

    private RelativeLayout backBtn;
    /**
     * 点击返回按钮的icon
     */
    private ImageView backIcon;
    private ImageView backUpIcon;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private FloatRecyclerView recyclerView;
    private ArtistShowItemAdapter myItemRecyclerViewAdapter;

    /**
     * The same list object is given to the adapter, so rows appended through the adapter land here
     * too.
     */
    private List<ArtistShowListEntity> artistShowData;
    /**
     * 艺人id
     */
    private String artistId;
    /**
     * 艺人名字
     */
    private String artistName;
    /**
     * 跳转入口 ARTIST-从个人主页来的
     */
    private String jumpType;
    /**
     * Replaced by each parsed response, one inner list per day group.
     */
    private List<List<ArtistShowListEntity>> artistShowListData;
    private ArtistShowListEntity artistShowListEntity;
    private Intent intent;

    /**
     * 第几页
     */
    private int pagecount = 0;
    /**
     * 每页数量
     */
    private int pageSize = 20;


    @Override
    public void initView() {
        setContentView(R.layout.activity_artist_show_list);
        this.backBtn = findViewById(R.id.artist_show_list_back);
        this.titleText = findViewById(R.id.artist_show_list_title);
        this.pullToRefreshRecyclerView = findViewById(R.id.artist_show_list_recyclerView);
        this.backIcon = findViewById(R.id.artist_show_list_back_icon);
        this.backUpIcon = findViewById(R.id.artist_show_list_back_up_icon);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Writes to titleText and the back icons, so initView must already have set those views.
        this.artistShowListData = new ArrayList<>();
        this.artistShowData = new ArrayList<>();
        this.artistId = getIntent().getStringExtra("artistId");
        this.artistName = getIntent().getStringExtra("artistName");
        this.jumpType = getIntent().getStringExtra("jumpType");

        this.titleText.setText(this.artistName+"演出表");

        // Calling equals on the constant means a missing jumpType falls into the else branch.
        if("ARTIST".equals(jumpType)){//从艺人主页跳进来的显示向上返回图标
            this.backUpIcon.setVisibility(View.VISIBLE);
            this.backIcon.setVisibility(View.GONE);
        }else{
            this.backUpIcon.setVisibility(View.GONE);
            this.backIcon.setVisibility(View.VISIBLE);
        }


        // The adapter must exist before any reply reaches doSetDataAction, so the list is built
        // before the first request, which asks for page 0.
        this.initPullRefreshView();
        HttpImpls.getArtistShowList(this,pagecount,pageSize,artistId,this);
    }


    @Override
    public void setClickListener() {
        this.backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The on-screen back button and the hardware back key both go through doFinishAction, so
        // either one plays the same exit animation.
        if (v == this.backBtn) {
            this.doFinishAction();
        }
    }

    @Override
    public void doFinishAction() {
        finish();
        // The exit animation is set right after finish, with no enter animation; it pairs with
        // slide_in_from_top, played when the head view opens this page.
        if("ARTIST".equals(jumpType)){//从艺人主页跳进来的使用动画
            overridePendingTransition(0, R.anim.slide_out_to_top);
        }
    }

    @Override
    public void processNetData(String tag, String result) {
        // BaseUtil.getGetUrl turns the request tag into the key compared here; replies to any
        // other request are ignored.
        String realTag = BaseUtil.getGetUrl(tag);
        if (ApiConstant.ARTIST_SHOW_LIST.equals(realTag)) {
            doSetDataAction(result);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) is handled and consumed by returning
        // true; repeats and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doSetDataAction(String result) {
        try {
            // Only result code 1 is parsed; any other code skips straight to onRefreshComplete.
            int resultCode = JSONParser.getResult(result);
            if (resultCode == 1) {
                // The anonymous TypeToken subclass keeps the nested generic type, so the parser
                // can build List<List<ArtistShowListEntity>>.
                this.artistShowListData = JSONParser.getDataList(result, new TypeToken<List<List<ArtistShowListEntity>>>() {}.getType());
                // With no data list, the refresh spinner is stopped and the adapter is left
                // unchanged.
                if (this.artistShowListData == null) {
                    this.pullToRefreshRecyclerView.onRefreshComplete();//结束下拉刷新上拉加载
                    return;
                }

                List<ArtistShowListEntity> showData = new ArrayList<>();
                for(List<ArtistShowListEntity> lists:this.artistShowListData){//同一天放在一起的数据 其中的放第一个展示顶部数据
                    //当是同一天的数据第一个数据放到顶部数据显示
                    if(lists !=null && lists.size()>0){
                        this.artistShowListEntity = lists.get(0);
                        this.artistShowListEntity.setSameDayTop(true);
                        lists.remove(0);
                        lists.add(0,this.artistShowListEntity);
                    }
                    showData.addAll(lists);
                }
                // 如果当前获取的数据小于每页数量，说明数据加载完毕
                if (showData.size() < pageSize) {
                    // The count is taken after flattening, so groups of 8, 7 and 3 give 18 < 20
                    // and mark the end; exactly 20 rows leave pull-up enabled, and the next page
                    // decides.
                    this.myItemRecyclerViewAdapter.setNeedShowNoMoreData(true);
                    this.pullToRefreshRecyclerView.setListEmpty(true);
                }

                // addDatas appends into artistShowData, then notifyDataForActivity rebinds every
                // row.
                this.myItemRecyclerViewAdapter.addDatas(showData);
                this.myItemRecyclerViewAdapter.notifyDataForActivity();

            }
            // Reached after a success and after a non-1 code; a JSONException thrown earlier jumps
            // to the catch, which only prints the trace.
            this.pullToRefreshRecyclerView.onRefreshComplete();//结束下拉刷新上拉加载
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initPullRefreshView() {

        // 设置滑动可用
        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        // PULL_FROM_END enables only pulling up at the list end, which triggers onPullUpToRefresh.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//只可上拉加载
        pullToRefreshRecyclerView.setOnRefreshListener(onRefreshListener2);

        // The cast requires the layout's refreshable view to be a FloatRecyclerView.
        this.recyclerView = (FloatRecyclerView) pullToRefreshRecyclerView.getRefreshableView();

        // 让RecyclerView保持固定的大小
        recyclerView.setHasFixedSize(true);
        // 创建新的Adapter
        this.myItemRecyclerViewAdapter = new ArtistShowItemAdapter(this.artistShowData,this,recyclerView);
        // The adapter gets artistShowData and recyclerView, the second used for the one-pixel
        // scroll after each redraw.
        recyclerView.setAdapter(this.myItemRecyclerViewAdapter);
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 开启头部跟随模式
        recyclerView.startHeadViewFollowMode(true);
        // 设置Adapter的点击监听
        myItemRecyclerViewAdapter.setOnItemClickListener(this.myRecyclerViewItemClickListener);
    }

    /**
     *
     * RecyclerView中Item视图被点击的方法回调
     */
    private OnRecyclerViewItemClickListener myRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, Object data) {
            // data is the tapped row's entity from its item view tag; the intent field is replaced
            // on each tap, and the shop page receives only the shopid.
            intent = new Intent();
            intent.setClass(ArtistShowListActivity.this,ShopHomeNewActivity.class);
            intent.putExtra("shopid",((ArtistShowListEntity) data).getActivity().getShopid());
            startActivity(intent);
        }
    };


    // 刷新事件监听
    private PullToRefreshRelativeBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshRelativeBase.OnRefreshListener2() {


        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase refreshView) {//下拉刷新
            // 刷新的时候应该讲当前页置1
            pagecount = 1;
            // artistShowData is not cleared here, so doSetDataAction appends page 1's rows after
            // the rows already shown.
            myItemRecyclerViewAdapter.setNeedShowNoMoreData(false);//重新下拉刷新的时候隐藏没有更多数据
            HttpImpls.getArtistShowList(ArtistShowListActivity.this,pagecount,pageSize,artistId,ArtistShowListActivity.this);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase refreshView) {//上拉加载
            // The page number is incremented before the request is sent: the first load asks for
            // page 0, the first pull-up for page 1, the next for page 2.
            pagecount++;

            HttpImpls.getArtistShowList(ArtistShowListActivity.this,pagecount,pageSize,artistId,ArtistShowListActivity.this);
        }

    };


}
