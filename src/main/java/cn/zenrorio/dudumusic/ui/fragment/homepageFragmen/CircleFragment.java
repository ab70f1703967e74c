package cn.zenrorio.dudumusic.ui.fragment.homepageFragmen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.circle.DynamicPermissionEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.interfaces.ReleaseDynamicOnClick;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.DynamicReleaseActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.ui.dialog.ReleaseDynamicDialog;
import cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.circle.CircleArtistFragment;
import cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.circle.CircleAttentionDynamicFragment;
import cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.circle.CircleDynamicFragment;
import cn.zenrorio.dudumusic.ui.view.CircleImageView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.util.ViewPagerHelper;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgeAnchor;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgePagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgeRule;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.SimplePagerTitleView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.CommonManager;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场
 */

public class CircleFragment extends BaseFragment {
    private ViewPager circleVp;
    private MagicIndicator circleIndicator;
    private LinearLayout artistSearchLayout;
    private RRelativeLayout releaseDynamic;
    private RelativeLayout releaseDynamicLayout;
    private CircleImageView applyDynamicPermissionIv;

    /**
     * Keyed by pager position and filled only through getItemFragment.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    private List<String> titleList;
    private CommonNavigator commonNavigator;
    private ReleaseDynamicDialog dynamicReleaseDialog;

    private static final int REQUEST_VIDEO_CAPTURE = 1;
    //跳转至那个Fragment
    private int openFragmentPosition;

    @Override
    protected int getLayout() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void findViewById() {
        circleVp = mContentView.findViewById(R.id.circle_vp);
        circleIndicator = mContentView.findViewById(R.id.circle_indicator);
        artistSearchLayout = mContentView.findViewById(R.id.artist_search_layout);
        releaseDynamic = mContentView.findViewById(R.id.release_dynamic);
        releaseDynamicLayout = mContentView.findViewById(R.id.release_dynamic_layout);
        applyDynamicPermissionIv = mContentView.findViewById(R.id.apply_dynamic_permission_iv);
    }

    @Override
    protected void setListener() {
        // With three tabs, a limit of 3 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        circleVp.setOffscreenPageLimit(3);
        circleVp.setAdapter(new ViewPageAdapter(getChildFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                // titleList is assigned only in initData. The count depends on it being set before
                // the pager asks.
                return titleList.size();
            }
        }));

        releaseDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused. Its callbacks dismiss this same instance.
                if (dynamicReleaseDialog == null) {
                    dynamicReleaseDialog = new ReleaseDynamicDialog(mContext, new ReleaseDynamicOnClick() {
                        @Override
                        public void openScreen() {
                            PermissionManager.requestPermissions(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    if (allGranted) {
                                        // The dialog is not dismissed here. editEndListener
                                        // dismisses it once editing ends.
                                        CommonManager.openCameraPage((BaseActivity) mContext, editEndListener);
                                    }
                                }
                            }, PermissionGroupConstants.PERMS_CAMERA, mContext);
                        }

                        @Override
                        public void openVideo() {
                            PermissionManager.requestPermissions(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    if (allGranted) {
                                        // Two permission groups are needed: the video group (with
                                        // an explanatory tip) first, then the camera group. The
                                        // camera opens only when both are fully granted. On any
                                        // denial the dialog stays open.
                                        PermissionManager.requestPermissions(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                                if (allGranted) {
                                                    JumpPageManager.jumpToCamera(mContext, "sendUseType", "videoType");
                                                    dynamicReleaseDialog.dismiss();
                                                }
                                            }
                                        }, PermissionGroupConstants.PERMS_CAMERA, mContext);
                                    }
                                }
                            }, PermissionGroupConstants.PERMS_VIDEO, mContext, getResources().getString(R.string.permission_dynamic_tip));
                        }

                        @Override
                        public void releaseDynamic() {
                            startActivity(DynamicReleaseActivity.class);
                            dynamicReleaseDialog.dismiss();
                        }
                    });
                }
                dynamicReleaseDialog.show();
            }
        });

        artistSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 holds the CircleArtistFragment, per getItemFragment. The entry stays
                // null until the pager has built that page, so the click does nothing before then.
                if (mFragmentMap.get(2) != null) {
                    ((CircleArtistFragment) mFragmentMap.get(2)).toCircleArtistFilter();
                }
            }
        });

        rxManager.on("loginOk", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // && binds tighter than ||, so a 歌手 needs a non-empty artist id, while the 铁粉 role
                // or the allow-dynamic flag each suffice alone. This must match the check in
                // initData.
                if (UserRoleType.歌手.toString().equals(UserInfoUtils.getUserRole()) && !TextUtils.isEmpty(UserInfoUtils.getArtistId())
                        || UserRoleType.铁粉.toString().equals(UserInfoUtils.getUserRole())
                        || UserInfoUtils.getIsAllowDynamic()) {
                    releaseDynamicLayout.setVisibility(View.VISIBLE);
                } else {
                    releaseDynamicLayout.setVisibility(View.GONE);
                    // Users who cannot post get a server query that may show an icon linking to an
                    // application page.
                    getDynamicPermission();
                }
            }
        });

        // Position 0 is the first tab, which the pager already shows, so only other positions are
        // applied.
        if (0 != openFragmentPosition) {
            circleVp.setCurrentItem(openFragmentPosition);
        }
    }

    @Override
    protected void initData() {
        titleList = new ArrayList<>();
        titleList.add("广场");
        titleList.add("关注");
        titleList.add("艺人");
        initIndicator();

        if (UserRoleType.歌手.toString().equals(UserInfoUtils.getUserRole()) && !TextUtils.isEmpty(UserInfoUtils.getArtistId())
                || UserRoleType.铁粉.toString().equals(UserInfoUtils.getUserRole())
                || UserInfoUtils.getIsAllowDynamic()) {
            releaseDynamicLayout.setVisibility(View.VISIBLE);
            applyDynamicPermissionIv.setVisibility(View.GONE);
        } else {
            releaseDynamicLayout.setVisibility(View.GONE);
            getDynamicPermission();
        }

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which means staying on the first tab.
            openFragmentPosition = getArguments().getInt("openFragmentPosition");
        }
    }

    /**
     * 获取动态发布权限
     */
    private void getDynamicPermission() {
        rxManager.add(HttpRetrofit.getPrefixServer().getUserDynamicPermission(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe((BaseEntity<DynamicPermissionEntity> entity) -> {
                    // The apply icon is shown only when both icon and link are non-empty. Request
                    // errors are ignored, so the icon keeps whatever visibility it had.
                    if (TextUtils.isEmpty(entity.getData().getIcon()) || TextUtils.isEmpty(entity.getData().getLink())) {
                        applyDynamicPermissionIv.setVisibility(View.GONE);
                    } else {
                        ViewUtil.loadImg(mContext, entity.getData().getIcon(), applyDynamicPermissionIv);
                        applyDynamicPermissionIv.setVisibility(View.VISIBLE);
                        applyDynamicPermissionIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty title is passed, and only the link drives the page.
                                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", entity.getData().getLink()));
                            }
                        });
                    }
                }, (Throwable throwable) -> {

                }));
    }

    @Override
    public void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer().getUnreadCount(UserInfoUtils.getUserToken(), 1)
                .compose(RxSchedulers.io_main())
                .subscribe((BaseEntity<Integer> entity) -> {
                    // A badge is added only when the result is 1 and the count is positive. A zero
                    // count, a failed result or an error leaves tab 1 untouched.
                    if (entity.getResult() == 1) {
                        if (entity.getData() > 0) {
                            // Tab 1 is 关注 in titleList, so unread counts land on that title.
                            initBadgerView(1, entity.getData());
                        }
                    }
                }, throwable -> {
                }));
    }

    /**
     * Pages are created lazily and cached by position, so each position maps to one instance. A
     * position outside 0..2 would cache and return null.
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (null == fragment) {
            switch (position) {
                case 0:
                    fragment = new CircleDynamicFragment();
                    break;

                case 1:
                    fragment = new CircleAttentionDynamicFragment();
                    break;

                case 2:
                    fragment = new CircleArtistFragment();
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * badge上显示文字
     *
     * @param index
     * @param info
     */
    private void initBadgerView(final int index, int info) {
        BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(index);
        // The previous badge is cleared first so that repeated calls replace it instead of
        // stacking.
        badgePagerTitleView.setBadgeView(null);
        RTextView badgeView = (RTextView) View.inflate(mContext, R.layout.view_message_number, null);
        // The badge shows at most two digits. For example, 150 shows as "99+" and 7 shows as "7".
        badgeView.setText(info > 99 ? "99+" : String.valueOf(info));
        // The height is fixed at 14dp and the width wraps the text.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, BaseUtils.dp2px(mContext, 14));
        badgePagerTitleView.setBadgeView(badgeView, layoutParams);
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        CommonNavigatorAdapter mAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 35));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                indicator.setMode(2);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleview = new SimplePagerTitleView(context);
                //自定义小红点
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                titleview.setText(titleList.get(index));
                titleview.setFontWeight(Typeface.BOLD);
                titleview.setSelectedColor(Color.parseColor("#363636"));
                // The leading 0x80 alpha makes the unselected gray about half opaque.
                titleview.setNormalColor(Color.parseColor("#80707070"));
                // Selected titles grow from 18 to 22, so the active tab stands out.
                titleview.setmSelectedTextSize(22);
                titleview.setmNormalTextSize(18);
                titleview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        circleVp.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(titleview);
                // The badge is anchored to the title text's top-right corner, offset by -6dp on
                // each axis.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -BaseUtils.dp2px(context, 6)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -BaseUtils.dp2px(context, 6)));
                return badgePagerTitleView;
            }

        };

        commonNavigator.setAdapter(mAdapter);
        circleIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(circleIndicator, circleVp);
        circleVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                circleIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                circleIndicator.onPageSelected(position);
                // Opening a page clears its badge, so the unread marker disappears once the tab is
                // visited.
                romoveBadger(position);

                // Artist search applies only to the 艺人 page at index 2.
                if (position == 2) {
                    artistSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    artistSearchLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                circleIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 移除的是对应位置上的布局
     *
     * @param index
     */
    private void romoveBadger(int index) {
        BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(index);
        badgePagerTitleView.setBadgeView(null);
    }

    /**
     * 发布动态回调
     */
    private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {
        // emptyVideo is not used. Only the image path is passed on to the release screen.
        @Override
        public void onEditEnd(String imagePath, int emptyVideo) {
            startActivity(DynamicReleaseActivity.class, DynamicReleaseActivity.getBundleData(imagePath, null, ""));
            // dynamicReleaseDialog is non-null here, because this listener is handed out only from
            // the dialog's openScreen path.
            dynamicReleaseDialog.dismiss();
        }
    };

    /**
     * 选中fragment
     *
     * @param tabId
     */
    public void selectTab(int tabId) {
        // This does nothing until the view has been bound, since circleVp is still null then.
        if (circleVp != null) {
            circleVp.setCurrentItem(tabId);
        }
    }

}
