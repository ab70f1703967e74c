package cn.zenrorio.dudumusic.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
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
import cn.zenrorio.dudumusic.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Banner pager that shows one page per image and, for more than one image, adds two extra copies
 * so that auto-advance and swiping appear to loop. It can also show one index dot per image.
 */
public class LiveBannerView extends RelativeLayout {
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private boolean showPoint = false;//是否显示点(1张图片不显示)
    private boolean imageIsRadius = false;//是否是有弧度的图片
    private int imageListSize;//图片的数量
    private ImageView replaceImage;
    private Context context;
    private LinearLayout findLayoutPoint;
    private BannerItemOnClickListener itemOnClickListener;
    private Disposable subscription;
    private boolean pageListenerAdded = false;

    public LiveBannerView(Context context) {
        this(context, null);
    }

    public LiveBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public LiveBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflate(context, R.layout.view_live_banner, this);
        viewPager = findViewById(R.id.banner_viewpager);
        // Keeps up to three pages on each side of the current one attached, so neighbours seen
        // through the page margin are not rebuilt while paging.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(BaseUtils.dp2px(context, 8));

        replaceImage = findViewById(R.id.banner_replace_image);
        findLayoutPoint = findViewById(R.id.find_layout_point);

        // Any touch pauses auto-advance, and lifting or cancelling restarts it. Returning false
        // leaves the swipe itself to the ViewPager.
        viewPager.setOnTouchListener(new OnTouchListener() {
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
                return false;
            }
        });
        //改变viewpager动画时长
        try {
            // Swaps the ViewPager's private scroller by reflection so every page animation runs at
            // a fixed duration. If the field cannot be found or set, the exception is only printed
            // and the default scroller stays in use.
            Class<?> viewpager = Class.forName("androidx.viewpager.widget.ViewPager");
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            //用干扰器来实现从左向右的速度变化效果
            FixedSpeedScroller mScroller = new FixedSpeedScroller(context, new LinearOutSlowInInterpolator());
            scroller.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片
     */
    public void setLiveBanner(final List<LiveBannerEntity> liveBannerData) {
        // Null or empty data leaves the current adapter, pages and placeholder image as they are.
        if (liveBannerData == null || liveBannerData.isEmpty()) {
            return;
        }
        imageListSize = liveBannerData.size();
        replaceImage.setVisibility(GONE);
        // With n images there are n + 2 pages, and page p shows image p % n. For n = 3 the pages
        // show images 0,1,2,0,1. Starting on page 3 shows image 0, and the idle handler jumps
        // between the matching pages 0 and 3, and 4 and 1. A single image gives one page with no
        // extra copies.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                //当大于1张广告时往左右各轮播一个View,这样看起来就可以有循环效果
                return imageListSize != 1 ? imageListSize + 2 : 1;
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
                //得到准确的位置的image数据索引
                final int pos = position % liveBannerData.size();
                View viewItem = inflater.inflate(R.layout.item_banner, container, false);
                final ImageView imageView = viewItem.findViewById(R.id.banner_view_image);
                String imageUrl = liveBannerData.get(pos).getImage();
                GlideConfig.with(context)
                        .load(imageUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .error(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .into(imageView);

                // Reports the image index, not the page position, so the extra copies report the
                // same index as the pages they repeat.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemOnClickListener != null) {
                            itemOnClickListener.onItemClick(pos);
                        }
                    }
                });
                container.addView(viewItem);
                return viewItem;
            }
        });

        //设置为第一项
        viewPager.setCurrentItem(imageListSize, false);
        // Dots are drawn here only if setShowPoint(true) was called before this method.
        if (!pageListenerAdded) {
            addOnPageChangeListener();
            pageListenerAdded = true;
        }
        //开始轮播
        cycleViewPager();
        //设置首个为第一项
        if (imageListSize > 1 && showPoint) {
            //创建点
            createFindLine(0);
        } else {
            findLayoutPoint.removeAllViews();
        }
    }

    /**
     * 给ViewPager增加监听,当滑动到第一个或者最后一个的时候作出相应的处理
     */
    private void addOnPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The jump waits until scrolling has settled and runs without animation, so the
                // move to the page showing the same image is not visible.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem == 0) {
                        //当索引为0时为左边缘一项,直接替换到对应的真实位置,后面正常轮播
                        int index = imageListSize;
                        viewPager.setCurrentItem(index, false);
                    } else if (currentItem == imageListSize + 2 - 1) {
                        //当索引为 最后时,替换到 实际 1的位置
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (imageListSize > 1 && showPoint) {
                    //得到真正位置的索引
                    int pos = position % imageListSize;
                    createFindLine(pos);
                }
            }
        });
    }

    /**
     * 周期轮播viewPager,当触发操作(down)时结束轮播
     * 当抬起(up)时启动轮播
     */
    private void cycleViewPager() {
        //停止上一个轮播
        stopCycle();
        // Stopping the previous timer first means only one timer advances the pager. A single
        // image never auto-advances.
        if (imageListSize > 1) {
            //设置轮播,这里用Rx的interval操作符实现
            subscription = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.<Long>io_main())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // Moves one page forward each tick. Wrapping past the last extra page
                            // is left to the idle handler.
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }, new Consumer<Throwable>() {
                        // Timer errors are dropped here. The timer then ends and auto-advance
                        // stays stopped until the next touch or data update.
                        @Override
                        public void accept(Throwable throwable) {
                            //忽略轮播中的错误
                        }
                    });
        }
    }

    /**
     * 结束轮播
     */
    private void stopCycle() {
        // Clearing the field lets later calls treat the timer as stopped.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * 创建进度点
     */
    private void createFindLine(int pos) {
        //判断是否复用,点的数量不变时只要改变选中的那个点就可以了
        if (imageListSize == findLayoutPoint.getChildCount()) {
            // When the dot count already matches the image count, only the drawables are updated
            // and the dot views are kept.
            for (int i = 0, size = imageListSize; i < size; i++) {
                ImageView imageView = (ImageView) findLayoutPoint.getChildAt(i);
                if (i == pos) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
            }
        } else {
            // Rebuilds n dots, each 5dp square with 4dp on either side, and marks pos as selected.
            findLayoutPoint.removeAllViews();
            for (int i = 0, size = imageListSize; i < size; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dp2px(context, 5), BaseUtils.dp2px(context, 5));
                params.setMargins(BaseUtils.dp2px(context, 4), 0, BaseUtils.dp2px(context, 4), 0);
                if (i == pos) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
                findLayoutPoint.addView(imageView, params);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cycleViewPager();
    }

    /**
     * Ends the timer so it no longer advances the pager after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        //释放
        stopCycle();
        super.onDetachedFromWindow();
    }

    /**
     * 广告页面item点击事件监听
     *
     * @param itemOnClickListener 监听事件
     */
    public void setItemOnClickListener(BannerItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public class FixedSpeedScroller extends Scroller {

        /**
         * Both startScroll overloads use this value in milliseconds and ignore any duration the
         * ViewPager passes in.
         */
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

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public void setImageIsRadius(boolean imageIsRadius) {
        this.imageIsRadius = imageIsRadius;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public interface BannerItemOnClickListener {
        //点击条目监听
        void onItemClick(int position);
    }
}
