/*
 * Shows the profile page of the user whose token arrives in the "userToken" intent extra, and lets
 * the owner change the page background. processLogic starts a single profile request through
 * getInitData. When data comes back, initViewData fills every header section from userInfo and
 * then builds the tab pager and indicator. userInfo stays null until that response arrives, so
 * click handlers and the app-bar listener check it before use. Comparing userToken with the
 * viewer's own token decides which controls appear: follow, unfollow and private letter for other
 * users, background changing for the owner. A background change runs from the photo dialog through
 * camera or album, then onActivityResult, uploadImage and postUserInfo.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.userHomepage.UserJoinTopicAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.entity.ShieldUserBody;
import cn.zenrorio.dudumusic.entity.UserHomepageBannerEntity;
import cn.zenrorio.dudumusic.entity.UserHomepageInfoEntity;
import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.LikePostBody;
import cn.zenrorio.dudumusic.http.postBody.UpdateUserInfoBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.AppBarStateChangeListener;
import cn.zenrorio.dudumusic.interfaces.BannerItemOnClickListener;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.UploadUserPhotoDialog;
import cn.zenrorio.dudumusic.ui.fragment.userHomepage.UserHomePageDynamicFragment;
import cn.zenrorio.dudumusic.ui.fragment.userHomepage.UserHomepageInteractiveFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.UserHomepageBannerView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.ui.widget.collapsing.CollapsingToolbarLayout;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.util.ViewPagerHelper;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.SimplePagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.QiNiuUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick method handles every view registered with `this` and chooses its action by view id.
 */
public class UserHomePageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView toolbarBackImage;
    private AppBarLayout userHomepageAppBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppCompatImageView topBgLayout;
    private ImageView userHomepageMore;
    private RImageView userPhotoImage;
    private CustomTextView userIdTv;
    private LinearLayout topicLayout;
    private RTextView artistAttention;
    private RRelativeLayout disposeLayout;
    private RTextView privateLetterTv;
    private CustomTextView userNameTv;
    private RLinearLayout userGenderLayout;
    private AppCompatImageView userGenderIv;
    private AppCompatImageView userLevelIv;
    private AppCompatImageView userVipIv;
    private CustomTextView userSignTv;
    private CustomTextView userAddressTv;
    private CustomTextView userRegisteredDataTv;
    private ImageView userConstellationIv;
    private CustomTextView userConstellationTv;
    private CustomTextView userFrequentShopTagTv;
    private CustomTextView userFrequentShopTv;
    private CustomTextView userFansCountTv;
    private CustomTextView userAttentionCountTv;
    private CustomTextView userJoinTopicTagTv;
    private CustomTextView userJoinTopicCountTv;
    private RecyclerView topicRv;
    private LinearLayout indicatorLayout;
    private MagicIndicator magicIndicator;
    private ViewPager userHomepageVp;
    private LinearLayout fansInfoLayout;
    private CustomTextView fansNameTv;
    private AppCompatImageView fansIconIv;

    /**
     * Tab titles; their size gives the page count for the two-tab pager and the indicator.
     */
    private List<String> titleList;
    /**
     * Token of the profile owner taken from the intent, not of the viewer; the viewer's token
     * comes from UserInfoUtils.getUserToken().
     */
    private String userToken;
    /**
     * Null until the first successful profile response; later bound views and handlers read from
     * it.
     */
    private UserHomepageInfoEntity userInfo;

    //加入的话题列表
    private List<TopicEntity> topicList;
    /**
     * Wraps the same topicList instance, so clearing and refilling topicList and then calling
     * notifyDataSetChanged refreshes the row.
     */
    private UserJoinTopicAdapter topicAdapter;
    /**
     * Caches pager fragments by logical slot, 0 or 1, so the pager gets the same instance each
     * time it asks for a slot.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    private UploadUserPhotoDialog photoSheetDialog;
    /**
     * Absolute path of the file handed to the camera app; onActivityResult reads it back when
     * request code 2 returns.
     */
    private String cameraPath;

    /**
     * Built again on every tap of the more button, so it always carries the current block state.
     */
    private ReportOrDeleteActionSheetDialog sheetDialog;
    private UserHomepageBannerView userHomepageBanner;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_homepage;
    }

    @Override
    protected void findViewById() {
        // All view fields are assigned here; initData and setListener dereference them, so this
        // lookup must run before either.
        initView();
    }

    @Override
    protected String getTCAgentName() {
        return "用户个人主页";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extras bundle is dereferenced directly, so callers must always start this activity
        // with a "userToken" string extra.
        userToken = getIntent().getExtras().getString("userToken");

        topicList = new ArrayList<>();
        topicAdapter = new UserJoinTopicAdapter(topicList);
        // Topics scroll as a single horizontal row.
        topicRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        topicAdapter.bindToRecyclerView(topicRv);

        titleList = new ArrayList<>();
        // Created here because setListener attaches the camera, album and random callbacks to it.
        photoSheetDialog = new UploadUserPhotoDialog(mContext, 1);

    }


    @Override
    protected void processLogic() {
        // Only starts the request; the views are filled later in the response callback.
        getInitData();
    }

    @Override
    protected void setListener() {
        privateLetterTv.setOnClickListener(this);
        artistAttention.setOnClickListener(this);
        disposeLayout.setOnClickListener(this);

        // The background image is clickable on every page, but onClick opens the photo dialog only
        // for the owner once data has loaded.
        topBgLayout.setOnClickListener(this);
        // Each dialog choice maps to one background source: the camera app, the in-app album
        // picker, or a random image from the server.
        photoSheetDialog.setUploadUserHomepagerPhotoSelect(new UploadUserPhotoDialog.UploadUserHomepagePhotoSelect() {
            @Override
            public void camera() {
                openCamera();
            }

            @Override
            public void photoAlbum() {
                startImageSelector();
            }

            @Override
            public void random() {
                getUserRandomBg();
            }
        });

        //监听appBar变化
        userHomepageAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                //扩展状态
                if (state == State.EXPANDED) {
                    toolbarBackImage.setImageResource(R.drawable.icon_back_white);
                    userHomepageMore.setImageResource(R.drawable.icon_user_homepage_more);
                    collapsingToolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbarBackImage.setImageResource(R.drawable.back_dark);
                    userHomepageMore.setImageResource(R.drawable.icon_user_homepage_more_black);
                    // The bar can be collapsed before the profile arrives, so the title is set
                    // only once userInfo exists.
                    if (userInfo != null) {
                        collapsingToolbar.setTitle(userInfo.getNickname());
                    }
                } else if (state == State.IDLE) {
                    //中间状态
                    collapsingToolbar.setTitle("");
                }
            }
        });

        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转话题详情
                JumpPageManager.jumpTopicDetails(mContext, topicAdapter.getData().get(position).get_id());
            }
        });
    }


    /**
     * These two tag labels have no fields and are only given the click listener; onClick treats
     * each one the same as the count text next to it.
     */
    private void initView() {
        userHomepageAppBar = findViewById(R.id.user_homepage_app_bar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        topBgLayout = findViewById(R.id.top_bg_layout);
        userHomepageMore = findViewById(R.id.user_homepage_more);
        userPhotoImage = findViewById(R.id.user_photo_image);
        userIdTv = findViewById(R.id.user_id_tv);
        topicLayout = findViewById(R.id.topic_layout);
        artistAttention = findViewById(R.id.artist_attention);
        // The field is bound to R.id.unsubscribe_layout, which onClick handles as unfollow.
        disposeLayout = findViewById(R.id.unsubscribe_layout);
        privateLetterTv = findViewById(R.id.private_letter_tv);
        userNameTv = findViewById(R.id.user_name_tv);
        userGenderLayout = findViewById(R.id.user_gender_layout);
        userGenderIv = findViewById(R.id.user_gender_iv);
        userLevelIv = findViewById(R.id.user_level_iv);
        userVipIv = findViewById(R.id.user_vip_iv);
        userSignTv = findViewById(R.id.user_sign_tv);
        userAddressTv = findViewById(R.id.user_address_tv);
        userRegisteredDataTv = findViewById(R.id.user_registered_data_tv);
        userConstellationIv = findViewById(R.id.user_constellation_iv);
        userConstellationTv = findViewById(R.id.user_constellation_tv);
        userFrequentShopTagTv = findViewById(R.id.user_frequent_shop_tag_tv);
        userFrequentShopTv = findViewById(R.id.user_frequent_shop_tv);
        userFansCountTv = findViewById(R.id.user_fans_count_tv);
        findViewById(R.id.user_fans_count_tag).setOnClickListener(this);
        userAttentionCountTv = findViewById(R.id.user_attention_count_tv);
        findViewById(R.id.user_attention_count_tag).setOnClickListener(this);
        userJoinTopicTagTv = findViewById(R.id.user_join_topic_tag_tv);
        userJoinTopicCountTv = findViewById(R.id.user_join_topic_count_tv);
        topicRv = findViewById(R.id.topic_rv);

        indicatorLayout = findViewById(R.id.indicator_layout);
        magicIndicator = findViewById(R.id.magic_indicator);
        userHomepageVp = findViewById(R.id.user_homepage_vp);

        toolbarBackImage = findViewById(R.id.toolbar_back_image);
        fansInfoLayout = findViewById(R.id.fans_info_layout);
        fansNameTv = findViewById(R.id.fans_name_tv);
        fansIconIv = findViewById(R.id.fans_icon_iv);
        userHomepageBanner = findViewById(R.id.user_homepage_banner);
    }

    private void getInitData() {
        // The owner's token identifies the profile, and the viewer's token is sent as a second
        // argument; the subscription is kept in rxManager with the page's other requests.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserHomepageInfo(userToken, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<UserHomepageInfoEntity>>() {
                    @Override
                    public void accept(BaseEntity<UserHomepageInfoEntity> baseEntity) {
                        // With no data, nothing is bound and the page keeps its layout defaults.
                        // Network errors leave the unfilled page and show a message.
                        userInfo = baseEntity.getData();
                        // With no data, nothing is bound and the page keeps its layout defaults.
                        if (userInfo != null) {
                            initViewData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "加载失败");
                    }
                }));
    }

    /**
     * 加载配置
     */
    private void initViewData() {
        // Binds the header top to bottom and builds the pager last, because initViewPage reads the
        // role from userInfo.
        ViewUtil.loadImg(mContext, userInfo.getBackground_image(), topBgLayout);
        // Uses the first entry of getImage(), so the profile is expected to carry at least one
        // image.
        ViewUtil.loadImg(mContext, userInfo.getImage().get(0), userPhotoImage);
        // The avatar listener is set only here, after userInfo is assigned, which is why the
        // avatar case in onClick can use userInfo without a check.
        userPhotoImage.setOnClickListener(this);

        if (userInfo.getBanners() != null && userInfo.getBanners().size() > 0) {
            userHomepageBanner.setVisibility(View.VISIBLE);
            userHomepageBanner.setImagePath(userInfo.getBanners());

            userHomepageBanner.setItemOnClickListener(new BannerItemOnClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes the same banner list passed to setImagePath, so each
                    // slide opens its own link.
                    JumpPageManager.jumpUrlPage(mContext, userInfo.getBanners().get(position).getLink());
                }
            });
        } else {
            userHomepageBanner.setVisibility(View.GONE);
        }


        // On the viewer's own page the social controls are hidden; the more button is made
        // INVISIBLE rather than GONE, so it keeps its space, and it gets no listener here.
        if (userToken.equals(UserInfoUtils.getUserToken())) {
            //其他操作按钮隐藏
            disposeLayout.setVisibility(View.INVISIBLE);
            privateLetterTv.setVisibility(View.GONE);
            artistAttention.setVisibility(View.GONE);
            userHomepageMore.setVisibility(View.INVISIBLE);
        } else {
            userHomepageMore.setVisibility(View.VISIBLE);
            userHomepageMore.setOnClickListener(this);
            // When getCannice() is positive, unfollow and private letter show and follow is
            // hidden; otherwise the reverse. ArtistAttention and CancelAttention switch the same
            // three views after a successful request.
            if (userInfo.getCannice() > 0) {
                disposeLayout.setVisibility(View.VISIBLE);
                privateLetterTv.setVisibility(View.VISIBLE);
                artistAttention.setVisibility(View.GONE);
            } else {
                disposeLayout.setVisibility(View.INVISIBLE);
                privateLetterTv.setVisibility(View.GONE);
                artistAttention.setVisibility(View.VISIBLE);
            }
        }

        userIdTv.setText("ID: " + userInfo.getUserid());
        userNameTv.setText(userInfo.getNickname());

        if (userInfo.getIronFans() != null) {
            fansInfoLayout.setVisibility(View.VISIBLE);
            fansNameTv.setText(userInfo.getIronFans().getAuth_info());
            // R.drawable.icon_fans is passed along with the icon URL as the image for this view.
            ViewUtil.loadImg(mContext, userInfo.getIronFans().getIcon(), fansIconIv, R.drawable.icon_fans);
        } else {
            fansInfoLayout.setVisibility(View.GONE);
        }


        initUserLevel();

        // Only the first VIP entry is considered; the badge shows when the list is non-empty and
        // that entry's getIs_show_vip() is 1.
        if (userInfo.getVip() != null && userInfo.getVip().size() > 0 && userInfo.getVip().get(0).getIs_show_vip() == 1) {
            userVipIv.setVisibility(View.VISIBLE);
            ViewUtil.loadImg(mContext, userInfo.getVip().get(0).getIcon(), userVipIv);
        } else {
            userVipIv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userInfo.getSign())) {
            userSignTv.setVisibility(View.VISIBLE);
            userSignTv.setText(userInfo.getSign());
        } else {
            userSignTv.setVisibility(View.GONE);
        }


        // Builds the location from country, province and city, skipping the country when it is
        // empty or "中国" and adding the full-width "，" only after existing text. Example: country
        // "X", empty province and city "Y" gives "X，Y"; country "中国" with province "P" gives "P".
        StringBuffer countryInfoBuffer = new StringBuffer();

        if (!TextUtils.isEmpty(userInfo.getCountry()) && !userInfo.getCountry().equals("中国")) {
            countryInfoBuffer.append(userInfo.getCountry());
        }

        if (!TextUtils.isEmpty(userInfo.getProvince())) {
            if (!TextUtils.isEmpty(countryInfoBuffer.toString())) {
                countryInfoBuffer.append("，" + userInfo.getProvince());
            } else {
                countryInfoBuffer.append(userInfo.getProvince());
            }
        }

        if (!TextUtils.isEmpty(userInfo.getCity())) {
            if (!TextUtils.isEmpty(countryInfoBuffer.toString())) {
                countryInfoBuffer.append("，" + userInfo.getCity());
            } else {
                countryInfoBuffer.append(userInfo.getCity());
            }
        }

        // An empty result hides the view; a non-empty one only sets text and relies on the
        // layout's visibility.
        if (TextUtils.isEmpty(countryInfoBuffer.toString())) {
            userAddressTv.setVisibility(View.GONE);
        } else {
            userAddressTv.setText(countryInfoBuffer.toString());
        }

        userRegisteredDataTv.setText(userInfo.getJoin_date() + " 加入");

        //星座
        if (!TextUtils.isEmpty(userInfo.getConstellation())) {
            userConstellationTv.setVisibility(View.VISIBLE);
            userConstellationIv.setVisibility(View.VISIBLE);
            initConstellation();
        } else {
            userConstellationTv.setVisibility(View.GONE);
            userConstellationIv.setVisibility(View.GONE);
        }


        // A sex value of 1 gives the male icon on a blue background; any other value, 0 included,
        // gives the female icon on red. Both branches set the same tag texts.
        if (userInfo.getSex() == 1) {
            userFrequentShopTagTv.setText("ta常去 ");
            userJoinTopicTagTv.setText("ta加入的话题");
            userGenderIv.setImageResource(R.drawable.icon_user_gender_male);
            userGenderLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#0091FF"));
        } else {
            userFrequentShopTagTv.setText("ta常去 ");
            userJoinTopicTagTv.setText("ta加入的话题");
            userGenderIv.setImageResource(R.drawable.icon_user_gender_female);
            userGenderLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFF4747"));
        }

        //常去店铺
        if (!TextUtils.isEmpty(userInfo.getVisit_shop_name())) {
            userFrequentShopTagTv.setVisibility(View.VISIBLE);
            userFrequentShopTv.setVisibility(View.VISIBLE);
            userFrequentShopTv.setText(userInfo.getVisit_shop_name());
            // The listener is attached only when a shop name exists, so the shop click case in
            // onClick only fires when getVisit_shop_id() belongs to a shown shop.
            userFrequentShopTv.setOnClickListener(this);
        } else {
            userFrequentShopTagTv.setVisibility(View.GONE);
            userFrequentShopTv.setVisibility(View.GONE);
        }

        // Counts are turned into strings by concatenation; both count views are also click targets
        // that open the fans or attention lists.
        userFansCountTv.setText(userInfo.getNicecount() + "");
        userFansCountTv.setOnClickListener(this);

        userAttentionCountTv.setText(userInfo.getMylike() + "");
        userAttentionCountTv.setOnClickListener(this);

        // The count shown in brackets comes from getTopic_count(), not from the size of the list,
        // so for example "(12)" can head a shorter row.
        if (userInfo.getTopics().size() > 0) {
            topicLayout.setVisibility(View.VISIBLE);
            topicRv.setVisibility(View.VISIBLE);

            userJoinTopicCountTv.setText("(" + userInfo.getTopic_count() + ")");

            topicList.clear();
            topicList.addAll(userInfo.getTopics());

            //设置间距
            topicRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = BaseUtils.dp2px(mContext, 16);
                    } else {
                        outRect.left = BaseUtils.dp2px(mContext, 8);
                        if (parent.getChildAdapterPosition(view) == topicList.size() - 1) {
                            outRect.right = BaseUtils.dp2px(mContext, 16);
                        }
                    }
                }
            });
            topicAdapter.notifyDataSetChanged();
        } else {
            topicLayout.setVisibility(View.GONE);
            topicRv.setVisibility(View.GONE);
        }

        //初始化ViewPage
        initViewPage();
    }


    /**
     * Chooses between two tabs with a visible indicator and a single interactive page with the
     * indicator hidden.
     */
    private void initViewPage() {
        magicIndicator.setVisibility(View.VISIBLE);
        indicatorLayout.setVisibility(View.VISIBLE);
        // Two tabs appear when the role string equals UserRoleType.艺人, 铁粉 or 歌手, or when
        // UserInfoUtils.getIsAllowDynamic() is true; getUserrole() must not be null here.
        if (userInfo.getUserrole().equals(UserRoleType.艺人.toString()) || userInfo.getUserrole().equals(UserRoleType.铁粉.toString()) || userInfo.getUserrole().equals(UserRoleType.歌手.toString()) || UserInfoUtils.getIsAllowDynamic()) {
            //显示圈子和互动
            magicIndicator.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);

            titleList.clear();
            titleList.add("圈子");
            titleList.add("互动");

            // Pages are created on demand through getItemFragment, and the count follows
            // titleList, which holds two entries at this point.
            userHomepageVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                @Override
                public Fragment getFragment(int position) {
                    return getItemFragment(position);
                }

                @Override
                public int getItemCount() {
                    return titleList.size();
                }
            }));

            //初始化指示器
            initIndicator();
        } else {
            magicIndicator.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
            titleList.clear();
            titleList.add("互动");

            userHomepageVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                @Override
                public Fragment getFragment(int position) {
                    // Every request maps to slot 1, so the only page is the interactive fragment,
                    // cached under key 1; slot 0 is never created on this path.
                    return getItemFragment(1);
                }

                @Override
                public int getItemCount() {
                    // Fixed at 1, matching the single title.
                    return 1;
                }
            }));
        }


    }


    /**
     * Creates a slot's fragment on first request and caches it. Slot 0 is the dynamic fragment,
     * given the role and the user id as a string; slot 1 is the interactive fragment, given the
     * owner token from userInfo. The adapters above only ever request slots 0 and 1.
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        Bundle args;
        if (fragment == null) {
            args = new Bundle();
            switch (position) {
                case 0:
                    fragment = new UserHomePageDynamicFragment();
                    args.putString("userRoleType", userInfo.getUserrole());
                    args.putString("artistId", userInfo.getUserid() + "");
                    fragment.setArguments(args);
                    break;
                case 1:
                    fragment = new UserHomepageInteractiveFragment();
                    args.putString("userToken", userInfo.getUsertoken());
                    fragment.setArguments(args);
                    break;
            }
            // Later requests for the same slot return this instance without building new
            // arguments.
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Builds the tab strip from titleList: a 32dp by 2dp line indicator in color_33C3C2, and bold
     * 16sp titles that switch between the selected color and #52000000.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode is turned on because the strip holds two titles here.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 32));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                //设置字体样式 加粗
                simplePagerTitleView.setFontWeight(1);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                simplePagerTitleView.setNormalColor(Color.parseColor("#52000000"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title view, so each title moves the pager to its
                        // own page.
                        userHomepageVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });

        //设置磁性指示器
        magicIndicator.setNavigator(commonNavigator);
        //设置导航页与viewPage联动
        ViewPagerHelper.bind(magicIndicator, userHomepageVp);
    }


    /**
     * Follows the profile owner. Roles UserRoleType.艺人 and 歌手 send type 5 and every other role
     * sends 6, the same choice CancelAttention makes, so follow and unfollow pass matching types.
     */
    private void ArtistAttention() {

        int type;
        if (userInfo.getUserrole().equals(UserRoleType.艺人.toString()) || userInfo.getUserrole().equals(UserRoleType.歌手.toString())) {
            type = 5;
        } else {
            type = 6;
        }

        HttpUtil.like(mContext, userInfo.getUserid() + "", userInfo.getNickname(), type, "", new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                // Only a result of 1 moves the buttons to the followed state; any other result
                // leaves them unchanged.
                if (baseEntity.getResult() == 1) {
                    disposeLayout.setVisibility(View.VISIBLE);
                    privateLetterTv.setVisibility(View.VISIBLE);
                    artistAttention.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * Unfollows with a LikePostBody carrying the owner's id, the same 5 or 6 type as
     * ArtistAttention, and the viewer's token.
     */
    private void CancelAttention() {
        LikePostBody body = new LikePostBody();

        body.setId(userInfo.getUserid() + "");
        if (userInfo.getUserrole().equals(UserRoleType.艺人.toString()) || userInfo.getUserrole().equals(UserRoleType.歌手.toString())) {
            body.setType(5);
        } else {
            body.setType(6);
        }
        body.setUsertoken(UserInfoUtils.getUserToken());

        rxManager.add(HttpRetrofit.getPrefixServer().postCancelLike(body)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        // A result of 1 puts the buttons back to the not-followed state; the error
                        // consumer is empty, so a failed request changes nothing on screen.
                        if (baseEntity.getResult() == 1) {
                            disposeLayout.setVisibility(View.INVISIBLE);
                            privateLetterTv.setVisibility(View.GONE);
                            artistAttention.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }


    /**
     * Shows the name as text and picks one of twelve icons by exact string match; a name outside
     * those cases still shows its text while the icon keeps its layout image.
     */
    private void initConstellation() {
        userConstellationTv.setText(userInfo.getConstellation());
        switch (userInfo.getConstellation()) {
            case "白羊座":
                userConstellationIv.setImageResource(R.drawable.icon_aries);
                break;
            case "金牛座":
                userConstellationIv.setImageResource(R.drawable.icon_taurus);
                break;
            case "双子座":
                userConstellationIv.setImageResource(R.drawable.icon_gemini);
                break;
            case "巨蟹座":
                userConstellationIv.setImageResource(R.drawable.icon_cancer);
                break;
            case "狮子座":
                userConstellationIv.setImageResource(R.drawable.icon_leo);
                break;
            case "处女座":
                userConstellationIv.setImageResource(R.drawable.icon_virgo);
                break;
            case "天秤座":
                userConstellationIv.setImageResource(R.drawable.icon_libra);
                break;
            case "天蝎座":
                userConstellationIv.setImageResource(R.drawable.icon_scorpio);
                break;
            case "射手座":
                userConstellationIv.setImageResource(R.drawable.icon_sagittarius);
                break;
            case "摩羯座":
                userConstellationIv.setImageResource(R.drawable.icon_capricornus);
                break;
            case "水瓶座":
                userConstellationIv.setImageResource(R.drawable.icon_aquarius);
                break;
            case "双鱼座":
                userConstellationIv.setImageResource(R.drawable.icon_pisces);
                break;
        }
    }

    private void initUserLevel() {
        switch (userInfo.getLevel()) {
            // default falls through into case 1, so any level outside 1 to 18, such as 0 or 25,
            // shows the level-1 icon.
            default:
            case 1:
                userLevelIv.setImageResource(R.drawable.icon_user_level_1);
                break;
            case 2:
                userLevelIv.setImageResource(R.drawable.icon_user_level_2);
                break;
            case 3:
                userLevelIv.setImageResource(R.drawable.icon_user_level_3);
                break;
            case 4:
                userLevelIv.setImageResource(R.drawable.icon_user_level_4);
                break;
            case 5:
                userLevelIv.setImageResource(R.drawable.icon_user_level_5);
                break;
            case 6:
                userLevelIv.setImageResource(R.drawable.icon_user_level_6);
                break;
            case 7:
                userLevelIv.setImageResource(R.drawable.icon_user_level_7);
                break;
            case 8:
                userLevelIv.setImageResource(R.drawable.icon_user_level_8);
                break;
            case 9:
                userLevelIv.setImageResource(R.drawable.icon_user_level_9);
                break;
            case 10:
                userLevelIv.setImageResource(R.drawable.icon_user_level_10);
                break;
            case 11:
                userLevelIv.setImageResource(R.drawable.icon_user_level_11);
                break;
            case 12:
                userLevelIv.setImageResource(R.drawable.icon_user_level_12);
                break;
            case 13:
                userLevelIv.setImageResource(R.drawable.icon_user_level_13);
                break;
            case 14:
                userLevelIv.setImageResource(R.drawable.icon_user_level_14);
                break;
            case 15:
                userLevelIv.setImageResource(R.drawable.icon_user_level_15);
                break;
            case 16:
                userLevelIv.setImageResource(R.drawable.icon_user_level_16);
                break;
            case 17:
                userLevelIv.setImageResource(R.drawable.icon_user_level_17);
                break;
            case 18:
                userLevelIv.setImageResource(R.drawable.icon_user_level_18);
                break;
        }
    }

    /**
     * Runs only when some app can handle the capture intent; otherwise the tap does nothing.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断系统中是否存在可以启动的相机应用
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            File cameraFile = FileUtils.createCameraFile(mContext);
            // Saved before launch so onActivityResult can find the output file under request code
            // 2.
            cameraPath = cameraFile.getAbsolutePath();

            Uri uri = FileUtils.parUri(mContext, cameraFile);
            //拍摄的照片存储位置
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Configures the picker for one image from the album, without a camera entry, in a
     * three-column grid; its result is expected back under request code 10607.
     */
    private void startImageSelector() {
        new PickConfig.Builder(UserHomePageActivity.this, mContext.getPackageName())
                .mediaType(0)
                .isneedcamera(false)
                .maxPickSize(1)
                .specialRequestCode(10607)
                .spanCount(3)
                .pickMode(1)//单选
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The album branch checks for data and a non-empty "ResultSelect" list rather than
        // resultCode, and uses the first selected path.
        if (requestCode == 10607 && data != null) {
            ArrayList<LocalMedia> parcelableArrayListExtra = data.getParcelableArrayListExtra("ResultSelect");
            if (parcelableArrayListExtra == null || parcelableArrayListExtra.isEmpty()) {
                return;
            }
            String imgPath = parcelableArrayListExtra.get(0).getPath();
            // The chosen image is shown before the upload starts and stays even if the upload
            // later fails.
            topBgLayout.setImageBitmap(BitmapFactory.decodeFile(imgPath));
            uploadImage(imgPath);
        } else if (requestCode == 2 && resultCode == RESULT_OK && cameraPath != null) {
            if (new File(cameraPath).length() > 0) {
                File imgFile = new File(cameraPath);
                String imgPath = imgFile.getAbsolutePath();

                try {
                    FileInputStream fis = new FileInputStream(imgFile);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at 1/8 width and height for the preview only; a 4000×3000 photo
                    // becomes 500×375. The full file is still uploaded.
                    options.inSampleSize = 8; // 宽高缩小为原来的八分之一
                    Bitmap bm = BitmapFactory.decodeStream(fis, null, options);
                    // The preview is rotated by the angle that FileUtils.readPictureDegree returns
                    // for the file.
                    topBgLayout.setImageBitmap(FileUtils.rotateImageView(FileUtils.readPictureDegree(imgFile.getAbsolutePath()), bm));
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs outside the try, so the upload still starts when the preview failed with an
                // IOException.
                uploadImage(imgPath);
            }

        }
    }

    /**
     * Gets an upload token, passes it to QiNiuUtils.putImgs with a one-path list, and sends the
     * first returned URL to postUserInfo. A failure at either step shows the same upload-failed
     * toast.
     */
    private void uploadImage(String imgPath) {
        List<String> imgs = new ArrayList<>();
        // The list is captured by the callback below and holds exactly one path, so urls.get(0) on
        // success refers to it.
        imgs.add(imgPath);

        HttpRetrofit.getPrefixServer().getQiniuUpToken("user", null)
                .compose(RxSchedulers.<QiNiuToken>io_main())
                .subscribe(new Consumer<QiNiuToken>() {
                    @Override
                    public void accept(QiNiuToken token) {
                        QiNiuUtils.putImgs(token.getToken(), imgs, new SimpleQiNiuUploadCallBack() {
                            @Override
                            public void onError(String error) {
                                BaseUtils.toastErrorShow(mContext, "图片上传失败");
                            }

                            @Override
                            public void onSuccess(List<QiNiuUploadFileEntity> urls) {
                                postUserInfo(urls.get(0).getUrl());
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "图片上传失败");
                    }
                });
    }

    /**
     * Saves the uploaded URL as the background image, sending only that field and the viewer's
     * token; result 1 shows success and anything else, including a network error, shows failure.
     */
    private void postUserInfo(String url) {
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setBackground_image(url);
        body.setUsertoken(UserInfoUtils.getUserToken());

        rxManager.add(HttpRetrofit.getPrefixServer().postUpdateUserInfo(body).compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        if (baseEntity.getResult() == 1) {
                            BaseUtils.toastSuccessShow(mContext, "背景上传成功");
                        } else {
                            BaseUtils.toastErrorShow(mContext, "背景上传失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "背景上传失败");
                    }
                }));
    }


    /**
     * 获取随机背景图片
     */
    private void getUserRandomBg() {
        // Loads the random image straight into the header from the returned URL; nothing is
        // uploaded or saved here, and errors are ignored.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserRandomBg(userToken)
                .compose(RxSchedulers.<BaseEntity<String>>io_main())
                .subscribe(new Consumer<BaseEntity<String>>() {
                    @Override
                    public void accept(BaseEntity<String> stringBaseEntity) {

                        ViewUtil.loadImg(mContext, stringBaseEntity.getData(), topBgLayout);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // The fans and attention cases each cover both the tag label and the count text, passing 0
        // or 1 to select the list along with the owner's token.
        switch (view.getId()) {
            case R.id.artist_attention://关注
                // The follow button is visible only on other users' pages.
                ArtistAttention();
                break;
            case R.id.unsubscribe_layout://取消关注
                CancelAttention();
                break;
            case R.id.private_letter_tv://跳转私信
                if (userInfo != null) {
                    JumpPageManager.jumpToPersonalCommunication(mContext, userInfo.getUsertoken(), userInfo.getNickname());
                }
                break;
            case R.id.user_fans_count_tag://跳转粉丝
            case R.id.user_fans_count_tv://跳转粉丝
                JumpPageManager.jumpToUserHomepageFans(mContext, 0, userToken);
                break;
            case R.id.user_attention_count_tag://跳转关注
            case R.id.user_attention_count_tv://跳转关注
                JumpPageManager.jumpToUserHomepageFans(mContext, 1, userToken);
                break;
            case R.id.user_homepage_more://屏蔽或取消屏蔽用户
                // Blocking never applies to the viewer's own page or before the profile has
                // loaded.
                if (userInfo == null || userToken.equals(UserInfoUtils.getUserToken())) {
                    return;
                }

                ShieldUserBody body = new ShieldUserBody();
                body.setUsertoken(UserInfoUtils.getUserToken());
                body.setTousertoken(userInfo.getUsertoken());

                // A blocked user gets a sheet with a single "取消屏蔽" option and operation "del";
                // otherwise "屏蔽" and "add". The dialog gets the prepared body, and its callback
                // flips the local banned flag so the next tap builds the opposite sheet.
                if (userInfo.isBanned()) {
                    body.setOperation("del");
                    sheetDialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"取消屏蔽"}, body);
                    sheetDialog.setDialogCallback(new ReportOrDeleteActionSheetDialog.DialogCallback() {
                        @Override
                        public void callBack(boolean isCancel) {
                            userInfo.setBanned(false);
                        }
                    });
                } else {
                    body.setOperation("add");
                    sheetDialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"屏蔽"}, body);
                    sheetDialog.setDialogCallback(new ReportOrDeleteActionSheetDialog.DialogCallback() {
                        @Override
                        public void callBack(boolean isCancel) {
                            userInfo.setBanned(true);
                        }
                    });
                }
                sheetDialog.show();

                break;
            case R.id.user_frequent_shop_tv://跳转常去店铺
                if (userInfo != null) {
                    JumpPageManager.jumpToShopHomePage(mContext, userInfo.getVisit_shop_id());
                }
                break;
            case R.id.user_photo_image://放大用户头像
                // Opens the full image list of the profile starting at the first image.
                ViewUtil.OpenBigImg(mContext, userInfo.getImage(), 0, 0);
                break;
            case R.id.top_bg_layout:
                // Only the owner with loaded data may change the background; other viewers' taps
                // are ignored.
                if (userInfo != null && userToken.equals(UserInfoUtils.getUserToken())) {
                    //自己能操作
                    photoSheetDialog.show();
                }
                break;
        }
    }
}
