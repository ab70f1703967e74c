/*
 * Shows user homepage banners, each an image with a caption, in an endlessly looping ViewPager
 * carousel that advances every 3 seconds. setImagePath installs an adapter with a spare page at
 * each end, starts on the first real page, adds the page-change listener once and restarts the
 * timer. The listener jumps silently from a spare page to its twin real page when scrolling goes
 * idle, and moves the selected dot. The timer runs only with two or more banners, pauses while the
 * pager is touched and is disposed on detach. A reflected scroller makes every page animation take
 * 300 ms.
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
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.UserHomepageBannerEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.BannerItemOnClickListener;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;


import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserHomepageBannerView extends FrameLayout {

    /**
     * Used for image loading, dp sizes and dot drawables.
     */
    private Context context;
    private ViewPager viewPager;
    private RImageView replaceImage;

    private LayoutInflater inflater;
    private LinearLayout pointLayout;

    /**
     * Count of real banners. It drives the page count, the wrap targets and the dots, and the
     * timer starts only when it exceeds 1.
     */
    private int imageListSize;

    /**
     * Checked in setImagePath and on each page selection, so it should be set before the data
     * arrives.
     */
    private boolean showPoint = false;

    private boolean imageIsRadius = false;

    /**
     * Filled in by onSubscribe of the current interval and cleared by stopCycle; it is null while
     * no timer runs.
     */
    private Disposable subscription;

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Does nothing until setImagePath has stored at least two banners.
        cycleViewPager();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancel ticks before the view leaves the window.
        stopCycle();
        super.onDetachedFromWindow();
    }

    public void setImageIsRadius(boolean bool) {
        imageIsRadius = bool;
    }

    public void setImagePath(final List<UserHomepageBannerEntity> topicBannerList) {
        // An empty or null list is ignored and any earlier adapter stays.
        if (topicBannerList == null || topicBannerList.isEmpty())
            return;
        imageListSize = topicBannerList.size();

        replaceImage.setVisibility(GONE);

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // n banners give n + 2 pages for looping; one banner gives a single fixed page.
                return imageListSize != 1 ? imageListSize + 2 : 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {

                // With 4 banners, pages 0 to 5 show banners 0, 1, 2, 3, 0, 1; pos is also what the
                // click listener gets.
                final int pos = position % topicBannerList.size();

                View view = initBannerView(container, topicBannerList.get(pos));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemOnClickListener != null)
                            itemOnClickListener.onItemClick(pos);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Page n shows banner 0; with 4 banners that is page 4.
        viewPager.setCurrentItem(imageListSize, false);

        // Protected by pageListenerAdded, so a second data load reuses the existing listener.
        addOnPageChangeListener();
        cycleViewPager();

        if (imageListSize > 1 && showPoint) {
            createLine(0);
        }
    }

    private BannerItemOnClickListener itemOnClickListener;

    public void setItemOnClickListener(BannerItemOnClickListener listener) {
        this.itemOnClickListener = listener;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    private View initBannerView(ViewGroup viewGroup, UserHomepageBannerEntity dataBean) {

        // Not attached here; instantiateItem adds the view to the pager.
        View mView = inflater.inflate(R.layout.item_user_homepage_banner, viewGroup, false);

        RImageView bannerImg = mView.findViewById(R.id.user_home_page_banner_img);
        CustomTextView text = mView.findViewById(R.id.user_home_page_banner_tv);


        ViewUtil.loadImg(context, dataBean.getImage(), bannerImg, R.drawable.find_banner_default);

        text.setText(dataBean.getText());

        return mView;
    }


    /**
     * Set once the listener is added, so repeated setImagePath calls never add another.
     */
    private boolean pageListenerAdded = false;

    private void addOnPageChangeListener() {
        if (pageListenerAdded)
            return;
        pageListenerAdded = true;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                super.onPageScrollStateChanged(arg0);
                // Acts only when scrolling is idle (state 0), after the animation has finished.
                if (arg0 == 0) {
                    int mPosition = viewPager.getCurrentItem();
                    // Page 0 shows the same banner as page n, and page n + 1 the same as page 1,
                    // so the swap without animation is invisible.
                    if (mPosition == 0) {//第一页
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
                    // Same modulo as the adapter, so spare pages highlight the dot of the banner
                    // they repeat.
                    int pos = position % imageListSize;
                    createLine(pos);
                }
            }
        });
    }

    private void createLine(int index) {

        // Recolours the dots when the count already matches, otherwise rebuilds all of them at 5
        // dp with 2 dp side margins.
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


    public UserHomepageBannerView(Context context) {
        this(context, null);
    }

    public UserHomepageBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public UserHomepageBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        inflater = LayoutInflater.from(context);
        // Inflates the shared view_banner layout into this frame.
        inflater.inflate(R.layout.view_banner, this, true);

        viewPager = findViewById(R.id.banner_viewpager);

        replaceImage = findViewById(R.id.banner_replace_image);
        pointLayout = findViewById(R.id.layout_point);//小圆点所在的LinearLayout

        //触碰viewPager时停止轮播功能
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger down or moving pauses the timer; lifting or cancelling restarts the
                // full 3-second wait.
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
                // Not consuming the event keeps normal ViewPager swiping.
                return false;
            }
        });

        // Swaps in FixedSpeedScroller through reflection; if the field cannot be set, the error is
        // printed and default scrolling stays.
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
     * Forces every scroll to last mDuration (300 ms), ignoring any requested duration.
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
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * Stops any earlier timer first, so attach, touch end and new data never leave two timers
     * running. Ticks start 3000 ms after the call and animate one page forward each time.
     */
    private void cycleViewPager() {
        stopCycle();
        if (imageListSize > 1) {
            Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.io_main()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // The disposable is captured here rather than from subscribe, which returns
                    // nothing for an Observer; stopCycle needs it to cancel the interval.
                    subscription = d;
                }

                @Override
                public void onNext(@NonNull Long aLong) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }

                // Errors end the interval silently; it restarts on the next cycleViewPager call.
                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    //RxJava停止循环
    private void stopCycle() {
        // Safe to call repeatedly; the field is cleared once disposed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }
}
