/*
 * Shows the followed-items screen. onCreate inflates the layout, then looks up the views, then
 * builds the pager adapter and its tabs, and finally attaches the back button. This order matters
 * because each later step uses the views found by initView.
 */
package cn.zenrorio.dudumusic.activity.mine.favorite;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.view.MyViewPager;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;

public class MyFavoriteActivity extends FragmentActivity {


    private RelativeLayout goBackBtn;					//返回按钮

    private ViewPageFragmentAdapter viewPageAdapter;    //分页选项卡的viewPageAdapter
    private MyViewPager myViewPager;
    private PagerSlidingTabStrip tabStrip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        this.goBackBtn = (RelativeLayout) this.findViewById(R.id.favorite_list_back);
        myViewPager = (MyViewPager) findViewById(R.id.favorite_list_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.favorite_tab_strip);
    }

    private void initData() {

        // With four tabs, an offscreen limit of 3 reaches every other page from any position, so
        // no tab's fragment is dropped while switching.
        this.myViewPager.setOffscreenPageLimit(3);

        // The adapter is created around the same strip and pager before the tab manager fills it
        // with pages.
        this.viewPageAdapter = new ViewPageFragmentAdapter(this.getSupportFragmentManager(),
                tabStrip, myViewPager, 2);
        FavoriteTabViewManager.setFavoriteTabAdapter(this, viewPageAdapter, tabStrip);

    }

    private void initListener() {

        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

}
