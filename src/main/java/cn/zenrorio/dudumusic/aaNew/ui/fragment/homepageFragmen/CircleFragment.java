package cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.circle.DynamicPermissionEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.DynamicReleaseActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.DynamicReleaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.circle.CircleArtistFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.circle.CircleAttentionDynamicFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.circle.CircleDynamicFragment;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.ViewPagerHelper;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.badge.BadgeAnchor;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.badge.BadgePagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.badge.BadgeRule;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.titles.SimplePagerTitleView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.iface.AlbumEditEndListener;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.CircleImageView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class CircleFragment extends BaseNewFragment {
    private ViewPager circleVp;
    private MagicIndicator circleIndicator;
    private CommonNavigator commonNavigator;
    private List<String> titleList;
    private LinearLayout artistSearchLayout;
    private RRelativeLayout releaseDynamic;
    private DynamicReleaseDialog dynamicReleaseDialog;
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    private RelativeLayout releaseDynamicLayout;
    private CircleImageView applyDynamicPermissionIv;

    @Override
    protected int getLayout() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initData() {
        // The titles must be filled before initIndicator, because the navigator and pager adapters
        // take their page count from titleList.size().
        titleList = new ArrayList<>();
        titleList.add("广场");
        titleList.add("关注");
        titleList.add("艺人");

        initIndicator();

        // Posting is allowed for a singer with a non-empty artist id, for the 铁粉 role, or when the
        // stored allow flag is set. Otherwise the entry is hidden and the server is asked whether
        // to show an apply icon. The loginOk handler repeats this check, so keep both in step.
        if ((UserRoleType.歌手.toString().equals(BaseUtil.getUserRole(mContext)) && !TextUtils.isEmpty(BaseUtil.getArtistId(mContext)))
                || UserRoleType.铁粉.toString().equals(BaseUtil.getUserRole(mContext))
                || SPUtils.getIsAllowDynamic(mContext)) {//是歌手或有准入条件就显示
            releaseDynamicLayout.setVisibility(View.VISIBLE);
        } else {
            releaseDynamicLayout.setVisibility(View.GONE);
            getDynamicPermission();
        }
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

        // With three pages and a limit of 3, every page stays created once visited, so the
        // fragments cached in mFragmentMap stay the ones on screen.
        circleVp.setOffscreenPageLimit(3);
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(getChildFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                return titleList.size();
            }

        });
        circleVp.setAdapter(viewPageAdapter);

        releaseDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first click and reused on later clicks.
                if (dynamicReleaseDialog == null) {
                    dynamicReleaseDialog = new DynamicReleaseDialog(mContext, new DynamicReleaseDialog.ReleaseDynamicOnClick() {
                        @Override
                        public void releaseDynamic() {
                            startActivity(DynamicReleaseActivity.class);
                            dynamicReleaseDialog.dismiss();
                        }

                        @Override
                        public void openScreen() {
                            if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_CAMERA)) {
                                // The camera permission is requested through this fragment with
                                // code 10008, so the result comes back to
                                // onRequestPermissionsResult here, which then opens the camera
                                // page.
                                PermissionManager.requestCamera(CircleFragment.this, 10008);
                                return;
                            }
                            // The dialog stays open here. It is dismissed in editEndListener once
                            // editing finishes.
                            CommonManager.openCameraPage((BaseNewActivity) mContext, editEndListener);
                        }

                        @Override
                        public void openVideo() {
                            if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_VIDEO)) {
                                PermissionManager.requestVideo((BaseNewActivity) mContext, 10007);
                            } else {
                                ShowManager.jumpToCamera(mContext, "sendUseType", "videoType");
                                dynamicReleaseDialog.dismiss();
                            }
                        }
                    });
                }
                dynamicReleaseDialog.show();
            }
        });

        artistSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is the artist tab. Its fragment exists only after the pager has asked
                // for that page, so the search click does nothing until then.
                if (mFragmentMap.get(2) != null) {
                    ((CircleArtistFragment) mFragmentMap.get(2)).toCircleArtistFilter();
                }
            }
        });

        rxManager.on("loginOk", new c<Object>() {
            @Override
            public void call(Object o) {
                if ((UserRoleType.歌手.toString().equals(BaseUtil.getUserRole(mContext)) && !TextUtils.isEmpty(BaseUtil.getArtistId(mContext)))
                        || UserRoleType.铁粉.toString().equals(BaseUtil.getUserRole(mContext))
                        || SPUtils.getIsAllowDynamic(mContext)) {//是歌手或有准入条件就显示
                    releaseDynamicLayout.setVisibility(View.VISIBLE);
                } else {
                    releaseDynamicLayout.setVisibility(View.GONE);
                    getDynamicPermission();
                }
            }
        });

    }


    @Override
    public void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer().getUnreadCount(BaseUtil.getUserToken(mContext), 1)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<Integer>>() {
                    @Override
                    public void call(BaseEntity<Integer> entity) {
                        // Only a successful result with a positive count adds a badge, and it
                        // always goes on index 1, the 关注 tab. Request errors are dropped, so no
                        // badge appears.
                        if (entity.getResult() == 1 && entity.getData() > 0){
                            initBadgerView(1, entity.getData());
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    /**
     * Pages are built once per position and cached in mFragmentMap, so the artist search click can
     * reach the same CircleArtistFragment the pager shows. Only 0 to 2 are valid; any other
     * position stores and returns null.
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
                default:
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simpleTitleView = new SimplePagerTitleView(context);
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                simpleTitleView.setText(titleList.get(index));
                simpleTitleView.setFontWeight(Typeface.BOLD);
                simpleTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                simpleTitleView.setNormalColor(Color.parseColor("#adadad"));
                simpleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                simpleTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        circleVp.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simpleTitleView);
                // The badge is offset by -6dp from the right and top edges of the title text.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -BaseUtils.dp2px(context,6)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -BaseUtils.dp2px(context,6)));
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(BaseUtils.dp2px(mContext, 18));
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                linePagerIndicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                // fixed line width mode
                linePagerIndicator.setMode(2);
                return linePagerIndicator;
            }
        });


        circleIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(circleIndicator, circleVp);
        circleVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                circleIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                circleIndicator.onPageSelected(i);
                // Selecting a tab clears its badge, so the unread count on 关注 goes away once the
                // user opens it.
                romoveBadger(i);
                // The artist search entry is shown only while the artist tab (index 2) is
                // selected.
                if (i == 2) {
                    artistSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    artistSearchLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                circleIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    private void initBadgerView(int index, int number) {
        BadgePagerTitleView badgeTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(index);
        // The old badge is cleared first so a repeated call replaces it rather than stacking.
        badgeTitleView.setBadgeView(null);
        RTextView rTextView = (RTextView) View.inflate(mContext, R.layout.view_message_number, null);
        // Counts above 99 are capped, for example 42 shows "42" and 150 shows "99+".
        rTextView.setText(number > 99 ? "99+" : String.valueOf(number));
        badgeTitleView.setBadgeView(rTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, BaseUtils.dp2px(mContext, 14)));
    }

    private void romoveBadger(int index) {
        BadgePagerTitleView badgeTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(index);
        badgeTitleView.setBadgeView(null);
    }


    /**
     * 查询用户是否有发布动态权限
     */
    private void getDynamicPermission() {
        rxManager.add(
                HttpRetrofit.getPrefixServer().getUserDynamicPermission(UserInfoUtils.getUserToken(mContext))
                        .compose(RxSchedulers.io_main())
                        .subscribe(new c<BaseEntity<DynamicPermissionEntity>>() {
                            @Override
                            public void call(final BaseEntity<DynamicPermissionEntity> entity) {
                                // The apply icon is shown only when both the icon and the link are
                                // non-empty. Tapping it opens the link with an empty title. On a
                                // request error, the icon's visibility stays as it was.
                                if (!TextUtils.isEmpty(entity.getData().getIcon())
                                        && !TextUtils.isEmpty(entity.getData().getLink())) {//图片和申请页面不为空，就显示图片并且设置跳转
                                    ViewUtil.loadImg(mContext, entity.getData().getIcon(), applyDynamicPermissionIv);
                                    applyDynamicPermissionIv.setVisibility(View.VISIBLE);
                                    applyDynamicPermissionIv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("",entity.getData().getLink()));
                                        }
                                    });
                                }else {
                                    applyDynamicPermissionIv.setVisibility(View.GONE);
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        })
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again instead of reading grantResults. If it was denied,
        // nothing happens and the user stays where they were.
        if (requestCode == 10008) { // 相机权限申请
            if (PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_CAMERA)) {
                CommonManager.openCameraPage((BaseNewActivity) mContext, editEndListener);
            }
        } else if (requestCode == 10007) { // 录制视频权限申请
            if (PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_VIDEO)) {
                ShowManager.jumpToCamera(mContext, "sendUseType", "videoType");
            }
        }
    }

    private static final int REQUEST_VIDEO_CAPTURE = 1; //录制视频

    /**
     * dynamicReleaseDialog is never null here, because this listener is only passed on from the
     * dialog's camera action or from the permission result that action triggers.
     */
    private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {

        @Override
        public void onEditEnd(String filePath, int fileType) {
            startActivity(DynamicReleaseActivity.class, DynamicReleaseActivity.getBundleData(filePath, null, ""));
            dynamicReleaseDialog.dismiss();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // For this request code, the result's data string is only logged.
            case REQUEST_VIDEO_CAPTURE:
                if (data != null && data.getDataString() != null) {
                    Log.i("CircleFragment", data.getDataString());
                }
                break;
        }
    }
}
