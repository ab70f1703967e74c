/*
 * Shows every camera position (seat) of a shop's live stream as swipeable pages and returns the
 * user's choice to the calling screen through the activity result. processLogic fetches the seat
 * list for the shopId passed in the intent, stores it in dataList and liveSeatSize, and feeds a
 * pager whose fragments are created once per position and kept in mFragmentMap. Page changes
 * redraw a segmented indicator in layoutPoint and tell each cached fragment which position is now
 * selected. The result is code 0 by default, RESULT_OK from the no-watch button when IS_OPEN_LIVE
 * is set, or code 1 with a selectLiveSeat extra. The start-live button instead opens
 * StartLiveActivity once the video permissions are held.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.live.liveSeatFragment;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RBaseHelper;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import java.util.List;

import rx.c.c;

public class LiveAllSeatActivity extends BaseNewActivity {

    private ViewPager liveSeatVp;
    private LinearLayout layoutPoint;
    /**
     * Fragments keyed by pager position and filled lazily by getItemFragment; onPageSelected reads
     * keys 0 up to the number of cached entries and skips null entries.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * Seat count from the last successful load. It stays 0 until then and drives the pager item
     * count, the indicator and the title.
     */
    private int liveSeatSize;
    private ImageView toolbarStartLive;
    private String shopId;
    private AppCompatImageView seatEmptyIv;
    private RTextView noWatchLiveTv;

    @Override
    protected void findViewById() {
        liveSeatVp = findViewById(R.id.live_seat_vp);
        layoutPoint = findViewById(R.id.layout_point);
        toolbarStartLive = findViewById(R.id.toolbar_start_live);
        seatEmptyIv=findViewById(R.id.seat_empty_iv);
        noWatchLiveTv=findViewById(R.id.no_watch_live_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getExtras() is read without a check, so the caller must start this activity with a
        // bundle holding shopId.
        shopId = getIntent().getExtras().getString("shopId");
        // Code 0 (RESULT_CANCELED) is the default, so leaving by back hands the caller no seat;
        // the buttons below overwrite it.
        setResult(0);

        // The start-live button is shown only when the stored flag allows this user to go live.
        if (SPUtils.getIsAllowLive(mContext)) {
            toolbarStartLive.setVisibility(View.VISIBLE);
        } else {
            toolbarStartLive.setVisibility(View.GONE);
        }

        // The label follows the same Constant.IS_OPEN_LIVE flag that the click handler of
        // noWatchLiveTv checks, so the text and the returned result stay matched.
        if(Constant.IS_OPEN_LIVE){
            noWatchLiveTv.setText("我在现场，不看直播");
        }else {
            noWatchLiveTv.setText("观看直播");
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
                // With zero or one seat no indicator was built, so selection changes are ignored.
                if (liveSeatSize > 1) {
                    // Pager positions run from 0 to liveSeatSize-1, so the modulo leaves them
                    // unchanged; with 4 seats, page 2 gives 2.
                    int selectPosition = position % liveSeatSize;
                    createLine(selectPosition);

                    // Every cached fragment is told the selected position, not only the visible
                    // one, so pages kept alive offscreen update as well.
                    for (int index = 0; index < mFragmentMap.size(); index++) {
                        liveSeatFragment seatFragment = (liveSeatFragment) mFragmentMap.get(index);
                        if (seatFragment != null) {
                            seatFragment.changeSelect(selectPosition);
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
                // Without the video permission group, the click only requests it and returns.
                // onPermissionsGranted with the same code 10007 repeats the launch once the group
                // is granted.
                if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_VIDEO)) {
                    PermissionManager.requestVideo((Activity) mContext, 10007);
                    return;
                }
                Bundle bundle=new Bundle();
                bundle.putString("type", "live");
                bundle.putString("shopId", shopId);
                // The seat list is finished after starting the live screen, so going back from it
                // does not return here.
                startActivity(StartLiveActivity.class,bundle);
                finish();
            }
        });

        noWatchLiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When IS_OPEN_LIVE is set, the user chooses to stay at the venue and RESULT_OK is
                // returned with no seat.
                if(Constant.IS_OPEN_LIVE){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    // Otherwise the first seat is returned as a default, using the same code 1 and
                    // extra key as selectLiveSeat. Before the list has loaded (size 0) the click
                    // does nothing.
                    if(liveSeatSize>0){
                        Intent bundle = new Intent();
                        bundle.putExtra("selectLiveSeat",(Parcelable) dataList.get(0));
                        setResult(1, bundle);
                        finish();
                    }
                }
            }
        });

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case 10007:
                // The whole group is checked again, so the launch happens only once every video
                // permission is held.
                if (PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_VIDEO)) {
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "live");
                    bundle.putString("shopId", shopId);
                    startActivity(StartLiveActivity.class,bundle);
                    finish();
                }
                break;
        }
    }

    /**
     * Seats from the last successful load; the no-watch button reads its default pick from here.
     */
    private List<LiveShopShowStandsEntity> dataList;

    @Override
    protected void processLogic() {
        // The subscription is added to rxManager. Success rebuilds the pager and the indicator,
        // and failure switches to a tap-to-retry empty state.
        rxManager.add(HttpRetrofit.getPrefixServer().getAllLiveSeatData(shopId)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<LiveShopShowStandsEntity>>>() {
                    @Override
                    public void call(final BaseEntity<List<LiveShopShowStandsEntity>> listBaseEntity) {
                        // Count and list come from the same response, and the adapter's
                        // getItemCount returns this count.
                        liveSeatSize = listBaseEntity.getData().size();
                        dataList = listBaseEntity.getData();

                        // The title shows the count; 5 seats gives 全部机位 (5).
                        setToolBarTitle("全部机位 (" + liveSeatSize + ")");
                        liveSeatVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                            @Override
                            public Fragment getFragment(int position) {
                                // Fragments are built by position from this response's list and
                                // reused from mFragmentMap on later calls.
                                return getItemFragment(position, listBaseEntity.getData().get(position));
                            }

                            @Override
                            public int getItemCount() {
                                return liveSeatSize;
                            }
                        }));

                        // Keeps up to three pages on each side of the current one alive, so they
                        // stay cached to receive changeSelect.
                        liveSeatVp.setOffscreenPageLimit(3);

                        // The indicator is drawn only for more than one seat, with the first page
                        // selected.
                        if (liveSeatSize > 1) {
                            createLine(0);
                        }
                        // An empty list shows the empty image and hides the no-watch button, whose
                        // fallback needs a first seat.
                        if(liveSeatSize>0){
                            seatEmptyIv.setVisibility(View.GONE);
                            noWatchLiveTv.setVisibility(View.VISIBLE);
                        }else {
                            noWatchLiveTv.setVisibility(View.GONE);
                            seatEmptyIv.setVisibility(View.VISIBLE);
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the title keeps the last loaded count, which is 0 if nothing
                        // has loaded yet.
                        setToolBarTitle("全部机位 (" + liveSeatSize + ")");
                        noWatchLiveTv.setVisibility(View.GONE);
                        seatEmptyIv.setVisibility(View.VISIBLE);
                        seatEmptyIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener is cleared before retrying, so more taps during the
                                // new request start no further requests; the next failure sets it
                                // again.
                                seatEmptyIv.setOnClickListener(null);
                                processLogic();
                            }
                        });
                        BaseUtils.toastErrorShow(mContext, "加载失败，点击重试");
                    }
                }));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_all_live_seat;
    }

    @Override
    protected String getTCAgentName() {
        return "全部机位列表";
    }

    /**
     * Returns the cached fragment for a position, or creates one whose arguments carry the seat
     * under liveSeatData and its index under seatPosition, then caches it.
     */
    private Fragment getItemFragment(int position, LiveShopShowStandsEntity bean) {

        Fragment seatFragment = mFragmentMap.get(position);
        if (seatFragment == null) {
            seatFragment = new liveSeatFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable("liveSeatData", bean);
            bundle.putInt("seatPosition", position);
            seatFragment.setArguments(bundle);
            mFragmentMap.put(position, seatFragment);
        }

        return seatFragment;
    }

    /**
     * Draws one bar per seat in layoutPoint and marks the bar at selectPosition as selected. It
     * rebuilds all bars only when the child count differs from liveSeatSize. Otherwise it only
     * flips the selected state of the existing bars.
     */
    private void createLine(int selectPosition) {
        if (liveSeatSize != layoutPoint.getChildCount()) {
            layoutPoint.removeAllViews();
            // Each bar is 20dp by 4dp, with a 1dp gap before every bar except the first.
            int width = BaseUtils.dp2px(mContext, 20);
            int height = BaseUtils.dp2px(mContext, 4);
            int margin = BaseUtils.dp2px(mContext, 1);

            for (int index = 0; index < liveSeatSize; index++) {
                RLinearLayout linearLayout = new RLinearLayout(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                linearLayout.setLayoutParams(params);
                RBaseHelper helper = linearLayout.getHelper();
                helper.setBackgroundColorNormal(Color.parseColor("#FF707070"));
                helper.setBackgroundColorSelected(Color.parseColor("#FF33C3C2"));

                // The outer ends are rounded so the row reads as one pill split into segments.
                // With 3 seats, bar 0 rounds its left corners, bar 1 stays square with a 1dp left
                // margin, and bar 2 rounds its right corners. A lone bar is rounded on all
                // corners.
                if (index == 0) {
                    if (liveSeatSize == 1) {
                        helper.setCornerRadius(BaseUtils.dp2px(mContext, 100));
                    } else {
                        helper.setCornerRadiusTopLeft(BaseUtils.dp2px(mContext, 100));
                        helper.setCornerRadiusBottomLeft(BaseUtils.dp2px(mContext, 100));
                    }
                } else {
                    params.setMargins(margin, 0, 0, 0);
                    if (index == (liveSeatSize - 1)) {
                        helper.setCornerRadiusTopRight(BaseUtils.dp2px(mContext, 100));
                        helper.setCornerRadiusBottomRight(BaseUtils.dp2px(mContext, 100));
                    } else {
                        helper.setCornerRadius(0);
                        helper.setCornerRadiusTopRight(0);
                        helper.setCornerRadiusBottomRight(0);
                        helper.setCornerRadiusTopLeft(0);
                        helper.setCornerRadiusBottomLeft(0);
                    }
                }

                // The selected state picks the selected background color set on the helper above.
                if (index == selectPosition) {
                    linearLayout.setSelected(true);
                } else {
                    linearLayout.setSelected(false);
                }

                layoutPoint.addView(linearLayout);
            }
        } else {
            // Existing children are cast back to RLinearLayout, which holds because the rebuild
            // branch adds only RLinearLayout bars.
            for (int i = 0; i < liveSeatSize; i++) {
                RLinearLayout linearLayout = (RLinearLayout) layoutPoint.getChildAt(i);
                if (i == selectPosition) {
                    linearLayout.setSelected(true);
                } else {
                    linearLayout.setSelected(false);
                }
            }
        }

    }


    /**
     * @describe 描述：选择机位返回
     */
    public void selectLiveSeat(LiveShopShowStandsEntity data){
        // Returns the chosen seat with result code 1 under selectLiveSeat, the same form the
        // no-watch button uses for its default, then closes the list.
        Intent bundle = new Intent();
        bundle.putExtra("selectLiveSeat",data);
        setResult(1, bundle);
        finish();
    }

}
