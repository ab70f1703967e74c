/*
 * Shows one user's profile page. It fetches the profile for the token passed in the launching
 * intent, fills the header, chooses between follow, unfollow and private-message controls, and
 * builds a two-tab pager of fragments. initData reads userToken, which every request and every
 * own-page check uses. processLogic starts the profile request, and its result is stored in
 * userInfo, the state that most click handlers read. On the owner's own page, tapping the
 * background offers camera, album or random; a picked or captured image is previewed, uploaded
 * with an upload token, and its URL is saved with postUserInfo.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.userHomepage.UserJoinTopicAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuToken;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ShieldUserBody;
import cn.zenrorio.dudumusic.aaNew.entity.UserHomepageInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LikePostBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UpdateUserInfoBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.AppBarStateChangeListener;
import cn.zenrorio.dudumusic.aaNew.interfaces.BannerItemOnClickListener;
import cn.zenrorio.dudumusic.aaNew.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.UploadUserPhotoDialog;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userHomepage.UserHomePageDynamicFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userHomepage.UserHomepageInteractiveFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.collapsing.CollapsingToolbarLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.ViewPagerHelper;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.titles.SimplePagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.FileUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.QiNiuUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.UserHomepageBannerView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**
 * 用户个人主页
 */
public class UserHomePageActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Its expanded, collapsed or idle state, reported through the listener added in setListener,
     * decides the toolbar icon colours and the collapsed title.
     */
    private AppBarLayout userHomepageAppBar;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * The header background image; clicking it opens the photo dialog only on the owner's own
     * page, and camera, album or random results are drawn into it.
     */
    private AppCompatImageView topBgLayout;
    // 标题栏返回和更多按钮
    private ImageView toolbarBackImage, userHomepageMore;
    // 用户头像
    private RImageView userPhotoImage;
    // 用户ID
    private CustomTextView userIdTv;
    // 用户加入的话题
    private LinearLayout topicLayout;
    /**
     * Horizontal list of joined topics; it is fed from topicList through topicAdapter.
     */
    private RecyclerView topicRv;
    private UserJoinTopicAdapter topicAdapter;
    /**
     * The single list instance wrapped by topicAdapter; it is refilled in place with clear and
     * addAll, so the adapter sees the new items after notifyDataSetChanged.
     */
    private List<TopicEntity> topicList;
    // 圈子、互动页的指示器和ViewPager
    private LinearLayout indicatorLayout;
    private MagicIndicator magicIndicator;
    private ViewPager userHomepageVp;
    /**
     * Caches pager fragments by position, so getItemFragment creates each tab's fragment at most
     * once for this activity.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * Tab titles; its size is the page count for both the pager adapter and the indicator adapter,
     * so the two stay in step.
     */
    private List<String> titleList;

    // 关注取消关注布局
    private RRelativeLayout unsubscribeLayout;
    // 私信
    private RTextView privateLetterTv;
    // 关注
    private RTextView artistAttention;
    // 用户名字
    private CustomTextView userNameTv;
    // 用户性别
    private RLinearLayout userGenderLayout;
    // 性别图标
    private AppCompatImageView userGenderIv;
    // 用户等级图标
    private AppCompatImageView userLevelIv;
    // 用户Vip图标
    private AppCompatImageView userVipIv;
    // 用户签名
    private CustomTextView userSignTv;
    // 用户地址
    private CustomTextView userAddressTv;
    // 用户注册时间
    private CustomTextView userRegisteredDataTv;
    // 用户星座图标
    private ImageView userConstellationIv;
    // 用户星座
    private CustomTextView userConstellationTv;
    // 常去商店 标签
    private CustomTextView userFrequentShopTagTv;
    // 用户常去商店名字
    private CustomTextView userFrequentShopTv;
    // 粉丝数量
    private CustomTextView userFansCountTv;
    // 关注数量
    private CustomTextView userAttentionCountTv;
    // 加入的话题数量
    private CustomTextView userJoinTopicCountTv;
    // 加入的话题标签
    private CustomTextView userJoinTopicTagTv;

    /**
     * One dialog, built in initData, whose three choices route to openCamera, startImageSelector
     * and getUserRandomBg.
     */
    private UploadUserPhotoDialog photoSheetDialog;

    /**
     * Null until the profile request returns data; the collapsed title and most click handlers
     * check it before reading it.
     */
    private UserHomepageInfoEntity userInfo;
    /**
     * Token of the user whose page is shown; comparing it with the logged-in token tells whether
     * this is the viewer's own page.
     */
    private String userToken;

    private LinearLayout fansInfoLayout;
    private CustomTextView fansNameTv;
    private AppCompatImageView fansIconIv;
    private UserHomepageBannerView userHomepageBanner;

    /**
     * Rebuilt on every tap of the more button, so its label and operation always match the current
     * isBanned value.
     */
    private ReportOrDeleteActionSheetDialog sheetDialog;

    @Override
    protected int getLayout() {
        // Layout that supplies every view id looked up in initView.
        return R.layout.activity_user_homepage;
    }

    @Override
    protected void findViewById() {
        // Takes no arguments, so it does not clash with the framework's findViewById(int); all
        // lookups are in initView.
        initView();

    }

    private void initView() {
        // Each view is cast to the type declared in the layout; a wrong cast fails here, at
        // startup, not later in initViewData.
        userHomepageAppBar = (AppBarLayout) findViewById(R.id.user_homepage_app_bar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        topBgLayout = (AppCompatImageView) findViewById(R.id.top_bg_layout);
        userHomepageMore = (ImageView) findViewById(R.id.user_homepage_more);
        userPhotoImage = (RImageView) findViewById(R.id.user_photo_image);
        userIdTv = (CustomTextView) findViewById(R.id.user_id_tv);
        topicLayout = (LinearLayout) findViewById(R.id.topic_layout);
        artistAttention = (RTextView) findViewById(R.id.artist_attention);
        unsubscribeLayout = (RRelativeLayout) findViewById(R.id.unsubscribe_layout);
        privateLetterTv = (RTextView) findViewById(R.id.private_letter_tv);
        userNameTv = (CustomTextView) findViewById(R.id.user_name_tv);
        userGenderLayout = (RLinearLayout) findViewById(R.id.user_gender_layout);
        userGenderIv = (AppCompatImageView) findViewById(R.id.user_gender_iv);
        userLevelIv = (AppCompatImageView) findViewById(R.id.user_level_iv);
        userVipIv = (AppCompatImageView) findViewById(R.id.user_vip_iv);
        userSignTv = (CustomTextView) findViewById(R.id.user_sign_tv);
        userAddressTv = (CustomTextView) findViewById(R.id.user_address_tv);
        userRegisteredDataTv = (CustomTextView) findViewById(R.id.user_registered_data_tv);
        userConstellationIv = (ImageView) findViewById(R.id.user_constellation_iv);
        userConstellationTv = (CustomTextView) findViewById(R.id.user_constellation_tv);
        userFrequentShopTagTv = (CustomTextView) findViewById(R.id.user_frequent_shop_tag_tv);
        userFrequentShopTv = (CustomTextView) findViewById(R.id.user_frequent_shop_tv);
        userFansCountTv = (CustomTextView) findViewById(R.id.user_fans_count_tv);
        // The fans label has no field; it shares a case in onClick with the count text, so either
        // one opens the fans list.
        findViewById(R.id.user_fans_count_tag).setOnClickListener(this);
        userAttentionCountTv = (CustomTextView) findViewById(R.id.user_attention_count_tv);
        // The attention label also shares its case with the count text, so either one opens the
        // following list.
        findViewById(R.id.user_attention_count_tag).setOnClickListener(this);
        userJoinTopicTagTv = (CustomTextView) findViewById(R.id.user_join_topic_tag_tv);
        userJoinTopicCountTv = (CustomTextView) findViewById(R.id.user_join_topic_count_tv);
        topicRv = (RecyclerView) findViewById(R.id.topic_rv);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        userHomepageVp = (ViewPager) findViewById(R.id.user_homepage_vp);
        toolbarBackImage = (ImageView) findViewById(R.id.toolbar_back_image);

        // The fan badge row and the banner start in their layout state; initViewData shows or
        // hides them once data arrives.
        fansInfoLayout = (LinearLayout) findViewById(R.id.fans_info_layout);
        fansNameTv = (CustomTextView) findViewById(R.id.fans_name_tv);
        fansIconIv = (AppCompatImageView) findViewById(R.id.fans_icon_iv);
        userHomepageBanner = (UserHomepageBannerView) findViewById(R.id.user_homepage_banner);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The launching intent must carry a "userToken" extra; the value is kept for the profile
        // request, the random background, the fans and following jumps, and the own-page checks.
        userToken = getIntent().getExtras().getString("userToken");

        topicList = new ArrayList<>();
        topicAdapter = new UserJoinTopicAdapter(topicList);
        // Horizontal, not reversed, so topics scroll left to right in list order.
        topicRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Binding here means later changes to topicList only need notifyDataSetChanged to show.
        topicAdapter.bindToRecyclerView(topicRv);
        titleList = new ArrayList<>();

        // The dialog is created once and reused; it is only shown from the background click on the
        // own page.
        photoSheetDialog = new UploadUserPhotoDialog(mContext, 1);
    }

    @Override
    protected void setListener() {
        privateLetterTv.setOnClickListener(this);
        artistAttention.setOnClickListener(this);
        unsubscribeLayout.setOnClickListener(this);
        topBgLayout.setOnClickListener(this);

        // Each of the dialog's three choices maps to one way of replacing the background.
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

        // 监听AppBarLayout滑动
        userHomepageAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // While expanded, white back and more icons sit over the background image, and the
                // title is cleared so only the header shows the name.
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbarBackImage.setImageResource(R.drawable.icon_back_white);
                    userHomepageMore.setImageResource(R.drawable.icon_user_homepage_more);
                    collapsingToolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbarBackImage.setImageResource(R.drawable.back_dark);
                    userHomepageMore.setImageResource(R.drawable.icon_user_homepage_more_black);
                    // Before the profile loads there is no name, so collapsing then leaves the
                    // title unchanged.
                    if (userInfo != null) {
                        collapsingToolbar.setTitle(userInfo.getNickname());
                    }
                } else if (state == State.IDLE) {
                    // Between expanded and collapsed the title is cleared, so the name appears
                    // only when fully collapsed.
                    collapsingToolbar.setTitle("");
                }
            }
        });

        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the adapter's current data, which is topicList.
                JumpPageManager.jumpTopicDetails(mContext, topicAdapter.getData().get(position).get_id());
            }
        });
    }

    @Override
    protected void processLogic() {
        // The only entry point for loading; every other view update waits for its result.
        getInitData();
    }

    private void getInitData() {
        // 获取用户所有信息
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getUserHomepageInfo(userToken, UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<UserHomepageInfoEntity>>() {
                    @Override
                    public void call(BaseEntity<UserHomepageInfoEntity> userHomepageInfoEntityBaseEntity) {
                        // Null data leaves the page unfilled and shows no toast; only a thrown
                        // error reaches the failure toast below.
                        userInfo = userHomepageInfoEntityBaseEntity.getData();
                        if (userInfo != null) {
                            initViewData();
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any request or parsing error shows the same "load failed" toast, and the
                        // page stays empty.
                        BaseUtils.toastErrorShow(mContext, "加载失败");
                    }
                }));
    }

    /**
     * Fills every header view from userInfo and then builds the pager; it runs once per successful
     * profile load.
     */
    private void initViewData() {
        // 设置用户背景
        ViewUtil.loadImg(mContext, userInfo.getBackground_image(), topBgLayout);
        // 设置用户头像
        ViewUtil.loadImg(mContext, userInfo.getImage().get(0), userPhotoImage);
        // 点击头像大图预览
        userPhotoImage.setOnClickListener(this);

        // The banner is shown only when the list is non-null and non-empty; otherwise it is GONE
        // and takes no space.
        if (userInfo.getBanners() != null && userInfo.getBanners().size() > 0) {
            userHomepageBanner.setVisibility(View.VISIBLE);
            userHomepageBanner.setImagePath(userInfo.getBanners());
            userHomepageBanner.setItemOnClickListener(new BannerItemOnClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // pos is read against getBanners at click time, so it maps to the same list
                    // given to setImagePath.
                    JumpPageManager.jumpUrlPage(mContext, userInfo.getBanners().get(pos).getLink());
                }
            });
        } else {
            userHomepageBanner.setVisibility(View.GONE);
        }

        // 判断页面是否是用户本人个人中心页,本人个人中心页没有'更多'选项
        if (userToken.equals(UserInfoUtils.getUserToken(mContext))) {
            unsubscribeLayout.setVisibility(View.INVISIBLE);
            privateLetterTv.setVisibility(View.GONE);
            artistAttention.setVisibility(View.GONE);
            userHomepageMore.setVisibility(View.INVISIBLE);
        } else {
            userHomepageMore.setVisibility(View.VISIBLE);
            // The more click is registered only for other users' pages, so the own page never
            // reaches the block case in onClick.
            userHomepageMore.setOnClickListener(this);
            // 判断该用户是否已经关注
            if (userInfo.getCannice() > 0) {
                // 此处设置关注标签显示
                unsubscribeLayout.setVisibility(View.VISIBLE);
                privateLetterTv.setVisibility(View.VISIBLE);
                artistAttention.setVisibility(View.GONE);
            } else {
                // 此处设置关注标签隐藏
                unsubscribeLayout.setVisibility(View.INVISIBLE);
                privateLetterTv.setVisibility(View.GONE);
                artistAttention.setVisibility(View.VISIBLE);
            }
        }

        // The numeric user id is shown with an "ID: " prefix.
        userIdTv.setText("ID: " + userInfo.getUserid());
        userNameTv.setText(userInfo.getNickname());

        // The fan badge row is shown only when getIronFans is non-null; its icon falls back to
        // icon_fans.
        if (userInfo.getIronFans() != null) {
            fansInfoLayout.setVisibility(View.VISIBLE);
            fansNameTv.setText(userInfo.getIronFans().getAuth_info());
            ViewUtil.loadImg(mContext, userInfo.getIronFans().getIcon(), fansIconIv, R.drawable.icon_fans);
        } else {
            fansInfoLayout.setVisibility(View.GONE);
        }

        // 初始化用户等级
        initUserLevel();

        // Only the first VIP entry is checked, and it is shown only when its is_show_vip equals 1;
        // later entries are ignored.
        if (userInfo.getVip() != null && userInfo.getVip().size() > 0 && userInfo.getVip().get(0).getIs_show_vip() == 1) {
            userVipIv.setVisibility(View.VISIBLE);
            ViewUtil.loadImg(mContext, userInfo.getVip().get(0).getIcon(), userVipIv);
        } else {
            userVipIv.setVisibility(View.GONE);
        }

        // An empty or null signature hides the line, so no blank row is left.
        if (!TextUtils.isEmpty(userInfo.getSign())) {
            userSignTv.setVisibility(View.VISIBLE);
            userSignTv.setText(userInfo.getSign());
        } else {
            userSignTv.setVisibility(View.GONE);
        }

        // Joins the non-empty parts of country, province and city with a full-width comma,
        // skipping a country equal to the checked literal. For example, country "Japan", no
        // province and city "Osaka" give "Japan，Osaka".
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(userInfo.getCountry()) && !userInfo.getCountry().equals("中国")) {
            stringBuffer.append(userInfo.getCountry());
        }

        if (!TextUtils.isEmpty(userInfo.getProvince())) {
            // The separator is added only when something is already in the buffer, so the text
            // never starts with a comma.
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("，" + userInfo.getProvince());
            } else {
                stringBuffer.append(userInfo.getProvince());
            }
        }

        if (!TextUtils.isEmpty(userInfo.getCity())) {
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("，" + userInfo.getCity());
            } else {
                stringBuffer.append(userInfo.getCity());
            }
        }

        // If all three parts are empty or skipped, the address line is hidden.
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            userAddressTv.setVisibility(View.GONE);
        } else {
            userAddressTv.setText(stringBuffer.toString());
        }

        // The join date is shown as given, followed by the " 加入" suffix.
        userRegisteredDataTv.setText(userInfo.getJoin_date() + " 加入");

        // Text and icon are shown or hidden together; initConstellation is only called for a
        // non-empty value, because a switch on a null string would throw.
        if (!TextUtils.isEmpty(userInfo.getConstellation())) {
            userConstellationTv.setVisibility(View.VISIBLE);
            userConstellationIv.setVisibility(View.VISIBLE);
            initConstellation();
        } else {
            userConstellationTv.setVisibility(View.GONE);
            userConstellationIv.setVisibility(View.GONE);
        }

        // Sex 1 gets the male icon on a blue background; every other value, including 0, gets the
        // female icon on a red background.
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


        // 判断是否有常去商店
        if (!TextUtils.isEmpty(userInfo.getVisit_shop_name())) {
            userFrequentShopTagTv.setVisibility(View.VISIBLE);
            userFrequentShopTv.setVisibility(View.VISIBLE);
            userFrequentShopTv.setText(userInfo.getVisit_shop_name());
            userFrequentShopTv.setOnClickListener(this);
        } else {
            userFrequentShopTagTv.setVisibility(View.GONE);
            userFrequentShopTv.setVisibility(View.GONE);
        }

        // Concatenating with "" turns the count into text; passing an int to setText would treat
        // it as a resource id.
        userFansCountTv.setText(userInfo.getNicecount() + "");
        userFansCountTv.setOnClickListener(this);

        userAttentionCountTv.setText(userInfo.getMylike() + "");
        userAttentionCountTv.setOnClickListener(this);

        // With at least one topic, the row shows the server's topic_count in brackets, which can
        // differ from the number of items listed.
        if (userInfo.getTopics().size() > 0) {
            topicLayout.setVisibility(View.VISIBLE);
            topicRv.setVisibility(View.VISIBLE);
            userJoinTopicCountTv.setText("(" + userInfo.getTopic_count() + ")");
            topicList.clear();
            topicList.addAll(userInfo.getTopics());
            // Spacing rules: the first item gets 16dp on the left, the others 8dp, and the last
            // item also gets 16dp on the right. With three items: 0→left 16, 1→left 8, 2→left 8
            // and right 16. A single item takes the first branch only, so it gets no right margin.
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
            // topicList was changed in place above, so this refresh is what draws the new topics.
            topicAdapter.notifyDataSetChanged();
        } else {
            topicLayout.setVisibility(View.GONE);
            topicRv.setVisibility(View.GONE);
        }

        // 设置圈子、互动ViewPager
        initViewPage();
    }

    /**
     * Levels 1 to 18 each pick a matching icon; 0, negative values and anything above 18 fall back
     * to the level-1 icon.
     */
    private void initUserLevel() {
        switch (userInfo.getLevel()) {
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
            default:
                userLevelIv.setImageResource(R.drawable.icon_user_level_1);
                break;
        }
    }

    /**
     * The text is always set. The twelve known sign names each pick an icon, and an unmatched name
     * leaves the icon as it was.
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

    // 初始化Viewpager
    private void initViewPage() {
        // Clearing before adding keeps the list at exactly two titles, so page 0 is the circle tab
        // and page 1 is the interactive tab.
        magicIndicator.setVisibility(View.VISIBLE);
        indicatorLayout.setVisibility(View.VISIBLE);
        titleList.clear();
        titleList.add("圈子");
        titleList.add("互动");
        // 设置适配器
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
        // 设置指示器
        initIndicator();
    }

    private Fragment getItemFragment(int position) {
        // The cache is checked first; a fragment is created and its arguments set only on the
        // first request for that position.
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    // Page 0 receives the user's role and numeric id as text; page 1 receives the
                    // user's token.
                    fragment = new UserHomePageDynamicFragment();
                    bundle.putString("userRoleType", userInfo.getUserrole());
                    bundle.putString("artistId", userInfo.getUserid() + "");
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = new UserHomepageInteractiveFragment();
                    bundle.putString("userToken", userInfo.getUsertoken());
                    fragment.setArguments(bundle);
                    break;
                // Any other position leaves fragment null, and that null is cached and returned;
                // the pager only asks for 0 and 1 because titleList has two entries.
                default:
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 初始化指标器
     */
    private void initIndicator() {
        // The navigator's title and indicator views are made by the adapter below, one title per
        // entry in titleList.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                pagerTitleView.setText(titleList.get(index));
                pagerTitleView.setFontWeight(Typeface.BOLD);
                // The selected title uses the colour_33C3C2 resource and unselected titles use a
                // translucent black; the text is bold and 16sp.
                pagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                pagerTitleView.setNormalColor(Color.parseColor("#52000000"));
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the title's own position, so tapping a title selects the page
                        // with the same index.
                        userHomepageVp.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is 32dp wide and 2dp high, in the same colour as the selected
                // title.
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 32));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding lets pager scrolls move the indicator, and title taps change the pager through
        // the listeners above.
        ViewPagerHelper.bind(magicIndicator, userHomepageVp);
    }

    @Override
    public void onClick(View view) {
        // One listener serves every registered view; the view id picks the action.
        switch (view.getId()) {
            case R.id.private_letter_tv:
                // 点击进入私聊页
                if (userInfo != null) {
                    JumpPageManager.jumpToPersonalCommunication(mContext, userInfo.getUsertoken(), userInfo.getNickname());
                }
                break;
            case R.id.artist_attention:
                // 点击关注
                ArtistAttention();
                break;
            case R.id.unsubscribe_layout:
                // 点击取消关注
                CancelAttention();
                break;
            case R.id.top_bg_layout:
                // 点击上传用户背景
                if (userInfo != null && userToken.equals(UserInfoUtils.getUserToken(mContext))) {
                    photoSheetDialog.show();
                }
                break;
            case R.id.user_fans_count_tag:
            case R.id.user_fans_count_tv:
                // 跳转粉丝页面
                JumpPageManager.jumpToUserHomepageFans(mContext, 0, userToken);
                break;
            case R.id.user_attention_count_tag:
            case R.id.user_attention_count_tv:
                // 跳转关注页面
                JumpPageManager.jumpToUserHomepageFans(mContext, 1, userToken);
                break;
            case R.id.user_homepage_more:

                // 判断页面是否是用户本人个人中心页,本人个人中心页没有'更多'选项
                if (userInfo != null && !userToken.equals(UserInfoUtils.getUserToken(mContext))) {
                    ShieldUserBody shieldUserBody = new ShieldUserBody();
                    shieldUserBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
                    shieldUserBody.setTousertoken(userInfo.getUsertoken());

                    // The current isBanned value chooses the "del" or "add" operation and the
                    // matching single label. The callback flips the local flag, so the next tap
                    // offers the opposite action.
                    if (userInfo.isBanned()) {
                        shieldUserBody.setOperation("del");
                        sheetDialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"取消屏蔽"}, shieldUserBody);
                        sheetDialog.setDialogCallback(new ReportOrDeleteActionSheetDialog.DialogCallback() {
                            @Override
                            public void callBack(boolean isSuccess) {
                                userInfo.setBanned(false);
                            }
                        });
                    } else {
                        shieldUserBody.setOperation("add");
                        sheetDialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"屏蔽"}, shieldUserBody);
                        sheetDialog.setDialogCallback(new ReportOrDeleteActionSheetDialog.DialogCallback() {
                            @Override
                            public void callBack(boolean isSuccess) {
                                userInfo.setBanned(true);
                            }
                        });
                    }
                    sheetDialog.show();
                }

                break;
            case R.id.user_frequent_shop_tv:
                // 点击去商店主页
                if (userInfo != null) {
                    JumpPageManager.jumpToShopHomePage(mContext, userInfo.getVisit_shop_id());
                }
                break;
            case R.id.user_photo_image:
                // The preview opens at index 0 of the user's image list, the same image shown as
                // the avatar.
                ViewUtil.OpenBigImg(mContext, userInfo.getImage(), 0, 0);
                break;
        }
    }

    /**
     * 取消关注
     */
    private void CancelAttention() {
        // Builds the unfollow request for the viewed user's id, sent by the logged-in user.
        LikePostBody likePostBody = new LikePostBody();
        likePostBody.setId(userInfo.getUserid() + "");
        // Type 5 is used when the role equals either of the two compared role constants, and type
        // 6 for any other role; ArtistAttention chooses the same way.
        if (userInfo.getUserrole().equals(UserRoleType.艺人.toString()) || userInfo.getUserrole().equals(UserRoleType.歌手.toString())) {
            likePostBody.setType(5);
        } else {
            likePostBody.setType(6);
        }
        likePostBody.setUsertoken(UserInfoUtils.getUserToken(mContext));

        rxManager.add(HttpRetrofit.getPrefixServer()
                .postCancelLike(likePostBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // Only a result of 1 switches the page back to the follow button; any
                        // other result, or an error, leaves the buttons as they were.
                        if (baseEntity.getResult() == 1) {
                            unsubscribeLayout.setVisibility(View.INVISIBLE);
                            privateLetterTv.setVisibility(View.GONE);
                            artistAttention.setVisibility(View.VISIBLE);
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    /**
     * 关注
     */
    private void ArtistAttention() {
        // The same role rule as CancelAttention picks type 5 or 6, so follow and unfollow send the
        // same type for a given user.
        int type;
        if (userInfo.getUserrole().equals(UserRoleType.艺人.toString()) || userInfo.getUserrole().equals(UserRoleType.歌手.toString())) {
            type = 5;
        } else {
            type = 6;
        }
        HttpUtil.like(mContext, "" + userInfo.getUserid(), userInfo.getNickname(), type, "", new c<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                // A result of 1 shows the unsubscribe layout and the message button and hides the
                // follow button, the reverse of CancelAttention.
                if (baseEntity.getResult() == 1) {
                    unsubscribeLayout.setVisibility(View.VISIBLE);
                    privateLetterTv.setVisibility(View.VISIBLE);
                    artistAttention.setVisibility(View.GONE);
                }
            }
        });
    }

    // 获取个人随机背景
    private void getUserRandomBg() {
        // Asks the server for a random background URL for the viewed user.
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getUserRandomBg(userToken)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> userHomepageInfoEntityBaseEntity) {
                        // The returned URL is drawn into the header; this path does not call
                        // postUserInfo.
                        ViewUtil.loadImg(mContext, userHomepageInfoEntityBaseEntity.getData(), topBgLayout);
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    /**
     * Set by openCamera just before the camera starts, and read when the result for request code 2
     * comes back.
     */
    private String cameraPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10607 is the specialRequestCode given to the picker. Only the first selected item is
        // used, because maxPickSize is 1.
        if (requestCode == 10607 && data != null) {
            // 图片选择器返回结果
            ArrayList<LocalMedia> resultSelect = data.getParcelableArrayListExtra("ResultSelect");

            if (resultSelect == null || resultSelect.isEmpty()) return;

            String data1 = resultSelect.get(0).getPath();

            // The preview decodes the picked file at full size, then the same path is uploaded.
            topBgLayout.setImageBitmap(BitmapFactory.decodeFile(data1));

            uploadImage(data1);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // 相机拍照返回结果
            if (cameraPath != null && new File(cameraPath).length() > 0) {
                File file = new File(cameraPath);
                String result = file.getAbsolutePath();
                try {
                    FileInputStream fis = new FileInputStream(file);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // A sample size of 8 decodes at one eighth of the width and height; a
                    // 4000x3000 photo becomes 500x375, only for the preview.
                    opts.inSampleSize = 8;
                    Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
                    fis.close();
                    // The degree read from the file's path rotates the small preview bitmap so it
                    // shows the right way up.
                    int degree = FileUtils.readPictureDegree(file.getAbsolutePath());
                    bitmap = FileUtils.rotateImageView(degree, bitmap);

                    topBgLayout.setImageBitmap(bitmap);
                } catch (IOException e) {
                    // A decoding error only affects the preview; the upload below still runs.
                    e.printStackTrace();
                }

                // The original full-size file path is uploaded, not the scaled preview bitmap.
                uploadImage(result);
            }
        }
    }

    /**
     * Uploads in two steps: it first fetches an upload token, then uploads the one-item list with
     * QiNiuUtils. On success, the first returned URL is saved with postUserInfo.
     */
    private void uploadImage(String data1) {
        List<String> imgs = new ArrayList<>();
        imgs.add(data1);

        // Unlike the other requests, this subscription is not added to rxManager.
        HttpRetrofit.getPrefixServer()
                .getQiniuUpToken("user", null)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<QiNiuToken>() {
                    @Override
                    public void call(QiNiuToken qiNiuToken) {

                        QiNiuUtils.putImgs(qiNiuToken.getToken(), imgs, new SimpleQiNiuUploadCallBack() {
                            @Override
                            public void onSuccess(List<QiNiuUploadFileEntity> urlList) {
                                // One path was uploaded, so the first entry of urlList is its URL.
                                postUserInfo(urlList.get(0).getUrl());
                            }

                            @Override
                            public void onError(String error) {
                                // An upload error and a token-request error both show the same
                                // "image upload failed" toast.
                                BaseUtils.toastErrorShow(mContext, "图片上传失败");
                            }
                        });

                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "图片上传失败");
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 re-runs the album picker once permission is granted, and 5 re-runs the
        // camera. Only the first grant result is checked.
        if (requestCode == 0 && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 相册读写权限
            startImageSelector();
        }
        if (requestCode == 5 && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 打开摄像机
            openCamera();
        }
    }

    private void openCamera() {
        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can take the capture intent, nothing is launched and cameraPath is left as it
        // was.
        if (intentPhoto.resolveActivity(mContext.getPackageManager()) != null) {
            File photoFile = FileUtils.createCameraFile(mContext);
            // The path is stored before launching, so onActivityResult can find the file the
            // camera writes to.
            cameraPath = photoFile.getAbsolutePath();
            // EXTRA_OUTPUT makes the camera write the full image to this file's URI, instead of
            // returning a thumbnail in the result intent.
            intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.parUri(mContext, photoFile));
            startActivityForResult(intentPhoto, 2);
        }
    }

    /**
     * 启动图片选择器
     */
    private void startImageSelector() {
        // Single pick with no camera entry; results return to onActivityResult with request code
        // 10607.
        new PickConfig.Builder(this, "cn.zenrorio.dudumusic")
                .mediaType(0)
                .isneedcamera(false)//是否需要相机入口
                .maxPickSize(1)//最大选择图片数量
                .specialRequestCode(10607)
                .spanCount(3)//指定行个数
                .pickMode(1)//单选还是多选模式
                .build();
    }

    /**
     * Saves the uploaded URL as the logged-in user's background image; when the response arrives,
     * a success toast is shown.
     */
    private void postUserInfo(String userImage) {
        UpdateUserInfoBody updateUserInfoBody = new UpdateUserInfoBody();
        updateUserInfoBody.setBackground_image(userImage);
        updateUserInfoBody.setUsertoken(UserInfoUtils.getUserToken(mContext));

        rxManager.add(HttpRetrofit.getPrefixServer()
                .postUpdateUserInfo(updateUserInfoBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        BaseUtils.toastSuccessShow(mContext, "背景上传成功");
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed save shows "background upload failed", even though the header
                        // already shows the new image.
                        BaseUtils.toastErrorShow(mContext, "背景上传失败");
                    }
                }));
    }

    @Override
    protected String getTCAgentName() {
        // Page name handed to the base activity.
        return "用户个人主页";
    }
}
