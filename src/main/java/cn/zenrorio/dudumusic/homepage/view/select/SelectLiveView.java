/*
 * Shows a looping, auto-advancing carousel of live items from a SelectLiveEntity, with a title row
 * and an animated GIF badge. setData turns the entity's items into index strings, wraps them in a
 * LoopVPAdapter subclass and starts a Handler timer. The adapter's getItemView parses each index
 * back to bind the matching item to a LiveItemView. setData, the attach and detach hooks and the
 * timer itself all drive one shared Runnable. Every start removes any pending run first, so
 * repeated binds or reattaches do not stack timers.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.adapter.LoopVPAdapter;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectLiveEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ticket.view.ClipViewPager;
import cn.zenrorio.dudumusic.ticket.view.ScalePageTransformer;
import cn.zenrorio.dudumusic.utils.CommonUtil;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class SelectLiveView extends LinearLayout implements HomePageCommonAction, ViewInit {

    private GifImageView gifImageView;
    private LinearLayout titleLayout;
    private ClipViewPager mViewPager;
    /**
     * Index strings "0" to "n-1", one per live item; these, not the items, are the adapter's data.
     */
    private ArrayList<String> positions;
    private BannerPagerAdapter mPagerAdapter;
    private int currentItem;
    /**
     * Milliseconds between automatic page advances, used for both the first post and every repost.
     */
    private int delayTime = 5000;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the view,
     * and the task runs on that thread.
     */
    private Handler handler = new Handler();
    private SelectLiveEntity liveEntity;

    /**
     * Forwards touches from the page container to the pager, so gestures landing anywhere on the
     * container move pages; it returns whatever the pager reports as consumed.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            return mViewPager.dispatchTouchEvent(ev);
        }
    };

    public SelectLiveView(Context context) {
        super(context);
        init();
    }
    public SelectLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public SelectLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public SelectLiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_live, this);
        gifImageView = (GifImageView) findViewById(R.id.select_live_hot);
        titleLayout = (LinearLayout) findViewById(R.id.select_live_title);
        mViewPager = (ClipViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.page_container).setOnTouchListener(onTouchListener);
    }

    @Override
    public void initData() {
        // With the GIF library, a loop count of 0 makes the badge animate endlessly; the cast
        // assumes the layout gives this view a GifDrawable.
        positions = new ArrayList<>();
        ((GifDrawable) gifImageView.getDrawable()).setLoopCount(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData(HomePageBaseEntity homePageEntity, int position, HomePageAdapter adapter) {
        liveEntity = (SelectLiveEntity) homePageEntity;
        positions.clear();
        // A null entity, a null item list or an empty one hides both the title and the carousel.
        if(liveEntity == null || liveEntity.getItem() == null || liveEntity.getItem().size() == 0){
            titleLayout.setVisibility(GONE);
            mViewPager.setVisibility(GONE);
            // Cancelling here keeps a timer from earlier data from advancing the hidden pager.
            handler.removeCallbacks(task);
            return;
        }
        titleLayout.setVisibility(VISIBLE);
        mViewPager.setVisibility(VISIBLE);
        // For example, three items give "0", "1", "2".
        for (int i = 0; i<liveEntity.getItem().size(); i++){
            positions.add(""+i);
        }
        mPagerAdapter = new BannerPagerAdapter(getContext(), positions, mViewPager);
        // The cap is 3: two items keep 2 pages alive, five items keep 3.
        mViewPager.setOffscreenPageLimit(Math.min(positions.size(), 3));
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // A negative margin of 8 dp makes neighbouring pages overlap, together with the scaling
        // transformer.
        mViewPager.setPageMargin(CommonUtil.dip2px(getContext(), -8));
        startAutoPlay();
    }

    /**
     * Advances one page per tick. If the next index would be the adapter's last position, it jumps
     * without animation to position 1 instead; with a count of 5, a tick at 3 gives 4, which
     * equals 4, so the pager snaps to 1.
     */
    private final Runnable task = new Runnable() {
        public void run() {
            currentItem = mViewPager.getCurrentItem();
            currentItem++;
            if (currentItem == mPagerAdapter.getCount() - 1) {
                currentItem = 1;
                mViewPager.setCurrentItem(currentItem, false);
            } else {
                mViewPager.setCurrentItem(currentItem);
            }
            // Reposting itself keeps the loop running until removeCallbacks cancels it.
            handler.postDelayed(this, delayTime);
        }
    };

    private void startAutoPlay(){
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only when data has been bound; after an empty bind, positions is cleared, so no
        // timer restarts.
        if (mPagerAdapter != null && !positions.isEmpty()) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it does not keep posting while the view is off screen.
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    public class BannerPagerAdapter extends LoopVPAdapter<String> {

        public BannerPagerAdapter(Context context, ArrayList<String> data, ViewPager viewPager) {
            super(context, data, viewPager);
        }

        @Override
        protected View getItemView(String obj) {
            LiveItemView adaptiveOneView = new LiveItemView(getContext());
            // Turns the index string back into a position in liveEntity's items, which must still
            // be the list that filled positions.
            adaptiveOneView.setData(liveEntity.getItem().get(Integer.parseInt(obj)));
            return adaptiveOneView;
        }
    }
}
