/*
 * Lists a shop's live camera seats as swipeable pages. processLogic fetches the seats for shopId
 * and fills the ViewPager with fragments that getItemFragment builds once per position and keeps
 * in mFragmentMap. The page-change listener moves the highlight in the segmented indicator that
 * createLine draws in layoutPoint, and passes the selected index to every cached fragment through
 * changeSelect. liveSeatSize and dataList come from the request and are read by the pager, the
 * indicator and the button handlers. The screen ends by returning a result code or a seat to its
 * caller, or by opening StartLiveActivity once the video and camera permission groups are granted.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.fragment.live.liveSeatFragment;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RBaseHelper;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LiveAllSeatActivity extends BaseActivity {

    private ViewPager liveSeatVp;
    private LinearLayout layoutPoint;
    /**
     * Seats from the last successful request; the fallback branch of the watch button returns its
     * first entry.
     */
    private List<LiveShopShowStandsEntity> dataList;
    private String shopId;
    /**
     * Seat count from the last successful request, 0 until one arrives; it is the pager's item
     * count, the number in the title and the number of indicator segments.
     */
    private int liveSeatSize;
    private ImageView toolbarStartLive;
    private AppCompatImageView seatEmptyIv;
    private RTextView noWatchLiveTv;
    /**
     * Fragments keyed by page position, filled lazily by getItemFragment so onPageSelected can
     * reach every fragment created so far.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_all_live_seat;
    }

    @Override
    protected void findViewById() {
        liveSeatVp = findViewById(R.id.live_seat_vp);
        layoutPoint = findViewById(R.id.layout_point);
        toolbarStartLive = findViewById(R.id.toolbar_start_live);
        seatEmptyIv = findViewById(R.id.seat_empty_iv);
        noWatchLiveTv = findViewById(R.id.no_watch_live_tv);
    }

    @Override
    protected void processLogic() {
        // Uses shopId, which initData reads from the intent extras; each successful response
        // installs a new adapter over the seats it returned.
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getAllLiveSeatData(shopId)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<LiveShopShowStandsEntity>>>() {
                    @Override
                    public void accept(final BaseEntity<List<LiveShopShowStandsEntity>> listBaseEntity) {
                        // getItemCount reads this field, so it must hold the new count before
                        // setAdapter queries the adapter.
                        liveSeatSize = listBaseEntity.getData().size();
                        dataList = listBaseEntity.getData();
                        setToolBarTitle("全部机位 (" + liveSeatSize + ")");
                        liveSeatVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(),new ViewPageAdapter.PagerListener() {
                            @Override
                            public Fragment getFragment(int position) {
                                // Returns the cached fragment for this position when one exists,
                                // otherwise a new one built from this seat.
                                return getItemFragment(position,listBaseEntity.getData().get(position));
                            }

                            @Override
                            public int getItemCount() {
                                return liveSeatSize;
                            }
                        }));
                        // Keeps three pages on each side of the current one attached to the pager.
                        liveSeatVp.setOffscreenPageLimit(3);
                        // The indicator is built only for two or more seats; createLine is not
                        // called for one seat or none.
                        if (liveSeatSize > 1) {
                            createLine(0);
                        }
                        // An empty list shows the empty image in place of the watch button.
                        if (liveSeatSize > 0) {
                            seatEmptyIv.setVisibility(View.GONE);
                            noWatchLiveTv.setVisibility(View.VISIBLE);
                        } else {
                            noWatchLiveTv.setVisibility(View.GONE);
                            seatEmptyIv.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed request shows the empty state and a message; a tap on the empty
                    // image asks again.
                    @Override
                    public void accept(Throwable e) {
                        // liveSeatSize keeps its earlier value here, so a failure before any
                        // success puts 0 in the title.
                        setToolBarTitle("全部机位 (" + liveSeatSize + ")");
                        noWatchLiveTv.setVisibility(View.GONE);
                        seatEmptyIv.setVisibility(View.VISIBLE);
                        seatEmptyIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener is removed before the retry, so further taps do
                                // nothing until this failure handler runs again and reinstalls it.
                                seatEmptyIv.setOnClickListener(null);
                                processLogic();
                            }
                        });
                        BaseUtils.toastErrorShow(mContext, "加载失败，点击重试");
                    }
                }));
    }

    @Override
    protected String getTCAgentName() {
        return "全部机位列表";
    }

    /**
     * Builds or updates the page indicator bar, highlighting the segment at {@code position}.
     */
    private void createLine(int position) {
        // Rebuilds the segments only when their count differs from the seat count; otherwise it
        // only moves the selection. With 3 seats, the first call finds 0 children and builds 3,
        // and later calls find 3 and take the else branch.
        if (liveSeatSize != layoutPoint.getChildCount()) {
            layoutPoint.removeAllViews();
            // Each segment is 20 dp by 4 dp, and every segment except the first has a 1 dp gap on
            // its left.
            int width = BaseUtils.dp2px(mContext, 20);
            int height = BaseUtils.dp2px(mContext, 4);
            int margin = BaseUtils.dp2px(mContext, 1);
            for (int i = 0; i < liveSeatSize; i++) {
                RLinearLayout rLinearLayout = new RLinearLayout(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                rLinearLayout.setLayoutParams(params);
                RBaseHelper rBaseHelper = rLinearLayout.getHelper();
                rBaseHelper.setBackgroundColorNormal(Color.parseColor("#FF707070"));
                rBaseHelper.setBackgroundColorSelected(Color.parseColor("#FF33C3C2"));
                // Only the outer ends are rounded, so the bar reads as one pill. With 3 seats,
                // segment 0 has rounded left corners, segment 1 is square and segment 2 has
                // rounded right corners.
                if (i == 0) {
                    if (liveSeatSize == 1) {
                        rBaseHelper.setCornerRadius(BaseUtils.dp2px(mContext, 100));
                    } else {
                        rBaseHelper.setCornerRadiusTopLeft(BaseUtils.dp2px(mContext, 100));
                        rBaseHelper.setCornerRadiusBottomLeft(BaseUtils.dp2px(mContext, 100));
                    }
                } else {
                    params.setMargins(margin, 0, 0, 0);
                    if (i == liveSeatSize - 1) {
                        rBaseHelper.setCornerRadiusTopRight(BaseUtils.dp2px(mContext, 100));
                        rBaseHelper.setCornerRadiusBottomRight(BaseUtils.dp2px(mContext, 100));
                    } else {
                        rBaseHelper.setCornerRadius(0);
                        rBaseHelper.setCornerRadiusTopRight(0);
                        rBaseHelper.setCornerRadiusBottomRight(0);
                        rBaseHelper.setCornerRadiusTopLeft(0);
                        rBaseHelper.setCornerRadiusBottomLeft(0);
                    }
                }
                if (i == position) {
                    rLinearLayout.setSelected(true);
                } else {
                    rLinearLayout.setSelected(false);
                }

                layoutPoint.addView(rLinearLayout);
            }
        } else {
            for (int i = 0; i < liveSeatSize; i++) {
                RLinearLayout rLinearLayout = (RLinearLayout) layoutPoint.getChildAt(i);
                if (i == position) {
                    rLinearLayout.setSelected(true);
                } else {
                    rLinearLayout.setSelected(false);
                }
            }
        }
    }

    @Override
    protected void setListener() {
        liveSeatVp.setPageMargin(BaseUtils.dp2px(mContext, 16));
        liveSeatVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (liveSeatSize > 1) {
                    // Keeps the index within 0..liveSeatSize-1; for example, page 4 with 3 seats
                    // maps to 1.
                    position = position % liveSeatSize;
                    createLine(position);
                    // SparseArray.get looks up by key, so each position from 0 to size-1 is
                    // checked, and a position with no fragment yet returns null and is skipped.
                    for (int i = 0; i < mFragmentMap.size(); i++) {
                        liveSeatFragment fragment = (liveSeatFragment) mFragmentMap.get(i);
                        if (fragment != null) {
                            fragment.changeSelect(position);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        toolbarStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permissions are requested only after every video permission is granted,
                // and StartLiveActivity opens only when both groups are fully granted; a partial
                // camera grant ends without a message.
                PermissionManager.requestPermissions(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            PermissionManager.requestPermissions(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (all) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", "live");
                                        bundle.putString("shopId", shopId);
                                        startActivity(StartLiveActivity.class, bundle);
                                        // Finishing here returns the default result code 0 set in
                                        // initData.
                                        finish();
                                    }
                                }
                            }, PermissionGroupConstants.PERMS_CAMERA, mContext);
                        } else {
                            BaseUtils.toastErrorShow(mContext, "获取视频录制权限失败");
                        }
                    }
                }, PermissionGroupConstants.PERMS_VIDEO, mContext);
            }
        });

        noWatchLiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result -1 equals Activity.RESULT_OK and carries no seat; otherwise the first
                // seat is returned with result code 1, the same form selectLiveSeat uses.
                if (Constant.IS_OPEN_LIVE) {
                    setResult(-1);
                    finish();

                } else if (liveSeatSize > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("selectLiveSeat", dataList.get(0));
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        shopId = getIntent().getExtras().getString("shopId");
        // 0 equals Activity.RESULT_CANCELED, so leaving without a choice reports no selection; the
        // click handlers overwrite it.
        setResult(0);

        if (UserInfoUtils.getIsAllowLive()) {
            toolbarStartLive.setVisibility(View.VISIBLE);
        } else {
            toolbarStartLive.setVisibility(View.GONE);
        }
        // The label matches the branch the click handler takes under the same IS_OPEN_LIVE flag.
        if (Constant.IS_OPEN_LIVE) {
            noWatchLiveTv.setText("我在现场，不看直播");
        }else {
            noWatchLiveTv.setText("观看直播");
        }
    }

    /**
     * Returns the given seat under the key selectLiveSeat with result code 1 and closes the
     * screen, like the fallback branch of the watch button.
     */
    public void selectLiveSeat(LiveShopShowStandsEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("selectLiveSeat", entity);
        setResult(1, intent);
        finish();
    }

    private Fragment getItemFragment(int pos, LiveShopShowStandsEntity entity) {
        // A new fragment gets the seat and its position as arguments and is cached, so later
        // lookups and onPageSelected see that same instance.
        Fragment item = mFragmentMap.get(pos);
        if (item == null) {
            item = new liveSeatFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("liveSeatData", entity);
            bundle.putInt("seatPosition",pos);
            item.setArguments(bundle);
            mFragmentMap.put(pos, item);
        }
        return item;
    }
}
