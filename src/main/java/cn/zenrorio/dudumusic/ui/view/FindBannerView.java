/*
 * Shows a horizontally paged, auto-advancing banner of images loaded with Glide, built from either
 * find-page banner entities or live banner entities. setImagePath or setLiveBanner installs a
 * PagerAdapter with two extra wrap pages, jumps to the page showing the first item, and starts an
 * RxJava interval that moves one page every 3 seconds. A single shared page-change listener
 * redraws the dot indicator and, once scrolling stops, jumps from a wrap page to its real twin
 * without animation, so the banner loops in both directions. Touches and window attach or detach
 * pause or restart the interval, and a scroller set by reflection fixes each page animation at 300
 * ms.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.findEntity.FindBannersEntity;
import cn.zenrorio.dudumusic.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FindBannerView extends RelativeLayout {

    private ViewPager viewPager;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Holds the running auto-advance interval; null or disposed means no cycle is running, and
     * cycleViewPager disposes any live one before creating another.
     */
    private Disposable subscription;

    /**
     * Number of real banner items from the last non-empty setImagePath or setLiveBanner call; the
     * adapters, the dot indicator, the wrap jumps and the cycle all read it when they run, not
     * when they were created.
     */
    private int imageListSize;

    /**
     * Visible until data arrives; either setter hides it once it receives a non-empty list.
     */
    private ImageView replaceImage;

    /**
     * Dot indicator container, holding one child ImageView per real item once dots are drawn.
     */
    private LinearLayout findLayoutPoint;

    private boolean showPoint = false;

    private boolean imageIsRadius = false;

    private BannerItemOnClickListener itemOnClickListener;

    /**
     * Kept so that only one listener is ever registered on the pager, however many times the data
     * is replaced.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public FindBannerView(Context context) {
        this(context, null);
    }

    public FindBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public FindBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        View.inflate(context, R.layout.view_find_banner, this);
        viewPager = (ViewPager) findViewById(R.id.banner_viewpager);
        // Keeps up to three pages on each side of the current page instantiated instead of
        // destroyed.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(BaseUtils.dp2px(context, 8));
        replaceImage = (ImageView) findViewById(R.id.banner_replace_image);
        findLayoutPoint = (LinearLayout) findViewById(R.id.find_layout_point);
        // Pauses auto-advance while a finger is down or moving, so the timer does not fight a
        // drag, and starts a fresh 3-second interval when the gesture ends or is cancelled.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopCycle();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cycleViewPager();
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still performs its
                // own swipe handling.
                return false;
            }
        });

        // Replaces the ViewPager's private mScroller so every scroll the pager starts goes through
        // FixedSpeedScroller; this depends on that field name inside the androidx ViewPager class.
        try {
            Class<?> clazz = Class.forName("androidx.viewpager.widget.ViewPager");
            Field field = clazz.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new FixedSpeedScroller(context, new LinearOutSlowInInterpolator()));
        } catch (Exception e) {
            // If the field cannot be found or set, the stack trace is printed and the pager keeps
            // its default scroller and timing.
            e.printStackTrace();
        }
    }

    /**
     * Registers the listener once; later calls reuse it. The listener reads imageListSize and
     * showPoint when the event fires, not when it was added.
     */
    private void addOnPageChangeListener() {
        if (pageChangeListener != null) return;
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With dots turned off or a single item there is nothing to highlight; the pager
                // position is folded back to a data index, e.g. with 3 items position 4 gives 4 %
                // 3 = 1.
                if (imageListSize > 1 && showPoint) {
                    int index = position % imageListSize;
                    createFindLine(index);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Wrap handling runs only once scrolling has settled, so the jump is not seen:
                // with 3 items the pages 0..4 show items 0,1,2,0,1; settling on page 0 (item 0)
                // jumps to page 3 (also item 0), and settling on page 4 (item 1) jumps to page 1
                // (also item 1).
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentIndex = viewPager.getCurrentItem();
                    if (currentIndex == 0) {
                        viewPager.setCurrentItem(imageListSize, false);
                    } else if (currentIndex == imageListSize + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void createFindLine(int position) {
        // Rebuilds the dots only when their count no longer matches the item count, e.g. after new
        // data of another size; otherwise it just swaps drawables on the existing dots, leaving
        // exactly one selected dot at position.
        if (imageListSize != findLayoutPoint.getChildCount()) {
            findLayoutPoint.removeAllViews();
            int margin = BaseUtils.dp2px(context, 5);
            for (int i = 0; i < imageListSize; i++) {
                ImageView imageView = new ImageView(context);
                // Each dot is 5 dp square with 4 dp of space on its left and right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin, BaseUtils.dp2px(context, 5));
                params.setMargins(BaseUtils.dp2px(context, 4), 0, BaseUtils.dp2px(context, 4), 0);
                if (i == position) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
                findLayoutPoint.addView(imageView, params);
            }
        } else {
            for (int i = 0; i < imageListSize; i++) {
                ImageView imageView = (ImageView) findLayoutPoint.getChildAt(i);
                if (i == position) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
            }
        }
    }

    public interface BannerItemOnClickListener {
        void onItemClick(int position);
    }

    /**
     * 开启轮询
     */
    private void cycleViewPager() {
        // Disposing first means repeated calls, e.g. from attach and then from setImagePath, never
        // leave two intervals advancing the pager.
        stopCycle();
        // A single item has no second page to move to, so no interval is started.
        if (imageListSize > 1) {
            // The first tick fires 3000 ms after subscribing and then every 3000 ms; the error
            // consumer does nothing with the throwable.
            subscription = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // Each tick smooth-scrolls one page forward; landing on page
                            // imageListSize + 1 is folded back to page 1 by the page-change
                            // listener once the scroll settles.
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * 停止轮询
     */
    private void stopCycle() {
        // Nulling the field after dispose marks the cycle as idle for later checks.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-advance on reattach with a fresh interval, so the first move comes 3
        // seconds later.
        cycleViewPager();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the interval before detaching so ticks no longer drive a pager that is off screen.
        stopCycle();
        super.onDetachedFromWindow();
    }

    public void setImageIsRadius(boolean imageIsRadius) {
        this.imageIsRadius = imageIsRadius;
    }

    public void setImagePath(List<FindBannersEntity> imagePathList, FragmentManager supportFragmentManager) {
        // Null or empty input is ignored, and the previous adapter, count and cycle stay as they
        // were.
        if (imagePathList == null || imagePathList.isEmpty()) return;
        // Set before the adapter is built because getCount, instantiateItem's callers and the
        // listener all read it.
        imageListSize = imagePathList.size();
        replaceImage.setVisibility(GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // One item gets a single page with no wrap pages; otherwise two extra pages are
                // added, e.g. 3 items give 5 pages.
                if (imageListSize == 1) {
                    return 1;
                }
                return imageListSize + 2;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Maps pager position to data index, so page 0 and page size show the first item
                // and page size + 1 shows the second.
                int pos = position % imagePathList.size();
                //在此处改变获取图片的方式，如本地，网络，和不同的加载方式包括网络框架加载
                View view = inflater.inflate(R.layout.item_banner, container, false);
                ImageView bannerImage = (ImageView) view.findViewById(R.id.banner_view_image);
                String url = "";
                // Takes the first URL of the entity's image list when the list has one.
                if (imagePathList.get(pos).getImage().size() > 0)
                    url = imagePathList.get(pos).getImage().get(0);
                // centerInside keeps the whole image visible; the default banner drawable serves
                // as both placeholder and error image.
                GlideConfig.with(context).load(url)
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .error(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .into(bannerImage);
                bannerImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemOnClickListener != null) {
                            // Reports the data index, not the pager position, so listeners see
                            // values 0 to size - 1.
                            itemOnClickListener.onItemClick(pos);
                        }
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
        // Starts on page imageListSize, which shows item 0 and leaves a wrap page to its left for
        // backward swipes; with 3 items this is page 3.
        viewPager.setCurrentItem(imageListSize, false);
        // Added after the initial jump, so on the first call that jump produces no dot update;
        // createFindLine(0) below draws the dots for item 0 instead.
        addOnPageChangeListener();
        cycleViewPager();
        // Dots appear only if setShowPoint(true) was called beforehand and there are at least two
        // items; otherwise any old dots are removed.
        if (imageListSize > 1 && showPoint) {
            createFindLine(0);
        } else {
            findLayoutPoint.removeAllViews();
        }
    }

    /**
     * 设置item的点击事件
     *
     * @param itemOnClickListener 点击监听
     */
    public void setItemOnClickListener(BannerItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    //修改滑动速度
    public class FixedSpeedScroller extends Scroller {

        /**
         * Duration in ms used for every scroll this scroller starts.
         */
        int mDuration = 300;

        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Discards the caller's duration, including the one the pager computes when settling after
         * a swipe, so every page change takes mDuration.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * Same flow as setImagePath, but each live entity has a single image URL and images use
     * centerCrop to fill the page; because both setters share imageListSize and the page-change
     * listener, whichever ran last governs looping and dots.
     */
    public void setLiveBanner(List<LiveBannerEntity> liveBannerData) {
        if (liveBannerData == null || liveBannerData.isEmpty()) return;
        imageListSize = liveBannerData.size();
        replaceImage.setVisibility(GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                if (imageListSize == 1) {
                    return 1;
                }
                return imageListSize + 2;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                int pos = position % liveBannerData.size();
                //在此处改变获取图片的方式，如本地，网络，和不同的加载方式包括网络框架加载
                View view = inflater.inflate(R.layout.item_banner, container, false);
                ImageView bannerImage = (ImageView) view.findViewById(R.id.banner_view_image);
                String url = liveBannerData.get(pos).getImage();
                GlideConfig.with(context).load(url)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .error(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .into(bannerImage);
                bannerImage.setOnClickListener(new OnClickListener() {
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

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

        });


        // As in setImagePath, page imageListSize shows item 0 and leaves a wrap page to its left.
        viewPager.setCurrentItem(imageListSize, false);
        addOnPageChangeListener();
        cycleViewPager();
        if (imageListSize > 1 && showPoint) {
            createFindLine(0);
        } else {
            findLayoutPoint.removeAllViews();
        }
    }

    /**
     * Read only when data is set or a page is selected, so it must be called before setImagePath
     * or setLiveBanner for the dots to appear at once.
     */
    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }
}
