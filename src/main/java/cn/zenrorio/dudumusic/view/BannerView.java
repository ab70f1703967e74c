/*
 * Auto-scrolling image carousel. The setters install a PagerAdapter that, for more than one image,
 * has two pages beyond the image count. It starts on the page showing the first image and maps any
 * pager position back to an image index with position % size. A page-change listener jumps without
 * animation from either end page to the matching inner page once scrolling settles, so the loop
 * looks endless; it also redraws the dot indicators. A repeating 3-second timer advances the
 * pages; touching the pager pauses it, lifting the finger restarts it, and detaching stops it.
 */
package cn.zenrorio.dudumusic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopProductBannersEntity;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.homepage.findEntity.FindBannersEntity;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.glide.GlideRoundTransform;

import com.bumptech.glide.load.engine.i;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.c.c;
import rx.g_2;
import rx.o;

public class BannerView extends FrameLayout {

    private Context context;
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private ImageView replaceImage;

    private LinearLayout pointLayout;

    private LinearLayout findLayoutPoint;

    private BannerItemOnClickListener itemOnClickListener;

    //是否显示指示器
    private boolean showPoint = false;

    /**
     * Read by each adapter as every page is built, so a change applies only to pages created
     * afterwards, not to ones already on screen.
     */
    private boolean imageIsRadius = false;

    /**
     * Picks the find_layout_point row over layout_point for the dots. Only setImagePath assigns
     * it, so the other setters use its last value, false by default.
     */
    private boolean findPoint;

    /**
     * Number of real images. The adapters, the wrap-around listener and the dot builders all read
     * it, so each setter assigns it before installing its adapter.
     */
    private int imageListSize;
    /**
     * Handle of the running auto-advance timer, or null when none runs; stopCycle clears it.
     */
    private o subscription;
    /**
     * Kept so the next setter can remove it before adding its own; otherwise listeners would pile
     * up and each would wrap the page and redraw the dots.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_banner, this, true);
        viewPager = findViewById(R.id.banner_viewpager);
        replaceImage = findViewById(R.id.banner_replace_image);
        pointLayout = findViewById(R.id.layout_point);
        findLayoutPoint = findViewById(R.id.find_layout_point);

        //粗略处理滑动和事件冲突
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pausing on DOWN and MOVE keeps the timer from moving the page under the finger.
                // UP or CANCEL restarts the timer from scratch, so the next automatic step is
                // timed from the release.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopCycle();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cycleViewPager();
                        break;
                    default:
                        break;
                }
                // Returning false lets the ViewPager still receive and handle the touch.
                return false;
            }
        });
        // Swaps the ViewPager's private mScroller for a FixedSpeedScroller through reflection, so
        // every page change, including the timer's, lasts mDuration ms. If the field lookup fails,
        // the exception is printed and the default scroller stays.
        try {
            Class<?> c = Class.forName("androidx.viewpager.widget.ViewPager");
            Field field = c.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(context, new
                    LinearOutSlowInInterpolator());
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Local drawable resources, one ImageView per page. Unlike the path setters, it shows no dots,
     * and a single image also gets the two extra pages.
     */
    public void setImageDrawables(final List<Integer> imageDrawable) {
        imageListSize = imageDrawable.size();

        replaceImage.setVisibility(GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Two pages past the image count let the pager scroll beyond either end before the
                // listener jumps back. For example, 3 images give positions 0..4 showing images
                // 0,1,2,0,1.
                return imageListSize + 2;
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
                // Wraps the pager position to an image index, which is also the value the click
                // listener reports.
                final int p = position % imageDrawable.size();

                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageDrawable(ContextCompat.getDrawable(context, imageDrawable.get(p)));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // itemOnClickListener is read at click time, so setting it after the
                        // images works too.
                        if (itemOnClickListener != null) {
                            itemOnClickListener.onItemClick(p);
                        }
                    }
                });
                container.addView(imageView);
                // The pager removes this same view in destroyItem, and isViewFromObject relies on
                // the returned object being the view itself.
                return imageView;
            }
        });
        // Position imageListSize shows image 0 (3 % 3 = 0 for three images) and has a page on each
        // side, so the first swipe in either direction works.
        viewPager.setCurrentItem(imageListSize, false);
        addOnPageChangeListener();
        cycleViewPager();
    }

    /**
     * 赋值网络图片
     */
    public void setImagePaths(final List<String> imagePathList) {
        // A null or empty list leaves the previous adapter and replaceImage as they are.
        if (imagePathList == null || imagePathList.isEmpty()) {
            return;
        }
        imageListSize = imagePathList.size();

        replaceImage.setVisibility(GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A single image gets one page and no extra ones. The setCurrentItem call below is
                // clamped by ViewPager to page 0, and cycleViewPager starts no timer.
                return imageListSize != 1 ? (imageListSize + 2) : 1;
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
                final int p = position % imagePathList.size();

                View inflate = inflater.inflate(R.layout.item_banner, container, false);
                ImageView imageView = inflate.findViewById(R.id.banner_view_image);

                final GlideConfig.Build build = GlideConfig.with(context)
                        .load(imagePathList.get(p))
                        .diskCacheStrategy(i.d);
                if (imageIsRadius) {
                    build.transform(new GlideRoundTransform(context, 8));
                }
                build.into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemOnClickListener != null) {
                            itemOnClickListener.onItemClick(p);
                        }
                    }
                });
                container.addView(inflate);
                return inflate;
            }
        });
        viewPager.setCurrentItem(imageListSize, false);
        addOnPageChangeListener();
        cycleViewPager();
        // Dots appear only with more than one image and after setShowPoint(true); index 0 matches
        // the start page.
        if (imageListSize > 1 && showPoint) {
            if (findPoint) {
                createFindLine(0);
            } else {
                createLine(0);
            }
        }
    }

    /**
     * Same flow as setImagePaths but with entity items. It also stores findPoint, which later page
     * changes use to pick the dot row.
     */
    public void setImagePath(final List<FindBannersEntity> imagePathList, boolean findPoint) {
        if (imagePathList == null || imagePathList.isEmpty()) {
            return;
        }
        this.findPoint = findPoint;
        imageListSize = imagePathList.size();

        replaceImage.setVisibility(GONE);

        viewPager.setClipToPadding(true);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageListSize != 1 ? (imageListSize + 2) : 1;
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
                final int p = position % imagePathList.size();

                View inflate = inflater.inflate(R.layout.item_banner, container, false);
                ImageView imageView = inflate.findViewById(R.id.banner_view_image);
                String path="";
                // Only the first image of each entry is loaded.
                if(imagePathList.get(p).getImage().size()>0){
                    path=imagePathList.get(p).getImage().get(0);
                }

                final GlideConfig.Build build = GlideConfig.with(context)
                        .load(path)
                        .centerInside()
                        .diskCacheStrategy(i.d)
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
                            itemOnClickListener.onItemClick(p);
                        }
                    }
                });
                container.addView(inflate);
                return inflate;
            }
        });
        viewPager.setCurrentItem(imageListSize, false);
        addOnPageChangeListener();
        cycleViewPager();
        if (imageListSize > 1 && showPoint) {
            createFindLine(0);
        }
    }

    /**
     * 赋值网络图片
     */
    public void setFoodImagePaths(final List<ShopProductBannersEntity> imagePathList) {
        if (imagePathList == null || imagePathList.isEmpty()) {
            return;
        }
        imageListSize = imagePathList.size();

        replaceImage.setVisibility(GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageListSize != 1 ? (imageListSize + 2) : 1;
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
                final int p = position % imagePathList.size();

                View inflate = inflater.inflate(R.layout.item_banner, container, false);
                ImageView imageView = inflate.findViewById(R.id.banner_view_image);

                final GlideConfig.Build build = GlideConfig.with(context)
                        .load(imagePathList.get(p).getImage())
                        .diskCacheStrategy(i.d);
                if (imageIsRadius) {
                    build.transform(new GlideRoundTransform(context, 8));
                }
                build.into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemOnClickListener != null) {
                            itemOnClickListener.onItemClick(p);
                        }
                    }
                });
                container.addView(inflate);
                return inflate;
            }
        });
        viewPager.setCurrentItem(imageListSize, false);
        addOnPageChangeListener();
        cycleViewPager();
        if (imageListSize > 1 && showPoint) {
            if (findPoint) {
                createFindLine(0);
            } else {
                createLine(0);
            }
        }
    }

    private void addOnPageChangeListener() {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Jumps only once the scroll has settled, so the animation to an end page finishes
                // first. The jump lands on a page showing the same image. With 3 images, page 0
                // (image 0) goes to page 3 (image 0), and page 4 (image 1) goes to page 1 (image
                // 1).
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem == 0) {
                        viewPager.setCurrentItem(imageListSize, false);
                    } else if (currentItem == imageListSize + 2 - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The same modulo as the adapters converts the pager position to the dot index.
                if (imageListSize > 1 && showPoint) {
                    final int p = position % imageListSize;
                    if (findPoint) {
                        createFindLine(p);
                    } else {
                        createLine(p);
                    }
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * stopCycle runs first, so repeated calls from every setter and every touch release never
     * leave two timers running. With one image or none, no timer starts.
     */
    private void cycleViewPager() {
        stopCycle();
        if (imageListSize > 1) {
            // Each tick advances one page with animation, and the idle handler above then wraps at
            // the ends, so the banner loops. The Throwable callback does nothing.
            subscription = g_2.interval(3, 3, TimeUnit.SECONDS)
                    .compose(RxSchedulers.<Long>io_main())
                    .subscribe(new c<Long>() {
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

    /**
     * Clears the field after cancelling, so a later check sees no timer.
     */
    private void stopCycle() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Builds one 5dp dot per image in findLayoutPoint with 4dp side margins. When the row already
     * has that many children, it only changes which dot uses the selected drawable.
     */
    private void createFindLine(int p) {
        if (imageListSize != findLayoutPoint.getChildCount()) {
            findLayoutPoint.removeAllViews();
            int count = imageListSize;
            int width = BaseUtils.dp2px(context, 5);
            for (int i = 0; i < imageListSize; i++) {
                ImageView img_point = new ImageView(context);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, BaseUtils.dp2px(context, 5));
                lp.setMargins(BaseUtils.dp2px(context, 4), 0, BaseUtils.dp2px(context, 4), 0);
                if (i == p) {
                    img_point.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    img_point.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
                findLayoutPoint.addView(img_point, lp);
            }
        } else {
            // This reuse path expects every child to be an ImageView added by the branch above.
            for (int i = 0; i < imageListSize; i++) {
                ImageView imgPoint = (ImageView) findLayoutPoint.getChildAt(i);
                if (i == p) {
                    imgPoint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    imgPoint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
            }
        }
    }

    /**
     * Same as createFindLine, but in pointLayout with 2dp side margins.
     */
    private void createLine(int p) {
        if (imageListSize != pointLayout.getChildCount()) {
            pointLayout.removeAllViews();
            int count = imageListSize;
            int width = BaseUtils.dp2px(context, 5);
            for (int i = 0; i < imageListSize; i++) {
                ImageView img_point = new ImageView(context);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, BaseUtils.dp2px(context, 5));
                lp.setMargins(BaseUtils.dp2px(context, 2), 0, BaseUtils.dp2px(context, 2), 0);
                if (i == p) {
                    img_point.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    img_point.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
                pointLayout.addView(img_point, lp);
            }
        } else {
            for (int i = 0; i < imageListSize; i++) {
                ImageView imgPoint = (ImageView) pointLayout.getChildAt(i);
                if (i == p) {
                    imgPoint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    imgPoint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
            }
        }
    }

    /**
     * Stops the timer so it does not keep paging a view that is no longer attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopCycle();
        super.onDetachedFromWindow();
    }

    public void setItemOnClickListener(BannerItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Read when a setter runs and on each page change, so it must be set before the setter for the
     * first dots to appear.
     */
    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public void setImageIsRadius(boolean imageIsRadius) {
        this.imageIsRadius = imageIsRadius;
    }

    /**
     * Gives callers the inner pager, for example to add their own page-change listener alongside
     * the one here.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 减缓ViewPager 切换速度
     */
    public class FixedSpeedScroller extends Scroller {
        /**
         * Fixed length of every scroll in milliseconds. Both startScroll overloads ignore the
         * duration they are given, so ViewPager's own speed calculation has no effect.
         */
        int mDuration = 300;

        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * The four-argument form is routed to the five-argument one so that both use mDuration.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    public interface BannerItemOnClickListener {
        /**
         * p is the index into the list given to the setter, never the raw pager position.
         */
        void onItemClick(int p);
    }
}
