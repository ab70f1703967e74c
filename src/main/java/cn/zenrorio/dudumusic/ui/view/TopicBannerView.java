/*
 * Shows a list of topic banners as an endlessly looping, auto-advancing ViewPager carousel with
 * optional dot indicators. setImagePath builds an adapter with one spare page at each end, jumps
 * to the first real page, attaches one page-change listener and starts the timer. That listener
 * waits for scrolling to settle, then jumps from a spare page to the real page that shows the same
 * banner, and it keeps the dots in step. A 3-second RxJava interval advances the pager one page
 * per tick; it restarts on attach and when a touch ends, and stops on detach and while a finger is
 * down. The constructor swaps the pager's internal scroller for one with a fixed 300 ms duration,
 * so every animated page change runs at the same speed.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.topic.TopicBannerEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicRankEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicBannerView extends FrameLayout {

    /**
     * Kept for image loading, dp conversion and indicator drawables.
     */
    private Context context;
    private ViewPager viewPager;
    private RImageView replaceImage;

    private LayoutInflater inflater;
    private LinearLayout pointLayout;

    /**
     * Number of real banners. It sets the adapter count, the wrap positions and the dot count, and
     * the timer runs only while it is above 1. It stays 0 until setImagePath succeeds, so
     * cycleViewPager does nothing before then.
     */
    private int imageListSize;

    /**
     * Read when setImagePath runs and on each page selection, so call setShowPoint before
     * setImagePath to get the dots straight away.
     */
    private boolean showPoint = false;

    private boolean imageIsRadius = false;

    /**
     * Handle of the running auto-advance timer, or null when stopped; cycleViewPager disposes it
     * before making a new one, so at most one timer runs.
     */
    private Disposable subscription;

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer after a re-attach; this is a no-op until there are at least two
        // banners.
        cycleViewPager();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer first so ticks no longer drive a pager that is off screen.
        stopCycle();
        super.onDetachedFromWindow();
    }

    public void setImageIsRadius(boolean bool) {
        imageIsRadius = bool;
    }

    public void setImagePath(final List<TopicBannerEntity> topicBannerList) {
        // A null or empty list returns early and leaves the previous adapter and the replacement
        // image as they were.
        if (topicBannerList == null || topicBannerList.isEmpty())
            return;
        imageListSize = topicBannerList.size();

        // The placeholder image is hidden only once real pages exist.
        replaceImage.setVisibility(GONE);

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // With n > 1 banners there are n + 2 pages, leaving a spare page on each side to
                // swipe into. A single banner gets exactly one page and no looping.
                return imageListSize != 1 ? imageListSize + 2 : 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {

                // Pages map to banners by modulo. With 3 banners, pages 0 to 4 show banners 0, 1,
                // 2, 0, 1. The same pos is the index handed to the click listener.
                final int pos = position % topicBannerList.size();

                View view = initBannerView(container, topicBannerList.get(pos));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set after the pages
                        // already exist.
                        if (itemOnClickListener != null)
                            itemOnClickListener.onItemClick(pos);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The page object is the view itself, matching isViewFromObject.
                container.removeView((View) object);
            }
        });
        // Start on page n, which shows banner n % n = 0 and leaves a page on the left to swipe
        // back to; with 3 banners that is page 3.
        viewPager.setCurrentItem(imageListSize, false);

        // Guarded, so calling setImagePath again does not stack a second listener.
        addOnPageChangeListener();
        cycleViewPager();

        if (imageListSize > 1 && showPoint) {
            // First dot selected, matching the starting page that shows banner 0.
            createLine(0);
        }
    }

    private BannerItemOnClickListener itemOnClickListener;

    public void setItemOnClickListener(BannerItemOnClickListener listener) {
        this.itemOnClickListener = listener;
    }

    /**
     * Receives the banner's index in the list, not the pager page number.
     */
    public interface BannerItemOnClickListener {
        void onItemClick(int position);
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    private View initBannerView(ViewGroup viewGroup, TopicBannerEntity dataBean) {

        // Inflated without attaching because instantiateItem adds the view to the container
        // itself.
        View mView = inflater.inflate(R.layout.item_topic_banner, viewGroup, false);

        RImageView bannerImg = mView.findViewById(R.id.topic_banner_img);
        CustomTextView name = mView.findViewById(R.id.topic_name);
        CustomTextView descriptionTv = mView.findViewById(R.id.topic_description_tv);
        RelativeLayout rankLayout = mView.findViewById(R.id.topic_rank_layout);
        CustomTextView rankTitle = mView.findViewById(R.id.topic_rank_title);


        ViewUtil.loadImg(context, dataBean.getImage(), bannerImg, R.drawable.find_banner_default);

        name.setText("话题 | " + dataBean.getTitle());

        // A banner with ranks shows stacked avatars under the rank title instead of the
        // description.
        if (dataBean.getRanks().size() > 0) {
            rankLayout.setVisibility(VISIBLE);
            rankTitle.setVisibility(VISIBLE);
            descriptionTv.setVisibility(GONE);
            // Runs backwards so avatar 0 is added last and drawn on top in the RelativeLayout.
            // Each step is 12 dp, so 16 dp avatars overlap their neighbour by 4 dp; three ranks
            // sit at 24, 12 and 0 dp.
            for (int i = dataBean.getRanks().size() - 1; i >= 0; i--) {
                TopicRankEntity rankEntity = dataBean.getRanks().get(i);
                // Inflated with no parent, so its layout params are set explicitly after it is
                // added.
                RImageView rUserpic = (RImageView) View.inflate(context, R.layout.view_topic_banner_rank, null);
                ViewUtil.loadImg(context, rankEntity.getImage(), rUserpic, R.drawable.userpic);
                rankLayout.addView(rUserpic);
                RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                        BaseUtils.dp2px(context, 16),
                        BaseUtils.dp2px(context, 16));
                rParams.leftMargin = BaseUtils.dp2px(context, 12) * i;
                rUserpic.setLayoutParams(rParams);
            }
        } else {
            descriptionTv.setVisibility(VISIBLE);
            descriptionTv.setText(dataBean.getDescription());
            rankTitle.setVisibility(GONE);
            rankLayout.setVisibility(GONE);
        }

        return mView;
    }


    /**
     * Kept so addOnPageChangeListener can tell the listener is already attached.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private void addOnPageChangeListener() {
        if (pageChangeListener != null)
            return;
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                super.onPageScrollStateChanged(arg0);
                // State 0 is the idle state, so the jump happens only after a swipe or a timer
                // animation has fully settled.
                if (arg0 == 0) {
                    int mPosition = viewPager.getCurrentItem();
                    if (mPosition == 0) {//第一页
                        // Pages 0 and n both show banner 0, and pages n + 1 and 1 both show banner
                        // 1. Jumping without animation therefore keeps the picture the same while
                        // restoring room to scroll either way.
                        viewPager.setCurrentItem(imageListSize, false);
                    } else if (mPosition == imageListSize + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (imageListSize > 1 && showPoint) {
                    // Uses the same modulo as instantiateItem, so the highlighted dot matches the
                    // banner shown, including on spare pages.
                    int pos = position % imageListSize;
                    createLine(pos);
                }
            }
        });
    }

    private void createLine(int index) {

        // Existing dots are only recoloured when their count matches; on the first call, or after
        // the list size changes, they are rebuilt.
        if (imageListSize == pointLayout.getChildCount()) {
            //更新下标
            for (int i = 0; i < imageListSize; i++) {
                ImageView imageView = (ImageView) pointLayout.getChildAt(i);
                if (i == index) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
            }
        } else {
            pointLayout.removeAllViews();
            // Each dot is 5 dp square with a 2 dp margin on both sides.
            int size = BaseUtils.dp2px(context, 5);

            for (int i = 0; i < imageListSize; i++) {

                ImageView image = new ImageView(context);

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, BaseUtils.dp2px(context, 5));
                p.setMargins(BaseUtils.dp2px(context, 2), 0, BaseUtils.dp2px(context, 2), 0);
                if (i == index) {
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
                pointLayout.addView(image, p);
            }
        }
    }


    public TopicBannerView(Context context) {
        this(context, null);
    }

    public TopicBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public TopicBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        inflater = LayoutInflater.from(context);
        // Attaches view_banner into this frame, which supplies the pager, the replacement image
        // and the dot row.
        inflater.inflate(R.layout.view_banner, this, true);

        viewPager = findViewById(R.id.banner_viewpager);

        replaceImage = findViewById(R.id.banner_replace_image);
        pointLayout = findViewById(R.id.layout_point);//小圆点所在的LinearLayout

        //触碰viewPager时停止轮播功能
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE pause the timer so it does not move the page under the finger. UP
                // and CANCEL start a fresh 3-second wait.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        cycleViewPager();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        cycleViewPager();
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopCycle();
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });

        // Replaces the pager's private scroller so every animated page change, timer ticks
        // included, uses the fixed duration. Any failure is only printed, and the pager keeps its
        // default scroller.
        try {
            Class mViewPager = Class.forName("androidx.viewpager.widget.ViewPager");
            Field scroller = mViewPager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Scroller mScroller = new FixedSpeedScroller(context, new LinearOutSlowInInterpolator());

            scroller.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every scroll lasts mDuration (300 ms) whatever duration the caller asks for; the
     * four-argument overload delegates to the five-argument one.
     */
    public class FixedSpeedScroller extends Scroller {

        int mDuration = 300;

        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is ignored in favour of mDuration.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * Each tick animates to the next page; reaching page n + 1 makes the idle-state listener jump
     * back to page 1. The first tick comes 3000 ms after the call.
     */
    private void cycleViewPager() {
        stopCycle();
        if (imageListSize > 1) {
            subscription = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.io_main()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {

                        }
                    });
        }
    }

    //RxJava停止循环
    private void stopCycle() {
        // Safe to call at any time. Nulling the field lets later calls skip an already stopped
        // timer.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }
}
