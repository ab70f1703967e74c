/*
 * Shows a paged image banner that advances on its own, loops without end and reports taps by image
 * index. Each image setter stores the image count n in imageListSize and installs an adapter with
 * two extra pages, so pages 0 and n+1 repeat real images. It then starts on page n, registers the
 * single page listener and restarts the timer. The page listener jumps from the edge pages back
 * into the middle and redraws the dot indicators, while the timer advances one page every three
 * seconds. Touches pause the timer, window attach and detach start and stop it, and a replacement
 * scroller fixes each page change at 300 ms.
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.findEntity.FindBannersEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopProductBannersEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.glide.GlideRoundTransform;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * setShowPoint and setImageIsRadius must be called before an image setter, because each setter
 * reads those flags when it builds pages and dots.
 */
public class BannerView extends FrameLayout {

    private Context context;
    /**
     * Kept so every adapter can inflate item_banner pages into the pager.
     */
    private LayoutInflater inflater;
    private ViewPager viewPager;
    private ImageView replaceImage;
    private LinearLayout pointLayout;
    /**
     * Second dot row, with wider 4 dp side margins, used when findPoint is true.
     */
    private LinearLayout findLayoutPoint;
    private boolean showPoint = false;
    /**
     * Only setImagePath assigns this; the other setters reuse its last value, which is false until
     * then.
     */
    private boolean findPoint;
    private boolean imageIsRadius = false;
    /**
     * Real image count n from the last non-empty setter; adapter counts, edge jumps, dot counts
     * and the timer's more-than-one check all read it.
     */
    private int imageListSize;
    private Disposable subscription; // 计时器
    /**
     * Every setter calls addOnPageChangeListener, and this flag keeps the listener to one
     * instance; a second copy would repeat each edge jump and dot redraw.
     */
    private boolean pageListenerAdded = false;
    /**
     * Read at tap time, so the listener may be set before or after the images.
     */
    private BannerItemOnClickListener itemOnClickListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public BannerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_banner, this, true);
        viewPager = (ViewPager) findViewById(R.id.banner_viewpager);
        replaceImage = (ImageView) findViewById(R.id.banner_replace_image);
        pointLayout = (LinearLayout) findViewById(R.id.layout_point);
        findLayoutPoint = (LinearLayout) findViewById(R.id.find_layout_point);
        // Down and move dispose the timer so auto-advance does not fight a drag. Up and cancel
        // start a fresh timer, so the next automatic turn comes 3 s after release. Returning false
        // leaves the event to the ViewPager, so swiping still works.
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
        // 通过反射替换 ViewPager 的滚动器，固定切换时长
        try {
            // The private field mScroller is swapped by reflection; any failure is only printed,
            // and the pager keeps its default scroller and durations.
            Class clazz = Class.forName("androidx.viewpager.widget.ViewPager");
            Field mScroller = clazz.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, new FixedSpeedScroller(context, new LinearOutSlowInInterpolator()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both overloads pass mDuration, so every scroll started through this scroller, including the
     * timer's animated setCurrentItem, takes 300 ms whatever duration ViewPager requested.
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
            // The duration argument is ignored on purpose; mDuration always wins.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * The guard flag makes this a no-op after the first call.
     */
    private void addOnPageChangeListener() {
        if (pageListenerAdded) {
            return;
        }
        pageListenerAdded = true;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Jumps happen only when the pager is idle, so the animation onto an edge page
                // finishes before the instant swap. The edge page shows the same image as its
                // target, so the swap cannot be seen. Example with n=3: pages 0..4 show images
                // 0,1,2,0,1; idle on page 4 jumps to page 1, and idle on page 0 jumps to page 3.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem == 0) {
                        // 如果是第一页，就滑到倒数第二页（下标）
                        viewPager.setCurrentItem(imageListSize, false);
                    } else if (currentItem == imageListSize + 1) {
                        // 如果是最后一页，就滑到第一页
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position %= n maps a page to a dot index the same way the adapters map pages to
                // images, e.g. n=3: page 3 gives dot 0 and page 4 gives dot 1.
                if (imageListSize > 1 && showPoint) {
                    // 只有多余一张图片才显示指示点
                    position %= imageListSize;
                    if (findPoint) {
                        createFindLine(position);
                    } else {
                        createLine(position);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the row only when its child count differs from n, otherwise it re-tints the
     * existing dots. Each dot is 5 by 5 dp with 4 dp side margins, with the select drawable at
     * position and the normal one elsewhere.
     */
    private void createFindLine(int position) {
        if (imageListSize != findLayoutPoint.getChildCount()) {
            findLayoutPoint.removeAllViews();
            int pointImagePadding = BaseUtils.dp2px(context, 5);
            for (int i = 0; i < imageListSize; i++) {
                ImageView view = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointImagePadding, BaseUtils.dp2px(context, 5));
                layoutParams.setMargins(BaseUtils.dp2px(context, 4), 0, BaseUtils.dp2px(context, 4), 0);
                if (i == position) {
                    view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
                findLayoutPoint.addView(view, layoutParams);
            }
        } else {
            // This relies on every child being an ImageView added by the rebuild branch above.
            for (int i = 0; i < imageListSize; i++) {
                ImageView view = (ImageView) findLayoutPoint.getChildAt(i);
                if (i == position) {
                    view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
            }
        }
    }

    // 创建指示点
    private void createLine(int position) {
        // Same as createFindLine, but it fills pointLayout and uses 2 dp side margins.
        if (imageListSize != pointLayout.getChildCount()) {
            // 首先将设置图层清除
            pointLayout.removeAllViews();
            int pointImagePadding = BaseUtils.dp2px(context, 5);
            for (int i = 0; i < imageListSize; i++) {
                ImageView view = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointImagePadding, BaseUtils.dp2px(context, 5));
                layoutParams.setMargins(BaseUtils.dp2px(context, 2), 0, BaseUtils.dp2px(context, 2), 0);
                if (i == position) {
                    view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
                pointLayout.addView(view, layoutParams);
            }
        } else {
            for (int i = 0; i < imageListSize; i++) {
                ImageView view = (ImageView) pointLayout.getChildAt(i);
                if (i == position) {
                    view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
            }
        }
    }

    /**
     * Disposing first keeps at most one timer alive. Each tick, first after 3000 ms and then every
     * 3000 ms, animates to current+1, and the idle handler wraps at the last page. The error
     * consumer is empty, so an error just ends cycling. With one image, or before any setter has
     * run (imageListSize 0), no timer starts.
     */
    private void cycleViewPager() {
        // 销毁滑动
        stopCycle();
        // 每3秒滑动一次
        if (imageListSize > 1) {
            subscription = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.io_main()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // 获取当前ViewPager的页面下标
                            int currentItem = viewPager.getCurrentItem();
                            // 设置ViewPager的页面下标为当前下标+1,，这样就是滑动到下一页
                            viewPager.setCurrentItem(currentItem + 1, true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                        }
                    });
        }
    }

    /**
     * Clearing the reference after dispose lets the next call see no timer; calling this when
     * nothing is running does nothing.
     */
    private void stopCycle() {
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
        // Restarts auto-advance when the view returns to a window; this does nothing until a
        // setter has supplied more than one image.
        cycleViewPager();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 界面消失的时候停止滑动
        stopCycle();
        // The timer is stopped before the superclass detaches, so no tick moves a detached pager.
        super.onDetachedFromWindow();
    }

    /**
     * A null or empty list is ignored, which leaves the earlier adapter, or the visible
     * replaceImage, untouched. Each page loads the entity's getImage() value.
     */
    public void setFoodImagePaths(List<ShopProductBannersEntity> imagePathList) {
        if (imagePathList == null || imagePathList.isEmpty()) {
            return;
        }
        imageListSize = imagePathList.size();
        replaceImage.setVisibility(GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Modulo folds the two extra pages onto real images: page n gives image 0 and page
                // n+1 gives image 1.
                int pos = position % imagePathList.size();
                View view = inflater.inflate(R.layout.item_banner, container, false);
                ImageView imageView = view.findViewById(R.id.banner_view_image);
                GlideConfig.Build build = GlideConfig.with(context)
                        .load(imagePathList.get(pos).getImage())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                if (imageIsRadius) {
                    build.transform(new GlideRoundTransform(context, 8));
                }
                build.into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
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
            public int getCount() {
                // A single image gets one page and no wrap pages. The following setCurrentItem(1,
                // false) is then past the last page, so ViewPager clamps it to page 0.
                return imageListSize == 1 ? 1 : imageListSize + 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // 初始页下标为 imageListSize，对应第一张图片
        viewPager.setCurrentItem(imageListSize, false);

        addOnPageChangeListener();
        cycleViewPager();
        // With one image, or with showPoint off, both rows are cleared so that dots from an
        // earlier list disappear.
        if (imageListSize > 1 && showPoint) {
            if (findPoint) {
                createFindLine(0);
            } else {
                // 只有多于一张图片才显示指示点
                createLine(0);
            }
        } else {
            findLayoutPoint.removeAllViews();
            pointLayout.removeAllViews();
        }
    }

    /**
     * Takes drawable resource ids. Unlike the other setters, there is no null check here, and no
     * dots are drawn or cleared.
     */
    public void setImageDrawables(List<Integer> imageDrawable) {
        if (imageDrawable.isEmpty()) {
            return;
        }
        imageListSize = imageDrawable.size();
        replaceImage.setVisibility(GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                int pos = position % imageDrawable.size();
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageDrawable(ContextCompat.getDrawable(context, imageDrawable.get(pos)));
                view.setOnClickListener(new OnClickListener() {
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
            public int getCount() {
                // The count is always n+2, even for one drawable; with n=1, pages 0..2 all show
                // drawable 0 and the timer never starts.
                return imageListSize + 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // 初始页下标为 imageListSize，对应第一张图片
        viewPager.setCurrentItem(imageListSize, false);

        addOnPageChangeListener();
        cycleViewPager();
    }

    public void setImageIsRadius(boolean imageIsRadius) {
        this.imageIsRadius = imageIsRadius;
    }

    /**
     * Stores findPoint for later page changes, but the first dots here always go into
     * findLayoutPoint, whatever findPoint is.
     */
    public void setImagePath(List<FindBannersEntity> imagePathList, boolean findPoint) {
        if (imagePathList == null || imagePathList.isEmpty()) {
            return;
        }
        this.findPoint = findPoint;
        imageListSize = imagePathList.size();
        replaceImage.setVisibility(GONE);
        viewPager.setClipToPadding(true);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull final ViewGroup container, int position) {
                int pos = position % imagePathList.size();
                View view = inflater.inflate(R.layout.item_banner, container, false);
                ImageView imageView = view.findViewById(R.id.banner_view_image);
                // Only the first URL of each entity is shown. An entity with no URLs gets an empty
                // string, and the placeholder and error drawable below stand in for that page.
                String url = "";
                if (imagePathList.get(pos).getImage().size() > 0) {
                    url = imagePathList.get(pos).getImage().get(0);
                }
                GlideConfig.Build build = GlideConfig.with(context)
                        .load(url)
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.find_banner_default))
                        .error(ContextCompat.getDrawable(context, R.drawable.find_banner_default));
                if (imageIsRadius) {
                    build.transform(new GlideRoundTransform(context, 8));
                }
                build.into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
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
            public int getCount() {
                // Same page layout as the other setters: one page for a single image, otherwise n
                // plus two wrap pages.
                return imageListSize == 1 ? 1 : imageListSize + 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // 初始页下标为 imageListSize，对应第一张图片
        viewPager.setCurrentItem(imageListSize, false);

        addOnPageChangeListener();
        cycleViewPager();
        // Only findLayoutPoint is cleared in the else branch; pointLayout keeps whatever dots it
        // had.
        if (imageListSize > 1 && showPoint) {
            createFindLine(0);
        } else {
            findLayoutPoint.removeAllViews();
        }
    }

    /**
     * Takes plain image URL strings, one page per string, and otherwise works like
     * setFoodImagePaths.
     */
    public void setImagePaths(List<String> imagePathList) {
        if (imagePathList == null || imagePathList.isEmpty()) {
            return;
        }
        imageListSize = imagePathList.size();
        replaceImage.setVisibility(GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Same page-to-image folding as in the other adapters, e.g. n=4: page 4 gives
                // image 0 and page 5 gives image 1.
                int pos = position % imagePathList.size();
                View view = inflater.inflate(R.layout.item_banner, container, false);
                ImageView imageView = view.findViewById(R.id.banner_view_image);
                GlideConfig.Build build = GlideConfig.with(context)
                        .load(imagePathList.get(pos))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                if (imageIsRadius) {
                    build.transform(new GlideRoundTransform(context, 8));
                }
                build.into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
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
            public int getCount() {
                return imageListSize == 1 ? 1 : imageListSize + 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // 初始页下标为 imageListSize，对应第一张图片
        viewPager.setCurrentItem(imageListSize, false);

        addOnPageChangeListener();
        cycleViewPager();
        // Dots go to the row chosen by the stored findPoint, and a single image or showPoint off
        // clears both rows.
        if (imageListSize > 1 && showPoint) {
            if (findPoint) {
                createFindLine(0);
            } else {
                // 只有多于一张图片才显示指示点
                createLine(0);
            }
        } else {
            findLayoutPoint.removeAllViews();
            pointLayout.removeAllViews();
        }
    }

    /**
     * Taps on any page, wrap pages included, report the real image index.
     */
    public void setItemOnClickListener(BannerItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Read only when a setter or a page change draws dots, so it must be set before the images are
     * passed.
     */
    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    /**
     * onItemClick receives the index into the list given to the setter, never the raw pager page.
     */
    public interface BannerItemOnClickListener {

        /**
         * @param position 图片下标
         */
        void onItemClick(int position);
    }
}
