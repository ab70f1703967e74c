/*
 * Shows a swipeable three-page guide of drawable images and, in the background, fetches the app
 * configuration and stores it in shared preferences. The pager adapter inflates one page per
 * image, and only the last page's button leads on: it opens IndexActivity and finishes this
 * activity. A failed configuration request is ignored, so the guide still works offline.
 */
package cn.zenrorio.dudumusic.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.AppConfigureEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 引导页
 */
public class GuidActivity extends BaseActivity {

    private ViewPager guidePager;
    /**
     * Its length sets the page count, and index 2, the last entry, is the page that gets the
     * working next-step button.
     */
    private int[] images = new int[]{R.drawable.guide_image_01, R.drawable.guide_image_02, R.drawable.guide_image_03};

    @Override
    protected int getLayout() {
        return R.layout.activity_guid;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void findViewById() {
        guidePager = findViewById(R.id.guide_pager);
    }

    @Override
    protected void processLogic() {
        // The subscription goes to rxManager so it is tracked with the activity's other requests.
        // The error consumer is empty, so a failure changes nothing on screen.
        rxManager.add(HttpRetrofit.getPrefixServer().getAppConfigure()
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<AppConfigureEntity>>() {
                    @Override
                    public void accept(BaseEntity<AppConfigureEntity> entity) throws Throwable {
                        BaseSharedPreferences.saveAppAConfigure(entity.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                }));
    }

    @Override
    protected void setListener() {
        guidePager.setAdapter(new GuidePageAdapter(images));
        // With three pages, a limit of 3 keeps every page attached once it is created, so swiping
        // back and forth does not destroy and re-inflate pages.
        guidePager.setOffscreenPageLimit(3);
        // All three callbacks are empty, so page changes have no effect beyond the pager's own
        // scrolling.
        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class GuidePageAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        private int[] images;
        /**
         * Holds only the most recently inflated page, because each instantiateItem call overwrites
         * it.
         */
        private View view;

        public GuidePageAdapter(int[] images) {
            this.images = images;
        }

        /**
         * Removes the page whose key instantiateItem returned, which is the page view itself.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent, then added to the pager by hand before it is
            // returned as the page key.
            view = layoutInflater.inflate(R.layout.activity_guid_item, null);
            ((ImageView) view.findViewById(R.id.guide_image)).setImageBitmap(ViewUtil.readBitMap(getApplicationContext(), images[position]));
            RTextView nextStepBtn = view.findViewById(R.id.next_step_btn);
            // Only the last of the three pages gets a click action. The other pages hide the
            // button with INVISIBLE, which keeps its layout space.
            if (position == 2) {
                nextStepBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(IndexActivity.class);
                        finish();
                    }
                });
            } else {
                nextStepBtn.setVisibility(View.INVISIBLE);
            }
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough, because instantiateItem returns the view as its own
            // key.
            return view == object;
        }
    }

}
