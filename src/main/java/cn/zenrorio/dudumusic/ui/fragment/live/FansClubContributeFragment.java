/*
 * Shows a fan club's contribution ranking. The fragment reads a club id and an artist-home-page
 * flag from its arguments, then fetches the ranking from the server on each lazy load and each
 * time the fragment is unhidden. The fetched entries go into dataList, the same list the adapter
 * was built with, so the callback refills that list in place and then notifies the adapter.
 * initTopRankView reads the same list to fill a three-place podium, and shows a placeholder for
 * any place that has no entry. The flag switches the page to a white background and dark text.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.FansClubContributeAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.fansClub.FansClubContributeBaseEntity;
import cn.zenrorio.dudumusic.entity.fansClub.FansClubContributeEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝团 贡献列表
 *
 */
public class FansClubContributeFragment extends BaseTableFragment {
    private AppCompatImageView topBgIv;
    private RecyclerView contributeRv;
    private View bgView;
    private FansClubContributeAdapter adapter;
    /**
     * The same instance is handed to the adapter in initData, so new data must replace its
     * contents rather than the reference, or the list stops showing updates.
     */
    private List<FansClubContributeEntity> dataList;
    /**
     * Club id taken from the arguments; it is sent with the user token on every fetch.
     */
    private String id;

    //top rank view
    private AppCompatImageView championBgIv;
    private AppCompatImageView runnerUpContributePhotoIv;
    private AppCompatImageView runnerUpFansLevelIv;
    private CustomTextView runnerUpUserNameTv;
    private CustomTextView runnerUpUserExpTv;
    private AppCompatImageView championContributePhotoIv;
    private AppCompatImageView championFansLevelIv;
    private CustomTextView championUserNameTv;
    private CustomTextView championUserExpTv;
    private AppCompatImageView thirdFlowerContributePhotoIv;
    private AppCompatImageView thirdFlowerFansLevelIv;
    private CustomTextView thirdFlowerUserNameTv;
    private CustomTextView thirdFlowerUserExpTv;
    private CustomTextView tagFansClubTv;
    private boolean isArtistHomePage;//是否是艺人主页界面

    @Override
    protected void findViewById() {
        topBgIv = mContentView.findViewById(R.id.top_bg_iv);
        championBgIv = mContentView.findViewById(R.id.champion_bg_iv);
        runnerUpContributePhotoIv = mContentView.findViewById(R.id.runner_up_contribute_photo_iv);
        runnerUpFansLevelIv = mContentView.findViewById(R.id.runner_up_fans_level_iv);
        runnerUpUserNameTv = mContentView.findViewById(R.id.runner_up_user_name_tv);
        runnerUpUserExpTv = mContentView.findViewById(R.id.runner_up_user_exp_tv);
        championContributePhotoIv = mContentView.findViewById(R.id.champion_contribute_photo_iv);
        championFansLevelIv = mContentView.findViewById(R.id.champion_fans_level_iv);
        championUserNameTv = mContentView.findViewById(R.id.champion_user_name_tv);
        championUserExpTv = mContentView.findViewById(R.id.champion_user_exp_tv);
        thirdFlowerContributePhotoIv = mContentView.findViewById(R.id.third_flower_contribute_photo_iv);
        thirdFlowerFansLevelIv = mContentView.findViewById(R.id.third_flower_fans_level_iv);
        thirdFlowerUserNameTv = mContentView.findViewById(R.id.third_flower_user_name_tv);
        thirdFlowerUserExpTv = mContentView.findViewById(R.id.third_flower_user_exp_tv);
        contributeRv = mContentView.findViewById(R.id.contribute_rv);
        bgView = mContentView.findViewById(R.id.bg_view);
        tagFansClubTv = mContentView.findViewById(R.id.tag_fans_club_tv);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The arguments must be non-null. A missing "isArtistHomePage" key reads as false, which
        // keeps the layout's own colours.
        id = getArguments().getString("id");
        isArtistHomePage = getArguments().getBoolean("isArtistHomePage");

        dataList = new ArrayList<>();
        // The adapter gets the shared list and the same theme flag, so rows and podium follow one
        // colour scheme.
        adapter = new FansClubContributeAdapter(dataList, isArtistHomePage);
        contributeRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(contributeRv);
        // Each row gets a 12dp gap above it and 36dp of inset on both sides. No bottom offset is
        // set.
        contributeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = BaseUtils.dp2px(mContext, 12);
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 36);

            }
        });
        // Only the light variant is applied here; otherwise the layout's defaults stay. Podium
        // text colours are not set here because initTopRankView sets them on every load.
        if (isArtistHomePage) {
            bgView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            topBgIv.setImageResource(R.drawable.bg_fans_club_contribute_white);
            tagFansClubTv.setTextColor(Color.parseColor("#363636"));
            championBgIv.setImageResource(R.drawable.bg_fans_club_contribute_mid_white);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fans_club_contribute;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onLazyLoad();
        }
    }

    @Override
    public void onLazyLoad() {
        // io_main runs the request off the main thread and delivers the result on it, so both
        // callbacks can touch views directly. The subscription is registered with rxManager.
        rxManager.add(HttpRetrofit.getPrefixServer().getFansClubContributeData(id, UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<FansClubContributeBaseEntity>>() {
            @Override
            public void accept(BaseEntity<FansClubContributeBaseEntity> entity) {
                // Clearing before addAll makes repeated loads replace the previous ranking instead
                // of appending to it. getData() and getList() must both be non-null here.
                dataList.clear();
                dataList.addAll(entity.getData().getList());
                tagFansClubTv.setText(entity.getData().getTitle());
                // The podium is filled before the adapter is notified; both read the freshly
                // filled list.
                initTopRankView();
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed request is only logged, so whatever ranking was shown before stays on
                // screen.
                Log.i("onLazyLoad", "accept: ");
            }
        }));
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isVisibleToUser) {

    }

    /**
     * Fills the champion, runner-up and third places from indices 0 to 2 of dataList. For example,
     * with two entries the first two places show avatar, level icon, nickname and points, and
     * third place shows the default avatar, hides its level icon, clears its points and reads
     * "虚位以待" (place awaiting). Every slot rewrites each view it uses, so a smaller reload
     * overwrites stale entries.
     */
    private void initTopRankView() {
        if (dataList.size() > 0) {
            //初始化冠军
            ViewUtil.loadImg(mContext, dataList.get(0).getImage(), championContributePhotoIv);
            // The level icon is made visible again because the empty-list branch hides it.
            ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(1, dataList.get(0).getLevel()), championFansLevelIv);
            championFansLevelIv.setVisibility(View.VISIBLE);
            championUserNameTv.setText(dataList.get(0).getNickname());
            // Points are appended to the "贡献值" (contribution value) label; a point value of 1200
            // shows as "贡献值1200".
            championUserExpTv.setText("贡献值" + dataList.get(0).getPoint());
            // Colours are set on every fill because the placeholder branch switches these views to
            // a translucent grey. Without this, a filled slot would keep that grey after an empty
            // load.
            if (isArtistHomePage) {
                championUserNameTv.setTextColor(Color.parseColor("#363636"));
                championUserExpTv.setTextColor(Color.parseColor("#363636"));
            } else {
                championUserNameTv.setTextColor(Color.parseColor("#FFFFFF"));
                championUserExpTv.setTextColor(Color.parseColor("#FFFFFF"));
            }

            if (dataList.size() > 1) {
                //初始化亚军
                ViewUtil.loadImg(mContext, dataList.get(1).getImage(), runnerUpContributePhotoIv);
                runnerUpFansLevelIv.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(1, dataList.get(1).getLevel()), runnerUpFansLevelIv);
                runnerUpUserNameTv.setText(dataList.get(1).getNickname());
                if (isArtistHomePage) {
                    runnerUpUserNameTv.setTextColor(Color.parseColor("#363636"));
                    runnerUpUserExpTv.setTextColor(Color.parseColor("#363636"));
                } else {
                    runnerUpUserNameTv.setTextColor(Color.parseColor("#FFFFFF"));
                    runnerUpUserExpTv.setTextColor(Color.parseColor("#FFFFFF"));
                }
                runnerUpUserExpTv.setText("贡献值" + dataList.get(1).getPoint());
            } else {
                //虚位以待
                runnerUpContributePhotoIv.setImageResource(R.drawable.userpic);
                runnerUpFansLevelIv.setVisibility(View.GONE);
                runnerUpUserNameTv.setText("虚位以待");
                // #66363636 is the dark text colour with alpha 0x66, about 40% opacity. It is used
                // for vacant places in both themes.
                runnerUpUserNameTv.setTextColor(Color.parseColor("#66363636"));
                runnerUpUserExpTv.setText("");
            }

            if (dataList.size() > 2) {
                //初始化第三名
                ViewUtil.loadImg(mContext, dataList.get(2).getImage(), thirdFlowerContributePhotoIv);
                thirdFlowerFansLevelIv.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(1, dataList.get(2).getLevel()), thirdFlowerFansLevelIv);
                thirdFlowerUserNameTv.setText(dataList.get(2).getNickname());
                if (isArtistHomePage) {
                    thirdFlowerUserNameTv.setTextColor(Color.parseColor("#363636"));
                    thirdFlowerUserExpTv.setTextColor(Color.parseColor("#363636"));
                } else {
                    thirdFlowerUserNameTv.setTextColor(Color.parseColor("#FFFFFF"));
                    thirdFlowerUserExpTv.setTextColor(Color.parseColor("#FFFFFF"));
                }
                thirdFlowerUserExpTv.setText("贡献值" + dataList.get(2).getPoint());
            } else {
                //虚位以待
                thirdFlowerContributePhotoIv.setImageResource(R.drawable.userpic);
                thirdFlowerFansLevelIv.setVisibility(View.GONE);
                thirdFlowerUserNameTv.setText("虚位以待");
                thirdFlowerUserNameTv.setTextColor(Color.parseColor("#66363636"));
                thirdFlowerUserExpTv.setText("");
            }
        } else {
            //虚位以待
            championContributePhotoIv.setImageResource(R.drawable.userpic);
            championFansLevelIv.setVisibility(View.GONE);
            championUserNameTv.setText("虚位以待");
            championUserNameTv.setTextColor(Color.parseColor("#66363636"));
            championUserExpTv.setText("");

            runnerUpContributePhotoIv.setImageResource(R.drawable.userpic);
            runnerUpFansLevelIv.setVisibility(View.GONE);
            runnerUpUserNameTv.setText("虚位以待");
            runnerUpUserNameTv.setTextColor(Color.parseColor("#66363636"));
            runnerUpUserExpTv.setText("");
            thirdFlowerContributePhotoIv.setImageResource(R.drawable.userpic);
            thirdFlowerFansLevelIv.setVisibility(View.GONE);
            thirdFlowerUserNameTv.setText("虚位以待");
            thirdFlowerUserNameTv.setTextColor(Color.parseColor("#66363636"));
            thirdFlowerUserExpTv.setText("");

        }
    }
}
