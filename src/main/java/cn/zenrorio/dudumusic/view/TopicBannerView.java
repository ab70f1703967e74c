/*
 * Shows a row of topic pages that loops without end and moves forward by itself. setImagePath
 * stores the list size in imageListSize and installs an adapter. With more than one entry the
 * adapter has two extra pages. The method then jumps to the page that shows entry 0 and starts
 * both the page listener and the auto-advance timer. The adapter, the listener, the timer and the
 * dot row all read the shared imageListSize. Touching the pager stops the timer, lifting the
 * finger restarts it, and detaching from the window stops it. Reflection swaps in a scroller that
 * makes every page animation last 300 ms.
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
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicBannerEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicRankEntity;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *Class作用：Banner
 **/
@SuppressWarnings("ALL")
public class TopicBannerView extends FrameLayout {

    /**
     * Size of the list from the last non-empty setImagePath call. With more than one entry the
     * adapter shows imageListSize + 2 pages, and the listener's wrap-around targets and the dot
     * count are derived from this value.
     */
    private int imageListSize;
    /**
     * When true and there is more than one entry, createLine draws one dot per entry.
     */
    private boolean showPoint = false;
    private boolean imageIsRadius = false;
    /**
     * Used to inflate rank avatars, load images and fetch the dot drawables.
     */
    private Context context;
    private LayoutInflater inflater;
    private ViewPager viewPager;
    /**
     * Hidden once a non-empty list arrives; it stays visible if setImagePath only ever gets null
     * or an empty list.
     */
    private RImageView replaceImage;//默认显示的占位图
    private LinearLayout pointLayout;
    /**
     * Receives the list index of the tapped entry, not the pager position.
     */
    private BannerItemOnClickListener itemOnClickListener;
    /**
     * Handle for the running auto-advance timer, or null when none runs. cycleViewPager clears it
     * before starting a new one, so only one timer moves the pager at a time.
     */
    private rx.o subscription;//轮播
    /**
     * Stops repeated setImagePath calls from registering the wrap-around listener again, which
     * would run each jump and dot update once per copy.
     */
    private boolean pageListenerAdded = false;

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
        // Inflated with attachToRoot true, so the pager, the placeholder and the dot row become
        // children of this FrameLayout and the lookups below find them.
        inflater.inflate(R.layout.view_banner, this, true);
        viewPager = findViewById(R.id.banner_viewpager);
        replaceImage = findViewById(R.id.banner_replace_image);
        pointLayout = findViewById(R.id.layout_point);

        //触摸时停止轮播，离开时开始轮播
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener only watches events. On down or move it stops the timer so a drag
                // is not interrupted by an automatic page turn. On up or cancel it starts a fresh
                // timer.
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
                // Returning false leaves the event unconsumed, so the ViewPager still gets it and
                // scrolls.
                return false;
            }
        });

        //反射修改ViewPager的切换速度
        try {
            // mScroller is a private ViewPager field, so it is found by name and made accessible.
            // If the class or field lookup fails, the exception is printed and the pager keeps its
            // default scroller and speed.
            Class<?> aClass = Class.forName("androidx.viewpager.widget.ViewPager");
            Field mScroller = aClass.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller =
                    new FixedSpeedScroller(context, new LinearOutSlowInInterpolator());
            // From here on, swiped and automatic page changes both animate for
            // FixedSpeedScroller's fixed 300 ms.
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
    public void setImagePath(List<TopicBannerEntity> topicBannerList) {
        // Null or empty input returns before any state changes, so an earlier adapter, timer and
        // dot row stay as they were.
        if (topicBannerList == null || topicBannerList.isEmpty()) {
            return;//如果数据为空，则不显示
        }

        imageListSize = topicBannerList.size();

        replaceImage.setVisibility(GONE);//去掉占位图

        // Each call replaces the adapter. The pages read this call's list, while getCount reads
        // the imageListSize field.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With entries a, b, c the count is 5, and instantiateItem maps positions 0 to 4
                // to a, b, c, a, b. Positions 0 and 4 repeat the entries at positions 3 and 1.
                if (imageListSize == 1) {//如果只有一张图的时候取消循环播放
                    return imageListSize;
                } else {
                    return imageListSize + 2;
                }
            }

            @Override
            public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
                // The object is the view that instantiateItem added and returned, the same
                // identity that isViewFromObject compares.
                container.removeView((View) object);
            }

            @androidx.annotation.NonNull
            @Override
            public Object instantiateItem(@androidx.annotation.NonNull ViewGroup container, final int position) {
                // Folds the pager position into a list index. With 3 entries, page 4 gives index 1
                // and page 3 gives index 0.
                final int realPosition = position % topicBannerList.size();
                final TopicBannerEntity entity = topicBannerList.get(realPosition);
                View inflateView = initBannerView(container, entity);
                inflateView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemOnClickListener != null) {
                            // realPosition is captured per page, so the callback gets the entry's
                            // list index on either copy of a repeated entry.
                            itemOnClickListener.onItemClick(realPosition);
                        }
                    }
                });
                // The page must be added to the container here. The returned view is the key that
                // later reaches destroyItem and isViewFromObject.
                container.addView(inflateView);
                return inflateView;
            }

            @Override
            public boolean isViewFromObject(@androidx.annotation.NonNull View view, @androidx.annotation.NonNull Object object) {
                return view == object;
            }
        });

        // Page imageListSize shows entry 0 because imageListSize % imageListSize is 0. A swipe
        // left from there reaches the last entry at page imageListSize - 1. With a single entry
        // the count is 1, and ViewPager clamps the index to page 0.
        viewPager.setCurrentItem(imageListSize, false);//设置默认展示第一张图

        //设置导航圆点
        addOnPageChangeListener();
        //设置轮播
        cycleViewPager();
        // On the first call the listener is attached only after the jump above, so it misses that
        // selection. The first dot state is drawn here with entry 0 selected.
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
    private View initBannerView(ViewGroup viewGroup, TopicBannerEntity bannerEntity) {
        // Inflated without attaching; instantiateItem adds the view to the container itself.
        View inflate = inflater.inflate(R.layout.item_topic_banner, viewGroup, false);
        RImageView topicBannerImg = inflate.findViewById(R.id.topic_banner_img);
        CustomTextView topicNameTv = inflate.findViewById(R.id.topic_name);
        CustomTextView topicDescriptionTv = inflate.findViewById(R.id.topic_description_tv);
        RelativeLayout topicRankLayout = inflate.findViewById(R.id.topic_rank_layout);
        CustomTextView topicRankTv = inflate.findViewById(R.id.topic_rank_title);

        ViewUtil.loadImg(context, bannerEntity.getImage(), topicBannerImg, R.drawable.find_banner_default);
        // The title is shown after a fixed topic prefix.
        topicNameTv.setText("话题 | " + bannerEntity.getTitle());

        // Entries with ranked users show a row of avatars in place of the description. getRanks()
        // must return a list, not null, because size() is called on it directly.
        if (bannerEntity.getRanks().size() > 0) {
            topicRankLayout.setVisibility(VISIBLE);
            topicRankTv.setVisibility(VISIBLE);
            topicDescriptionTv.setVisibility(GONE);
            //反遍历，让前一张图出现在最后一张图的上面
            for (int j = bannerEntity.getRanks().size() - 1; j >= 0; j--) {
                TopicRankEntity topicRankEntity = bannerEntity.getRanks().get(j);
                // Each avatar is inflated with no parent. addView places it, and the params set
                // after it give its size and offset.
                RImageView rankImage = (RImageView) View.inflate(context, R.layout.view_topic_banner_rank, null);
                ViewUtil.loadImg(context, topicRankEntity.getImage(), rankImage, R.drawable.userpic);
                topicRankLayout.addView(rankImage);

                //设置头像大小和左侧边距
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BaseUtils.dp2px(context, 16), BaseUtils.dp2px(context, 16));
                // Avatars are 16 dp wide but only 12 dp apart, so neighbours overlap by 4 dp.
                // Three ranks get left margins of 0, 12 and 24 dp.
                params.leftMargin = j * BaseUtils.dp2px(context, 12);
                rankImage.setLayoutParams(params);
            }
        } else {
            // Without ranks, the description text takes the rank row's place.
            topicDescriptionTv.setVisibility(VISIBLE);
            topicDescriptionTv.setText(bannerEntity.getDescription());
            topicRankTv.setVisibility(GONE);
            topicRankLayout.setVisibility(GONE);
        }
        return inflate;
    }

    /**
     * ViewPager添加滑动的监听
     */
    private void addOnPageChangeListener() {
        if (pageListenerAdded) {
            return;
        }
        pageListenerAdded = true;
        //添加监听
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            //ViewPager的滑动状态改变时
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // When a scroll settles on a repeated end page, an unanimated jump to the page
                // with the same entry keeps the user inside the loop. With 3 entries, settling on
                // 0 jumps to 3 and settling on 4 jumps to 1.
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
                // This also fires for the end pages and the silent jumps. The modulo maps both
                // copies of an entry to one dot, so with 3 entries pages 1 and 4 both light dot 1.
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
        // Clearing any running timer first means repeated calls, one per finger lift or per
        // setImagePath, still leave a single timer.
        stopCycle();
        // A single entry has no other page to move to, so no timer starts.
        if (imageListSize > 1) {
            subscription = rx.g_2.interval(3000, 3000, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.<Long>io_main())
                    .subscribe(new rx.c.c<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Each tick moves one page right with animation. When this lands on
                            // the last repeated page, the page listener wraps the pager back once
                            // the scroll settles.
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
        // isUnsubscribed avoids a second unsubscribe. Nulling the field lets the next check see
        // that no timer is running.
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
        // The dot row is rebuilt only when its child count differs from imageListSize, as on the
        // first call or after a list of another size. Otherwise the existing dots are only
        // recoloured.
        if (imageListSize != pointLayout.getChildCount()) {
            pointLayout.removeAllViews();
        } else {
            // Only the dot at currentPos gets the selected drawable; every other dot gets the
            // normal one.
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
            // Each dot is 5 dp square with 2 dp on both sides, so neighbouring dots sit 4 dp
            // apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    BaseUtils.dp2px(context, 5), BaseUtils.dp2px(context, 5));
            params.setMargins(BaseUtils.dp2px(context, 2), 0, BaseUtils.dp2px(context, 2), 0);

            //选中和未选中时的状态
            if (i == currentPos) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.bg_banner_view_index_select));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.bg_banner_view_index_normal));
            }

            //添加到布局中
            pointLayout.addView(imageView, params);
        }
    }

    /**
     * TopicBannerView被移除时停止轮播
     */
    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks once the view leaves its window, so the timer no longer turns pages of a
        // detached pager.
        stopCycle();
        super.onDetachedFromWindow();
    }

    /**
     * Can be set before or after setImagePath, because page clicks read this field at tap time.
     */
    public void setItemOnClickListener(BannerItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * pos is an index into the list passed to setImagePath.
     */
    public interface BannerItemOnClickListener {
        void onItemClick(int pos);
    }

    /**
     * Read during setImagePath and on each page selection. If it is set after setImagePath, the
     * dots first appear at the next page selection.
     */
    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public void setImageIsRadius(boolean imageIsRadius) {
        this.imageIsRadius = imageIsRadius;
    }

    /**
     * A Scroller whose animations last mDuration no matter what duration the caller asks for.
     */
    public class FixedSpeedScroller extends Scroller {

        int mDuration = 300;

        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Forwards to the five-argument form so both entry points end at mDuration.
            startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is ignored and mDuration is used in its place.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * The page listener added by setImagePath assumes that method's adapter and its imageListSize
     * + 2 page count.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
