package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.UnreadMessageEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ReadNoticeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.fragment.messageCenter.AtUserMessageFragment;
import cn.zenrorio.dudumusic.ui.fragment.messageCenter.AttentionMessageFragment;
import cn.zenrorio.dudumusic.ui.fragment.messageCenter.NoticeMessageFragment;
import cn.zenrorio.dudumusic.ui.fragment.messageCenter.PersonalCommunicationFragment;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgeAnchor;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgePagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgeRule;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.SimplePagerTitleView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.ViewPagerHelper;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 * Four tabs: notices (with the system-notice entry on top), @ mentions, new followers and
 * private letters. Each tab title carries the unread count of its kind from
 * /v3/notice/unread-summary; the fragments report a read item through readNoticeMessage, and the
 * letters tab asks for fresh counts through getUnreadMessageData.
 * The optional extra "openFragmentPosition" (0 to 3) picks the first tab shown.
 */
public class MessageCenterActivity extends BaseActivity {
    private MagicIndicator messageCenterIndicator;
    private ViewPager messageCenterVp;
    private CommonNavigator commonNavigator;
    private List<String> titleList;
    private SparseArray<Fragment> mFragmentMap = new SparseArray<Fragment>();
    private int openFragmentPosition = 0;
    /**
     * The unread counts of the last answer. The pager is built after the first answer (or its
     * failure), because the notice tab takes the system entry as its argument.
     */
    private UnreadMessageEntity unreadMessageEntity;
    private boolean isPagerInit;

    @Override
    protected int getLayout() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void findViewById() {
        messageCenterIndicator = findViewById(R.id.message_center_indicator);
        messageCenterVp = findViewById(R.id.message_center_vp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("消息");
        // The order here matches the cases 0 to 3 in getItemFragment and the counts in
        // initBadgeViews.
        titleList = new ArrayList<>();
        titleList.add("通知");
        titleList.add("@我");
        titleList.add("关注");
        titleList.add("私信");
        if (getIntent() != null && getIntent().getExtras() != null)
            openFragmentPosition = getIntent().getExtras().getInt("openFragmentPosition");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        getUnreadMessageData();
    }

    @Override
    protected String getTCAgentName() {
        return "消息中心";
    }

    /**
     * 获取未读消息数
     * Reloads the unread counts and shows them on the tab titles. The first call also builds the
     * tabs.
     */
    public void getUnreadMessageData() {
        rxManager.add(HttpRetrofit.getPrefixServer().getUnreadMessageData(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.<BaseEntity<UnreadMessageEntity>>io_main()).subscribe(new Consumer<BaseEntity<UnreadMessageEntity>>() {
                    @Override
                    public void accept(BaseEntity<UnreadMessageEntity> entity) {
                        if (entity.getResult() == 1) {
                            unreadMessageEntity = entity.getData();
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                        initPager();
                        initBadgeViews();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Without counts the tabs are still built, with no badges.
                        initPager();
                    }
                }));
    }

    /**
     * 标记消息已读
     * Posts the read report of one notice. The consumer runs only when the server accepts it;
     * then the counts on the tabs are reloaded.
     */
    public void readNoticeMessage(ReadNoticeBody body, final Consumer<BaseEntity> consumer) {
        rxManager.add(HttpRetrofit.getPrefixServer().postReadNotice(body)
                .compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Throwable {
                        if (entity.getResult() == 1) {
                            consumer.accept(entity);
                            getUnreadMessageData();
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    private void initPager() {
        if (isPagerInit)
            return;
        isPagerInit = true;
        initIndicator();
        messageCenterVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                return titleList.size();
            }
        }));
        messageCenterVp.setOffscreenPageLimit(titleList.size());
        if (openFragmentPosition > 0 && openFragmentPosition < titleList.size())
            messageCenterVp.setCurrentItem(openFragmentPosition);
    }

    /**
     * 获取当前界面的Fragment
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new NoticeMessageFragment();
                    // NoticeMessageFragment reads its arguments unconditionally; the system entry
                    // is left out when the counts did not load.
                    Bundle bundle = new Bundle();
                    if (unreadMessageEntity != null && unreadMessageEntity.getSystem() != null)
                        bundle.putParcelable("system", unreadMessageEntity.getSystem());
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = new AtUserMessageFragment();
                    break;
                case 2:
                    fragment = new AttentionMessageFragment();
                    break;
                case 3:
                    fragment = new PersonalCommunicationFragment();
                    break;
                default:
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Shows each tab's unread count; a count of 0 removes the badge.
     */
    private void initBadgeViews() {
        if (unreadMessageEntity == null || commonNavigator == null)
            return;
        initBadgeView(0, unreadMessageEntity.getNotice());
        initBadgeView(1, unreadMessageEntity.getAt());
        initBadgeView(2, unreadMessageEntity.getFollow());
        initBadgeView(3, unreadMessageEntity.getLetter());
    }

    private void initBadgeView(int index, int number) {
        IPagerTitleView titleView = commonNavigator.getPagerTitleView(index);
        if (!(titleView instanceof BadgePagerTitleView))
            return;
        BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) titleView;
        badgePagerTitleView.setBadgeView(null);
        if (number <= 0)
            return;
        RTextView badgeView = (RTextView) View.inflate(mContext, R.layout.view_message_number, null);
        badgeView.setText(number > 99 ? "99+" : String.valueOf(number));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, BaseUtils.dp2px(mContext, 14));
        badgePagerTitleView.setBadgeView(badgeView, layoutParams);
    }

    /**
     * 设置指示器
     */
    private void initIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(BaseUtils.dp2px(mContext, 40));
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                linePagerIndicator.setLineHeight(BaseUtils.dp2px(mContext, 4));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setSelectBoldText(true);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#363636"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#80707070"));
                simplePagerTitleView.setmSelectedTextSize(18);
                simplePagerTitleView.setmNormalTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageCenterVp.setCurrentItem(index);
                    }
                });
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                badgePagerTitleView.setAutoCancelBadge(false);
                badgePagerTitleView.setLastAutoCancelBadge(false);
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -BaseUtils.dp2px(context, 6)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -BaseUtils.dp2px(context, 6)));
                return badgePagerTitleView;
            }
        });
        messageCenterIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(messageCenterIndicator, messageCenterVp);
    }
}
