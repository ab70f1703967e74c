/*
 * Shows one topic: a collapsing header with its title, description, image, member avatars,
 * membership state and notice switch, above a list of posts in that topic. initData reads the
 * topic id and builds the list, adapter and item decoration, and setListener installs them, so
 * initData must run first. processLogic fires one zipped request that fills both the header and
 * the first page. dataList is the adapter's backing list and is shared by every item callback, and
 * favorite, like, join and leave results patch local state and redraw instead of reloading.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicBannerEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicRankEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.postBody.TopicNoticeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.interfaces.AppBarStateChangeListener;
import cn.zenrorio.dudumusic.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.interfaces.ReleaseDynamicOnClick;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReleaseDynamicDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.switchButton.SwitchButton;
import cn.zenrorio.dudumusic.ui.widget.collapsing.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.CommonManager;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the join button, the member count, the release button and the toolbar share
 * button through onClick. List rows are handled by adapter listeners set in setListener.
 */
public class TopicDetailsActivity extends BaseActivity implements View.OnClickListener {
    private AppBarLayout tutorialContentAppBar;
    private CollapsingToolbarLayout topicContentCollapsingToolbar;
    private AppCompatImageView topicImg;
    private CustomTextView topicDescriptionTv;
    private LinearLayout topicRankLayout;
    private RelativeLayout topicRankHeadLayout;
    private SmartRefreshLayout topicDetailsSl;
    private RecyclerView topicDetailsRv;
    /**
     * Created in initData. It gives the first adapter position a 12dp top inset and every item 4dp
     * on the left and right.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private ImageView toolbarBackImage;
    private CustomTextView joinTopicTopic, topicTitleTv;
    private RelativeLayout releaseDynamicLayout;
    private RTextView topicUserNumberTv;
    private CircleAttentionDynamicAdapter adapter;
    /**
     * The adapter is constructed over this same list object, so it is only ever changed in place
     * (clear, addAll, element setters) and never reassigned.
     */
    private List<CircleDynamicInfoEntity> dataList;

    /**
     * Written by the app bar listener on each collapse or expand state change; nothing in this
     * class reads it back.
     */
    private AppBarStateChangeListener.State appBarState;

    /**
     * Stays null until the zipped header and list request succeeds, which is why share and the app
     * bar listener check it before use.
     */
    private TopicBannerEntity topicHeadEntity;
    private String topicId;
    /**
     * pageCount is reset to 1 before each full load and incremented after the page is applied, so
     * after the first load it holds 2, the next page number. pageSize is both the request size and
     * the threshold for detecting the last page.
     */
    private int pageCount, pageSize = 20;

    private ReleaseDynamicDialog dynamicReleaseDialog;
    private PromptDialog promptDialog;
    private ShareImgDialog shareImgDialog;
    /**
     * shareImgUtil is rebuilt on every row share click because its callback captures that row.
     * shareTopicImgUtil is built once, on the first topic share.
     */
    private ShareImgUtil shareImgUtil, shareTopicImgUtil;
    private LinearLayout toolbarShare;
    private SwitchButton topicNoticeSb;
    private TopicNoticeBody topicNoticeBody;

    /**
     * Toggles the favorite state of a post row. favorited greater than zero means it is favorited
     * now, so the delete endpoint is called, otherwise the post endpoint. The index i is the row
     * clicked when the request was sent and is reused in the callback.
     */
    private void DynamicCollect(int i, DynamicCollectBody body) {
        if (dataList.get(i).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(body).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    // Only result 1 counts as success, and then the count and flag are patched
                    // locally. For example, a row with count 5 and favorited 1 becomes 4 and 0
                    // after a successful delete, and only that row is redrawn.
                    if (baseEntity.getResult() == 1) {
                        dataList.get(i).setFavorited_count(dataList.get(i).getFavorited_count() - 1);
                        dataList.get(i).setFavorited(0);
                        adapter.notifyItemChanged(i);
                    } else {
                        // A non-1 result leaves the row untouched and shows the server's error
                        // text.
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A transport or parse failure also leaves the row as it was and shows the
                    // exception message.
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(body).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        dataList.get(i).setFavorited_count(dataList.get(i).getFavorited_count() + 1);
                        dataList.get(i).setFavorited(1);
                        adapter.notifyItemChanged(i);
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        }
    }

    /**
     * Same toggle as DynamicCollect, but for show rows. The generic collect endpoints are used
     * with a CollectBody whose type is "show", and the same plus or minus one local patch follows
     * on result 1.
     */
    private void activityCollect(int i, CollectBody body) {
        if (dataList.get(i).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(body).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        dataList.get(i).setFavorited_count(dataList.get(i).getFavorited_count() - 1);
                        dataList.get(i).setFavorited(0);
                        adapter.notifyItemChanged(i);
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(body).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        dataList.get(i).setFavorited_count(dataList.get(i).getFavorited_count() + 1);
                        dataList.get(i).setFavorited(1);
                        adapter.notifyItemChanged(i);
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        }
    }

    //获取话题详情及话题动态
    private void getTopicDetailsAndTopicDynamic() {
        // A full load always restarts at page 1, whether it comes from the first open or from a
        // refresh.
        pageCount = 1;
        // zip emits only after both the topic detail and the first post page arrive. If either
        // fails, only the error consumer runs. The combiner stores the header in topicHeadEntity
        // as a side effect and passes just the post list downstream.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getTopicDetail(topicId, UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getTopicDynamicList(topicId, UserInfoUtils.getUserToken(), pageCount, pageSize), new BiFunction<BaseEntity<TopicBannerEntity>, BaseEntity<List<CircleDynamicInfoEntity>>, List<CircleDynamicInfoEntity>>() {
            @Override
            public List<CircleDynamicInfoEntity> apply(BaseEntity<TopicBannerEntity> listBaseEntity, BaseEntity<List<CircleDynamicInfoEntity>> baseEntity) throws Throwable {
                topicHeadEntity = listBaseEntity.getData();
                return baseEntity.getData();
            }
        }).compose(RxSchedulers.<List<CircleDynamicInfoEntity>>io_main()).subscribe(new Consumer<List<CircleDynamicInfoEntity>>() {
            @Override
            public void accept(List<CircleDynamicInfoEntity> list) {
                // On a reload the decoration is removed before it is added again, so only one copy
                // stays registered while the offsets are recomputed. Adding the same instance
                // twice would double the insets.
                if (dataList.size() > 0) {
                    topicDetailsRv.removeItemDecoration(itemDecoration);
                    topicDetailsRv.addItemDecoration(itemDecoration);
                }
                // A short page marks the end. For example, 12 posts is less than 20, so no more
                // data is signalled; exactly 20 clears the no-more flag so loading can continue.
                if (list.size() < pageSize) {
                    topicDetailsSl.finishRefreshWithNoMoreData();
                } else {
                    topicDetailsSl.setNoMoreData(false);
                    topicDetailsSl.finishRefresh();
                }
                // Must run after the combiner has set topicHeadEntity, which it reads throughout.
                initHead();
                dataList.clear();
                // After this step pageCount is 2, ready for the following page.
                pageCount++;
                dataList.addAll(list);
                // With no posts, the adapter gets an empty-view placeholder instead of a
                // data-change notification.
                if (dataList.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "很伤感，还没有人参与", R.drawable.artist_dynamic_empty));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure the refresh spinner is stopped and the existing header and list are
                // kept.
                topicDetailsSl.finishRefresh();
            }
        }));
    }

    /**
     * Copies topicHeadEntity into the header views, sets the notice switch, attaches its listener
     * and rebuilds the overlapping avatar row of ranked members.
     */
    private void initHead() {
        topicTitleTv.setText(topicHeadEntity.getTitle());
        topicDescriptionTv.setText(topicHeadEntity.getDescription());
        ViewUtil.loadImg(mContext, topicHeadEntity.getImage(), topicImg, R.drawable.find_banner_default);
        // favorited 0 means the user has not joined: the join button shows and the member count
        // and notice switch hide. Any other value shows the count and switch instead.
        if (topicHeadEntity.getFavorited() == 0) {
            joinTopicTopic.setVisibility(View.VISIBLE);
            topicUserNumberTv.setVisibility(View.GONE);
            topicNoticeSb.setVisibility(View.GONE);
        } else {
            joinTopicTopic.setVisibility(View.GONE);
            topicUserNumberTv.setVisibility(View.VISIBLE);
            topicUserNumberTv.setText(topicHeadEntity.getFavoritecount() + "");
            topicNoticeSb.setVisibility(View.VISIBLE);
        }
        // On the first load no listener is attached yet, so setting the initial value here sends
        // no request.
        setTopicNotice(topicHeadEntity.getIs_open_notice() == 1 ? true : false);
        // Setting a listener replaces the one attached by a previous call, so the switch has one
        // handler at a time.
        topicNoticeSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The icon changes at once. The toast appears for any server reply without
                // checking its result; a request error puts the switch back and shows the error.
                setTopicNotice(b);
                // Kept so the same listener can be reattached after the failure path reverts the
                // switch.
                final CompoundButton.OnCheckedChangeListener noticeListener = this;
                // The body carries the user token, the topic id and 1 for on or 0 for off.
                HttpRetrofit.getPrefixServer().postTopicNotice(new TopicNoticeBody(UserInfoUtils.getUserToken(), topicHeadEntity.get_id(), b ? 1 : 0))
                        .compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        BaseUtils.toastErrorShow(mContext, b ? "通知已开启" : "通知已关闭");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The listener is detached while the switch is reverted, so the
                        // programmatic setChecked does not send another request, and is then
                        // reattached.
                        topicNoticeSb.setOnCheckedChangeListener(null);
                        setTopicNotice(!b);
                        topicNoticeSb.setOnCheckedChangeListener(noticeListener);
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                });
            }
        });
        // Old avatars are cleared first so a reload does not stack a second set.
        topicRankHeadLayout.removeAllViews();
        // A null or empty rank list hides the whole rank row.
        if (topicHeadEntity.getRanks() == null || topicHeadEntity.getRanks().size() <= 0) {
            topicRankLayout.setVisibility(View.GONE);
        } else {
            topicRankLayout.setVisibility(View.VISIBLE);
            // Avatars overlap, so add them from last to first with a growing left margin
            for (int i = topicHeadEntity.getRanks().size() - 1; i >= 0; i--) {
                TopicRankEntity rankEntity = topicHeadEntity.getRanks().get(i);
                // Each avatar is inflated from its own layout and loaded with a default user
                // picture as the placeholder.
                RImageView rImageView = (RImageView) View.inflate(mContext, R.layout.view_topic_banner_rank, null);
                ViewUtil.loadImg(mContext, rankEntity.getImage(), rImageView, R.drawable.userpic);
                topicRankHeadLayout.addView(rImageView);
                // Each avatar is 16dp square. With a 12dp step per index, neighbours overlap by
                // 4dp.
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(BaseUtils.dp2px(mContext, 16), BaseUtils.dp2px(mContext, 16));
                // For three ranks the loop visits indices 2, 1 and 0, giving left margins of 24dp,
                // 12dp and 0dp. Index 0 is added last, so it is drawn above the others.
                p.leftMargin = BaseUtils.dp2px(mContext, 12) * i;
                rImageView.setLayoutParams(p);
            }
        }
    }

    /**
     * setChecked triggers any attached change listener when the state actually changes. The thumb
     * drawable is swapped to match the on or off state.
     */
    private void setTopicNotice(boolean b) {
        topicNoticeSb.setChecked(b);
        topicNoticeSb.setThumbDrawableRes(b ? R.drawable.icon_topic_on : R.drawable.icon_topic_off);
    }

    /**
     * Binds the views. The release and share buttons get this activity as their click listener
     * here; the join button and member count get it in setListener.
     */
    @Override
    protected void findViewById() {
        tutorialContentAppBar = findViewById(R.id.tutorial_content_app_bar);
        topicContentCollapsingToolbar = findViewById(R.id.topic_content_collapsing_toolbar);
        topicImg = findViewById(R.id.topic_img);
        topicDescriptionTv = findViewById(R.id.topic_description_tv);
        topicRankLayout = findViewById(R.id.topic_rank_layout);
        topicRankHeadLayout = findViewById(R.id.topic_rank_head_layout);
        topicDetailsSl = findViewById(R.id.topic_details_sl);
        topicDetailsRv = findViewById(R.id.topic_details_rv);
        toolbarBackImage = findViewById(R.id.toolbar_back_image);
        topicTitleTv = findViewById(R.id.topic_title_tv);
        topicUserNumberTv = findViewById(R.id.topic_user_number_tv);
        joinTopicTopic = findViewById(R.id.join_topic_tv);
        releaseDynamicLayout = findViewById(R.id.release_dynamic_layout);
        findViewById(R.id.release_dynamic).setOnClickListener(this);
        findViewById(R.id.toolbar_share).setOnClickListener(this);
        topicNoticeSb = findViewById(R.id.topic_notice_sb);
    }

    @Override
    protected String getTCAgentName() {
        // Fixed page name string returned to the base class.
        return "话题详情";
    }

    @Override
    protected void initData(Bundle bundle) {
        // getExtras() returns null when the intent has no extras, so callers must start this
        // screen with a "topicId" extra.
        topicId = getIntent().getExtras().getString("topicId");
        dataList = new ArrayList<>();
        adapter = new CircleAttentionDynamicAdapter(dataList);
        // The adapter position rather than the child index is used, so the 12dp top inset stays on
        // the first post however the list scrolls.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                }
                outRect.right = outRect.left = BaseUtils.dp2px(mContext, 4);
            }
        };
        // Because && binds tighter than ||, the artist id check applies only to the 歌手 role. The
        // 铁粉 role, or the allow-dynamic flag alone, is enough to show the release entry.
        if (UserRoleType.歌手.toString().equals(UserInfoUtils.getUserRole()) && !TextUtils.isEmpty(UserInfoUtils.getArtistId())
                || UserRoleType.铁粉.toString().equals(UserInfoUtils.getUserRole()) || UserInfoUtils.getIsAllowDynamic()) {
            releaseDynamicLayout.setVisibility(View.VISIBLE);
        } else {
            releaseDynamicLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.join_topic_tv:
                // Joining calls topicAttention with false; leaving, further down, passes true.
                HttpUtil.topicAttention(mContext, topicId, false, new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity optionBean) {
                        if (optionBean.getResult() == 1) {
                            // On result 1 the header switches to the member state right away: join
                            // button hidden, count and notice switch shown.
                            BaseUtils.showPromptPopup(mContext, "你成为了这个话题的一员 \uD83C\uDF89");
                            joinTopicTopic.setVisibility(View.GONE);
                            topicUserNumberTv.setVisibility(View.VISIBLE);
                            topicNoticeSb.setVisibility(View.VISIBLE);
                            // The member count is adjusted locally by one instead of being fetched
                            // again, once the header has loaded.
                            if (topicHeadEntity != null) {
                                topicHeadEntity.setFavoritecount(topicHeadEntity.getFavoritecount() + 1);
                                topicUserNumberTv.setText(topicHeadEntity.getFavoritecount() + "");
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, optionBean.getError());
                        }
                    }
                });
                break;
            case R.id.topic_user_number_tv:
                // The confirmation dialog is built once and reused on later taps.
                if (promptDialog == null) {
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setFontType(1);
                    promptDialog.setGravity(Gravity.CENTER);
                    promptDialog.setMessage("确定要退出该话题吗？");
                    promptDialog.setButtonText("取消", "确定");
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            promptDialog.dismiss();
                            // The leave request runs from the negative-button handler. The
                            // positive button only dismisses the dialog.
                            HttpUtil.topicAttention(mContext, topicId, true, new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity optionBean) {
                                    // A successful leave restores the join button and lowers the
                                    // local member count by one, for example from 8 to 7.
                                    if (optionBean.getResult() == 1) {
                                        joinTopicTopic.setVisibility(View.VISIBLE);
                                        topicUserNumberTv.setVisibility(View.GONE);
                                        topicNoticeSb.setVisibility(View.GONE);
                                        topicHeadEntity.setFavoritecount(topicHeadEntity.getFavoritecount() - 1);
                                        topicUserNumberTv.setText(topicHeadEntity.getFavoritecount() + "");
                                        BaseUtils.showPromptPopup(mContext, "再见，我的朋友 \uD83D\uDC4B");
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, optionBean.getError());
                                    }
                                }
                            });
                        }
                    });
                }
                promptDialog.show();
                break;
            case R.id.release_dynamic:
                // The release dialog is built once. It offers three paths: plain release, camera
                // capture and video capture.
                if (dynamicReleaseDialog == null) {
                    dynamicReleaseDialog = new ReleaseDynamicDialog(mContext, new ReleaseDynamicOnClick() {
                        @Override
                        public void releaseDynamic() {
                            // Plain release opens the release screen with an empty media path and
                            // this topic's id, so the post is tied to the topic.
                            startActivity(DynamicReleaseActivity.class, DynamicReleaseActivity.getBundleData("", null, topicId));
                            dynamicReleaseDialog.dismiss();
                        }

                        @Override
                        public void openScreen() {
                            // The camera page opens only when every camera permission is granted.
                            // The edited result then comes back through editEndListener.
                            PermissionManager.requestPermissions(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (all) {
                                        CommonManager.openCameraPage((BaseActivity) mContext, editEndListener);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                }
                            }, PermissionGroupConstants.PERMS_CAMERA, mContext);
                        }

                        @Override
                        public void openVideo() {
                            // Video permissions are requested first, with an explanation string.
                            // Only when all are granted is the camera group requested too, and
                            // only then does the camera open in video mode for this topic.
                            PermissionManager.requestPermissions(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (all) {
                                        // Recording video needs the camera permission as well
                                        PermissionManager.requestPermissions(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                if (all) {
                                                    JumpPageManager.jumpToCamera(mContext, "sendUseType", "videoType", topicId);
                                                    // The dialog is dismissed only on this fully granted
                                                    // path. A denial leaves it open and falls back to
                                                    // the callback interface's default handling.
                                                    dynamicReleaseDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                OnPermissionCallback.super.onDenied(permissions, never);
                                            }
                                        }, PermissionGroupConstants.PERMS_CAMERA, mContext);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                }
                            }, PermissionGroupConstants.PERMS_VIDEO, mContext, getResources().getString(R.string.permission_dynamic_tip));
                        }
                    });
                }
                dynamicReleaseDialog.show();
                break;
            case R.id.toolbar_share:
                // Sharing does nothing until the header has loaded, because the share image is
                // built from its image, title, description, member count and share text.
                if (topicHeadEntity != null) {
                    if (shareTopicImgUtil == null) {
                        shareTopicImgUtil = new ShareImgUtil(new Consumer<String>() {
                            @Override
                            public void accept(String img) {
                                // When the generated image is ready, the preview screen opens with
                                // it, tagged as a topic share with this topic id. Errors from
                                // image generation are ignored.
                                startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(img, "topic", topicId, "img"));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });
                    }
                    shareTopicImgUtil.getShareTopicImg((BaseActivity) mContext, topicHeadEntity.getImage(), topicHeadEntity.getTitle(), topicHeadEntity.getDescription(), topicHeadEntity.getFavoritecount(), topicHeadEntity.getShare_content(), ShareComponentUtil.getInstance().getShareUrlString("topic", topicId, UserInfoUtils.getUserToken()));
                }
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Starts the first combined load of header and posts.
        getTopicDetailsAndTopicDynamic();
    }

    @Override
    protected void setListener() {
        topicDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        topicDetailsRv.setAdapter(adapter);
        // Clears any view animation on the RecyclerView itself.
        topicDetailsRv.setAnimation(null);
        // The decoration is added once here. Reloads remove and re-add it in
        // getTopicDetailsAndTopicDynamic.
        topicDetailsRv.addItemDecoration(itemDecoration);

        joinTopicTopic.setOnClickListener(this);
        topicUserNumberTv.setOnClickListener(this);

        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void collect(int i) {
                // Item type 4 is a show (activity); everything else is a dynamic
                if (dataList.get(i).getItemType() != 4) {
                    DynamicCollectBody body = new DynamicCollectBody();
                    body.setDynamic_id(dataList.get(i).get_id());
                    body.setUsertoken(UserInfoUtils.getUserToken());
                    DynamicCollect(i, body);
                } else {
                    CollectBody body = new CollectBody();
                    body.setId(dataList.get(i).get_id());
                    body.setUsertoken(UserInfoUtils.getUserToken());
                    body.setType("show");
                    activityCollect(i, body);
                }
            }

            @Override
            public void like(int i) {
                // A cannice above -1 is treated as already liked, so only a toast appears and no
                // request is sent.
                if (dataList.get(i).getCannice() > -1) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    // The like type sent is 4 for ordinary rows and 2 for rows of item type 4.
                    int type = 4;
                    if (dataList.get(i).getItemType() == 4) {
                        type = 2;
                    }
                    HttpUtil.like(mContext, dataList.get(i).get_id(), dataList.get(i).getArtistname(), type, "", new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity optionBean) {
                            if (optionBean.getResult() == 1) {
                                // On result 1 the row is marked liked and its like count goes up
                                // by one locally, then only that row is redrawn.
                                dataList.get(i).setCannice(1);
                                dataList.get(i).setNicecount(dataList.get(i).getNicecount() + 1);
                                adapter.notifyItemChanged(i);
                            } else {
                                BaseUtils.toastErrorShow(mContext, optionBean.getError());
                            }
                        }
                    });
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping anywhere on a row opens the post's detail page by its id.
                JumpPageManager.jumpDynamicDetails(mContext, dataList.get(position).get_id());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.share) {
                    CircleDynamicInfoEntity dynamicData = dataList.get(position);
                    // A new ShareImgUtil is made per tap, so its preview callback opens the
                    // preview with this row's id tagged as a post share.
                    shareImgUtil = new ShareImgUtil(new Consumer<String>() {
                        @Override
                        public void accept(String img) {
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(img, "dynamic", dynamicData.get_id(), "img"));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
                    // Rows without activity entries get a share image chosen by resourcetype. Type
                    // 2 uses the song layout with the thumbnail, type 3 the artist layout with the
                    // thumbnail, and type 1 the content layout when it has no resources or the
                    // artist layout with its first resource otherwise. Any other value builds no
                    // image.
                    if (dynamicData.getActivity() == null || dynamicData.getActivity().size() <= 0) {
                        switch (dynamicData.getResourcetype()) {
                            case 2:
                                shareImgUtil.getShareSongDynamicImg((BaseActivity) mContext, dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                break;
                            case 3:
                                shareImgUtil.getShareArtistDynamicImg((BaseActivity) mContext, dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                break;
                            case 1:
                                if (dynamicData.getResource() == null || dynamicData.getResource().size() <= 0) {
                                    shareImgUtil.getShareContentDynamicImg((BaseActivity) mContext, dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                } else {
                                    shareImgUtil.getShareArtistDynamicImg((BaseActivity) mContext, dynamicData.getResource().get(0), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                }
                                break;
                        }
                    } else {
                        // Rows with activity entries always use the show layout, filled from the
                        // first entry's shop name, address and a "start ~ end" time range. The
                        // picture is the thumbnail for types 2 and 3, empty for type 1 without
                        // resources, and the first resource for type 1 otherwise.
                        switch (dynamicData.getResourcetype()) {
                            case 2:
                            case 3:
                                shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), dynamicData.getArtist().getSign(), dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress(), dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                break;
                            case 1:
                                if (dynamicData.getResource() == null || dynamicData.getResource().size() <= 0) {
                                    shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, "", dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), dynamicData.getArtist().getSign(), dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress(), dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                } else {
                                    shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, dynamicData.getResource().get(0), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), dynamicData.getArtist().getSign(), dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress(), dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                }
                                break;
                        }
                    }
                } else {
                    // Tapping a row's topic label opens that topic's details and finishes this
                    // screen, so this screen is replaced rather than stacked.
                    if (view.getId() == R.id.topic_tv) {
                        JumpPageManager.jumpTopicDetails(mContext, dataList.get(position).getTopic_id());
                        finish();
                    }
                }
            }
        });

        // Only the fully expanded and fully collapsed states change anything; intermediate states
        // leave the toolbar as it is.
        tutorialContentAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                appBarState = state;
                // Expanded: white back icon, count not selected, opaque white join text, empty
                // toolbar title, and the title shown in the header text view instead.
                if (state == State.EXPANDED) {
                    toolbarBackImage.setImageResource(R.drawable.icon_back_white);
                    topicUserNumberTv.setSelected(false);
                    joinTopicTopic.setTextColor(Color.parseColor("#FFFFFFFF"));
                    topicContentCollapsingToolbar.setTitle("");
                    if (topicHeadEntity != null) {
                        topicTitleTv.setText(topicHeadEntity.getTitle());
                    }
                } else if (state == State.COLLAPSED) {
                    // Collapsed: the count is selected, the join text and back icon change to
                    // their dark-toolbar versions, and the title moves from the header text view
                    // into the collapsing toolbar.
                    topicUserNumberTv.setSelected(true);
                    joinTopicTopic.setTextColor(Color.parseColor("#FF33C3C2"));
                    toolbarBackImage.setImageResource(R.drawable.back_dark);
                    if (topicHeadEntity != null) {
                        topicContentCollapsingToolbar.setTitle(topicHeadEntity.getTitle());
                    }
                    topicTitleTv.setText("");
                }
            }
        });
    }

    /**
     * Initialised with the activity instance, so it already exists when the camera page is opened.
     * After editing, it opens the release screen with the edited file path and this topic's id.
     * The isVideo flag is not used.
     */
    private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {
        @Override
        public void onEditEnd(String path, int isVideo) {
            startActivity(DynamicReleaseActivity.class, DynamicReleaseActivity.getBundleData(path, null, topicId));
            // Only reached through the camera path of the release dialog, so the dialog has
            // already been built by then.
            dynamicReleaseDialog.dismiss();
        }
    };

    @Override
    protected int getLayout() {
        // Layout inflated for this screen.
        return R.layout.activity_topic_details;
    }
}
