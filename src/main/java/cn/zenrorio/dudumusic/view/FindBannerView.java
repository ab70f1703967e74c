/*
 * Auto-scrolling image banner built on a ViewPager that loops without end. With more than one
 * item, the adapter adds two extra pages and maps each page to an item by modulo. When scrolling
 * stops on an edge page, the listener jumps without animation to the real page showing the same
 * item. A repeating timer moves one page forward on each tick; touching the pager stops it,
 * lifting restarts it, and attach and detach start and stop it. Reflection swaps in a scroller
 * with a fixed 300 ms page change, and an optional row of dots follows the selected item.
 */
package cn.zenrorio.dudumusic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.homepage.findEntity.FindBannersEntity;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.i;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.c.c;
import rx.g_2;
import rx.o;

public class FindBannerView extends RelativeLayout {
    private Context context;
    private ViewPager viewPager;
    private int imageListSize;
    private ImageView replaceImage;
    private LayoutInflater inflater;
    private LinearLayout findLayoutPoint;
    /**
     * Handle of the running auto-scroll. A null or unsubscribed handle means no timer is active.
     */
    private o subscription;//自动轮播定时器
    private boolean showPoint = false;
    private boolean imageIsRadius = false;//图片是否是圆角
    /**
     * Keeps the page listener from being added again each time new data is set.
     */
    private boolean pageListenerAdded = false;
    private BannerItemOnClickListener itemOnClickListener;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public FindBannerView(Context context) {
        this(context, null);
    }

    public FindBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public FindBannerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflate(context, R.layout.view_find_banner, this);
        viewPager = (ViewPager) findViewById(R.id.banner_viewpager);
        // Keeps three pages on each side alive, so neighbours are ready during a swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(BaseUtils.dp2px(context, 8));

        replaceImage = (ImageView) findViewById(R.id.banner_replace_image);
        findLayoutPoint = (LinearLayout) findViewById(R.id.find_layout_point);

        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press or drag stops the auto-scroll so it cannot pull the page away from the
                // finger. Release or cancel starts a new timer, so the next step comes a full
                // interval later.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopCycle();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        cycleViewPager();
                        break;
                }

                // Returns false so the ViewPager still receives and handles the gesture itself.
                return false;
            }
        });

        //通过反射替换ViewPager的mScroller,固定切换时长
        try {
            // mScroller is a private ViewPager field, so it is reached through reflection. If
            // looking it up or setting it fails, the stack trace is printed and the default
            // scroller stays in use.
            Class clazz = Class.forName("androidx.viewpager.widget.ViewPager");
            Field field = clazz.getDeclaredField("mScroller");
            field.setAccessible(true);
            Scroller scroller = new FixedSpeedScroller(context, new LinearOutSlowInInterpolator());
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置首页轮播图内容
     *
     * @param imagePathList
     */
    public void setImagePath(final List<FindBannersEntity> imagePathList, FragmentManager childFragmentManager) {
        // Null or empty data returns early and leaves the previous pages and the placeholder image
        // as they were.
        if (imagePathList == null || imagePathList.isEmpty()) {
            return;
        }
        imageListSize = imagePathList.size();
        replaceImage.setVisibility(View.GONE);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // A single item gets one page with no looping. n items get n+2 pages, one spare at
                // each end.
                return imageListSize == 1 ? imageListSize : imageListSize + 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }


            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Maps page to item by modulo. With 3 items there are 5 pages, showing items
                // 0,1,2,0,1, and the pager starts on page 3 with item 0. Edge pages 0 and 4 repeat
                // what pages 3 and 1 show, which is where the idle jump lands.
                final int pos = position % imagePathList.size();
                View view = inflater.inflate(R.layout.item_banner, container, false);
                ImageView image = (ImageView) view.findViewById(R.id.banner_view_image);
                String imagePathUrl = imagePathList.get(pos).getImage().size() > 0 ? imagePathList.get(pos).getImage().get(0) : "";
                GlideConfig.with(context)
                        .load(imagePathUrl)
                        .centerInside()
                        .diskCacheStrategy(i.d)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .error(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemOnClickListener != null) {
                            // Reports the real item index from 0 to n-1, not the page index,
                            // because pos is already reduced modulo the list size.
                            itemOnClickListener.onItemClick(pos);
                        }
                    }
                });
                container.addView(view);
                return view;
            }
        });
        // Starts on page n so there are pages on both sides to swipe to. With one item, the pager
        // clamps this to its only page.
        viewPager.setCurrentItem(imageListSize, false);
        // The listener, timer and dots are set up after the adapter so they see the new size.
        addOnPageChangeListener();
        cycleViewPager();
        // Dots are drawn only for more than one item and only if setShowPoint(true) was called
        // first. If it is enabled later, they appear on the next page selection.
        if (imageListSize > 1 && showPoint) {
            createFindLine(0);
        }

    }


    /**
     * 动态设置viewPager
     *
     * @param liveBannerData
     */
    public void setLiveBanner(List<LiveBannerEntity> liveBannerData) {
        // Same flow as setImagePath, except each entry carries one image path and pictures are
        // cropped to fill instead of fitted inside.
        if (liveBannerData == null || liveBannerData.isEmpty()) {
            return;
        }
        imageListSize = liveBannerData.size();
        replaceImage.setVisibility(View.GONE);
        viewPager.setAdapter(new PagerAdapter() {


            @Override
            public int getCount() {
                return imageListSize == 1 ? imageListSize : imageListSize + 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }


            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Same page-to-item modulo mapping as in setImagePath.
                final int pos = position % liveBannerData.size();
                View view = inflater.inflate(R.layout.item_banner, container, false);
                ImageView image = (ImageView) view.findViewById(R.id.banner_view_image);
                String imagePathUrl = liveBannerData.get(pos).getImage();
                GlideConfig.with(context)
                        .load(imagePathUrl)
                        .centerCrop()
                        .diskCacheStrategy(i.d)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .error(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemOnClickListener != null) {
                            itemOnClickListener.onItemClick(pos);
                        }
                    }
                });
                container.addView(view);
                return view;
            }
        });
        viewPager.setCurrentItem(imageListSize, false);
        addOnPageChangeListener();
        cycleViewPager();
        if (imageListSize > 1 && showPoint) {
            createFindLine(0);
        }

    }

    private void addOnPageChangeListener() {
        if (pageListenerAdded) {
            return;
        }
        pageListenerAdded = true;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The jump waits for the idle state, so it happens only after a swipe or auto-step
                // has settled and the swap is not seen.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem == 0) {
                        // Page 0 shows the same item as page n (imageListSize + 2 - 2), the last
                        // real page, so it moves there without animation. With 3 items, page 0
                        // goes to page 3, and both show item 0.
                        int lastRealPosition = imageListSize + 2 - 2; //得到最后一个真实位置的itemIndex;
                        int lastRealItem = lastRealPosition;           //跳转到最后一个真实的item
                        viewPager.setCurrentItem(lastRealItem, false);
                    } else if (currentItem == imageListSize + 2 - 1) {    //如果是最后一个 跳转到第一个
                        int firstRealPosition = 1;    //得到第一个真实位置的itemIndex;
                        int firstRealItem = firstRealPosition; //跳转到第一个真实的item
                        viewPager.setCurrentItem(firstRealItem, false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (imageListSize > 1 && showPoint) {
                    // Reduces the page to its item index so the highlighted dot matches the item
                    // on screen.
                    int currentPosition = position % imageListSize;
                    createFindLine(currentPosition);
                }
            }
        });

    }

    //开始轮播
    private void cycleViewPager() {
        // Stopping first means only one timer runs, even though touch, new data and attach all
        // call this.
        stopCycle();
        // No timer is started for a single item, since there is no other page to advance to.
        if (imageListSize > 1) {
            // Both interval arguments are 3000 ms. Each tick moves one page forward with
            // animation, and the idle listener wraps around at the last page.
            subscription = g_2.interval(3000, 3000, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.<Long>io_main()).subscribe(new c<Long>() {
                        @Override
                        public void call(Long aLong) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {


                        }
                    });
        }
    }

    //停止自动轮播
    private void stopCycle() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            // Cleared after unsubscribing so the next check sees that no timer is active.
            subscription = null;
        }
    }

    //创建findLayout点
    private void createFindLine(int position) {
        // Rebuilds the dots only when their count differs from the item count. Otherwise each
        // existing dot just gets its selected or normal drawable again.
        if (imageListSize != findLayoutPoint.getChildCount()) {
            findLayoutPoint.removeAllViews();//全部清掉
            int point_width = BaseUtils.dp2px(context, 5);
            for (int i = 0; i < imageListSize; i++) {
                ImageView point = new ImageView(context);
                // Each dot is 5dp square, with a 4dp margin on both sides.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(point_width, BaseUtils.dp2px(context, 5));
                params.setMargins(BaseUtils.dp2px(context, 4), 0, BaseUtils.dp2px(context, 4), 0);
                if (i == position) {
                    point.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    point.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
                findLayoutPoint.addView(point, params);
            }
        } else {
            for (int i = 0; i < imageListSize; i++) {
                ImageView point = (ImageView) findLayoutPoint.getChildAt(i);
                if (i == position) {
                    point.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    point.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-scroll on attach, paired with the stop on detach.
        cycleViewPager();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it does not keep paging while the view is off the window.
        stopCycle();
        super.onDetachedFromWindow();
    }

    /**
     * Scroller that ignores any requested duration and always uses mDuration (300 ms), so swipes
     * and auto-steps change page at the same speed.
     */
    public class FixedSpeedScroller extends Scroller {

        int mDuration = 300;

        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form forwards to the five-argument one, so both paths end with the
            // fixed duration.
            startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    public void setItemOnClickListener(BannerItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public interface BannerItemOnClickListener {
        void onItemClick(int position);
    }

    /**
     * Read when data is set and again on each page selection.
     */
    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public void setImageIsRadius(boolean imageIsRadius) {
        this.imageIsRadius = imageIsRadius;
    }
}
