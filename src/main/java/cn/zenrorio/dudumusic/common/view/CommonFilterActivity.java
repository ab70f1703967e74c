/*
 * Hosts one list fragment, chosen by the home-page menu entry passed in the launching intent,
 * under a title bar with a back button. initView has to run before initData and setClickListener,
 * because both use the views it looks up. initData reads the serialized "palaceEntity" extra,
 * createFragment builds the matching fragment and its arguments, and replaceFragment puts that
 * fragment into the container. The back button and the hardware back key both end the activity
 * through doFinishAction.
 */
package cn.zenrorio.dudumusic.common.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.fragment.FindActivityList;
import cn.zenrorio.dudumusic.activity.fragment.FindShopList;
import cn.zenrorio.dudumusic.artist.view.general.ArtistGeneralListFragment;
import cn.zenrorio.dudumusic.common.entity.FilterInfo;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;
import cn.zenrorio.dudumusic.homepage.view.HomePageFragment;

/**
 * @Description: 筛选页面activity
 */
public class CommonFilterActivity extends BaseActivity{
    private TextView tvTitle;
    private ImageView btnBack,btnFilter;//顶部左侧返回按钮、筛选按钮
    private Fragment fragment;
    private HomePagePalaceEntity palaceEntity;//首页菜单
    private FilterInfo filterInfo;//筛选条件文字信息
    private FilterDialog filterDialog;

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v==btnBack){
                doFinishAction();
            }
        }
    };
    @Override
    public void processNetData(String api_name, String result) {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_artist_general_filter);

        btnBack= (ImageView) findViewById(R.id.artist_general_filter_back);
        btnFilter= (ImageView) findViewById(R.id.artist_general_filter_top_right_filter);
        tvTitle= (TextView) findViewById(R.id.artist_general_filter_title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The filter button in the top bar stays hidden on this page.
        btnFilter.setVisibility(View.GONE);
        // The extra key must match the key the launcher used; without it palaceEntity stays null
        // and createFragment builds nothing.
        palaceEntity= (HomePagePalaceEntity) getIntent().getSerializableExtra("palaceEntity");
        createFragment();
        // This has to follow createFragment, which is the only place that assigns the fragment
        // field.
        replaceFragment(R.id.artist_general_filter_fragment_container,fragment);

        // The title is set only when an entity arrived; otherwise it keeps whatever the layout
        // defines.
        if(palaceEntity!=null){
            tvTitle.setText(palaceEntity.getName());
        }
    }

    /** 根据type创建不同fragment(shop门店，artist艺人，activity活动) */
    private void createFragment(){
        if(palaceEntity==null){
            return;
        }
        // Types are matched by exact, case-sensitive text. The shop and activity lists take the
        // longitude, latitude and city held in HomePageFragment's static fields at this moment, so
        // they get whatever values those fields hold now.
        if("shop".equals(palaceEntity.getType())){
            fragment= new FindShopList();
            ((FindShopList)fragment).initData(HomePageFragment.jingDu,HomePageFragment.weiDu,HomePageFragment.localtionCity,"1");
        }
        else if("artist".equals(palaceEntity.getType())){
            fragment= new ArtistGeneralListFragment();
        }
        else if("activity".equals(palaceEntity.getType())){
            fragment= new FindActivityList();
            ((FindActivityList)fragment).initData(HomePageFragment.jingDu,HomePageFragment.weiDu,HomePageFragment.localtionCity,"1");
        }
        // The arguments are attached in every branch, so the fragment can tell that it runs inside
        // the filter page and reads the same menu entry.
        Bundle bundle= new Bundle();
        bundle.putBoolean("isFilterPage",true);//是否从筛选页面进入
        bundle.putSerializable("palaceEntity",palaceEntity);
        fragment.setArguments(bundle);
    }
    /**
     * Swaps the given fragment into the container and records the swap on the back stack.
     */
    protected void replaceFragment(int layoutId,Fragment fragment){
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(layoutId,fragment);
        // onKeyDown consumes the back key and finishes the activity, so this back-stack entry is
        // never popped by the back key.
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
        // state, at the cost of the transaction being lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
    }

    @Override
    public void doFinishAction() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press finishes the activity; repeats from a held key go to the
        // default handling. Returning true stops the default back handling from popping the
        // fragment back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
