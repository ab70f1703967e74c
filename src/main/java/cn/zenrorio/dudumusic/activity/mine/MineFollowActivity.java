/*
 * Screen listing what the user follows: shops, artists or activities, chosen by the
 * "mineFollowType" intent extra, which sets both the title and the fragment placed in the
 * container. initData registers a loading callback with NetUtils. A load error shows the
 * LoadingPager error view, and a close hides it again. Tapping the error view starts its animation
 * and, 500 ms later, runs initData and setClickListener again, which builds a new fragment and
 * replaces the current one. The back button and the back key both just finish.
 */
package cn.zenrorio.dudumusic.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.fragment.MyActivityFragment;
import cn.zenrorio.dudumusic.activity.fragment.MyShopFragment;
import cn.zenrorio.dudumusic.activity.yiren.MySingerListFragment;
import cn.zenrorio.dudumusic.utils.NetUtils;

/**
 * 我的关注
 */
public class MineFollowActivity extends BaseActivity {

    private ImageView btnBack;
    private TextView tvTitle;
    private Fragment fragment;
    private LoadingPager mLoadingPager;
    private LoadingErroView mErrorView;
    private String pageType;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_follow);
        btnBack = (ImageView) findViewById(R.id.mine_follow_back);
        tvTitle = (TextView) findViewById(R.id.mine_follow_title);
        mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);
        // The error view comes from the pager; its animation is stopped and the pager hidden until
        // onErroLoading shows it.
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        mErrorView.stopAnima();
        mLoadingPager.setLoadingErroClike(mLoadingErroClike);
        mLoadingPager.setVisibility(View.GONE);
        mLoadingPager.recycleLoadingGif();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The callback is registered before the fragment is created and attached.
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        // Any value other than "shop", "artist" or "activity", including null, matches no branch
        // in initCommonInfo or createFragment, so the title keeps its layout text and fragment
        // keeps its previous value.
        pageType = getIntent().getStringExtra("mineFollowType");
        initCommonInfo();
        createFragment();
        replaceFragment(R.id.mine_follow_fragment_container,fragment);
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
    }

    @Override
    public void processNetData(String url, String str) {
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnBack) {
                doFinishAction();
            }
        }
    };

    private void initCommonInfo() {
        if("shop".equals(pageType)) {
            tvTitle.setText(getResources().getString(R.string.mine_follow_shop));
        } else if("artist".equals(pageType)) {
            tvTitle.setText(getResources().getString(R.string.mine_follow_artist));
        } else if("activity".equals(pageType)) {
            tvTitle.setText(getResources().getString(R.string.mine_follow_activity));
        }
    }

    private void createFragment() {
        if("shop".equals(pageType)) {
            fragment = new MyShopFragment();
        } else if("artist".equals(pageType)) {
            fragment = new MySingerListFragment();
        } else if("activity".equals(pageType)) {
            fragment = new MyActivityFragment();
        }
    }

    protected void replaceFragment(int container,Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragment);
        // The replacement is put on the back stack, but onKeyDown catches the back key and
        // finishes the activity.
        transaction.addToBackStack(null);
        // commitAllowingStateLoss does not throw if the delayed refresh commits after the
        // activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void doFinishAction() {
        finish();
    }

    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {

        @Override
        public void onErroLoading() {
            // Both callbacks check the pager for null and stop the error animation; an error shows
            // the pager through showSafePagerView before making it visible.
            if(mLoadingPager != null){
                mLoadingPager.showSafePagerView(3);
                mLoadingPager.setVisibility(View.VISIBLE);
                mErrorView.stopAnima();
            }
        }

        @Override
        public void onCloseLoading() {
            if(mLoadingPager != null){
                mErrorView.stopAnima();
                mLoadingPager.setVisibility(View.GONE);
            }

        }
    };

    private LoadingErroClike mLoadingErroClike = new LoadingErroClike() {

        @Override
        public void onClike() {
            mErrorView.startAnima();
            // The Handler is bound to the current thread's looper, so the refresh runs 500 ms
            // after the error view's animation starts.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshActivity();
                }
            }, 500);
        }
    };

    @Override
    public void refreshActivity() {
        // A null Bundle is enough because initData reads only the intent; it registers the
        // callback again, rebuilds the fragment and replaces the current one.
        initData(null);
        setClickListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes the screen, the same rule as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
