package cn.zenrorio.dudumusic.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveBannerActivityFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveBannerActivityWebFragment;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.InputManager;

import functions.ValueCallback;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName LiveActivity
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {
    private LiveBannerEntity clickBanner;
    private boolean isHorizontal;
    private boolean isPkLive;
    private RelativeLayout liveBottomInfoLayout;
    private RelativeLayout liveHorizontalInfoLayout;
    private FragmentTransaction transaction;
    private int openFragmentPosition = -1;
    /**
     * Keys are fragment positions, not list indexes.
     */
    private SparseArray<Fragment> sparseArray = new SparseArray<>(8);

    public void switchToFragment(final int position) {
        if (isHorizontal && position != 4) {//横屏下除位置4外，其余都走switchToHorizontalFragment
            switchToHorizontalFragment(position);
            return;
        }

        // The work below runs after a 50 ms delay through rxManager, so openFragmentPosition and
        // the visible fragment change only then. A second call inside that window runs its own
        // callback afterwards, and the later position ends up shown.
        BaseUtils.delayTime(rxManager, 50L, TimeUnit.MILLISECONDS, new ValueCallback<Long>() {
            @Override
            public void accept(Long aLong) {
                transaction = getSupportFragmentManager().p();

                // Fragments are created once per position and cached in sparseArray. Switching
                // back to a position reuses the same instance.
                Fragment tempf = sparseArray.get(position);
                if (tempf == null) {
                    tempf = getFragment(position);//创建新的fragment
                    transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).g(R.id.live_bottom_info_layout, tempf, getFragmentByKey(position));
                    sparseArray.put(position, tempf);
                }

                // Every cached fragment is visited. The one at position gets the size and
                // animation below; all others go through y().
                for (int i = 0; i < sparseArray.size(); i++) {
                    int key = sparseArray.keyAt(i);
                    Fragment fragment = sparseArray.get(key);
                    if (fragment != null) {
                        if (key == position) {
                            switch (position) {
                                case 1:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 418.0F);
                                    break;

                                case 2:
                                case 5:
                                case 6:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 572.0F);
                                    break;

                                case 3:
                                    if (isPkLive) {
                                        liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 421.0F);
                                    } else {
                                        liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 372.0F);
                                    }
                                    break;

                                case 4:
                                    if (isHorizontal) {
                                        liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 249.0F);
                                    } else {
                                        liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 372.0F);
                                    }
                                    break;

                                case 7:
                                case 9:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 469.0F);
                                    break;

                                case 12:
                                case 13:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 519.0F);
                                    break;

                                case 16:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 550.0F);
                                    break;

                                case 14:
                                    // The fragment cached at 14 must be a
                                    // LiveBannerActivityWebFragment, or this cast throws.
                                    // clickBanner must be set before switching here. The URL is
                                    // replaced on every switch, so a reused fragment shows the
                                    // latest banner.
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 572.0F);
                                    ((LiveBannerActivityWebFragment) tempf).replaceUrl(clickBanner.getUrl());
                                    break;

                                case 15:
                                    // The same rules apply here: the fragment must be a
                                    // LiveBannerActivityFragment, and clickBanner must be
                                    // non-null.
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 572.0F);
                                    ((LiveBannerActivityFragment) tempf).replaceActivity(clickBanner.getId());
                                    break;

                                default:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 372.0F);
                                    break;
                            }
                            transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).T(fragment);
                            liveBottomInfoLayout.setClickable(true);

                        } else {
                            transaction.y(fragment);
                            liveBottomInfoLayout.setClickable(false);
                        }
                    }
                }
                transaction.q();

                // -1 means nothing is open, the value it starts with and is reset to by
                // hideFragment.
                openFragmentPosition = position;
            }
        });
    }

    /**
     * The caller must read these exact keys. "show_id" is snake case while the others are camel
     * case.
     */
    public static Bundle getLiveDataBundle(String showId, String shopId, String currentDate, int openView, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("show_id", showId);
        bundle.putString("shopId", shopId);
        bundle.putString("currentDate", currentDate);
        bundle.putInt("openView", openView);
        bundle.putString("from", from);
        return bundle;
    }

    private void hideFragment(final int fragmentPosition) {
        // The keyboard is hidden at once, before the delayed hide.
        InputManager.hideALlSoftInput((Activity) mContext);
        BaseUtils.delayTime(rxManager, 50L, TimeUnit.MILLISECONDS, new ValueCallback<Long>() {
            @Override
            public void accept(Long aLong) {
                Fragment fragment = sparseArray.get(fragmentPosition);
                // If no fragment was ever cached for this position, nothing changes and
                // openFragmentPosition keeps its value.
                if (fragment != null) {
                    // This mirrors the routing in switchToFragment. isHorizontal is read when the
                    // callback runs, not when hideFragment is called.
                    if (isHorizontal && fragmentPosition != 4) {
                        getSupportFragmentManager().p().setCustomAnimations(R.anim.fragment_from_right, R.anim.fragment_out_right, R.anim.fragment_from_right, R.anim.fragment_out_right).y(fragment).q();
                        openFragmentPosition = -1;
                        liveHorizontalInfoLayout.setClickable(false);
                    } else {
                        getSupportFragmentManager().p().setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).y(fragment).q();
                        openFragmentPosition = -1;
                        liveBottomInfoLayout.setClickable(false);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_live;
    }
}
