/*
 * A home page row that shows guess-you-like cards in a horizontal recycler. setData copies the
 * entity's guess list into showData, the list handed to the adapter, and hides the whole row when
 * there is nothing to show. Events on RxBus channel 13 carry a FollowRecordEntity, and each one
 * updates the follow flag of the matching item and refreshes the strip. When the adapter reports a
 * removal and showData is empty, the row asks the home page adapter to drop this entity.
 */
package cn.zenrorio.dudumusic.homepage.view.follow;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.homepage.adapter.FollowGuessYLAdapter;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.FollowGuessYLEntity;
import cn.zenrorio.dudumusic.homepage.entity.FollowGuessYLItemEntity;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 关注页猜你喜欢
 */
public class FollowGuessYLikeView extends LinearLayout implements HomePageCommonAction, ViewInit {

    /* ui */
    private FloatRecyclerView recyclerView;
    private LinearLayout titleLayout;

    /* model*/
    private FollowGuessYLEntity guessYLEntity;
    private FollowGuessYLAdapter guessYLAdapter;
    private ArrayList<FollowGuessYLItemEntity> showData;
    private LinearLayoutManager linearLayoutManager;
    private HomePageAdapter homePageAdapter;

    public FollowGuessYLikeView( Context context) {
        super(context);
        init();
    }

    public FollowGuessYLikeView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowGuessYLikeView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FollowGuessYLikeView( Context context,  AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_guess_yl, this);

        recyclerView= (FloatRecyclerView) findViewById(R.id.guess_yl_recyclerview);
        titleLayout= (LinearLayout) findViewById(R.id.guess_yl_title);
    }

    @Override
    public void initData() {
        // showData is created once. setData clears and refills this same object instead of
        // replacing it, so the list handed to the adapter here is the one that changes.
        showData=new ArrayList<>();
        guessYLAdapter=new FollowGuessYLAdapter(getContext(),showData, artistRecommendListener);
        linearLayoutManager=new LinearLayoutManager(getContext());

        initRecyclerView();

        //初始化rx监听事件
        RxBus.getInstance().registerMain(13, rxGuessYLListenerAction);
    }

    private void initRecyclerView(){
        // The horizontal orientation is set before the manager is attached, so the first layout
        // already scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(guessYLAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setData(HomePageBaseEntity item, int position, HomePageAdapter homePageAdapter) {
        this.guessYLEntity= (FollowGuessYLEntity) item;
        this.homePageAdapter=homePageAdapter;
        // A null or empty guess list hides the row and returns early, leaving showData with the
        // previous items.
        if(guessYLEntity.getGuess()==null||guessYLEntity.getGuess().size()==0){
            setVisibility(GONE);
            return;
        }else {
            setVisibility(VISIBLE);
            showData.clear();
            // addAll copies element references, so the Rx listener's changes to entities in the
            // guess list show up in showData too.
            showData.addAll(guessYLEntity.getGuess());
            guessYLAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initListener() {

    }

    public interface GuessYLListener{
        void onRemove();
    }

    private GuessYLListener artistRecommendListener=new GuessYLListener(){

        @Override
        public void onRemove() {
            // The row is removed only after the last card is gone. For example, when the adapter
            // removes the final item, size 0 makes homePageAdapter drop guessYLEntity. This needs
            // setData to have run, so that homePageAdapter is set.
            if(showData!=null&&showData.size()==0){
                homePageAdapter.removeData(guessYLEntity);
            }
        }

    };

    private Action1<FollowRecordEntity> rxGuessYLListenerAction=new Action1<FollowRecordEntity>() {
        @Override
        public void call(FollowRecordEntity e) {
            // Events that arrive before the first setData, or when the guess list is null, are
            // ignored.
            if(guessYLEntity==null||guessYLEntity.getGuess()==null){
                return;
            }
            for(FollowGuessYLItemEntity artirstEntity:guessYLEntity.getGuess()){
                // Only the first item whose objid equals the event id is updated, then the loop
                // stops.
                if(artirstEntity.getObjid().equals(e.getId())){
                    // "1" marks an item as followed and "-1" as not followed, the same value
                    // doClickFollowAction in the item view checks.
                    artirstEntity.setCannice(e.isFollowed()? "1":"-1");
                    guessYLAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    };

    /**
     * The bus holds this view only while it is attached, so a discarded view and its context are
     * let go. registerMain replaces an earlier registration of the same action.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxBus.getInstance().registerMain(13, rxGuessYLListenerAction);
    }

    @Override
    protected void onDetachedFromWindow() {
        RxBus.getInstance().unregisterMain(rxGuessYLListenerAction);
        super.onDetachedFromWindow();
    }

}
