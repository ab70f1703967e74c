/*
 * A ranking panel that shows two team totals above a scrolling list of ranking entries and slides
 * in from the top over a captured background bitmap. setData stores the host container and click
 * listener, rebuilds the adapter over the shared pkHotListData list and starts a ranking request.
 * The netCallBackListener then refills that list in place, refreshes the adapter and writes the
 * first two totals. showView and dismissView flip isShow and start the slide animations, and
 * fadeOutListener hides the container once the slide-out ends. setData must run before showView,
 * because showView uses headRankingLl and myHandler, which are only assigned there.
 */
package cn.zenrorio.dudumusic.show.view.pkhead;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.show.adapter.PKHotPointsAdapter;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PKRankingView extends LinearLayout {

    /**
     * Backing list handed to every adapter this view creates; the callback clears and refills it,
     * and entries 0 and 1 supply the red and blue totals.
     */
    private List<HotPointListBean>pkHotListData=new ArrayList<>();

    private RelativeLayout headRankingLl;
    private DialogAtUserListener dialogAtUserListener;

    /**
     * Shown state: showView sets it true before sliding in, dismissView sets it false before
     * sliding out, and fadeOutListener reads it when the slide-out ends.
     */
    private boolean isShow=false;

    private List<HotPointsBean>hotPointsList;

    private HotPointListBean hotPointData;

    private MyTextView redHotNums;
    private MyTextView blueHotNums;

    private ImageView closeBtn;

    private RecyclerView myRecyclerView;

    private PKHotPointsAdapter mAdapter;

    private Handler myHandler;

    private Bitmap backgroundBm;

    public PKRankingView(Context context) {
        super(context);
        init();
    }

    public PKRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKRankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PKRankingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The context must be an Activity for the request call and a ShowPKActivity for showView, and
     * hdId must be non-null. The arrayData argument is not read; the list is filled only when the
     * request answers.
     */
    public void setData(JinQiHuoDong hdId,List<HotPointListBean> arrayData,RelativeLayout headRankingLl,DialogAtUserListener dialogAtUserListener){

        this.headRankingLl=headRankingLl;
        this.dialogAtUserListener=dialogAtUserListener;
        // init built an adapter while dialogAtUserListener was still null, so a new adapter is
        // made here with the real listener, over the same pkHotListData.
        mAdapter=new PKHotPointsAdapter(getContext(),pkHotListData,dialogAtUserListener);
        myRecyclerView.setAdapter(mAdapter);

        hotPointsList=new ArrayList<>();

        myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        myHandler=new Handler();

        ShowManager.requestShowRanking((Activity)getContext(),hdId.get_id(),netCallBackListener);
    }

    private void init(){
        initView();

        // Constructors run this before any setData call, so dialogAtUserListener is null for this
        // first adapter.
        mAdapter=new PKHotPointsAdapter(getContext(),pkHotListData,dialogAtUserListener);
        myRecyclerView.setAdapter(mAdapter);
        initListener();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_pk_ranking_list,this);
        redHotNums=(MyTextView)findViewById(R.id.hot_top_red_nums);
        blueHotNums=(MyTextView)findViewById(R.id.hot_top_blue_nums);

        closeBtn=(ImageView)findViewById(R.id.show_pk_close);

        myRecyclerView=(RecyclerView)findViewById(R.id.pk_ranking_recyclerview);

        // Alpha 180 out of 255 makes the list's layout background about 70% opaque.
        myRecyclerView.getBackground().setAlpha(180);
    }

    /**
     * With fewer than two entries the totals keep their previous text. Otherwise, for example,
     * totals 1200 and 950 show "1200" in red and "950" in blue.
     */
    private void initData(){
        if (pkHotListData.size()<2){
            return;
        }
        redHotNums.setText(""+pkHotListData.get(0).getTotal());
        blueHotNums.setText(""+pkHotListData.get(1).getTotal());
    }

    private void initListener(){
        closeBtn.setOnClickListener(myOnClickListener);
    }

    private OnClickListener myOnClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v==closeBtn){
                dismissView();
            }
        }
    };

    private Animation.AnimationListener fadeOutListener=new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (isShow){
                return;
            }
            setBackground(null);

            headRankingLl.setVisibility(GONE);

            setAlpha(0f);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Calls while already shown do nothing. The host activity is asked for its hot-list data, a
     * background bitmap is captured from the activity, and the container is made visible.
     */
    public void showView(){
        if (!isShow){

            ((ShowPKActivity)getContext()).getPkHotListData();

            isShow=true;

            backgroundBm= BaseUtil.getBackgroundBm((Activity)getContext());
            setBackground(new BitmapDrawable(getResources(),backgroundBm));

            headRankingLl.setVisibility(VISIBLE);
            // After 50 ms on the handler from setData, the view is made opaque and slides in from
            // one screen height above its place.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAlpha(1);
                    AnimationUtil.doSlidingInFromTop(PKRankingView.this,-ViewUtil.getScreenHeight(getContext()),true);
                }
            },50);
        }
    }

    /**
     * isShow is cleared before the slide-out starts, so a showView during the animation sets it
     * back and fadeOutListener then skips hiding.
     */
    public void dismissView(){
        if (isShow){
            isShow=false;
            AnimationUtil.doSlidingOutToTop(PKRankingView.this,-ViewUtil.getScreenHeight(getContext()),true,fadeOutListener);

        }
    }

    public boolean isShowView(){
        return isShow;
    }

    private NetUtils.NetCallBackListener netCallBackListener=new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        // Only a parser code of 1 with a non-null list replaces the data; any other code, a null
        // list or a JSONException leaves the current entries on screen.
        @Override
        public void onSuccess(String url, String result) {
            try {
                int parserCode=JSONParser.getResult(result);

                if (parserCode==1){
                    List<HotPointListBean> dataList=JSONParser.getDataList(result,new TypeToken<List<HotPointListBean>>(){}.getType());
                    if (dataList!=null){
                        // The list is updated in place, so the adapter keeps the same list object
                        // it was given.
                        pkHotListData.clear();
                        pkHotListData.addAll(dataList);

                        mAdapter.notifyDataSetChanged();

                        initData();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Failures are ignored, so the previous list and totals stay.
        @Override
        public void onFailure(String url, HttpException arg0, String result) {

        }
    };
}
