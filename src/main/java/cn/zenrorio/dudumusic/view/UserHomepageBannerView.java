/*
 * Shows user-homepage pages, each an image with a line of text, in a row that loops without end
 * and moves forward on a 3000 ms timer. setImagePath records the list size in imageListSize and
 * installs an adapter. With more than one entry the adapter adds an extra page at each end. It
 * then jumps to the page holding entry 0 and starts the wrap-around listener and the timer, all of
 * which read that shared size. Touch events stop the timer and restart it when the finger lifts,
 * and detaching stops it. The pager's private scroller is replaced through reflection so every
 * page animation lasts 300 ms.
 */
package cn.zenrorio.dudumusic.view;

import android.annotation.SuppressLint;
import android.content.Context;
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
import cn.zenrorio.dudumusic.aaNew.entity.UserHomepageBannerEntity;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.BannerItemOnClickListener;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("ALL")
public class UserHomepageBannerView extends FrameLayout {

    /**
     * Count of entries from the last non-empty setImagePath call. The page count, the wrap-around
     * targets and the number of dots all come from it.
     */
    private int imageListSize;
    /**
     * Dots are drawn only when this is true and more than one entry is shown.
     */
    private boolean showPoint = false;
    private boolean imageIsRadius = false;
    private Context context;
    private LayoutInflater inflater;
    private ViewPager viewPager;
    private RImageView replaceImage;//默认显示的占位图
    private LinearLayout pointLayout;
    /**
     * Receives the list index of the tapped entry, taken modulo the list size.
     */
    private BannerItemOnClickListener itemOnClickListener;
    /**
     * Active timer handle, or null. cycleViewPager stops any old one before creating another.
     */
    private rx.o subscription;//轮播
    /**
     * Starts false, so the first setImagePath registers the page listener and later calls skip it.
     */
    private boolean pageListenerAdded;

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
        // attachToRoot is true, so the found views are children of this layout.
        inflater.inflate(R.layout.view_banner, this, true);
        viewPager = findViewById(R.id.banner_viewpager);
        replaceImage = findViewById(R.id.banner_replace_image);
        pointLayout = findViewById(R.id.layout_point);

        //触摸时停止轮播，离开时开始轮播
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move stop the timer so it does not turn the page under the finger. Up
                // and cancel restart the timer, which waits a full interval before its first turn.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopCycle();
                        break;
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
                // Not consuming the event lets ViewPager's own touch handling run.
                return false;
            }
        });

        //反射修改ViewPager的切换速度
        try {
            // Looks up the private mScroller by name. Any failure is printed and the default
            // scroller and speed stay in place.
            Class<?> aClass = Class.forName("androidx.viewpager.widget.ViewPager");
            Field mScroller = aClass.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller =
                    new FixedSpeedScroller(context, new LinearOutSlowInInterpolator());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置viewpager图片
     *
     * @param topicBannerList
     */
    public void setImagePath(List<UserHomepageBannerEntity> topicBannerList) {
        // An empty or null list leaves the placeholder visible and changes nothing else.
        if (topicBannerList == null || topicBannerList.isEmpty()) {
            return;//如果数据为空，则不显示
        }

        imageListSize = topicBannerList.size();

        replaceImage.setVisibility(GONE);//去掉占位图

        // Replaced on each call. Pages come from this call's list, while the count reads
        // imageListSize.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // For 4 entries the count is 6, and positions 0 to 5 show entries 0, 1, 2, 3, 0,
                // 1. The two end pages repeat positions 4 and 1.
                if (imageListSize == 1) {//如果只有一张图的时候取消循环播放
                    return imageListSize;
                } else {
                    return imageListSize + 2;
                }
            }

            @Override
            public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
                // Removes exactly the view instantiateItem added for this position.
                container.removeView((View) object);
            }

            @androidx.annotation.NonNull
            @Override
            public Object instantiateItem(@androidx.annotation.NonNull ViewGroup container, final int position) {
                // With 4 entries, page 5 maps to index 1 and page 4 to index 0.
                final int realPosition = position % topicBannerList.size();
                final UserHomepageBannerEntity entity = topicBannerList.get(realPosition);
                View inflateView = initBannerView(container, entity);
                inflateView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemOnClickListener != null) {
                            itemOnClickListener.onItemClick(realPosition);
                        }
                    }
                });
                // Added here because PagerAdapter leaves adding the page to instantiateItem. The
                // same view is returned as the page key.
                container.addView(inflateView);
                return inflateView;
            }

            @Override
            public boolean isViewFromObject(@androidx.annotation.NonNull View view, @androidx.annotation.NonNull Object object) {
                return view == object;
            }
        });

        // Page imageListSize holds entry 0, with the last entry one page to its left. For a single
        // entry, ViewPager clamps this to page 0 of its one page.
        viewPager.setCurrentItem(imageListSize, false);//设置默认展示第一张图

        //设置导航圆点
        addOnPageChangeListener();
        //设置轮播
        cycleViewPager();
        // On the first call this selection happens before the listener exists, so dot 0 is drawn
        // here directly.
        if (imageListSize > 1) {
            if (showPoint) {
                createLine(0);//初始化导航圆点
            }
        }
    }

    /**
     * 初始化viewpager的item
     *
     * @return
     */
    private View initBannerView(ViewGroup viewGroup, UserHomepageBannerEntity userHomepageBannerEntity) {
        // Not attached to the container, because instantiateItem adds it.
        View inflate = inflater.inflate(R.layout.item_user_homepage_banner, viewGroup, false);
        RImageView userHomepageImg = inflate.findViewById(R.id.user_home_page_banner_img);
        CustomTextView userHomeTv = inflate.findViewById(R.id.user_home_page_banner_tv);

        ViewUtil.loadImg(context, userHomepageBannerEntity.getImage(), userHomepageImg, R.drawable.find_banner_default);
        // The text comes straight from the entity.
        userHomeTv.setText(userHomepageBannerEntity.getText());

        return inflate;
    }

    /**
     * ViewPager添加滑动的监听
     */
    private void addOnPageChangeListener() {
        //添加监听
        if (pageListenerAdded) {
            return;
        }
        // Set before adding, so any later call returns early and no duplicate listener forms.
        pageListenerAdded = true;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            //ViewPager的滑动状态改变时
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Once a scroll stops on an end page, the pager jumps without animation to the
                // page with the same entry. With 4 entries, 0 goes to 4 and 5 goes to 1.
                if (state == ViewPager.SCROLL_STATE_IDLE) {//静止状态
                    int index = viewPager.getCurrentItem();
                    if (index == 0) {//如果到头了，则跳到内容相同的页面
                        viewPager.setCurrentItem(imageListSize, false);
                    } else if (index == (imageListSize + 2 - 1)) {
                        //如果到了最后一个，则跳到内容相同的页面
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }

            //ViewPager的某个页面被选中时
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The modulo makes both copies of an entry select the same dot. With 4 entries,
                // pages 1 and 5 both select dot 1.
                if (imageListSize > 1) {
                    if (showPoint) {
                        //判断导航圆点滑动
                        int real_position = (position % imageListSize);  //此为实际的position
                        createLine(real_position);
                    }
                }
            }
        });
    }

    /**
     * 开始轮播
     */
    private void cycleViewPager() {
        // Always clears the old timer so repeated starts do not stack.
        stopCycle();
        // With one entry there is nothing to rotate, so no timer runs.
        if (imageListSize > 1) {
            subscription = rx.g_2.interval(3000, 3000, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.<Long>io_main())
                    .subscribe(new rx.c.c<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Advances one page per tick with animation. The page listener wraps
                            // the pager once it settles on the last repeated page.
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }, new rx.c.c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * 停止轮播
     */
    private void stopCycle() {
        // Only an active handle is unsubscribed and cleared.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * 设置导航圆点
     *
     * @param currentPos
     */
    private void createLine(int currentPos) {
        // Rebuilds the dots when their count no longer matches imageListSize. Otherwise it only
        // swaps drawables on the existing dots.
        if (imageListSize != pointLayout.getChildCount()) {
            pointLayout.removeAllViews();
        } else {
            for (int i = 0; i < imageListSize; i++) {
                ImageView childAt = (ImageView) pointLayout.getChildAt(i);
                if (i == currentPos) {
                    childAt.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
                } else {
                    childAt.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
                }
            }
            return;
        }
        for (int i = 0; i < imageListSize; i++) {
            //设置圆点大小
            ImageView imageView = new ImageView(context);
            // Dots are 5 dp with 2 dp margins on each side, 4 dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dp2px(context, 5), BaseUtils.dp2px(context, 5));
            params.setMargins(BaseUtils.dp2px(context, 2), 0, BaseUtils.dp2px(context, 2), 0);

            //选中和未选中时的状态
            if (i == currentPos) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_select));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_banner_view_index_normal));
            }

            //添加到布局中
            pointLayout.addView(imageView, params);
        }
    }

    /**
     * UserHomepageBannerView被移除时停止轮播
     */
    @Override
    protected void onDetachedFromWindow() {
        // No further ticks drive the pager after the view is detached.
        stopCycle();
        super.onDetachedFromWindow();
    }

    public void setItemOnClickListener(BannerItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Set before setImagePath, or the dots first show at the next page selection.
     */
    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public void setImageIsRadius(boolean imageIsRadius) {
        this.imageIsRadius = imageIsRadius;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Scroller that always runs for mDuration, regardless of the duration requested.
     */
    public class FixedSpeedScroller extends Scroller {

        int mDuration = 300;

        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Routes the short form through the long one so both use mDuration.
            startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The caller's duration is ignored.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
